/*
 * Builds exception messages from a static table that maps integer error codes to text. Codes are
 * GROUP_ID plus an offset and are registered in the static initializer. getMessage starts with the
 * prefix and the table entry, falls back to the constructor's own text, and then appends any
 * detailed message.
 */
package com.mileno.snmp.core;

import java.util.Hashtable;

public class SnmpException extends Exception {

	protected static int GROUP_ID = 1000;

	protected static String prefix = "Error Processing Snmp Message : ";
	
	// Error Setting
	public static final int INVALID_MESSAGE = GROUP_ID+1;
	
	// Hashtable used for linking error code to error message
	protected static Hashtable errorMsgs = new Hashtable();

	protected String detailedMessage = null;

	/**
	 * -1 means no code was given; getErrorMsg(-1) finds no entry unless someone registers -1.
	 */
	protected int errorCode = -1;
	
	// Static Initializer 
	static { 
		// Register Errors 
		registerErrorMsg(INVALID_MESSAGE , "Invalid Message");	}
	
	public SnmpException(String detailMessage) {
		super(detailMessage);
	}
	
	public SnmpException(int errorCode) {
		super(getErrorMsg(errorCode));
		this.errorCode = errorCode;
	}

	public SnmpException(String detailMessage, int errorCode) {
		super(getErrorMsg(errorCode));
		this.detailedMessage = detailMessage;
		this.errorCode = errorCode;
	}
	
	public String getMessage() {
		// Example: new SnmpException("bad length", INVALID_MESSAGE) yields prefix + "Invalid
		// Message -- bad length". With no code, the constructor's text follows the prefix.
		String errorMessage = getErrorMsg(errorCode) != null ? prefix + getErrorMsg(errorCode) : null;
		if (errorMessage == null) {
			if (super.getMessage() != null) {
				errorMessage = prefix + super.getMessage();
			} else {
				errorMessage = prefix + " Unknown Error.";
			}
		}
		if (detailedMessage != null) {
			errorMessage += " -- " + detailedMessage;
		}
		return errorMessage;
	}

	public String getDetailedMessage() {
		return detailedMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	protected static void registerErrorMsg(int code, String msg) {
		errorMsgs.put(Integer.valueOf(code), msg);
	}

	protected static String getErrorMsg(int code) {
		Object msg = errorMsgs.get(Integer.valueOf(code));
		if (msg != null) {
			return msg.toString();
		}
		return null;
	}

}
