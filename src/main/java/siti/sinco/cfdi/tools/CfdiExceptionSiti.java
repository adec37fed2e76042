/*
 * Holds an application error as an integer code, a text and an explanation, set through the
 * constructor or setters; these values are kept only in the fields and are not passed to the
 * Exception superclass.
 */
package siti.sinco.cfdi.tools;

@SuppressWarnings("serial")
public class CfdiExceptionSiti  extends Exception{

  private int  cod;
  private String  text;

  private String textCode;

  public CfdiExceptionSiti(int cod,String text, String textCode){
		this.cod=cod;
		this.text=text;
		this.textCode=textCode;
	}
	
	  public void setCod(int  cod) {
	    this.cod = cod;
	  }
	  public int getCod() {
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
