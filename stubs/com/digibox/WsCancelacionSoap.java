package com.digibox;

import java.rmi.RemoteException;

/**
 * Sustituto (stubs/) del puerto SOAP de cancelación del PAC.
 */
public interface WsCancelacionSoap {

	String cancelarCSDV2(String cer, String key, String passKey, String rfcEmisor, String[] uuids,
			String uuidSustitucion, String motivo, String token) throws RemoteException;
}
