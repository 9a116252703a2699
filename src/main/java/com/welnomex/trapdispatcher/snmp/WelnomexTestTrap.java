/*
 * Builds a test trap under TESTTRAPOID that carries a single octet-string binding: the caller's
 * description under TrapDescriptionOID.
 */
package com.welnomex.trapdispatcher.snmp;

import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.util.Vector;

public class WelnomexTestTrap extends WelnomexTrap
{

    private final static String copyright = "(c) 2002-2003  Globex Co.\nAll Rights Reserved\n";
   
   

    // Constructor
    public WelnomexTestTrap(String description)
    {
        super(WelnomexSnmpOIDConstants.TESTTRAPOID);
        
         // Set parameters/variable bindings to the trap
        trapOID = WelnomexSnmpOIDConstants.TESTTRAPOID;       
        Vector vbList = super.getVarBindList();
        // Unlike the other traps, no WelnomexSnmpTrap is involved; the description is the only
        // value sent.
        SnmpOID oid = WelnomexSnmpOIDConstants.TrapDescriptionOID;
        SnmpVarBind vb = new SnmpVarBind(oid, new SnmpOctetString(description));        
        vbList.addElement(vb);
       
    }

}
