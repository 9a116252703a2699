/*
 * Builds the system-resource trap: the trap OID SRTRAPOID is handed to WelnomexTrap, and ten
 * variable bindings are filled from a WelnomexSnmpTrap. It follows the same pattern as
 * WelnomexApplicationTrap but leaves out the filter request, filter method and filter SQL
 * bindings, so this trap carries no filter data.
 */
package com.welnomex.trapdispatcher.snmp;

import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.util.Vector;

public class WelnomexSystemResourceTrap extends WelnomexTrap
{

   
    private final static String copyright = "(c) 2002-2003  Globex Co.\nAll Rights Reserved\n";
   
    public WelnomexSystemResourceTrap()
    {
            // The no-argument form builds from a new WelnomexSnmpTrap, so that object's default
            // getter values fill every binding.
            this(new WelnomexSnmpTrap());
    }

   
    /**
     * Constructor
     * @param trap
     */
    public WelnomexSystemResourceTrap(WelnomexSnmpTrap trap)
    {
        super(WelnomexSnmpOIDConstants.SRTRAPOID);
        
        
        trapOID = WelnomexSnmpOIDConstants.SRTRAPOID;
        
        // Bindings are appended in code order: sub-type, timestamp, name, device, threshold
        // operator and value, occurrences, offending value and content, then severity. Sub-type
        // and occurrences are SnmpInteger values; the rest are octet strings.
        Vector vbList = super.getVarBindList();

        SnmpOID oid = WelnomexSnmpOIDConstants.TrapSubTypeOID;

        SnmpVarBind vb = new SnmpVarBind(oid, new SnmpInteger(trap.getTrapSubType()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapTimestampOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapTimeStamp()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapNameOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapName()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapDeviceOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapDevice()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapThresholdOperatorOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapThresholdOperator()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapThresholdValueOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapThresholdValue()));
        vbList.addElement(vb);
        
        oid = WelnomexSnmpOIDConstants.TrapNumberOfOccurencesOID;

        vb = new SnmpVarBind(oid, new SnmpInteger(trap.getTrapNumOfOccurences()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapOffendingValueOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapOffendingValue()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapOffendingContentOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getTrapOffendingContent()));
        vbList.addElement(vb);
        
        oid = WelnomexSnmpOIDConstants.TrapSeverityOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(trap.getSeverity()));
        vbList.addElement(vb);
    
    }

    
}
