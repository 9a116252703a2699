/*
 * Connects a VacmSecurityToGroupTable to the agent as a table with columns 3, 4 and 5, and keeps
 * one VacmSecurityToGroupEntryInfo per row in rowInfoList. When a parent group info is present,
 * getMibEntry fetches the current table from it. validateCache rebuilds the row infos whenever
 * that table is no longer the cached object. Rows added later get their info through onRowAdded.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class VacmSecurityToGroupTableInfo extends SnmpRCDMibTableInfo {
	VacmMIBObjectsInfo vacmMIBObjectsInfo = null;
	VacmSecurityToGroupTable vacmSecurityToGroupTable = null;

	public VacmSecurityToGroupTableInfo(VacmSecurityToGroupTable t,
			VacmMIBObjectsInfo g) {
		super(t);
		vacmSecurityToGroupTable = t;
		vacmMIBObjectsInfo = g;
		tableOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 16, 1, 2, 1 });
		columns
				.addElement(new Long(3L));
		columns
				.addElement(new Long(4L));
		columns
				.addElement(new Long(5L));
	}

	public SnmpMibTableRowInfo createRow(SnmpOID index) {
		return VacmSecurityToGroupEntryInfo.createRow(index);
	}

	/**
	 * Going through the parent lets validateCache notice when the table object has been replaced.
	 * Without a parent, the cached table field is returned.
	 */
	public Object getMibEntry() {
		if (vacmMIBObjectsInfo != null) {
			return ((VacmMIBObjects) vacmMIBObjectsInfo.getMibEntry())
					.getVacmSecurityToGroupTable();
		} else {
			return vacmSecurityToGroupTable;
		}
	}

	/**
	 * Clears rowInfoList and rebuilds it from the table's rows, so that infos match rows one for
	 * one. A table or row of the wrong type prints the stack trace and becomes an
	 * IllegalArgumentException.
	 */
	public void setMibEntry(Object obj) {
		try {
			super.setMibEntry((VacmSecurityToGroupTable) obj);
			vacmSecurityToGroupTable = (VacmSecurityToGroupTable) obj;
			rowInfoList.removeAllElements();
			for (int i = 0; i < table.getRows().size(); i++) {
				addRowInfo(new VacmSecurityToGroupEntryInfo(
						(VacmSecurityToGroupEntry) table.getRows().elementAt(i)));
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Compares by identity, so only a different table object triggers the rebuild; changed rows
	 * inside the same table do not.
	 */
	protected void validateCache() {
		if (getMibEntry() != vacmSecurityToGroupTable) {
			setMibEntry(getMibEntry());
		}
	}

	/**
	 * For each existing info with an equal index, the new row is deleted from the table; the new
	 * info is added afterwards either way.
	 */
	public void onRowAdded(SnmpMibTableRow row) {
		try {
			SnmpMibTableRowInfo ri = new VacmSecurityToGroupEntryInfo(
					(VacmSecurityToGroupEntry) row);
			int i = 0;
			for (; i < rowInfoList.size(); i++) {
				if (SnmpOIDUtil.compare(ri.getIndex(),
						((SnmpMibTableRowInfo) rowInfoList.elementAt(i))
								.getIndex()) == 0) {
					table.deleteRow(row);
				}
			}
			addRowInfo(ri);
		} catch (ClassCastException e) {
			e.printStackTrace();
			throw new IllegalArgumentException();
		}

	}
}
