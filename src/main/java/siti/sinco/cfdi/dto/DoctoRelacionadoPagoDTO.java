/*
 * Stores one related document of a payment: int keys, descriptive strings, amounts as text and two
 * tax lists. The lists start empty and are returned and replaced by reference, so callers fill
 * them through the getters or swap them with the setters. Nothing is validated or computed.
 */
package siti.sinco.cfdi.dto;

import java.util.ArrayList;

/**
 * Documento relacionado de un pago, con sus impuestos en Pagos 2.0.
 */
public class DoctoRelacionadoPagoDTO {

	/**
	 * comprobante and pagoNum repeat the same-named fields of ComplementoPagoDTO, but nothing here
	 * keeps the two in step. Like doctoNum, they read 0 when unset.
	 */
	private int comprobante;
	private int pagoNum;
	private int doctoNum;
	private String idDocumento;
	private String serie;
	private String folio;
	private String monedaDR;
	private String tipoCambioDR;
	private String metodoDePagoDR;
	/**
	 * numParcialidad is a String, not an int, so it is stored as given, such as "2", with no range
	 * check.
	 */
	private String numParcialidad;
	/**
	 * The three balance amounts are independent strings. This class does not check that
	 * impSaldoAnt minus impPagado equals impSaldoInsoluto, so a caller must keep "500.00",
	 * "200.00" and "300.00" consistent.
	 */
	private String impSaldoAnt;
	private String impPagado;
	private String impSaldoInsoluto;
	private String emisRecep;
	/**
	 * empNum, pagoNumProv and detPagNum are ints that read 0 when unset, which cannot be told
	 * apart from an explicit 0.
	 */
	private int empNum;
	private String sucClave;
	private int pagoNumProv;
	private int detPagNum;
	/**
	 * iva is an int, unlike the text amounts, so it defaults to 0 and cannot hold a fractional
	 * value.
	 */
	private int iva;
	private String objetoImpDR;
	/**
	 * Both tax lists start empty, so a document with no taxes yields size 0 rather than null.
	 */
	private ArrayList<CfdImpuestosDTO> listaImpuestosTrasladados = new ArrayList<CfdImpuestosDTO>();
	private ArrayList<CfdImpuestosDTO> listaImpuestosRetenidos = new ArrayList<CfdImpuestosDTO>();

	public int getComprobante() {
		return comprobante;
	}
	public void setComprobante(int comprobante) {
		this.comprobante = comprobante;
	}

	public int getPagoNum() {
		return pagoNum;
	}
	public void setPagoNum(int pagoNum) {
		this.pagoNum = pagoNum;
	}

	public int getDoctoNum() {
		return doctoNum;
	}
	public void setDoctoNum(int doctoNum) {
		this.doctoNum = doctoNum;
	}

	public String getIdDocumento() {
		return idDocumento;
	}
	public void setIdDocumento(String idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getSerie() {
		return serie;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getFolio() {
		return folio;
	}
	public void setFolio(String folio) {
		this.folio = folio;
	}

	public String getMonedaDR() {
		return monedaDR;
	}
	public void setMonedaDR(String monedaDR) {
		this.monedaDR = monedaDR;
	}

	public String getTipoCambioDR() {
		return tipoCambioDR;
	}
	public void setTipoCambioDR(String tipoCambioDR) {
		this.tipoCambioDR = tipoCambioDR;
	}

	public String getMetodoDePagoDR() {
		return metodoDePagoDR;
	}
	public void setMetodoDePagoDR(String metodoDePagoDR) {
		this.metodoDePagoDR = metodoDePagoDR;
	}

	public String getNumParcialidad() {
		return numParcialidad;
	}
	public void setNumParcialidad(String numParcialidad) {
		this.numParcialidad = numParcialidad;
	}

	public String getImpSaldoAnt() {
		return impSaldoAnt;
	}
	public void setImpSaldoAnt(String impSaldoAnt) {
		this.impSaldoAnt = impSaldoAnt;
	}

	public String getImpPagado() {
		return impPagado;
	}
	public void setImpPagado(String impPagado) {
		this.impPagado = impPagado;
	}

	public String getImpSaldoInsoluto() {
		return impSaldoInsoluto;
	}
	public void setImpSaldoInsoluto(String impSaldoInsoluto) {
		this.impSaldoInsoluto = impSaldoInsoluto;
	}

	public String getEmisRecep() {
		return emisRecep;
	}
	public void setEmisRecep(String emisRecep) {
		this.emisRecep = emisRecep;
	}

	public int getEmpNum() {
		return empNum;
	}
	public void setEmpNum(int empNum) {
		this.empNum = empNum;
	}

	public String getSucClave() {
		return sucClave;
	}
	public void setSucClave(String sucClave) {
		this.sucClave = sucClave;
	}

	public int getPagoNumProv() {
		return pagoNumProv;
	}
	public void setPagoNumProv(int pagoNumProv) {
		this.pagoNumProv = pagoNumProv;
	}

	public int getDetPagNum() {
		return detPagNum;
	}
	public void setDetPagNum(int detPagNum) {
		this.detPagNum = detPagNum;
	}

	public int getIva() {
		return iva;
	}
	public void setIva(int iva) {
		this.iva = iva;
	}

	public String getObjetoImpDR() {
		return objetoImpDR;
	}
	public void setObjetoImpDR(String objetoImpDR) {
		this.objetoImpDR = objetoImpDR;
	}

	/**
	 * Returns the stored list, not a copy, so adding to the result adds to this document's
	 * transferred taxes.
	 */
	public ArrayList<CfdImpuestosDTO> getListaImpuestosTrasladados() {
		return listaImpuestosTrasladados;
	}
	public void setListaImpuestosTrasladados(ArrayList<CfdImpuestosDTO> listaImpuestosTrasladados) {
		this.listaImpuestosTrasladados = listaImpuestosTrasladados;
	}

	public ArrayList<CfdImpuestosDTO> getListaImpuestosRetenidos() {
		return listaImpuestosRetenidos;
	}
	/**
	 * Replaces the list reference. After passing null, getListaImpuestosRetenidos returns null.
	 */
	public void setListaImpuestosRetenidos(ArrayList<CfdImpuestosDTO> listaImpuestosRetenidos) {
		this.listaImpuestosRetenidos = listaImpuestosRetenidos;
	}
}
