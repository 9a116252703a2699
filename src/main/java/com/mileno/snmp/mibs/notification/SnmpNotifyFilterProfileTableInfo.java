/*
 * Wraps an SnmpNotifyFilterProfileTable for the agent, keeping one row info per table row.
 * getMibEntry finds the current table, through the parent group info when there is one.
 * validateCache compares it by identity with the table bound last and, if it differs, calls
 * setMibEntry to rebuild the row infos. onRowAdded wraps each new row and registers its info.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpNotifyFilterProfileTableInfo extends SnmpRCDMibTableInfo {
    SnmpNotifyObjectsInfo snmpNotifyObjectsInfo = null;

    SnmpNotifyFilterProfileTable snmpNotifyFilterProfileTable = null;

    public SnmpNotifyFilterProfileTableInfo(
            SnmpNotifyFilterProfileTable snmpNotifyFilterProfileTable,
            SnmpNotifyObjectsInfo snmpNotifyObjectsInfo) {
        super(snmpNotifyFilterProfileTable);

        this.snmpNotifyFilterProfileTable = snmpNotifyFilterProfileTable;
        this.snmpNotifyObjectsInfo = snmpNotifyObjectsInfo;
        //2
        //1.3.6.1.6.3.13.1.2.1

        tableOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 13, 1, 2, 1 });

        // Column numbers 1 to 3 are listed here, while the other two notification tables list 2 to
        // 5.
        columns
                .addElement(new Long(1L));
        columns.addElement(new Long(2L));
        columns.addElement(new Long(3L));

    }

    public SnmpMibTableRowInfo createRow(SnmpOID index) {
        return SnmpNotifyFilterProfileEntryInfo.createRow(index);
    }

    /**
     * With a parent info, the table is read from the parent's current SnmpNotifyObjects on every
     * call, so a table swapped in there is noticed by validateCache.
     */
    public Object getMibEntry() {
        if (snmpNotifyObjectsInfo != null) {
            return ((SnmpNotifyObjects) snmpNotifyObjectsInfo.getMibEntry())
                    .getSnmpNotifyFilterProfileTable();

        } else {
            return snmpNotifyFilterProfileTable;
        }
    }

    public void setMibEntry(Object mibEntry) {
        try {
            super.setMibEntry((SnmpNotifyFilterProfileTable) mibEntry);
            snmpNotifyFilterProfileTable = (SnmpNotifyFilterProfileTable) mibEntry;
            // The row-info list is emptied and refilled from the rows of the inherited table, in
            // row order, so no infos from an earlier table remain.
            rowInfoList.removeAllElements();
            for (int i = 0; i < table.getRows().size(); i++) {
                addRowInfo(new SnmpNotifyFilterProfileEntryInfo(
                        (SnmpNotifyFilterProfileEntry) table.getRows().elementAt(i)));
            }

        } catch (ClassCastException cce) {
            // A row that is not an SnmpNotifyFilterProfileEntry also ends here, after the list was
            // cleared and partly refilled; the cause is not attached.
            cce.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    protected void validateCache() {
        // Identity check against the table last bound, not equality.
        if (getMibEntry() != snmpNotifyFilterProfileTable) {
            setMibEntry(getMibEntry());
        }
    }

    public void onRowAdded(SnmpMibTableRow row) {
        try {

            SnmpMibTableRowInfo rowInfo = new SnmpNotifyFilterProfileEntryInfo(
                    (SnmpNotifyFilterProfileEntry) row);

            // Every existing info whose index compares equal deletes the new row from the table,
            // and the scan goes on after a match.
            for (int i = 0; i < rowInfoList.size(); i++) {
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
