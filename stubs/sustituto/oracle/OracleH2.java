package sustituto.oracle;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Sustituto (stubs/) de lo que la base Oracle tiene y H2 no: funciones de Oracle que los DAO usan
 * (TO_CHAR con máscaras de fecha, INSTR de cuatro argumentos, TO_NUMBER) y los
 * procedimientos de los paquetes BDPKGCFD y FACTURACION. oracle_h2.sql los registra con CREATE
 * ALIAS. Cada procedimiento inserta el renglón que dice su nombre; las formas de un argumento
 * toman los datos del comprobante de la tabla comprobantes.
 */
public class OracleH2 {

	/** TO_CHAR(fecha, máscara) con YYYY, YY, MM, DD y DAY (día en inglés, mayúsculas, a 9 letras). */
	public static String toChar(Timestamp fecha, String mascara) {
		if (fecha == null)
			return null;
		LocalDateTime f = fecha.toLocalDateTime();
		StringBuilder texto = new StringBuilder();
		String m = mascara.toUpperCase();
		for (int i = 0; i < m.length();) {
			if (m.startsWith("YYYY", i)) {
				texto.append(String.format("%04d", f.getYear())); i += 4;
			} else if (m.startsWith("YY", i)) {
				texto.append(String.format("%02d", f.getYear() % 100)); i += 2;
			} else if (m.startsWith("MM", i)) {
				texto.append(String.format("%02d", f.getMonthValue())); i += 2;
			} else if (m.startsWith("DAY", i)) {
				texto.append(String.format("%-9s", f.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toUpperCase())); i += 3;
			} else if (m.startsWith("DD", i)) {
				texto.append(String.format("%02d", f.getDayOfMonth())); i += 2;
			} else {
				texto.append(mascara.charAt(i)); i++;
			}
		}
		return texto.toString();
	}

	/** INSTR(texto, buscado, inicio, ocurrencia): posición (desde 1) de la ocurrencia, 0 si no está. */
	public static Integer instr(String texto, String buscado, int inicio, int ocurrencia) {
		if (texto == null || buscado == null)
			return null;
		int posicion = inicio - 2;
		for (int n = 0; n < ocurrencia; n++) {
			posicion = texto.indexOf(buscado, posicion + 1);
			if (posicion < 0)
				return 0;
		}
		return posicion + 1;
	}

	public static BigDecimal toNumber(String texto) {
		return texto == null ? null : new BigDecimal(texto.trim());
	}

	/** BDPKGCFD.Insertar_CFD_EMISION con los 25 datos que envía CfdEmisionDAO.insertaCfdiEmision. */
	public static void insertarCfdEmision(Connection con, String idfactura, String serie, String folio,
			String rfcEmisor, String nombreEmisor, String rfcReceptor, String nombreReceptor, String total,
			String iva, String subtotal, String fecha, String rutaCfd, String rutaInterpretado,
			String rutaOriginal, String tipoDocumento, String fechaTimbrado, String version, String uuid,
			String uuidRelacionado, String tipoRelacion, String usoCfdi, String confirmacionPac,
			String rutaPdf, String original, String cfdi) throws SQLException {
		ejecuta(con, "INSERT INTO cfd_emision (idfactura, serie, folio, rfcemisor, nombreemisor, rfcreceptor, "
				+ "nombrereceptor, total, iva, subtotal, fecha_emision, rutacfd, rutainterpretado, rutaoriginal, "
				+ "tipodocumento, fecha_timbrado, version, uuid, uuid_relacionado, tipo_relacion, uso_cfdi, "
				+ "confirmacion_pac, rutapdf, archivofuente, cfd) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				idfactura, serie, folio, rfcEmisor, nombreEmisor, rfcReceptor, nombreReceptor, total, iva, subtotal,
				fecha == null ? null : Timestamp.valueOf(LocalDateTime.parse(fecha)), rutaCfd, rutaInterpretado,
				rutaOriginal, tipoDocumento, fechaTimbrado, version, uuid, uuidRelacionado, tipoRelacion, usoCfdi,
				confirmacionPac, rutaPdf, original, cfdi);
	}

