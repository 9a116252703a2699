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
	public static final int INVALID_ADDRESS = SnmpException.GROUP_ID + 1;
	public static final int INVALID_PORT = SnmpException.GROUP_ID + 2;
	public static final int PORT_BUSY = SnmpException.GROUP_ID + 2;
	public static final int IO_ERROR = SnmpException.GROUP_ID + 2;

	static {
		// Runs when this class is first loaded. It overwrites the shared GROUP_ID and prefix on
		// SnmpException and registers the message text for each code.
		SnmpException.GROUP_ID = 100000;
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
