/*
 * Wraps one VacmContextEntry for the agent's table handling. The constructor sets the row OID and
 * derives the row index from the context name. get answers the single column, and createRow
 * rebuilds an entry from an index OID supplied from outside.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class VacmContextEntryInfo extends SnmpMibTableRowInfo {
	VacmContextEntry vacmContextEntry = null;

	public VacmContextEntryInfo(VacmContextEntry vacmContextEntry) {
		super(vacmContextEntry);
		
		this.vacmContextEntry = vacmContextEntry;
		rowOID = new SnmpOID(new long[] {1,3,6,1,6,3,16,1,1,1});
		index = getIndex(vacmContextEntry);
	}
	
	/**
	 * The index is the context name appended to an empty OID, so two rows with the same name get
	 * equal indexes.
	 */
	public static SnmpOID getIndex(VacmContextEntry vacmContextEntry) {
		SnmpOID vacmContextEntryIndex = new SnmpOID(new long[0]);
		vacmContextEntryIndex.append(vacmContextEntry.getVacmContextName());
	
		return 	vacmContextEntryIndex;
	}

	public SnmpVarBind get(long column) throws SnmpReqRespException {
	    SnmpOID varBindOID = SnmpOIDUtil.createOID(getOID(), column, getIndex());
	    
	    switch((int)column) {
		
		case 1:
			byte vacmContextNameValue[]; 
			 
			vacmContextNameValue = vacmContextEntry.getVacmContextName();	
			return new SnmpVarBind(
				varBindOID,
				new SnmpOctetString(vacmContextNameValue)
			    );
		
	    }
	    // Any column other than 1 ends here with an SnmpReqRespException.
	    throw new SnmpReqRespException (20);
	}
	
	
	public static SnmpMibTableRowInfo createRow(SnmpOID oid) {
	try { 
	    
	    SnmpOID vacmContextNameIndex = new SnmpOID(oid).getNextIndexSubComponent();
	    byte[] data = vacmContextNameIndex.toByteArray();
	    VacmContextEntry vacmContextEntry = new VacmContextEntry(data);
	    return new VacmContextEntryInfo(vacmContextEntry);
	    
	} catch(Exception e) {
	 // Any failure while decoding the index is rethrown as IllegalArgumentException, carrying the
	 // cause's text.
	 throw new IllegalArgumentException("Invalid Index " +e);
	}
    }
	
}
