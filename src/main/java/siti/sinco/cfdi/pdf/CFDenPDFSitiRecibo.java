/*
 * Builds a letter-size payroll receipt PDF for a stamped CFDI from a ComprobanteDTO and a
 * ConfiguracionDTO, and also acts as the iText page-event helper that stamps a page count.
 * generarPDF works out the output folder and file name, then adds the section tables in a fixed
 * order. Each tabla method reads the shared fields comprobante, complementoNomina, dtonom and
 * configuracion and returns one PdfPTable, so generarPDF must set those fields before any of them
 * runs. tablaDatosDigitales writes a QR PNG next to the PDF and stores its path in nombreCompleto,
 * and generarPDF deletes that file after closing the document. A separate instance made with the
 * no-argument constructor receives onOpenDocument, onEndPage and onCloseDocument, which share one
 * template for the page number.
 */
package siti.sinco.cfdi.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.lowagie.text.ExceptionConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

import siti.conexion.LeeConexion;
import siti.excepciones.RegistraLOG;
import siti.sinco.cfdi.dao.ComprobantesDAO;
import siti.sinco.cfdi.dto.ComplementoNominaDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.ConfiguracionDTO;
import siti.sinco.cfdi.dto.MetadatosNominaDTO;
import siti.sinco.cfdi.dto.Percepcion_DeduccionDTO;
import siti.sinco.cfdi.tools.CodigoQR;
import siti.sinco.cfdi.tools.Conversiones;
import siti.sinco.cfdi.tools.Utilerias;

/**
 * Extends PdfPageEventHelper so an instance can be registered with the writer; the instance that
 * renders the content is not the one that receives the page events.
 */
@SuppressWarnings("deprecation")
public class CFDenPDFSitiRecibo extends PdfPageEventHelper {

    /**
     * Stamped invoice data read by nearly every table method; it stays null in instances made with
     * the no-argument constructor.
     */
    private ComprobanteDTO comprobante;
    private ConfiguracionDTO configuracion;
    /**
     * ruta is the PDF folder and nombrePDF the base name without extension, both set in
     * generarPDF; nombreCompleto is the QR image path set by tablaDatosDigitales and later read by
     * generarPDF.
     */
    private String nombrePDF, ruta, nombreCompleto;
    /**
     * Payment form and method metadata, taken from comprobante at the start of generarPDF and read
     * only by tablaFormaMetPago.
     */
    private MetadatosNominaDTO dtonom;
    
    /**
     * Page-event template created in onOpenDocument, placed on every page by onEndPage and filled
     * with the page number in onCloseDocument.
     */
    protected PdfTemplate total;
    /**
     * Helvetica base font loaded in onOpenDocument; onEndPage and onCloseDocument rely on it being
     * set first.
     */
    protected BaseFont helv;
   
    /**
     * Payroll complement taken from comprobante in generarPDF just before document.open; the
     * receipt and totals tables read it.
     */
    ComplementoNominaDTO complementoNomina;
    private Double pergravado;
    private Double perexento;
    private Double dedgravado;
    private Double dedexento;
    

    /**
     * Light gray fill used for every header label cell.
     */
    private BaseColor gristenue = new BaseColor(211,211,211);
    /**
     * Footer legend; in TEST mode generarPDF appends a no-fiscal-validity line to this field
     * before adding it to the signature paragraph.
     */
    private String leyenda = "Este documento es una representación gráfica de un CFDI";

    /**
     * Instance that renders the receipt; both objects are held as given and read during generarPDF
     * and the table methods.
     */
    public CFDenPDFSitiRecibo(ComprobanteDTO objComprobante, ConfiguracionDTO objConfiguracion) {

        this.comprobante = objComprobante;
        this.configuracion = objConfiguracion;

    }
    
 /**
  * Creates the page-event handler registered in generarPDF; it holds no comprobante, so only the
  * page-event methods and espacios work on it.
  */
 public CFDenPDFSitiRecibo() {
    	
    }

