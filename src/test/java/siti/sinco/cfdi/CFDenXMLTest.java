/*
 * Writes CFDI XML files with CFDenXML into a temporary folder, reads each one back through
 * Datos.raiz and checks the resulting tree. The cases are the three file types of an invoice,
 * InformacionGlobal and Metadata for a general-public receipt, the placement of the addenda, the
 * payroll 1.2 complement and a version 3.3 payment. Each test builds its DTO from Datos.factura or
 * EjemploReciboNomina and then changes only the fields under test.
 */
package siti.sinco.cfdi;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import siti.sinco.cfdi.dto.AtributoAdenda;
import siti.sinco.cfdi.dto.ComplementoPagoDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;
import siti.sinco.cfdi.dto.DoctoRelacionadoPagoDTO;
import siti.sinco.cfdi.dto.MetadatosAtrDTO;
import siti.sinco.cfdi.ejemplo.EjemploReciboNomina;
import siti.sinco.cfdi.dto.Percepcion_DeduccionDTO;

public class CFDenXMLTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private static final Namespace CFDI = Datos.CFDI;

	@Test
	public void facturaOriginalCfdiEInterpretado() throws Exception {
		ConfiguracionDTO conf = Datos.configuracion(carpeta.getRoot());
		CFDenXML xml = new CFDenXML(Datos.factura(), conf, 0, "FC");
		// From the invoice's Fecha 2026-12-10T10:00:00: year, month and day become nested folders
		// under the output root.
		String base = carpeta.getRoot() + File.separator + "2026" + File.separator + "12" + File.separator + "10";
		// One CFDenXML instance writes all three files. Type 0 goes to ORIGINAL, 1 to CFDI with
		// the CFDi_ prefix, and 2 to INTERPRETADO with the INT_ prefix.
		String[] rutas = { xml.generarXML("sello", 0), xml.generarXML("sello", 1), xml.generarXML("sello", 2) };
		assertEquals(base, xml.getRutaBaseXml());
		assertEquals(base + File.separator + "ORIGINAL" + File.separator + "1.xml", rutas[0]);
		assertEquals(base + File.separator + "CFDI" + File.separator + "CFDi_1.xml", rutas[1]);
		assertEquals(base + File.separator + "INTERPRETADO" + File.separator + "INT_1.xml", rutas[2]);
		for (String ruta : rutas) {
			Element c = Datos.raiz(ruta);
			assertEquals("Comprobante", c.getName());
			assertEquals("4.0", c.getAttributeValue("Version"));
			// The DTO holds 1,500.00, so amounts lose their thousands separators. Total 1740.00 is
			// 1500.00 plus 240.00 of IVA.
			assertEquals("1500.00", c.getAttributeValue("SubTotal"));
			assertEquals("1740.00", c.getAttributeValue("Total"));
			// On an invoice a zero discount is still written. On payroll (below) a zero discount
			// drops the attribute.
			assertEquals("0.00", c.getAttributeValue("Descuento"));
			assertEquals("04", c.getChild("CfdiRelacionados", CFDI).getAttributeValue("TipoRelacion"));
			assertEquals("5FB2822E-396D-4725-8521-CDC4BDD20CCF", c.getChild("CfdiRelacionados", CFDI).getChild("CfdiRelacionado", CFDI).getAttributeValue("UUID"));
			assertNull(c.getChild("InformacionGlobal", CFDI));
			assertEquals("601", c.getChild("Receptor", CFDI).getAttributeValue("RegimenFiscalReceptor"));
			List<?> conceptos = c.getChild("Conceptos", CFDI).getChildren("Concepto", CFDI);
			assertEquals(2, conceptos.size());
			// The second concept, Maniobras, whose IVA trace is 500.00 × 0.16 = 80.00.
			Element concepto = (Element) conceptos.get(1);
			assertEquals("02", concepto.getAttributeValue("ObjetoImp"));
			assertNull("sin descuento en el concepto", concepto.getAttribute("Descuento"));
			Element traslado = concepto.getChild("Impuestos", CFDI).getChild("Traslados", CFDI).getChild("Traslado", CFDI);
			assertEquals("500.00", traslado.getAttributeValue("Base"));
			assertEquals("80.00", traslado.getAttributeValue("Importe"));
			Element impuestos = c.getChild("Impuestos", CFDI);
			// 240.00 = 160.00 + 80.00. The header Traslado base 1500.00 comes from the grouped tax
			// shared by both concepts.
			assertEquals("240.00", impuestos.getAttributeValue("TotalImpuestosTrasladados"));
			assertNull(impuestos.getChild("Retenciones", CFDI));
			assertEquals("1500.00", impuestos.getChild("Traslados", CFDI).getChild("Traslado", CFDI).getAttributeValue("Base"));
			// No stamp data is set on this DTO, and none of the three files, the CFDI one
			// included, has a Complemento.
			assertNull(c.getChild("Complemento", CFDI));
		}
	}

	@Test
	public void timbradoConMetadatosYPublicoEnGeneral() throws Exception {
		ComprobanteDTO f = Datos.factura();
		// The generic public RFC, together with periodicity, month and year, makes the XML carry
		// InformacionGlobal.
		f.setRfcReceptor("XAXX010101000");
		f.setPeriodicidad("04");
		f.setMeses("12");
		f.setAnios("2026");
		// Subtype atr makes Metadata carry the MetadatosAtrDTO values and both full addresses. The
		// fac subtype, tried at the end, leaves Metadata empty.
		f.setSubtipoDoc("atr");
		timbre(f);
		MetadatosAtrDTO meta = new MetadatosAtrDTO();
		meta.setBuque("MSC ANNA");
		meta.setNoCopias(2);
		f.setmetadatoAtr(meta);
		// Metadata lleva los domicilios completos
		f.setCalleEmisor("Av. Marina"); f.setNoExteriorEmisor("1"); f.setNoInteriorEmisor("A"); f.setColoniaEmisor("Centro");
		f.setLocalidadEmisor("Veracruz"); f.setMunicipioEmisor("Veracruz"); f.setEstadoEmisor("Veracruz"); f.setPaisEmisor("México");
		f.setCodigoPostalEmisor("91700");
		f.setCalleReceptor("Calle 5"); f.setNoExteriorReceptor("10"); f.setNoInteriorReceptor("B"); f.setColoniaReceptor("Obrera");
		f.setLocalidadReceptor("Tabasco"); f.setMunicipioReceptor("Centro"); f.setEstadoReceptor("Tabasco"); f.setPaisReceptor("México");
		// Constructor type 2 but generarXML type 1, so the file read is the stamped CFDI.
		Element c = Datos.raiz(new CFDenXML(f, Datos.configuracion(carpeta.getRoot()), 2, "FC").generarXML("sello", 1));

		Element global = (Element) c.getChildren().get(0);
		assertEquals("InformacionGlobal va antes de CfdiRelacionados", "InformacionGlobal", global.getName());
		assertEquals("CfdiRelacionados", ((Element) c.getChildren().get(1)).getName());
		assertEquals("04", global.getAttributeValue("Periodicidad"));
		// The attribute name contains ñ, so it relies on the file being written and parsed with
		// the same encoding.
		assertEquals("2026", global.getAttributeValue("Año"));
		Element timbre = c.getChild("Complemento", CFDI).getChild("TimbreFiscalDigital",
				Namespace.getNamespace("http://www.sat.gob.mx/TimbreFiscalDigital"));
		assertEquals(f.getUUID(), timbre.getAttributeValue("UUID"));
		// SelloCFD equals the DTO's sello, not the sello argument passed to generarXML.
		assertEquals(f.getSello(), timbre.getAttributeValue("SelloCFD"));
		// Metadata is looked up without a namespace, unlike the cfdi nodes.
		Element metadata = c.getChild("Metadata");
		assertEquals("MSC ANNA", metadata.getChildText("BUQUE"));
		assertEquals("2", metadata.getChildText("NO.COPIAS"));
		// 86991 comes from codigoPostalReceptor in Datos.factura. This test sets every other
		// receptor address field, but not the postal code.
		assertEquals("86991", metadata.getChild("Receptor").getChild("Domicilio").getAttributeValue("CodigoPostal"));

		f.setSubtipoDoc("fac");
		c = Datos.raiz(new CFDenXML(f, Datos.configuracion(carpeta.getRoot()), 2, "FC").generarXML("sello", 2));
		assertTrue("otro subtipo lleva Metadata vacía", c.getChild("Metadata").getChildren().isEmpty());
	}

	@Test
	public void adendaSeAgregaAlDocumento() throws Exception {
		ComprobanteDTO f = Datos.factura();
		Adenda adenda = new Adenda();
		adenda.setTipo("fac");
		adenda.setNamespace("http://www.proveedor.com/adenda");
		// Nodes are listed flat, each pointing to its parent. The root has a null parent, and both
		// Partida nodes hang from Partidas.
		NodoAdenda raiz = nodo("Factura", null, "OrdenCompra", "OC-77");
		NodoAdenda partidas = nodo("Partidas", raiz, "Total", "2");
		adenda.nodos.add(raiz);
		adenda.nodos.add(partidas);
		adenda.nodos.add(nodo("Partida", partidas, "Numero", "1"));
		adenda.nodos.add(nodo("Partida", partidas, "Numero", "2"));
		f.setAdenda(adenda);
		timbre(f);
		// JDOM's getChild matches on the namespace URI, so the prefix here does not take part in
		// the lookup.
		Namespace ns = Namespace.getNamespace("fac", "http://www.proveedor.com/adenda");
		ConfiguracionDTO conf = Datos.configuracion(carpeta.getRoot());
		// Pass 0 writes the original file and pass 1 writes the stamped one. timbre(f) above
		// supplies the stamp data for pass 1.
		for (int timbrado = 0; timbrado < 2; timbrado++) {
			List<?> nodos = Datos.raiz(new CFDenXML(f, conf, timbrado, "FC").generarXML("sello", timbrado)).getChildren();
			Element addenda = (Element) nodos.get(nodos.size() - 1);
			assertEquals("la Addenda es el último nodo", "Addenda", addenda.getName());
			// The addenda goes after everything else: after Impuestos in the original file and
			// after Complemento once stamped.
			assertEquals(timbrado == 1 ? "Complemento" : "Impuestos", ((Element) nodos.get(nodos.size() - 2)).getName());
			Element factura = addenda.getChild("Factura", ns);
			assertEquals("OC-77", factura.getAttributeValue("OrdenCompra"));
			Element hijos = factura.getChild("Partidas", ns);
			assertEquals("2", hijos.getAttributeValue("Total"));
			assertEquals(2, hijos.getChildren("Partida", ns).size());
			// Factura has only Partidas as a direct child, so the Partida nodes nest one level
			// down instead of at the top.
			assertEquals(1, factura.getChildren().size());
		}
		assertNull("sin Adenda no hay Addenda", Datos.raiz(new CFDenXML(Datos.factura(), conf, 0, "FC").generarXML("sello", 0)).getChild("Addenda", CFDI));
	}

	/** Datos del timbre que regresa el PAC. */
	private static void timbre(ComprobanteDTO f) {
		f.setVersionTFD("1.1");
		f.setUUID("6F1E0C5A-3B4B-4F73-9E2A-1C0D2B3A4F55");
		f.setFechaTimbrado("2026-12-10T10:05:00");
		f.setNoCertificadoSAT("00001000000504465028");
		f.setSelloSAT("selloSAT");
		f.setRfcProvCertif("SPR190613I52");
	}

	/**
	 * Builds an addenda node with a single attribute and links it to its parent.
	 */
	private static NodoAdenda nodo(String nombre, NodoAdenda padre, String atributo, String valor) {
		NodoAdenda nodo = new NodoAdenda();
		nodo.setNombre(nombre);
		nodo.setNodoPadre(padre);
		AtributoAdenda a = new AtributoAdenda();
		a.setNombre(atributo);
		a.setValor(valor);
		nodo.atributos.add(a);
		return nodo;
	}

	@Test
	public void nominaLlevaComplementoNomina12() throws Exception {
		ComprobanteDTO recibo = EjemploReciboNomina.creaReciboNomina();
		Percepcion_DeduccionDTO subsidio = EjemploReciboNomina.percepcion("002", "OP002", "Subsidio", "50.00", null, null);
		// With "1" the subsidy leaves the Percepciones list and goes to OtrosPagos, so
		// Percepciones keeps 2 children.
		subsidio.setOtrosPagos("1");
		recibo.getComplementoNom().getLstPercepciones().add(subsidio);
		recibo.getComplementoNom().setPercepcionOtrosPagos("50.00");
		Element c = Datos.raiz(new CFDenXML(recibo, Datos.configuracion(carpeta.getRoot()), 0, "NM").generarXML("sello", 0));

		Namespace ns = Namespace.getNamespace("http://www.sat.gob.mx/nomina12");
		assertEquals("1500.00", c.getAttributeValue("Descuento"));
		// Payroll has no header Impuestos node; the ISR is reported inside the payroll
		// complement's Deducciones.
		assertNull(c.getChild("Impuestos", CFDI));
		Element nomina = c.getChild("Complemento", CFDI).getChild("Nomina", ns);
		assertEquals("10500.00", nomina.getAttributeValue("TotalPercepciones"));
		assertEquals("1500.00", nomina.getAttributeValue("TotalDeducciones"));
		assertEquals("50.00", nomina.getAttributeValue("TotalOtrosPagos"));
		assertEquals("B5510768108", nomina.getChild("Emisor", ns).getAttributeValue("RegistroPatronal"));
		assertEquals("XOJI740919MDFDMN05", nomina.getChild("Receptor", ns).getAttributeValue("Curp"));
		Element percepciones = nomina.getChild("Percepciones", ns);
		assertEquals(2, percepciones.getChildren().size());
		// 10,000.00 + 300.00 taxed gives 10300.00 and the prima's 200.00 is exempt. TotalSueldos
		// is the full 10500.00.
		assertEquals("10300.00", percepciones.getAttributeValue("TotalGravado"));
		assertEquals("200.00", percepciones.getAttributeValue("TotalExento"));
		assertEquals("10500.00", percepciones.getAttributeValue("TotalSueldos"));
		Element deducciones = nomina.getChild("Deducciones", ns);
		// The single ISR deduction counts as tax withheld, so no TotalOtrasDeducciones attribute
		// is written.
		assertEquals("1500.00", deducciones.getAttributeValue("TotalImpuestosRetenidos"));
		assertNull(deducciones.getAttribute("TotalOtrasDeducciones"));
		Element otroPago = nomina.getChild("OtrosPagos", ns).getChild("OtroPago", ns);
		assertEquals("002", otroPago.getAttributeValue("TipoOtroPago"));
		assertEquals("50.00", otroPago.getChild("SubsidioAlEmpleo", ns).getAttributeValue("SubsidioCausado"));

		// A zero header discount removes Descuento from both the header and the concept, though
		// the concept still holds 1500.00.
		recibo.setDescuento("0.00");
		c = Datos.raiz(new CFDenXML(recibo, Datos.configuracion(carpeta.getRoot()), 0, "NM").generarXML("sello", 0));
		assertNull("nómina sin descuento", c.getAttribute("Descuento"));
		assertNull(c.getChild("Conceptos", CFDI).getChild("Concepto", CFDI).getAttribute("Descuento"));

		recibo.setDescuento(null);
		// With the header discount null, a discount on the concept alone is still not written.
		recibo.conceptos.elementAt(0).setDescuento("1500.00");
		c = Datos.raiz(new CFDenXML(recibo, Datos.configuracion(carpeta.getRoot()), 0, "NM").generarXML("sello", 0));
		assertNull("sin descuento en el encabezado", c.getChild("Conceptos", CFDI).getChild("Concepto", CFDI).getAttribute("Descuento"));
	}

	@Test
	public void pagoEnVersion33LlevaPagos10() throws Exception {
		ComprobanteDTO cobro = Datos.factura();
		// Version 3.3 switches the root namespace to cfd/3 and the payment complement to Pagos
		// 1.0.
		cobro.setVersion("3.3");
		cobro.setTipoDoc("CB");
		ComplementoPagoDTO pago = new ComplementoPagoDTO();
		pago.setFechaPago("2026-12-10T12:00:00");
		pago.setFormaDePagoP("03");
		pago.setMonedaP("MXN");
		pago.setMonto("1740.00");
		DoctoRelacionadoPagoDTO docto = new DoctoRelacionadoPagoDTO();
		docto.setIdDocumento("5FB2822E-396D-4725-8521-CDC4BDD20CCF");
		docto.setMonedaDR("MXN");
		docto.setMetodoDePagoDR("PPD");
		docto.setNumParcialidad("1");
		docto.setImpPagado("1,740.00");
		// Set on purpose: Pagos 1.0 must leave it out, as asserted below.
		docto.setObjetoImpDR("02");
		pago.getLstDoctoRelacPago().add(docto);
		cobro.agregaComplementoPago(pago);
		Element c = Datos.raiz(new CFDenXML(cobro, Datos.configuracion(carpeta.getRoot()), 0, "CB").generarXML("sello", 0));

		Namespace ns = Namespace.getNamespace("http://www.sat.gob.mx/Pagos");
		assertEquals("http://www.sat.gob.mx/cfd/3", c.getNamespaceURI());
		assertNull("un cobro no lleva descuento", c.getAttribute("Descuento"));
		Element pagos = c.getChild("Complemento", Namespace.getNamespace("http://www.sat.gob.mx/cfd/3")).getChild("Pagos", ns);
		assertEquals("1.0", pagos.getAttributeValue("Version"));
		assertNull(pagos.getChild("Totales", ns));
		Element dr = pagos.getChild("Pago", ns).getChild("DoctoRelacionado", ns);
		assertEquals("PPD", dr.getAttributeValue("MetodoDePagoDR"));
		// 1,740.00 is written as 1740.00. ImpSaldoAnt is not set, and the attribute is absent.
		assertEquals("1740.00", dr.getAttributeValue("ImpPagado"));
		assertNull("ObjetoImpDR es de Pagos 2.0", dr.getAttribute("ObjetoImpDR"));
		assertNull(dr.getAttribute("ImpSaldoAnt"));
	}
}
