/*
 * Builds a CFDI comprobante as a JDOM tree from a ComprobanteDTO and writes it, preceded by a
 * UTF-8 byte order mark, to a file whose subfolder and name prefix depend on the requested output
 * kind. generarXML drives the whole process. It picks the cfdi and payment namespaces from the
 * version ("3.3" or "4.0") and fills the header, relations, Emisor, Receptor, Conceptos and tax
 * nodes. It hands the payroll and payment complements to their builders, then appends the stamp
 * complement, metadata and addenda according to the Timbrado flag. The root element lives in the
 * datosGral field, which generaAddenda also writes into, so generaAddenda depends on generarXML
 * having set datosGral and cfdi first. Addenda nodes arrive as a flat vector linked by parent
 * references, and the recursive agregaNodo rebuilds them as a tree.
 */
package siti.sinco.cfdi;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import siti.excepciones.RegistraLOG;
import siti.sinco.cfdi.complementos.ComplementoNominaXML;
import siti.sinco.cfdi.complementos.ComplementoPagoXML;
import siti.sinco.cfdi.dao.ComprobantesDAO;
import siti.sinco.cfdi.dto.CfdConceptosDTO;
import siti.sinco.cfdi.dto.ComplementoNominaDTO;
import siti.sinco.cfdi.dto.ComplementoPagoDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ComprobanteRelacDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;
import siti.sinco.cfdi.tools.Conversiones;
import siti.sinco.cfdi.tools.Utilerias;

/**
 * Each instance is bound to one comprobante and configuration, while cfdi, ns_pago and datosGral
 * are reassigned on every generarXML call.
 */
public class CFDenXML {
private ComprobanteDTO comprobante;
private ConfiguracionDTO configuracion;
private NodoAdenda nodoAdenda=null;

/**
 * Selects what follows the fiscal body: 1 adds the TimbreFiscalDigital complement, 2 adds it plus
 * a Metadata node, and any other value adds neither.
 */
private int Timbrado;
/**
 * Document kind compared throughout generarXML: "NM" adds payroll, "CB" adds the payment
 * complement, "FC" and "NC" get tax nodes, and "DV" skips the whole fiscal body.
 */
private String tipoDocumento;

/**
 * cfdi and ns_pago start null and are set by generarXML from the comprobante version; the other
 * namespaces are fixed at construction.
 */
private Namespace 	xsi = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance"),
					cfdi,
					retenciones = Namespace.getNamespace("retenciones","http://www.sat.gob.mx/esquemas/retencionpago/1"),
					tfd = Namespace.getNamespace("tfd","http://www.sat.gob.mx/TimbreFiscalDigital"),
					ns_nomina = Namespace.getNamespace("nomina12", "http://www.sat.gob.mx/nomina12"),
					ns_pago;

private Namespace    ns_dividendo = Namespace.getNamespace("dividendos","http://www.sat.gob.mx/esquemas/retencionpago/1/dividendos");

/**
 * Root Comprobante element of the most recent generarXML call; generaAddenda appends the Addenda
 * to it.
 */
private Element datosGral;
	/**
	 * Constructor generico de la clase
	 * @param comprobante ComprobanteDTO
	 * @param configuracion ConfiguracionDTO
	 * @param conTimbrado bandera para determinar si se genera XML con complementos o no.
	 * @param tipodoc String
	 */

