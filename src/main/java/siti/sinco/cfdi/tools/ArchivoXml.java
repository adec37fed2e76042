package siti.sinco.cfdi.tools;

/**
 * Archivo XML con el que trabaja CfdiCliente.
 */
public class ArchivoXml {

	private String archivo;

	public ArchivoXml() {
	}
	public ArchivoXml(String archivo) {
		this.archivo = archivo;
	}
}
