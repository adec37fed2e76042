/*
 * Builds the Pagos node of a payment receipt from a list of ComplementoPagoDTO and wraps it in
 * cfdi:Complemento. The comprobante's version picks the layout once. "4.0" gives Pagos 2.0, with a
 * Totales node, renamed and extra DoctoRelacionado attributes and per-document taxes; any other
 * version gives 1.0. Each DTO becomes one Pago with its DoctoRelacionado children, and
 * agregaImpuestosDR adds the tax groups.
 */
package siti.sinco.cfdi.complementos;

import java.util.ArrayList;

import org.jdom.Element;
import org.jdom.Namespace;

import siti.sinco.cfdi.dto.CfdImpuestosDTO;
import siti.sinco.cfdi.dto.ComplementoPagoDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.DoctoRelacionadoPagoDTO;
import siti.sinco.cfdi.dto.Sat_ComplementoPagoTotalesDTO;
import siti.sinco.cfdi.tools.Conversiones;

/**
 * Complemento de pagos: Pagos 1.0 (pago10) para CFDI 3.3 y Pagos 2.0 (pago20), con Totales e
 * impuestos de los documentos relacionados, para CFDI 4.0. Los atributos que el DTO deja en null
 * no se escriben.
 */
public class ComplementoPagoXML {

	/**
	 * Holds one entry per Pago node; they are written in list order.
	 */
	private ArrayList<ComplementoPagoDTO> complementosPago;
	private Namespace cfdi, ns_pago;

	public ComplementoPagoXML(ArrayList<ComplementoPagoDTO> complementosPago, Namespace cfdi, Namespace ns_pago) {
		this.complementosPago = complementosPago;
		this.cfdi = cfdi;
		this.ns_pago = ns_pago;
	}

