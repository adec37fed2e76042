package siti.sinco.cfdi.dto;

/**
 * Atributo de un nodo de la adenda.
 */
public class AtributoAdenda {

	private String nombre;
	private String valor;

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}
}
