/*
 * Maps the views group at 1.3.6.1.6.3.16.1.5 onto a VacmMIBViews object. It has one scalar leaf,
 * the spin lock instance at ...5.1.0, plus the view-tree-family table, which is wrapped in its own
 * info object and registered under the table's OID. Gets and each set phase dispatch on the
 * second-to-last sub-id, which is 1 for the spin lock. Each of the check, set, undo and cleanup
 * phases calls the matching VacmMIBViews method; other sub-ids answer notWritable or noSuchObject.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class VacmMIBViewsInfo extends  SnmpMibGroupInfo {

    /**
     * Full instance OID, including the .0 suffix of a scalar.
     */
    protected SnmpOID vacmViewSpinLockOID=
            new SnmpOID(new long[]{1L,3L,6L,1L,6L,3L,16L,1L,5L,1L,0L});

    VacmMIBViews vacmMIBViews=null;
    VacmMIBObjectsInfo vacmMIBObjectsInfo = null;

    /** Use this ctor to construct a single mib object,
     * without a parent info (parent=null)
     */
    public VacmMIBViewsInfo(VacmMIBViews src, VacmMIBObjectsInfo parent) {
        groupOID=new SnmpOID(new long[]{1L,3L,6L,1L,6L,3L,16L,1L,5L});
        vacmMIBObjectsInfo=parent;
        setMibEntry(src);
    }

    public Object getMibEntry() {
        // Reads through the parent so that a replaced views object is picked up; the cast expects
        // the parent's entry to be a VacmMIBObjects.
        if (vacmMIBObjectsInfo!=null)
            return ((VacmMIBObjects) vacmMIBObjectsInfo.getMibEntry()).getVacmMIBViews();
        else return vacmMIBViews;
    }

    public void setMibEntry(Object object) {
        try {
            vacmMIBViews=(VacmMIBViews) object;
            leafOIDList.removeAllElements();
            subGroupTable.clear();
            
            // The scalar goes only into leafOIDList. The table also goes into subGroupTable, keyed
            // by the same OID, so its wrapper can be found from that OID.
            leafOIDList.addElement(vacmViewSpinLockOID);
            
            SnmpMibTableInfo vacmViewTreeFamilyTableInfo = new VacmViewTreeFamilyTableInfo(vacmMIBViews.getVacmViewTreeFamilyTable(),this);
            leafOIDList.addElement(vacmViewTreeFamilyTableInfo.getOID());
            subGroupTable.put(vacmViewTreeFamilyTableInfo.getOID(), vacmViewTreeFamilyTableInfo);
        }
        catch (ClassCastException e)
        {
            throw new IllegalArgumentException();
        }

    }

    protected void validateCache() {
        if (getMibEntry()!=vacmMIBViews)
            setMibEntry(getMibEntry());
    }

    protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException {
        // Picks the sub-id just before the instance suffix. For 1.3.6.1.6.3.16.1.5.1.0 (length
        // 11), element 9 is 1, which selects the spin lock.
        int lastField = (int) oid.elementAt(oid.getLength()-2);

        switch (lastField)
        {
            case 1: return new SnmpVarBind(oid,new SnmpInteger(vacmMIBViews.getVacmViewSpinLock()));
            default: throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
    }

    protected void internal_check_set(SnmpVarBind var) throws SnmpReqRespException {
        try {
            int specifier=(int) var.getOID().elementAt(var.getOID().getLength()-2);
            switch (specifier) {
                case 1:
                    // only INTEGER values are accepted for the spin lock
                    if (var.getValue().getType()!=SMI.INTEGER_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    vacmMIBViews.check_setVacmViewSpinLock(var.getValue().intValue());
                    return;
            }
        }
        catch (IllegalArgumentException e) {
            // IllegalArgumentException must be caught before RuntimeException because it is a
            // subclass; in the other order this clause would be unreachable and would not compile.
            throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
        }
        catch (RuntimeException e) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        // Reached only for a specifier other than 1, since case 1 always returns or throws.
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_set(SnmpVarBind var) throws SnmpReqRespException  {
        int specifier=(int) var.getOID().elementAt(var.getOID().getLength()-2);
        switch (specifier)
        {
            // The value type is tested only in internal_check_set; here intValue is read without a
            // type test.
            case 1: vacmMIBViews.setVacmViewSpinLock(var.getValue().intValue()); return;
            default: throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
    }

    protected void internal_undo_set(SnmpVarBind var) throws SnmpReqRespException {
        int specifier=(int) var.getOID().elementAt(var.getOID().getLength()-2);
        switch (specifier)
        {
            // The value is passed along, but VacmMIBViews restores its own saved value and ignores
            // it.
            case 1: vacmMIBViews.undo_setVacmViewSpinLock(var.getValue().intValue()); return;
            default: throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
    }

    protected void internal_cleanup_set(SnmpVarBind var) throws SnmpReqRespException {
        int specifier=(int) var.getOID().elementAt(var.getOID().getLength()-2);
        switch (specifier)
        {
            case 1: vacmMIBViews.cleanup_setVacmViewSpinLock(var.getValue().intValue()); return;
            default: throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
    }

}
