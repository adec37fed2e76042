/*
 * Holds one row of cfd_emision as 32 text fields. They cover ids, serie and folio, the issuer and
 * receiver RFC and name, amounts, dates, states, paths, UUIDs and the receiver's e-mail. Every
 * field is a String with a matching plain getter and setter, so values are neither parsed nor
 * checked and a null stays null. This is the same form in which BDUtil.getResultadosQuery returns
 * each column.
 */
package siti.sinco.cfdi.dto;

/**
 * Renglón de cfd_emision.
 */
public class CfdEmisionDTO {

	/**
	 * An identifier kept as text, so comparing two rows by it is a text comparison, in which "10"
	 * sorts before "9".
	 */
	private String IDFACTURA;
	private String SERIE;
	private String FOLIO;
	private String RFCEMISOR;
	private String NOMBREEMISOR;
	private String RFCRECEPTOR;
	private String NOMBRERECEPTOR;
	private String ANOAPROB;
	private String NUMAPROB;
	/**
	 * TOTAL, IVA and SUBTOTAL are text, so code that needs numbers must parse them, for example
	 * with BigDecimal after Conversiones.quitarFormatoImporte, as the XML builders do with their
	 * amounts.
	 */
	private String TOTAL;
	private String IVA;
	private String SUBTOTAL;
	/**
	 * Dates are kept as text, in whatever format they were given; nothing here parses them or
	 * compares them as dates.
	 */
	private String FECHA_EMISION;
	/**
	 * CANCELADO, ESTADO_PERSONALIZADO and ESTADO_ENVIO hold states as text; this class gives their
	 * values no meaning.
	 */
	private String CANCELADO;
	/**
	 * RUTACFD, RUTAINTERPRETADO and RUTAPDF are held as given; nothing here joins them with CFD,
	 * INTERPRETADO or any file name.
	 */
	private String RUTACFD;
	private String CFD;
	private String RUTAINTERPRETADO;
	private String INTERPRETADO;
	private String ARCHIVOFUENTE;
	private String FECHA_CANCELACION;
	private String TIPODOCUMENTO;
	private String ESTADO_PERSONALIZADO;
	private String ESTADO_ENVIO;
	private String FECHA_CREACION;
	/**
	 * Text like every other field, so code that compares it with a version such as "4.0" must
	 * match the text exactly.
	 */
	private String VERSION;
	private String UUID;
	/**
	 * A row holds only one related UUID and one relation type, each as a single string.
	 */
	private String UUID_RELACIONADO;
	private String TIPO_RELACION;
	private String USO_CFDI;
	private String CONFIRMACION_PAC;
	private String RUTAPDF;
	/**
	 * This is the only field in camel case, so its accessors are getCorreoReceptor and
	 * setCorreoReceptor.
	 */
	private String correoReceptor;

	public String getIDFACTURA() {
		return IDFACTURA;
	}
	public void setIDFACTURA(String IDFACTURA) {
		// The parameter has the field's name, so the this. prefix is what stores the value;
		// without it the assignment would change only the parameter. The same holds for every
		// setter in the class.
		this.IDFACTURA = IDFACTURA;
	}

	public String getSERIE() {
		return SERIE;
	}
	public void setSERIE(String SERIE) {
		this.SERIE = SERIE;
	}

	public String getFOLIO() {
		return FOLIO;
	}
	public void setFOLIO(String FOLIO) {
		this.FOLIO = FOLIO;
	}

	public String getRFCEMISOR() {
		return RFCEMISOR;
	}
	public void setRFCEMISOR(String RFCEMISOR) {
		this.RFCEMISOR = RFCEMISOR;
	}

	public String getNOMBREEMISOR() {
		return NOMBREEMISOR;
	}
	public void setNOMBREEMISOR(String NOMBREEMISOR) {
		this.NOMBREEMISOR = NOMBREEMISOR;
	}

	public String getRFCRECEPTOR() {
		return RFCRECEPTOR;
	}
	public void setRFCRECEPTOR(String RFCRECEPTOR) {
		this.RFCRECEPTOR = RFCRECEPTOR;
	}

	public String getNOMBRERECEPTOR() {
		return NOMBRERECEPTOR;
	}
	public void setNOMBRERECEPTOR(String NOMBRERECEPTOR) {
		this.NOMBRERECEPTOR = NOMBRERECEPTOR;
	}

	public String getANOAPROB() {
		return ANOAPROB;
	}
	public void setANOAPROB(String ANOAPROB) {
		this.ANOAPROB = ANOAPROB;
	}