	public CFDenXML(ComprobanteDTO comprobante, ConfiguracionDTO configuracion,int conTimbrado, String tipodoc){
		this.comprobante = comprobante;
		this.configuracion = configuracion;
		this.Timbrado = conTimbrado;
		this.tipoDocumento = tipodoc;
	}
	/**
	 * Ruta base del documento XML generado
	 * @return rutaBaseXML String
	 */
	public String getRutaBaseXml(){
		// Empty until generarXML has run; afterwards it holds the base folder of the last call,
		// without the subfolder.
		return rutaBaseXML;
	}
	private String rutaBaseXML="";
	private String nombreArchivoXML="";
	/**
	 * Funcion para generar el documento XML
	 * @param selloDigital-String
	 * @param tipo-int
	 * @return nombreArchivoXML-String
	 */
	public String generarXML(String selloDigital, int tipo){

		// The local nombreArchivoXML, not the field of the same name, receives the full path and
		// is what the method returns.
		String nombreArchivoXML="", rutaXML="", nombrePrincipal="", prefijo="", subCarpeta="", sufijo="";

		rutaBaseXML = Utilerias.getRutaBase(comprobante, configuracion, tipo);
		nombrePrincipal=ComprobantesDAO.creaNombreArchivo(comprobante.getComprobante());
		// tipo 0, 1 and 2 choose the ORIGINAL, CFDI and INTERPRETADO subfolders; for tipo 1 and a
		// main name "A1" the path is base/CFDI/CFDi_A1.xml. Any other tipo leaves subfolder and
		// prefix empty, so the file lands directly under the base folder as A1.xml, with a doubled
		// separator in the path.
		if (tipo==0){
			subCarpeta = "ORIGINAL";
			prefijo = "";
		}
		else if (tipo==1){
			subCarpeta = "CFDI";
			prefijo = "CFDi_";
		}
		else if (tipo==2){
			subCarpeta = "INTERPRETADO";
			prefijo = "INT_";
		}
		rutaXML = rutaBaseXML + File.separator + subCarpeta;
		nombreArchivoXML = rutaXML + File.separator + prefijo +nombrePrincipal+".xml";
		System.out.println("rutaSalidaXML=    "+rutaXML);
		System.out.println("nombreArchivoXML= "+nombreArchivoXML);
		// Creates every missing parent folder so the FileOutputStream below can open the file.
		File carpetas = new File(rutaXML);
		if (!carpetas.exists())
			carpetas.mkdirs();
		File fichero = null;
		fichero=new File(nombreArchivoXML);

		try{
		// An existing file is removed so the document is always rewritten. If the delete fails,
		// the exception is only printed, the file still exists, the check below skips generation,
		// and the old path is returned unchanged.
		if (fichero.exists())
		{
			Path source = FileSystems.getDefault().getPath(nombreArchivoXML);
			Files.delete(source);
		}
		}catch(Exception e){
			System.out.println(e.toString());
		}

		if (!fichero.exists()){
				Document doc = null;
				CfdConceptosDTO concepto = null;
				String schemaLocation="";
				// Only "3.3" and "4.0" set the cfdi and payment namespaces and the base
				// schemaLocation; the payment prefix is pago10 for 3.3 and pago20 for 4.0.
				if (comprobante.getVersion().equals("3.3")){
					System.out.println("VERSION: 3.3");
					cfdi = Namespace.getNamespace("cfdi", "http://www.sat.gob.mx/cfd/3");
					schemaLocation = "http://www.sat.gob.mx/cfd/3 http://www.sat.gob.mx/sitio_internet/cfd/3/cfdv33.xsd";
					ns_pago = Namespace.getNamespace("pago10","http://www.sat.gob.mx/Pagos");
				}
				else{
				if (comprobante.getVersion().equals("4.0")){
					System.out.println("VERSION: 4.0");
					cfdi = Namespace.getNamespace("cfdi", "http://www.sat.gob.mx/cfd/4");
					schemaLocation = "http://www.sat.gob.mx/cfd/4 http://www.sat.gob.mx/sitio_internet/cfd/4/cfdv40.xsd";
					ns_pago = Namespace.getNamespace("pago20","http://www.sat.gob.mx/Pagos20");
				}
				}

				// The root is created after the version check because its namespace is the cfdi
				// value just chosen.
				datosGral = new Element("Comprobante", cfdi);

				ComplementoNominaDTO complementoNomina = null;
				ArrayList<ComplementoPagoDTO> complementosPago = null;

				// Complement namespaces are declared on the root, and their namespace/location
				// pair is appended to schemaLocation, which holds space-separated pairs. For "CB"
				// the location follows the version: Pagos20 for 4.0, Pagos10 otherwise.
				if(tipoDocumento.equals("NM")){
					datosGral.addNamespaceDeclaration(ns_nomina);
					complementoNomina = comprobante.getComplementoNom();
					schemaLocation += " http://www.sat.gob.mx/nomina12 ";
					schemaLocation +="http://www.sat.gob.mx/sitio_internet/cfd/nomina/nomina12.xsd";
				}
				else if(tipoDocumento.equals("CB")){
					datosGral.addNamespaceDeclaration(ns_pago);
					complementosPago = comprobante.getComplementosPago();
					if(comprobante.getVersion().equals("4.0")){
						schemaLocation += " http://www.sat.gob.mx/Pagos20 ";
						schemaLocation +="http://www.sat.gob.mx/sitio_internet/cfd/Pagos/Pagos20.xsd";
					}
					else{
						schemaLocation += " http://www.sat.gob.mx/Pagos ";
						schemaLocation +="http://www.sat.gob.mx/sitio_internet/cfd/Pagos/Pagos10.xsd";
					}
				}

			System.out.println("\nInicia generacion de XML");

			datosGral.setAttribute("schemaLocation", schemaLocation, xsi);
			// For "DV" this whole block is skipped, so the root carries only schemaLocation plus
			// whatever the stamp, metadata and addenda steps add.
			if(!this.tipoDocumento.equals("DV")){
				datosGral.setAttribute("Version", comprobante.getVersion());

				if(comprobante.getSerie() != null )
					datosGral.setAttribute("Serie", comprobante.getSerie());

				if(comprobante.getFolioDoc() != null )
					datosGral.setAttribute("Folio", comprobante.getFolioDoc());

				datosGral.setAttribute("Fecha", comprobante.getFecha());
				// Sello takes the caller's selloDigital, while NoCertificado comes from the
				// configuration and Certificado from the comprobante.
				datosGral.setAttribute("Sello", selloDigital);

				if(comprobante.getFormaDePago() != null )
					datosGral.setAttribute("FormaPago", comprobante.getFormaDePago());

				datosGral.setAttribute("NoCertificado", configuracion.getNoCertificado());
				datosGral.setAttribute("Certificado", comprobante.getCertificado());

				if(comprobante.getCondicionesDePago() != null )
					datosGral.setAttribute("CondicionesDePago", comprobante.getCondicionesDePago());

				datosGral.setAttribute("SubTotal", Conversiones.quitarFormatoImporte(comprobante.getSubtotal()));

				// This test uses the comprobante's own getTipoDoc, not the tipoDocumento field.
				// The discount is written when non-null and the type is not "CB": always for "FC",
				// and for "NM" unless it is exactly "0.00". So "NM" with "0.00" omits it, "NM"
				// with "15.00" writes it, and "NC" never writes it.
				if(comprobante.getDescuento() != null){
					if(!comprobante.getTipoDoc().equals("CB")){
						if((comprobante.getTipoDoc().equals("NM") && !comprobante.getDescuento().equals("0.00") || (comprobante.getTipoDoc().equals("FC"))))
							datosGral.setAttribute("Descuento", Conversiones.quitarFormatoImporte(comprobante.getDescuento()));
					}
				}

				datosGral.setAttribute("Moneda", comprobante.getMoneda());

				if(comprobante.getTipoCambio() != null)
					datosGral.setAttribute("TipoCambio", comprobante.getTipoCambio());

				datosGral.setAttribute("Total", Conversiones.quitarFormatoImporte(comprobante.getTotal()));
				datosGral.setAttribute("TipoDeComprobante", comprobante.getTipodecomprobante());
				// Exportacion exists only in 4.0 headers, so 3.3 documents never carry it.
				if(comprobante.getVersion().equals("4.0"))
					datosGral.setAttribute("Exportacion", comprobante.getExportacion());
				if(comprobante.getMetodoDePago() != null )
					datosGral.setAttribute("MetodoPago", comprobante.getMetodoDePago());

				if(comprobante.getLugarExpedicion() != null )
					datosGral.setAttribute("LugarExpedicion", comprobante.getLugarExpedicion());

				System.out.println("CFDIs Relacionados: "+comprobante.relaciones.size());
				// All related UUIDs go under a single CfdiRelacionados whose TipoRelacion is taken
				// from the first entry alone; with relations typed "01" and "04", the node says
				// "01" and lists both UUIDs.
				if(comprobante.relaciones.size() > 0){
					System.out.println("En el XML puso etiqueta");
					Element relacionados = new Element("CfdiRelacionados", cfdi);
					ComprobanteRelacDTO relacionDto = null;
					for(int renglon=0; renglon<comprobante.relaciones.size(); renglon++){
						relacionDto = comprobante.relaciones.elementAt(renglon);
						if(renglon==0)
							relacionados.setAttribute("TipoRelacion", relacionDto.getTipoRelacion());
						Element relacion = new Element("CfdiRelacionado", cfdi);
						relacion.setAttribute("UUID", relacionDto.getUUID());
						relacionados.addContent(relacion);
					}
					datosGral.addContent(relacionados);
				}
				// The global-information node is added only for 4.0 when the receptor RFC starts
				// with "XAXX". Periodicidad, Meses and Año then come from the DTO. The 4.0 schema puts
				// it first, ahead of CfdiRelacionados.
				if(comprobante.getVersion().equals("4.0") && comprobante.getRfcReceptor().startsWith("XAXX")){
					Element informacionGlobal = new Element("InformacionGlobal", cfdi);
					informacionGlobal.setAttribute("Periodicidad", comprobante.getPeriodicidad());
					informacionGlobal.setAttribute("Meses", comprobante.getMeses());
					informacionGlobal.setAttribute("Año", comprobante.getAnios());
					datosGral.addContent(0, informacionGlobal);
				}
				System.out.println("Emisor");
				// Emisor, Receptor and Conceptos are built here but attached to the root further
				// down, so in the output they follow any InformacionGlobal and CfdiRelacionados.
				Element emisor = new Element("Emisor", cfdi);
				emisor.setAttribute("Rfc", comprobante.getRfcEmisor());
				System.out.println("Emisor1");
				emisor.setAttribute("Nombre", comprobante.getNombreEmisor());
				System.out.println("Emisor2");
				emisor.setAttribute("RegimenFiscal", comprobante.getClaveRegimen());

				System.out.println("Receptor");
				Element receptor = new Element("Receptor", cfdi);
				receptor.setAttribute("Rfc", comprobante.getRfcReceptor());

				if(comprobante.getNombreReceptor() != null)
					receptor.setAttribute("Nombre", comprobante.getNombreReceptor());

				// 4.0 receptors also need the fiscal-address postal code and the regime key; 3.3
				// receptors get neither attribute.
				if(comprobante.getVersion().equals("4.0")){
					System.out.println("Codigo postal receptor:"+comprobante.getCodigoPostalReceptor());
					receptor.setAttribute("DomicilioFiscalReceptor", comprobante.getCodigoPostalReceptor());
					receptor.setAttribute("RegimenFiscalReceptor", comprobante.getClaveRegimenReceptor());
				}

				receptor.setAttribute("UsoCFDI", comprobante.getUsoCFDI());

				System.out.println("Conceptos");
				Element conceptosT=null;
				conceptosT = new Element("Conceptos", cfdi);

				// After this loop, concepto still holds the last concept of the list, and the
				// header tax section below reads its grouped lists from it.
				for(int renglon=0; renglon<comprobante.conceptos.size(); renglon++){
					concepto = comprobante.conceptos.elementAt(renglon);
					Element datosConceptos = new Element("Concepto", cfdi);
					datosConceptos.setAttribute("ClaveProdServ", concepto.getClaveSatProdServ());

					if(concepto.getNoIdentificacion() != null )
						datosConceptos.setAttribute("NoIdentificacion", concepto.getNoIdentificacion());

					datosConceptos.setAttribute("Cantidad", concepto.getCantidad().toString());
					datosConceptos.setAttribute("ClaveUnidad", concepto.getClaveSatUnidades());
					datosConceptos.setAttribute("Descripcion", concepto.getDescripcion());
					datosConceptos.setAttribute("ValorUnitario", Conversiones.quitarFormatoImporte(concepto.getValorUnitario()));
					datosConceptos.setAttribute("Importe", Conversiones.quitarFormatoImporte(concepto.getImporte()));

					// Same grouping as the header discount. A concept discount is written when it is
					// present: always for FC, and for NM when the header discount is present and differs
					// from "0.00", as the header itself requires.
					if(concepto.getDescuento() != null && ((comprobante.getTipoDoc().equals("NM") && comprobante.getDescuento() != null && !comprobante.getDescuento().equals("0.00")) || (comprobante.getTipoDoc().equals("FC"))))
						datosConceptos.setAttribute("Descuento", concepto.getDescuento());

					// ObjetoImp is derived rather than read: "02" when the concept has any
					// traslado or retención, "01" otherwise. For example, one traslado and no
					// retención gives "02".
					if(comprobante.getVersion().equals("4.0")){
						if(concepto.getLstTraslados().size() > 0 || concepto.getLstRetenciones().size() > 0){
							System.out.println("Si objeto de impuesto");
							datosConceptos.setAttribute("ObjetoImp","02");
						}
						else{
							System.out.println("NO objeto de impuesto");
							datosConceptos.setAttribute("ObjetoImp","01");
						}
					}

					System.out.println("Impuestos por concepto");

					// Per-concept taxes exist only for FC and NC. Traslados goes before
					// Retenciones inside the concept's Impuestos; each is added only when its list
					// is non-empty, and Impuestos itself only when at least one list is.
					if(tipoDocumento.equals("FC") || tipoDocumento.equals("NC")){
						String etiqTrasladoXConcep = "", etiqTrasladoDetXConcep = "", etiqRetencionXConcep = "", etiqRetencionDetXConcep = "";
						Element impuestosXConcep = new Element("Impuestos", cfdi);
						etiqTrasladoXConcep = "Traslados";
						etiqTrasladoDetXConcep = "Traslado";

						int renglonImpuesto;
						Element tipoTrasladoXConcep=new Element(etiqTrasladoXConcep, cfdi);
						if(concepto.getLstTraslados().size() > 0){

							for(renglonImpuesto=0 ; renglonImpuesto<concepto.getLstTraslados().size(); renglonImpuesto++){
								Element tipoTrasladoDetXConcep = new Element(etiqTrasladoDetXConcep, cfdi);
								tipoTrasladoDetXConcep.setAttribute("Base", Conversiones.quitarFormatoImporte(concepto.getLstTraslados().get(renglonImpuesto).getBase()));
								tipoTrasladoDetXConcep.setAttribute("Impuesto", concepto.getLstTraslados().get(renglonImpuesto).getImpuesto());
								tipoTrasladoDetXConcep.setAttribute("TipoFactor", concepto.getLstTraslados().get(renglonImpuesto).getTipoFactor());
								tipoTrasladoDetXConcep.setAttribute("TasaOCuota", concepto.getLstTraslados().get(renglonImpuesto).getTasaCuota());
								tipoTrasladoDetXConcep.setAttribute("Importe", Conversiones.quitarFormatoImporte(concepto.getLstTraslados().get(renglonImpuesto).getImporte()));
								tipoTrasladoXConcep.addContent(tipoTrasladoDetXConcep);
								System.out.println("traslados "+ renglonImpuesto);
								}
								impuestosXConcep.addContent(tipoTrasladoXConcep);
						}

						if(concepto.getLstRetenciones().size() > 0){
							etiqRetencionXConcep = "Retenciones";
							etiqRetencionDetXConcep = "Retencion";
							Element tipoRetencionXConcep = new Element(etiqRetencionXConcep, cfdi);

							for(renglonImpuesto=0 ; renglonImpuesto<concepto.getLstRetenciones().size(); renglonImpuesto++){
								Element tipoRetencionDetXConcep = new Element(etiqRetencionDetXConcep, cfdi);
								tipoRetencionDetXConcep.setAttribute("Base", Conversiones.quitarFormatoImporte(concepto.getLstRetenciones().get(renglonImpuesto).getBase()));
								tipoRetencionDetXConcep.setAttribute("Impuesto", concepto.getLstRetenciones().get(renglonImpuesto).getImpuesto());
								tipoRetencionDetXConcep.setAttribute("TipoFactor", concepto.getLstRetenciones().get(renglonImpuesto).getTipoFactor());
								tipoRetencionDetXConcep.setAttribute("TasaOCuota", concepto.getLstRetenciones().get(renglonImpuesto).getTasaCuota());
								tipoRetencionDetXConcep.setAttribute("Importe", Conversiones.quitarFormatoImporte(concepto.getLstRetenciones().get(renglonImpuesto).getImporte()));
								tipoRetencionXConcep.addContent(tipoRetencionDetXConcep);
								}
								impuestosXConcep.addContent(tipoRetencionXConcep);
						}

						if(concepto.getLstTraslados().size() > 0 || concepto.getLstRetenciones().size() > 0){
							datosConceptos.addContent(impuestosXConcep);
						}
					}
					conceptosT.addContent(datosConceptos);
				}
				// Counts how many of the two header totals are null. With retained null and
				// transferred present the count is 1, and Impuestos is added with only the
				// transferred total; with both null the count is 2, and Impuestos is left out.
				int numImpuestosInexistentes = 0;
				System.out.println("Impuestos");
				Element impuestos = new Element("Impuestos", cfdi);

				if(tipoDocumento.equals("FC") || tipoDocumento.equals("NC")){
					String atributoTraslados = "", atributoRetenidos = "", etiqTipoImpuesto = "", etiqTipoImpuestoDet = "";

					atributoRetenidos = "TotalImpuestosRetenidos";
					atributoTraslados = "TotalImpuestosTrasladados";

					System.out.println("Total de impuestos Retenidos:"+comprobante.getTotalImpuestosRetenidos());
					if(comprobante.getTotalImpuestosRetenidos() != null)
						impuestos.setAttribute(atributoRetenidos, Conversiones.quitarFormatoImporte(comprobante.getTotalImpuestosRetenidos()));
					else
						numImpuestosInexistentes++;

					System.out.println("Total de impuestos Trasladados:"+comprobante.getTotalImpuestosTrasladados());
					if(comprobante.getTotalImpuestosTrasladados() != null )
						impuestos.setAttribute(atributoTraslados, Conversiones.quitarFormatoImporte(comprobante.getTotalImpuestosTrasladados()));
					else
						numImpuestosInexistentes++;

					System.out.println("Total de impuestos retenidos:"+comprobante.getTotalImpuestosRetenidos());
					// The grouped withholding and transfer lists come from concepto, the last
					// concept of the loop, not from the comprobante; with three concepts, only the
					// third's grouped lists are written here.
					if(comprobante.getTotalImpuestosRetenidos() != null){
						etiqTipoImpuesto = "Retenciones";
						etiqTipoImpuestoDet = "Retencion";

						Element impuestoRetenidoAgrupado = new Element(etiqTipoImpuesto, cfdi);
						System.out.println("Lista retenciones agrupadas");
						for (int renglon = 0; renglon < concepto.getLstRetencionesAgrupadas().size(); renglon++){
						Element impuestoRetenidoAgrupadoDet = new Element(etiqTipoImpuestoDet, cfdi);

						if (concepto.getLstRetencionesAgrupadas().size()>0){
							impuestoRetenidoAgrupadoDet.setAttribute("Impuesto",concepto.getLstRetencionesAgrupadas().get(renglon).getImpuesto());

							impuestoRetenidoAgrupadoDet.setAttribute("Importe",Conversiones.quitarFormatoImporte(concepto.getLstRetencionesAgrupadas().get(renglon).getImporte()));
							impuestoRetenidoAgrupado.addContent(impuestoRetenidoAgrupadoDet);
							}
						}

						impuestos.addContent(impuestoRetenidoAgrupado);
					}
						System.out.println("TOTAL IMPUESTOS TRASLADOS");
						if(comprobante.getTotalImpuestosTrasladados()!=null){
							System.out.println("TASA/IMPORTE TRASLADOS");
							// Traslados is built when either the last concept's tasa or its
							// importe is non-null. Base is added only for 4.0 and is written as
							// stored, without quitarFormatoImporte.
							if (concepto.getTasaTrasladado() != null || concepto.getImporte()!= null){
								System.out.println("dentro TASA/IMPORTE TRASLADOS");
								etiqTipoImpuesto = "Traslados";
								etiqTipoImpuestoDet = "Traslado";

								Element impuestoTrasladoAgrupado = new Element(etiqTipoImpuesto, cfdi);
								for (int renglon = 0; renglon < concepto.getLstTrasladosAgrupados().size(); renglon++){
								Element impuestoTrasladadoAgrupadoDet = new Element (etiqTipoImpuestoDet, cfdi);
								if(comprobante.getVersion().equals("4.0"))
									impuestoTrasladadoAgrupadoDet.setAttribute("Base",concepto.getLstTrasladosAgrupados().get(renglon).getBase());
								impuestoTrasladadoAgrupadoDet.setAttribute("Impuesto",concepto.getLstTrasladosAgrupados().get(renglon).getImpuesto());
								impuestoTrasladadoAgrupadoDet.setAttribute("TipoFactor",concepto.getLstTrasladosAgrupados().get(renglon).getTipoFactor());
								impuestoTrasladadoAgrupadoDet.setAttribute("TasaOCuota",concepto.getLstTrasladosAgrupados().get(renglon).getTasaCuota());
								impuestoTrasladadoAgrupadoDet.setAttribute("Importe",Conversiones.quitarFormatoImporte(concepto.getLstTrasladosAgrupados().get(renglon).getImporte()));
								impuestoTrasladoAgrupado.addContent(impuestoTrasladadoAgrupadoDet);
							 }
							 impuestos.addContent(impuestoTrasladoAgrupado);
							}
					}
					System.out.println("TERMINO TOTAL IMPUESTOS TRASLADOS");
				}
				//Fin impuestos

				System.out.println("Agregando nodos");
				// Attaching here fixes the child order: relations first, then Emisor, Receptor,
				// Conceptos, Impuestos, and any complement.
				datosGral.addContent(emisor);
				System.out.println("Agregando emisor");
				datosGral.addContent(receptor);
				System.out.println("Agregando receptor");
				datosGral.addContent(conceptosT);
				System.out.println("Agregando conceptosT");
				// Impuestos goes in only for FC and NC, and only when at least one of the two
				// totals was present.
				if((tipoDocumento.equals("FC") || tipoDocumento.equals("NC")) && numImpuestosInexistentes<2){
					datosGral.addContent(impuestos);
				}
				// The payroll and payment builders receive the cfdi namespace plus the complement
				// namespace chosen above, and the element each returns is appended after
				// Impuestos.
				if(tipoDocumento.equals("NM")){
					ComplementoNominaXML complNominaXML = new ComplementoNominaXML(complementoNomina, cfdi, ns_nomina);
					Element complemento = complNominaXML.creaComplementoNomina(comprobante);
					datosGral.addContent(complemento);
				}
				if(tipoDocumento.equals("CB")){
					System.out.println("Se crea el nodo de complemento");
					ComplementoPagoXML complPagoXML = new ComplementoPagoXML(complementosPago, cfdi, ns_pago);
					System.out.println("Se creara el elemento de complemento");
					Element complemento = complPagoXML.creaComplementoPago(comprobante);
					System.out.println("Se agregará el nodo de complemento");
					datosGral.addContent(complemento);
					System.out.println("Se agregó el nodo de complemento");
				}
			}
			// Stamp data comes from the comprobante fields. Version is read from getVersionTFD,
			// but the schema location is fixed to the v11 schema. The Complemento wrapper is
			// created here, independent of any complement element appended above.
			if(Timbrado==1 || Timbrado == 2){
				System.out.println("Complemento SAT");
				Element complemento = new Element("Complemento", cfdi);
				Element TimbreFiscalDigital = new Element("TimbreFiscalDigital", tfd);
				TimbreFiscalDigital.setAttribute("Version", comprobante.getVersionTFD());
				TimbreFiscalDigital.setAttribute("schemaLocation", "http://www.sat.gob.mx/TimbreFiscalDigital http://www.sat.gob.mx/sitio_internet/cfd/TimbreFiscalDigital/TimbreFiscalDigitalv11.xsd",xsi );
				TimbreFiscalDigital.setAttribute("UUID", comprobante.getUUID());
				TimbreFiscalDigital.setAttribute("FechaTimbrado", comprobante.getFechaTimbrado());
				TimbreFiscalDigital.setAttribute("SelloCFD", comprobante.getSello());
				TimbreFiscalDigital.setAttribute("NoCertificadoSAT", comprobante.getNoCertificadoSAT());
				TimbreFiscalDigital.setAttribute("SelloSAT", comprobante.getSelloSAT());
				TimbreFiscalDigital.setAttribute("RfcProvCertif", comprobante.getRfcProvCertif());

				complemento.addContent(TimbreFiscalDigital);

				datosGral.addContent(complemento);

			}
			//INI Nodo Metadata
			if(Timbrado == 2 ){
				System.out.println("Agregando metadatos");
				// Metadata has no namespace, unlike the cfdi elements around it.
				Element metadato = new Element("Metadata");

				try {
					// A switch on a null subtype throws NullPointerException. That and any other
					// failure is logged here, leaving the empty Metadata element created above to
					// be added instead.
					metadato = generaNodoMetadatos(comprobante);
				}
				catch(Exception e) {
					RegistraLOG.registrarLog(getClass().getName(),"generaNodoMetadatos",e.toString(),"ERROR JAVA");
				}
				datosGral.addContent(metadato);
				}
			//FIN Nodo Metadata
			System.out.println("Formato final\n");
			generaAddenda();
			doc = new Document(datosGral);
			try {
				// NORMALIZE trims text content and collapses runs of internal whitespace, so
				// values with repeated spaces are written with single spaces.
				Format format = Format.getPrettyFormat();
				format.setEncoding("utf-8");
				format.setTextMode(Format.TextMode.NORMALIZE);

				XMLOutputter out = new XMLOutputter(format);

				// The stream is closed on every path, an exception in output included.
				try (FileOutputStream file = new FileOutputStream(nombreArchivoXML)) {
				// BOM UTF-8
				file.write(0xef);
				  file.write(0xbb);
				  file.write(0xbf);
				// The document bytes follow the three BOM bytes already written, in the UTF-8
				// encoding set on the format.
				out.output(doc, file);
				file.flush();
				}

				System.out.println("Se creo el XML...");

			} catch (Exception e) {

				// Failures are logged and not rethrown, so the caller still receives the path even
				// when no file was written.
				RegistraLOG.registrarLog(getClass().getName(),"generarXML",e.toString(),"ERROR JAVA");
			}

		}// Fin del Documento no creado
		return nombreArchivoXML;
	}

