/*
 * Shared test data: the CFDI 4.0 namespace, a configuration that writes to a given folder, a
 * two-concept invoice with 16% IVA and one related CFDI, JDOM parsing of a written file and fresh
 * H2 databases. The CFDI tests and DAO tests build their inputs from here and change only the
 * fields each test needs.
 */
package siti.sinco.cfdi;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

import siti.sinco.cfdi.dto.CfdConceptosDTO;
import siti.sinco.cfdi.dto.CfdImpuestosAgrupadosDTO;
import siti.sinco.cfdi.dto.CfdImpuestosDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ComprobanteRelacDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;

/**
 * Datos de las pruebas: una factura 4.0, la configuración, la lectura de XML y la base de datos.
 */
public class Datos {

	public static final Namespace CFDI = Namespace.getNamespace("cfdi", "http://www.sat.gob.mx/cfd/4");
	/**
	 * %s takes the database name, and each distinct name opens a separate in-memory database. The
	 * backslash-escaped semicolon lets INIT run both classpath scripts, the schema and the Oracle
	 * aliases, on opening.
	 */
	public static final String URL_BD = "jdbc:h2:mem:%s;MODE=Oracle;BUILTIN_ALIAS_OVERRIDE=TRUE;"
			+ "INIT=RUNSCRIPT FROM 'classpath:esquema.sql'\\;RUNSCRIPT FROM 'classpath:oracle_h2.sql'";

	/**
	 * Only the output folder varies; the certificate number and certifier name stay fixed.
	 */
	public static ConfiguracionDTO configuracion(File salida) {
		ConfiguracionDTO configuracion = new ConfiguracionDTO();
		configuracion.setNoCertificado("30001000000500003416");
		configuracion.setNombreCertificador("PAC");
		configuracion.setRutaSalida(salida.getPath());
		return configuracion;
	}

	/** Factura 4.0 de dos conceptos con IVA trasladado y un CFDI relacionado. */
	public static ComprobanteDTO factura() {
		ComprobanteDTO f = new ComprobanteDTO();
		f.setComprobante(1);
		f.setTipoDoc("FC");
		f.setSubtipoDoc("fac");
		f.setVersion("4.0");
		f.setSerie("A");
		f.setFolio("45");
		f.setFolioDoc("123");
		f.setFecha("2026-12-10T10:00:00");
		f.setSello("U2VsbG8gZGUgbGEgZmFjdHVyYQ==");
		f.setCertificado("MIIF");
		f.setFormaDePago("03");
		f.setSubtotal("1,500.00");
		f.setDescuento("0.00");
		f.setMoneda("MXN");
		f.setTotal("1,740.00");
		f.setTipodecomprobante("I");
		f.setExportacion("01");
		f.setMetodoDePago("PUE");
		f.setLugarExpedicion("91700");
		f.setRfcEmisor("EKU9003173C9");
		f.setNombreEmisor("ESCUELA KEMPER URGATE");
		f.setClaveRegimen("601");
		f.setRfcReceptor("URE180429TM6");
		f.setNombreReceptor("UNIVERSIDAD ROBOTICA ESPAÑOLA");
		f.setCodigoPostalReceptor("86991");
		f.setClaveRegimenReceptor("601");
		f.setUsoCFDI("G03");
		f.setTotalImpuestosTrasladados("240.00");
		ComprobanteRelacDTO relacion = new ComprobanteRelacDTO();
		relacion.setTipoRelacion("04");
		relacion.setUUID("5FB2822E-396D-4725-8521-CDC4BDD20CCF");
		f.relaciones.add(relacion);
		// 1,000.00 + 500.00 gives the 1,500.00 subtotal, and IVA at 0.16 gives 160.00 and 80.00,
		// totalling 240.00.
		f.conceptos.add(concepto("Servicio portuario", "1,000.00", "160.00"));
		f.conceptos.add(concepto("Maniobras", "500.00", "80.00"));
		// Los traslados agrupados del comprobante van en cada concepto
		CfdImpuestosAgrupadosDTO agrupado = new CfdImpuestosAgrupadosDTO();
		// A single grouped-tax object with base 1500.00 and amount 240.00 is added to both
		// concepts. The header Traslado asserted in the tests has that base.
		impuesto(agrupado, "1500.00", "240.00");
		for (CfdConceptosDTO c : f.conceptos)
			c.getLstTrasladosAgrupados().add(agrupado);
		return f;
	}

	private static CfdConceptosDTO concepto(String descripcion, String importe, String iva) {
		CfdConceptosDTO c = new CfdConceptosDTO();
		c.setClaveSatProdServ("78141500");
		c.setCantidad(BigDecimal.ONE);
		c.setClaveSatUnidades("E48");
		c.setDescripcion(descripcion);
		c.setValorUnitario(importe);
		c.setImporte(importe);
		c.setTasaTrasladado("0.160000");
		// impuesto returns the object it fills, so a new tax can be created and added in one
		// expression.
		c.getLstTraslados().add(impuesto(new CfdImpuestosDTO(), importe, iva));
		return c;
	}

	private static CfdImpuestosDTO impuesto(CfdImpuestosDTO i, String base, String importe) {
		i.setBase(base);
		i.setImpuesto("002");
		i.setTipoFactor("Tasa");
		i.setTasaCuota("0.160000");
		i.setImporte(importe);
		return i;
	}

	public static Element raiz(String rutaXml) throws Exception {
		Document doc = new SAXBuilder().build(new File(rutaXml));
		return doc.getRootElement();
	}

	/** Base de datos nueva (sustituto de Oracle) con el esquema y los alias. */
	public static Connection baseDatos(String nombre) throws SQLException {
		Connection con = DriverManager.getConnection(String.format(URL_BD, nombre));
		// Autocommit is off. Each test's inserts stay in its own uncommitted transaction until the
		// connection closes in @After.
		con.setAutoCommit(false);
		return con;
	}
}
