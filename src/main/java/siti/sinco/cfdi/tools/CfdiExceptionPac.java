/*
 * Holds a PAC error as code, text and explanation strings, filled directly or parsed from a
 * wrapped exception's toString.
 */
package siti.sinco.cfdi.tools;

public class CfdiExceptionPac extends Exception{

  private String  cod;
  private String  text;

  private String textCode;
  
  public CfdiExceptionPac(){
}
	  public CfdiExceptionPac(String cod,String text, String textCode){
		this.cod=cod;
		this.text=text;
		this.textCode=textCode;
	}
	  
   /**
    * Splits the text on periods into at most three pieces, which keep any leading space, and needs
    * at least one period. For "CFDI301. Bad. Detail" the pieces are "CFDI301", " Bad" and "
    * Detail". contains is a plain substring test for a backslash followed by s, so the first piece
    * becomes "CFDI301 403", then "CFDI 301 403" after the replace. That gives cod "301", text "
    * Bad" and textCode " Detail".
    */
   public CfdiExceptionPac(Exception CFDIe){
			String[] codigo;
			String excepcion=CFDIe.toString();
			String[] datosExcepcion=excepcion.split("\\.|\\.\\s",3);
			
			if(!datosExcepcion[0].contains("\\s"))
				datosExcepcion[0]=datosExcepcion[0]+" 403";
			
			codigo=datosExcepcion[0].replace("CFDI", "CFDI ").split("\\s");

			System.out.println("Datos de la exepcion: "+excepcion);
			
			this.cod =codigo[1];
			System.out.println("CodigoError: "+cod);
			
			this.text=datosExcepcion[1];
			System.out.println("TextoError: "+text);
			
			if(datosExcepcion.length==3)
			{
				this.textCode =datosExcepcion[2];
				System.out.println("ExplicacionError: "+textCode);
			}
			else
			{
				textCode ="";
				System.out.println("ExplicacionError: "+textCode);
			}
	   }
	   
	  public void setCod(String  cod) {
	    this.cod = cod;
	  }
	  public String getCod() {
	    return cod;
	  }

	  public void setText(String text) {
	    this.text = text;
	  }
	  public String getText() {
	    return text;
	  }

	  public void setTextCode(String textCode) {
	    this.textCode = textCode;
	  }
	  public String getTextCode() {
	    return textCode;
	  }
	}
