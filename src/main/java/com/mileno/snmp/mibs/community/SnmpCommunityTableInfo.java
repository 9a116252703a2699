/*
 * Describes the community table to the agent: its OID, its columns 2 to 8, and one
 * SnmpCommunityEntryInfo per row, kept in rowInfoList. When a group info is given, the table is
 * looked up through it. validateCache rebuilds the row infos from the table's rows whenever that
 * lookup yields a different table instance. Rows reported through onRowAdded get their own row
 * info, and rows created from an OID go through SnmpCommunityEntryInfo.createRow.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpCommunityTableInfo
    extends SnmpRCDMibTableInfo {

  SnmpCommunityMIBObjectsInfo snmpCommunityMIBObjectsInfo = null;
  SnmpCommunityTable snmpCommunityTable = null;

  /**
   * Table info for the SnmpCommunityTable with columns 2 to 8.
   */
  public SnmpCommunityTableInfo(SnmpCommunityTable
                                aSnmpCommunityTable,
                                SnmpCommunityMIBObjectsInfo
                                aSnmpCommunityMIBObjectsInfo) {
    super(aSnmpCommunityTable);

    snmpCommunityTable = aSnmpCommunityTable;
    snmpCommunityMIBObjectsInfo = aSnmpCommunityMIBObjectsInfo;
    // This is the same sequence as SnmpCommunityEntryInfo's rowOID, so row infos and the table
    // agree on the prefix that comes before the column and the index.
    tableOID = new SnmpOID(new long[] {1, 3, 6, 1, 6,
                                       3, 18, 1, 1, 1});

    // Columns are registered in ascending order from 2 to 8, matching the cases
    // SnmpCommunityEntryInfo handles; column 1 is not listed.
    columns.addElement(new Long(2));
    columns.addElement(new Long(3));
    columns.addElement(new Long(4));
    columns.addElement(new Long(5));
    columns.addElement(new Long(6));
    columns.addElement(new Long(7));
    columns.addElement(new Long(8));

  }

  /**
   *Creates a row info for the given OID.
   */
  public SnmpMibTableRowInfo createRow(SnmpOID aOID) {
    return SnmpCommunityEntryInfo.createRow(aOID);
  }

  /**
    returns the mib entry which implements this interface.
  */
  public Object getMibEntry() {
    if (snmpCommunityMIBObjectsInfo != null) {
      return( (SnmpCommunityMIBObjects)
             snmpCommunityMIBObjectsInfo.getMibEntry()).getSnmpCommunityTable();
    }
    else {
      return snmpCommunityTable;
    }
  }

  /**
   *Sets the table and rebuilds the row infos from its rows.
   */
  public void setMibEntry(Object aSnmpCommunityTableDesc) {
    try {
      super.
          setMibEntry( (SnmpCommunityTable) aSnmpCommunityTableDesc);
      snmpCommunityTable = (SnmpCommunityTable) aSnmpCommunityTableDesc;

      // Existing row infos are dropped first, so after this loop the list is built from the
      // current table's rows alone.
      this.rowInfoList.removeAllElements();
      for (int i = 0; i < table.getRows().size(); i++) {
        this.
            addRowInfo(new SnmpCommunityEntryInfo( (SnmpCommunityEntry)
            table.getRows().
            elementAt(i)));
      }
    }
    catch (ClassCastException ce) {
      ce.printStackTrace();
      throw new IllegalArgumentException();
    }
  }

  protected void validateCache() {
    if (this.getMibEntry() != snmpCommunityTable) {
      this.setMibEntry(this.getMibEntry());
    }

  }

  public void onRowAdded(SnmpMibTableRow row) {
    try {
      SnmpMibTableRowInfo entry = new
                                  SnmpCommunityEntryInfo( (SnmpCommunityEntry)
          row);
      for (int i = 0; i < rowInfoList.size(); i++) {
        // A compare result of 0 means the new row's index equals the index of a row info already
        // in the list.
        if (SnmpOIDUtil.compare(entry.getIndex(),
                                ( (SnmpMibTableRowInfo) rowInfoList.elementAt(i)).
                                getIndex()) == 0) {
          table.deleteRow(row);
        }
      }

      this.addRowInfo(entry);

    }
    catch (ClassCastException ce) {
      ce.printStackTrace();
      throw new IllegalArgumentException();
    }
  }

}
