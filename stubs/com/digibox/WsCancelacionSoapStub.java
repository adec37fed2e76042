package com.digibox;

import java.net.URL;
import java.rmi.RemoteException;
import java.time.LocalDateTime;

/**
 * Sustituto (stubs/) del cliente SOAP de cancelación del PAC: no abre ninguna conexión. Valida el
 * token, marca cancelados los UUID que timbró WsTimbradoSoapStub y regresa el acuse con el estatus
 * de cada UUID: 201 cancelado, 205 no encontrado. El motivo 01 sin folio de sustitución se rechaza.
 */
public class WsCancelacionSoapStub implements WsCancelacionSoap {

	public WsCancelacionSoapStub(URL endpoint, WsCancelacionLocator locator) {
	}

	public String cancelarCSDV2(String cer, String key, String passKey, String rfcEmisor, String[] uuids,
			String uuidSustitucion, String motivo, String token) throws RemoteException {
		WsAutenticacionSoapStub.validaToken(token);
		if ("01".equals(motivo) && (uuidSustitucion == null || uuidSustitucion.isEmpty()))
			throw WsAutenticacionSoapStub.falla("CFDI310. Falta el folio de sustitucion. El motivo 01 lo requiere");
		StringBuilder acuse = new StringBuilder("<Acuse Fecha=\"" + LocalDateTime.now().format(WsTimbradoSoapStub.FECHA)
				+ "\" RfcEmisor=\"" + rfcEmisor + "\">");
		for (String uuid : uuids) {
			String estatus = "205";
			if (uuid != null && WsTimbradoSoapStub.estados.replace(uuid.toUpperCase(), "Cancelado") != null)
				estatus = "201";
			acuse.append("<Folios><UUID>" + uuid + "</UUID><EstatusUUID>" + estatus + "</EstatusUUID></Folios>");
		}
		return acuse.append("</Acuse>").toString();
	}
}
