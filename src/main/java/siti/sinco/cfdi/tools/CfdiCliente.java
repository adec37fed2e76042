/*
 * Wraps the SOAP clients of a certification provider (PAC) and an XML reader for stamped CFDI
 * documents. autenticar picks a PROD or TEST endpoint from the mode string and returns a token.
 * getTimbreCfdi and the cancellation methods then pass that token on, so each remote operation
 * authenticates first. Stamping failures are turned into CfdiExceptionPac, while authentication
 * and cancellation errors propagate as thrown. leerNodo parses a stamped document and, depending
 * on its layout, hands off to getAtributosTimbre or to getNodosHijos and then getAtributos, which
 * copy the TimbreFiscalDigital attributes into a NodoComplemento.
 */
package siti.sinco.cfdi.tools;

import com.digibox.WsAutenticacionLocator;
import com.digibox.WsAutenticacionSoap;
import com.digibox.WsAutenticacionSoapStub;
import com.digibox.WsCancelacionLocator;
import com.digibox.WsCancelacionSoap;
import com.digibox.WsCancelacionSoapStub;
import com.digibox.WsTimbradoLocator;
import com.digibox.WsTimbradoSoap;
import com.digibox.WsTimbradoSoapStub;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.datacontract.schemas._2004._07.Sat_Cfdi_Negocio_ConsultaCfdi_Servicio.Acuse;
import org.tempuri.ConsultaCFDIServiceLocator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import siti.sinco.cfdi.dao.LogcfdDAO;
import siti.sinco.cfdi.dto.CFDICanceladosDTO;

public class CfdiCliente {
	/**
	 * Set by both constructors; no method in this class reads it.
	 */
	public ArchivoXml timbre;

	public CfdiCliente(String in_archivoxml){
		this.timbre=new ArchivoXml(in_archivoxml);
	}
	public CfdiCliente(){
		this.timbre=new ArchivoXml();
	}
	