	/**
	 * Rebuilds the addenda tree depth-first. Every node whose parent is the same object as
	 * nodoActual (compared by reference, not equals) becomes a child element, in vector order,
	 * carrying its attributes, and is then expanded recursively. The whole vector is scanned at
	 * each level, and nodes with a null parent are never children. Parent links must form a tree,
	 * since a cycle would recurse without end; iteraciones is passed on unchanged.
	 */
	public void agregaNodo(Vector<NodoAdenda> nodos,NodoAdenda nodoActual,Element elementoActual,int iteraciones){
		// The namespace uses the adenda tipo as its prefix and getNamespace().toString() as its
		// URI, and is rebuilt on every recursive call.
		Namespace factura = Namespace.getNamespace(comprobante.getAdenda().getTipo(),comprobante.getAdenda().getNamespace().toString());
		Element elementoHijo=null;
		NodoAdenda nodoPadre = null;
		int renglon;
		for(renglon=0;renglon<nodos.size();renglon++){
			if(nodos.elementAt(renglon).getNodoPadre() != null){
				nodoPadre = nodos.elementAt(renglon).getNodoPadre();
				if(nodoActual == nodoPadre){
						elementoHijo = new Element(nodos.elementAt(renglon).getNombre(),factura);
						for(int r=0;r<nodos.elementAt(renglon).atributos.size();r++)
							elementoHijo.setAttribute(nodos.elementAt(renglon).atributos.elementAt(r).getNombre(),nodos.elementAt(renglon).atributos.elementAt(r).getValor());

						elementoActual.addContent(elementoHijo);
						agregaNodo(nodos,nodos.elementAt(renglon),elementoHijo,iteraciones);
					}
			}
		}
	}

