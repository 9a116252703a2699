/*
 * Keeps a list of SnmpTargetParamsEntryInfo wrappers in step with an SnmpTargetParamsTable for the
 * agent. The table is reached directly or, when a SnmpTargetObjectsInfo is supplied, through that
 * parent's current SnmpTargetObjects entry. validateCache compares that current table with the
 * cached reference and, if it has changed, calls setMibEntry to rebuild every row wrapper. New
 * rows are wrapped in onRowAdded, and rows created from an index come from
 * SnmpTargetParamsEntryInfo.createRow.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

/** java 

   -- RowInfo Wrapper for SnmpTargetParamsTable

*/


public class SnmpTargetParamsTableInfo extends SnmpRCDMibTableInfo
{
  SnmpTargetObjectsInfo snmpTargetObjectsInfo = null;
  SnmpTargetParamsTable snmpTargetParamsTable = null;

  public SnmpTargetParamsTableInfo(SnmpTargetParamsTable snmpTargetParamsTable, SnmpTargetObjectsInfo snmpTargetObjectsInfo) {
    super(snmpTargetParamsTable);
    this.snmpTargetParamsTable = snmpTargetParamsTable;
    this.snmpTargetObjectsInfo = snmpTargetObjectsInfo;
    this.tableOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 12, 1, 3, 1});  
    // Lists columns 2 to 7, matching the cases SnmpTargetParamsEntryInfo handles; the name reaches
    // a row only through its index.
    columns.addElement(new Long(2)); // _ snmpTargetParamsMPModel
    columns.addElement(new Long(3)); // _ snmpTargetParamsSecurityModel
    columns.addElement(new Long(4)); // _ snmpTargetParamsSecurityName
    columns.addElement(new Long(5)); // _ snmpTargetParamsSecurityLevel
    columns.addElement(new Long(6)); // _ snmpTargetParamsStorageType
    columns.addElement(new Long(7)); // _ snmpTargetParamsRowStatus
  }


  public SnmpMibTableRowInfo createRow(SnmpOID index) {
    return   SnmpTargetParamsEntryInfo.createRow(index);
  }


  // overrides
  public Object getMibEntry() {
    // With a parent set, the table is looked up afresh on every call, so the cached field can fall
    // behind; validateCache detects that by comparing references.
    if(snmpTargetObjectsInfo != null) {
      return ( (SnmpTargetObjects)(snmpTargetObjectsInfo.getMibEntry())).getSnmpTargetParamsTable();
    } else {
      return snmpTargetParamsTable;
    }
  }
  // overrides
  public void setMibEntry(Object mibEntry) {
    try {

      super.setMibEntry((SnmpTargetParamsTable)mibEntry);
      snmpTargetParamsTable = (SnmpTargetParamsTable)mibEntry;
      // The wrapper list is cleared and rebuilt from the inherited table's rows, so no wrapper
      // from a previous table remains.
      rowInfoList.removeAllElements();
      for(int i=0; i < table.getRows().size(); i++) { 
        addRowInfo(new SnmpTargetParamsEntryInfo((SnmpTargetParamsEntry)table.getRows().elementAt(i)));
      }
    } catch(ClassCastException e) {
      e.printStackTrace();
      throw new IllegalArgumentException();
    }

  }
  // overrides
  protected void validateCache() {
    if(getMibEntry() != snmpTargetParamsTable) {
        setMibEntry(getMibEntry());
    }
  }

  // overrides
  public void onRowAdded(SnmpMibTableRow row) {
    try {
      SnmpMibTableRowInfo rowInfo =  new  SnmpTargetParamsEntryInfo((SnmpTargetParamsEntry)row);
      //check the rowInfo against the rowInfoList 
      //if this row already exist, delete it from the table
      for(int i=0; i < rowInfoList.size(); i++) {
        // When an existing wrapper has an equal index (compare returns 0), the newly added row is
        // passed to table.deleteRow; addRowInfo still runs after the loop.
        if(SnmpOIDUtil.compare(rowInfo.getIndex(), ((SnmpMibTableRowInfo)rowInfoList.elementAt(i)).getIndex()) == 0) {
          table.deleteRow(row);
        }
      }
      addRowInfo(rowInfo);
    } catch(ClassCastException e) {
      e.printStackTrace();
      // A row that is not an SnmpTargetParamsEntry fails the cast and is reported as
      // IllegalArgumentException after its stack trace is printed.
      throw new IllegalArgumentException();
    }
  }
}