		/**
		 * Returns the token from autenticarBasico at the endpoint chosen by modo, which must match
		 * "PROD" or "TEST" exactly, case included. Any other value skips both branches and returns
		 * null. A null modo fails at the first comparison and is logged and rethrown like any
		 * other error. vPaso records the last step reached, so the outer catch can print where the
		 * failure happened before rethrowing the original exception.
		 */
		public String autenticar(String usuario, String pass, String modo) throws Exception{
			String tokenAutorizacion=null;
			String vPaso="[CFDICliente.autenticar] 1";
			WsAutenticacionLocator autenticaClient = new WsAutenticacionLocator();
			WsAutenticacionSoap servicio = null;
			
			try
			{
				
				vPaso="[CFDICliente.autenticar] 2";
				if(modo.equals("PROD")){ //Si el modo es Producción
				vPaso="[CFDICliente.autenticar] 2b";
				System.out.println("Autenticando en modo PROD");
				// In PROD the stub creation and the call each have their own handler, so a failure
				// is printed at each layer and still reaches the outer catch unchanged.
				try{
					vPaso="[CFDICliente.autenticar] 3b";
					//Creando el Stub
					servicio = new WsAutenticacionSoapStub(
							new URL("https://timbrado.digibox.com.mx/Autenticacion/wsAutenticacion.asmx"), autenticaClient);
					System.out.println("Se contacto el servicio de autenticar en modo PROD");
					
					try{
						vPaso="[CFDICliente.autenticar] 4b";
						tokenAutorizacion =servicio.autenticarBasico(usuario, pass);	
						System.out.println("Se obtuvo respuesta del Server de DIGIBOX en mod PROD y el token es: " + tokenAutorizacion);
						EscribeSalidaProcesos.Log("Se obtuvo respuesta del Server de DIGIBOX en mod PROD");
						
					}catch(Exception e){
						System.out.println("\n||| Error a la hora de obtener el TOKEN DE AUTORIZACION:" +e.toString());
						throw e;
					}	
				}catch(Exception e){
					System.out.println("||| Error a la hora de consumir el WEB SERVICE:" +e.toString());
					throw e;
				}

			}else if(modo.equals("TEST")){
				vPaso="[CFDICliente.autenticar] 2c";
				System.out.println("Autenticando en modo TEST");
				
				//Creando el Stub
				servicio = new WsAutenticacionSoapStub(
						new URL("http://testtimbrado.digibox.com.mx/Autenticacion/wsAutenticacion.asmx"), autenticaClient);

				vPaso="[CFDICliente.autenticar] 3c";
				tokenAutorizacion =servicio.autenticarBasico(usuario, pass);
				System.out.println("Se obtuvo respuesta al autenticar del Server de DIGIBOX en modo TEST y el token es: " + tokenAutorizacion);
			}

			return tokenAutorizacion;
			}catch(Exception e){
				System.out.println("Error autenticar Paso:"+vPaso+" - "+e);
				throw e;
			}
				
	}
		
	
	/*
	 *  Timbra el XML con el PAC segun el modo (PROD o TEST)
	 */
	public String getTimbreCfdi(String usuario, String pass, String xmlFile, String modo, String tipoDoc) throws Exception{
		// Returns the stamped XML. It returns null with no stamping call when autenticar gives no
		// token, when modo is neither "PROD" nor "TEST", or when tipoDoc is not FC, CB or NM.
		// Authentication errors are wrapped in CfdiExceptionPac without the extra logging applied
		// to stamping errors.
		String xmlFile_timbrado=null;
		String token=null;
		LogcfdDAO oLogcfdDao=new LogcfdDAO();
		
		//Autenticación en Digibox
		try{
			token=this.autenticar(usuario, pass, modo);
		}catch(Exception e){
			throw new CfdiExceptionPac(e);
		}
		
		if(token!=null)
			{
			//Inicializando el WebService del PAC DIGIBOX
			WsTimbradoLocator timbraClient = new WsTimbradoLocator();
			WsTimbradoSoap servicio = null;
						
			try
			{
				if(tipoDoc.equals("FC") || tipoDoc.equals("CB") || tipoDoc.equals("NM"))
				{
					if(modo.equals("PROD"))
					{ //Si el modo es Producción
						System.out.println("Timbrando MODO_PROD");
						servicio = new WsTimbradoSoapStub(
										new URL("https://timbrado.digibox.com.mx/Timbrado/wsTimbrado.asmx"), timbraClient);
						xmlFile_timbrado=servicio.timbrarXML(xmlFile , token);
						
						System.out.println("Se obtuvo respuesta del Server de DIGIBOX en mod PROD");
						EscribeSalidaProcesos.Log("Se obtuvo respuesta del Server de DIGIBOX en mod PROD");
					}
					else if(modo.equals("TEST"))
					{//Si no, el modo es de Pruebas
						System.out.println("Timbrando MODO_TEST");
						servicio = new WsTimbradoSoapStub(
										new URL("http://testtimbrado.digibox.com.mx/Timbrado/wsTimbrado.asmx"), timbraClient);
						xmlFile_timbrado=servicio.timbrarXML(xmlFile , token);
						System.out.println("Se obtuvo respuesta del Server de DIGIBOX en mod TEST");
					}
				}
			}
			catch(Exception e){
				// The constructor parses a code, text and explanation from e.toString(). When the
				// parsed text comes out null or empty, it is replaced by the whole e.toString() so
				// the caller still gets a description.
				CfdiExceptionPac CFDIe=new CfdiExceptionPac(e);
				
				System.out.println("CodigoError: "+CFDIe.getCod());
				System.out.println("TextoError: "+CFDIe.getText());
				System.out.println("ExplicacionError: "+CFDIe.getTextCode());
				
				System.out.println("e");
				if(CFDIe.getText()!=null)
				{
					if(CFDIe.getText().isEmpty())
						CFDIe.setText(e.toString());
				}else
					CFDIe.setText(e.toString());
				
				EscribeSalidaProcesos.Log("getCod()="+CFDIe.getCod() + "\n" + "getText()="+CFDIe.getText()+ "\n" + "getTextCode()="+CFDIe.getTextCode());
				
				throw CFDIe;
			}
		}
		
		return xmlFile_timbrado;
	}

	
	/*
	 * Usa un UUID para identificar la cancelación y se tiene un actual certificado y llave del emisor
	 */
	
