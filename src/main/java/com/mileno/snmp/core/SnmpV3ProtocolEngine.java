/*
 * Runs SNMPv3 message processing for one local engine ID. An outgoing message gets its security
 * parameters filled in and goes to a registered security module, which produces the bytes to send.
 * An incoming packet is decoded up to its headers, attached to the packet and handed to the module
 * for checking. Modules must be registered with addSecModule first, since both paths look one up
 * by the message's security model number and throw UNKNOWN_SECMODEL when none is found.
 */
package com.mileno.snmp.core;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.security.SecurityModule;
import com.mileno.snmp.core.security.SnmpEngineTimeManager;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.security.User;
import com.mileno.snmp.core.transport.SnmpPacket;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Enumeration;
import java.util.Hashtable;

public final class SnmpV3ProtocolEngine extends SnmpProtocolEngine {
	public static String category = "SnmpV3ProtocolEngine";

	/**
	 * Security modules keyed by Integer model number; written by addSecModule and read by both
	 * processing paths.
	 */
	Hashtable securityModules;

	Hashtable outstandingRequests;

	static int messageID = 0;

	byte snmpEngineID[] = null;

	SnmpEngineTimeManager timeManager;

	private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
	private static final String feature = "SNMPV3";

	/**
	 * Checks a license first and ends the whole process with status -1 if the check fails; the
	 * time manager is tied to the same engine ID.
	 */
	public SnmpV3ProtocolEngine(byte snmpEngineID[]) {
		try {
			LicenseManager.checkLicense(product, feature);
		} catch (LicenseException e) {
			System.err.println(e.getMessage());
			System.exit(-1);
		}
		this.snmpEngineID = snmpEngineID;
		securityModules = new Hashtable();
		timeManager = new SnmpEngineTimeManager(snmpEngineID);
		secErrorHandler = new SnmpV3SecurityErrorHandler(null);
	}

	@SuppressWarnings("rawtypes")
	public Enumeration getSecModelNumbers() {
		return securityModules.keys();
	}

	/**
	 * A module with the same model number replaces the one registered earlier.
	 */
	public void addSecModule(SecurityModule secModule) {
		int secModelNumber = secModule.getSecModelNumber();
		SnmpLogger.debug(category, "Registering a sec module # : " + secModelNumber);
		securityModules.put(new Integer(secModelNumber), secModule);
	}

	/**
	 * For these PDU types the local engine is authoritative, so its own engine ID and time go into
	 * the message. For an Inform the receiver is authoritative, so its engine ID and time stay.
	 * Any failure reading the PDU, such as a null scoped PDU, counts as not
	 * authoritative.
	 */
	private static boolean isAuthoritative(SnmpV3Message msg) {
		try {
			int pduType = msg.getScopedPdu().getPdu().getPduType();
			// Response, Report, Trap, SNMPv2-Trap
			if (pduType == SnmpPdu.RESPONSE || pduType == SnmpPdu.REPORT
					|| pduType == SnmpPdu.V1TRAP || pduType == SnmpPdu.V2TRAP) {
				return true;
			}
		} catch (Exception ex) {
			SnmpLogger.debug(category, "Unexpected Error - Illformed Message : " + msg, ex);
		}
		return false;
	}

