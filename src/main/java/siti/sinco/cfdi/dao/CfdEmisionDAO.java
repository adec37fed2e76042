/*
 * Writes issued CFDI records to the database and reads them back. The insert methods bind values
 * into BDPKGCFD or facturacion stored procedures over the caller's BDUtil connection and commit
 * straight after. The query methods build SQL text, run it through getResultadosQuery and copy
 * each BDResultados row, by position, into a CfdEmisionDTO. The class keeps no state, so the
 * connection and its transaction belong to the caller, and every commit here also commits any
 * other pending work on that connection. Database errors are caught and printed or logged instead
 * of thrown, and a query that fails yields an empty list.
 */
package siti.sinco.cfdi.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import siti.conexion.BDResultados;
import siti.conexion.BDUtil;
import siti.excepciones.RegistraLOG;
import siti.sinco.cfdi.dto.CfdEmisionDTO;
import siti.sinco.cfdi.dto.ComprobanteDTO;

/**
 * Has no fields, so one instance can serve any number of calls; getCFDISAReenviarArchivos is the
 * only static method and needs no instance.
 */
public class CfdEmisionDAO {
	
	/**
	 * Binds parameters 1 to 23 of the 25-parameter procedure from the DTO and 24 and 25 from the
	 * text of two XML files on disk. getSubtipoDoc, getTotal, getTotalImpuestosTrasladados and
	 * getSubtotal must be non-null: they are dereferenced, and the SQLException handler does not
	 * catch a NullPointerException.
	 */
	public String insertaCfdiEmision(BDUtil bdUtil, ComprobanteDTO pComprobante) {
		CallableStatement callStatement = null; String error = "";
		String sentencia = ""; 
		
		sentencia = "{ call BDPKGCFD.Insertar_CFD_EMISION(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)  }";
        
		String idfactura = ""; 
		// The key depends on the subtype. For "cob" it is serie glued to folioDoc, so serie "A"
		// with folioDoc 123 gives "A123". Any other subtype gives folio, a dash and folioDoc, so
		// folio 7 with folioDoc 123 gives "7-123". The comparison is case-sensitive, so "COB"
		// takes the second form.
		if (pComprobante.getSubtipoDoc().equals("cob"))
			idfactura = String.valueOf(pComprobante.getSerie()) + pComprobante.getFolioDoc();
		else
			idfactura = String.valueOf(pComprobante.getFolio()) + "-" + pComprobante.getFolioDoc();
	
		try {
			callStatement = bdUtil.connection.prepareCall(sentencia); 
			callStatement.setString(1, idfactura);
			callStatement.setString(2, pComprobante.getSerie());
			callStatement.setString(3, String.valueOf(pComprobante.getFolioDoc()));
			callStatement.setString(4, pComprobante.getRfcEmisor());
			callStatement.setString(5, pComprobante.getNombreEmisor());
			callStatement.setString(6, pComprobante.getRfcReceptor());
			callStatement.setString(7, pComprobante.getNombreReceptor());
		
			// Commas are stripped so amounts are bound as plain numeric text: "1,234.50" becomes
			// "1234.50". Amounts stay strings, and any conversion happens inside the procedure.
			callStatement.setString(8, pComprobante.getTotal().replace(",", ""));
			callStatement.setString(9, pComprobante.getTotalImpuestosTrasladados().replace(",", ""));
			callStatement.setString(10, pComprobante.getSubtotal().replace(",", ""));
			
			callStatement.setString(11, pComprobante.getFecha());
			callStatement.setString(12, pComprobante.getRutaCdfi());
			callStatement.setString(13, pComprobante.getRutaInterpretado());
			callStatement.setString(14, pComprobante.getRutaOriginal());
			callStatement.setString(15, pComprobante.getTipoDoc());

		callStatement.setString(16, pComprobante.getFechaTimbrado());				
		callStatement.setString(17, pComprobante.getVersion());				
		callStatement.setString(18, pComprobante.getUUID());				
		// Parameters 19, 20 and 22 are always bound as SQL NULL, whatever the DTO holds.
		callStatement.setString(19, null);
		callStatement.setString(20, null);
		callStatement.setString(21, pComprobante.getUsoCFDI());
		callStatement.setString(22, null);
		callStatement.setString(23, pComprobante.getRutaPDF());				
		
		// El XML original se busca en la carpeta ORIGINAL, paralela a la carpeta CFDI
		String rutaCfdi = pComprobante.getRutaCdfi();
		// Example: a path ending in CFDI\CFDi_F1.xml maps to ORIGINAL\F1.xml under the same parent
		// folder (with the system's separator). The match is case-sensitive, and a path without
		// that text is left unchanged, so both reads below would open the same file.
		String rutaOriginal = pComprobante.getRutaCdfi().replace("CFDI" + File.separator + "CFDi_", "ORIGINAL" + File.separator);
		// Both paths are printed before reading, so the console shows which files were tried when
		// a read fails.
		System.out.println("Ruta ORIGINAL: " + rutaOriginal);
		System.out.println("Ruta CFDI: " + rutaCfdi);
		
		String texto =""; String linea="";
		// Files are read as UTF-8, as generarXML writes them. Every line gets a "\n", so CRLF
		// endings become LF and the text always ends with a newline.
		try {
			File fOriginal = new File(rutaOriginal);
			BufferedReader brOriginal = new BufferedReader(new FileReader(fOriginal, StandardCharsets.UTF_8) ); 	
			// Each file is gathered whole into one string by repeated concatenation, so memory use
			// grows with the file size.
			while( (linea=brOriginal.readLine())!=null ) 
				texto += linea + "\n";  
			brOriginal.close();
			System.out.println("Se leyó de ORIGINAL: " + texto);
			callStatement.setString(24, texto);
		
			File fCfdi = new File(rutaCfdi);
			BufferedReader brCfdi = new BufferedReader(new FileReader(fCfdi, StandardCharsets.UTF_8) ); 
			linea=""; texto ="";
			while( (linea=brCfdi.readLine())!=null )
				texto += linea + "\n";
			brCfdi.close();
			System.out.println("Se leyó de CFDI: " + texto);
			callStatement.setString(25, texto);	
		}catch(IOException e) {
			// Any IOException from either file sends both CLOB parameters as NULL. Parameter 24 is
			// overwritten even when the ORIGINAL file was already read, and the insert still runs
			// without either XML.
			callStatement.setString(24, null);
			callStatement.setString(25, null);	
			System.out.println("No se pasaron parámetros clob");
		}
			
		// The commit right after execute makes this row permanent on its own. The statement is
		// closed only on this success path.
		callStatement.execute();  bdUtil.connection.commit();  
		callStatement.close(); callStatement = null;
        	
        System.out.println("Se inserto en CFDI_EMISION " + idfactura);
	}catch (SQLException exc){      
		// Failures go to RegistraLOG under the method name with the tag "ERROR ORA", and to
		// standard output. Nothing is rethrown.
		RegistraLOG.registrarLog(getClass().getName(), "insertaCfdiEmision", exc.toString(), "ERROR ORA");
		System.out.println("Error en Insertar_CFD_EMISION: " + exc.toString());
		}
	// No path assigns error, so callers always get an empty string and must check the log to
	// detect a failure.
	return error;
}//insertaCfdiEmision
	