	public String cancelarCFDICSD(String usuarioPAC,String passPAC, String CSDCer, String CSDKey, String passKey,
			CFDICanceladosDTO cfdicanceladoDto, String modo) throws Exception
	{
		// Cancels one CFDI. The DTO's UUID goes into a one-element array because cancelarCSDV2
		// takes a list, and the DTO also supplies the issuer RFC, the substitution UUID and the
		// SAT cancellation key. modo must be "PROD" or "TEST"; with any other value servicio stays
		// null and the call throws. Returns the XML the service sends back.
		String token="";
		String UUIDs[];
		String xmlFile_cancelado="";

		UUIDs=new String[1];
		UUIDs[0]=cfdicanceladoDto.getUuid();
		WsCancelacionSoap servicio = null;
		String vURL="";
	
		// Authentication errors are not wrapped here, unlike in getTimbreCfdi.
		token=this.autenticar(usuarioPAC, passPAC, modo);
		WsCancelacionLocator cancelaLocator = new WsCancelacionLocator();
		if(modo.equals("PROD"))
		{
			System.out.println("Cancelando MODO_PROD..........");
			//Creando el Stub
			vURL="https://timbrado.digibox.com.mx/Cancelacion/wsCancelacion.asmx";
			servicio = new WsCancelacionSoapStub(new URL(vURL), cancelaLocator);
			System.out.println("1");
		}
		else if(modo.equals("TEST"))
		{
			System.out.println("Cancelando MODO_TEST..........");
			//Creando el Stub
			vURL="http://digibox2t.cloudapp.net/Cancelacion/wsCancelacion.asmx";
			servicio = new WsCancelacionSoapStub(new URL(vURL), cancelaLocator);
		}
		
			// The key and its password are masked in this log, while the certificate text is
			// printed as given.
			System.out.println(
					 	   "CER " + CSDCer + "\n" +
						   "KEY ****" + "\n" +
						   "PSS ****" + "\n" +
						   "RFC " + cfdicanceladoDto.getRfcEmisor() + "\n" + 
						   "UUID " + UUIDs[0] + "\n" +  
				           "UUIDS " + cfdicanceladoDto.getUuid_sustitucion() + "\n" + 
				           "ClaveSATCancelacion " + cfdicanceladoDto.getClavesatcancelacion() );
			
			xmlFile_cancelado=servicio.cancelarCSDV2( CSDCer, 
													CSDKey, 
													passKey, 
													cfdicanceladoDto.getRfcEmisor(),  
													UUIDs, 
													cfdicanceladoDto.getUuid_sustitucion(), 
													cfdicanceladoDto.getClavesatcancelacion(),
													token);
			
			System.out.println("XML DEVUELTO DE LA CANCELACIÓN: " + xmlFile_cancelado);
		
		return xmlFile_cancelado;
	}
	

	
	/*
 	* Recibe los archivos en PEM, el RFC de quien emitio el comprobante
	* y el UUID; por ahora solo autentica y prepara el servicio de cancelacion
 	*/

	
	public String cancelarCFDIPEMV2(String pusuarioPAC,String ppassPAC, String pCerPEM, String pKeyPEM, 
								String prfcEmisor,String pUUID, String pmodo) throws Exception{
		String vURL ="";
		String vtoken="";
		String xmlFile_cancelado="";
		String vUUIDs[];
		vUUIDs=new String[1];
		vUUIDs[0]=pUUID;
		WsCancelacionSoap servicio = null;
		
		// se crea el token
		vtoken=this.autenticar(pusuarioPAC, ppassPAC, pmodo);
		WsCancelacionLocator cancelaLocator = new WsCancelacionLocator();
		System.out.println("pmodo="+pmodo);
		if(pmodo.equals("PROD")){
			System.out.println("Cancelando MODO_PROD..........");
			
		}else if(pmodo.equals("TEST")){
			System.out.println("Cancelando MODO_TEST..........");
			vURL="http://digibox2t.cloudapp.net/Cancelacion/wsCancelacion.asmx";
            servicio = new WsCancelacionSoapStub(new URL(vURL), cancelaLocator);
		}
		System.out.println("contacto a cancelando");
		return xmlFile_cancelado;
	}
	
	/*
 	* Este método utiliza el Servicio de validacion de cancelavilidad del SAT
	*
 	*/
	
