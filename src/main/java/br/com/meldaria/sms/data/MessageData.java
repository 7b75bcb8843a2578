/*
 * Holds a phone number and message text that are serialized as one request object sent to the
 * server.
 */
package br.com.meldaria.sms.data;

import java.io.Serializable;

public class MessageData implements Serializable {
	
	/**
	 * Fixed so the receiving side must declare the same value to deserialize it.
	 */
	private static final long serialVersionUID = 3586988489655115560L;
	
	private String celNumber;
	private String message;
	
	public MessageData(String celNumber, String message) {
		this.celNumber = celNumber;
		this.message = message;
	}

	public String getCelNumber() {
		return celNumber;
	}

	public void setCelNumber(String celNumber) {
		this.celNumber = celNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
