package siti.sinco.cfdi.tools;

import java.io.File;

import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;

public class Utilerias {

	/**
	 * Carpeta base de los archivos de un comprobante: la carpeta de salida de la configuración y
	 * la fecha de emisión como año, mes y día, por ejemplo salida/2026/12/17 (YYYY\MM\DD en
	 * Windows). El tipo de archivo (0 ORIGINAL, 1 CFDI, 2 INTERPRETADO, 3 PDF) toma su subcarpeta
	 * en quien llama.
	 */
	public static String getRutaBase(ComprobanteDTO comprobante, ConfiguracionDTO configuracion, int tipo) {
		String fecha = comprobante.getFecha();
		return configuracion.getRutaSalida() + File.separator + fecha.substring(0, 4)
				+ File.separator + fecha.substring(5, 7) + File.separator + fecha.substring(8, 10);
	}

	/**
	 * Regresa valor, o porOmision cuando valor es null.
	 */
	public static String nvl(String valor, String porOmision) {
		return valor == null ? porOmision : valor;
	}
}
