/*
 * Converts trap parameters between their v1 and v2 forms, with no state of its own. The six
 * generic v1 traps map to the fixed standard trap OIDs held in the constants. Enterprise-specific
 * traps are encoded as the enterprise OID followed by 0 and the specific number, and decoded by
 * taking the last arc as the specific number and dropping the last two arcs.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.net.InetAddress;

public class SnmpTrapConverter {

    public static String category = "SnmpTrapConverter";

    public static final SnmpOID COLDSTART_OID
      = new SnmpOID("1.3.6.1.6.3.1.1.5.1");
    public static final SnmpOID WARMSTART_OID
      = new SnmpOID("1.3.6.1.6.3.1.1.5.2");
    public static final SnmpOID LINKDOWN_OID
      = new SnmpOID("1.3.6.1.6.3.1.1.5.3");
    public static final SnmpOID LINKUP_OID
      = new SnmpOID("1.3.6.1.6.3.1.1.5.4");
    public static final SnmpOID AUTHENTICATIONFAILURE_OID
      = new SnmpOID("1.3.6.1.6.3.1.1.5.5");
    public static final SnmpOID EGPNEIGHBORLOSS_OID
      = new SnmpOID("1.3.6.1.6.3.1.1.5.6");

    /**
     * The v1 timestamp and varbinds are passed through unchanged. If the generic number matches no
     * case, oid stays null and the v2 parameters are built with a null trap OID.
     */
    public static SnmpV2TrapParameters
		toV2TrapParams(SnmpV1TrapParameters v1TrapParams)
    {
		SnmpTimeTicks ticks = v1TrapParams.getTimeStamp();
		SnmpOID	      oid   = null;

		// generic trap numbers: 0 coldStart .. 5 egpNeighborLoss, 6 enterprise specific
		switch(v1TrapParams.getGenericTrap())
		{
			case SnmpV1TrapParameters.COLDSTART :
				oid = new SnmpOID(COLDSTART_OID);
				break;

			case SnmpV1TrapParameters.WARMSTART :
				oid = new SnmpOID(WARMSTART_OID);
				break;

			case SnmpV1TrapParameters.LINKDOWN :
				oid = new SnmpOID(LINKDOWN_OID);
				break;

			case SnmpV1TrapParameters.LINKUP :
				oid = new SnmpOID(LINKUP_OID);
				break;

			case SnmpV1TrapParameters.AUTHENTICATIONFAILURE :
				oid = new SnmpOID(AUTHENTICATIONFAILURE_OID);
				break;

			case SnmpV1TrapParameters.EGPNEIGHBORLOSS :
				oid = new SnmpOID(EGPNEIGHBORLOSS_OID);
				break;

			// For example, enterprise 1.2.3 with specific trap 7 gives the trap OID 1.2.3.0.7.
			case SnmpV1TrapParameters.ENTERPRISESPECIFIC :
				oid = new SnmpOID(v1TrapParams.getEnterpriseOID());
				oid.append(0);
				oid.append(v1TrapParams.getSpecificTrap());
				break;
		}

		return new SnmpV2TrapParameters(ticks, oid,
				v1TrapParams.getVariables());
    }

    /**
     * Any failure is logged and the method returns null, so callers must check the result.
     */
    public static SnmpV1TrapParameters
		toV1TrapParams(SnmpV2TrapParameters v2TrapParams)
    {
		SnmpV1TrapParameters v1TrapParams = null;
		try
		{
			SnmpTimeTicks sysUpTime = v2TrapParams.getSysUpTime();

			SnmpOID trapOID = v2TrapParams.getTrapOID();

			// These defaults apply to the six standard traps, which have an empty enterprise OID
			// and specific number 0.
			int generic = SnmpV1TrapParameters.ENTERPRISESPECIFIC;
			int specific = 0;
			SnmpOID enterpriseOID = new SnmpOID();

			if (trapOID.equals(COLDSTART_OID))
			{
				generic = SnmpV1TrapParameters.COLDSTART;
			}
			else if (trapOID.equals(WARMSTART_OID))
			{
				generic = SnmpV1TrapParameters.WARMSTART;
			}
			else if (trapOID.equals(LINKDOWN_OID))
			{
				generic = SnmpV1TrapParameters.LINKDOWN;
			}
			else if (trapOID.equals(LINKUP_OID))
			{
				generic = SnmpV1TrapParameters.LINKUP;
			}
			else if (trapOID.equals(AUTHENTICATIONFAILURE_OID))
			{
				generic = SnmpV1TrapParameters.AUTHENTICATIONFAILURE;
			}
			else if (trapOID.equals(EGPNEIGHBORLOSS_OID))
			{
				generic = SnmpV1TrapParameters.EGPNEIGHBORLOSS;
			}
			else
			{
				// For example, 1.2.3.0.7 gives enterprise 1.2.3 and specific 7. The arc before the
				// last is dropped whatever its value, and an OID with fewer than two arcs makes
				// the array size negative, so it ends in the catch block.
				long[] trapOIDnums = trapOID.getValue();
				long[] enterpriseOIDnums
				= new long[trapOIDnums.length - 2];

				// The cast keeps only the low 32 bits of an arc above the int range.
				specific
				= (int) trapOIDnums[trapOIDnums.length - 1];

				for (int i = 0 ; i < enterpriseOIDnums.length ; i++)
				{
					enterpriseOIDnums[i] = trapOIDnums[i];
				}
				enterpriseOID = new SnmpOID(enterpriseOIDnums);
			}

            // The agent address is the local host's dotted address, not taken from the v2 parameters.
            String localHost=InetAddress.getLocalHost().getHostAddress();
            // The textual address from getHostAddress is turned into bytes, and a lookup failure
            // here also ends in the catch block.
            SnmpIPAddress agentAddress = new SnmpIPAddress(DataConverter.ipAddressString2ByteArray(localHost));

			v1TrapParams
			= new SnmpV1TrapParameters(
					agentAddress,
					sysUpTime,
					enterpriseOID,
					generic,
					specific,
					v2TrapParams.getVariables());
		}
		catch (Exception ex)
		{
			SnmpLogger.error(category,
					"Error while converting v2 trap params to v1 trap params",
					ex);
		}
		return v1TrapParams;
	}
}
