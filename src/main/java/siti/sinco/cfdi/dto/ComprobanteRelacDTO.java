/*
 * Pairs a relation type with a UUID as two strings, both null until set and never checked here.
 */
package siti.sinco.cfdi.dto;

/**
 * CFDI relacionado con el comprobante.
 */
public class ComprobanteRelacDTO {

	private String tipoRelacion;
	private String UUID;

	public String getTipoRelacion() {
		return tipoRelacion;
	}
	public void setTipoRelacion(String tipoRelacion) {
		this.tipoRelacion = tipoRelacion;
	}

	public String getUUID() {
		return UUID;
	}
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}
}
