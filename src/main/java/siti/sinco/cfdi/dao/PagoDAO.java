package siti.sinco.cfdi.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import siti.sinco.cfdi.dto.CfdImpuestosDTO;
import siti.sinco.cfdi.dto.ComplementoPagoDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;
import siti.sinco.cfdi.dto.DoctoRelacionadoPagoDTO;
import siti.sinco.cfdi.dto.Sat_ComplementoPagoTotalesDTO;
import siti.sinco.cfdi.tools.EscribeSalidaProcesos;

/**
 * Objetivo: Clase al DAO para los complementos de pago.
 *           Actualmente solo contempla leer los registros
 *           ya existentes en la Base de datos.
 */
public class PagoDAO {
	
	//Comprobante que se manja, para registrar los datos en el.
	private ComprobanteDTO comprobante;

	public PagoDAO( ComprobanteDTO p_Comprobante ) {
		comprobante = p_Comprobante;
	}
	
	/**
	 * Lee los registros de BD que corresponden al Comprobante
	 * @param p_Con
	 * @param p_Condicion
	 * @throws Exception
	 */
	public void leerComplementoPago ( Connection p_Con, String p_Condicion ) throws Exception {
		
		String vQuery = "";		//Variable de uso geenral con Query
		String Paso = "";		//Indica un paso dentro del proceso.
		ComplementoPagoDTO pago = null; //Datos del complemento
		
		//Log: Query a ejecutar
		vQuery = "SELECT comprobante, pagoNum, versionNum, "
			+ "\t\tfechaPago, formaDePagoP, monedaP, "
			+ "\t\ttipoCambioP, monto, numOperacion, "
			+ "\t\trfcEmisorCtaOrd, nomBancoOrdExt, ctaOrdenante, "
			+ "\t\trfcEmisorCtaBen, ctaBeneficiario, emis_recep, bancoreceptor "
			+ "FROM   SAT_COMPLEMENTOPAGO "
			+ p_Condicion
			+ " ORDER BY pagoNum";
		EscribeSalidaProcesos.Log("SELECT de leerComplementoPago: "+vQuery);

		//Preparando instrucción a ejecutar
		PreparedStatement ps = p_Con.prepareStatement(vQuery);
		ResultSet rs = ps.executeQuery();

		try {

			//Recorre resultados
			while (rs.next()) {

				
				//Lee los datos del comprobante
				pago = new ComplementoPagoDTO();

				//Asigna valores al objeto (los datos del comprobante) 
				pago.setComprobante(rs.getInt("comprobante"));
				pago.setPagoNum(rs.getInt("pagoNum"));
				pago.setVersionPago(rs.getString("versionNum"));
				pago.setFechaPago(rs.getString("fechaPago"));
				pago.setFormaDePagoP(rs.getString("formaDePagoP"));
				pago.setMonedaP(rs.getString("monedaP"));
				pago.setTipoCambioP(rs.getString("tipoCambioP"));
				pago.setMonto(rs.getString("monto"));
				pago.setNumOperacion(rs.getString("numOperacion"));
				pago.setRfcEmisorCtaOrd(rs.getString("rfcEmisorCtaOrd"));
				pago.setNomBancoOrdExt(rs.getString("nomBancoOrdExt"));
				pago.setCtaOrdenante(rs.getString("ctaOrdenante"));
				pago.setRfcEmisorCtaBen(rs.getString("rfcEmisorCtaBen"));
				pago.setCtaBeneficiario(rs.getString("ctaBeneficiario"));
				pago.setEmisRecep(rs.getString("emis_recep"));
				pago.setBancoReceptor(rs.getString("bancoreceptor"));
				
				//TOTALES DEL PAGO (solo CFDI 4.0)
				if (comprobante.getVersion().equals("4.0")) {
					Sat_ComplementoPagoTotalesDTO Totales = null;
					Paso = "Obteniendo TOTALES";
					
					String vSQLTotales = "SELECT COMPROBANTE\t\t\t\t , TOTALRETENCIONESIVA\t\t\t, TOTALRETENCIONESISR, TOTALRETENCIONESIEPS\t\t , TOTALTRASLADOSBASEIVA16\t\t, TOTALTRASLADOSIMPUESTOIVA16, TOTALTRASLADOSBASEIVA8\t , TOTALTRASLADOSIMPUESTOIVA8\t, TOTALTRASLADOSBASEIVA0, TOTALTRASLADOSIMPUESTOIVA0, TOTALTRASLADOSBASEIVAEXENTO\t, MONTOTOTALPAGOS "; 
					vSQLTotales += "FROM sat_complementoPagoTotales " + p_Condicion;
					System.out.println("QUERY de TOTALES: " + vSQLTotales) ;
					
					Paso = "EJECUTANTO SELECT TOTALES";
					PreparedStatement vPS = p_Con.prepareStatement(vSQLTotales);
					Paso = "TERMINO DE HACER EL SELECT";
					ResultSet vRS = vPS.executeQuery();
					Paso = "GUARDA LOS RESULTADOS";
					
					while(vRS.next()) {
						Totales = new Sat_ComplementoPagoTotalesDTO();
						Totales.setComprobante(vRS.getString("COMPROBANTE"));
						Totales.setTotalRetencionesIVA(vRS.getString("TOTALRETENCIONESIVA"));
						Totales.setTotalRetencionesISR(vRS.getString("TOTALRETENCIONESISR"));
						Totales.setTotalRetencionesIEPS(vRS.getString("TOTALRETENCIONESIEPS"));
						Totales.setTotalTrasladosBaseIVA16(vRS.getString("TOTALTRASLADOSBASEIVA16"));
						Totales.setTotalTrasladosImpuestoIVA16(vRS.getString("TOTALTRASLADOSIMPUESTOIVA16"));
						Totales.setTotalTrasladosBaseIVA8(vRS.getString("TOTALTRASLADOSBASEIVA8"));
						Totales.setTotalTrasladosImpuestoIVA8(vRS.getString("TOTALTRASLADOSIMPUESTOIVA8"));
						Totales.setTotalTrasladosBaseIVA0(vRS.getString("TOTALTRASLADOSBASEIVA0"));
						Totales.setTotalTrasladosImpuestoIVA0(vRS.getString("TOTALTRASLADOSIMPUESTOIVA0"));
						Totales.setTotalTrasladosBaseIVAExento(vRS.getString("TOTALTRASLADOSBASEIVAEXENTO"));
						Totales.setMontoTotalPagos(vRS.getString("MONTOTOTALPAGOS"));
					}
					Paso = "TERMINO DE RECORRER RESULTADOS";
					vRS.close();
					vPS.close();
					pago.setTotales(Totales);
				}
				//Agrega al Comprobante el complemento CFDI (con todos sus datos)
				comprobante.agregaComplementoPago(pago);
				Paso = "Termino de agregar e complemento de pago";

				//Proceso secundario (DOCTOS)
				String queryDocto = "SELECT sdr.comprobante, sdr.pagoNum, sdr.doctoNum, "
									+ "\t\tsdr.idDocumento, sdr.folio, sdr.monedaDR, "
									+ "\t\tsdr.tipoCambioDR, sdr.metodoDePagoDR, sdr.numParcialidad, "
									+ "\t\tsdr.impSaldoAnt, sdr.impPagado, sdr.impSaldoInsoluto, "
									+ "       sdr.emis_recep, sdr.empnum, sdr.succlave, "
									+ "       sdr.pagonumprov, sdr.detpagnum, sdr.serie, to_number(replace(nvl(C.totalImpuestosTrasladados, '0'), ',', '')) as iva "
									+ "FROM   SAT_doctosRelacionadosPagos sdr, comprobantes c " 
									+ p_Condicion.replace("comprobante", "sdr.comprobante")
									+ " AND sdr.pagoNum = " + pago.getPagoNum()
									+ " AND sdr.idDocumento = c.UUID"; 
			
				System.out.println("SELECT de leerQueryDocto: "+queryDocto);
				EscribeSalidaProcesos.Log("SELECT de leerQueryDocto: "+queryDocto);
				
				Paso = "Peparandose para el query de DOCTO";
				PreparedStatement ps2 = p_Con.prepareStatement(queryDocto);
				Paso = "Ejecutará el query";
				ResultSet rs2 = ps2.executeQuery();
				Paso = "Guarda resultado de query DOCTO";
				
                //Lista de doctos
                DoctoRelacionadoPagoDTO docto=null;
                ArrayList<DoctoRelacionadoPagoDTO> listaDocto;
                listaDocto = new ArrayList<DoctoRelacionadoPagoDTO>();

				//Recorre resultados
				while (rs2.next()) {

					//Lee los datos del documento relacionado
					docto = new DoctoRelacionadoPagoDTO();

					//Asigna valores al objeto (los datos del documento relacionado) 
					docto.setComprobante(rs2.getInt("comprobante"));
					docto.setPagoNum(rs2.getInt("pagoNum"));
					docto.setDoctoNum(rs2.getInt("doctoNum"));
					docto.setIdDocumento(rs2.getString("idDocumento"));
					docto.setFolio(rs2.getString("folio"));
					docto.setMonedaDR(rs2.getString("monedaDR"));
					docto.setTipoCambioDR(rs2.getString("tipoCambioDR"));
					docto.setMetodoDePagoDR(rs2.getString("metodoDePagoDR"));
					docto.setNumParcialidad(rs2.getString("numParcialidad"));
					docto.setImpSaldoAnt(rs2.getString("impSaldoAnt"));
					docto.setImpPagado(rs2.getString("impPagado"));
					docto.setImpSaldoInsoluto(rs2.getString("impSaldoInsoluto"));
					docto.setEmisRecep(rs2.getString("emis_recep"));
					docto.setEmpNum(rs2.getInt("empnum"));
					docto.setSucClave(rs2.getString("succlave"));
					docto.setPagoNumProv(rs2.getInt("pagonumprov"));
					docto.setDetPagNum(rs2.getInt("detpagnum"));
					docto.setSerie(rs2.getString("serie"));
					Paso = "ASIGNÓ SERIE ";
					docto.setIva(rs2.getInt("IVA"));
					Paso = "ASIGNÓ IVA";
					//Objeto de impuesto según el IVA trasladado del comprobante
					if(docto.getIva() > 0 ) docto.setObjetoImpDR("02");
					else docto.setObjetoImpDR("01");
					
					if (comprobante.getVersion().equals("4.0") && docto.getObjetoImpDR().equals("02") && pago.getVersionPago().equals("2.0")) {
						docto.setListaImpuestosTrasladados(getListaImpuesto(p_Con, docto.getIdDocumento(), "T", docto));
						docto.setListaImpuestosRetenidos(getListaImpuesto(p_Con, docto.getIdDocumento(), "R", docto));
					
					}
					
                    //Agrega el docto al Arreglo
                    listaDocto.add(docto);
                    
				}
				
				//Agrega la lista de doctos al pago
				pago.setLstDoctoRelacPago(listaDocto);
				
				//cierra query
				if (ps2 != null) {
					ps2.close();
					ps2 = null;
				}
				if (rs2 != null) {
					rs2.close();
					rs2 = null;
				}
			}
		} catch (SQLException sqlEx) {
			EscribeSalidaProcesos.Log(getClass().getCanonicalName()+": PASO:" + Paso + ": Error en leerComplementoPago. " + sqlEx);
			throw new Exception(getClass().getCanonicalName()+": PASO:" + Paso + ": Error en leerComplementoPago. " + sqlEx);
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
		}
	}