	public String getNUMAPROB() {
		return NUMAPROB;
	}
	public void setNUMAPROB(String NUMAPROB) {
		this.NUMAPROB = NUMAPROB;
	}

	public String getTOTAL() {
		return TOTAL;
	}
	public void setTOTAL(String TOTAL) {
		this.TOTAL = TOTAL;
	}

	public String getIVA() {
		return IVA;
	}
	public void setIVA(String IVA) {
		this.IVA = IVA;
	}

	public String getSUBTOTAL() {
		return SUBTOTAL;
	}
	public void setSUBTOTAL(String SUBTOTAL) {
		this.SUBTOTAL = SUBTOTAL;
	}

	public String getFECHA_EMISION() {
		return FECHA_EMISION;
	}
	public void setFECHA_EMISION(String FECHA_EMISION) {
		this.FECHA_EMISION = FECHA_EMISION;
	}

	public String getCANCELADO() {
		return CANCELADO;
	}
	public void setCANCELADO(String CANCELADO) {
		this.CANCELADO = CANCELADO;
	}

	public String getRUTACFD() {
		return RUTACFD;
	}
	public void setRUTACFD(String RUTACFD) {
		this.RUTACFD = RUTACFD;
	}

	public String getCFD() {
		return CFD;
	}
	public void setCFD(String CFD) {
		this.CFD = CFD;
	}

	public String getRUTAINTERPRETADO() {
		return RUTAINTERPRETADO;
	}
	public void setRUTAINTERPRETADO(String RUTAINTERPRETADO) {
		this.RUTAINTERPRETADO = RUTAINTERPRETADO;
	}

	public String getINTERPRETADO() {
		return INTERPRETADO;
	}
	public void setINTERPRETADO(String INTERPRETADO) {
		this.INTERPRETADO = INTERPRETADO;
	}

	public String getARCHIVOFUENTE() {
		return ARCHIVOFUENTE;
	}
	public void setARCHIVOFUENTE(String ARCHIVOFUENTE) {
		this.ARCHIVOFUENTE = ARCHIVOFUENTE;
	}

	public String getFECHA_CANCELACION() {
		return FECHA_CANCELACION;
	}
	public void setFECHA_CANCELACION(String FECHA_CANCELACION) {
		this.FECHA_CANCELACION = FECHA_CANCELACION;
	}

	public String getTIPODOCUMENTO() {
		return TIPODOCUMENTO;
	}
	public void setTIPODOCUMENTO(String TIPODOCUMENTO) {
		this.TIPODOCUMENTO = TIPODOCUMENTO;
	}

	public String getESTADO_PERSONALIZADO() {
		return ESTADO_PERSONALIZADO;
	}
	public void setESTADO_PERSONALIZADO(String ESTADO_PERSONALIZADO) {
		this.ESTADO_PERSONALIZADO = ESTADO_PERSONALIZADO;
	}

	public String getESTADO_ENVIO() {
		return ESTADO_ENVIO;
	}
	public void setESTADO_ENVIO(String ESTADO_ENVIO) {
		this.ESTADO_ENVIO = ESTADO_ENVIO;
	}

	public String getFECHA_CREACION() {
		return FECHA_CREACION;
	}
	public void setFECHA_CREACION(String FECHA_CREACION) {
		this.FECHA_CREACION = FECHA_CREACION;
	}

	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public String getUUID() {
		return UUID;
	}
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getUUID_RELACIONADO() {
		return UUID_RELACIONADO;
	}
	public void setUUID_RELACIONADO(String UUID_RELACIONADO) {
		this.UUID_RELACIONADO = UUID_RELACIONADO;
	}

	public String getTIPO_RELACION() {
		return TIPO_RELACION;
	}
	public void setTIPO_RELACION(String TIPO_RELACION) {
		this.TIPO_RELACION = TIPO_RELACION;
	}

	public String getUSO_CFDI() {
		return USO_CFDI;
	}
	public void setUSO_CFDI(String USO_CFDI) {
		this.USO_CFDI = USO_CFDI;
	}

	public String getCONFIRMACION_PAC() {
		return CONFIRMACION_PAC;
	}
	public void setCONFIRMACION_PAC(String CONFIRMACION_PAC) {
		this.CONFIRMACION_PAC = CONFIRMACION_PAC;
	}

	public String getRUTAPDF() {
		return RUTAPDF;
	}
	public void setRUTAPDF(String RUTAPDF) {
		this.RUTAPDF = RUTAPDF;
	}

	public String getCorreoReceptor() {
		return correoReceptor;
	}
	public void setCorreoReceptor(String correoReceptor) {
		this.correoReceptor = correoReceptor;
	}
}