	/**
	 * Metodo que genera los metadatos para el CFDI dependiendo el arbol
	 * @param comprobante
	 * @return meta
	 * @throws ParserConfigurationException
	 */
	private Element generaNodoMetadatos(ComprobanteDTO comprobante) throws ParserConfigurationException{
		Element meta = new Element("Metadata");
		// A null subtype makes the switch below throw NullPointerException.
		String tipoarch = comprobante.getSubtipoDoc();

		// Only the "atr" subtype builds a tree; any other value returns an empty Metadata.
		switch(tipoarch){
			case "atr":
				meta=nodometaAtr(comprobante);
				break;
		}
	return meta;
}
	/**
	 * Builds a fixed, unqualified Metadata tree: text children taken from getmetadatoAtr in a set
	 * order, ID and Complemento left empty, and finally Emisor and Receptor, each wrapping a
	 * Domicilio whose attributes are the address fields.
	 */
	private Element nodometaAtr(ComprobanteDTO comprobante){
		Element metaatr = new Element("Metadata");
		Element metaid = new Element("ID");
		Element metabuque = new Element("BUQUE");
		Element metacvnaviera = new Element("CV_NAVIERA");
		Element metaagentenav = new Element("AGENTE_NAVIERO");
		Element metafatraque = new Element("F_ATRAQUE");
		Element metafentrega = new Element("F_ENTREGA");
		Element metativa = new Element("T_IVA");
		Element metafoliosip = new Element("FOLIO_SIP");
		Element metatipofact = new Element("TIPO_FACT");
		Element metacomplemento = new Element("Complemento");
		Element metahostimpresora = new Element("HOST_IMPRESORA");
		Element metanombreimpresora = new Element("NOMBRE_IMPRESORA");
		Element metanocopias = new Element("NO.COPIAS");
		Element metaleyendarfc = new Element("LEYENDA_RFC");
		Element metareferenciabancaria = new Element("REFERENCIA_BANCARIA");
		Element metacuentabancaria = new Element("CUENTA_BANCARIA");
		Element metaregimenfiscal = new Element("REGIMEN_FISCAL");
		Element metametodopago = new Element("METODO_PAGO");
		Element metaformapago = new Element("FORMA_PAGO");
		Element metausocfdi = new Element("USO_CFDI");
		Element metatiporelacion = new Element("TIPO_RELACION");
		//Emisor
		Element metaemisor = new Element("Emisor");
		//Receptor
		Element metareceptor = new Element("Receptor");
		//Domicilios
		Element metadomicilioEmisor = new Element("Domicilio");
		Element metadomicilioReceptor = new Element("Domicilio");

		metabuque.addContent(comprobante.getmetadatoAtr().getBuque());
		metacvnaviera.addContent(comprobante.getmetadatoAtr().getClaveNaviera());
		metaagentenav.addContent(comprobante.getmetadatoAtr().getAgenteNaviero());
		metafatraque.addContent(comprobante.getmetadatoAtr().getFechaAtraque());
		metafentrega.addContent(comprobante.getmetadatoAtr().getFechaEntrega());
		metativa.addContent(comprobante.getmetadatoAtr().getTasaIva());
		metafoliosip.addContent(comprobante.getmetadatoAtr().getFolioSip());
		metatipofact.addContent(comprobante.getmetadatoAtr().getTipoFactura());
		metahostimpresora.addContent(comprobante.getmetadatoAtr().getHostImpresora());
		metanombreimpresora.addContent(comprobante.getmetadatoAtr().getNombreImpresora());
		// NO.COPIAS is the only numeric field and is turned into text with Integer.toString.
		metanocopias.addContent(Integer.toString(comprobante.getmetadatoAtr().getNoCopias()));
		metaleyendarfc.addContent(comprobante.getmetadatoAtr().getLeyendaRFC());
		metareferenciabancaria.addContent(comprobante.getmetadatoAtr().getReferenciaBancaria());
		metaregimenfiscal.addContent(comprobante.getmetadatoAtr().getRegimenFiscal());
		metametodopago.addContent(comprobante.getmetadatoAtr().getMetodoPago());
		metaformapago.addContent(comprobante.getmetadatoAtr().getFormaPago());
		metausocfdi.addContent(comprobante.getmetadatoAtr().getUsoCFDI());
		metatiporelacion.addContent(comprobante.getmetadatoAtr().getTipoRelacion());
		metacuentabancaria.addContent(comprobante.getmetadatoAtr().getCuentaBancaria());

		//Domicilio Emisor
		metadomicilioEmisor.setAttribute("Calle", comprobante.getCalleEmisor());
		metadomicilioEmisor.setAttribute("NoExterior", comprobante.getNoExteriorEmisor());
		metadomicilioEmisor.setAttribute("NoInterior", comprobante.getNoInteriorEmisor());
		metadomicilioEmisor.setAttribute("Localidad", comprobante.getLocalidadEmisor());
		metadomicilioEmisor.setAttribute("Estado", comprobante.getEstadoEmisor());
		metadomicilioEmisor.setAttribute("Municipio", comprobante.getMunicipioEmisor());
		metadomicilioEmisor.setAttribute("CodigoPostal", comprobante.getCodigoPostalEmisor());
		metadomicilioEmisor.setAttribute("Colonia", comprobante.getColoniaEmisor());
		metadomicilioEmisor.setAttribute("Pais", comprobante.getPaisEmisor());

		metaemisor.addContent(metadomicilioEmisor);

		//Domicilio Receptor
		metadomicilioReceptor.setAttribute("Calle", comprobante.getCalleReceptor());
		metadomicilioReceptor.setAttribute("NoExterior", comprobante.getNoExteriorReceptor());
		metadomicilioReceptor.setAttribute("NoInterior", comprobante.getNoInteriorReceptor());
		metadomicilioReceptor.setAttribute("Localidad", comprobante.getLocalidadReceptor());
		metadomicilioReceptor.setAttribute("Estado", comprobante.getEstadoReceptor());
		metadomicilioReceptor.setAttribute("Municipio", comprobante.getMunicipioReceptor());
		// This is the same receptor postal code written as DomicilioFiscalReceptor in 4.0 headers.
		metadomicilioReceptor.setAttribute("CodigoPostal", comprobante.getCodigoPostalReceptor());
		metadomicilioReceptor.setAttribute("Colonia", comprobante.getColoniaReceptor());
		metadomicilioReceptor.setAttribute("Pais", comprobante.getPaisReceptor());

		metareceptor.addContent(metadomicilioReceptor);

		// Output order follows these calls, not the creation order above: ID first, Emisor and
		// Receptor last.
		metaatr.addContent(metaid);
		metaatr.addContent(metabuque);
		metaatr.addContent(metacvnaviera);
		metaatr.addContent(metaagentenav);
		metaatr.addContent(metafatraque);
		metaatr.addContent(metafentrega);
		metaatr.addContent(metativa);
		metaatr.addContent(metafoliosip);
		metaatr.addContent(metatipofact);
		metaatr.addContent(metacomplemento);
		metaatr.addContent(metahostimpresora);
		metaatr.addContent(metanombreimpresora);
		metaatr.addContent(metanocopias);
		metaatr.addContent(metaleyendarfc);
		metaatr.addContent(metareferenciabancaria);
		metaatr.addContent(metacuentabancaria);
		metaatr.addContent(metaregimenfiscal);
		metaatr.addContent(metametodopago);
		metaatr.addContent(metaformapago);
		metaatr.addContent(metausocfdi);
		metaatr.addContent(metatiporelacion);
		metaatr.addContent(metaemisor);
		metaatr.addContent(metareceptor);

		return metaatr;
	}
	/**
	 * generarXML calls it on its own tree just before writing the file, so the addenda goes out
	 * as the last child of the Comprobante. It does nothing when the comprobante has no Adenda.
	 */
	public void generaAddenda(){
		Element addendaXML = null;
		Element nodoPadre = null;
		// Element 0 of nodos is treated as the root. Its attributes go on Factura, and it is the
		// parent that agregaNodo starts matching against, so the vector must not be empty when an
		// Adenda is present.
		if(comprobante.getAdenda()!=null){
			Namespace factura = Namespace.getNamespace(comprobante.getAdenda().getTipo(),comprobante.getAdenda().getNamespace().toString());
			// Addenda is qualified with cfdi, while Factura and everything below it use the
			// adenda's own namespace.
			addendaXML = new Element("Addenda",cfdi);
			nodoPadre = new Element("Factura",factura);
			for(int r=0;r<comprobante.getAdenda().nodos.elementAt(0).atributos.size();r++)
				nodoPadre.setAttribute(comprobante.getAdenda().nodos.elementAt(0).atributos.elementAt(r).getNombre(),comprobante.getAdenda().nodos.elementAt(0).atributos.elementAt(r).getValor());
			addendaXML.addContent(nodoPadre);
			agregaNodo(comprobante.getAdenda().nodos,comprobante.getAdenda().nodos.elementAt(0),nodoPadre,0);
			datosGral.addContent(addendaXML);
		}

	}
	public int getTimbrado() {
		return Timbrado;
	}
	/**
	 * Takes effect on the next generarXML call; an already written file is not changed.
	 */
	public void setTimbrado(int timbrado) {
		Timbrado = timbrado;
	}
	public String getTipoDocumento() {
		return tipoDocumento;
	}
	/**
	 * Read at several points in generarXML, so changing it between calls changes namespaces,
	 * complements and tax nodes.
	 */
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
}
