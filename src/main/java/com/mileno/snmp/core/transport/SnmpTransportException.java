package com.mileno.snmp.core.transport;

import com.mileno.snmp.core.SnmpException;

/**
 * <p>
 * TITLE: SnmpTransportException
 * </p>
 * <p>
 * DESCRIPTION: Exception for Snmp Transport layer
 * </p>
 *
 */

public class SnmpTransportException extends SnmpException {
	private static final int GROUP_ID = 100000;
	public static final int INVALID_ADDRESS = GROUP_ID + 1;
	public static final int INVALID_PORT = GROUP_ID + 2;
	public static final int PORT_BUSY = GROUP_ID + 3;
	public static final int IO_ERROR = GROUP_ID + 4;

	static {
		// Runs when this class is first loaded. It overwrites the shared prefix on SnmpException
		// and registers the message text for each code.
		SnmpException.prefix = "Error while sending/receiving Snmp Message : ";
		SnmpException.registerErrorMsg(INVALID_ADDRESS,
				"Invalid Address specified");
		SnmpException
				.registerErrorMsg(INVALID_PORT, "Invalid port number specified");
		SnmpException.registerErrorMsg(PORT_BUSY, "Local Port busy");
		SnmpException.registerErrorMsg(IO_ERROR, "IO Error");
	}

	public SnmpTransportException(int intErrorCode) {
		super(intErrorCode);
	}
}
