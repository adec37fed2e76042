/*
 * Holds one payment of a payment complement as plain fields with getters and setters, plus an
 * optional totals object and a list of related documents. Nothing here validates, converts or
 * computes values. Amounts, dates and rates are kept as text exactly as set, so formatting them is
 * up to the caller.
 */
package siti.sinco.cfdi.dto;

import java.util.ArrayList;

/**
 * Pago del complemento de pagos con sus documentos relacionados y, en Pagos 2.0, sus totales.
 */
public class ComplementoPagoDTO {

	/**
	 * comprobante and pagoNum are primitive ints, so an instance where they were never set reports
	 * 0 rather than null.
	 */
	private int comprobante;
	private int pagoNum;
	private String versionPago;
	private String fechaPago;
	private String formaDePagoP;
	private String monedaP;
	private String tipoCambioP;
	private String monto;
	private String numOperacion;
	private String rfcEmisorCtaOrd;
	private String nomBancoOrdExt;
	private String ctaOrdenante;
	private String rfcEmisorCtaBen;
	private String ctaBeneficiario;
	private String emisRecep;
	private String bancoReceptor;
	/**
	 * Stays null until setTotales is called, so readers have to handle a payment with no totals
	 * attached.
	 */
	private Sat_ComplementoPagoTotalesDTO totales;
	/**
	 * Starts as an empty list, so a new payment with no related documents yields size 0 rather
	 * than null.
	 */
	private ArrayList<DoctoRelacionadoPagoDTO> lstDoctoRelacPago = new ArrayList<DoctoRelacionadoPagoDTO>();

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

	public String getVersionPago() {
		return versionPago;
	}
	public void setVersionPago(String versionPago) {
		this.versionPago = versionPago;
	}

	public String getFechaPago() {
		return fechaPago;
	}
	public void setFechaPago(String fechaPago) {
		this.fechaPago = fechaPago;
	}

	public String getFormaDePagoP() {
		return formaDePagoP;
	}
	public void setFormaDePagoP(String formaDePagoP) {
		this.formaDePagoP = formaDePagoP;
	}

	public String getMonedaP() {
		return monedaP;
	}
	public void setMonedaP(String monedaP) {
		this.monedaP = monedaP;
	}

	public String getTipoCambioP() {
		return tipoCambioP;
	}
	public void setTipoCambioP(String tipoCambioP) {
		this.tipoCambioP = tipoCambioP;
	}

	public String getMonto() {
		return monto;
	}
	public void setMonto(String monto) {
		this.monto = monto;
	}

	public String getNumOperacion() {
		return numOperacion;
	}
	public void setNumOperacion(String numOperacion) {
		this.numOperacion = numOperacion;
	}

	public String getRfcEmisorCtaOrd() {
		return rfcEmisorCtaOrd;
	}
	public void setRfcEmisorCtaOrd(String rfcEmisorCtaOrd) {
		this.rfcEmisorCtaOrd = rfcEmisorCtaOrd;
	}

	public String getNomBancoOrdExt() {
		return nomBancoOrdExt;
	}
	public void setNomBancoOrdExt(String nomBancoOrdExt) {
		this.nomBancoOrdExt = nomBancoOrdExt;
	}

	public String getCtaOrdenante() {
		return ctaOrdenante;
	}
	public void setCtaOrdenante(String ctaOrdenante) {
		this.ctaOrdenante = ctaOrdenante;
	}

	public String getRfcEmisorCtaBen() {
		return rfcEmisorCtaBen;
	}
	public void setRfcEmisorCtaBen(String rfcEmisorCtaBen) {
		this.rfcEmisorCtaBen = rfcEmisorCtaBen;
	}

	public String getCtaBeneficiario() {
		return ctaBeneficiario;
	}
	public void setCtaBeneficiario(String ctaBeneficiario) {
		this.ctaBeneficiario = ctaBeneficiario;
	}

	public String getEmisRecep() {
		return emisRecep;
	}
	public void setEmisRecep(String emisRecep) {
		this.emisRecep = emisRecep;
	}

	public String getBancoReceptor() {
		return bancoReceptor;
	}
	public void setBancoReceptor(String bancoReceptor) {
		this.bancoReceptor = bancoReceptor;
	}

	public Sat_ComplementoPagoTotalesDTO getTotales() {
		return totales;
	}
	public void setTotales(Sat_ComplementoPagoTotalesDTO totales) {
		this.totales = totales;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to the returned list changes this
	 * payment's documents directly.
	 */
	public ArrayList<DoctoRelacionadoPagoDTO> getLstDoctoRelacPago() {
		return lstDoctoRelacPago;
	}
	/**
	 * Replaces the whole list reference. Passing null makes later getLstDoctoRelacPago calls
	 * return null instead of the default empty list.
	 */
	public void setLstDoctoRelacPago(ArrayList<DoctoRelacionadoPagoDTO> lstDoctoRelacPago) {
		this.lstDoctoRelacPago = lstDoctoRelacPago;
	}
}