	public final SnmpPacket prepareSnmpPacket(SnmpPeer destination, SnmpMessage outMessage)
			throws SnmpV3SecurityException, SnmpEncodeException {
		SnmpV3Message msg = (SnmpV3Message) outMessage;

		SnmpLogger.debug(category, "---SnmpV3Processor: Started Preparing the Snmp Packet ---");

		SnmpV3SecurityParameters secParams = msg.getSecurityParameters();

		// This must happen before the User below is built, so an authoritative message is secured
		// under the local engine ID rather than the one it carried.
		if (isAuthoritative(msg)) {
			secParams.setEngineID(snmpEngineID);
			secParams.setEngineTime(timeManager.getLocalEngineTime());
		}

		msg.getScopedPdu();

		SnmpLogger.debug(category, msg); // Dumping the message

		User user = new User(secParams.getUserName(), secParams.getEngineID());

		int securityModel = msg.getSecurityModelNumber();
		SnmpLogger.debug(category, "SnmpV3Processor: Looking for  Sec Module #: " + securityModel);
		SecurityModule secModule = (SecurityModule) securityModules.get(new Integer(securityModel));
		if (secModule == null) {
			SnmpLogger.error(category, "SnmpV3Processor: secmodule " + securityModel + " Not found");
			throw new SnmpV3SecurityException(SnmpV3SecurityException.UNKNOWN_SECMODEL);
		}
		SnmpLogger.debug(category, "SnmpV3Processor: secModule " + securityModel + " found!");

		byte[] octets = secModule.secureMessage(msg.getSecurityLevel(), msg, user);

		// A null result is not treated as an error: it is logged and the caller gets a null
		// packet.
		if (octets == null) {
			SnmpLogger.error(category, "SnmpV3Processor: nothing to send... Received null from sec module");
			SnmpLogger.debug(category, "---SnmpV3Processor: Ended Preparing the Snmp Packet ---");
			return null;
		}

		SnmpLogger.debug(category, "SnmpV3Processor: received " + octets.length + " bytes from sec module");

		SnmpPacket spacket = new SnmpPacket(destination, octets);

		SnmpLogger.debug(category, "---SnmpV3Processor: Ended Preparing the Snmp Packet ---");

		return spacket;
	}

	/**
	 * Increments before returning, so the first ID is 1; after Integer.MAX_VALUE the next ID is 0.
	 */
	public static int getNextMessageID() {
		if (messageID == Integer.MAX_VALUE)
			messageID = 0;
		else
			messageID++;
		return messageID;
	}

	public final SnmpMessage processSnmpPacket(SnmpReceivedPacket rpacket) throws SnmpV3SecurityException,
			SnmpDecodeException {
		// Decodes only the headers and security parameters; decode errors propagate as
		// SnmpDecodeException.
		SnmpV3Message msg = new SnmpV3Message((BERSequence) rpacket.getBERElement()); // Parsing only the headers

		// Attached before the security check, since checkMessage receives only the packet.
		rpacket.setDecodedMessage(msg);

		SnmpLogger.debug(category, "---SnmpV3Processor: Started Processing the Packet---");

		msg.printGlobalData();

		SecurityModule secModule = (SecurityModule) securityModules.get(new Integer(msg.getSecurityModelNumber()));
		if (secModule == null) {
			SnmpLogger.error(category, "SnmpV3Processor: secmodule " + msg.getSecurityModelNumber() + " Not found");
			throw new SnmpV3SecurityException("SnmpV3Processor: secmodule " + msg.getSecurityModelNumber()
					+ " Not found", SnmpV3SecurityException.UNKNOWN_SECMODEL);
		}
		SnmpLogger.debug(category, "SnmpV3Processor: secModule " + msg.getSecurityModelNumber() + " found!");

		secModule.checkMessage(rpacket, timeManager);

		SnmpLogger.debug(category, "SnmpV3Processor: message verified");

		// The scoped PDU must be set on the message by this point; the header-only constructor
		// leaves it null.
		SnmpLogger.debug(category,
				"SnmpV3Processor: The ContextID: " + msg.getScopedPdu().getContextID().toString());

		// Drops the cached encoding taken from the received packet, so a later getBERElement call
		// rebuilds it from the fields.
		msg.setBERElement(null);

		SnmpLogger.debug(category, "SnmpMsg: " + msg);

		SnmpLogger.debug(category, "---SnmpV3Processor: Ended Processing the Packet---");
		return msg;
	}

	public String toString() {
		return "Protocol Engine - Version : 3 ";
	}

	public final int getProtocolVersion() {
		return 3;
	}

	public void setSecurityErrorHandler(SnmpV3SecurityErrorHandler secErrorHandler) {
		this.secErrorHandler = secErrorHandler;
	}
}
