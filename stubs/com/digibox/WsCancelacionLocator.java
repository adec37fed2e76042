package com.digibox;

/**
 * Sustituto (stubs/) del localizador del servicio SOAP de cancelacion del PAC. El servicio no se
 * alcanza desde aquí: WsCancelacionSoapStub hace su trabajo en el mismo proceso.
 */
public class WsCancelacionLocator {
}