	/**
	 * Calls the same procedure name as insertaCfdiEmision, but with one integer argument, so the
	 * database chooses the one-argument form. No file or DTO data is sent.
	 */
	public String insertaCfdiEmision2(BDUtil bdUtil, int pComprobante) {
		CallableStatement callStatement = null; String error = "";
		String sentencia = ""; 
		
		sentencia = "{ call BDPKGCFD.Insertar_CFD_EMISION(? ) } ";
			
		try {
			callStatement = bdUtil.connection.prepareCall(sentencia); 
			callStatement.setInt(1, pComprobante);

		callStatement.execute();  bdUtil.connection.commit();  
		callStatement.close(); callStatement = null;
        	
        System.out.println("Se inserto en CFDI_EMISION2 " + pComprobante);
	}catch (SQLException exc){      
		RegistraLOG.registrarLog(getClass().getName(), "insertaCfdiEmision2", exc.toString(), "ERROR ORA");
		System.out.println("Error en Insertar_CFD_EMISION: " + exc.toString());
		}
	return error;
}//insertaCfdiEmision2

	/**
	 * Same pattern as insertaCfdiEmision2, but with the payroll procedure: one integer, execute,
	 * commit and log on SQLException.
	 */
	public String insertaCfdiEmisionNomina(BDUtil bdUtil, int pComprobante) {
		CallableStatement callStatement = null; String error = "";
		String sentencia = ""; 
	
	sentencia = "{ call BDPKGCFD.Insertar_CFDI_EMISION_Nomina(? ) } ";
			
	try {
		callStatement = bdUtil.connection.prepareCall(sentencia); 
		callStatement.setInt(1, pComprobante);

	callStatement.execute();  bdUtil.connection.commit();  
	callStatement.close(); callStatement = null;
        	
        System.out.println("Se inserto en CFDI_EMISION_NOMINA " + pComprobante);
	}catch (SQLException exc){      
		RegistraLOG.registrarLog(getClass().getName(), "insertaCfdiEmisionNomina", exc.toString(), "ERROR ORA");
		System.out.println("Error en insertaCfdiEmisionNomina: " + exc.toString());
		}
	return error;
}//insertaCfdiEmisionNomina
	
