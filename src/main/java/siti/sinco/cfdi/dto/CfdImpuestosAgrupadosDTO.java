package siti.sinco.cfdi.dto;

/**
 * Impuesto agrupado del comprobante (nodo global Impuestos): los mismos datos que un impuesto por
 * concepto.
 */
public class CfdImpuestosAgrupadosDTO extends CfdImpuestosDTO {
}
