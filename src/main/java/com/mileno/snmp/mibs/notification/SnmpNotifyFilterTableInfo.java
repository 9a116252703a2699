/*
 * Binds an SnmpNotifyFilterTable to the agent's row-info layer by fixing its OID and column
 * numbers and mirroring each row as an SnmpNotifyFilterEntryInfo. The current table comes from the
 * parent group info when one is set, otherwise from the field. setMibEntry rebinds and rebuilds
 * every row info. onRowAdded wraps and registers each row added later, checking its index against
 * the infos already held.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpNotifyFilterTableInfo extends SnmpRCDMibTableInfo {
    SnmpNotifyObjectsInfo snmpNotifyObjectsInfo = null;

    SnmpNotifyFilterTable snmpNotifyFilterTable = null;

    public SnmpNotifyFilterTableInfo(
            SnmpNotifyFilterTable snmpNotifyFilterTable,
            SnmpNotifyObjectsInfo snmpNotifyObjectsInfo) {
        super(snmpNotifyFilterTable);


        this.snmpNotifyFilterTable = snmpNotifyFilterTable;
        this.snmpNotifyObjectsInfo = snmpNotifyObjectsInfo;
        //3
        //1.3.6.1.6.3.13.1.3.1
        tableOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 13, 1, 3, 1 });

        // Columns 2 through 5 are registered, in ascending order.
        columns.addElement(new Long(2L));
        columns
                .addElement(new Long(3L));
        columns.addElement(new Long(4L));
        columns
                .addElement(new Long(5L));
 
    }

    public SnmpMibTableRowInfo createRow(SnmpOID index) {
        return SnmpNotifyFilterEntryInfo.createRow(index);
    }

    /**
     * Reads the table through the parent's SnmpNotifyObjects each time, so replacing the table
     * there changes what is returned here without touching this object.
     */
    public Object getMibEntry() {
        if (snmpNotifyObjectsInfo != null) {
            return ((SnmpNotifyObjects) snmpNotifyObjectsInfo.getMibEntry())
                    .getSnmpNotifyFilterTable();

        } else {
            return snmpNotifyFilterTable;
        }
    }

    public void setMibEntry(Object mibEntry) {
        try {
            super.setMibEntry((SnmpNotifyFilterTable) mibEntry);
            snmpNotifyFilterTable = (SnmpNotifyFilterTable) mibEntry;
            // super.setMibEntry is called before this clear, then one info is created for each row
            // of the inherited table, in row order.
            rowInfoList.removeAllElements();
            for (int i = 0; i < table.getRows().size(); i++) {
                addRowInfo(new SnmpNotifyFilterEntryInfo(
                        (SnmpNotifyFilterEntry) table.getRows().elementAt(i)));
            }

        } catch (ClassCastException cce) {
            // A wrongly typed argument, or a row that is not an SnmpNotifyFilterEntry, is reported
            // as an IllegalArgumentException without the original exception.
            cce.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    protected void validateCache() {
        // Rebinds whenever the parent's table is a different instance from the one last bound.
        if (getMibEntry() != snmpNotifyFilterTable) {
            setMibEntry(getMibEntry());
        }
    }
    public void onRowAdded(SnmpMibTableRow row) {
        try {

            SnmpMibTableRowInfo rowInfo = new SnmpNotifyFilterEntryInfo(
                    (SnmpNotifyFilterEntry) row);

            // Index equality is decided by SnmpOIDUtil.compare returning 0. Each match deletes the
            // new row from the table, and addRowInfo still runs afterwards.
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