	/**
	 * Sends the key plus three meaningful values: folio in parameter 10, the subtype in 12 and the
	 * stamping date in 15. Every other parameter is an empty string.
	 */
	public String insertaCfdiCustomData(BDUtil bdUtil, ComprobanteDTO pComprobante) {
		CallableStatement callStatement = null;
		String error = "";
		String sentencia = "";
		sentencia = "{ call BDPKGCFD.InsertarCFD_custom_data(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) } ";
		
		// The key here is always folio, a dash and folioDoc, even for subtype "cob". For "cob"
		// documents it therefore differs from the key insertaCfdiEmision writes.
		String idfactura = String.valueOf(pComprobante.getFolio()) + "-" + pComprobante.getFolioDoc();
		
		try {
			callStatement = bdUtil.connection.prepareCall(sentencia);
			callStatement.setString(1, idfactura);
		
			callStatement.setString(2, "");
			callStatement.setString(3, "");
			callStatement.setString(4, "");
			callStatement.setString(5, "");
			callStatement.setString(6, "");
			callStatement.setString(7, "");
			callStatement.setString(8, "");
			callStatement.setString(9, "");
			
			callStatement.setString(10, String.valueOf(pComprobante.getFolio()));			
			callStatement.setString(11, "");
			
			callStatement.setString(12, pComprobante.getSubtipoDoc()); // tipo DOCUMENTO	
			callStatement.setString(13, "");
			callStatement.setString(14, "");
			callStatement.setString(15, pComprobante.getFechaTimbrado());
			
			callStatement.execute();
			bdUtil.connection.commit();
			callStatement.close();
			callStatement = null;
			
			System.out.println("Se inserto enm CFDI_CUSTOM_DATA " + idfactura);
		} 
		catch (SQLException exc) {
			RegistraLOG.registrarLog(getClass().getName(), "insertaCfdiCustomData", exc.toString(), "ERROR ORA");
			System.out.println("Error en Insertar_CFD_CUSTOM_DATA: " + exc.toString());
		}
		return error;
	}//insertaCfdiCustomData

	/**
	 * One-integer version of the custom-data procedure. It follows the same execute, commit and
	 * log sequence as the other single-argument inserts.
	 */
	public String insertaCfdiCustomData2(BDUtil bdUtil, int pComprobante) { 
		CallableStatement callStatement = null;
		String error = "";
		String sentencia = "";
		sentencia = "{ call BDPKGCFD.InsertarCFD_custom_data(? ) } ";
		try {
			callStatement = bdUtil.connection.prepareCall(sentencia);
			callStatement.setInt(1, pComprobante);
			
			callStatement.execute();
			bdUtil.connection.commit();
			callStatement.close();
			callStatement = null;
			
			System.out.println("Se inserto en InsertarCFD_custom_data2 " + pComprobante);
		} 
		catch (SQLException exc) {
			// The log label is the procedure name with a "2" suffix rather than the Java method
			// name, so log searches must use that text.
			RegistraLOG.registrarLog(getClass().getName(), "InsertarCFD_custom_data2", exc.toString(), "ERROR ORA");
			System.out.println("Error en InsertarCFD_custom_data2: " + exc.toString());
		}
		return error;
	}//insertaCfdiCustomData2

