/*
 * Static helpers that strip currency formatting from amount strings.
 */
package siti.sinco.cfdi.tools;

public class Conversiones {
	/**
	 * Removes every "$", comma and space, so "$ 1,234.50" becomes "1234.50"; null returns null.
	 */
	public static String quitarFormatoImporte(String importe){
		String remplazadoFinal=null;
		
		if(importe!=null){
			String aRemplazar=importe;
			String remplazado=aRemplazar.replace("$", "");
			String remplazadoF=remplazado.replace(",", "");
			remplazadoFinal=remplazadoF.replace(" ", "");
		}
		return remplazadoFinal;
	}

	/**
	 * Removes only "$", so "$1,234.50" becomes "1,234.50"; cantidad must not be null.
	 */
	public static String convertirCantidadAdenda(String cantidad){
		String aRemplazar=null;
		aRemplazar=cantidad;
		String remplazado=aRemplazar.replace("$", "");
		return remplazado;
	}
}
