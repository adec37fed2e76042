/*
 * Builds a sample payroll receipt and takes it through the whole flow, writing every file under
 * salida/. creaReciboNomina fills a ComprobanteDTO with header data, one concept, the payroll
 * complement and metadata, and percepcion builds each income or deduction line. main writes the
 * unstamped XML and sends its text to CfdiCliente in TEST mode. It then copies the returned stamp
 * attributes onto the same DTO and writes the stamped CFDI and the PDF from it. The stamp must be
 * copied before the second write, because that write reads the stamp from the DTO.
 */
package siti.sinco.cfdi.ejemplo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import siti.sinco.cfdi.CFDenXML;
import siti.sinco.cfdi.dto.CfdConceptosDTO;
import siti.sinco.cfdi.dto.ComplementoNominaDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;
import siti.sinco.cfdi.dto.MetadatosNominaDTO;
import siti.sinco.cfdi.dto.Percepcion_DeduccionDTO;
import siti.sinco.cfdi.pdf.CFDenPDFSitiRecibo;
import siti.sinco.cfdi.tools.CfdiCliente;
import siti.sinco.cfdi.tools.NodoComplemento;

/**
 * Ejemplo de uso de la biblioteca: un recibo de nómina se escribe como XML, se timbra en modo
 * TEST, se lee su timbre y se escriben el CFDI timbrado y el PDF del recibo bajo salida/.
 */
public class EjemploReciboNomina {

	/**
	 * Runs the flow in a fixed order: original XML, stamping, copying the stamp, stamped XML, then
	 * PDF. Any failure propagates out of main as an exception.
	 */
	public static void main(String[] args) throws Exception {
		ConfiguracionDTO configuracion = new ConfiguracionDTO();
		configuracion.setNoCertificado("30001000000500003416");
		configuracion.setNombreCertificador("PAC de pruebas");
		// A relative folder, resolved against the working directory. The files land in dated
		// subfolders taken from the receipt's Fecha, here salida/2026/12/15.
		configuracion.setRutaSalida("salida");
		ComprobanteDTO recibo = creaReciboNomina();

		// The same sello goes to both generarXML calls. The tests show that the stamped file's
		// SelloCFD is read from the DTO's sello.
		String sello = recibo.getSello();
		// Type 0 writes the unstamped file under ORIGINAL and returns its path. That file is then
		// read back as UTF-8 text for the stamping request.
		String rutaOriginal = new CFDenXML(recibo, configuracion, 0, "NM").generarXML(sello, 0);
		String xml = new String(Files.readAllBytes(Paths.get(rutaOriginal)), StandardCharsets.UTF_8);

		CfdiCliente cliente = new CfdiCliente();
		// Sends the original XML text in TEST mode for document type NM and returns the response
		// text that leerNodo parses.
		String timbrado = cliente.getTimbreCfdi("usuario", "contrasena", xml, "TEST", "NM");
		NodoComplemento timbre = cliente.leerNodo(1, timbrado);
		// These six setters must run before the type 1 write below, so that the CFDI file's
		// TimbreFiscalDigital holds the service's values. selloCFD is not copied.
		recibo.setVersionTFD(timbre.getVersion());
		recibo.setUUID(timbre.getUUID());
		recibo.setFechaTimbrado(timbre.getFechaTimbrado());
		recibo.setNoCertificadoSAT(timbre.getNoCertificadoSAT());
		recibo.setSelloSAT(timbre.getSelloSAT());
		recibo.setRfcProvCertif(timbre.getRfcProvCertif());

		// A new CFDenXML over the now-stamped DTO, with type 1, writes the CFDI file under the
		// CFDI folder with the CFDi_ prefix.
		String rutaCfdi = new CFDenXML(recibo, configuracion, 1, "NM").generarXML(sello, 1);
		String rutaPdf = new CFDenPDFSitiRecibo(recibo, configuracion).generarPDF("TEST", "SI", null);

		System.out.println("UUID:          " + recibo.getUUID());
		System.out.println("XML original:  " + rutaOriginal);
		System.out.println("CFDI timbrado: " + rutaCfdi);
		System.out.println("PDF:           " + rutaPdf);
	}

