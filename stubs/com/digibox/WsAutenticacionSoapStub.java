package com.digibox;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Sustituto (stubs/) del cliente SOAP de autenticación del PAC: no abre ninguna conexión. Todo
 * usuario y contraseña no vacíos reciben un token nuevo; uno vacío se rechaza con una falla del
 * PAC. Los tokens emitidos valen para el timbrado y la cancelación de este sustituto.
 */
public class WsAutenticacionSoapStub implements WsAutenticacionSoap {

	static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

	public WsAutenticacionSoapStub(URL endpoint, WsAutenticacionLocator locator) {
	}

	public String autenticarBasico(String usuario, String password) throws RemoteException {
		if (usuario == null || usuario.isEmpty() || password == null || password.isEmpty())
			throw falla("CFDI100. Usuario o contrasena invalidos. Se requieren usuario y contrasena");
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return token;
	}

	/** Valida el token de una llamada. */
	static void validaToken(String token) throws RemoteException {
		if (token == null || !tokens.contains(token))
			throw falla("CFDI101. Token invalido. Autentiquese de nuevo");
	}

	/**
	 * Falla SOAP del PAC: su toString() es el texto CFDI<código>. <texto>. <explicación>, que
	 * CfdiExceptionPac separa.
	 */
	static RemoteException falla(String texto) {
		return new RemoteException(texto) {
			@Override
			public String toString() {
				return texto;
			}
		};
	}
}
