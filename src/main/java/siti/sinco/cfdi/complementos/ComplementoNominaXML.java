/*
 * Builds the nomina12:Nomina node of a payroll receipt from one ComplementoNominaDTO and wraps it
 * in a cfdi:Complemento node. creaComplementoNomina writes the header attributes first, then the
 * Emisor and Receptor children. It then splits the DTO's percepciones list into percepciones and
 * otros pagos, and writes the Percepciones, Deducciones and OtrosPagos groups in that order. The
 * group totals of Percepciones and Deducciones are summed here with BigDecimal, while the Nomina
 * totals are copied from the DTO. The private helper atributo drops null values, so an optional
 * field is left out simply by leaving it null in the DTO.
 */
package siti.sinco.cfdi.complementos;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.jdom.Element;
import org.jdom.Namespace;

import siti.sinco.cfdi.dto.ComplementoNominaDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.Percepcion_DeduccionDTO;
import siti.sinco.cfdi.tools.Conversiones;

/**
 * Complemento de nómina 1.2 (nomina12:Nomina) de un recibo de nómina. Las percepciones con
 * otrosPagos "1" se escriben como OtrosPagos. Los atributos que el DTO deja en null no se escriben.
 */
public class ComplementoNominaXML {

	/**
	 * The DTO is read on each call, so changes made to it after construction show up in the next
	 * XML built.
	 */
	private ComplementoNominaDTO complementoNomina;
	/**
	 * ns_nomina goes on every node inside Nomina; cfdi is used only for the outer Complemento
	 * node.
	 */
	private Namespace cfdi, ns_nomina;

	public ComplementoNominaXML(ComplementoNominaDTO complementoNomina, Namespace cfdi, Namespace ns_nomina) {
		this.complementoNomina = complementoNomina;
		this.cfdi = cfdi;
		this.ns_nomina = ns_nomina;
	}

