/*
 * Carries every value of one comprobante as independent fields: header data, issuer and receiver
 * details, tax totals, stamp data, file paths, and nested objects for addenda, payroll, payment
 * complements and two metadata types. The class only stores and returns what callers give it; it
 * performs no checks, conversions or calculations, and most fields stay null until set. Concept
 * lines and relations live in public Vector fields that callers read and modify directly. Payment
 * complements sit in a private list reached through agregaComplementoPago or the list accessors.
 */
package siti.sinco.cfdi.dto;

import java.util.ArrayList;
import java.util.Vector;

import siti.sinco.cfdi.Adenda;

/**
 * Datos de un comprobante (factura, nota de crédito, nómina o pago) con los que se
 * generan su XML, su PDF y su registro en la base de datos.
 */
public class ComprobanteDTO {

	/**
	 * An int key, so an unset instance reports 0. Every other scalar field in this class is a
	 * String and reports null when unset.
	 */
	private int comprobante;
	private String version;
	private String serie;
	private String folio;
	/**
	 * folioDoc is a separate field from folio, and setting one never changes the other.
	 */
	private String folioDoc;
	private String fecha;
	/**
	 * sello, certificado and nocertificado are only stored as given; no signing or certificate
	 * reading happens in this class.
	 */
	private String sello;
	private String formaDePago;
	private String certificado;
	private String nocertificado;
	private String condicionesDePago;
	/**
	 * subtotal, descuento, tipoCambio and total are stored as text, so no arithmetic or rounding
	 * happens here. If a caller sets subtotal "1000.00" and total "1160.00", those exact strings
	 * come back, and nothing checks that they agree.
	 */
	private String subtotal;
	private String descuento;
	private String moneda;
	private String tipoCambio;
	private String total;
	/**
	 * Kept apart from total and not derived from it. Changing total leaves totalEnLetra as it was,
	 * so both must be updated together.
	 */
	private String totalEnLetra;
	private String tipodecomprobante;
	private String exportacion;
	private String metodoDePago;
	private String lugarExpedicion;
	/**
	 * periodicidad, meses and anios are plain strings with no link to fecha; nothing here fills
	 * them from the issue date.
	 */
	private String periodicidad;
	private String meses;
	private String anios;
	private String tipoDoc;
	private String subtipoDoc;
	/**
	 * The issuer fields from rfcEmisor to codigoPostalEmisor are set one by one with no grouping
	 * object, so a partial address leaves the remaining fields null.
	 */
	private String rfcEmisor;
	private String nombreEmisor;
	private String claveRegimen;
	private String regimen;
	private String calleEmisor;
	private String noExteriorEmisor;
	private String noInteriorEmisor;
	private String coloniaEmisor;
	private String localidadEmisor;
	private String municipioEmisor;
	private String estadoEmisor;
	private String paisEmisor;
	private String codigoPostalEmisor;
	/**
	 * The receiver fields mirror the issuer block and add claveRegimenReceptor, regimenReceptor
	 * and usoCFDI. Each one is independent, so setting a regime key does not fill in its
	 * description.
	 */
	private String rfcReceptor;
	private String nombreReceptor;
	private String claveRegimenReceptor;
	private String regimenReceptor;
	/**
	 * This usoCFDI is separate from the same-named field in MetadatosAtrDTO; a value set on one
	 * object does not appear in the other.
	 */
	private String usoCFDI;
	private String calleReceptor;
	private String noExteriorReceptor;
	private String noInteriorReceptor;
	private String coloniaReceptor;
	private String localidadReceptor;
	private String municipioReceptor;
	private String estadoReceptor;
	private String paisReceptor;
	private String codigoPostalReceptor;
	/**
	 * The tax totals are text like the other amounts and are not recomputed from the conceptos
	 * vector.
	 */
	private String totalImpuestosRetenidos;
	private String totalImpuestosTrasladados;
	/**
	 * versionTFD through cadenaOriginalSAT hold stamp data. They are null until a caller sets
	 * them, so reading them before that data is copied in gives null.
	 */
	private String versionTFD;
	/**
	 * The field and its accessors use the uppercase name UUID, so callers must use getUUID and
	 * setUUID exactly as spelled.
	 */
	private String UUID;
	private String fechaTimbrado;
	private String noCertificadoSAT;
	private String selloSAT;
	private String rfcProvCertif;
	private String cadenaOriginalSAT;
	/**
	 * Four path fields for the generated files. They are only stored, and this class neither
	 * creates nor checks the files they point to.
	 */
	private String rutaOriginal;
	private String rutaCdfi;
	private String rutaInterpretado;
	private String rutaPDF;
	/**
	 * The nested objects start as null. Only complementosPago and the two public vectors are
	 * created with the instance.
	 */
	private Adenda adenda;
	private ComplementoNominaDTO complementoNom;
	/**
	 * A private list that starts empty. agregaComplementoPago appends to it, so two calls on a new
	 * instance leave size 2 with the payments in call order.
	 */
	private ArrayList<ComplementoPagoDTO> complementosPago = new ArrayList<ComplementoPagoDTO>();
	private MetadatosAtrDTO metadatoAtr;
	private MetadatosNominaDTO metadatosNom;

