/*
 * Serves the SNMPv2 system group as an agent MIB group. Each scalar under 1.3.6.1.2.1.1 is read
 * from or written to a System object, and sysORTable is handed to a SysORTableInfo sub-group.
 * setMibEntry rebuilds the leaf OID list and the sub-group table for the current System, and
 * validateCache reruns it when the MIB behind mibInfo now returns a different System. Reads map
 * the object's arc to a typed SNMP value. Writes go through check, set, undo and cleanup methods;
 * only sysContact, sysName and sysLocation accept values, and the rest answer notWritable.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class SystemInfo extends SnmpMibGroupInfo {

    /**
     * These are the full instance OIDs of the scalars: the group prefix, the object arc, then the
     * trailing 0 that scalar instances carry. The object arc is therefore always the
     * second-to-last element, which is what the dispatch methods read.
     */
    protected SnmpOID	sysDescrOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 1, 0 });
    protected SnmpOID	sysObjectIDOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 2, 0 });
    protected SnmpOID	sysUpTimeOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 3, 0 });
    protected SnmpOID	sysContactOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 4, 0 });
    protected SnmpOID	sysNameOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 5, 0 });
    protected SnmpOID	sysLocationOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 6, 0 });
    protected SnmpOID	sysServicesOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 7, 0 });
    protected SnmpOID	sysORLastChangeOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1, 8, 0 });

    /**
     * Holds the System currently served. setMibEntry replaces it, and validateCache compares it
     * with what getMibEntry reports.
     */
    System system = null;
    /**
     * When this is non-null, getMibEntry asks this info's MIB for its System instead of returning
     * the cached field.
     */
    SNMPv2_MIBInfo mibInfo = null;

    public SystemInfo(System system, SNMPv2_MIBInfo mibInfo) {
        groupOID = new SnmpOID(new long[]{ 1, 3, 6, 1, 2, 1, 1 });
        this.mibInfo = mibInfo;
        setMibEntry(system);
    }

    public Object getMibEntry() {
        if(mibInfo != null) {
            // The System is fetched fresh on each call, so a System replaced inside the MIB shows
            // up here before the cached field is updated.
            return ((SNMPv2_MIB)mibInfo.getMib()).getSystem();
        } else {
            return system;
        }
    }

    public void setMibEntry(Object entry) {
        try {
            this.system = (System)entry;

            // Both collections are cleared first, so calling this again for a new System leaves no
            // OIDs or sub-group from the old one behind.
            leafOIDList.removeAllElements();
            subGroupTable.clear();

            leafOIDList.addElement(sysDescrOID);
            leafOIDList.addElement(sysObjectIDOID);
            leafOIDList.addElement(sysUpTimeOID);
            leafOIDList.addElement(sysContactOID);
            leafOIDList.addElement(sysNameOID);
            leafOIDList.addElement(sysLocationOID);
            leafOIDList.addElement(sysServicesOID);
            leafOIDList.addElement(sysORLastChangeOID);

            // The table's OID goes into the leaf list in ninth place, after the eight scalars. It
            // also goes into subGroupTable as the key for the SysORTableInfo that handles the
            // table's rows.
            SnmpMibTableInfo snmpTableGroupInfo = new SysORTableInfo(this.system.getSysORTable(), this);
            leafOIDList.addElement(snmpTableGroupInfo.getOID());
            subGroupTable.put(snmpTableGroupInfo.getOID(), snmpTableGroupInfo);
        } catch (ClassCastException e) {
            // A non-System entry is reported as an illegal argument rather than as a cast failure.
            throw new IllegalArgumentException();
        }
    }

    protected void validateCache() {
        // This is a reference comparison. A rebuild happens only when the MIB now holds a
        // different System object, not when the same object has changed fields.
        if(getMibEntry() != system) {
            setMibEntry(getMibEntry());
        }
    }


    // the second-to-last OID element selects the scalar object
    protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException {
        // For 1.3.6.1.2.1.1.5.0 the selected element is 5, which gives sysName as an octet string.
        // Any arc outside 1 to 8 answers noSuchObject.
        switch((int)oid.elementAt(oid.getLength()-2)) {
        case 1:
            return new SnmpVarBind(oid, new SnmpOctetString(this.system.getSysDescr()));
        case 2:
            return new SnmpVarBind(oid, new SnmpOID(this.system.getSysObjectID()));
        case 3:
            return new SnmpVarBind(oid, new SnmpTimeTicks(this.system.getSysUpTime()));
        case 4:
            return new SnmpVarBind(oid, new SnmpOctetString(this.system.getSysContact()));
        case 5:
            return new SnmpVarBind(oid, new SnmpOctetString(this.system.getSysName()));
        case 6:
            return new SnmpVarBind(oid, new SnmpOctetString(this.system.getSysLocation()));
        case 7:
            return new SnmpVarBind(oid, new SnmpInteger(this.system.getSysServices()));
        case 8:
            return new SnmpVarBind(oid, new SnmpTimeTicks(this.system.getSysORLastChange()));
        default:
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
    }

    protected void internal_check_set(SnmpVarBind vb) throws SnmpReqRespException {
        try {
            // Arcs 4, 5 and 6 must carry an octet string, else the answer is wrongType; the
            // System's check method then vets the bytes. Every other arc answers notWritable,
            // including arcs outside 1 to 8, which fall through to the final throw.
            switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
            case 1:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
            case 2:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
            case 3:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
            case 4:
                if(vb.getValue().getType() != SMI.OCTETSTRING_ID) {
                    throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                }
                this.system.check_setSysContact(vb.getValue().toByteArray());
                return;
            case 5:
                if(vb.getValue().getType() != SMI.OCTETSTRING_ID) {
                    throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                }
                this.system.check_setSysName(vb.getValue().toByteArray());
                return;
            case 6:
                if(vb.getValue().getType() != SMI.OCTETSTRING_ID) {
                    throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                }
                this.system.check_setSysLocation(vb.getValue().toByteArray());
                return;
            case 7:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
            case 8:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
            }
        } catch(IllegalArgumentException e) {
            throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
        } catch (RuntimeException e) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_set(SnmpVarBind vb) throws SnmpReqRespException {
        switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
        case 1:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 2:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 3:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        // The value's type is not tested again here; that test lives only in internal_check_set.
        case 4:	this.system.setSysContact(vb.getValue().toByteArray()); return;
        case 5:	this.system.setSysName(vb.getValue().toByteArray()); return;
        case 6:	this.system.setSysLocation(vb.getValue().toByteArray()); return;
        case 7:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 8:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_undo_set(SnmpVarBind vb) throws SnmpReqRespException {
        switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
        case 1:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 2:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 3:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        // This passes the same new-value bytes as the set call, and this class keeps no earlier
        // value. Anything to restore must therefore come from the System itself.
        case 4:	this.system.undo_setSysContact(vb.getValue().toByteArray()); return;
        case 5:	this.system.undo_setSysName(vb.getValue().toByteArray()); return;
        case 6:	this.system.undo_setSysLocation(vb.getValue().toByteArray()); return;
        case 7:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 8:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    protected void internal_cleanup_set(SnmpVarBind vb) throws SnmpReqRespException {
        switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
        case 1:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 2:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 3:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        // Uses the same dispatch as undo: only arcs 4 to 6 reach the System, and everything else
        // is notWritable.
        case 4:	this.system.cleanup_setSysContact(vb.getValue().toByteArray()); return;
        case 5:	this.system.cleanup_setSysName(vb.getValue().toByteArray()); return;
        case 6:	this.system.cleanup_setSysLocation(vb.getValue().toByteArray()); return;
        case 7:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        case 8:	throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
}
