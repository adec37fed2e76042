package siti.sinco.cfdi.dao;

/**
 * Datos de los comprobantes.
 */
public class ComprobantesDAO {

	/**
	 * Nombre de los archivos (XML, PDF) de un comprobante: su número.
	 * @param comprobante número del comprobante
	 * @return nombre sin extensión ni prefijo, por ejemplo "125"
	 */
	public static String creaNombreArchivo(int comprobante) {
		return String.valueOf(comprobante);
	}
}
