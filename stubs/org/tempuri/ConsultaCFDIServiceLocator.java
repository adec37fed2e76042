package org.tempuri;

import java.util.HashMap;
import java.util.Map;

import org.datacontract.schemas._2004._07.Sat_Cfdi_Negocio_ConsultaCfdi_Servicio.Acuse;

import com.digibox.WsTimbradoSoapStub;

/**
 * Sustituto (stubs/) del servicio de consulta de CFDI del SAT: no abre ninguna conexión. Lee la
 * expresión impresa (?re=...&rr=...&tt=...&id=...) y responde con el estado que el sustituto del
 * PAC (WsTimbradoSoapStub) registró para el UUID.
 */
public class ConsultaCFDIServiceLocator {

	/** El mismo objeto hace de puerto BasicHttpBinding del servicio. */
	public ConsultaCFDIServiceLocator getBasicHttpBinding_IConsultaCFDIService() {
		return this;
	}

	public Acuse consulta(String expresionImpresa) {
		Map<String, String> datos = new HashMap<String, String>();
		String expresion = expresionImpresa == null ? "" : expresionImpresa.replaceFirst("^\\?", "");
		for (String par : expresion.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0)
				datos.put(par.substring(0, igual).toLowerCase(), par.substring(igual + 1));
		}
		for (String campo : new String[] { "re", "rr", "tt", "id" })
			if (datos.get(campo) == null || datos.get(campo).isEmpty())
				return new Acuse("N - 601: La expresión impresa proporcionada no es válida.", null);
		String estado = WsTimbradoSoapStub.estados.get(datos.get("id").toUpperCase());
		if (estado == null)
			return new Acuse("N - 602: Comprobante no encontrado.", null);
		return new Acuse("S - Comprobante obtenido satisfactoriamente.", estado);
	}
}
