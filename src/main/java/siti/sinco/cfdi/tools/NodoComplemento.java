/*
 * Carries the TimbreFiscalDigital attributes as plain strings, as CfdiCliente.leerNodo returns
 * them. The example copies every attribute except selloCFD onto the ComprobanteDTO before writing
 * the stamped CFDI.
 */
package siti.sinco.cfdi.tools;

/**
 * Atributos del TimbreFiscalDigital que lee CfdiCliente.leerNodo.
 */
public class NodoComplemento {

	private String version;
	private String UUID;
	private String fechaTimbrado;
	/**
	 * The example never copies this one. The stamped XML takes its SelloCFD from the comprobante's
	 * own sello.
	 */
	private String selloCFD;
	private String noCertificadoSAT;
	private String selloSAT;
	private String rfcProvCertif;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public String getUUID() {
		return UUID;
	}
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getFechaTimbrado() {
		return fechaTimbrado;
	}
	public void setFechaTimbrado(String fechaTimbrado) {
		this.fechaTimbrado = fechaTimbrado;
	}

	public String getSelloCFD() {
		return selloCFD;
	}
	public void setSelloCFD(String selloCFD) {
		this.selloCFD = selloCFD;
	}

	public String getNoCertificadoSAT() {
		return noCertificadoSAT;
	}
	public void setNoCertificadoSAT(String noCertificadoSAT) {
		this.noCertificadoSAT = noCertificadoSAT;
	}

	public String getSelloSAT() {
		return selloSAT;
	}
	public void setSelloSAT(String selloSAT) {
		this.selloSAT = selloSAT;
	}

	public String getRfcProvCertif() {
		return rfcProvCertif;
	}
	public void setRfcProvCertif(String rfcProvCertif) {
		this.rfcProvCertif = rfcProvCertif;
	}
}