    /**
     * Writes the receipt and returns its path. With pRutaPDF the PDF path is derived from that
     * file path; otherwise from the invoice name and the configured base folder. If the file
     * already exists and sobreEscribe is not "SI", nothing is written and the existing path is
     * returned; modo "TEST" adds a no-validity line to the legend.
     */
    public String generarPDF(String modo, String sobreEscribe, String pRutaPDF) throws IOException, DocumentException {
        System.out.println("NM");
    	// Must be set here because tablaFormaMetPago reads it later.
    	dtonom=comprobante.getmetadatosNom();
        // Changes the JVM-wide default locale, which the String.format calls in the amount tables
        // use for grouping and decimal marks.
        Locale.setDefault(new Locale("es", "MX"));
        // Letter page with an 18-point margin on each side.
        Document document = new Document(PageSize.LETTER, 18, 18, 18, 18);
        ruta = "";
        String ruta_archivo = "";

        // A path such as C:\datos\XML\INT_1.xml drops its last two parts and gains a PDF folder,
        // giving C:\datos\PDF\CFDi_1.pdf, with the system's separator like the other branch. A path
        // with fewer than three parts leaves ruta empty, so the folder is PDF under the root.
        if (pRutaPDF != null) {
            // 1. formatear la ruta_XML de \\ a / y después usar el split para convertirlo en un arreglo por /
            String[] vRuta = pRutaPDF.replace("\\", "/").split("/");
            String vRutaPDF = "";
            // 2. Tomar la ruta base, sin los dos últimos elementos
            for (int i = 0; i < (vRuta.length - 2); i++) {
                // The first part starts the path with no separator before it; for an absolute Unix
                // path such as /data/XML/a.xml the parts are "", data, XML, a.xml, so ruta goes ""
                // then /data and finally /data/PDF, keeping the leading slash.
                if (i == 0) {
                    ruta = vRuta[i];
                } else {
                    ruta += File.separator + vRuta[i];
                }
            }
            // 3. Construir la nueva ruta con la carpeta PDF
            ruta += File.separator + "PDF";

            // Strips .xml or .txt and replaces every INT in the name with CFDi, so INT_1.xml
            // becomes CFDi_1; the same base name is reused for the QR image.
            nombrePDF = vRuta[vRuta.length - 1].replace(".xml", "").replace(".txt", "").replace("INT", "CFDi");
            ruta_archivo = ruta + File.separator + nombrePDF + ".pdf";
        } else {
            // The name comes from the invoice data and the folder is Utilerias.getRutaBase with
            // argument 3 plus a PDF subfolder.
            nombrePDF = ComprobantesDAO.creaNombreArchivo(comprobante.getComprobante());
            
            ruta = Utilerias.getRutaBase(this.comprobante, this.configuracion, 3) + File.separator + "PDF";
            
            ruta_archivo = ruta + File.separator + nombrePDF + ".pdf";
        }

        File rutaPDF = new File(ruta);
        File fichero = new File(ruta_archivo);

        System.out.println("ruta: " + ruta_archivo);

        // mkdirs also creates any missing parent folders of the PDF folder.
        if (!rutaPDF.exists()) {
            System.out.println("Se ha creado la ruta: " + ruta);
            rutaPDF.mkdirs();
        }

        // sobreEscribe is compared only when the file exists; exactly "SI" deletes it so the check
        // below writes a new one.
        if (fichero.exists()) {
            if (sobreEscribe.equals("SI")) {
                System.out.println("El archivo se va a sobreescribir.");
                FileUtils.forceDelete(fichero);
            } else {
                System.out.println("El archivo ya existe y no se puede sobreescribir.");
            }
        }

        // Checked again after the possible delete: the PDF is built only when no file remains at
        // the path.
        if (!fichero.exists()) {
            // The writer must be bound to the document before document.open so that content and
            // page events reach the file.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(ruta_archivo));
            // A new handler instance, not this one, receives the page events, so the total
            // template and helv font live on that instance.
            writer.setPageEvent(new CFDenPDFSitiRecibo());

            //Se creo una linea vacia con letra muy pequeña para dar espacio entre tablas en el PDF:
            Paragraph lineaVacia = new Paragraph(" ", new Font(Font.FontFamily.TIMES_ROMAN, 2));
            //Se crea la leyenda del CFDI (indica que es un CFDI y si hay una leyenda para el modo TEST)
            Paragraph leyendaDigital = new Paragraph(" ", new Font(Font.FontFamily.TIMES_ROMAN, 5, Font.BOLD));
            // Nine line breaks leave room above the signature line, then four more separate the
            // signature label from the legend text.
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("_______________________________________________________");
            leyendaDigital.add("\n");
            leyendaDigital.add("Firma del Empleado");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            leyendaDigital.add("\n");
            
            // modo must not be null; only the exact value TEST adds the warning.
            if (modo.equals("TEST")) {
                leyenda += "\n ESTE DOCUMENTO NO TIENE VALIDEZ FISCAL PUES ES UNA PRUEBA";
            }
            leyendaDigital.add(" " + leyenda + " ");
            leyendaDigital.setAlignment(Element.ALIGN_CENTER);
            
            // Must be read before the tables below, which all use complementoNomina.
            complementoNomina = comprobante.getComplementoNom();

            // Opening fires onOpenDocument on the handler, which creates the page-number template
            // before any page ends.
            document.open();
            System.out.println("Agregando datos");

            // Sections stack top to bottom in this order: header with logo, five receiver rows,
            // perception and deduction columns with totals, payment form, seal data with QR, then
            // signature and legend.
            document.add(tablaLogo());
            document.add(tablaReceptor());
            document.add(tablaReceptor1());
            document.add(tablaReceptor2());
            document.add(tablaReceptor3());
            document.add(tablaReceptor3a());
            document.add(tablaReceptor4());
            document.add(tablaReceptor5());
            document.add(lineaVacia);
            document.add(lineaVacia);
            document.add(lineaVacia);
            document.add(tablaPerDedTitulo());
            document.add(tablaDetallePerDed());
            document.add(tablaTotalesPerDed());
            System.out.println("Antes de agrega una linea vacia");
            document.add(lineaVacia);




            document.add(tablaFormaMetPago());
            System.out.println("Después de tablaFormaMetPago");
            document.add(lineaVacia);
            document.add(lineaVacia);
            System.out.println("Después de LineasVacias");
            // Must run before the QR cleanup below, since it sets nombreCompleto to the PNG it
            // writes.
            document.add(tablaDatosDigitales());
            document.add(tablaLeyendaDigital(leyendaDigital));
            System.out.println("Después de la leyendaDigital");

            // Closing ends the last page and fires onCloseDocument, which writes the final page
            // number into the shared template.
            document.close();

            // The QR PNG is needed only to embed the image, so it is deleted once the PDF is
            // written.
            File rutaImagenQR = new File(nombreCompleto);
            if (rutaImagenQR.exists()) {
                System.out.println("Agrega QR");
                FileUtils.forceDelete(rutaImagenQR);
            }
            System.out.println("Termino de crear el PDF");
        }
        // Returned both when a new PDF is written and when an existing file is kept.
        return ruta_archivo;
    }

