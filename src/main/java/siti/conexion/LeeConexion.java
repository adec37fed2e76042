package siti.conexion;

/**
 * Ubicación del programa. path es la carpeta que tiene recursos/ y logs/; si el programa no la
 * fija, es la carpeta de trabajo.
 */
public class LeeConexion {

	public static String path = System.getProperty("user.dir");
}
