package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpInformPdu;
import com.mileno.snmp.core.SnmpV2TrapPdu;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;

import java.util.Vector;

/**
*The MIB notification class is a place holder for the contents of SNMPv2 trap 
*PDU.
*/
public abstract class SnmpMibNotification
{
    // Used to hold the trap OID
    protected SnmpOID trapOID = new SnmpOID();

    // Used to hold variable bindings
    protected Vector vbList = new Vector();

    public SnmpMibNotification()
    {
    }

    public SnmpOID getTrapOID()
    {
        return trapOID;
    }

    /**
     * Returns the live list, so changes made by callers become part of later PDUs.
     */
    public Vector getVarBindList()
    {
        return vbList;
    }



   /**
    * Uses getTrapOID() while getV2TrapPdu reads trapOID directly, so a subclass overriding
    * getTrapOID changes only inform PDUs.
    */
   public SnmpInformPdu getInformPdu(long timestamp)
    {
        return new SnmpInformPdu(new SnmpTimeTicks(timestamp), 
                                        getTrapOID(), getVarBindList());
    }

    public SnmpV2TrapPdu getV2TrapPdu(long timestamp)
    {
        return new SnmpV2TrapPdu(new SnmpTimeTicks(timestamp), 
                                        trapOID, getVarBindList());
    }

}