	/**
	 * @return el nodo cfdi:Complemento con el nodo nomina12:Nomina
	 */
	public Element creaComplementoNomina(ComprobanteDTO comprobante) {
		// Neither DTO list may be null, or the for-each and isEmpty calls below throw
		// NullPointerException; the DTO starts both lists empty.
		ComplementoNominaDTO nom = complementoNomina;
		Element nomina = new Element("Nomina", ns_nomina);
		nomina.setAttribute("Version", "1.2");
		atributo(nomina, "TipoNomina", nom.getTipoNomina());
		atributo(nomina, "FechaPago", nom.getFechaPago());
		atributo(nomina, "FechaInicialPago", nom.getFechaInicialPago());
		atributo(nomina, "FechaFinalPago", nom.getFechaFinalPago());
		atributo(nomina, "NumDiasPagados", nom.getNumDiasPagados());
		atributo(nomina, "TotalPercepciones", Conversiones.quitarFormatoImporte(nom.getTotalPercepciones()));
		atributo(nomina, "TotalDeducciones", Conversiones.quitarFormatoImporte(nom.getTotalDeducciones()));
		// The three totals are copied from the DTO after format removal, not derived from the
		// nodes written below, so nothing here makes them agree with the group sums.
		atributo(nomina, "TotalOtrosPagos", Conversiones.quitarFormatoImporte(nom.getPercepcionOtrosPagos()));

		// Emisor is added only when a registro patronal is present; without one, Nomina has no
		// Emisor child.
		if (nom.getRegistroPatronal() != null) {
			Element emisor = new Element("Emisor", ns_nomina);
			emisor.setAttribute("RegistroPatronal", nom.getRegistroPatronal());
			nomina.addContent(emisor);
		}

		Element receptor = new Element("Receptor", ns_nomina);
		atributo(receptor, "Curp", nom.getCurp());
		atributo(receptor, "NumSeguridadSocial", nom.getNumSeguridadSocial());
		atributo(receptor, "FechaInicioRelLaboral", nom.getFechaInicioRelLaboral());
		atributo(receptor, "Antigüedad", nom.getAntiguedad());
		atributo(receptor, "TipoContrato", nom.getTipoContrato());
		atributo(receptor, "Sindicalizado", nom.getSindicalizado());
		atributo(receptor, "TipoJornada", nom.getTipoJornada());
		atributo(receptor, "TipoRegimen", nom.getTipoRegimen());
		atributo(receptor, "NumEmpleado", nom.getNumEmpleado());
		atributo(receptor, "Departamento", nom.getDepartamento());
		atributo(receptor, "Puesto", nom.getPuesto());
		// 0 es riesgo sin asignar
		if (nom.getRiesgoPuesto() != 0)
			receptor.setAttribute("RiesgoPuesto", Integer.toString(nom.getRiesgoPuesto()));
		atributo(receptor, "PeriodicidadPago", nom.getPeriodicidadPago());
		atributo(receptor, "Banco", nom.getBanco());
		// CuentaBancaria takes the DTO's clabe field.
		atributo(receptor, "CuentaBancaria", nom.getClabe());
		atributo(receptor, "SalarioBaseCotApor", Conversiones.quitarFormatoImporte(nom.getSalarioBaseCotApor()));
		atributo(receptor, "SalarioDiarioIntegrado", Conversiones.quitarFormatoImporte(nom.getSalarioDiarioIntegrado()));
		atributo(receptor, "ClaveEntFed", nom.getClaveEntFed());
		nomina.addContent(receptor);

		ArrayList<Percepcion_DeduccionDTO> percepciones = new ArrayList<Percepcion_DeduccionDTO>();
		ArrayList<Percepcion_DeduccionDTO> otrosPagos = new ArrayList<Percepcion_DeduccionDTO>();
		// An item whose getOtrosPagos is null, or any text but "1", stays a percepción, because
		// "1".equals(null) is false.
		for (Percepcion_DeduccionDTO p : nom.getLstPercepciones())
			("1".equals(p.getOtrosPagos()) ? otrosPagos : percepciones).add(p);

		if (!percepciones.isEmpty()) {
			// Both sums start at zero, and importe turns a null amount into zero, so a percepción
			// with no exento amount adds nothing to TotalExento.
			BigDecimal gravado = BigDecimal.ZERO, exento = BigDecimal.ZERO;
			Element nodoPercepciones = new Element("Percepciones", ns_nomina);
			for (Percepcion_DeduccionDTO p : percepciones) {
				gravado = gravado.add(importe(p.getImporteGravado()));
				exento = exento.add(importe(p.getImporteExento()));
				Element percepcion = concepto("Percepcion", "TipoPercepcion", p);
				atributo(percepcion, "ImporteGravado", Conversiones.quitarFormatoImporte(p.getImporteGravado()));
				atributo(percepcion, "ImporteExento", Conversiones.quitarFormatoImporte(p.getImporteExento()));
				nodoPercepciones.addContent(percepcion);
			}
			// Example: one percepción of 1000.50 gravado and 200.00 exento gives TotalSueldos
			// 1200.50, TotalGravado 1000.50 and TotalExento 200.00. The sum keeps the larger scale
			// of its operands, and toPlainString avoids exponent notation. These totals are set
			// after the loop because they need every percepción.
			nodoPercepciones.setAttribute("TotalSueldos", gravado.add(exento).toPlainString());
			nodoPercepciones.setAttribute("TotalGravado", gravado.toPlainString());
			nodoPercepciones.setAttribute("TotalExento", exento.toPlainString());
			nomina.addContent(nodoPercepciones);
		}

		if (!nom.getDeducciones().isEmpty()) {
			// La deducción 002 (ISR) suma a los impuestos retenidos; las demás, a otras deducciones
			BigDecimal otras = null, retenidos = null;
			// The two sums start as null rather than zero, so a total attribute is written only
			// when at least one deduction of its kind exists.
			Element nodoDeducciones = new Element("Deducciones", ns_nomina);
			for (Percepcion_DeduccionDTO d : nom.getDeducciones()) {
				if ("002".equals(d.getTipo()))
					retenidos = importe(d.getImporteGravExen()).add(retenidos == null ? BigDecimal.ZERO : retenidos);
				else
					otras = importe(d.getImporteGravExen()).add(otras == null ? BigDecimal.ZERO : otras);
				Element deduccion = concepto("Deduccion", "TipoDeduccion", d);
				atributo(deduccion, "Importe", Conversiones.quitarFormatoImporte(d.getImporteGravExen()));
				nodoDeducciones.addContent(deduccion);
			}
			// Example: a single 002 deduction of 150.00 leaves otras null, so only
			// TotalImpuestosRetenidos="150.00" is written.
			if (otras != null)
				nodoDeducciones.setAttribute("TotalOtrasDeducciones", otras.toPlainString());
			if (retenidos != null)
				nodoDeducciones.setAttribute("TotalImpuestosRetenidos", retenidos.toPlainString());
			nomina.addContent(nodoDeducciones);
		}

		if (!otrosPagos.isEmpty()) {
			Element nodoOtrosPagos = new Element("OtrosPagos", ns_nomina);
			for (Percepcion_DeduccionDTO o : otrosPagos) {
				Element otroPago = concepto("OtroPago", "TipoOtroPago", o);
				atributo(otroPago, "Importe", Conversiones.quitarFormatoImporte(o.getImporteGravExen()));
				// El subsidio para el empleo (002) lleva el subsidio causado
				if ("002".equals(o.getTipo())) {
					Element subsidio = new Element("SubsidioAlEmpleo", ns_nomina);
					// SubsidioCausado carries the same format-stripped importe as the OtroPago's
					// own Importe attribute.
					subsidio.setAttribute("SubsidioCausado", Conversiones.quitarFormatoImporte(o.getImporteGravExen()));
					otroPago.addContent(subsidio);
				}
				nodoOtrosPagos.addContent(otroPago);
			}
			nomina.addContent(nodoOtrosPagos);
		}

		Element complemento = new Element("Complemento", cfdi);
		complemento.addContent(nomina);
		return complemento;
	}

	/** Nodo de una percepción, deducción u otro pago con su tipo, clave y concepto. */
	private Element concepto(String nombre, String atributoTipo, Percepcion_DeduccionDTO dato) {
		// Shared by the three groups; only the node name and the name of the type attribute
		// differ, for example "Deduccion" with "TipoDeduccion".
		Element nodo = new Element(nombre, ns_nomina);
		atributo(nodo, atributoTipo, dato.getTipo());
		atributo(nodo, "Clave", dato.getClave());
		atributo(nodo, "Concepto", dato.getConcepto());
		return nodo;
	}

	/**
	 * Returns zero for null. Otherwise it parses the format-stripped text, and a value that is
	 * still not a plain number makes the BigDecimal constructor throw NumberFormatException, which
	 * stops the whole build.
	 */
	private static BigDecimal importe(String valor) {
		return valor == null ? BigDecimal.ZERO : new BigDecimal(Conversiones.quitarFormatoImporte(valor));
	}

	/**
	 * A null value leaves the attribute out, so the callers need no null checks of their own.
	 */
	private static void atributo(Element nodo, String nombre, String valor) {
		if (valor != null)
			nodo.setAttribute(nombre, valor);
	}
}
