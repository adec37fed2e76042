package org.datacontract.schemas._2004._07.Sat_Cfdi_Negocio_ConsultaCfdi_Servicio;

/**
 * Sustituto (stubs/) del acuse del servicio de consulta de CFDI del SAT.
 */
public class Acuse {

	private String codigoEstatus;
	private String estado;

	public Acuse(String codigoEstatus, String estado) {
		this.codigoEstatus = codigoEstatus;
		this.estado = estado;
	}

	public String getCodigoEstatus() {
		return codigoEstatus;
	}
	public String getEstado() {
		return estado;
	}
}
