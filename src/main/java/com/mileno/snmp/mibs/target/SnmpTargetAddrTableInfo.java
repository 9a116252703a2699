/*
 * Wraps a SnmpTargetAddrTable as table info: it registers the table OID and its column numbers,
 * and keeps one SnmpTargetAddrEntryInfo per table row in rowInfoList. getMibEntry prefers the
 * table reached through snmpTargetObjectsInfo and falls back to the table cached at construction.
 * validateCache compares the two and, when they differ, calls setMibEntry, which swaps the cached
 * table and rebuilds every row info from its rows. onRowAdded keeps the list in step as rows
 * arrive.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

//--AgentGen BEGIN=_BEGIN
//--AgentGen END

public class SnmpTargetAddrTableInfo extends SnmpRCDMibTableInfo {

  //--AgentGen BEGIN=_MEMBERS
  SnmpTargetObjectsInfo snmpTargetObjectsInfo = null;
  //--AgentGen END

  SnmpTargetAddrTable snmpTargetAddrTable = null;

  public SnmpTargetAddrTableInfo(SnmpTargetAddrTable snmpTargetAddrTable, SnmpTargetObjectsInfo snmpTargetObjectsInfo) {
    super(snmpTargetAddrTable);
    this.snmpTargetAddrTable = snmpTargetAddrTable;
    //--AgentGen BEGIN=_MEMBERS_CONSTRUCTOR
    this.snmpTargetObjectsInfo = snmpTargetObjectsInfo;
    //--AgentGen END

    // table level info
    //--AgentGen BEGIN=snmpTargetAddrTable::info::
    tableOID = new SnmpOID( new long[] {1, 3, 6, 1, 6, 3, 12, 1, 2, 1});

    // Eight columns are registered, numbers 2 through 9; number 1 is not in the list.
    columns.addElement( new Long( 2));
    columns.addElement( new Long( 3));
    columns.addElement( new Long( 4));
    columns.addElement( new Long( 5));
    columns.addElement( new Long( 6));
    columns.addElement( new Long( 7));
    columns.addElement( new Long( 8));
    columns.addElement( new Long( 9));
    //--AgentGen END

  }

  public SnmpMibTableRowInfo createRow(SnmpOID index) {
    return SnmpTargetAddrEntryInfo.createRow(index);
  }

  //--AgentGen BEGIN=_MEMBER_METHODS
  public Object getMibEntry() {
    if (snmpTargetObjectsInfo != null) {
      // The live table comes from whatever SnmpTargetObjects the objects info currently holds, so
      // it can differ from the cached field.
      return ((SnmpTargetObjects) snmpTargetObjectsInfo.getMibEntry()).getSnmpTargetAddrTable();
    } else {
      return snmpTargetAddrTable;
    }
  }

  public void setMibEntry(Object mibEntry) {
    try {
      // The cast runs before any state changes, so a wrong type leaves the cached table and row
      // infos as they were and ends in IllegalArgumentException.
      super.setMibEntry((SnmpTargetAddrTable) mibEntry);
      snmpTargetAddrTable = (SnmpTargetAddrTable) mibEntry;
      // Infos are rebuilt from scratch from `table`, which the super call has just set, so infos
      // of the previous table are dropped.
      rowInfoList.removeAllElements();
      for (int i = 0; i < table.getRows().size(); i++) {
        addRowInfo(new SnmpTargetAddrEntryInfo((SnmpTargetAddrEntry) table.getRows().elementAt(i)));
      }
    } catch (ClassCastException e) {
      e.printStackTrace();
      throw new IllegalArgumentException();
    }
  }

  // Update the entryObject and the table referenced by rowInfoList
  protected void validateCache() {
    // Reference comparison: the rebuild happens only when a different table object is now reached.
    if (getMibEntry() != snmpTargetAddrTable) {
      setMibEntry(getMibEntry());
    }
  }

  public void onRowAdded(SnmpMibTableRow row) {
    try {
      SnmpMibTableRowInfo rowInfo = new SnmpTargetAddrEntryInfo((SnmpTargetAddrEntry) row);
      for (int i = 0; i < rowInfoList.size(); i++) {
        // When the new row's index equals the index of an existing row info, the row is deleted
        // from the table; the loop then goes on through the rest of the list.
        if (SnmpOIDUtil.compare(rowInfo.getIndex(), ((SnmpMibTableRowInfo) rowInfoList.elementAt(i)).getIndex()) == 0) {
          table.deleteRow(row);
        }
      }
      addRowInfo(rowInfo);
    } catch (ClassCastException e) {
      e.printStackTrace();
      throw new IllegalArgumentException();
    }
  }

  //--AgentGen END

}
