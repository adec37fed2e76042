package siti.excepciones;

import siti.sinco.cfdi.tools.EscribeSalidaProcesos;

/**
 * Registra en la bitácora los errores de las clases, con su tipo ("ERROR ORA", "ERROR JAVA").
 */
public class RegistraLOG {

	public static void registrarLog(String clase, String metodo, String error, String tipo) {
		EscribeSalidaProcesos.Log(tipo + " " + clase + "." + metodo + ": " + error);
	}
}
