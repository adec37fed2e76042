/*
 * Runs CfdEmisionDAO against an in-memory H2 database in Oracle mode, created fresh for each test.
 * Setup inserts one client with an email (7) and three comprobantes: invoice 1 for client 7 dated
 * four days ago, invoice 2 for client 8 from 2025, and payroll 3 for client 7 from January 2025.
 * The tests call the insert procedures, PDF path updates and listings, then read the tables back
 * through BDUtil.
 */
package siti.sinco.cfdi.dao;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.time.Year;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import siti.conexion.BDUtil;
import siti.sinco.cfdi.CFDenXML;
import siti.sinco.cfdi.Datos;
import siti.sinco.cfdi.dto.CfdEmisionDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;

public class CfdEmisionDAOTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private Connection con;
	private BDUtil bd;
	private final CfdEmisionDAO dao = new CfdEmisionDAO();

	@Before
	public void abre() throws Exception {
		// nanoTime makes the database name unique, so no test sees rows left by another.
		con = Datos.baseDatos("emision" + System.nanoTime());
		bd = new BDUtil(con);
		bd.ejecutaSentencia("INSERT INTO clientes_datosFiscales VALUES (7, 'pagos@cliente.mx')");
		comprobante(1, 7, "FC", "SYSDATE - 4", "U-1", "E:\\CFDConnect\\2026\\12\\01\\CFDI\\CFDi_1.xml");
		comprobante(2, 8, "FC", "TIMESTAMP '2025-06-15 10:00:00'", "U-2", "D:\\Otro\\2026\\12\\01\\CFDI\\CFDi_2.xml");
		comprobante(3, 7, "NM", "TIMESTAMP '2025-01-10 18:00:00'", "U-3", "E:\\CFDConnect\\2025\\01\\10\\CFDI\\CFDi_3.xml");
	}

	/**
	 * fecha is pasted in as a raw SQL expression, such as SYSDATE - 4. Folio is 4 followed by the
	 * number and folioDoc is 12 followed by it, so row 1 becomes idfactura 41-121.
	 */
	private void comprobante(int numero, int cliente, String tipo, String fecha, String uuid, String ruta) throws Exception {
		bd.ejecutaSentencia("INSERT INTO comprobantes (comprobante, cliente, tipoDoc, subtipoDoc, version, serie, folio, folioDoc, "
				+ "fecha, rfcEmisor, rfcReceptor, subtotal, totalImpuestosTrasladados, total, uuid, fechaTimbrado, rutaCfd) VALUES ("
				+ numero + ", " + cliente + ", '" + tipo + "', 'fac', '4.0', 'A', '4" + numero + "', '12" + numero + "', " + fecha
				+ ", 'EKU9003173C9', 'URE180429TM6', '100.00', '16.00', '116.00', '" + uuid + "', '2026-12-01T10:05:00', '" + ruta + "')");
	}

	@After
	public void cierra() throws Exception {
		con.close();
	}

	private String uno(String consulta) throws Exception {
		// Returns the first column of the first row as a string.
		return bd.getResultadosQuery(consulta).getRenglon(0)[0];
	}

	@Test
	public void insertaLaEmisionConElOriginalYElCfdi() throws Exception {
		ComprobanteDTO f = Datos.factura();
		f.setTotal("1,740.00");
		CFDenXML xml = new CFDenXML(f, Datos.configuracion(carpeta.getRoot()), 0, "FC");
		xml.generarXML("selloOriginal", 0);
		// The row's archivofuente must hold the original's text (selloOriginal) and cfd the
		// stamped text (selloCfdi). Both files are written before the insert.
		f.setRutaCdfi(xml.generarXML("selloCfdi", 1));
		dao.insertaCfdiEmision(bd, f);
		String[] renglon = bd.getResultadosQuery("SELECT idfactura, total, archivofuente, cfd FROM cfd_emision").getRenglon(0);
		assertEquals("45-123", renglon[0]);
		assertEquals("1740.00", renglon[1]);
		assertTrue(renglon[2].contains("Sello=\"selloOriginal\""));
		assertTrue(renglon[3].contains("Sello=\"selloCfdi\""));
		// Scans this process's open descriptors, which exist only on Linux, to check that no XML
		// file under the temporary folder is left open.
		try (DirectoryStream<Path> abiertos = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path abierto : abiertos)
				assertFalse("los XML leídos se cierran", Files.readSymbolicLink(abierto).startsWith(carpeta.getRoot().getCanonicalPath()));
		}

		// Cobro sin archivo ORIGINAL: el renglón se inserta sin textos
		f.setSubtipoDoc("cob");
		f.setRutaCdfi(carpeta.getRoot() + File.separator + "CFDI" + File.separator + "CFDi_1.xml");
		dao.insertaCfdiEmision(bd, f);
		// For the cobro, idfactura is serie plus folioDoc (A123) rather than folio-folioDoc
		// (45-123).
		renglon = bd.getResultadosQuery("SELECT idfactura, archivofuente, cfd FROM cfd_emision WHERE idfactura = 'A123'").getRenglon(0);
		assertNull(renglon[1]);
		assertNull(renglon[2]);
	}

	@Test
	public void procedimientosDeUnComprobanteYRutaDelPdf() throws Exception {
		// Comprobante 1 (FC) goes to cfd_emision and comprobante 3 (NM) to cfdi_emision_nomina, as
		// the queries below check.
		dao.insertaCfdiEmision2(bd, 1);
		dao.insertaCfdiEmisionNomina(bd, 3);
		dao.insertaCfdiCustomData2(bd, 1);
		dao.insertaCfdiCustomDataNomina(bd, 3);
		ComprobanteDTO f = Datos.factura();
		f.setFechaTimbrado("2026-12-10T10:05:00");
		dao.insertaCfdiCustomData(bd, f);
		assertEquals("41-121", uno("SELECT idfactura FROM cfd_emision WHERE uuid = 'U-1'"));
		assertEquals("43-123", uno("SELECT idfactura FROM cfdi_emision_nomina WHERE uuid = 'U-3'"));
		// One custom-data row comes from comprobante 1 (41-121) and one from the invoice DTO
		// (45-123).
		assertEquals("2", uno("SELECT COUNT(*) FROM cfd_custom_data WHERE idfactura IN ('41-121', '45-123')"));
		assertEquals("fac", uno("SELECT tipo_documento FROM cfdi_custom_data_nomina WHERE comprobante = 3"));

		// The last argument picks the table: NM updates the payroll table and FC updates
		// cfd_emision.
		dao.actualizarRutaPDF(bd, "U-3", "E:\\PDF\\CFDi_3.pdf", "NM");
		dao.actualizarRutaPDF(bd, "U-1", "E:\\PDF\\CFDi_1.pdf", "FC");
		assertEquals("E:\\PDF\\CFDi_3.pdf", uno("SELECT rutapdf FROM cfdi_emision_nomina WHERE uuid = 'U-3'"));
		assertEquals("E:\\PDF\\CFDi_1.pdf", uno("SELECT rutapdf FROM cfd_emision WHERE uuid = 'U-1'"));
	}

	private static String uuids(ArrayList<CfdEmisionDTO> lista) {
		StringBuilder uuids = new StringBuilder();
		for (CfdEmisionDTO e : lista)
			uuids.append(e.getUUID()).append(' ');
		return uuids.toString().trim();
	}

	@Test
	public void listados() throws Exception {
		for (int c = 1; c <= 3; c++)
			dao.insertaCfdiEmision2(bd, c);
		bd.ejecutaSentencia("UPDATE cfd_emision SET cancelado = 'S' WHERE uuid = 'U-2'");

		// Rows 1 and 2 both have 2026\12\01 in their path, yet only U-1 comes back.
		ArrayList<CfdEmisionDTO> pdf = dao.getCfdEmisionPDF(bd, "2026\\12\\01");
		assertEquals("U-1", uuids(pdf));
		assertEquals("116.00", pdf.get(0).getTOTAL());
		assertEquals("N", pdf.get(0).getCANCELADO());
		assertEquals("U-1 U-2 U-3", uuids(dao.getListadoCFDEmision(bd, Year.now().toString())));
		// No row matches 1999, so the list is empty.
		assertEquals("", uuids(dao.getListadoCFDEmision(bd, "1999")));

		// With no filters, only the row emitted four days ago is returned. S returns the cancelled
		// U-2 instead.
		assertEquals("hace cuatro días", "U-1", uuids(dao.getCFDISAComprobarEnElSAT(bd, null, null, null)));
		assertEquals("U-2", uuids(dao.getCFDISAComprobarEnElSAT(bd, "S", null, null)));
		ArrayList<CfdEmisionDTO> rango = dao.getCFDISAComprobarEnElSAT(bd, null, "10 JAN 2025", "10 JAN 2025");
		assertEquals("U-3", uuids(rango));
		// The day name is padded to nine characters and followed by dd/MM/yyyy; 10 Jan 2025 prints
		// as FRIDAY then 10/01/2025.
		assertEquals("FRIDAY    10/01/2025", rango.get(0).getFECHA_EMISION());
		assertEquals("U-3", uuids(dao.getCFDISAComprobarEnElSAT(bd, null, "2025-01-10", null)));
		// Combining S with the date finds nothing, because U-3 is not cancelled.
		assertEquals("", uuids(dao.getCFDISAComprobarEnElSAT(bd, "S", "2025-01-10", null)));

		// Looks up by folioDoc 121 and serie A. The email comes from client 7's
		// clientes_datosFiscales row.
		ArrayList<CfdEmisionDTO> reenvio = CfdEmisionDAO.getCFDISAReenviarArchivos(bd, "121", "A");
		assertEquals("U-1", uuids(reenvio));
		assertEquals("pagos@cliente.mx", reenvio.get(0).getCorreoReceptor());
		// Comprobante 2 belongs to client 8, which has no clientes_datosFiscales row, so nothing
		// is returned.
		assertEquals("sin cliente en clientes_datosFiscales", "", uuids(CfdEmisionDAO.getCFDISAReenviarArchivos(bd, "122", "A")));
	}

	@Test
	public void doctoRelacionadoDelFolio() throws Exception {
		// A00012003 is stored as cobro 12 and partida 3.
		dao.insertaDoctoRelacionado(bd, "A00012003");
		assertEquals("12", uno("SELECT cobro FROM doctos_relacionados"));
		assertEquals("3", uno("SELECT partida FROM doctos_relacionados"));
		try {
			dao.insertaDoctoRelacionado(bd, "A0001");
			fail("un folio corto llega a quien llama");
		} catch (StringIndexOutOfBoundsException e) {
			// The exception reaches the caller and the count stays at 1, so the short folio
			// inserts no row.
			assertEquals("1", uno("SELECT COUNT(*) FROM doctos_relacionados"));
		}
	}
}
