/*
 * Carries one line of a comprobante: product and unit keys, quantity, text amounts and four tax
 * lists, two per concept and two grouped. Only cantidad is a BigDecimal; valorUnitario, importe
 * and descuento stay text. The lists start empty, so a getter returns an empty list until
 * something is added.
 */
package siti.sinco.cfdi.dto;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Concepto de un comprobante con sus impuestos por concepto y los agrupados.
 */
public class CfdConceptosDTO {

	private String claveSatProdServ;
	private String noIdentificacion;
	/**
	 * Unlike the amount fields, this is a BigDecimal, so arithmetic on it needs no format removal;
	 * it is null when unset.
	 */
	private BigDecimal cantidad;
	private String claveSatUnidades;
	private String descripcion;
	private String valorUnitario;
	private String importe;
	private String descuento;
	/**
	 * A single tasa held apart from the lstTraslados entries; the class does not keep the two in
	 * step.
	 */
	private String tasaTrasladado;
	/**
	 * The getters return these same list objects, so a caller that adds to a returned list changes
	 * this concept directly.
	 */
	private ArrayList<CfdImpuestosDTO> lstTraslados = new ArrayList<CfdImpuestosDTO>();
	private ArrayList<CfdImpuestosDTO> lstRetenciones = new ArrayList<CfdImpuestosDTO>();
	/**
	 * The grouped lists use CfdImpuestosAgrupadosDTO, which adds no fields to CfdImpuestosDTO;
	 * only the list an entry sits in tells per-concept and grouped taxes apart.
	 */
	private ArrayList<CfdImpuestosAgrupadosDTO> lstTrasladosAgrupados = new ArrayList<CfdImpuestosAgrupadosDTO>();
	private ArrayList<CfdImpuestosAgrupadosDTO> lstRetencionesAgrupadas = new ArrayList<CfdImpuestosAgrupadosDTO>();

	public String getClaveSatProdServ() {
		return claveSatProdServ;
	}
	public void setClaveSatProdServ(String claveSatProdServ) {
		this.claveSatProdServ = claveSatProdServ;
	}

	public String getNoIdentificacion() {
		return noIdentificacion;
	}
	public void setNoIdentificacion(String noIdentificacion) {
		this.noIdentificacion = noIdentificacion;
	}

	public BigDecimal getCantidad() {
		return cantidad;
	}
	public void setCantidad(BigDecimal cantidad) {
		this.cantidad = cantidad;
	}

	public String getClaveSatUnidades() {
		return claveSatUnidades;
	}
	public void setClaveSatUnidades(String claveSatUnidades) {
		this.claveSatUnidades = claveSatUnidades;
	}

	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getValorUnitario() {
		return valorUnitario;
	}
	public void setValorUnitario(String valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public String getImporte() {
		return importe;
	}
	public void setImporte(String importe) {
		this.importe = importe;
	}

	public String getDescuento() {
		return descuento;
	}
	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}

	public String getTasaTrasladado() {
		return tasaTrasladado;
	}
	public void setTasaTrasladado(String tasaTrasladado) {
		this.tasaTrasladado = tasaTrasladado;
	}

	public ArrayList<CfdImpuestosDTO> getLstTraslados() {
		return lstTraslados;
	}
	/**
	 * Stores the given list itself; passing null makes the getter return null instead of an empty
	 * list.
	 */
	public void setLstTraslados(ArrayList<CfdImpuestosDTO> lstTraslados) {
		this.lstTraslados = lstTraslados;
	}

	public ArrayList<CfdImpuestosDTO> getLstRetenciones() {
		return lstRetenciones;
	}
	public void setLstRetenciones(ArrayList<CfdImpuestosDTO> lstRetenciones) {
		this.lstRetenciones = lstRetenciones;
	}

	public ArrayList<CfdImpuestosAgrupadosDTO> getLstTrasladosAgrupados() {
		return lstTrasladosAgrupados;
	}
	public void setLstTrasladosAgrupados(ArrayList<CfdImpuestosAgrupadosDTO> lstTrasladosAgrupados) {
		this.lstTrasladosAgrupados = lstTrasladosAgrupados;
	}

	public ArrayList<CfdImpuestosAgrupadosDTO> getLstRetencionesAgrupadas() {
		return lstRetencionesAgrupadas;
	}
	public void setLstRetencionesAgrupadas(ArrayList<CfdImpuestosAgrupadosDTO> lstRetencionesAgrupadas) {
		this.lstRetencionesAgrupadas = lstRetencionesAgrupadas;
	}
}
