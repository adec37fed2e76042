/*
 * Holds the header, Emisor, Receptor and item data that ComplementoNominaXML turns into one
 * nomina12:Nomina node. A String field left null becomes an absent attribute in that XML, while
 * riesgoPuesto uses 0 for "not assigned". The two lists start empty. Percepciones and otros pagos
 * share lstPercepciones and are told apart by each item's otrosPagos value.
 */
package siti.sinco.cfdi.dto;

import java.util.ArrayList;

/**
 * Datos del complemento de nómina 1.2 y del recibo de nómina.
 */
public class ComplementoNominaDTO {

	private String tipoNomina;
	/**
	 * The dates and numDiasPagados are written as given, with no parsing or format removal.
	 */
	private String fechaPago;
	private String fechaInicialPago;
	private String fechaFinalPago;
	private String numDiasPagados;
	/**
	 * These three totals are copied into the Nomina attributes after format removal. They are not
	 * checked against the sums the builder computes from the lists, so keeping them in agreement
	 * is up to whoever fills the DTO.
	 */
	private String totalPercepciones;
	private String totalDeducciones;
	/**
	 * Becomes TotalOtrosPagos, even though the items it totals live in lstPercepciones.
	 */
	private String percepcionOtrosPagos;
	/**
	 * Null means the XML has no Emisor node at all.
	 */
	private String registroPatronal;
	private String curp;
	private String numSeguridadSocial;
	private String fechaInicioRelLaboral;
	/**
	 * Written to the Receptor attribute named Antigüedad.
	 */
	private String antiguedad;
	private String tipoContrato;
	private String sindicalizado;
	private String tipoJornada;
	private String tipoRegimen;
	private String numEmpleado;
	private String departamento;
	private String puesto;
	/**
	 * An int: 0 means no risk assigned and the attribute is skipped. Any other value is written as
	 * its decimal text, so 3 becomes "3".
	 */
	private int riesgoPuesto;
	private String periodicidadPago;
	private String banco;
	/**
	 * Written as the Receptor's CuentaBancaria attribute.
	 */
	private String clabe;
	/**
	 * Both salaries pass through quitarFormatoImporte before being written.
	 */
	private String salarioBaseCotApor;
	private String salarioDiarioIntegrado;
	private String claveEntFed;
	/**
	 * Items whose otrosPagos is "1" go to OtrosPagos. Every other item, including one with a null
	 * otrosPagos, becomes a Percepcion and adds to TotalGravado and TotalExento.
	 */
	private ArrayList<Percepcion_DeduccionDTO> lstPercepciones = new ArrayList<Percepcion_DeduccionDTO>();
	/**
	 * A deduction of tipo "002" adds to TotalImpuestosRetenidos and any other tipo adds to
	 * TotalOtrasDeducciones, both using getImporteGravExen.
	 */
	private ArrayList<Percepcion_DeduccionDTO> deducciones = new ArrayList<Percepcion_DeduccionDTO>();

	public String getTipoNomina() {
		return tipoNomina;
	}
	public void setTipoNomina(String tipoNomina) {
		this.tipoNomina = tipoNomina;
	}

	public String getFechaPago() {
		return fechaPago;
	}
	public void setFechaPago(String fechaPago) {
		this.fechaPago = fechaPago;
	}

	public String getFechaInicialPago() {
		return fechaInicialPago;
	}
	public void setFechaInicialPago(String fechaInicialPago) {
		this.fechaInicialPago = fechaInicialPago;
	}

	public String getFechaFinalPago() {
		return fechaFinalPago;
	}
	public void setFechaFinalPago(String fechaFinalPago) {
		this.fechaFinalPago = fechaFinalPago;
	}

	public String getNumDiasPagados() {
		return numDiasPagados;
	}
	public void setNumDiasPagados(String numDiasPagados) {
		this.numDiasPagados = numDiasPagados;
	}

	public String getTotalPercepciones() {
		return totalPercepciones;
	}
	public void setTotalPercepciones(String totalPercepciones) {
		this.totalPercepciones = totalPercepciones;
	}

	public String getTotalDeducciones() {
		return totalDeducciones;
	}
	public void setTotalDeducciones(String totalDeducciones) {
		this.totalDeducciones = totalDeducciones;
	}

