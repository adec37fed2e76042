package com.digibox;

import java.rmi.RemoteException;

/**
 * Sustituto (stubs/) del puerto SOAP de autenticación del PAC.
 */
public interface WsAutenticacionSoap {

	String autenticarBasico(String usuario, String password) throws RemoteException;
}