	/**
	 * Payroll version of the custom-data insert, taking one integer argument.
	 */
	public String insertaCfdiCustomDataNomina(BDUtil bdUtil, int pComprobante) {
		CallableStatement callStatement = null; String error = "";
		String sentencia = ""; 

		sentencia = "{ call BDPKGCFD.InsertarCFDI_custom_data_nom(? ) } ";
        
	try {
			callStatement = bdUtil.connection.prepareCall(sentencia); 
			callStatement.setInt(1, pComprobante);

		callStatement.execute();  bdUtil.connection.commit();  
		callStatement.close(); callStatement = null;
        	
        System.out.println("Se inserto en CFDI_custom_data_nomina " + pComprobante);
	}catch (SQLException exc){      
		RegistraLOG.registrarLog(getClass().getName(), "InsertarCFDI_custom_data_nom", exc.toString(), "ERROR ORA");
		System.out.println("Error en InsertarCFDI_custom_data_nom: " + exc.toString());
		}
	return error;
	}//insertaCfdiCustomDataNomina
	
	/**
	 * Sets the PDF path for the row with the given UUID, in the payroll table when pTipoDoc is
	 * exactly "NM" and in cfd_emision otherwise. pTipoDoc must be non-null, because the equals
	 * call is outside the try.
	 */
	public void actualizarRutaPDF(	BDUtil pbdUtil, 
									String pUUID, 
									String pRutaPDF, 
									String pTipoDoc){
		
		String vSentencia = "";
		// Values are pasted into the SQL text with each single quote doubled, so a path like
		// O'Neil stays one literal. String.valueOf turns a null argument into the text null, which
		// then matches only a uuid of that text.
		if( pTipoDoc.equals("NM") )
			vSentencia = "UPDATE cfdi_emision_nomina SET "
					+ 	"\trutaPDF = '" + String.valueOf(pRutaPDF).replace("'", "''") + "' "
					+ "WHERE "
					+ 	"\tuuid = '" + String.valueOf(pUUID).replace("'", "''") + "' ";
		else
			vSentencia = "UPDATE cfd_emision SET "
					+ 	"\trutaPDF = '" + String.valueOf(pRutaPDF).replace("'", "''") + "' "
					+ "WHERE "
					+ 	"\tuuid = '" + String.valueOf(pUUID).replace("'", "''") + "' ";
			
		try {
			// Any exception from the update or the commit is printed to standard output only, not
			// sent to RegistraLOG, and the caller is never told.
			pbdUtil.ejecutaSentencia(vSentencia);
			pbdUtil.connection.commit();
		}catch(Exception e) {
			System.out.println("Error: No se pudo actualizar la ruta del PDF con el UUID - "
					+ pUUID + "\n"
					+ " Razón: " + e.toString());
		}
	}//actualizarRutaPDF
	
