/*
 * Notification that, on construction, sets its trap OID to the shared static OID ending in arc 5.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibNotification;
import com.mileno.snmp.core.smi.SnmpOID;

public class AuthenticationFailure extends SnmpMibNotification
{
	protected static SnmpOID TRAPOID = new SnmpOID(new long[]{1, 3, 6, 1, 6, 3, 1, 1, 5, 5});

	public AuthenticationFailure()
	{
		super();
		trapOID = TRAPOID;
	}
}
