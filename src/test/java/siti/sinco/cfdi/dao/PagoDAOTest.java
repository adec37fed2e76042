/*
 * Loads a payment (comprobante 50) covering three invoices into a test database. PagoDAO then
 * reads it into a CB document through a connection proxy that records every statement, and
 * CFDenXML writes that document. The assertions follow the data from the SQL rows to the DTOs and
 * on to the Pagos 2.0 XML. They check per-document tax bases and amounts for full, partial and
 * untaxed payments, and that PagoDAO closes each statement it opens.
 */
package siti.sinco.cfdi.dao;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import siti.conexion.BDUtil;
import siti.sinco.cfdi.CFDenXML;
import siti.sinco.cfdi.Datos;
import siti.sinco.cfdi.dto.ComplementoPagoDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.DoctoRelacionadoPagoDTO;

public class PagoDAOTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Invoices 10 and 11 carry IVA at 0.16, and 12 has no tax rows. Payment 50 pays A in full
	 * (11600), B partially (500 of 1160) and C in full (80). The totals row holds 10000+500=10500
	 * as base, 1600+80=1680 as tax and 11600+500+80=12180 as the amount.
	 */
	private static final String[] DATOS = {
		// Facturas pagadas: dos con IVA, una sin impuestos
		"INSERT INTO comprobantes (comprobante, uuid, totalImpuestosTrasladados) VALUES (10, 'UUID-A', '1,600.00')",
		"INSERT INTO comprobantes (comprobante, uuid, totalImpuestosTrasladados) VALUES (11, 'UUID-B', '160.00')",
		"INSERT INTO comprobantes (comprobante, uuid, totalImpuestosTrasladados) VALUES (12, 'UUID-C', NULL)",
		"INSERT INTO sat_cfdimpuestosAgrupados VALUES (10, 'T', '10,000.00', '002', 'Tasa', '0.160000', '1,600.00')",
		"INSERT INTO sat_cfdimpuestosAgrupados VALUES (11, 'T', '1,000.00', '002', 'Tasa', '0.160000', '160.00')",
		"INSERT INTO SAT_COMPLEMENTOPAGO (comprobante, pagoNum, versionNum, fechaPago, formaDePagoP, monedaP, tipoCambioP, monto) "
			+ "VALUES (50, 1, '2.0', '2026-12-10T12:00:00', '03', 'MXN', '1', '12180.00')",
		"INSERT INTO sat_complementoPagoTotales (comprobante, totalTrasladosBaseIVA16, totalTrasladosImpuestoIVA16, montoTotalPagos) "
			+ "VALUES (50, '10500.00', '1680.00', '12180.00')",
		"INSERT INTO SAT_doctosRelacionadosPagos (comprobante, pagoNum, doctoNum, idDocumento, serie, folio, monedaDR, tipoCambioDR, "
			+ "numParcialidad, impSaldoAnt, impPagado, impSaldoInsoluto) VALUES (50, 1, 1, 'UUID-A', 'A', '1', 'MXN', '1', '1', '11600.00', '11600.00', '0.00')",
		"INSERT INTO SAT_doctosRelacionadosPagos (comprobante, pagoNum, doctoNum, idDocumento, serie, folio, monedaDR, tipoCambioDR, "
			+ "numParcialidad, impSaldoAnt, impPagado, impSaldoInsoluto) VALUES (50, 1, 2, 'UUID-B', 'A', '2', 'MXN', '1', '2', '1160.00', '500.00', '660.00')",
		"INSERT INTO SAT_doctosRelacionadosPagos (comprobante, pagoNum, doctoNum, idDocumento, serie, folio, monedaDR, tipoCambioDR, "
			+ "numParcialidad, impSaldoAnt, impPagado, impSaldoInsoluto) VALUES (50, 1, 3, 'UUID-C', 'A', '3', 'MXN', '1', '1', '80.00', '80.00', '0.00')",
	};

	@Test
	public void leeElPagoYLoEscribeComoPagos20() throws Exception {
		ComprobanteDTO cobro = Datos.factura();
		cobro.setTipoDoc("CB");
		// The factura fixture is reused as the CB payment document, and its concepts are emptied
		// before PagoDAO adds the payment complement.
		cobro.conceptos.clear();
		List<Statement> sentencias = new ArrayList<Statement>();
		try (Connection con = Datos.baseDatos("pagos")) {
			BDUtil bd = new BDUtil(con);
			for (String sentencia : DATOS)
				bd.ejecutaSentencia(sentencia);
			// La conexión guarda cada sentencia que PagoDAO prepara
			Connection registra = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
					(proxy, metodo, argumentos) -> {
						// Every call goes to the real connection; any result that is a Statement,
						// prepared and callable ones included, is kept for the closing check.
						Object resultado = metodo.invoke(con, argumentos);
						if (resultado instanceof Statement)
							sentencias.add((Statement) resultado);
						return resultado;
					});
			new PagoDAO(cobro).leerComplementoPago(registra, "WHERE comprobante = 50");
			// Checked inside the try: closing the connection would also close its statements and
			// hide one that PagoDAO left open.
			for (Statement sentencia : sentencias)
				assertTrue("cada sentencia se cierra", sentencia.isClosed());
		}

		assertEquals(1, cobro.getComplementosPago().size());
		ComplementoPagoDTO pago = cobro.getComplementosPago().get(0);
		assertEquals("12180.00", pago.getTotales().getMontoTotalPagos());
		List<DoctoRelacionadoPagoDTO> doctos = pago.getLstDoctoRelacPago();
		assertEquals(3, doctos.size());
		// Invoice A is paid in full, so it is expected with ObjetoImpDR 02, its whole grouped tax
		// (base 10000, amount 1600) and no retentions.
		assertEquals("02", doctos.get(0).getObjetoImpDR());
		assertEquals("10000.00", doctos.get(0).getListaImpuestosTrasladados().get(0).getBase());
		assertEquals("1600.00", doctos.get(0).getListaImpuestosTrasladados().get(0).getImporte());
		assertTrue(doctos.get(0).getListaImpuestosRetenidos().isEmpty());
		// Parcialidad 2: la base es lo pagado y el importe, lo pagado por la tasa
		assertEquals("500.00", doctos.get(1).getListaImpuestosTrasladados().get(0).getBase());
		assertEquals("80.00", doctos.get(1).getListaImpuestosTrasladados().get(0).getImporte());
		// Invoice C has no tax rows, so it is expected as ObjetoImpDR 01.
		assertEquals("01", doctos.get(2).getObjetoImpDR());

		// The document is written with a fixed seal text and read back as its root element.
		Element c = Datos.raiz(new CFDenXML(cobro, Datos.configuracion(carpeta.getRoot()), 0, "CB").generarXML("sello", 0));
		Namespace ns = Namespace.getNamespace("http://www.sat.gob.mx/Pagos20");
		Element pagos = c.getChild("Complemento", Datos.CFDI).getChild("Pagos", ns);
		assertEquals("2.0", pagos.getAttributeValue("Version"));
		assertEquals("1680.00", pagos.getChild("Totales", ns).getAttributeValue("TotalTrasladosImpuestoIVA16"));
		assertNull(pagos.getChild("Totales", ns).getAttribute("TotalRetencionesIVA"));
		Element elPago = pagos.getChild("Pago", ns);
		assertEquals("12180.00", elPago.getAttributeValue("Monto"));
		List<?> drs = elPago.getChildren("DoctoRelacionado", ns);
		assertEquals(3, drs.size());
		Element dr = (Element) drs.get(1);
		assertEquals("UUID-B", dr.getAttributeValue("IdDocumento"));
		// Payment and document are both in MXN at exchange rate 1, so the equivalence is expected
		// as 1.
		assertEquals("1", dr.getAttributeValue("EquivalenciaDR"));
		Element traslado = dr.getChild("ImpuestosDR", ns).getChild("TrasladosDR", ns).getChild("TrasladoDR", ns);
		assertEquals("500.00", traslado.getAttributeValue("BaseDR"));
		assertEquals("0.160000", traslado.getAttributeValue("TasaOCuotaDR"));
		assertEquals("80.00", traslado.getAttributeValue("ImporteDR"));
		assertNull(dr.getChild("ImpuestosDR", ns).getChild("RetencionesDR", ns));
		// The untaxed document C gets no ImpuestosDR element at all.
		assertNull(((Element) drs.get(2)).getChild("ImpuestosDR", ns));
	}
}