	/**
	 * Lee la información de la tabla sat_cfdimpuestosAgrupados, bases IVA, IEPS ó ISR
	 * según sea el caso. 
	 * @param pConexion
	 * @param pUUID
	 * @param pTipoImpuesto  
	 * @param pDoctoRelacionado  
	 * @return Regresa la Lista de Impuestos
	 * @throws Exception
	 */
	public static ArrayList<CfdImpuestosDTO> getListaImpuesto (Connection pConexion, String pUUID, String pTipoImpuesto, DoctoRelacionadoPagoDTO pDoctoRelacionado) throws Exception {

		//Regreso variable
		ArrayList<CfdImpuestosDTO> listaImpuesto=null;
		
		//Query
		String query = "SELECT comprobante"+
				", REPLACE(tipoImpuesto, ',', '') tipoImpuesto" + 
				", REPLACE(base, ',','')       base" +
				", REPLACE(impuesto, ',','')   impuesto" +
				", REPLACE(tipoFactor, ',','') tipoFactor" +
				", REPLACE(tasaCuota, ',','')  tasaCuota" +
				", REPLACE(importe, ',','')    importe " +
			    "FROM sat_cfdimpuestosAgrupados "+
				"WHERE comprobante = (SELECT comprobante FROM comprobantes WHERE uuid = ?) "+
				"AND tipoImpuesto = ? ";
		
		//Log
		System.out.println("SELECT DE SAT_CFDIMPUESTOS: "+query);
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			//Instrucción SQL
			ps=pConexion.prepareStatement(query);
			ps.setString(1, pUUID);
			ps.setString(2, pTipoImpuesto);
			rs=ps.executeQuery();
			CfdImpuestosDTO impuesto=null;
			listaImpuesto = new ArrayList<CfdImpuestosDTO>();
			String vBase, vImporte;
			Double vTasaOCuota = 0.0;
			while(rs.next()) {
				impuesto = new CfdImpuestosDTO();
				
				//Para el calculo de la base e Importe, dependerá de si la "Parcialidad" es 1 o mayor a 1 (X) 
				if(pDoctoRelacionado.getNumParcialidad().equals("1")) {
					vBase = rs.getString("base");
					vImporte = rs.getString("importe");					
				} else {
					//Para una parcialidad mayor a 1 (X) la Base sera el "ImpPagado"  e "Importe" sera la base el "ImpPagado" * la TasaCuota
					vBase = pDoctoRelacionado.getImpPagado();
					vTasaOCuota = Double.parseDouble( rs.getString("tasaCuota") );
					vImporte = String.format("%.2f",  ( vTasaOCuota * Double.parseDouble(vBase) ));
				}
				
				//Asigna valores al objeto (los datos del impuesto) 
				impuesto.setComprobante(rs.getInt("comprobante"));
				impuesto.setTipoImpuesto(rs.getString("tipoImpuesto"));
				impuesto.setBase(vBase);
				impuesto.setImpuesto(rs.getString("impuesto"));
				impuesto.setTipoFactor(rs.getString("tipoFactor"));
				impuesto.setTasaCuota(rs.getString("tasaCuota"));
				impuesto.setImporte(vImporte);
				
				listaImpuesto.add(impuesto);
			} 

		} catch (SQLException sqlEx) {
			EscribeSalidaProcesos.Log("PAGODAO: Error en leerImpuestos. "+sqlEx);
			throw new Exception("PAGODAO: Error en leerImpuestos. "+sqlEx);
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
		return listaImpuesto;
	}	

}
