package siti.sinco.cfdi.tools;

import java.io.IOException;
import java.nio.file.Paths;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Código QR de la representación impresa.
 */
public class CodigoQR {

	/**
	 * Escribe en rutaImagen una imagen PNG con el código QR de texto.
	 */
	public void creaImagen(String texto, String rutaImagen) throws IOException {
		try {
			BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 150, 150);
			MatrixToImageWriter.writeToPath(matriz, "PNG", Paths.get(rutaImagen));
		} catch (WriterException e) {
			throw new IOException("No se pudo crear el código QR: " + e.getMessage(), e);
		}
	}
}