	/**
	 * Returns the cfd_emision rows whose rutaCfd contains pFechaPDF as a substring and also
	 * contains the fixed folder text. Both dates are formatted as year, month and day separated by
	 * backslashes.
	 */
	public ArrayList<CfdEmisionDTO> getCfdEmisionPDF(	BDUtil pbdUtil,
														String pFechaPDF){
		ArrayList<CfdEmisionDTO> lista = new ArrayList<CfdEmisionDTO>();
		BDResultados resultados = null; 
		String query = "SELECT " +
				"\tIDFACTURA\t  , SERIE\t\t,\tFOLIO, " +
				"    \tRFCEMISOR\t  , NOMBREEMISOR,\tRFCRECEPTOR, " + 
				"    \tNOMBRERECEPTOR, ANOAPROB\t,\tNUMAPROB, " +
				"    \tTOTAL\t\t  , IVA\t\t\t,\tSUBTOTAL, " + 
				"    \tto_char(FECHA_EMISION,'YYYY\\MM\\DD'),\tCANCELADO,RUTACFD, " +
				"    \tCFD\t\t\t  \t, RUTAINTERPRETADO\t,\tINTERPRETADO, " +
				"    \tARCHIVOFUENTE\t, FECHA_CANCELACION\t,\tTIPODOCUMENTO, " +
				"    \tESTADO_PERSONALIZADO,\tESTADO_ENVIO,\tto_char(FECHA_CREACION,'YYYY\\MM\\DD'), "+
				"    \tVERSION\t\t\t, UUID\t\t\t\t, UUID_RELACIONADO, "+
				"    \tTIPO_RELACION\t, USO_CFDI\t\t\t,CONFIRMACION_PAC, "+
				"    \tRUTAPDF " +
				"FROM\t\tcfd_emision " +
				"WHERE\t" +
					"instr(rutaCfd, '" + String.valueOf(pFechaPDF).replace("'", "''") + "', 1,1)  >  0 " +
					"AND \t\tinstr(rutaCFD, 'E:\\CFDConnect',1,1)>0";
        
		// The full query text is printed before it runs, which shows the exact filter used.
		System.out.println("Query: " + query);
		
    	try {
			resultados = pbdUtil.getResultadosQuery(query);
		}catch(Exception e) {
			System.out.println("Error en llenaCfdEmisionPDF"+e.toString());
			// A failed query returns the empty list, so an empty result can mean either no matches
			// or an error.
			return lista;
		}
    	// The 31 setters below read columns 0 to 30 in the SELECT's order. A column added to or
    	// removed from the query must be matched at the same position here.
    	int indice = 0;
		
    	String renglonCFD_EMISION[] = new String[resultados.getCuentaColumnas()];
    	CfdEmisionDTO vCfdEmisionDTO = null;
    	
    	for (int renglon=0; renglon<resultados.getCuentaRenglones(); renglon++) {
			// indice goes back to 0 for each row, so every row is read from its first column.
			indice = 0;
			vCfdEmisionDTO = new CfdEmisionDTO();
			// getRenglon replaces the array allocated above, so that first allocation only holds
			// until the first row.
			renglonCFD_EMISION = resultados.getRenglon(renglon);
				vCfdEmisionDTO.setIDFACTURA(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setSERIE(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setFOLIO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRFCEMISOR(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setNOMBREEMISOR(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRFCRECEPTOR(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setNOMBRERECEPTOR(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setANOAPROB(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setNUMAPROB(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setTOTAL(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setIVA(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setSUBTOTAL(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setFECHA_EMISION(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setCANCELADO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRUTACFD(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setCFD(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRUTAINTERPRETADO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setINTERPRETADO(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setARCHIVOFUENTE(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setFECHA_CANCELACION(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setTIPODOCUMENTO(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setESTADO_PERSONALIZADO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setESTADO_ENVIO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setFECHA_CREACION(renglonCFD_EMISION[indice++]);
				
    			vCfdEmisionDTO.setVERSION(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setUUID(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setUUID_RELACIONADO(renglonCFD_EMISION[indice++]);
    			
    			vCfdEmisionDTO.setTIPO_RELACION(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setUSO_CFDI(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setCONFIRMACION_PAC(renglonCFD_EMISION[indice++]);	
    			
				vCfdEmisionDTO.setRUTAPDF(renglonCFD_EMISION[indice++]);	
				lista.add(vCfdEmisionDTO);
			}	//	for
		return lista;
	}
	
	/**
	 * Same column list and row mapping as getCfdEmisionPDF, but it selects every row whose
	 * creation year, as four-digit text, equals pFechaCreacion, in ascending creation order.
	 */
	public ArrayList<CfdEmisionDTO> getListadoCFDEmision(	BDUtil pbdUtil,
															String pFechaCreacion){
		ArrayList<CfdEmisionDTO> lista = new ArrayList<CfdEmisionDTO>();
		BDResultados resultados = null; 
		String query = "SELECT " +
				"\tIDFACTURA\t  , SERIE\t\t,\tFOLIO, " +
				"    \tRFCEMISOR\t  , NOMBREEMISOR,\tRFCRECEPTOR, " + 
				"    \tNOMBRERECEPTOR, ANOAPROB\t,\tNUMAPROB, " +
				"    \tTOTAL\t\t  , IVA\t\t\t,\tSUBTOTAL, " + 
				"    \tto_char(FECHA_EMISION,'YYYY\\MM\\DD'),\tCANCELADO,RUTACFD, " +
				"    \tCFD\t\t\t  \t, RUTAINTERPRETADO\t,\tINTERPRETADO, " +
				"    \tARCHIVOFUENTE\t, FECHA_CANCELACION\t,\tTIPODOCUMENTO, " +
				"    \tESTADO_PERSONALIZADO,\tESTADO_ENVIO,\tto_char(FECHA_CREACION,'YYYY\\MM\\DD'), "+
				"    \tVERSION\t\t\t, UUID\t\t\t\t, UUID_RELACIONADO, "+
				"    \tTIPO_RELACION\t, USO_CFDI\t\t\t,CONFIRMACION_PAC, "+
				"    \tRUTAPDF " +
				"FROM\t\tcfd_emision " +
				"WHERE\t" +
					"to_char(fecha_creacion, 'YYYY') = '" + String.valueOf(pFechaCreacion).replace("'", "''") + "' " +
				"ORDER BY fecha_creacion ";
		
    	try {
			resultados = pbdUtil.getResultadosQuery(query);
		}catch(Exception e) {
			System.out.println("Error en getListadoCFDEmision"+e.toString());
			// On a query failure the list is empty; errors inside the mapping loop are not caught
			// here.
			return lista;
		}
    	int indice = 0;
		
    	String renglonCFD_EMISION[] = new String[resultados.getCuentaColumnas()];
    	CfdEmisionDTO vCfdEmisionDTO = null;
    	
    	for (int renglon=0; renglon<resultados.getCuentaRenglones(); renglon++) {
			indice = 0;
			vCfdEmisionDTO = new CfdEmisionDTO();
			renglonCFD_EMISION = resultados.getRenglon(renglon);
				vCfdEmisionDTO.setIDFACTURA(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setSERIE(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setFOLIO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRFCEMISOR(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setNOMBREEMISOR(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRFCRECEPTOR(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setNOMBRERECEPTOR(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setANOAPROB(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setNUMAPROB(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setTOTAL(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setIVA(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setSUBTOTAL(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setFECHA_EMISION(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setCANCELADO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRUTACFD(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setCFD(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setRUTAINTERPRETADO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setINTERPRETADO(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setARCHIVOFUENTE(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setFECHA_CANCELACION(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setTIPODOCUMENTO(renglonCFD_EMISION[indice++]);
				
				vCfdEmisionDTO.setESTADO_PERSONALIZADO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setESTADO_ENVIO(renglonCFD_EMISION[indice++]);
				vCfdEmisionDTO.setFECHA_CREACION(renglonCFD_EMISION[indice++]);
				
    			vCfdEmisionDTO.setVERSION(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setUUID(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setUUID_RELACIONADO(renglonCFD_EMISION[indice++]);
    			
    			vCfdEmisionDTO.setTIPO_RELACION(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setUSO_CFDI(renglonCFD_EMISION[indice++]);
    			vCfdEmisionDTO.setCONFIRMACION_PAC(renglonCFD_EMISION[indice++]);	
    			
				vCfdEmisionDTO.setRUTAPDF(renglonCFD_EMISION[indice++]);	
				lista.add(vCfdEmisionDTO);
			}	//	for
		return lista;
	}
	
	/**
	 * Splits pFolioDoc into two numbers and passes them to the procedure. pFolioDoc must have at
	 * least nine characters, with digits at positions 1 to 8; otherwise the substring or parsing
	 * exception is thrown before the try and reaches the caller.
	 */
	public String insertaDoctoRelacionado(BDUtil bdUtil, String pFolioDoc) {
		CallableStatement callStatement = null; String error = "";
		String sentencia = "";
		// Characters 1 to 5 form the first number and 6 to 8 the second, and the first character
		// is skipped. For example, "C00042003" gives 42 and 3.
		int vCobro = Integer.valueOf(pFolioDoc.substring(1,6)).intValue();
		int vPartida = Integer.valueOf(pFolioDoc.substring(6,9)).intValue();
		sentencia = "{ call facturacion.insertaDoctoRelacionado(?, ? ) } ";
		try {
			callStatement = bdUtil.connection.prepareCall(sentencia);
			callStatement.setInt(1, vCobro);
			callStatement.setInt(2, vPartida);
			
			callStatement.execute();
			
			bdUtil.connection.commit();
			callStatement.close();
			callStatement = null;
			
			System.out.println("Se inserto en CFDConnect.DOCTOS_RELACIONADOS " + pFolioDoc);
		} 
		catch (SQLException exc) {
			RegistraLOG.registrarLog(getClass().getName(), "insertarDoctoRelacionado", exc.toString(), "ERROR ORA");
			System.out.println("Error en insertarDoctoRelacionado: " + exc.toString());
		}
		return error;
	}
	
	// - Sin filtros, regresa los cfdis emitidos hace cuatro días
	// - En caso de existir el filtro de cancelados, se hace con base a esto.
	// - En el caso de ser necesario o estar presente el filtro de fecha, se obtiene de ese rango.
	// VERIFICAR CFDIs EN EL SAT
	public ArrayList<CfdEmisionDTO> getCFDISAComprobarEnElSAT(	BDUtil bdUtil, 
																String pCancelado, 
																String pFechaInicial,
																String pFechaFinal){
		BDResultados resultados = null; PreparedStatement preparedStmt = null;
		ArrayList<CfdEmisionDTO> vlistaAVerificar = new ArrayList<CfdEmisionDTO>();
		// Comparing the dd/mm/yy text of both sides selects whole calendar days: any time on the
		// day four days before now matches.
		String pWhere = "WHERE to_char(fecha_emision, 'dd/mm/yy') LIKE to_char(sysdate-4, 'dd/mm/yy') || '%' ";
		if( pCancelado != null || pFechaInicial != null )
		{
			pWhere = "WHERE ";
			if( pCancelado != null )
				pWhere += "cancelado = '" + pCancelado.replace("'", "''") + "' ";
			if( pFechaInicial != null && pFechaFinal != null){
				if( pCancelado != null )
					pWhere += " AND ";
				// Both bounds are parsed with the session's default date format, so the strings
				// must match it. The range runs from the start of the first day to the last
				// second of the final day.
				pWhere += 	"fecha_emision BETWEEN trunc(to_date('" + pFechaInicial.replace("'", "''") + "')) " + 
							" AND     trunc(to_date('" + pFechaFinal.replace("'", "''") + "')) + INTERVAL '1' DAY - INTERVAL '1' SECOND ";
			}
			else if( pFechaInicial != null ){
				// With only a start date, the date column is turned into text in the session
				// format and must begin with pFechaInicial.
				if( pCancelado != null )
					pWhere += " AND ";
				pWhere += 	"fecha_emision LIKE '" + pFechaInicial.replace("'", "''") + "%'";
			}
		}
		pWhere += " ORDER BY fecha_emision ASC";
		try {
			String query = 	"SELECT rfcEmisor, rfcReceptor, total, " + 
					"\t\tuuid, idFactura, folio, " + 
					"\t\tto_char(fecha_emision, 'DAY dd/mm/yyyy') fecha " +  
					" FROM   cfd_emision " + pWhere;
					System.out.println("query VERIFICARCFDIsSAT:" + query);
		    resultados = bdUtil.getResultadosQuery(query);
		    //Obtiene los datos
		    String renglonCFD[] = new String[resultados.getCuentaColumnas()];
		    CfdEmisionDTO CFDEmisionDTO = null;
		    int indice = 0;
		    // The seven setters follow the SELECT order. indice is reset at the end of each pass,
		    // so a row that throws partway leaves the earlier rows in the list.
		    for (int renglon=0; renglon<resultados.getCuentaRenglones(); renglon++) {
		    	 renglonCFD = resultados.getRenglon(renglon);
		    	 CFDEmisionDTO = new CfdEmisionDTO(); 
		    	 CFDEmisionDTO.setRFCEMISOR(renglonCFD[indice++]);
		    	 CFDEmisionDTO.setRFCRECEPTOR(renglonCFD[indice++]);
		    	 CFDEmisionDTO.setTOTAL( renglonCFD[indice++] );
		    	 CFDEmisionDTO.setUUID( renglonCFD[indice++]);
		    	 CFDEmisionDTO.setIDFACTURA( renglonCFD[indice++]);
		    	 CFDEmisionDTO.setFOLIO( renglonCFD[indice++] );
		    	 CFDEmisionDTO.setFECHA_EMISION( renglonCFD[indice++] );
		    	 vlistaAVerificar.add(CFDEmisionDTO);
		    	 indice=0;
		    } //For
		}catch (Exception exc) {
			// Failures print under the label leerComprobantesCancelar, and the rows collected
			// before the error are still returned.
			System.out.println("Error en " + "leerComprobantesCancelar" + ": " + exc.toString());
		}
		finally {
			try { if(preparedStmt!=null) preparedStmt.close(); } catch(SQLException sqlE) {};
		}
		return vlistaAVerificar;
	}//getCFDISAComprobarEnElSAT
	
	/**
	 * Finds resend data for a folio and series pair, including the client mail from
	 * clientes_datosFiscales. The inner join drops comprobantes without a matching client row and
	 * repeats a comprobante once per matching client row.
	 */
	public static ArrayList<CfdEmisionDTO> getCFDISAReenviarArchivos(	BDUtil bdUtil, 
																		String pFolio,  String pSerie){
		BDResultados resultados = null; PreparedStatement preparedStmt = null;
		ArrayList<CfdEmisionDTO> vlistaAVerificar = new ArrayList<CfdEmisionDTO>();
		try {
			String query = 	"SELECT cfde.NombreEmisor, cfde.rfcReceptor, nombreReceptor, " + 
					" cfde.folio, cfde.serie, cfde.uuid, " + 
					" cfde.rutaPDF, cfde.rutaCFD, " +
					" cl.correo " +
					"FROM   cfd_emision cfde, clientes_datosFiscales cl " +
					"WHERE cl.cliente = cfde.cliente AND " +
					" cfde.folio = '" + String.valueOf(pFolio).replace("'", "''") + "' " + 
					"AND \tcfde.serie = '" + String.valueOf(pSerie).replace("'", "''") + "' ";
		    resultados = bdUtil.getResultadosQuery(query);
		    //Obtiene los datos
		    String renglonCFD[] = new String[resultados.getCuentaColumnas()];
		    CfdEmisionDTO CFDEmisionDTO = null;
		    int indice = 0;
		    // Nine columns are copied in SELECT order, the last being the client mail stored
		    // through setCorreoReceptor.
		    for (int renglon=0; renglon<resultados.getCuentaRenglones(); renglon++) {
		    	 renglonCFD = resultados.getRenglon(renglon);
		    	 CFDEmisionDTO = new CfdEmisionDTO(); 
		    	 CFDEmisionDTO.setNOMBREEMISOR(renglonCFD[indice++]);
		    	 CFDEmisionDTO.setRFCRECEPTOR(renglonCFD[indice++]);
		    	 CFDEmisionDTO.setNOMBRERECEPTOR( renglonCFD[indice++] );
		    	 CFDEmisionDTO.setFOLIO(renglonCFD[indice++]);
		    	 CFDEmisionDTO.setSERIE( renglonCFD[indice++]);
		    	 CFDEmisionDTO.setUUID( renglonCFD[indice++] );
		    	 CFDEmisionDTO.setRUTAPDF( renglonCFD[indice++] );
		    	 CFDEmisionDTO.setRUTACFD( renglonCFD[indice++] );
		    	 CFDEmisionDTO.setCorreoReceptor(renglonCFD[indice++]);
		    	 vlistaAVerificar.add(CFDEmisionDTO);
		    	 indice=0;
		    } //For
		}catch (Exception exc) {
			// Printed under the same leerComprobantesCancelar label as the SAT query, so the two
			// methods share one message in the output.
			System.out.println("Error en " + "leerComprobantesCancelar" + ": " + exc.toString());
		}
		finally {
			try { if(preparedStmt!=null) preparedStmt.close(); } catch(SQLException sqlE) {};
		}
		return vlistaAVerificar;
	}//getCFDISAReenviarArchivos
}//CFDEmisionDAO
