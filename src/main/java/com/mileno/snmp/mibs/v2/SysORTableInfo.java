/*
 * Keeps a list of SysOREntryInfo row views in step with a SysORTable for the agent, with columns
 * 2, 3 and 4 exposed. The table is taken from the System entry when a SystemInfo is given.
 * validateCache rebuilds all row views when that table object changes, and onRowAdded adds a view
 * for each new row.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SysORTableInfo extends SnmpMibTableInfo
{
  SystemInfo systemInfo = null;
  SysORTable sysORTable = null;

  public SysORTableInfo(SysORTable sysORTable, SystemInfo systemInfo)
  {
    super(sysORTable);
    this.sysORTable = sysORTable;
    this.systemInfo = systemInfo;
    tableOID = new SnmpOID(new long[] {1,3,6,1,2,1,1,9,1});
    columns.addElement(new Long(2));
    columns.addElement(new Long(3));
    columns.addElement(new Long(4));
  }

  public SnmpMibTableRowInfo createRow(SnmpOID oid)
  {
    return (SysOREntryInfo.createRow(oid));
  }

  public Object getMibEntry()
  {
    if ( systemInfo != null )
    {
      // System here is the class of this package, which shadows java.lang.System.
      return ((System)systemInfo.getMibEntry()).getSysORTable();
    }
    else
    return sysORTable;
  }

  public void setMibEntry(Object mibEntry)
  {
    try
    {
      super.setMibEntry((SysORTable) mibEntry);
      sysORTable = (SysORTable) mibEntry;

      // Row views are rebuilt from scratch, one per table row in table order, so views left over
      // from a previous table are dropped.
      rowInfoList.removeAllElements ();
      for ( int index = 0; index<table.getRows().size(); index++)
     {
        addRowInfo(new SysOREntryInfo((SysOREntry)table.getRows().elementAt(index)));
     }
    }
    catch(ClassCastException e)
    {
      e.printStackTrace();
      throw(new IllegalArgumentException());
    }
  }

  protected void validateCache()
  {
    if (getMibEntry() != sysORTable) setMibEntry(getMibEntry());
  }

  public void onRowAdded(SnmpMibTableRow row)
  {
    try
    {
      SnmpMibTableRowInfo rowInfo = new SysOREntryInfo((SysOREntry) row);
      for (int index = 0; index < rowInfoList.size(); index++)
      {
        // A new row whose index equals an existing view's index is deleted from the table, yet its
        // view is still added after the loop.
        if (SnmpOIDUtil.compare(rowInfo.getIndex(), ((SnmpMibTableRowInfo)rowInfoList.elementAt(index)).getIndex()) == 0)
          table.deleteRow(row);

      }
      addRowInfo(rowInfo);
    }
    catch(ClassCastException e)
    {
      e.printStackTrace();
      throw(new IllegalArgumentException());
    }
  }
}