	/**
	 * @return el nodo cfdi:Complemento con el nodo Pagos
	 */
	public Element creaComplementoPago(ComprobanteDTO comprobante) {
		// The match is on the exact text: "4.0" selects 2.0, while "3.3", "4.00" or any other text
		// selects 1.0. A null version throws NullPointerException here.
		boolean pagos20 = comprobante.getVersion().equals("4.0");
		Element pagos = new Element("Pagos", ns_pago);
		pagos.setAttribute("Version", pagos20 ? "2.0" : "1.0");

		// Los totales son del comprobante; cada pago leído trae los mismos
		Sat_ComplementoPagoTotalesDTO tot = complementosPago.isEmpty() ? null : complementosPago.get(0).getTotales();
		// With an empty list, tot is null, so neither Totales nor any Pago is written and Pagos
		// holds only its Version.
		if (pagos20 && tot != null) {
			Element totales = new Element("Totales", ns_pago);
			// Totales values are written exactly as stored, without quitarFormatoImporte, so they
			// must already be plain amounts.
			atributo(totales, "TotalRetencionesIVA", tot.getTotalRetencionesIVA());
			atributo(totales, "TotalRetencionesISR", tot.getTotalRetencionesISR());
			atributo(totales, "TotalRetencionesIEPS", tot.getTotalRetencionesIEPS());
			atributo(totales, "TotalTrasladosBaseIVA16", tot.getTotalTrasladosBaseIVA16());
			atributo(totales, "TotalTrasladosImpuestoIVA16", tot.getTotalTrasladosImpuestoIVA16());
			atributo(totales, "TotalTrasladosBaseIVA8", tot.getTotalTrasladosBaseIVA8());
			atributo(totales, "TotalTrasladosImpuestoIVA8", tot.getTotalTrasladosImpuestoIVA8());
			atributo(totales, "TotalTrasladosBaseIVA0", tot.getTotalTrasladosBaseIVA0());
			atributo(totales, "TotalTrasladosImpuestoIVA0", tot.getTotalTrasladosImpuestoIVA0());
			atributo(totales, "TotalTrasladosBaseIVAExento", tot.getTotalTrasladosBaseIVAExento());
			atributo(totales, "MontoTotalPagos", tot.getMontoTotalPagos());
			pagos.addContent(totales);
		}

		for (ComplementoPagoDTO p : complementosPago) {
			Element pago = new Element("Pago", ns_pago);
			atributo(pago, "FechaPago", p.getFechaPago());
			atributo(pago, "FormaDePagoP", p.getFormaDePagoP());
			atributo(pago, "MonedaP", p.getMonedaP());
			atributo(pago, "TipoCambioP", p.getTipoCambioP());
			// Monto is also written unchanged, unlike the document amounts below, which pass
			// through quitarFormatoImporte.
			atributo(pago, "Monto", p.getMonto());
			atributo(pago, "NumOperacion", p.getNumOperacion());
			atributo(pago, "RfcEmisorCtaOrd", p.getRfcEmisorCtaOrd());
			atributo(pago, "NomBancoOrdExt", p.getNomBancoOrdExt());
			atributo(pago, "CtaOrdenante", p.getCtaOrdenante());
			atributo(pago, "RfcEmisorCtaBen", p.getRfcEmisorCtaBen());
			atributo(pago, "CtaBeneficiario", p.getCtaBeneficiario());

			// The document list must not be null; the for-each would throw NullPointerException.
			for (DoctoRelacionadoPagoDTO d : p.getLstDoctoRelacPago()) {
				Element docto = new Element("DoctoRelacionado", ns_pago);
				atributo(docto, "IdDocumento", d.getIdDocumento());
				atributo(docto, "Serie", d.getSerie());
				atributo(docto, "Folio", d.getFolio());
				atributo(docto, "MonedaDR", d.getMonedaDR());
				// En Pagos 2.0 el tipo de cambio del documento se llama EquivalenciaDR
				atributo(docto, pagos20 ? "EquivalenciaDR" : "TipoCambioDR", d.getTipoCambioDR());
				// MetodoDePagoDR is written only in the 1.0 layout.
				if (!pagos20)
					atributo(docto, "MetodoDePagoDR", d.getMetodoDePagoDR());
				atributo(docto, "NumParcialidad", d.getNumParcialidad());
				atributo(docto, "ImpSaldoAnt", Conversiones.quitarFormatoImporte(d.getImpSaldoAnt()));
				atributo(docto, "ImpPagado", Conversiones.quitarFormatoImporte(d.getImpPagado()));
				atributo(docto, "ImpSaldoInsoluto", Conversiones.quitarFormatoImporte(d.getImpSaldoInsoluto()));
				if (pagos20) {
					atributo(docto, "ObjetoImpDR", d.getObjetoImpDR());
					// ImpuestosDR is built only when ObjetoImpDR is "02". It is added even when
					// both tax lists are empty, which leaves an empty ImpuestosDR node.
					if ("02".equals(d.getObjetoImpDR())) {
						Element impuestos = new Element("ImpuestosDR", ns_pago);
						// Retentions are added before transfers, so RetencionesDR precedes
						// TrasladosDR inside ImpuestosDR.
						agregaImpuestosDR(impuestos, "RetencionesDR", "RetencionDR", d.getListaImpuestosRetenidos());
						agregaImpuestosDR(impuestos, "TrasladosDR", "TrasladoDR", d.getListaImpuestosTrasladados());
						docto.addContent(impuestos);
					}
				}
				pago.addContent(docto);
			}
			pagos.addContent(pago);
		}

		Element complemento = new Element("Complemento", cfdi);
		complemento.addContent(pagos);
		return complemento;
	}

	/** Agrega el grupo de impuestos del documento cuando la lista tiene elementos. */
	private void agregaImpuestosDR(Element impuestos, String grupo, String detalle, ArrayList<CfdImpuestosDTO> lista) {
		// A null or empty list adds no group at all, rather than an empty wrapper.
		if (lista == null || lista.isEmpty())
			return;
		Element nodoGrupo = new Element(grupo, ns_pago);
		for (CfdImpuestosDTO i : lista) {
			Element nodo = new Element(detalle, ns_pago);
			// The CfdImpuestosDTO fields map one to one onto the DR attributes. comprobante and
			// tipoImpuesto are not written, and values are copied without format removal.
			atributo(nodo, "BaseDR", i.getBase());
			atributo(nodo, "ImpuestoDR", i.getImpuesto());
			atributo(nodo, "TipoFactorDR", i.getTipoFactor());
			atributo(nodo, "TasaOCuotaDR", i.getTasaCuota());
			atributo(nodo, "ImporteDR", i.getImporte());
			nodoGrupo.addContent(nodo);
		}
		impuestos.addContent(nodoGrupo);
	}

	/**
	 * A null value leaves the attribute out, so an absent optional field needs no branch at the
	 * call site.
	 */
	private static void atributo(Element nodo, String nombre, String valor) {
		if (valor != null)
			nodo.setAttribute(nombre, valor);
	}
}
