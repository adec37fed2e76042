/*
 * Stores one payroll line as seven strings with plain accessors; nothing is computed, parsed or
 * checked.
 */
package siti.sinco.cfdi.dto;

/**
 * Percepción, deducción u otro pago (otrosPagos "1") de un recibo de nómina.
 * importeGravExen es el importe total; importeGravado e importeExento lo desglosan en las percepciones.
 */
public class Percepcion_DeduccionDTO {

	/**
	 * tipo, clave and concepto are free text, and the class does not restrict which codes they
	 * hold.
	 */
	private String tipo;
	private String clave;
	private String concepto;
	private String importeGravExen;
	/**
	 * The split is not checked against the total. With importeGravExen "100.00", the caller must
	 * set values such as "60.00" and "40.00" so that they agree.
	 */
	private String importeGravado;
	private String importeExento;
	/**
	 * Stored as text like the amounts, so it stays null unless set.
	 */
	private String otrosPagos;

	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getClave() {
		return clave;
	}
	public void setClave(String clave) {
		this.clave = clave;
	}

	public String getConcepto() {
		return concepto;
	}
	public void setConcepto(String concepto) {
		this.concepto = concepto;
	}

	public String getImporteGravExen() {
		return importeGravExen;
	}
	public void setImporteGravExen(String importeGravExen) {
		this.importeGravExen = importeGravExen;
	}

	public String getImporteGravado() {
		return importeGravado;
	}
	public void setImporteGravado(String importeGravado) {
		this.importeGravado = importeGravado;
	}

	public String getImporteExento() {
		return importeExento;
	}
	public void setImporteExento(String importeExento) {
		this.importeExento = importeExento;
	}

	public String getOtrosPagos() {
		return otrosPagos;
	}
	public void setOtrosPagos(String otrosPagos) {
		this.otrosPagos = otrosPagos;
	}
}
