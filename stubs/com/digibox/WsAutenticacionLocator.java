package com.digibox;

/**
 * Sustituto (stubs/) del localizador del servicio SOAP de autenticacion del PAC. El servicio no se
 * alcanza desde aquí: WsAutenticacionSoapStub hace su trabajo en el mismo proceso.
 */
public class WsAutenticacionLocator {
}
