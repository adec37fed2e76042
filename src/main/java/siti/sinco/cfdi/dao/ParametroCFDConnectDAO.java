/*
 * Looks up one value in the parametro table by name and group, returning the first column of the
 * first row, or null when the query throws.
 */
package siti.sinco.cfdi.dao;

import siti.conexion.BDResultados;
import siti.conexion.BDUtil;
import siti.excepciones.RegistraLOG;

public class ParametroCFDConnectDAO {
	
	public String obtenparametro(BDUtil bdUtil, String paramnombre, String pstGrupo) {
		
		BDResultados bdResultados = null;
		// Single quotes in each argument are doubled before being placed inside the quoted
		// literals.
		String querpropiedad="SELECT valor FROM   parametro WHERE  nombre  = '"+literalSQL(paramnombre)+"' AND    grupo = '"+literalSQL(pstGrupo)+"' ";
		
		try {
			
			bdResultados = bdUtil.getResultadosQuery(querpropiedad);
		}catch(Exception e) {
			RegistraLOG.registrarLog(getClass().getName(), "obtenparametro", e.toString(),
					"ERROR ORA");
			return null;
		} 
		
		String[] datos = new String[bdResultados.getCuentaColumnas()];
		datos = bdResultados.getRenglon(0);
		return datos[0];
	
	}

	private static String literalSQL(String valor) {
		// For example, a'b becomes a''b; null stays null.
		return valor == null ? null : valor.replace("'", "''");
	}

}
