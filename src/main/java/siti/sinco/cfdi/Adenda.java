package siti.sinco.cfdi;

import java.util.Vector;

/**
 * Adenda de un comprobante: prefijo (tipo) y namespace de sus nodos, y los nodos. El primer nodo
 * es la raíz, que se escribe como Factura; los demás cuelgan de su nodo padre.
 */
public class Adenda {

	private String tipo;
	private String namespace;
	public Vector<NodoAdenda> nodos = new Vector<NodoAdenda>();

	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
}
