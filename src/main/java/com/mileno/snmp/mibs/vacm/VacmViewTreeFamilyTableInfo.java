/*
 * Keeps a list of row-info wrappers in step with the view-tree-family table it serves, so the
 * agent base class can address rows by index. getMibEntry prefers the table held by the parent
 * views object, when one was given, over the table passed to the constructor. validateCache
 * compares that table with the one last bound and, when they differ, calls setMibEntry, which
 * discards every wrapper and rebuilds one per row. onRowAdded wraps each newly added row and
 * appends it to the list.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.agent.SnmpRCDMibTableInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class VacmViewTreeFamilyTableInfo extends SnmpRCDMibTableInfo {
    VacmMIBViewsInfo vacmMIBViewsInfo = null;
    VacmViewTreeFamilyTable vacmViewTreeFamilyTable = null;

    public VacmViewTreeFamilyTableInfo(VacmViewTreeFamilyTable vacmViewTreeFamilyTable,
                                       VacmMIBViewsInfo vacmMIBViewsInfo) {
        super(vacmViewTreeFamilyTable);
        this.vacmViewTreeFamilyTable = vacmViewTreeFamilyTable;
        this.vacmMIBViewsInfo = vacmMIBViewsInfo;
        tableOID = new SnmpOID(new long[]{1, 3, 6, 1, 6, 3, 16, 1, 5, 2, 1});
        // Columns
        columns.addElement(new Long(3));
        columns.addElement(new Long(4));
        columns.addElement(new Long(5));
        columns.addElement(new Long(6));
    }

    public SnmpMibTableRowInfo createRow(SnmpOID index) {
        return VacmViewTreeFamilyEntryInfo.createRow(index);
    }

    public Object getMibEntry() {
        if (vacmMIBViewsInfo != null) {
            // The parent's entry is cast to VacmMIBViews here without a catch, so a parent holding
            // another type makes this throw ClassCastException.
            return ((VacmMIBViews) vacmMIBViewsInfo.getMibEntry()).getVacmViewTreeFamilyTable();
        }
        return vacmViewTreeFamilyTable;
    }

    public void setMibEntry(Object mibEntry) {
        try {
            // The cast runs before any field is touched, so a wrong type leaves the old binding
            // and wrapper list in place and surfaces as IllegalArgumentException.
            super.setMibEntry((VacmViewTreeFamilyTable) mibEntry);
            vacmViewTreeFamilyTable = (VacmViewTreeFamilyTable) mibEntry;
            // remove old entries
            rowInfoList.removeAllElements();

            // create snmp entry info list
            for (int i = 0; i < table.getRows().size(); i++) {
                // Walks the inherited table's rows, which the super call has just bound, wrapping
                // each one in row order.
                addRowInfo(new VacmViewTreeFamilyEntryInfo
                        ((VacmViewTreeFamilyEntry) table.getRows().elementAt(i)));
            }
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    /**
     * The check is by identity against the table last bound, so the list is rebuilt once when
     * the parent's table is replaced.
     */
    protected void validateCache() {
        if (getMibEntry() != vacmViewTreeFamilyTable) {
            setMibEntry(getMibEntry());
        }
    }

    public void onRowAdded(SnmpMibTableRow row) {

        try {
            // A row that is not a VacmViewTreeFamilyEntry fails this cast and is reported as
            // IllegalArgumentException.
            SnmpMibTableRowInfo rowInfo = new VacmViewTreeFamilyEntryInfo
                    ((VacmViewTreeFamilyEntry) row);
            for (int i = 0; i < rowInfoList.size(); i++) {
                // Every existing wrapper is compared by index; the loop does not stop at the first
                // match.
                int compare = SnmpOIDUtil.compare(rowInfo.getIndex(),
                        ((SnmpMibTableRowInfo) rowInfoList.elementAt(i)).getIndex());
                if (compare == 0) {
                    // the new row if duplicates an existing one
                    // so we must delete the new row to keep consistency
                    table.deleteRow(row);
                }
            }

            // add the new row info
            addRowInfo(rowInfo);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

}
