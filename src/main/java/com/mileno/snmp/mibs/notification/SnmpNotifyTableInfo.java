/*
 * Links an SnmpNotifyTable to the agent by holding its OID, its column list and one
 * SnmpNotifyEntryInfo per row. getMibEntry supplies the current table, through the parent group
 * info when present, and validateCache rebinds via setMibEntry when that instance changes.
 * setMibEntry discards and rebuilds all row infos. onRowAdded adds an info for each new row after
 * checking its index against the existing ones.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpNotifyTableInfo extends SnmpRCDMibTableInfo {
    SnmpNotifyObjectsInfo snmpNotifyObjectsInfo = null;

    SnmpNotifyTable snmpNotifyTable = null;

    public SnmpNotifyTableInfo(
    		SnmpNotifyTable snmpNotifyTable,
            SnmpNotifyObjectsInfo snmpNotifyObjectsInfo) {
        super(snmpNotifyTable);

        this.snmpNotifyTable = snmpNotifyTable;
        this.snmpNotifyObjectsInfo = snmpNotifyObjectsInfo;
        //1
        //1.3.6.1.6.3.13.1.1.1
        tableOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 13, 1, 1, 1 });


        // Columns 2, 3, 4 and 5 are registered, and column 1 is not listed.
        columns
                .addElement(new Long(2L));
        columns
                .addElement(new Long(3L));
        columns.addElement(new Long(4L));
        columns.addElement(new Long(5L));
 
    }

    public SnmpMibTableRowInfo createRow(SnmpOID index) {
        return SnmpNotifyEntryInfo.createRow(index);
    }

    /**
     * The parent route is taken whenever a parent info exists, so the field set by the constructor
     * only matters when the parent is null.
     */
    public Object getMibEntry() {
        if (snmpNotifyObjectsInfo != null) {
            return ((SnmpNotifyObjects) snmpNotifyObjectsInfo.getMibEntry())
                    .getSnmpNotifyTable();

        } else {
            return snmpNotifyTable;
        }
    }

    public void setMibEntry(Object mibEntry) {
        try {
            super.setMibEntry((SnmpNotifyTable) mibEntry);
            snmpNotifyTable = (SnmpNotifyTable) mibEntry;
            // Clearing before refilling keeps one info per current row of the inherited table;
            // super.setMibEntry has already run.
            rowInfoList.removeAllElements();
            for (int i = 0; i < table.getRows().size(); i++) {
                addRowInfo(new SnmpNotifyEntryInfo(
                        (SnmpNotifyEntry) table.getRows().elementAt(i)));
            }

        } catch (ClassCastException cce) {
            // Covers both a wrong argument type and a row in the table that is not an
            // SnmpNotifyEntry; any infos added before the failure remain.
            cce.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses identity, not equality, against the table bound last, so only a different instance
     * causes a full rebuild.
     */
    protected void validateCache() {
        if (getMibEntry() != snmpNotifyTable) {
            setMibEntry(getMibEntry());
        }
    }
    public void onRowAdded(SnmpMibTableRow row) {
        try {

            SnmpMibTableRowInfo rowInfo = new SnmpNotifyEntryInfo(
                    (SnmpNotifyEntry) row);

            for (int i = 0; i < rowInfoList.size(); i++) {
                // An index equal to an existing row info deletes the new row from the table; its
                // info is then refused by addRowInfo as a duplicate index.
                if (SnmpOIDUtil.compare(rowInfo.getIndex(), ((SnmpMibTableRowInfo) rowInfoList
                        .elementAt(i)).getIndex()) == 0) {
                    table.deleteRow(row);
                }
            }

            addRowInfo(rowInfo);

 
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            throw new IllegalArgumentException();
        }
    }
}