	public Acuse consultaServicioCancelacionSAT(String pExpresion){
		// Sends the expression to the consultation service through its basic HTTP binding and
		// returns the acuse. Any exception is printed and swallowed, so callers get null on error.
		Acuse acuse=null;
		ConsultaCFDIServiceLocator locator= null;
		
		try{
			
			locator=new ConsultaCFDIServiceLocator();

			acuse  =locator.getBasicHttpBinding_IConsultaCFDIService().consulta(pExpresion);
		}catch(Exception e){
			System.out.println("Error:"+e.toString());
		}
		
		return acuse;
	}

	
	/**
	 * Parses the stamped XML from its UTF-8 bytes. tipo_archivo 0 means the root element is the
	 * TimbreFiscalDigital itself, and 1 means it sits inside a Complemento child of the root. Any
	 * other value returns the empty NodoComplemento created on the first line. With 0 or 1, the
	 * result is null when the expected element is not found.
	 */
	public NodoComplemento leerNodo(int tipo_archivo, String archivoTimbrado) throws Exception{
		NodoComplemento nodocomplemento= new NodoComplemento();
		NodeList hijosRaiz=null;
		byte[] xml=archivoTimbrado.getBytes(StandardCharsets.UTF_8);
		
		//se usa el factory para crear un documento XML
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		//se crea un parser XML que se basa en DocumentBuilderFactory
		DocumentBuilder dBuilder = null;
        try {
            //no se aceptan DOCTYPE para evitar entidades externas
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dBuilder = dbFactory.newDocumentBuilder();
            //el origen es un array de byte
            //por eso ponemos la clase ByteArrayInputStream
            Document doc = dBuilder.parse(new ByteArrayInputStream(xml));//el metodo parse me recubre las excepciones,de ahih el try/catch
            //get el nodo raiz
            Element raiz = doc.getDocumentElement();
            // Same node as raiz, passed to getAtributosTimbre as a plain Node.
            Node timbre =doc.getDocumentElement();
            //Sobre el elemento raiz ahora ya tomo los nodos y sus hijos
            hijosRaiz = raiz.getChildNodes();
            
            if(tipo_archivo==0)//aqui entro cuando la raiz es el nodo TimbreFiscalDigital
            	nodocomplemento=getAtributosTimbre(timbre);
           
            if(tipo_archivo==1)//aqui entro cuando el TimbreFiscalDigital esta dentro del Complemento
            	nodocomplemento=getNodosHijos(hijosRaiz);
        
            System.out.println("timbre: "+nodocomplemento);
            
            
        	
        } catch (Exception e) {
            // Parse and lookup errors are printed and rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
		return nodocomplemento;
	}
	
	
/**
 * Returns null unless the node is an element named exactly "tfd:TimbreFiscalDigital"; matching is
 * on the prefixed name, so another prefix does not match. Every attribute read here must be
 * present: SelloSAT, NoCertificadoSAT, SelloCFD, RfcProvCertif, FechaTimbrado, UUID and Version.
 * getNamedItem returns null for a missing one, and the chained getTextContent then throws.
 */
public NodoComplemento getAtributosTimbre(Node nodo_timbreFiscal) {
		
		NodoComplemento nodo_obj = null;
			
		if (nodo_timbreFiscal instanceof Element)	
		{

			if( nodo_timbreFiscal.getNodeName().equals("tfd:TimbreFiscalDigital")){
			System.out.println("nodo.getNodeName() "+nodo_timbreFiscal.getNodeName());
			nodo_obj= new NodoComplemento();
			nodo_obj.setSelloSAT(nodo_timbreFiscal.getAttributes().getNamedItem("SelloSAT").getTextContent());
			nodo_obj.setNoCertificadoSAT(nodo_timbreFiscal.getAttributes().getNamedItem("NoCertificadoSAT").getTextContent());
			System.out.println("NoCertificadoSAT:"+nodo_timbreFiscal.getAttributes().getNamedItem("NoCertificadoSAT").getTextContent());
			nodo_obj.setSelloCFD(nodo_timbreFiscal.getAttributes().getNamedItem("SelloCFD").getTextContent());
			System.out.println("SelloCFD:"+nodo_timbreFiscal.getAttributes().getNamedItem("SelloCFD").getTextContent());
			nodo_obj.setRfcProvCertif(nodo_timbreFiscal.getAttributes().getNamedItem("RfcProvCertif").getTextContent());
			System.out.println("RfcProvCertif:"+nodo_timbreFiscal.getAttributes().getNamedItem("RfcProvCertif").getTextContent());
			nodo_obj.setFechaTimbrado(nodo_timbreFiscal.getAttributes().getNamedItem("FechaTimbrado").getTextContent());
			System.out.println("FechaTimbrado:"+nodo_timbreFiscal.getAttributes().getNamedItem("FechaTimbrado").getTextContent());
			nodo_obj.setUUID(nodo_timbreFiscal.getAttributes().getNamedItem("UUID").getTextContent());
			System.out.println("UUID:"+nodo_timbreFiscal.getAttributes().getNamedItem("UUID").getTextContent());
			nodo_obj.setVersion(nodo_timbreFiscal.getAttributes().getNamedItem("Version").getTextContent());
			System.out.println("Version:"+nodo_timbreFiscal.getAttributes().getNamedItem("Version").getTextContent());
			}
			
		}
		return nodo_obj;
}

	
	/**
	 * Scans only the root's direct children for a "cfdi:Complemento" or "retenciones:Complemento"
	 * element and returns what getAtributos finds inside it. If several match, the last one's
	 * result wins; null means none matched.
	 */
	public NodoComplemento getNodosHijos(NodeList nodos_hijosRaiz) {
		
		NodoComplemento nodo_obj= null;
        
        Node nodo;
        
        for (int i = 0; i < nodos_hijosRaiz.getLength(); i++) {
            //como se ve el XML es un conjunto de hilos (nodos) y queremos accder a unos concretos
            //por numero de hilo se accede directamente...
            nodo = nodos_hijosRaiz.item(i);
			if(nodo.getNodeName().equals("cfdi:Complemento")|| nodo.getNodeName().equals("retenciones:Complemento"))
			{
				if (nodo instanceof Element) 
				{
					Element complemento = (Element) nodo;					
					nodo_obj= getAtributos(complemento.getChildNodes());
				}
			}
            		

            }
		
		return nodo_obj;
	}
	
	
	
	/**
	 * Looks among the Complemento's direct children for a "tfd:TimbreFiscalDigital" element and
	 * copies the same seven attributes as getAtributosTimbre. The last such element wins and null
	 * means none was found. A missing attribute throws NullPointerException.
	 */
	public NodoComplemento getAtributos(NodeList nodos_hijosComplemento) {
		
		NodoComplemento nodo_obj = null;
		  Node nodo;
				
		for (int i = 0; i < nodos_hijosComplemento.getLength(); i++) {
            //como se ve el XML es un conjunto de hilos (nodos) y queremos accder a unos concretos
            //por numero de hilo se accede directamente...
            nodo = nodos_hijosComplemento.item(i);
         if (nodo instanceof Element)	
         {

			if( nodo.getNodeName().equals("tfd:TimbreFiscalDigital"))
			{
				
				nodo_obj= new NodoComplemento();
				nodo_obj.setSelloCFD(nodo.getAttributes().getNamedItem("SelloCFD").getTextContent());
				nodo_obj.setFechaTimbrado(nodo.getAttributes().getNamedItem("FechaTimbrado").getTextContent());
				System.out.println("UUID="+nodo.getAttributes().getNamedItem("UUID").getTextContent());
				nodo_obj.setUUID(nodo.getAttributes().getNamedItem("UUID").getTextContent());
				nodo_obj.setNoCertificadoSAT(nodo.getAttributes().getNamedItem("NoCertificadoSAT").getTextContent());
				nodo_obj.setVersion(nodo.getAttributes().getNamedItem("Version").getTextContent());
				nodo_obj.setSelloSAT(nodo.getAttributes().getNamedItem("SelloSAT").getTextContent());
				nodo_obj.setRfcProvCertif(nodo.getAttributes().getNamedItem("RfcProvCertif").getTextContent());

				
			}


			
         }
		
		}
		return nodo_obj;
	}
}
