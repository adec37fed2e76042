package com.digibox;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Sustituto (stubs/) del cliente SOAP de timbrado del PAC: no abre ninguna conexión y timbra en
 * el mismo proceso. Recibe el XML como lo escribe CFDenXML.generarXML (con BOM UTF-8), valida el
 * token y que sea un cfdi:Comprobante bien formado, y lo regresa con un tfd:TimbreFiscalDigital
 * 1.1 dentro de cfdi:Complemento. El SelloSAT es el resumen SHA-256 de la cadena original del
 * timbre, no una firma del SAT. Cada UUID timbrado queda registrado como vigente.
 */
public class WsTimbradoSoapStub implements WsTimbradoSoap {

	public static final String RFC_PROV_CERTIF = "AAA010101AAA";
	public static final String NO_CERTIFICADO_SAT = "00001000000000000001";
	static final String NS_TFD = "http://www.sat.gob.mx/TimbreFiscalDigital";
	/** Fecha del timbre y del acuse, siempre con segundos. */
	static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	/** Estado de cada UUID timbrado: "Vigente" o "Cancelado". */
	public static final Map<String, String> estados = new ConcurrentHashMap<String, String>();

	public WsTimbradoSoapStub(URL endpoint, WsTimbradoLocator locator) {
	}

	public String timbrarXML(String xml, String token) throws RemoteException {
		WsAutenticacionSoapStub.validaToken(token);
		Document doc;
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			fabrica.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = fabrica.newDocumentBuilder().parse(new InputSource(new StringReader(xml.replace("\uFEFF", ""))));
		} catch (Exception e) {
			throw WsAutenticacionSoapStub.falla("CFDI301. XML mal formado. " + e.getMessage());
		}
		Element raiz = doc.getDocumentElement();
		String nsCfdi = raiz.getNamespaceURI();
		if (!"Comprobante".equals(raiz.getLocalName()) || nsCfdi == null || !nsCfdi.startsWith("http://www.sat.gob.mx/cfd/"))
			throw WsAutenticacionSoapStub.falla("CFDI301. XML mal formado. La raiz no es un cfdi:Comprobante");

		String uuid = UUID.randomUUID().toString().toUpperCase();
		String fechaTimbrado = LocalDateTime.now().format(FECHA);
		String selloCFD = raiz.getAttribute("Sello");
		Element timbre = doc.createElementNS(NS_TFD, "tfd:TimbreFiscalDigital");
		timbre.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", NS_TFD
				+ " http://www.sat.gob.mx/sitio_internet/cfd/TimbreFiscalDigital/TimbreFiscalDigitalv11.xsd");
		timbre.setAttribute("Version", "1.1");
		timbre.setAttribute("UUID", uuid);
		timbre.setAttribute("FechaTimbrado", fechaTimbrado);
		timbre.setAttribute("RfcProvCertif", RFC_PROV_CERTIF);
		timbre.setAttribute("SelloCFD", selloCFD);
		timbre.setAttribute("NoCertificadoSAT", NO_CERTIFICADO_SAT);
		timbre.setAttribute("SelloSAT", selloSAT("||1.1|" + uuid + "|" + fechaTimbrado + "|" + RFC_PROV_CERTIF
				+ "|" + selloCFD + "|" + NO_CERTIFICADO_SAT + "||"));

		// El timbre va en el Complemento del comprobante; si no hay uno, se crea antes de la Addenda
		Element complemento = null, addenda = null;
		for (Node n = raiz.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (nsCfdi.equals(n.getNamespaceURI()) && "Complemento".equals(n.getLocalName()))
				complemento = (Element) n;
			if (nsCfdi.equals(n.getNamespaceURI()) && "Addenda".equals(n.getLocalName()))
				addenda = (Element) n;
		}
		if (complemento == null) {
			complemento = doc.createElementNS(nsCfdi, "cfdi:Complemento");
			raiz.insertBefore(complemento, addenda);
		}
		complemento.appendChild(timbre);

		try {
			Transformer salida = TransformerFactory.newInstance().newTransformer();
			salida.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter texto = new StringWriter();
			salida.transform(new DOMSource(doc), new StreamResult(texto));
			estados.put(uuid, "Vigente");
			return texto.toString();
		} catch (Exception e) {
			throw WsAutenticacionSoapStub.falla("CFDI999. Error no clasificado. " + e.getMessage());
		}
	}

	private static String selloSAT(String cadenaOriginal) throws RemoteException {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			return Base64.getEncoder().encodeToString(sha.digest(cadenaOriginal.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw WsAutenticacionSoapStub.falla("CFDI999. Error no clasificado. " + e.getMessage());
		}
	}
}