    /**
     * Header row of five cells: logo, spacer, issuer block, spacer and the RECIBO DE NÓMINA title,
     * with widths 78:16:235:16:125.
     */
    public PdfPTable tablaLogo() throws MalformedURLException, IOException, DocumentException {

        PdfPTable tablaLogo = new PdfPTable(5);
        tablaLogo.setWidthPercentage(90);
        float[] columnWidths = new float[]{78f, 16f, 235f, 16f, 125f};

        // setTotalWidth with an array also sets the relative column widths, and the array length
        // must equal the column count or DocumentException is thrown; the width is not locked, so
        // the 90% width percentage sets the real width and the array acts as proportions.
        tablaLogo.setTotalWidth(columnWidths);
        PdfPTable tablaVacia = new PdfPTable(1);
        tablaVacia.setWidthPercentage(90);
        PdfPTable tablaDerecha = new PdfPTable(1);
        tablaDerecha.setWidthPercentage(90);
        tablaDerecha.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        tablaLogo.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        Image imagen = null;
        String nombrelogo = "/logo_asipona.jpg";
        // Any issuer name containing INTEGRAL, in any letter case, selects the other logo; both
        // are read from the recursos folder under LeeConexion.path.
        if (comprobante.getNombreEmisor().toUpperCase().contains("INTEGRAL")) {
            nombrelogo = "/logo_api.jpg";
        }
        imagen = Image.getInstance(LeeConexion.path + "/recursos/" + nombrelogo);

        // The logo is drawn at 35% of its natural size.
        imagen.scalePercent(35);
        imagen.setAlignment(Element.ALIGN_LEFT);

        PdfPCell celda = new PdfPCell(imagen);
        celda.setColspan(1);
        celda.setBorder(Rectangle.NO_BORDER);
        celda.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablaLogo.addCell(celda);

        CeldasPDF.celdaTabla(tablaVacia, "   ", 2, Rectangle.NO_BORDER, 0f, CeldasPDF.fontTitBold, Element.ALIGN_CENTER);

        celda = new PdfPCell(tablaVacia);
        celda.setBorder(Rectangle.NO_BORDER);

        celda.setColspan(1);
        tablaLogo.addCell(celda);

        // Issuer block: the name on the first line, then RFC and employer registration number on
        // the second.
        String registroPatronal = complementoNomina.getRegistroPatronal();
        Paragraph parrafNombreEmisor = new Paragraph(comprobante.getNombreEmisor(), CeldasPDF.fontContentMidBold);
        parrafNombreEmisor.add("\n" + comprobante.getRfcEmisor() + " / Registro Patronal: " + registroPatronal);
        parrafNombreEmisor.setAlignment(Element.ALIGN_CENTER);

        String noExt = "", noInt = "", colonia = "";
        // S/N is the fallback shown for the exterior number, while the interior number and colonia
        // fall back to empty text.
        noExt = Utilerias.nvl(comprobante.getNoExteriorEmisor(), "S/N");
        noInt = Utilerias.nvl(comprobante.getNoInteriorEmisor(), "");
        colonia = Utilerias.nvl(comprobante.getColoniaEmisor(), "");

        Paragraph parrafDomicEmisor = new Paragraph(comprobante.getCalleEmisor() + " " + noExt + " " + noInt + " " + colonia, CeldasPDF.fontContentSmall);
        parrafDomicEmisor.add("\n"
                + comprobante.getMunicipioEmisor() + " C.P." + comprobante.getCodigoPostalEmisor() + ", "
                + comprobante.getPaisEmisor() + ", " + comprobante.getEstadoEmisor());
        // The fiscal regime line is added only when a regime is present.
        if(comprobante.getRegimen() != null) {
            parrafDomicEmisor.add("\nRégimen Fiscal:  " + comprobante.getRegimen());
        }
        parrafDomicEmisor.setAlignment(Element.ALIGN_CENTER);

        celda = new PdfPCell();
        celda.addElement(parrafNombreEmisor);
        celda.addElement(parrafDomicEmisor);
        celda.setBorder(Rectangle.NO_BORDER);
        celda.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablaLogo.addCell(celda);

        CeldasPDF.celdaTabla(tablaVacia, "   ", 2, Rectangle.NO_BORDER, 0f, CeldasPDF.fontTitBold, Element.ALIGN_CENTER);
        celda = new PdfPCell(tablaVacia);
        celda.setBorder(Rectangle.NO_BORDER);
        celda.setColspan(1);
        tablaLogo.addCell(celda);

        // Title cell on the right; tablaDerecha is its single-column container.
        CeldasPDF.celdaTabla(tablaDerecha, "RECIBO DE NÓMINA", 2, Rectangle.NO_BORDER, 0f, CeldasPDF.fontHeaderDoc, Element.ALIGN_CENTER);
        celda = new PdfPCell(tablaDerecha);
        celda.setBorder(Rectangle.NO_BORDER);
        celda.setColspan(1);
        tablaLogo.addCell(celda);

        return tablaLogo;
    }

