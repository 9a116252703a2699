/*
 * Builds an SNMP application trap identified by APPLICATIONTRAPOID, whose variable bindings are
 * filled from the fields of a WelnomexSnmpTrap. The constructor passes the trap OID to
 * WelnomexTrap, then appends thirteen bindings, pairing each getter of the source with the
 * matching OID from WelnomexSnmpOIDConstants. getSpecificTrapID derives a specific trap number
 * from the last arc of the trap OID.
 */
package com.welnomex.trapdispatcher.snmp;

import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.util.Vector;

/**
 * A trap under APPLICATIONTRAPOID whose variable bindings are copied from a WelnomexSnmpTrap.
 */
public class WelnomexApplicationTrap extends WelnomexTrap
{

    private final static String copyright = "(c) 2002-2003  Globex Co.\nAll Rights Reserved\n";

    // Constructor
    public WelnomexApplicationTrap()
    {

            // The no-argument form uses a freshly constructed WelnomexSnmpTrap, so the bindings
            // carry whatever that object's getters return by default.
            this(new WelnomexSnmpTrap());

    }

   
    
    // Constructor
    public WelnomexApplicationTrap(WelnomexSnmpTrap applicationTrap)
    {
        super(WelnomexSnmpOIDConstants.APPLICATIONTRAPOID);
       
        // Set parameters/variable bindings to the trap
        trapOID = WelnomexSnmpOIDConstants.APPLICATIONTRAPOID;

        // Bindings are added to the Vector returned by getVarBindList. Their order here fixes
        // their order in the trap, and it does not follow the OIDs' last arcs: sub-type (55) comes
        // first, and occurrences (60) come before offending value (45).
        Vector vbList = super.getVarBindList();

        SnmpOID oid = WelnomexSnmpOIDConstants.TrapSubTypeOID;

        // Sub-type and number of occurrences are encoded as SnmpInteger; every other field goes in
        // as an SnmpOctetString.
        SnmpVarBind vb = new SnmpVarBind(oid, new SnmpInteger(applicationTrap.getTrapSubType()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapTimestampOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapTimeStamp()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapNameOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapName()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapDeviceOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapDevice()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapFilterRequestOID;

        // The filter request, method and SQL bindings set this trap apart from
        // WelnomexSystemResourceTrap, which omits all three.
        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapFilterRequest()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapFilterMethodOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapFilterMethod()));

        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapFilterSQLOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapFilterSQL()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapThresholdOperatorOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapThresholdOperator()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapThresholdValueOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapThresholdValue()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapNumberOfOccurencesOID;

        vb = new SnmpVarBind(oid, new SnmpInteger(applicationTrap.getTrapNumOfOccurences()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapOffendingValueOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapOffendingValue()));
        vbList.addElement(vb);

        oid = WelnomexSnmpOIDConstants.TrapOffendingContentOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getTrapOffendingContent()));
        vbList.addElement(vb);
        
        oid = WelnomexSnmpOIDConstants.TrapSeverityOID;

        vb = new SnmpVarBind(oid, new SnmpOctetString(applicationTrap.getSeverity()));
        vbList.addElement(vb);
        
    }

    /**
     * Reads the last arc of APPLICATIONTRAPOID, so the result is 80. The local array shadows the
     * trapOID field of the same name.
     */
    private int getSpecificTrapID()
    {

        long[] trapOID = WelnomexSnmpOIDConstants.APPLICATIONTRAPOID.getValue();
        return (int) trapOID[trapOID.length - 1];
    }

} // end WelnomexApplicationTrap class
