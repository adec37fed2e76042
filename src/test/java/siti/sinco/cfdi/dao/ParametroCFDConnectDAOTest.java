/*
 * Checks that ParametroCFDConnectDAO.obtenparametro selects by both parameter name and group, and
 * that it finds a name containing a quote.
 */
package siti.sinco.cfdi.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import org.junit.Test;

import siti.conexion.BDUtil;
import siti.sinco.cfdi.Datos;

public class ParametroCFDConnectDAOTest {

	@Test
	public void leeElValorDelParametroDeSuGrupo() throws Exception {
		try (Connection con = Datos.baseDatos("parametro")) {
			BDUtil bd = new BDUtil(con);
			bd.ejecutaSentencia("INSERT INTO parametro VALUES ('RUTA_PDF', 'CFDI', 'E:\\CFDConnect\\PDF')");
			bd.ejecutaSentencia("INSERT INTO parametro VALUES ('RUTA_PDF', 'NOMINA', 'E:\\Nomina')");
			// The doubled quote is SQL escaping, so the row stores D'ANGELO, which is looked up
			// below with a single quote.
			bd.ejecutaSentencia("INSERT INTO parametro VALUES ('D''ANGELO', 'CFDI', 'x')");
			ParametroCFDConnectDAO dao = new ParametroCFDConnectDAO();
			assertEquals("E:\\Nomina", dao.obtenparametro(bd, "RUTA_PDF", "NOMINA"));
			assertEquals("x", dao.obtenparametro(bd, "D'ANGELO", "CFDI"));
		}
	}
}
