package siti.sinco.cfdi.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Fuentes y celdas de las tablas de los PDF.
 */
public class CeldasPDF {

	public static final Font fontHeaderDoc = new Font(Font.FontFamily.HELVETICA, 11, Font.BOLD);
	public static final Font fontTitBold = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD);
	public static final Font fontContentMidBold = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD);
	public static final Font fontContentSmallBold = new Font(Font.FontFamily.HELVETICA, 6, Font.BOLD);
	public static final Font fontContentSmall = new Font(Font.FontFamily.HELVETICA, 6);
	public static final Font fontContentSmaller = new Font(Font.FontFamily.HELVETICA, 5);

	/**
	 * Agrega a la tabla una celda de texto.
	 * @param colspan columnas que ocupa
	 * @param borde bordes de la celda (Rectangle.TOP, BOTTOM, ... o NO_BORDER)
	 * @param altoMinimo alto mínimo de la celda; 0 la ajusta al texto
	 */
	public static void celdaTabla(PdfPTable tabla, String texto, int colspan, int borde, float altoMinimo, Font fuente, int alineacion) {
		PdfPCell celda = new PdfPCell(new Phrase(texto, fuente));
		celda.setColspan(colspan);
		celda.setBorder(borde);
		celda.setMinimumHeight(altoMinimo);
		celda.setHorizontalAlignment(alineacion);
		tabla.addCell(celda);
	}

	/**
	 * Agrega a la tabla una celda de encabezado de una columna, con color de fondo.
	 */
	public static void celdaTabla(PdfPTable tabla, String texto, Font fuente, BaseColor fondo, int borde, int alineacion) {
		PdfPCell celda = new PdfPCell(new Phrase(texto, fuente));
		celda.setBackgroundColor(fondo);
		celda.setBorder(borde);
		celda.setHorizontalAlignment(alineacion);
		tabla.addCell(celda);
	}
}
