/*
 * Exposes a VacmMIBObjects container to the agent as the MIB group at 1.3.6.1.6.3.16.1. It builds
 * one info wrapper for each child (three tables and the views group) and registers each wrapper
 * under that child's OID. The live container comes from the enclosing MIB info when one is set,
 * and from the cached reference otherwise. validateCache rebuilds the children whenever the live
 * container differs from the cached one. The group has no scalar leaves of its own, so every
 * direct get or set is rejected.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

/** Mib to view based access control mib.
 */
public class VacmMIBObjectsInfo extends  SnmpMibGroupInfo {

    /**
     * Cached container that the child wrappers were built from; validateCache compares against it
     * by identity.
     */
    VacmMIBObjects vacmMIBObjects=null;
    SNMP_VIEW_BASED_ACM_MIBInfo mibInfo=null;

    /** Use this ctor to construct a single mib object,
     * without a parent info (parent=null)
     */
    public VacmMIBObjectsInfo(VacmMIBObjects src,SNMP_VIEW_BASED_ACM_MIBInfo mibInfo) {
        groupOID=new SnmpOID(new long[]{1L,3L,6L,1L,6L,3L,16L,1L});
        this.mibInfo=mibInfo;
        setMibEntry(src);
    }

    public Object getMibEntry() {
        // Reads through the MIB on every call, so a container swapped in through the MIB's setter
        // is seen here. The cast expects getMib to return the view-based MIB.
        if (mibInfo!=null)
            return ((SNMP_VIEW_BASED_ACM_MIB) mibInfo.getMib()).getVacmMIBObjects();
        else return vacmMIBObjects;
    }

    public void setMibEntry(Object object) {
        try {
            vacmMIBObjects=(VacmMIBObjects) object;
            // Both collections are cleared first, so a second call, as from validateCache,
            // replaces the children instead of adding duplicates.
            leafOIDList.removeAllElements();
            subGroupTable.clear();
            
            SnmpMibTableInfo vacmContextTableInfo = new VacmContextTableInfo(vacmMIBObjects.getVacmContextTable(),this);
            leafOIDList.addElement(vacmContextTableInfo.getOID());
            subGroupTable.put(vacmContextTableInfo.getOID(), vacmContextTableInfo);
            
            SnmpMibTableInfo vacmSecurityToGroupTableInfo = new VacmSecurityToGroupTableInfo(vacmMIBObjects.getVacmSecurityToGroupTable(),this);
            leafOIDList.addElement(vacmSecurityToGroupTableInfo.getOID());
            subGroupTable.put(vacmSecurityToGroupTableInfo.getOID(), vacmSecurityToGroupTableInfo);
            
            SnmpMibTableInfo vacmAccessTableInfo = new VacmAccessTableInfo(vacmMIBObjects.getVacmAccessTable(),this);
            leafOIDList.addElement(vacmAccessTableInfo.getOID());
            subGroupTable.put(vacmAccessTableInfo.getOID(), vacmAccessTableInfo);
            
            SnmpMibGroupInfo vacmMIBViewsInfo = new VacmMIBViewsInfo(vacmMIBObjects.getVacmMIBViews(),this);
            leafOIDList.addElement(vacmMIBViewsInfo.getOID());
            subGroupTable.put(vacmMIBViewsInfo.getOID(), vacmMIBViewsInfo);
        }
        catch (ClassCastException e)
        {
            // An argument of any other type is reported as IllegalArgumentException. A null
            // argument is not caught: it fails with NullPointerException at the first getter call.
            throw new IllegalArgumentException();
        }

    }

    protected void validateCache() {
        // Uses identity, not equals, so the children are rebuilt only when a different container
        // object has been installed.
        if (getMibEntry()!=vacmMIBObjects)
            setMibEntry(getMibEntry());
    }

    protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException {
        // Only the child wrappers hold objects, so a get that reaches this group answers
        // noSuchObject and every set phase answers notWritable.
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }

    protected void internal_check_set(SnmpVarBind var) throws SnmpReqRespException {
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_set(SnmpVarBind var) throws SnmpReqRespException  {
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_undo_set(SnmpVarBind var) throws SnmpReqRespException {
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_cleanup_set(SnmpVarBind var) throws SnmpReqRespException {
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

}