	public String getPercepcionOtrosPagos() {
		return percepcionOtrosPagos;
	}
	public void setPercepcionOtrosPagos(String percepcionOtrosPagos) {
		this.percepcionOtrosPagos = percepcionOtrosPagos;
	}

	public String getRegistroPatronal() {
		return registroPatronal;
	}
	public void setRegistroPatronal(String registroPatronal) {
		this.registroPatronal = registroPatronal;
	}

	public String getCurp() {
		return curp;
	}
	public void setCurp(String curp) {
		this.curp = curp;
	}

	public String getNumSeguridadSocial() {
		return numSeguridadSocial;
	}
	public void setNumSeguridadSocial(String numSeguridadSocial) {
		this.numSeguridadSocial = numSeguridadSocial;
	}

	public String getFechaInicioRelLaboral() {
		return fechaInicioRelLaboral;
	}
	public void setFechaInicioRelLaboral(String fechaInicioRelLaboral) {
		this.fechaInicioRelLaboral = fechaInicioRelLaboral;
	}

	public String getAntiguedad() {
		return antiguedad;
	}
	public void setAntiguedad(String antiguedad) {
		this.antiguedad = antiguedad;
	}

	public String getTipoContrato() {
		return tipoContrato;
	}
	public void setTipoContrato(String tipoContrato) {
		this.tipoContrato = tipoContrato;
	}

	public String getSindicalizado() {
		return sindicalizado;
	}
	public void setSindicalizado(String sindicalizado) {
		this.sindicalizado = sindicalizado;
	}

	public String getTipoJornada() {
		return tipoJornada;
	}
	public void setTipoJornada(String tipoJornada) {
		this.tipoJornada = tipoJornada;
	}

	public String getTipoRegimen() {
		return tipoRegimen;
	}
	public void setTipoRegimen(String tipoRegimen) {
		this.tipoRegimen = tipoRegimen;
	}

	public String getNumEmpleado() {
		return numEmpleado;
	}
	public void setNumEmpleado(String numEmpleado) {
		this.numEmpleado = numEmpleado;
	}

	public String getDepartamento() {
		return departamento;
	}
	public void setDepartamento(String departamento) {
		this.departamento = departamento;
	}

	public String getPuesto() {
		return puesto;
	}
	public void setPuesto(String puesto) {
		this.puesto = puesto;
	}

	public int getRiesgoPuesto() {
		return riesgoPuesto;
	}
	public void setRiesgoPuesto(int riesgoPuesto) {
		this.riesgoPuesto = riesgoPuesto;
	}

	public String getPeriodicidadPago() {
		return periodicidadPago;
	}
	public void setPeriodicidadPago(String periodicidadPago) {
		this.periodicidadPago = periodicidadPago;
	}

	public String getBanco() {
		return banco;
	}
	public void setBanco(String banco) {
		this.banco = banco;
	}

	public String getClabe() {
		return clabe;
	}
	public void setClabe(String clabe) {
		this.clabe = clabe;
	}

	public String getSalarioBaseCotApor() {
		return salarioBaseCotApor;
	}
	public void setSalarioBaseCotApor(String salarioBaseCotApor) {
		this.salarioBaseCotApor = salarioBaseCotApor;
	}

	public String getSalarioDiarioIntegrado() {
		return salarioDiarioIntegrado;
	}
	public void setSalarioDiarioIntegrado(String salarioDiarioIntegrado) {
		this.salarioDiarioIntegrado = salarioDiarioIntegrado;
	}

	public String getClaveEntFed() {
		return claveEntFed;
	}
	public void setClaveEntFed(String claveEntFed) {
		this.claveEntFed = claveEntFed;
	}

	public ArrayList<Percepcion_DeduccionDTO> getLstPercepciones() {
		return lstPercepciones;
	}
	/**
	 * Stores the list itself. A null list would make creaComplementoNomina throw
	 * NullPointerException at its for-each, so pass an empty list instead.
	 */
	public void setLstPercepciones(ArrayList<Percepcion_DeduccionDTO> lstPercepciones) {
		this.lstPercepciones = lstPercepciones;
	}

	public ArrayList<Percepcion_DeduccionDTO> getDeducciones() {
		return deducciones;
	}
	/**
	 * The same rule applies here: a null list fails at the builder's isEmpty check.
	 */
	public void setDeducciones(ArrayList<Percepcion_DeduccionDTO> deducciones) {
		this.deducciones = deducciones;
	}
}
