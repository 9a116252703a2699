/*
 * Holds the view spin lock integer and the view-tree-family table. For a set on the lock, the
 * agent calls the check, set, undo and cleanup methods. Set saves the old value so that undo can
 * restore it. Check and cleanup do nothing, so any integer is accepted.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class VacmMIBViews implements Serializable {
    
    protected int vacmViewSpinLock=0;
    protected int undo_vacmViewSpinLock=0;
    protected VacmViewTreeFamilyTable vacmViewTreeFamilyTable=null;
    
    public VacmMIBViews()
    {
        vacmViewTreeFamilyTable=new VacmViewTreeFamilyTable();
    }
    public int getVacmViewSpinLock() {
        return vacmViewSpinLock;
    }
    public void check_setVacmViewSpinLock(int lock) throws SnmpReqRespException {
    }
    public void setVacmViewSpinLock(int lock) throws SnmpReqRespException {
        // Only one previous value is kept, so undo restores the value from before the latest set;
        // the argument passed to undo is ignored.
        undo_vacmViewSpinLock=vacmViewSpinLock;
        vacmViewSpinLock=lock;
    }
    public void undo_setVacmViewSpinLock(int lock) throws SnmpReqRespException {
        vacmViewSpinLock=undo_vacmViewSpinLock;
    }
    public void cleanup_setVacmViewSpinLock(int lock) throws SnmpReqRespException {
    }
    
    public VacmViewTreeFamilyTable getVacmViewTreeFamilyTable() {
        return vacmViewTreeFamilyTable;
    }

    public void setVacmViewTreeFamilyTable(VacmViewTreeFamilyTable vacmViewTreeFamilyTable) throws SnmpReqRespException {
        this.vacmViewTreeFamilyTable = vacmViewTreeFamilyTable;
    }

}
