package com.mileno.snmp.core;

/**
 * Error codes for SNMPv3 header decoding. Their messages are registered with SnmpException when
 * this class initialises.
 */
public class SnmpV3MessageDecodeException extends SnmpDecodeException {
	public SnmpV3MessageDecodeException(int error) {
		super(error);
	}

	public SnmpV3MessageDecodeException(String msg, int error) {
		super(msg, error);
	}

	// computed from the GROUP_ID in effect before this class sets its own
	public static final int ILLEGAL_VERSION = (SnmpException.GROUP_ID + 2);
	public static final int ILLEGAL_MESSAGEID = (SnmpException.GROUP_ID + 3);
	public static final int ILLEGAL_MMS = (SnmpException.GROUP_ID + 4);
	public static final int ILLEGAL_SECFLAGS = (SnmpException.GROUP_ID + 5);
	public static final int ILLEGAL_SECMODEL = (SnmpException.GROUP_ID + 6);

	public static final int ILLEGAL_ENGINEID = (SnmpException.GROUP_ID + 7);
	public static final int ILLEGAL_ENGINEBOOTS = (SnmpException.GROUP_ID + 8);
	public static final int ILLEGAL_ENGINETIME = (SnmpException.GROUP_ID + 9);
	public static final int ILLEGAL_USERNAME = (SnmpException.GROUP_ID + 10);
	public static final int ILLEGAL_AUTHPARAMS = (SnmpException.GROUP_ID + 11);
	public static final int ILLEGAL_PRIVPARAMS = (SnmpException.GROUP_ID + 12);

	public static final int ILLEGAL_MSGSECPARAMS = (SnmpException.GROUP_ID + 13);

	static {
		// Static initialisers run in textual order, so this assignment happens after the constants
		// above have been computed and does not shift them. The new value stays in effect for any
		// class initialised later.
		SnmpException.GROUP_ID = 40000;
		SnmpException.prefix = "Error while decoding Snmp Message : ";
	}

	static {
		// Messages are registered under the constant values already computed, so each code stays
		// paired with its text.
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_VERSION, "Illegal Snmp Version");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_MESSAGEID, "Illegal Message ID");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_MMS, "Illegal Maximum Message Size");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_SECFLAGS, "Illegal Security Flags");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_SECMODEL, "Illegal Security Model Number");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_ENGINEID, "Illegal Engine ID");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_ENGINEBOOTS, "Illegal Engine Boots");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_ENGINETIME, "Illegal Engine Time");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_USERNAME, "Illegal User Name");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_AUTHPARAMS,
				"Illegal Authentication Parameters");
		SnmpException
				.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_PRIVPARAMS, "Illegal Privacy Parameters");
		SnmpException.registerErrorMsg(SnmpV3MessageDecodeException.ILLEGAL_MSGSECPARAMS,
				"Illegal Message Security Parameters");
	}
}
