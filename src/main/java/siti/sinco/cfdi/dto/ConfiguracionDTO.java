/*
 * Holds three configuration strings with plain accessors; each stays null until set and is
 * returned exactly as stored.
 */
package siti.sinco.cfdi.dto;

/**
 * Configuración del emisor: certificado, certificador y carpeta de salida de los archivos.
 */
public class ConfiguracionDTO {

	private String noCertificado;
	private String nombreCertificador;
	/**
	 * rutaSalida is only stored. Nothing here checks whether the path exists or ends with a
	 * separator.
	 */
	private String rutaSalida;

	public String getNoCertificado() {
		return noCertificado;
	}
	public void setNoCertificado(String noCertificado) {
		this.noCertificado = noCertificado;
	}

	public String getNombreCertificador() {
		return nombreCertificador;
	}
	public void setNombreCertificador(String nombreCertificador) {
		this.nombreCertificador = nombreCertificador;
	}

	public String getRutaSalida() {
		return rutaSalida;
	}
	public void setRutaSalida(String rutaSalida) {
		this.rutaSalida = rutaSalida;
	}
}
