/*
 * Holds the payment totals as twelve strings with plain accessors. Every value, including the
 * comprobante key, is text that is stored and returned unchanged, and none of them is summed or
 * checked here.
 */
package siti.sinco.cfdi.dto;

/**
 * Totales del complemento de Pagos 2.0.
 */
public class Sat_ComplementoPagoTotalesDTO {

	/**
	 * Unlike the int comprobante in ComplementoPagoDTO, this key is a String, so moving it between
	 * the two means converting, for example 42 to "42".
	 */
	private String comprobante;
	/**
	 * The three withholding totals are separate strings and are not derived from the related
	 * documents' tax lists.
	 */
	private String totalRetencionesIVA;
	private String totalRetencionesISR;
	private String totalRetencionesIEPS;
	/**
	 * Transfers come in base and tax pairs for the 16, 8 and 0 rates. Nothing checks that a tax
	 * matches its base times the rate, for example base "100.00" with tax "16.00".
	 */
	private String totalTrasladosBaseIVA16;
	private String totalTrasladosImpuestoIVA16;
	private String totalTrasladosBaseIVA8;
	private String totalTrasladosImpuestoIVA8;
	private String totalTrasladosBaseIVA0;
	private String totalTrasladosImpuestoIVA0;
	/**
	 * The exempt group has only a base field and no tax counterpart.
	 */
	private String totalTrasladosBaseIVAExento;
	/**
	 * montoTotalPagos is not computed from the payments' monto values, so whoever fills this
	 * object must set it.
	 */
	private String montoTotalPagos;

	public String getComprobante() {
		return comprobante;
	}
	public void setComprobante(String comprobante) {
		this.comprobante = comprobante;
	}

	public String getTotalRetencionesIVA() {
		return totalRetencionesIVA;
	}
	public void setTotalRetencionesIVA(String totalRetencionesIVA) {
		this.totalRetencionesIVA = totalRetencionesIVA;
	}

	public String getTotalRetencionesISR() {
		return totalRetencionesISR;
	}
	public void setTotalRetencionesISR(String totalRetencionesISR) {
		this.totalRetencionesISR = totalRetencionesISR;
	}

	public String getTotalRetencionesIEPS() {
		return totalRetencionesIEPS;
	}
	public void setTotalRetencionesIEPS(String totalRetencionesIEPS) {
		this.totalRetencionesIEPS = totalRetencionesIEPS;
	}

	public String getTotalTrasladosBaseIVA16() {
		return totalTrasladosBaseIVA16;
	}
	public void setTotalTrasladosBaseIVA16(String totalTrasladosBaseIVA16) {
		this.totalTrasladosBaseIVA16 = totalTrasladosBaseIVA16;
	}

	public String getTotalTrasladosImpuestoIVA16() {
		return totalTrasladosImpuestoIVA16;
	}
	public void setTotalTrasladosImpuestoIVA16(String totalTrasladosImpuestoIVA16) {
		this.totalTrasladosImpuestoIVA16 = totalTrasladosImpuestoIVA16;
	}

	public String getTotalTrasladosBaseIVA8() {
		return totalTrasladosBaseIVA8;
	}
	public void setTotalTrasladosBaseIVA8(String totalTrasladosBaseIVA8) {
		this.totalTrasladosBaseIVA8 = totalTrasladosBaseIVA8;
	}

	public String getTotalTrasladosImpuestoIVA8() {
		return totalTrasladosImpuestoIVA8;
	}
	public void setTotalTrasladosImpuestoIVA8(String totalTrasladosImpuestoIVA8) {
		this.totalTrasladosImpuestoIVA8 = totalTrasladosImpuestoIVA8;
	}

	public String getTotalTrasladosBaseIVA0() {
		return totalTrasladosBaseIVA0;
	}
	public void setTotalTrasladosBaseIVA0(String totalTrasladosBaseIVA0) {
		this.totalTrasladosBaseIVA0 = totalTrasladosBaseIVA0;
	}

	public String getTotalTrasladosImpuestoIVA0() {
		return totalTrasladosImpuestoIVA0;
	}
	public void setTotalTrasladosImpuestoIVA0(String totalTrasladosImpuestoIVA0) {
		this.totalTrasladosImpuestoIVA0 = totalTrasladosImpuestoIVA0;
	}

	public String getTotalTrasladosBaseIVAExento() {
		return totalTrasladosBaseIVAExento;
	}
	public void setTotalTrasladosBaseIVAExento(String totalTrasladosBaseIVAExento) {
		this.totalTrasladosBaseIVAExento = totalTrasladosBaseIVAExento;
	}

	public String getMontoTotalPagos() {
		return montoTotalPagos;
	}
	public void setMontoTotalPagos(String montoTotalPagos) {
		this.montoTotalPagos = montoTotalPagos;
	}
}
