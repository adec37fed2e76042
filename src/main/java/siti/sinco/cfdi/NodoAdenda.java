package siti.sinco.cfdi;

import java.util.Vector;

import siti.sinco.cfdi.dto.AtributoAdenda;

/**
 * Nodo de la adenda: nombre, nodo padre (null en la raíz) y atributos.
 */
public class NodoAdenda {

	private String nombre;
	private NodoAdenda nodoPadre;
	public Vector<AtributoAdenda> atributos = new Vector<AtributoAdenda>();

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public NodoAdenda getNodoPadre() {
		return nodoPadre;
	}
	public void setNodoPadre(NodoAdenda nodoPadre) {
		this.nodoPadre = nodoPadre;
	}
}
