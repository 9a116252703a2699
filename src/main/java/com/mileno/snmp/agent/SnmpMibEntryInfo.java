/*
 * Contract for one MIB subtree, rooted at getOID, that the responder matches by OID prefix: it
 * reads an exact or next value, and writes in four phases (check, set, undo, cleanup), one varbind
 * at a time.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public interface SnmpMibEntryInfo {

    public SnmpOID getOID();

    public SnmpVarBind get(SnmpOID oid) throws SnmpReqRespException;

    public void check_set(SnmpVarBind vb) throws SnmpReqRespException;

    public void set(SnmpVarBind vb) throws SnmpReqRespException;

    /**
     * After a failed commit, the responder calls this for each varbind listed before the failing
     * one.
     */
    public void undo_set(SnmpVarBind vb) throws SnmpReqRespException;

    public void cleanup_set(SnmpVarBind vb) throws SnmpReqRespException;

    public SnmpVarBind getNext(SnmpOID oid) throws SnmpReqRespException;
    
    public Object getMibEntry();

    public void setMibEntry(Object entry);
}
