/*
 * Drives CfdiCliente through stamping, reading the stamp, cancelling and querying status; the
 * expected codes and texts match the com.digibox and org.tempuri stubs. Stamping registers each
 * UUID as Vigente in the static WsTimbradoSoapStub.estados, cancelling turns it to Cancelado, and
 * the status query reads it back. For this reason the calls in cancelaYConsultaEnElSat must run in
 * their written order.
 */
package siti.sinco.cfdi.tools;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import siti.sinco.cfdi.CFDenXML;
import siti.sinco.cfdi.Datos;
import siti.sinco.cfdi.dto.CFDICanceladosDTO;

public class CfdiClienteTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private final CfdiCliente cliente = new CfdiCliente();

	/** Timbra en el modo dado la factura que escribe generarXML. */
	private String timbra(String modo) throws Exception {
		// Writes the factura to the temporary folder with a fixed seal, reads the file back as
		// UTF-8 and sends its text for stamping in the given mode.
		String ruta = new CFDenXML(Datos.factura(), Datos.configuracion(carpeta.getRoot()), 0, "FC").generarXML("U2VsbG8gZGUgbGEgZmFjdHVyYQ==", 0);
		String xml = new String(Files.readAllBytes(Paths.get(ruta)), StandardCharsets.UTF_8);
		return cliente.getTimbreCfdi("usuario", "clave", xml, modo, "FC");
	}

	@Test
	public void timbraYLeeElTimbre() throws Exception {
		for (String modo : new String[] { "TEST", "PROD" }) {
			String timbrado = timbra(modo);
			// With 1 the stamp is read out of the whole stamped comprobante; further down, 0 reads
			// a bare TimbreFiscalDigital element.
			NodoComplemento timbre = cliente.leerNodo(1, timbrado);
			assertTrue(timbre.getUUID().matches("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}"));
			// The stub copies SelloCFD from the root Sello attribute, and the seal given to
			// generarXML is expected back unchanged.
			assertEquals("U2VsbG8gZGUgbGEgZmFjdHVyYQ==", timbre.getSelloCFD());
			assertEquals("1.1", timbre.getVersion());
			// The stub formats FechaTimbrado with its FECHA pattern, which always includes
			// seconds.
			assertTrue(timbre.getFechaTimbrado().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
			assertNotNull(timbre.getSelloSAT());
			assertTrue("conserva el comprobante", timbrado.contains("Maniobras"));
		}
		NodoComplemento soloTimbre = cliente.leerNodo(0, "<tfd:TimbreFiscalDigital xmlns:tfd=\"http://www.sat.gob.mx/TimbreFiscalDigital\" "
				+ "Version=\"1.1\" UUID=\"U-1\" FechaTimbrado=\"2026-12-10T10:00:00\" RfcProvCertif=\"SPR190613I52\" SelloCFD=\"a\" "
				+ "NoCertificadoSAT=\"1\" SelloSAT=\"b\"/>");
		assertEquals("U-1", soloTimbre.getUUID());
		assertEquals("SPR190613I52", soloTimbre.getRfcProvCertif());
	}

	@Test
	public void erroresDelTimbrado() throws Exception {
		try {
			cliente.getTimbreCfdi("usuario", "clave", "<cfdi:Comprobante", "TEST", "FC");
			fail();
		} catch (CfdiExceptionPac e) {
			// The truncated XML fails to parse, and the stub answers CFDI301; CfdiExceptionPac
			// splits out its code and the first text part.
			assertEquals("301", e.getCod());
			assertEquals("XML mal formado", e.getText().trim());
		}
		for (String modo : new String[] { "TEST", "PROD" }) {
			try {
				cliente.getTimbreCfdi("usuario", "", "<x/>", modo, "FC");
				fail("sin contraseña no hay timbre");
			} catch (CfdiExceptionPac e) {
				// Code 100 is expected even though <x/> is no Comprobante, so the empty password
				// fails before any XML check.
				assertEquals("100", e.getCod());
			}
		}
	}

	@Test
	public void cancelaYConsultaEnElSat() throws Exception {
		String uuid = cliente.leerNodo(1, timbra("PROD")).getUUID();
		// The stub query needs all four of re, rr, tt and id, but it looks up only id.
		String expresion = "?re=EKU9003173C9&rr=URE180429TM6&tt=1740.00&id=" + uuid;
		assertEquals("S - Comprobante obtenido satisfactoriamente.", cliente.consultaServicioCancelacionSAT(expresion).getCodigoEstatus());
		assertEquals("Vigente", cliente.consultaServicioCancelacionSAT(expresion).getEstado());

		CFDICanceladosDTO cancelado = new CFDICanceladosDTO();
		cancelado.setUuid(uuid);
		cancelado.setRfcEmisor("EKU9003173C9");
		cancelado.setClavesatcancelacion("02");
		String acuse = cliente.cancelarCFDICSD("usuario", "clave", "cer", "key", "pass", cancelado, "PROD");
		// Motive 02 on a stamped UUID yields status 201, and the query then reports Cancelado.
		assertTrue(acuse.contains("<UUID>" + uuid + "</UUID><EstatusUUID>201</EstatusUUID>"));
		assertEquals("Cancelado", cliente.consultaServicioCancelacionSAT(expresion).getEstado());

		cancelado.setUuid("00000000-0000-0000-0000-000000000000");
		// A UUID with no entry in estados yields 205 rather than an error.
		assertTrue(cliente.cancelarCFDICSD("usuario", "clave", "cer", "key", "pass", cancelado, "TEST").contains("<EstatusUUID>205</EstatusUUID>"));
		cancelado.setClavesatcancelacion("01");
		try {
			cliente.cancelarCFDICSD("usuario", "clave", "cer", "key", "pass", cancelado, "TEST");
			fail("el motivo 01 requiere el folio que sustituye");
		} catch (RemoteException e) {
			// Motive 01 without a substitution folio fails as a plain RemoteException whose text
			// starts with CFDI310.
			assertTrue(e.toString().startsWith("CFDI310."));
		}
		assertEquals("", cliente.cancelarCFDIPEMV2("usuario", "clave", "cer", "key", "EKU9003173C9", uuid, "TEST"));

		// An expression whose id was never stamped gives 602; below, dropping rr and tt gives 601.
		assertEquals("N - 602: Comprobante no encontrado.", cliente.consultaServicioCancelacionSAT(
				"?re=EKU9003173C9&rr=URE180429TM6&tt=1740.00&id=11111111-0000-0000-0000-000000000000").getCodigoEstatus());
		assertEquals("N - 601: La expresión impresa proporcionada no es válida.",
				cliente.consultaServicioCancelacionSAT("?re=EKU9003173C9&id=" + uuid).getCodigoEstatus());
	}
}
