package siti.sinco.cfdi.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import siti.conexion.LeeConexion;

/**
 * Bitácora de los procesos: cada línea lleva la fecha y hora y se agrega a logs/cfdi.log, dentro de
 * la carpeta del programa (LeeConexion.path).
 */
public class EscribeSalidaProcesos {

	public static synchronized void Log(String texto) {
		File carpeta = new File(LeeConexion.path, "logs");
		carpeta.mkdirs();
		try (PrintWriter log = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(new File(carpeta, "cfdi.log"), true), StandardCharsets.UTF_8))) {
			log.println(LocalDateTime.now().withNano(0) + " " + texto);
		} catch (Exception e) {
			System.out.println("No se pudo escribir la bitácora: " + e);
		}
	}
}
