package siti.conexion;

import java.util.ArrayList;

/**
 * Resultado de una consulta de BDUtil: cada renglón como un arreglo de textos.
 */
public class BDResultados {

	private int cuentaColumnas;
	private ArrayList<String[]> renglones = new ArrayList<String[]>();

	public BDResultados(int cuentaColumnas) {
		this.cuentaColumnas = cuentaColumnas;
	}

	public void agregaRenglon(String[] renglon) {
		renglones.add(renglon);
	}
	public int getCuentaColumnas() {
		return cuentaColumnas;
	}
	public int getCuentaRenglones() {
		return renglones.size();
	}
	public String[] getRenglon(int renglon) {
		return renglones.get(renglon);
	}
}