    /**
     * Six-column row of gray header labels followed by document type, payroll type, fiscal UUID,
     * series, folio and place of issue; the six values fill the second row in the same order as
     * the labels.
     */
    public PdfPTable tablaReceptor() throws DocumentException {

        PdfPTable tablaReceptor = new PdfPTable(6);
        tablaReceptor.setWidthPercentage(90);
        float[] columnWidths = new float[]{80f, 70f, 136f, 47f, 47f, 94f};
        tablaReceptor.setTotalWidth(columnWidths);

        String extraordinaria="E";
        String tipoDocumento="Recibo de nómina";
        String tipoNomina="Ordinaria";
        // Only the code E shows Extraordinaria; any other value, including a lowercase e, shows
        // Ordinaria, and a null type throws NullPointerException.
        if(complementoNomina.getTipoNomina().equals("E"))
        {
            tipoNomina="Extraordinaria";
        }
       
        CeldasPDF.celdaTabla(tablaReceptor, "Tipo de documento", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Tipo de nómina", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Folio Fiscal", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Serie", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Folio", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Lugar de Expedición", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        

        CeldasPDF.celdaTabla(tablaReceptor, tipoDocumento, 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, tipoNomina, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getUUID(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getSerie(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getFolioDoc(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getLugarExpedicion(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
       

        return tablaReceptor;
    }
    
    
    /**
     * Days paid, pay period, issue date and certification date; for version 4.0 a fifth column
     * holds the receiver postal code.
     */
    public PdfPTable tablaReceptor1() throws DocumentException {

        PdfPTable tablaReceptor = null;
        
        float[] columnWidths = null;
        
        // The same version check decides the column count, the extra header and the extra value;
        // all three must agree so both rows have one cell per column.
        if (comprobante.getVersion().equals("4.0")){
            tablaReceptor = new PdfPTable(5);
            columnWidths = new float[]{80f, 70f, 136f, 94f, 94f};
        }else{
            tablaReceptor = new PdfPTable(4);
            columnWidths = new float[]{80f, 70f, 136f, 188f};
        }
       
        tablaReceptor.setWidthPercentage(90);
        tablaReceptor.setTotalWidth(columnWidths);

        // The period is the start date and end date joined by " a ".
        String periodoPagar = complementoNomina.getFechaInicialPago() + " a " + complementoNomina.getFechaFinalPago();

        CeldasPDF.celdaTabla(tablaReceptor, "Días Pagados", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Periodo a Pagar", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Fecha de Emisión del Recibo", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Fecha de Certificación", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        
        if (comprobante.getVersion().equals("4.0")){
            CeldasPDF.celdaTabla(tablaReceptor, "C.P. Receptor", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        }

        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getNumDiasPagados(), 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, periodoPagar, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getFecha(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getFechaTimbrado(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        
        if (comprobante.getVersion().equals("4.0")){
            CeldasPDF.celdaTabla(tablaReceptor, comprobante.getCodigoPostalReceptor(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        }

        return tablaReceptor;
    }
    
    /**
     * Issuer certificate number, SAT certificate number and certification provider; for version
     * 4.0 a fourth column adds the receiver fiscal regime.
     */
    public PdfPTable tablaReceptor2() throws DocumentException {
   

        PdfPTable tablaReceptor = null;
        float[] columnWidths = null;
    
        if (comprobante.getVersion().equals("4.0")){
            tablaReceptor = new PdfPTable(4);
            columnWidths = new float[]{80f, 179f,121f, 94f};
        }else{
            tablaReceptor = new PdfPTable(3);
            columnWidths = new float[]{80f, 197f, 194f};
        }
        
        tablaReceptor.setWidthPercentage(90);
        tablaReceptor.setTotalWidth(columnWidths);

        CeldasPDF.celdaTabla(tablaReceptor, "No de certificado emisor", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "No de certificado del SAT", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Proveedor de servicios de emisión CFDIs", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        
        if (comprobante.getVersion().equals("4.0")){
            CeldasPDF.celdaTabla(tablaReceptor, "Régimen Fiscal del Receptor", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        }

        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getNocertificado(), 1, 3, 0f, CeldasPDF.fontContentSmaller, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getNoCertificadoSAT(), 1, 1, 0f, CeldasPDF.fontContentSmaller, Element.ALIGN_CENTER);
        // Provider name from the configuration followed by the provider RFC taken from the stamp.
        CeldasPDF.celdaTabla(tablaReceptor, configuracion.getNombreCertificador() + " " + comprobante.getRfcProvCertif(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        
        if (comprobante.getVersion().equals("4.0")){
            CeldasPDF.celdaTabla(tablaReceptor, comprobante.getRegimenReceptor(), 1, 1, 0f, CeldasPDF.fontContentSmaller, Element.ALIGN_CENTER);
        }

        return tablaReceptor;
    }

    /**
     * Receiver name, RFC, CURP and state code, as a label row and a value row.
     */
    public PdfPTable tablaReceptor3() throws DocumentException {

        PdfPTable tablaReceptor = new PdfPTable(4);
        tablaReceptor.setWidthPercentage(90);
        float[] columnWidths = new float[]{171f, 86f, 128f, 85f};
        tablaReceptor.setTotalWidth(columnWidths);

        CeldasPDF.celdaTabla(tablaReceptor, "Nombre Completo", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "RFC", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "CURP", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Clave Entidad Federativa", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);

        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getNombreReceptor(), 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, comprobante.getRfcReceptor(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getCurp(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getClaveEntFed(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);

        return tablaReceptor;
    }
    
    
    /**
     * Union status, department, job risk, position and start date of the employment relationship.
     */
    public PdfPTable tablaReceptor3a() throws DocumentException {

        PdfPTable tablaReceptor = new PdfPTable(5);
        tablaReceptor.setWidthPercentage(90);
        float[] columnWidths = new float[]{47f,124f ,86f,128f, 85f};
        tablaReceptor.setTotalWidth(columnWidths);

        // The job risk is held as an int, so it is converted to text for the cell.
        String riesgoPuesto=Integer.toString(complementoNomina.getRiesgoPuesto());
        CeldasPDF.celdaTabla(tablaReceptor, "Sindicalizado", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Departamento", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Riesgo Puesto", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Puesto", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Fecha de Ingreso", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);

        CeldasPDF.celdaTabla(tablaReceptor,complementoNomina.getSindicalizado(), 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getDepartamento(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, riesgoPuesto, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getPuesto(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getFechaInicioRelLaboral(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);

      

        return tablaReceptor;
    }
    
    
    
    
 
    /**
     * Eight-column row with employee number, social security number, both salaries, pay frequency,
     * shift type, seniority and contract type.
     */
    public PdfPTable tablaReceptor4() throws DocumentException {

        PdfPTable tablaReceptor = new PdfPTable(8);
        tablaReceptor.setWidthPercentage(90);
        float[] columnWidths = new float[]{80f, 70f, 80f, 80f,40f,40f,40f,40f};
        tablaReceptor.setTotalWidth(columnWidths);

        CeldasPDF.celdaTabla(tablaReceptor, "No de Empleado", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "No de Seguro Social", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Salario Base Cotización", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Salario Diario Integrado", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Periodicidad Pago", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Jornada", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Antigüedad", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, "Tipo Contrato",  CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);

        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getNumEmpleado(), 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getNumSeguridadSocial(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getSalarioBaseCotApor(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getSalarioDiarioIntegrado(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getPeriodicidadPago(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getTipoJornada(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getAntiguedad(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getTipoContrato(), 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_CENTER);

      

        return tablaReceptor;
    }
    
    /**
     * Bank and CLABE as label and value pairs on one row, with the values left aligned.
     */
    public PdfPTable tablaReceptor5() throws DocumentException {

        PdfPTable tablaReceptor = new PdfPTable(4);
        tablaReceptor.setWidthPercentage(90);
        float[] columnWidths = new float[]{80f, 150f, 80f,160f};
        tablaReceptor.setTotalWidth(columnWidths);
    

        CeldasPDF.celdaTabla(tablaReceptor, "Banco:", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getBanco(), 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
        CeldasPDF.celdaTabla(tablaReceptor, "Clabe bancaria", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaReceptor, complementoNomina.getClabe(), 1, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);

      

        return tablaReceptor;
    }
    
    
    /**
     * Two equal header cells that sit above the matching columns of tablaDetallePerDed, which uses
     * the same 235:235 widths.
     */
    public PdfPTable tablaPerDedTitulo() throws DocumentException {

        PdfPTable tablaPerDed = new PdfPTable(2);
        tablaPerDed.setWidthPercentage(90);
        float[] columnWidths = new float[]{235f, 235f};
        tablaPerDed.setTotalWidth(columnWidths);

        CeldasPDF.celdaTabla(tablaPerDed, "PERCEPCIONES", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaPerDed, "DEDUCCIONES", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);

        return tablaPerDed;
    }
    
   /**
    * Builds two nested three-column tables side by side, perceptions on the left and deductions on
    * the right, each row holding SAT type, key plus concept, and a formatted amount. The
    * perception list also carries the other-payment entries, marked by getOtrosPagos equal to "1".
    */
   public PdfPTable tablaDetallePerDed() throws DocumentException {

    PdfPTable tablaPerDed = new PdfPTable(2);
    tablaPerDed.setWidthPercentage(90);
    
    float[] columnWidths = new float[]{235f, 235f};
    tablaPerDed.setTotalWidth(columnWidths);
    

    PdfPTable tablaPercepciones = new PdfPTable(3);
    tablaPercepciones.setWidthPercentage(90);
    PdfPTable tablaDeducciones = new PdfPTable(3);
    tablaDeducciones.setWidthPercentage(90);


    
    // Both nested tables use the 20:145:70 proportions for SAT type, concept and amount.
    columnWidths = new float[]{20f, 145f, 70f};
    tablaPercepciones.setTotalWidth(columnWidths);
    tablaDeducciones.setTotalWidth(columnWidths);





int numRenglonesPercep = 0;
    
    ArrayList<Percepcion_DeduccionDTO> lista_percepciones = null;
        
    	// The count and list come from getComplementoNom().getLstPercepciones(); an empty list
    	// yields only the header and the blank padding rows.
    	numRenglonesPercep  = comprobante.getComplementoNom().getLstPercepciones().size();
        System.out.println("Numero percepciones = "+ numRenglonesPercep);
        lista_percepciones = comprobante.getComplementoNom().getLstPercepciones();

     

        double monto = new Double (0);
       
        String claveSAT="";
        String concepto="";
        String montostr="";
        
        
        CeldasPDF.celdaTabla(tablaPercepciones, "SAT", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaPercepciones, "Concepto", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaPercepciones, "Importe", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        
        
        System.out.println("Inicio FOR");
        for (int renglon = 0; renglon < numRenglonesPercep; renglon++) {
        	
        	// Default text is the key, a space and the concept, for example key 001 with concept
        	// Sueldo gives "001 Sueldo".
        	concepto=lista_percepciones.get(renglon).getClave()+" " + lista_percepciones.get(renglon).getConcepto();
        	System.out.println("concepto:"+concepto);
        	claveSAT=lista_percepciones.get(renglon).getTipo();
        	System.out.println("claveSat");
        	String esOtroPago=lista_percepciones.get(renglon).getOtrosPagos();
        	System.out.println("EsOtroPago");
        	// getOtrosPagos must not be null; "1" switches the text to the other-payment wording,
        	// which includes the type, key and concept.
        	if (esOtroPago.equals("1"))
        	{
                    concepto="Otro Pago Tipo: "+lista_percepciones.get(renglon).getTipo()+" "+lista_percepciones.get(renglon).getClave()+" Concepto: "+ lista_percepciones.get(renglon).getConcepto();
                    System.out.println("otro pago tipo: ");
        	}
            System.out.println("ImporteGravEx:"+lista_percepciones.get(renglon).getImporteGravExen());	
            // Thousands commas are removed before parsing, so "1,234.5" becomes 1234.5 and prints
            // as "$ 1,234.50"; text that is still not a number throws NumberFormatException and
            // ends generarPDF.
            monto = new Double (lista_percepciones.get(renglon).getImporteGravExen().replace(",", ""));

            System.out.println("monto:"+String.valueOf(monto));	
            montostr=String.format("$ %,.2f",monto);
            System.out.println("montostr");
            System.out.println("Asignando en PDF");
            
            CeldasPDF.celdaTabla(tablaPercepciones,  claveSAT, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
            CeldasPDF.celdaTabla(tablaPercepciones, concepto, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
            CeldasPDF.celdaTabla(tablaPercepciones,montostr, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_RIGHT);
      
           
        	
        }
        System.out.println("Inicio de FOR espacios");
        // Renglones en blanco para completar el alto de la tabla de percepciones
        for (int renblancos = 20; renblancos > numRenglonesPercep; renblancos-=2) {
            CeldasPDF.celdaTabla(tablaPercepciones, " ", 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
            CeldasPDF.celdaTabla(tablaPercepciones, " ", 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
            CeldasPDF.celdaTabla(tablaPercepciones, " ", 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
        }
        



    // The perception table becomes the left cell of the outer table, bordered only on its left and
    // right sides.
    PdfPCell celda = new PdfPCell(tablaPercepciones);
    celda.setColspan(1);
    celda.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
    tablaPerDed.addCell(celda);
 
    
    int numRenglonesDeduc = 0;
    
    ArrayList<Percepcion_DeduccionDTO> lista_deducciones = null;
        
        

    	// Deductions are read the same way from getComplementoNom().getDeducciones().
    	numRenglonesDeduc  = comprobante.getComplementoNom().getDeducciones().size();
    	System.out.println("Numero deducciones="+numRenglonesDeduc);
        lista_deducciones = comprobante.getComplementoNom().getDeducciones();

     

        claveSAT="";
        concepto="";
        montostr="";
        
        
        CeldasPDF.celdaTabla(tablaDeducciones, "SAT", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaDeducciones, "Concepto", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaDeducciones, "Importe", CeldasPDF.fontContentSmallBold, gristenue, 1, Element.ALIGN_CENTER);
        
        
        for (int renglon = 0; renglon < numRenglonesDeduc; renglon++) {
        	
        	concepto=lista_deducciones.get(renglon).getClave()+" " + lista_deducciones.get(renglon).getConcepto();
        	claveSAT=lista_deducciones.get(renglon).getTipo();
        	// Same comma removal and parsing as for perceptions, with the same
        	// NumberFormatException on non-numeric text.
        	monto = new Double (lista_deducciones.get(renglon).getImporteGravExen().replace(",", ""));

            
            montostr=String.format("$ %,.2f",monto);
             
            
            CeldasPDF.celdaTabla(tablaDeducciones,  claveSAT, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
            CeldasPDF.celdaTabla(tablaDeducciones, concepto, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
            CeldasPDF.celdaTabla(tablaDeducciones,montostr, 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_RIGHT);
      
           
        	
        }
        // With no deductions a single blank row is added so the column still shows a body;
        // deductions never get the 20-row padding that perceptions get.
        if (numRenglonesDeduc==0)
        {
        	   CeldasPDF.celdaTabla(tablaDeducciones, " ", 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
        	   CeldasPDF.celdaTabla(tablaDeducciones, " ", 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);
        	   CeldasPDF.celdaTabla(tablaDeducciones, " ", 1, 1, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_LEFT);

        }
        



    // The deduction table becomes the right cell, bordered like the left one.
    PdfPCell celdaderecha = new PdfPCell(tablaDeducciones);
    celdaderecha.setColspan(1);
    celdaderecha.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
    celdaderecha.setHorizontalAlignment(Element.ALIGN_LEFT);
    tablaPerDed.addCell(celdaderecha );
    
    return tablaPerDed;
}
    
/**
 * Four-column totals: a blank spacer cell, then label and amount pairs for perceptions and
 * deductions, subtotal and total to pay, and finally the amount in words across the remaining
 * three columns.
 */
public PdfPTable tablaTotalesPerDed() throws DocumentException {

    PdfPTable tablaTotalPerDed = new PdfPTable(4);
    tablaTotalPerDed.setWidthPercentage(90);
    float[] columnWidths = new float[]{155f, 80f, 155f, 80f};
    tablaTotalPerDed.setTotalWidth(columnWidths);


 
    	// Totals arrive as text with thousands commas, which are removed before parsing; a null or
    	// non-numeric value throws and ends generarPDF.
    	double totalpercepciones=new Double(complementoNomina.getTotalPercepciones().replace(",", ""));
    	String totalpercepcionesstr=String.format("$ %,.2f", totalpercepciones);
    	
    	double totaldeducciones=new Double(complementoNomina.getTotalDeducciones().replace(",", ""));
    	String totaldeduccionesstr=String.format("$ %,.2f", totaldeducciones);
    	
    	double totalOtrosPagos=new Double(complementoNomina.getPercepcionOtrosPagos().replace(",", ""));
        // The subtotal adds other payments to total perceptions, so 10,000.00 and 500.00 give "$
        // 10,500.00"; deductions are not subtracted here.
        double subtotal=(totalpercepciones+totalOtrosPagos);
        String subtotalstr=String.format("$ %,.2f", subtotal);
    	
        
    	CeldasPDF.celdaTabla(tablaTotalPerDed, " ", 4, 3, 0f, CeldasPDF.fontContentSmall, Element.ALIGN_RIGHT);
        
        CeldasPDF.celdaTabla(tablaTotalPerDed, "TOTAL DE PERCEPCIONES:", CeldasPDF.fontContentSmallBold, gristenue, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaTotalPerDed, totalpercepcionesstr, 1,3,0f,CeldasPDF.fontContentSmall,Element.ALIGN_RIGHT);
        CeldasPDF.celdaTabla(tablaTotalPerDed, "TOTAL DE DEDUCCIONES:",CeldasPDF.fontContentSmallBold,gristenue,Rectangle.NO_BORDER,Element.ALIGN_CENTER);
        CeldasPDF.celdaTabla(tablaTotalPerDed, totaldeduccionesstr,1,3,0f,CeldasPDF.fontContentSmall,Element.ALIGN_RIGHT);

        // TOTAL A PAGAR shows the invoice total as stamped, not a figure computed from the amounts
        // above.
        double total=new Double(comprobante.getTotal().replace(",", ""));
            String totalstr=String.format("$ %,.2f", total);
            CeldasPDF.celdaTabla(tablaTotalPerDed, "SUBTOTAL:", CeldasPDF.fontContentSmallBold, gristenue, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
            CeldasPDF.celdaTabla(tablaTotalPerDed,subtotalstr, 1,3,0f,CeldasPDF.fontContentSmall,Element.ALIGN_RIGHT);
            CeldasPDF.celdaTabla(tablaTotalPerDed, "TOTAL A PAGAR:", CeldasPDF.fontContentSmallBold, gristenue, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
            CeldasPDF.celdaTabla(tablaTotalPerDed,totalstr, 1,3,0f,CeldasPDF.fontContentSmall,Element.ALIGN_RIGHT);
            CeldasPDF.celdaTabla(tablaTotalPerDed, "TOTAL EN LETRA:", CeldasPDF.fontContentSmallBold, gristenue, Rectangle.NO_BORDER, Element.ALIGN_CENTER);
           
            CeldasPDF.celdaTabla(tablaTotalPerDed,comprobante.getTotalEnLetra(), 3,3,0f,CeldasPDF.fontContentSmall,Element.ALIGN_CENTER);


    return tablaTotalPerDed;
}
    
/**
 * One borderless line with payment form and method: before version 4.0, form X and method Y print
 * as X-Y; for 4.0 only Y is printed.
 */
public PdfPTable tablaFormaMetPago() throws DocumentException {

    PdfPTable tablaFormaMetPago = new PdfPTable(1);
    tablaFormaMetPago.setWidthPercentage(90);
    String formaDePago=dtonom.getFormaPago() + "-";
    if (comprobante.getVersion().equals("4.0")){
        formaDePago="";
    }
    
    CeldasPDF.celdaTabla(tablaFormaMetPago,formaDePago+dtonom.getMetodoPago(), 1,Rectangle.NO_BORDER,0f,CeldasPDF.fontContentSmall,Element.ALIGN_LEFT);
          

    return tablaFormaMetPago;
}
/**
 * Two columns: the QR image on the left and three boxed seal blocks on the right. The QR is first
 * written as a PNG in the PDF folder and then read back into the image, so ruta and nombrePDF must
 * already be set.
 */
public PdfPTable tablaDatosDigitales() throws MalformedURLException, IOException, DocumentException {
        PdfPTable tabla = new PdfPTable(2);
        tabla.setWidthPercentage(90);
        float[] columnWidths = new float[]{120f, 350f};
        tabla.setTotalWidth(columnWidths);
        tabla.getDefaultCell().setBorder(Rectangle.NO_BORDER);

   
        String URLServicio = "https://verificacfdi.facturaelectronica.sat.gob.mx/default.aspx";

        PdfPTable tablaIzquierda = new PdfPTable(1);
        tablaIzquierda.setWidthPercentage(90);
        columnWidths = new float[]{120f};
        tablaIzquierda.setTotalWidth(columnWidths);
        tablaIzquierda.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        
        PdfPTable tablaDerecha = new PdfPTable(1);
        tablaDerecha.setWidthPercentage(90);
        columnWidths = new float[]{350f};
        tablaDerecha.setTotalWidth(columnWidths);
        
        // The PNG shares the PDF base name in the same folder; generarPDF deletes it after the
        // document is closed.
        nombreCompleto = ruta + File.separator + nombrePDF + ".png";
        // QR text is the verification URL with Id (UUID), Re and Rr (issuer and receiver RFC), Tt
        // (total with its formatting removed by Conversiones) and Fe (last eight characters of the
        // seal); a seal shorter than eight characters throws StringIndexOutOfBoundsException.
        String datosQR = URLServicio + "?Id=" + comprobante.getUUID() + "&Re=" + comprobante.getRfcEmisor() + "&Rr=" + comprobante.getRfcReceptor() + "&Tt="+ Conversiones.quitarFormatoImporte(comprobante.getTotal()) + "&Fe=" + comprobante.getSello().substring(comprobante.getSello().length() - 8);
        
        CodigoQR qr = new CodigoQR();
        
        // The image must exist on disk before Image.getInstance reads it back below.
        qr.creaImagen(datosQR, nombreCompleto);
        
        Image imagen = null;
        imagen = Image.getInstance(nombreCompleto);
        imagen.setAlignment(Element.ALIGN_LEFT);

        PdfPCell celda = new PdfPCell();
        celda.addElement(imagen);
        celda.setColspan(1);
        celda.setHorizontalAlignment(Element.ALIGN_CENTER);
        celda.setVerticalAlignment(Element.ALIGN_BOTTOM);
        celda.setBorder(Rectangle.NO_BORDER);
        tablaIzquierda.addCell(celda);
        

        // Right column: three boxed cells stacking the SAT certification chain, the CFDI seal and
        // the SAT seal, each with a 6-point bold title over 4-point text.
        Paragraph titulo = new Paragraph("CADENA ORIGINAL DEL COMPLEMENTO DE CERTIFICACION DEL SAT", new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD));
        titulo.setAlignment(Element.ALIGN_LEFT);

        Paragraph cadena = new Paragraph(comprobante.getCadenaOriginalSAT(), new Font(Font.FontFamily.TIMES_ROMAN, 4));
        cadena.setAlignment(Element.ALIGN_LEFT);

        celda = new PdfPCell();
        celda.addElement(titulo);
        celda.addElement(cadena);
        celda.setBorder(Rectangle.BOX);
        tablaDerecha.addCell(celda);

        titulo = new Paragraph("SELLO DIGITAL DEL CFDI", new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD));
        titulo.setAlignment(Element.ALIGN_LEFT);

        cadena = new Paragraph(comprobante.getSello(), new Font(Font.FontFamily.TIMES_ROMAN, 4));
        cadena.setAlignment(Element.ALIGN_LEFT);

        celda = new PdfPCell();
        celda.addElement(titulo);
        celda.addElement(cadena);

        celda.setBorder(Rectangle.BOX);
        tablaDerecha.addCell(celda);

        titulo = new Paragraph("SELLO DEL SAT", new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD));
        titulo.setAlignment(Element.ALIGN_LEFT);

        cadena = new Paragraph(comprobante.getSelloSAT(), new Font(Font.FontFamily.TIMES_ROMAN, 4));
        cadena.setAlignment(Element.ALIGN_LEFT);

        celda = new PdfPCell();

        celda.setBorder(Rectangle.BOX);
        celda.addElement(titulo);
        celda.addElement(cadena);
        tablaDerecha.addCell(celda);

        // The left nested table holds the QR and the right one the seal blocks.
        tabla.addCell(tablaIzquierda);
        tabla.addCell(tablaDerecha);

        return tabla;
    }
 /**
  * Wraps the signature and legend paragraph in one borderless full-width cell aligned to the
  * bottom.
  */
 public PdfPTable tablaLeyendaDigital(Paragraph leyendadigital) throws MalformedURLException, IOException, DocumentException {
    
	 
	    PdfPTable tablaAbajo = new PdfPTable(1);
	    
	    tablaAbajo.setWidthPercentage(90);
	    float[] columnWidths = new float[]{470f};
	    tablaAbajo.setTotalWidth(columnWidths);
	  
	    PdfPCell celda = new PdfPCell();
	    celda.addElement(leyendadigital);
	    celda.setBorder(Rectangle.NO_BORDER);
	    celda.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaAbajo.addCell(celda);
	
	        return tablaAbajo;
	    }


    /**
     * Runs on the handler when the document opens: creates a 100 by 100 template for the page
     * number, with its bounding box starting at -20, and loads non-embedded Helvetica with CP1252.
     * A font failure is logged and then rethrown unchecked, which stops the PDF.
     */
    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {

        total = writer.getDirectContent().createTemplate(100, 100);
        total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
        try {
            helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        } catch (Exception e) {
        	RegistraLOG.registrarLog(this.getClass().getName(), "onOpenDocument", e.toString(),"ERROR JAVA");
            throw new ExceptionConverter(e);
        }
    }

    /**
     * After each page, draws text at 4 points just below the bottom margin and places the total
     * template at the right edge minus the width of one "0". text is empty, so textSize is 0 and
     * only the template shows; its number is filled in at close.
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        String text = "";
        
        // The baseline sits 4 points below the bottom margin line.
        float textBase = document.bottom() - 4;
        float textSize = helv.getWidthPoint(text, 4);

        cb.beginText();
        cb.setFontAndSize(helv, 4);
        float adjust = helv.getWidthPoint("0", 4);
        cb.setTextMatrix(document.right() - textSize - adjust, textBase);
        cb.showText(text);
        cb.endText();
        // Only a reference to the template is placed here; its content is written at close, so
        // each page shows the same final number.
        cb.addTemplate(total, document.right() - adjust, textBase);
        cb.restoreState();
    }

    /**
     * Fills the shared template once the document closes.
     */
    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {

        // Drawn at the template origin with the same 4-point Helvetica, so helv must already have
        // been loaded by onOpenDocument.
        total.beginText();
        total.setFontAndSize(helv, 4);
        total.setTextMatrix(0, 0);
        // When the document closes, the writer's page number is that of the last page, so it is the
        // page count. The same template is stamped on every page, so all pages show this final
        // count.
        total.showText(String.valueOf(writer.getPageNumber()));
        total.endText();
    }

    /**
     * Returns a string of numEspacios spaces; zero or a negative count gives an empty string.
     */
    public static String espacios(int numEspacios) {
        StringBuffer str = new StringBuffer("");
        for (int i = 0; i < numEspacios; i++) {
            str.append(" ");
        }
        return str.toString();
    }

}
