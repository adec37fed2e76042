package com.digibox;

/**
 * Sustituto (stubs/) del localizador del servicio SOAP de timbrado del PAC. El servicio no se
 * alcanza desde aquí: WsTimbradoSoapStub hace su trabajo en el mismo proceso.
 */
public class WsTimbradoLocator {
}