	/**
	 * These are public fields, so any code can add to, remove from or even replace these vectors.
	 * Vector methods are synchronized, unlike the ArrayList used for payment complements.
	 */
	public Vector<CfdConceptosDTO> conceptos = new Vector<CfdConceptosDTO>();
	public Vector<ComprobanteRelacDTO> relaciones = new Vector<ComprobanteRelacDTO>();

	/**
	 * Appends to whatever list complementosPago currently holds. If setComplementosPago earlier
	 * replaced it with null, this call throws NullPointerException.
	 */
	public void agregaComplementoPago(ComplementoPagoDTO pago) {
		complementosPago.add(pago);
	}

	public int getComprobante() {
		return comprobante;
	}
	public void setComprobante(int comprobante) {
		this.comprobante = comprobante;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public String getSerie() {
		return serie;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getFolio() {
		return folio;
	}
	public void setFolio(String folio) {
		this.folio = folio;
	}

	public String getFolioDoc() {
		return folioDoc;
	}
	public void setFolioDoc(String folioDoc) {
		this.folioDoc = folioDoc;
	}

	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getSello() {
		return sello;
	}
	public void setSello(String sello) {
		this.sello = sello;
	}

	public String getFormaDePago() {
		return formaDePago;
	}
	public void setFormaDePago(String formaDePago) {
		this.formaDePago = formaDePago;
	}

	public String getCertificado() {
		return certificado;
	}
	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}

	public String getNocertificado() {
		return nocertificado;
	}
	public void setNocertificado(String nocertificado) {
		this.nocertificado = nocertificado;
	}

	public String getCondicionesDePago() {
		return condicionesDePago;
	}
	public void setCondicionesDePago(String condicionesDePago) {
		this.condicionesDePago = condicionesDePago;
	}

	public String getSubtotal() {
		return subtotal;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getDescuento() {
		return descuento;
	}
	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}

	public String getMoneda() {
		return moneda;
	}
	public void setMoneda(String moneda) {
		this.moneda = moneda;
	}

	public String getTipoCambio() {
		return tipoCambio;
	}
	public void setTipoCambio(String tipoCambio) {
		this.tipoCambio = tipoCambio;
	}

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotalEnLetra() {
		return totalEnLetra;
	}
	public void setTotalEnLetra(String totalEnLetra) {
		this.totalEnLetra = totalEnLetra;
	}

	public String getTipodecomprobante() {
		return tipodecomprobante;
	}
	public void setTipodecomprobante(String tipodecomprobante) {
		this.tipodecomprobante = tipodecomprobante;
	}

	public String getExportacion() {
		return exportacion;
	}
	public void setExportacion(String exportacion) {
		this.exportacion = exportacion;
	}

	public String getMetodoDePago() {
		return metodoDePago;
	}
	public void setMetodoDePago(String metodoDePago) {
		this.metodoDePago = metodoDePago;
	}

	public String getLugarExpedicion() {
		return lugarExpedicion;
	}
	public void setLugarExpedicion(String lugarExpedicion) {
		this.lugarExpedicion = lugarExpedicion;
	}

	public String getPeriodicidad() {
		return periodicidad;
	}
	public void setPeriodicidad(String periodicidad) {
		this.periodicidad = periodicidad;
	}

	public String getMeses() {
		return meses;
	}
	public void setMeses(String meses) {
		this.meses = meses;
	}

	public String getAnios() {
		return anios;
	}
	public void setAnios(String anios) {
		this.anios = anios;
	}

	public String getTipoDoc() {
		return tipoDoc;
	}
	public void setTipoDoc(String tipoDoc) {
		this.tipoDoc = tipoDoc;
	}

	public String getSubtipoDoc() {
		return subtipoDoc;
	}
	public void setSubtipoDoc(String subtipoDoc) {
		this.subtipoDoc = subtipoDoc;
	}

	public String getRfcEmisor() {
		return rfcEmisor;
	}
	public void setRfcEmisor(String rfcEmisor) {
		this.rfcEmisor = rfcEmisor;
	}

	public String getNombreEmisor() {
		return nombreEmisor;
	}
	public void setNombreEmisor(String nombreEmisor) {
		this.nombreEmisor = nombreEmisor;
	}

	public String getClaveRegimen() {
		return claveRegimen;
	}
	public void setClaveRegimen(String claveRegimen) {
		this.claveRegimen = claveRegimen;
	}

	public String getRegimen() {
		return regimen;
	}
	public void setRegimen(String regimen) {
		this.regimen = regimen;
	}

	public String getCalleEmisor() {
		return calleEmisor;
	}
	public void setCalleEmisor(String calleEmisor) {
		this.calleEmisor = calleEmisor;
	}

	public String getNoExteriorEmisor() {
		return noExteriorEmisor;
	}
	public void setNoExteriorEmisor(String noExteriorEmisor) {
		this.noExteriorEmisor = noExteriorEmisor;
	}

	public String getNoInteriorEmisor() {
		return noInteriorEmisor;
	}
	public void setNoInteriorEmisor(String noInteriorEmisor) {
		this.noInteriorEmisor = noInteriorEmisor;
	}

	public String getColoniaEmisor() {
		return coloniaEmisor;
	}
	public void setColoniaEmisor(String coloniaEmisor) {
		this.coloniaEmisor = coloniaEmisor;
	}

	public String getLocalidadEmisor() {
		return localidadEmisor;
	}
	public void setLocalidadEmisor(String localidadEmisor) {
		this.localidadEmisor = localidadEmisor;
	}

	public String getMunicipioEmisor() {
		return municipioEmisor;
	}
	public void setMunicipioEmisor(String municipioEmisor) {
		this.municipioEmisor = municipioEmisor;
	}

	public String getEstadoEmisor() {
		return estadoEmisor;
	}
	public void setEstadoEmisor(String estadoEmisor) {
		this.estadoEmisor = estadoEmisor;
	}

	public String getPaisEmisor() {
		return paisEmisor;
	}
	public void setPaisEmisor(String paisEmisor) {
		this.paisEmisor = paisEmisor;
	}

	public String getCodigoPostalEmisor() {
		return codigoPostalEmisor;
	}
	public void setCodigoPostalEmisor(String codigoPostalEmisor) {
		this.codigoPostalEmisor = codigoPostalEmisor;
	}

	public String getRfcReceptor() {
		return rfcReceptor;
	}
	public void setRfcReceptor(String rfcReceptor) {
		this.rfcReceptor = rfcReceptor;
	}

	public String getNombreReceptor() {
		return nombreReceptor;
	}
	public void setNombreReceptor(String nombreReceptor) {
		this.nombreReceptor = nombreReceptor;
	}

	public String getClaveRegimenReceptor() {
		return claveRegimenReceptor;
	}
	public void setClaveRegimenReceptor(String claveRegimenReceptor) {
		this.claveRegimenReceptor = claveRegimenReceptor;
	}

	public String getRegimenReceptor() {
		return regimenReceptor;
	}
	public void setRegimenReceptor(String regimenReceptor) {
		this.regimenReceptor = regimenReceptor;
	}

	public String getUsoCFDI() {
		return usoCFDI;
	}
	public void setUsoCFDI(String usoCFDI) {
		this.usoCFDI = usoCFDI;
	}

	public String getCalleReceptor() {
		return calleReceptor;
	}
	public void setCalleReceptor(String calleReceptor) {
		this.calleReceptor = calleReceptor;
	}

	public String getNoExteriorReceptor() {
		return noExteriorReceptor;
	}
	public void setNoExteriorReceptor(String noExteriorReceptor) {
		this.noExteriorReceptor = noExteriorReceptor;
	}

	public String getNoInteriorReceptor() {
		return noInteriorReceptor;
	}
	public void setNoInteriorReceptor(String noInteriorReceptor) {
		this.noInteriorReceptor = noInteriorReceptor;
	}

	public String getColoniaReceptor() {
		return coloniaReceptor;
	}
	public void setColoniaReceptor(String coloniaReceptor) {
		this.coloniaReceptor = coloniaReceptor;
	}

	public String getLocalidadReceptor() {
		return localidadReceptor;
	}
	public void setLocalidadReceptor(String localidadReceptor) {
		this.localidadReceptor = localidadReceptor;
	}

	public String getMunicipioReceptor() {
		return municipioReceptor;
	}
	public void setMunicipioReceptor(String municipioReceptor) {
		this.municipioReceptor = municipioReceptor;
	}

	public String getEstadoReceptor() {
		return estadoReceptor;
	}
	public void setEstadoReceptor(String estadoReceptor) {
		this.estadoReceptor = estadoReceptor;
	}

	public String getPaisReceptor() {
		return paisReceptor;
	}
	public void setPaisReceptor(String paisReceptor) {
		this.paisReceptor = paisReceptor;
	}

	public String getCodigoPostalReceptor() {
		return codigoPostalReceptor;
	}
	public void setCodigoPostalReceptor(String codigoPostalReceptor) {
		this.codigoPostalReceptor = codigoPostalReceptor;
	}

	public String getTotalImpuestosRetenidos() {
		return totalImpuestosRetenidos;
	}
	public void setTotalImpuestosRetenidos(String totalImpuestosRetenidos) {
		this.totalImpuestosRetenidos = totalImpuestosRetenidos;
	}

	public String getTotalImpuestosTrasladados() {
		return totalImpuestosTrasladados;
	}
	public void setTotalImpuestosTrasladados(String totalImpuestosTrasladados) {
		this.totalImpuestosTrasladados = totalImpuestosTrasladados;
	}

	public String getVersionTFD() {
		return versionTFD;
	}
	public void setVersionTFD(String versionTFD) {
		this.versionTFD = versionTFD;
	}

	public String getUUID() {
		return UUID;
	}
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getFechaTimbrado() {
		return fechaTimbrado;
	}
	public void setFechaTimbrado(String fechaTimbrado) {
		this.fechaTimbrado = fechaTimbrado;
	}

	public String getNoCertificadoSAT() {
		return noCertificadoSAT;
	}
	public void setNoCertificadoSAT(String noCertificadoSAT) {
		this.noCertificadoSAT = noCertificadoSAT;
	}

	public String getSelloSAT() {
		return selloSAT;
	}
	public void setSelloSAT(String selloSAT) {
		this.selloSAT = selloSAT;
	}

	public String getRfcProvCertif() {
		return rfcProvCertif;
	}
	public void setRfcProvCertif(String rfcProvCertif) {
		this.rfcProvCertif = rfcProvCertif;
	}

	public String getCadenaOriginalSAT() {
		return cadenaOriginalSAT;
	}
	public void setCadenaOriginalSAT(String cadenaOriginalSAT) {
		this.cadenaOriginalSAT = cadenaOriginalSAT;
	}

	public String getRutaOriginal() {
		return rutaOriginal;
	}
	public void setRutaOriginal(String rutaOriginal) {
		this.rutaOriginal = rutaOriginal;
	}

	public String getRutaCdfi() {
		return rutaCdfi;
	}
	public void setRutaCdfi(String rutaCdfi) {
		this.rutaCdfi = rutaCdfi;
	}

	public String getRutaInterpretado() {
		return rutaInterpretado;
	}
	public void setRutaInterpretado(String rutaInterpretado) {
		this.rutaInterpretado = rutaInterpretado;
	}

	public String getRutaPDF() {
		return rutaPDF;
	}
	public void setRutaPDF(String rutaPDF) {
		this.rutaPDF = rutaPDF;
	}

	public Adenda getAdenda() {
		return adenda;
	}
	public void setAdenda(Adenda adenda) {
		this.adenda = adenda;
	}

	public ComplementoNominaDTO getComplementoNom() {
		return complementoNom;
	}
	public void setComplementoNom(ComplementoNominaDTO complementoNom) {
		this.complementoNom = complementoNom;
	}

	/**
	 * Returns the live list, so changes made through the result show up in this object, just as
	 * with agregaComplementoPago.
	 */
	public ArrayList<ComplementoPagoDTO> getComplementosPago() {
		return complementosPago;
	}
	/**
	 * Swaps in the caller's list object itself, so later agregaComplementoPago calls append to
	 * that same list.
	 */
	public void setComplementosPago(ArrayList<ComplementoPagoDTO> complementosPago) {
		this.complementosPago = complementosPago;
	}

	/**
	 * These accessor names have a lowercase m after get and set, so getmetadatoAtr and
	 * setmetadatoAtr must be called with this exact spelling.
	 */
	public MetadatosAtrDTO getmetadatoAtr() {
		return metadatoAtr;
	}
	public void setmetadatoAtr(MetadatosAtrDTO metadatoAtr) {
		this.metadatoAtr = metadatoAtr;
	}

	/**
	 * Uses the same lowercase spelling as the atr accessors. The payroll metadata stays null
	 * unless setmetadatosNom is called.
	 */
	public MetadatosNominaDTO getmetadatosNom() {
		return metadatosNom;
	}
	public void setmetadatosNom(MetadatosNominaDTO metadatosNom) {
		this.metadatosNom = metadatosNom;
	}
}
