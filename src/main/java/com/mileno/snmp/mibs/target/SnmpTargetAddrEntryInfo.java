/*
 * Adapts one SnmpTargetAddrEntry to the agent's column-id interface, where ids 2 to 9 select a
 * column. get wraps the column's value in an SMI type. check_set, set, undo_set and cleanup_set
 * unpack a varbind and forward it to the entry's matching method. check_set alone tests value
 * types and maps runtime failures to SNMP error codes, so the other set-phase methods rely on it
 * having passed first. The row index is built from the name alone, and createRow builds a fresh
 * entry from such an index.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpTargetAddrEntryInfo extends SnmpMibTableRowInfo {

    /**
     * Held as the typed entry so each switch can call its column methods directly.
     */
    SnmpTargetAddrEntry snmpTargetAddrEntry = null;

    public SnmpTargetAddrEntryInfo(SnmpTargetAddrEntry snmpTargetAddrEntry) {
        super(snmpTargetAddrEntry);
        this.snmpTargetAddrEntry = snmpTargetAddrEntry;
        // Fixed base OID for this table's rows.
        rowOID = new SnmpOID(new long[]{1, 3, 6, 1, 6, 3, 12, 1, 2, 1});
        // Computed once at construction; the entry offers no way to change its name afterwards.
        index = getIndex(snmpTargetAddrEntry);
    }

    /**
     * Builds the index from the name only, through appendImplied on an empty OID, so two entries
     * with equal name bytes get equal indexes.
     */
    public static SnmpOID getIndex(SnmpTargetAddrEntry snmpTargetAddrEntry) {
        SnmpOID index = new SnmpOID(new long[]{});
        index.appendImplied(snmpTargetAddrEntry.getSnmpTargetAddrName());
        return index;
    }

    /**
     * Column 1, the name, is not returned here because it is carried in the index. Ids 2 to 9
     * return the current value; for example, id 4 on a fresh row gives an SnmpInteger of 1500. Any
     * other id gives a no-such-object error.
     */
    public SnmpVarBind get(long id) throws SnmpReqRespException {
        SnmpOID oid = SnmpOIDUtil.createOID(getOID(), id, getIndex());
        switch ((int) id) {
            case 2:
                return new SnmpVarBind(oid, new SnmpOID(snmpTargetAddrEntry.getSnmpTargetAddrTDomain()));
            case 3:
                return new SnmpVarBind(oid, new SnmpOctetString(snmpTargetAddrEntry.getSnmpTargetAddrTAddress()));
            case 4:
                return new SnmpVarBind(oid, new SnmpInteger(snmpTargetAddrEntry.getSnmpTargetAddrTimeout()));
            case 5:
                return new SnmpVarBind(oid, new SnmpInteger(snmpTargetAddrEntry.getSnmpTargetAddrRetryCount()));
            case 6:
                return new SnmpVarBind(oid, new SnmpOctetString(snmpTargetAddrEntry.getSnmpTargetAddrTagList()));
            case 7:
                return new SnmpVarBind(oid, new SnmpOctetString(snmpTargetAddrEntry.getSnmpTargetAddrParams()));
            case 8:
                // Enumerated columns go out as their int code, so nonVolatile storage is sent as
                // 3.
                return new SnmpVarBind(oid, new SnmpInteger(snmpTargetAddrEntry.getSnmpTargetAddrStorageType().intValue()));
            case 9:
                return new SnmpVarBind(oid, new SnmpInteger(snmpTargetAddrEntry.getSnmpTargetAddrRowStatus().intValue()));
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }

    /**
     * Each case first compares the value's SMI type with the column's, answering wrong-type on a
     * mismatch, then converts the value and passes it to the entry's check_ method. Ids outside 2
     * to 9 leave the switch and end in a not-writable error.
     */
    public void check_set(long id, SnmpVarBind val) throws SnmpReqRespException {
        try {
            switch ((int) id) {
                case 2:
                    if (val.getValue().getType() != SMI.OBJECTIDENTIFIER_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrTDomain(val.getValue().toLongArray());
                    return;
                case 3:
                    if (val.getValue().getType() != SMI.OCTETSTRING_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrTAddress(val.getValue().toByteArray());
                    return;
                case 4:
                    if (val.getValue().getType() != SMI.INTEGER_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrTimeout(val.getValue().intValue());
                    return;
                case 5:
                    if (val.getValue().getType() != SMI.INTEGER_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrRetryCount(val.getValue().intValue());
                    return;
                case 6:
                    if (val.getValue().getType() != SMI.OCTETSTRING_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrTagList(val.getValue().toByteArray());
                    return;
                case 7:
                    if (val.getValue().getType() != SMI.OCTETSTRING_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrParams(val.getValue().toByteArray());
                    return;
                case 8:
                    if (val.getValue().getType() != SMI.INTEGER_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    // The int is wrapped in EnumStorageType before checking, so an
                    // IllegalArgumentException raised while building it is reported as wrong-value
                    // by the first catch clause.
                    snmpTargetAddrEntry.check_setSnmpTargetAddrStorageType(new EnumStorageType(val.getValue().intValue()));
                    return;
                case 9:
                    if (val.getValue().getType() != SMI.INTEGER_ID) {
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                    }
                    snmpTargetAddrEntry.check_setSnmpTargetAddrRowStatus(new EnumRowStatus(val.getValue().intValue()));
                    return;
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException extends RuntimeException, so it must be caught first; in
            // the reverse order the compiler would reject this clause as unreachable.
            throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
        } catch (RuntimeException e) {
            // Any other runtime failure becomes inconsistent-value, such as the
            // NullPointerException from a varbind whose getValue returns null.
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }

        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    /**
     * Converts the value the same way check_set does and forwards it without any type test of its
     * own. Ids outside 2 to 9 give not-writable.
     */
    public void set(long id, SnmpVarBind val) throws SnmpReqRespException {
        switch ((int) id) {
            case 2:
                snmpTargetAddrEntry.setSnmpTargetAddrTDomain(val.getValue().toLongArray());
                return;
            case 3:
                snmpTargetAddrEntry.setSnmpTargetAddrTAddress(val.getValue().toByteArray());
                return;
            case 4:
                snmpTargetAddrEntry.setSnmpTargetAddrTimeout(val.getValue().intValue());
                return;
            case 5:
                snmpTargetAddrEntry.setSnmpTargetAddrRetryCount(val.getValue().intValue());
                return;
            case 6:
                snmpTargetAddrEntry.setSnmpTargetAddrTagList(val.getValue().toByteArray());
                return;
            case 7:
                snmpTargetAddrEntry.setSnmpTargetAddrParams(val.getValue().toByteArray());
                return;
            case 8:
                // A new EnumStorageType is built on each call, and the entry keeps that object as
                // its new storage type.
                snmpTargetAddrEntry.setSnmpTargetAddrStorageType(new EnumStorageType(val.getValue().intValue()));
                return;
            case 9:
                snmpTargetAddrEntry.setSnmpTargetAddrRowStatus(new EnumRowStatus(val.getValue().intValue()));
                return;
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    /**
     * The converted value is still built and passed, but the entry's undo methods for columns 2 to
     * 8 ignore it and restore the value saved by the last set. Row status goes to the inherited
     * row logic.
     */
    public void undo_set(long id, SnmpVarBind val) throws SnmpReqRespException {
        switch ((int) id) {
            case 2:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrTDomain(val.getValue().toLongArray());
                return;
            case 3:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrTAddress(val.getValue().toByteArray());
                return;
            case 4:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrTimeout(val.getValue().intValue());
                return;
            case 5:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrRetryCount(val.getValue().intValue());
                return;
            case 6:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrTagList(val.getValue().toByteArray());
                return;
            case 7:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrParams(val.getValue().toByteArray());
                return;
            case 8:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrStorageType(new EnumStorageType(val.getValue().intValue()));
                return;
            case 9:
                snmpTargetAddrEntry.undo_setSnmpTargetAddrRowStatus(new EnumRowStatus(val.getValue().intValue()));
                return;
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

    }

    /**
     * For columns 3, 6 and 7 this drops the entry's saved previous value, so an undo_set after it
     * would set that column to null.
     */
    public void cleanup_set(long id, SnmpVarBind val) throws SnmpReqRespException {
        switch ((int) id) {
            case 2:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrTDomain(val.getValue().toLongArray());
                return;
            case 3:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrTAddress(val.getValue().toByteArray());
                return;
            case 4:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrTimeout(val.getValue().intValue());
                return;
            case 5:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrRetryCount(val.getValue().intValue());
                return;
            case 6:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrTagList(val.getValue().toByteArray());
                return;
            case 7:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrParams(val.getValue().toByteArray());
                return;
            case 8:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrStorageType(new EnumStorageType(val.getValue().intValue()));
                return;
            case 9:
                snmpTargetAddrEntry.cleanup_setSnmpTargetAddrRowStatus(new EnumRowStatus(val.getValue().intValue()));
                return;
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

    }

    /**
     * Mirrors getIndex, which puts only the name into the index. It reads a sub-component spanning
     * the index's full length and uses its bytes as the name. The new entry starts with the
     * constructor defaults, so its transport domain is null until set. Any failure, including a
     * malformed index, becomes an IllegalArgumentException whose message includes the cause.
     */
    public static SnmpMibTableRowInfo createRow(SnmpOID index) {
        try {
            SnmpOID subOID = new SnmpOID(index);
            byte[] snmpTargetAddrName = subOID.getNextIndexSubComponent(subOID.getLength()).toByteArray();
            SnmpTargetAddrEntry snmpTargetAddrEntry = new SnmpTargetAddrEntry(snmpTargetAddrName);
            return new SnmpTargetAddrEntryInfo(snmpTargetAddrEntry);
        } catch (Exception e) {

            throw new IllegalArgumentException("Invalid Index " + e);
        }
    }
}
