/*
 * Keeps a list of VacmContextEntryInfo objects in step with a VacmContextTable. When a parent
 * objects info is present, getMibEntry reads the current table through it. validateCache compares
 * that table by identity with the cached one, and when they differ setMibEntry rebuilds the whole
 * info list. onRowAdded adds an info for each new row.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class VacmContextTableInfo extends SnmpMibTableInfo {
	VacmMIBObjectsInfo vacmMIBObjectsInfo = null;
	VacmContextTable vacmContextTable = null;

	public VacmContextTableInfo(VacmContextTable vacmContextTable, VacmMIBObjectsInfo vacmMIBObjectsInfo) {
		super(vacmContextTable);
		
		this.vacmContextTable = vacmContextTable;
		this.vacmMIBObjectsInfo = vacmMIBObjectsInfo;
		tableOID = new SnmpOID(new long[] {1,3,6,1,6,3,16,1,1,1});
		
		// Only column 1, the context name, is registered.
		columns.addElement(new Long(1L));
	}
	
	public SnmpMibTableRowInfo createRow(SnmpOID oid) {
	    return VacmContextEntryInfo.createRow(oid);
	}
	    
	public Object getMibEntry() {
	    if(vacmMIBObjectsInfo != null) {
		return ((VacmMIBObjects)vacmMIBObjectsInfo.getMibEntry()).getVacmContextTable();
	    } else {
		return vacmContextTable;
	    }
	}
	
	public void setMibEntry(Object mibEntry) {
	    try {
		super.setMibEntry((VacmContextTable)mibEntry);
		vacmContextTable = (VacmContextTable) mibEntry;
		// The list is cleared before it is rebuilt, so after a table switch each row has exactly
		// one info.
		rowInfoList.removeAllElements();	
		for(int i=0; i < table.getRows().size() ; i++) {
		    addRowInfo(new VacmContextEntryInfo((VacmContextEntry) table.getRows().elementAt(i)));
		}    
	    } catch(ClassCastException e) {
	    // A cast failure is printed and then rethrown as IllegalArgumentException.
	    e.printStackTrace();
		throw new IllegalArgumentException();
	    }
	}
	
	protected void validateCache() {
	    if(getMibEntry() != vacmContextTable) {
		setMibEntry(getMibEntry());
	    }
	}
	
	public void onRowAdded(SnmpMibTableRow row) {
	    try { 
		SnmpMibTableRowInfo rowInfo = new VacmContextEntryInfo((VacmContextEntry)row);
		for(int i = 0; i < rowInfoList.size(); i++) {
		    // A new row whose index equals that of an info already in the list is deleted from the
		    // table.
		    if(SnmpOIDUtil.compare(rowInfo.getIndex(), ((SnmpMibTableRowInfo)rowInfoList.elementAt (i)).getIndex()) == 0) {
			table.deleteRow(row);
		    }
		}
		addRowInfo(rowInfo);
		
	    } catch(ClassCastException  e) {
	    e.printStackTrace();
		throw new IllegalArgumentException();
	    }
	}

}
