/*
 * Table-level counterpart of VacmAccessEntryInfo. It registers columns 4 to 9 and creates row
 * infos from index OIDs. It also keeps a list of per-row infos that tracks the current table
 * object. getMibEntry prefers the table held by the parent objects, and validateCache rebuilds the
 * list whenever that object changes.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

/**
 ** MibTableInfo for VacmAccessTable.
 ** Supported functionalities:
 ** <ul>
 **	<li>createRow(SnmpOID index)</li>
 ** </ul>
 ** @see VacmAccessEntryInfo
 ** @see VacmAccessEntry
 ** @see VacmAccessTable
 ** @see VacmAccessTableInfo
 */
public class VacmAccessTableInfo extends SnmpRCDMibTableInfo
{
	
	/**
	 * When this is set, getMibEntry reads the table through the parent on every call instead of
	 * using the stored reference.
	 */
	VacmMIBObjectsInfo vacmMIBObjectsInfo = null;
	VacmAccessTable vacmAccessTable = null;
	
	public VacmAccessTableInfo(VacmAccessTable vacmAccessTable,
						 VacmMIBObjectsInfo vacmMIBObjectsInfo)
	{
		super(vacmAccessTable);
		this.vacmAccessTable = vacmAccessTable;
		this.vacmMIBObjectsInfo = vacmMIBObjectsInfo;
		this.tableOID = new SnmpOID(
			new long[] 
			{ 1, 3, 6, 1, 6, 3, 16, 1, 4, 1 });
		// These are the columns VacmAccessEntryInfo handles; the index columns 1 to 3 are left
		// out.
		columns.addElement(new Long(4));
		columns.addElement(new Long(5));
		columns.addElement(new Long(6));
		columns.addElement(new Long(7));
		columns.addElement(new Long(8));
		columns.addElement(new Long(9));
	}
	
	public SnmpMibTableRowInfo createRow(SnmpOID index)
	{
		return VacmAccessEntryInfo.createRow(index);
	}
	
	public Object
	getMibEntry()
	{
		if (this.vacmMIBObjectsInfo != null) 
			return ((VacmMIBObjects) this.vacmMIBObjectsInfo.getMibEntry()).getVacmAccessTable();
		else
			return vacmAccessTable;
	}
	
	public void 
	setMibEntry(Object o)
	{
		try
		{
			super.setMibEntry((VacmAccessTable) o);
			vacmAccessTable = (VacmAccessTable) o;
			// The list is rebuilt from scratch, so no infos from the previous table remain.
			rowInfoList.removeAllElements();
			for (int i=0; i < table.getRows().size(); i++)
			{
				addRowInfo(new VacmAccessEntryInfo(
					(VacmAccessEntry) table.getRows().elementAt(i)));
			}
		}
		catch (ClassCastException ex)
		{
			ex.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
	
	protected void validateCache()
	{
		// This is a reference comparison, so the cache is rebuilt only when the parent returns a
		// different table object.
		if (getMibEntry() != this.vacmAccessTable)
		{
			setMibEntry(getMibEntry());
		}
	}
		
	public void onRowAdded (SnmpMibTableRow mibTableRow)
	{
		try
		{
			SnmpMibTableRowInfo rowInfo = new VacmAccessEntryInfo(
				(VacmAccessEntry) mibTableRow);
			// When a cached info has the same index (compare returns 0), the new row is deleted
			// from the table. The loop then keeps going, and addRowInfo still runs after it.
			for (int i=0; i<rowInfoList.size(); i++)
			{
				if (SnmpOIDUtil.compare(rowInfo.getIndex(), 
					((SnmpMibTableRowInfo) rowInfoList.elementAt(i)).getIndex()) == 0)
				{
					table.deleteRow(mibTableRow);
				}
			}
			addRowInfo(rowInfo);
		}
		catch (ClassCastException ex)
		{
			ex.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
}
