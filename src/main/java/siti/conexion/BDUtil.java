package siti.conexion;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Acceso a la base de datos sobre la conexión que abre el programa.
 */
public class BDUtil {

	public Connection connection;

	public BDUtil(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Ejecuta una consulta y lee todos sus renglones como texto (null queda null).
	 */
	public BDResultados getResultadosQuery(String query) throws SQLException {
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(query)) {
			int columnas = rs.getMetaData().getColumnCount();
			BDResultados resultados = new BDResultados(columnas);
			while (rs.next()) {
				String[] renglon = new String[columnas];
				for (int c = 0; c < columnas; c++)
					renglon[c] = rs.getString(c + 1);
				resultados.agregaRenglon(renglon);
			}
			return resultados;
		}
	}

	/**
	 * Ejecuta una sentencia (INSERT, UPDATE, DELETE); el programa decide el commit.
	 */
	public int ejecutaSentencia(String sentencia) throws SQLException {
		try (Statement st = connection.createStatement()) {
			return st.executeUpdate(sentencia);
		}
	}
}
