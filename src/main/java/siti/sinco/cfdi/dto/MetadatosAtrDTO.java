/*
 * Holds a flat set of strings plus one int copy count, each with a plain getter and setter and no
 * validation. Values are stored and returned as given, and they stay null, or 0 for noCopias,
 * until set.
 */
package siti.sinco.cfdi.dto;

/**
 * Metadatos del subtipo "atr" que se agregan al XML con conTimbrado 2.
 */
public class MetadatosAtrDTO {

	private String buque;
	private String claveNaviera;
	private String agenteNaviero;
	/**
	 * Both dates are plain strings. No format is enforced, and nothing compares fechaAtraque with
	 * fechaEntrega.
	 */
	private String fechaAtraque;
	private String fechaEntrega;
	/**
	 * tasaIva is text rather than a number, so a value such as "0.16" is returned exactly as set,
	 * with no parsing.
	 */
	private String tasaIva;
	private String folioSip;
	private String tipoFactura;
	/**
	 * The printer host and name are only stored; this class opens no connection.
	 */
	private String hostImpresora;
	private String nombreImpresora;
	/**
	 * An int, so an unset copy count reads 0, and nothing here rejects negative values.
	 */
	private int noCopias;
	/**
	 * leyendaRFC, referenciaBancaria and cuentaBancaria are free text with no format or length
	 * check.
	 */
	private String leyendaRFC;
	private String referenciaBancaria;
	private String cuentaBancaria;
	/**
	 * These five fields resemble values held in ComprobanteDTO and ComprobanteRelacDTO but are
	 * separate copies, so setting one here leaves those objects unchanged.
	 */
	private String regimenFiscal;
	private String metodoPago;
	private String formaPago;
	private String usoCFDI;
	private String tipoRelacion;

	public String getBuque() {
		return buque;
	}
	public void setBuque(String buque) {
		this.buque = buque;
	}

	public String getClaveNaviera() {
		return claveNaviera;
	}
	public void setClaveNaviera(String claveNaviera) {
		this.claveNaviera = claveNaviera;
	}

	public String getAgenteNaviero() {
		return agenteNaviero;
	}
	public void setAgenteNaviero(String agenteNaviero) {
		this.agenteNaviero = agenteNaviero;
	}

	public String getFechaAtraque() {
		return fechaAtraque;
	}
	public void setFechaAtraque(String fechaAtraque) {
		this.fechaAtraque = fechaAtraque;
	}

	public String getFechaEntrega() {
		return fechaEntrega;
	}
	public void setFechaEntrega(String fechaEntrega) {
		this.fechaEntrega = fechaEntrega;
	}

	public String getTasaIva() {
		return tasaIva;
	}
	public void setTasaIva(String tasaIva) {
		this.tasaIva = tasaIva;
	}

	public String getFolioSip() {
		return folioSip;
	}
	public void setFolioSip(String folioSip) {
		this.folioSip = folioSip;
	}

	public String getTipoFactura() {
		return tipoFactura;
	}
	public void setTipoFactura(String tipoFactura) {
		this.tipoFactura = tipoFactura;
	}

	public String getHostImpresora() {
		return hostImpresora;
	}
	public void setHostImpresora(String hostImpresora) {
		this.hostImpresora = hostImpresora;
	}

	public String getNombreImpresora() {
		return nombreImpresora;
	}
	public void setNombreImpresora(String nombreImpresora) {
		this.nombreImpresora = nombreImpresora;
	}

	public int getNoCopias() {
		return noCopias;
	}
	public void setNoCopias(int noCopias) {
		this.noCopias = noCopias;
	}

	public String getLeyendaRFC() {
		return leyendaRFC;
	}
	public void setLeyendaRFC(String leyendaRFC) {
		this.leyendaRFC = leyendaRFC;
	}

	public String getReferenciaBancaria() {
		return referenciaBancaria;
	}
	public void setReferenciaBancaria(String referenciaBancaria) {
		this.referenciaBancaria = referenciaBancaria;
	}

	public String getCuentaBancaria() {
		return cuentaBancaria;
	}
	public void setCuentaBancaria(String cuentaBancaria) {
		this.cuentaBancaria = cuentaBancaria;
	}

	public String getRegimenFiscal() {
		return regimenFiscal;
	}
	public void setRegimenFiscal(String regimenFiscal) {
		this.regimenFiscal = regimenFiscal;
	}

	public String getMetodoPago() {
		return metodoPago;
	}
	public void setMetodoPago(String metodoPago) {
		this.metodoPago = metodoPago;
	}

	public String getFormaPago() {
		return formaPago;
	}
	public void setFormaPago(String formaPago) {
		this.formaPago = formaPago;
	}

	public String getUsoCFDI() {
		return usoCFDI;
	}
	public void setUsoCFDI(String usoCFDI) {
		this.usoCFDI = usoCFDI;
	}

	public String getTipoRelacion() {
		return tipoRelacion;
	}
	public void setTipoRelacion(String tipoRelacion) {
		this.tipoRelacion = tipoRelacion;
	}
}
