/*
 * Holds the data of one CFDI to cancel as four text fields: the UUID, the issuer RFC, a
 * substitution UUID and a SAT cancellation key. No field is checked or given a default, so each
 * stays null until set.
 */
package siti.sinco.cfdi.dto;

/**
 * Datos de un CFDI a cancelar.
 */
public class CFDICanceladosDTO {

	private String uuid;
	private String rfcEmisor;
	private String uuid_sustitucion;
	private String clavesatcancelacion;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getRfcEmisor() {
		return rfcEmisor;
	}
	public void setRfcEmisor(String rfcEmisor) {
		this.rfcEmisor = rfcEmisor;
	}

	public String getUuid_sustitucion() {
		return uuid_sustitucion;
	}
	public void setUuid_sustitucion(String uuid_sustitucion) {
		this.uuid_sustitucion = uuid_sustitucion;
	}

	public String getClavesatcancelacion() {
		return clavesatcancelacion;
	}
	public void setClavesatcancelacion(String clavesatcancelacion) {
		this.clavesatcancelacion = clavesatcancelacion;
	}
}