	/**
	 * Recibo de nómina CFDI 4.0 de una quincena: sueldo y prima vacacional, menos el ISR.
	 */
	public static ComprobanteDTO creaReciboNomina() {
		ComprobanteDTO recibo = new ComprobanteDTO();
		recibo.setComprobante(1001);
		recibo.setTipoDoc("NM");
		recibo.setVersion("4.0");
		recibo.setSerie("N");
		recibo.setFolio("7");
		recibo.setFolioDoc("1001");
		recibo.setFecha("2026-12-15T09:30:00");
		recibo.setSello("c2VsbG8gZGlnaXRhbCBkZWwgcmVjaWJvIGRlIG7Ds21pbmE=");
		recibo.setCertificado("MIIFuzCCA6OgAwIBAgIUMzAwMDEwMDAwMDA1MDAwMDM0MTY=");
		recibo.setNocertificado("30001000000500003416");
		// The subtotal is the income: 10,000.00 sueldo plus 500.00 prima vacacional. Thousands
		// separators are accepted here and written without them, so the XML shows 10500.00.
		recibo.setSubtotal("10,500.00");
		recibo.setDescuento("1,500.00");
		// 10,500.00 minus the 1,500.00 ISR discount gives 9,000.00. The wording in totalEnLetra
		// must match this figure.
		recibo.setTotal("9,000.00");
		recibo.setTotalEnLetra("NUEVE MIL PESOS 00/100 M.N.");
		recibo.setMoneda("MXN");
		recibo.setTipodecomprobante("N");
		recibo.setExportacion("01");
		recibo.setMetodoDePago("PUE");
		recibo.setLugarExpedicion("91700");
		recibo.setRfcEmisor("EKU9003173C9");
		recibo.setNombreEmisor("ESCUELA KEMPER URGATE");
		recibo.setClaveRegimen("601");
		recibo.setRegimen("601 General de Ley Personas Morales");
		recibo.setCalleEmisor("Av. Marina Nacional");
		recibo.setMunicipioEmisor("Veracruz");
		recibo.setEstadoEmisor("Veracruz");
		recibo.setPaisEmisor("México");
		recibo.setCodigoPostalEmisor("91700");
		recibo.setRfcReceptor("XOJI740919U48");
		recibo.setNombreReceptor("INGRID XODAR JIMENEZ");
		recibo.setCodigoPostalReceptor("76028");
		recibo.setClaveRegimenReceptor("605");
		recibo.setRegimenReceptor("605 Sueldos y Salarios");
		recibo.setUsoCFDI("CN01");

		CfdConceptosDTO concepto = new CfdConceptosDTO();
		concepto.setClaveSatProdServ("84111505");
		concepto.setCantidad(java.math.BigDecimal.ONE);
		concepto.setClaveSatUnidades("ACT");
		concepto.setDescripcion("Pago de nómina");
		concepto.setValorUnitario("10,500.00");
		concepto.setImporte("10,500.00");
		// The tests on this receipt show that the concept's Descuento is written only when the
		// header discount is non-zero. Header 0.00 or null drops it.
		concepto.setDescuento("1500.00");
		recibo.conceptos.add(concepto);

		ComplementoNominaDTO nomina = new ComplementoNominaDTO();
		nomina.setTipoNomina("O");
		nomina.setFechaPago("2026-12-15");
		nomina.setFechaInicialPago("2026-12-01");
		nomina.setFechaFinalPago("2026-12-15");
		nomina.setNumDiasPagados("15");
		// Must equal the lines added below: 10,000.00 + 500.00 income and 1,500.00 of ISR
		// deductions.
		nomina.setTotalPercepciones("10,500.00");
		nomina.setTotalDeducciones("1,500.00");
		// No line below is flagged as an other payment. The tests raise this to 50.00 when they
		// add one.
		nomina.setPercepcionOtrosPagos("0.00");
		nomina.setRegistroPatronal("B5510768108");
		nomina.setCurp("XOJI740919MDFDMN05");
		nomina.setNumSeguridadSocial("10107412345");
		nomina.setFechaInicioRelLaboral("2015-01-16");
		// An ISO 8601 duration counted in weeks.
		nomina.setAntiguedad("P620W");
		nomina.setTipoContrato("01");
		nomina.setSindicalizado("No");
		nomina.setTipoJornada("01");
		nomina.setTipoRegimen("02");
		nomina.setNumEmpleado("120");
		nomina.setDepartamento("Operaciones");
		nomina.setPuesto("Analista");
		nomina.setRiesgoPuesto(1);
		nomina.setPeriodicidadPago("04");
		nomina.setBanco("012");
		nomina.setClabe("012180001234567897");
		nomina.setSalarioBaseCotApor("700.00");
		nomina.setSalarioDiarioIntegrado("735.00");
		nomina.setClaveEntFed("VER");
		nomina.getLstPercepciones().add(percepcion("001", "P001", "Sueldo", "10,000.00", "10,000.00", "0.00"));
		// The prima splits into 300.00 taxed and 200.00 exempt. The sums give TotalGravado 10,000
		// + 300 = 10,300.00 and TotalExento 200.00.
		nomina.getLstPercepciones().add(percepcion("021", "P021", "Prima vacacional", "500.00", "300.00", "200.00"));
		// Deductions use the same helper, with null taxed and exempt amounts because they have no
		// such split.
		nomina.getDeducciones().add(percepcion("002", "D002", "ISR", "1,500.00", null, null));
		recibo.setComplementoNom(nomina);

		MetadatosNominaDTO metadatos = new MetadatosNominaDTO();
		metadatos.setFormaPago("99");
		metadatos.setMetodoPago("PUE Pago en una sola exhibición");
		recibo.setmetadatosNom(metadatos);
		return recibo;
	}

	/** Percepción o deducción (otrosPagos "0"). */
	public static Percepcion_DeduccionDTO percepcion(String tipo, String clave, String concepto,
			String importe, String gravado, String exento) {
		// Fills a single DTO for both income and deduction lines. The caller chooses the list it
		// goes into.
		Percepcion_DeduccionDTO p = new Percepcion_DeduccionDTO();
		p.setTipo(tipo);
		p.setClave(clave);
		p.setConcepto(concepto);
		p.setImporteGravExen(importe);
		p.setImporteGravado(gravado);
		p.setImporteExento(exento);
		// With "0" the line stays in its income or deduction list. The tests set "1" to make a
		// line come out under OtrosPagos instead.
		p.setOtrosPagos("0");
		return p;
	}
}
