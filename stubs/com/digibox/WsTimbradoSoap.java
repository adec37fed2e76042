package com.digibox;

import java.rmi.RemoteException;

/**
 * Sustituto (stubs/) del puerto SOAP de timbrado del PAC.
 */
public interface WsTimbradoSoap {

	String timbrarXML(String xml, String token) throws RemoteException;
}
