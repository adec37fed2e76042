/*
 * Stores two payroll payment strings that are null until set and independent of the formaDePago
 * and metodoDePago fields of ComprobanteDTO.
 */
package siti.sinco.cfdi.dto;

/**
 * Metadatos del recibo de nómina.
 */
public class MetadatosNominaDTO {

	private String formaPago;
	private String metodoPago;

	public String getFormaPago() {
		return formaPago;
	}
	public void setFormaPago(String formaPago) {
		this.formaPago = formaPago;
	}

	public String getMetodoPago() {
		return metodoPago;
	}
	public void setMetodoPago(String metodoPago) {
		this.metodoPago = metodoPago;
	}
}
