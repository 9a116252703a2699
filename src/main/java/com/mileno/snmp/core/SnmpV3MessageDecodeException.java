/*
 * Decode exception for SNMPv3 message headers, with one error code for each header or
 * security-parameter element that can fail. Loading the class also sets the shared message prefix
 * and registers a text for each code with SnmpException. Those texts therefore exist only once
 * this class has been initialised.
 */
package com.mileno.snmp.core;

public class SnmpV3MessageDecodeException extends SnmpDecodeException {
	public SnmpV3MessageDecodeException(int error) {
		super(error);
	}

	public SnmpV3MessageDecodeException(String msg, int error) {
		super(msg, error);
	}

	// offsets from 50000, clear of the security codes from 20001 and 40001
	private static final int GROUP_ID = 50000;
	public static final int ILLEGAL_VERSION = (GROUP_ID + 2);
	public static final int ILLEGAL_MESSAGEID = (GROUP_ID + 3);
	public static final int ILLEGAL_MMS = (GROUP_ID + 4);
	public static final int ILLEGAL_SECFLAGS = (GROUP_ID + 5);
	public static final int ILLEGAL_SECMODEL = (GROUP_ID + 6);

	public static final int ILLEGAL_ENGINEID = (GROUP_ID + 7);
	public static final int ILLEGAL_ENGINEBOOTS = (GROUP_ID + 8);
	public static final int ILLEGAL_ENGINETIME = (GROUP_ID + 9);
	public static final int ILLEGAL_USERNAME = (GROUP_ID + 10);
	public static final int ILLEGAL_AUTHPARAMS = (GROUP_ID + 11);
	public static final int ILLEGAL_PRIVPARAMS = (GROUP_ID + 12);

	/**
	 * SnmpV3Message uses this code both when the security-parameters element is not an octet
	 * string and when its contents fail to decode as BER.
	 */
	public static final int ILLEGAL_MSGSECPARAMS = (GROUP_ID + 13);

	static {
		// The prefix stays in effect for any class initialised later.
		SnmpException.prefix = "Error while decoding Snmp Message : ";
	}

	static {
		// Each code is paired with its text.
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
