/*
 * A notification whose constructor sets trapOID to the fixed OID 1.3.6.1.6.3.1.1.5.2.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibNotification;
import com.mileno.snmp.core.smi.SnmpOID;

public class WarmStart extends SnmpMibNotification {

    protected static SnmpOID	TRAPOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 6, 3, 1, 1, 5, 2 });

    public WarmStart() {
	trapOID = TRAPOID;
    }
}
