/*
 * Maps a UsmUserTable to the agent under table OID 1.3.6.1.6.3.15.1.2.2.1 and wraps each row in a
 * UsmUserEntryInfo. It is tied to its UsmUserInfo group, so getMibEntry follows the group's
 * current UsmUser. validateCache rebuilds every row info when that table object changes, and
 * onRowAdded wraps rows added later.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class UsmUserTableInfo extends SnmpRCDMibTableInfo
{
	UsmUserInfo usmUserInfo = null;
	UsmUserTable usmUserTable = null;

	public UsmUserTableInfo( UsmUserTable entry, UsmUserInfo groupInfo )
	{
		super(entry);
		usmUserTable = entry;
		usmUserInfo = groupInfo;

		tableOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1});

		// Columns 3 through 13 are listed; 1 and 2 are not among them.
		columns.addElement( new Long(3) );
		columns.addElement( new Long(4) );
		columns.addElement( new Long(5) );
		columns.addElement( new Long(6) );
		columns.addElement( new Long(7) );
		columns.addElement( new Long(8) );
		columns.addElement( new Long(9) );
		columns.addElement( new Long(10) );	
		columns.addElement( new Long(11) );	
		columns.addElement( new Long(12) );	
		columns.addElement( new Long(13) );	
	}

	public SnmpMibTableRowInfo createRow(SnmpOID rowIndex)
	{
		return UsmUserEntryInfo.createRow(rowIndex);
	}

	public Object getMibEntry()
	{
		if( usmUserInfo != null )
		{
			return ((UsmUser)usmUserInfo.getMibEntry()).getUsmUserTable();
		}
		return usmUserTable;
	}

	public void setMibEntry(Object newTable)
	{
		try
		{
			// The base class stores the table first, because the loop below reads its rows through
			// the inherited table field.
			super.setMibEntry((UsmUserTable) newTable);
			usmUserTable = (UsmUserTable) newTable;

			// Old row infos are dropped so that each row of the new table gets exactly one info.
			rowInfoList.removeAllElements();

			for(int i=0; i<table.getRows().size(); i++)
			{
				addRowInfo( new UsmUserEntryInfo( (UsmUserEntry)table.getRows().elementAt(i)) );
			}
			
		}
		catch (ClassCastException e)
		{
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}

	/**
	 * This is a reference comparison, so the row infos are rebuilt only when the group now points
	 * at a different table object.
	 */
	protected void validateCache()
	{
		if( getMibEntry() != usmUserTable )
		{
			setMibEntry( getMibEntry() );
		}
	}

	/**
	 * If the row is not a UsmUserEntry, the stack trace is printed and IllegalArgumentException is
	 * thrown.
	 */
	public void onRowAdded(SnmpMibTableRow newRow)
	{
		try 
		{
			SnmpMibTableRowInfo rowInfo = new UsmUserEntryInfo((UsmUserEntry) newRow);
			for( int i=0; i< rowInfoList.size(); i++)
			{
				if ( SnmpOIDUtil.compare(rowInfo.getIndex(), ((SnmpMibTableRowInfo)rowInfoList.elementAt(i)).getIndex()) == 0 )
				{
					table.deleteRow(newRow);
				}
			}
			addRowInfo( rowInfo );
		} 
		catch (ClassCastException e) 
		{
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
}
