/*
 * Holds one tax line as text, plus the int number of its comprobante. ComplementoPagoXML writes
 * base, impuesto, tipoFactor, tasaCuota and importe unchanged into the DR tax attributes and skips
 * comprobante and tipoImpuesto, so those five must already be in final text form.
 */
package siti.sinco.cfdi.dto;

/**
 * Impuesto (traslado o retención) de un concepto o de un documento relacionado.
 */
public class CfdImpuestosDTO {

	/**
	 * An int, so an unset value reads as 0, not null.
	 */
	private int comprobante;
	private String tipoImpuesto;
	private String base;
	private String impuesto;
	private String tipoFactor;
	private String tasaCuota;
	private String importe;

	public int getComprobante() {
		return comprobante;
	}
	public void setComprobante(int comprobante) {
		this.comprobante = comprobante;
	}

	public String getTipoImpuesto() {
		return tipoImpuesto;
	}
	public void setTipoImpuesto(String tipoImpuesto) {
		this.tipoImpuesto = tipoImpuesto;
	}

	public String getBase() {
		return base;
	}
	public void setBase(String base) {
		this.base = base;
	}

	public String getImpuesto() {
		return impuesto;
	}
	public void setImpuesto(String impuesto) {
		this.impuesto = impuesto;
	}

	public String getTipoFactor() {
		return tipoFactor;
	}
	public void setTipoFactor(String tipoFactor) {
		this.tipoFactor = tipoFactor;
	}

	public String getTasaCuota() {
		return tasaCuota;
	}
	public void setTasaCuota(String tasaCuota) {
		this.tasaCuota = tasaCuota;
	}

	public String getImporte() {
		return importe;
	}
	public void setImporte(String importe) {
		this.importe = importe;
	}
}
