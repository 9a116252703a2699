/*
 * Base for trap types that turns a full trap OID into SNMP v1 trap parameters. The last arc
 * becomes the specific trap number, and the arcs before the second-to-last form the enterprise
 * OID. Subclasses pass the OID to the constructor and supply the variable bindings through
 * getVarBindList. The timestamp comes from SNMPAgent.getTimeTicks, and the agent address is cached
 * once for all instances.
 */
package com.welnomex.trapdispatcher.snmp;

import com.welnomex.common.log.Log;
import com.mileno.snmp.agent.SnmpMibNotification;
import com.mileno.snmp.agent.SnmpV1TrapParameters;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.util.DataConverter;

import java.net.InetAddress;

/**
 * SnmpNotification base implementation.
 * 
 */
public abstract class WelnomexTrap extends SnmpMibNotification implements
		WelnomexSnmpOIDConstants {

	private static final String copyright = "(c) 2002-2003  Northwind Ltd.\nAll Rights Reserved\n";

	private static Log log = new Log(WelnomexTrap.class);

	/**
	 * The OID of the trap object. It represents the Trap OID and the specific
	 * trap id.
	 */
	protected SnmpOID TRAPOID;

	/**
	 * Shared by every trap instance and resolved from the local host on first use.
	 */
	protected static SnmpIPAddress snmpipaddress = null;

	/**
	 * Every trap built here is sent as enterprise-specific.
	 */
	protected static byte genericTrap = SnmpV1TrapParameters.ENTERPRISESPECIFIC;

	protected WelnomexTrap(SnmpOID OID) {
		TRAPOID = OID;
	}

	/**
	 * Return the v1 trap parameters to be sent in a trap message.
	 */
	public SnmpV1TrapParameters getV1TrapParams() {
		long[] trapOID = TRAPOID.getValue();

		// For an OID 1.3.6.1.4.1.100.0.7, the specific trap is 7 and the enterprise OID is
		// 1.3.6.1.4.1.100; the arc 0 is dropped. An OID with fewer than two arcs gives a negative
		// array size and throws.
		int specificTrap = (int) trapOID[trapOID.length - 1];

		long enterpriseID[] = new long[trapOID.length - 2];

		for (int i = 0; i < enterpriseID.length; i++) {
			enterpriseID[i] = trapOID[i];
		}

		SnmpOID enterpriseOID = new SnmpOID(enterpriseID);

		SnmpTimeTicks snmptimeticks = new SnmpTimeTicks(
				SNMPAgent.getTimeTicks());

		// get the agent info
		if (snmpipaddress == null) {
			String host = null;
			try {
				// If the lookup fails, host stays null and null is passed to the address
				// conversion.
				host = (java.net.InetAddress.getLocalHost()).getHostAddress();
			} catch (Exception e) {
			}

			snmpipaddress = new SnmpIPAddress(DataConverter
					.ipAddressString2ByteArray(host));
		}

		return new SnmpV1TrapParameters(
				snmpipaddress, snmptimeticks, enterpriseOID, genericTrap,
				specificTrap, getVarBindList());
	}

}
