/*
 * Sends SNMPv1 traps through a dispatcher. Each overload leads to the PDU form: parameters are
 * unpacked into fields, and the fields are built into a trap PDU. The PDU is wrapped in a v1
 * message with the target's notify community. The constructor runs a license check and ends the
 * JVM on failure, and the dispatcher can be replaced later.
 */
package com.mileno.snmp.agent;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.SnmpDispatcher;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpReqErrorHandler;
import com.mileno.snmp.core.SnmpV1Message;
import com.mileno.snmp.core.SnmpV1TrapPdu;
import com.mileno.snmp.core.SnmpVcParameters;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

/**
 * An implementation of the SNMP V1 trap generator.
 */
public final class SnmpV1TrapGenerator {
 public static String category = "SnmpV1TrapGenerator";

	private SnmpDispatcher dispatcher;
	private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
	private static final String feature = "KSA|SNMPV1";

	public SnmpV1TrapGenerator(SnmpDispatcher dispatcher){
		try {
			LicenseManager.checkLicense(product,feature);
			}
			catch(LicenseException e) {
				System.err.println(e.getMessage());
				System.exit(-1);
		}
		this.dispatcher = dispatcher;
	}

	/**
	 * A null dispatcher makes later sends do nothing, without calling the error handler.
	 */
	public void setDispatcher(SnmpDispatcher dispatcher){
		this.dispatcher=dispatcher;
	}

	public void sendSnmpV1Trap(SnmpIPAddress sender,
			SnmpTimeTicks upTime,
			SnmpOID enterpriseOID,
			int generic,
			int specific,
			Vector vblist,
			SnmpPeer target,
			SnmpReqErrorHandler handler)
	{
		SnmpV1TrapPdu v1pdu
			= new SnmpV1TrapPdu(sender,
				upTime,
				enterpriseOID,
				generic,
				specific,
				vblist);

		sendSnmpV1Trap(v1pdu, target, handler);
	}

	public void sendSnmpV1Trap(SnmpV1TrapParameters params,
			SnmpPeer target,
			SnmpReqErrorHandler handler)
	{
		// The fields are passed on unchecked, so any error appears only when the PDU or message is
		// built.
		sendSnmpV1Trap(params.getAgentAddress(),
			params.getTimeStamp(),
			params.getEnterpriseOID(),
			params.getGenericTrap(),
			params.getSpecificTrap(),
			params.getVariables(),
			target,
			handler);
	}

	public void sendSnmpV1Trap(SnmpV1TrapPdu snmpV1TrapPdu,
			  SnmpPeer target,
			  SnmpReqErrorHandler handler)
	{

		SnmpLogger.info(category, "Sending a V1 trap " + snmpV1TrapPdu + " to " + target);
		try {
			// The target's parameters must be SnmpVcParameters; any other type throws here and is
			// handled by the catch block below.
			SnmpV1Message v1TrapMsg = new SnmpV1Message(((SnmpVcParameters) target.getSnmpParam()).getNotifyCommunity(), snmpV1TrapPdu);

			if (dispatcher != null) {
				SnmpLogger.info(category, "Sending trap msg : " + v1TrapMsg);
				dispatcher.sendSnmpMessage(v1TrapMsg, target, handler);
				// The out-traps counter rises only when sendSnmpMessage returns without throwing.
				SnmpEngineStatsHelper.incrSnmpOutTraps();
			}
		}
		catch (Exception ex) {
			SnmpLogger.error(category, "Error Sending the trap !! " + ex);
			// The handler is optional; with null, a failure is only logged.
			if (handler != null) {
				handler.onError();
			}
		}
	}
}