	/** BDPKGCFD.Insertar_CFD_EMISION de un comprobante, con sus datos de comprobantes. */
	public static void insertarCfdEmision(Connection con, int comprobante) throws SQLException {
		ejecuta(con, "INSERT INTO cfd_emision (idfactura, cliente, serie, folio, rfcemisor, nombreemisor, "
				+ "rfcreceptor, nombrereceptor, total, iva, subtotal, fecha_emision, rutacfd, tipodocumento, "
				+ "fecha_timbrado, version, uuid, uso_cfdi, rutapdf) "
				+ "SELECT CASE WHEN subtipoDoc = 'cob' THEN serie || folioDoc ELSE folio || '-' || folioDoc END, "
				+ "cliente, serie, folioDoc, rfcEmisor, nombreEmisor, rfcReceptor, nombreReceptor, total, "
				+ "totalImpuestosTrasladados, subtotal, fecha, rutaCfd, tipoDoc, fechaTimbrado, version, uuid, "
				+ "usoCFDI, rutaPDF FROM comprobantes WHERE comprobante = ?", comprobante);
	}

	/** BDPKGCFD.Insertar_CFDI_EMISION_Nomina de un comprobante. */
	public static void insertarCfdiEmisionNomina(Connection con, int comprobante) throws SQLException {
		ejecuta(con, "INSERT INTO cfdi_emision_nomina (comprobante, idfactura, serie, folio, rfcemisor, "
				+ "nombreemisor, rfcreceptor, nombrereceptor, total, fecha_emision, fecha_timbrado, uuid, rutacfd, "
				+ "rutapdf) SELECT comprobante, folio || '-' || folioDoc, serie, folioDoc, rfcEmisor, nombreEmisor, "
				+ "rfcReceptor, nombreReceptor, total, fecha, fechaTimbrado, uuid, rutaCfd, rutaPDF "
				+ "FROM comprobantes WHERE comprobante = ?", comprobante);
	}

	/**
	 * BDPKGCFD.InsertarCFD_custom_data con los 15 datos de CfdEmisionDAO.insertaCfdiCustomData;
	 * guarda los que no van vacíos: idfactura, folio, tipo de documento y fecha de timbrado.
	 */
	public static void insertarCfdCustomData(Connection con, String idfactura, String d2, String d3,
			String d4, String d5, String d6, String d7, String d8, String d9, String folio, String d11,
			String tipoDocumento, String d13, String d14, String fechaTimbrado) throws SQLException {
		ejecuta(con, "INSERT INTO cfd_custom_data (idfactura, folio, tipo_documento, fecha_timbrado) "
				+ "VALUES (?, ?, ?, ?)", idfactura, folio, tipoDocumento, fechaTimbrado);
	}

	/** BDPKGCFD.InsertarCFD_custom_data de un comprobante. */
	public static void insertarCfdCustomData(Connection con, int comprobante) throws SQLException {
		ejecuta(con, "INSERT INTO cfd_custom_data (idfactura, folio, tipo_documento, fecha_timbrado) "
				+ "SELECT folio || '-' || folioDoc, folio, subtipoDoc, fechaTimbrado FROM comprobantes "
				+ "WHERE comprobante = ?", comprobante);
	}

	/** BDPKGCFD.InsertarCFDI_custom_data_nom de un comprobante. */
	public static void insertarCfdiCustomDataNom(Connection con, int comprobante) throws SQLException {
		ejecuta(con, "INSERT INTO cfdi_custom_data_nomina (comprobante, idfactura, folio, tipo_documento, "
				+ "fecha_timbrado) SELECT comprobante, folio || '-' || folioDoc, folio, subtipoDoc, fechaTimbrado "
				+ "FROM comprobantes WHERE comprobante = ?", comprobante);
	}

	/** FACTURACION.insertaDoctoRelacionado: la partida de un cobro. */
	public static void insertaDoctoRelacionado(Connection con, int cobro, int partida) throws SQLException {
		ejecuta(con, "INSERT INTO doctos_relacionados (cobro, partida) VALUES (?, ?)", cobro, partida);
	}

	private static void ejecuta(Connection con, String sentencia, Object... valores) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(sentencia)) {
			for (int i = 0; i < valores.length; i++)
				ps.setObject(i + 1, valores[i]);
			ps.executeUpdate();
		}
	}
}
