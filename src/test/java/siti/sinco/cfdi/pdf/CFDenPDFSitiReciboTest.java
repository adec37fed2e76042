/*
 * Renders the example payroll receipt to PDF with CFDenPDFSitiRecibo and reads the text back with
 * iText. The test checks the output path, the printed data, the test-mode notice and whether an
 * existing file is replaced.
 */
package siti.sinco.cfdi.pdf;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import siti.sinco.cfdi.Datos;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;
import siti.sinco.cfdi.ejemplo.EjemploReciboNomina;

public class CFDenPDFSitiReciboTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Fails unless the PDF has exactly one page, then returns the text of that page.
	 */
	private static String texto(String rutaPdf) throws Exception {
		PdfReader pdf = new PdfReader(rutaPdf);
		assertEquals(1, pdf.getNumberOfPages());
		String texto = PdfTextExtractor.getTextFromPage(pdf, 1);
		pdf.close();
		return texto;
	}

	@Test
	public void reciboEnTestYEnProdSinSobreescribir() throws Exception {
		ConfiguracionDTO conf = Datos.configuracion(carpeta.getRoot());
		ComprobanteDTO recibo = EjemploReciboNomina.creaReciboNomina();
		recibo.setUUID("6F1E0C5A-3B4B-4F73-9E2A-1C0D2B3A4F55");
		String ruta = new CFDenPDFSitiRecibo(recibo, conf).generarPDF("TEST", "SI", null);

		// With no XML path, the PDF is expected under the configured root in year, month and day
		// folders followed by a PDF folder.
		String carpetaPdf = carpeta.getRoot() + File.separator + "2026" + File.separator + "12" + File.separator + "15" + File.separator + "PDF";
		assertEquals(carpetaPdf + File.separator + "1001.pdf", ruta);
		// The folder must hold only the PDF, so any QR image made while rendering has to be
		// deleted.
		assertArrayEquals("el QR se borra al cerrar el PDF", new String[] { "1001.pdf" }, new File(carpetaPdf).list());
		String texto = texto(ruta);
		assertTrue(texto.contains("RECIBO DE NÓMINA"));
		assertTrue(texto.contains("6F1E0C5A-3B4B-4F73-9E2A-1C0D2B3A4F55"));
		assertTrue(texto.contains("$ 10,500.00"));
		assertTrue(texto.contains("$ 9,000.00"));
		assertTrue(texto.contains("NO TIENE VALIDEZ FISCAL"));
		assertTrue("número de páginas al pie", texto.trim().endsWith("1"));

		// With NO as second argument, the existing TEST file is kept and still shows its notice.
		// With SI, the PROD render replaces it and the notice disappears.
		new CFDenPDFSitiRecibo(recibo, conf).generarPDF("PROD", "NO", null);
		assertTrue("NO conserva el primero", texto(ruta).contains("NO TIENE VALIDEZ FISCAL"));
		new CFDenPDFSitiRecibo(recibo, conf).generarPDF("PROD", "SI", null);
		assertFalse(texto(ruta).contains("NO TIENE VALIDEZ FISCAL"));
	}

	@Test
	public void rutaDelXmlDaLaCarpetaPdfHermana() throws Exception {
		ComprobanteDTO recibo = EjemploReciboNomina.creaReciboNomina();
		recibo.setNombreEmisor("ADMINISTRACION INTEGRAL PORTUARIA");
		String xml = carpeta.getRoot() + File.separator + "INTERPRETADO" + File.separator + "INT_1001.xml";
		// The XML file is never written; only its path sets where the PDF goes, which is a PDF
		// folder beside INTERPRETADO holding CFDi_1001.pdf.
		String ruta = new CFDenPDFSitiRecibo(recibo, Datos.configuracion(carpeta.getRoot())).generarPDF("PROD", "SI", xml);
		assertEquals(carpeta.getRoot() + File.separator + "PDF" + File.separator + "CFDi_1001.pdf", ruta);
		assertTrue(texto(ruta).contains("ADMINISTRACION INTEGRAL PORTUARIA"));
	}
}
