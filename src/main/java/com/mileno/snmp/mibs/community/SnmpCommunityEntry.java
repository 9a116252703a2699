/*
 * One row of the community table, keyed by a byte-array index, with a current field and an undo
 * field for each writable column. Each byte-array setter saves the old reference in the undo field
 * and stores its own copy of the new value. Undo puts the saved reference back, and cleanup clears
 * it, so undo restores the prior value only between a set and its cleanup. Only the row-status
 * check validates anything, by handing off to the base class. checkState rejects a row with any
 * null column.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpCommunityEntry extends SnmpRCDMibTableRow implements Serializable {

    /**
     * The index is set only by the constructor and has no undo field, so it cannot change through
     * the set protocol.
     */
    protected byte[] snmpCommunityIndex = new byte[0];
    protected byte[] snmpCommunityName = new byte[0];
    /**
     * Holds the value from before the latest set until cleanup clears it.
     */
    protected byte[] undo_snmpCommunityName = new byte[0];
    protected byte[] snmpCommunitySecurityName = new byte[0];
    protected byte[] undo_snmpCommunitySecurityName = new byte[0];
    protected byte[] snmpCommunityContextEngineID = new byte[0];
    protected byte[] undo_snmpCommunityContextEngineID = new byte[0];
    protected byte[] snmpCommunityContextName = "".getBytes();
    protected byte[] undo_snmpCommunityContextName = "".getBytes();
    protected byte[] snmpCommunityTransportTag = "".getBytes();
    protected byte[] undo_snmpCommunityTransportTag = "".getBytes();
    /**
     * Both fields start as OTHER through the no-argument constructor, so a new row already has a
     * storage type.
     */
    protected EnumStorageType snmpCommunityStorageType = new EnumStorageType();
    protected EnumStorageType undo_snmpCommunityStorageType = new EnumStorageType();

    /**
     * The caller's array is stored as is, not copied, so later changes to it show in the row's
     * index. A null index is accepted here but fails checkState.
     */
    public SnmpCommunityEntry(byte[] _snmpCommunityIndex) {
        snmpCommunityIndex = _snmpCommunityIndex;
    }

    public byte[] getSnmpCommunityIndex() {
        return snmpCommunityIndex;
    }

    public byte[] getSnmpCommunityName() {
        return snmpCommunityName;
    }

    /**
     * No validation happens here, so any value, null included, reaches the setter.
     */
    public void check_setSnmpCommunityName(byte[] snmpCommunityName1) throws
            SnmpReqRespException {
    }

    /**
     * The old reference is saved before anything changes, so undo can put it back. The new value
     * is copied element by element, so later edits to the caller's array do not reach the row.
     * Example: setting {1, 2} over an empty name saves the empty array, and undo brings it back. A
     * null value is stored as null, and checkState then rejects the row.
     */
    public void setSnmpCommunityName(byte[] snmpCommunityName1) throws
            SnmpReqRespException {
        undo_snmpCommunityName = snmpCommunityName;
        if (snmpCommunityName1 != null) {
            snmpCommunityName = new byte[snmpCommunityName1.length];
            for (int i = 0; i < snmpCommunityName1.length; i++) {
                snmpCommunityName[i] = snmpCommunityName1[i];
            }
        } else {
            snmpCommunityName = null;
        }
    }

    /**
     * The argument is ignored; the column takes whatever the undo field holds, which is null once
     * cleanup has run.
     */
    public void undo_setSnmpCommunityName(byte[] snmpCommunityName1) throws
            SnmpReqRespException {
        snmpCommunityName = undo_snmpCommunityName;
    }

    /**
     * Drops the saved previous value; the argument is ignored.
     */
    public void cleanup_setSnmpCommunityName(byte[] snmpCommunityName1) throws
            SnmpReqRespException {
        undo_snmpCommunityName = null;
    }

    public byte[] getSnmpCommunitySecurityName() {
        return snmpCommunitySecurityName;
    }

    public void check_setSnmpCommunitySecurityName(
            byte[] snmpCommunitySecurityName1) throws SnmpReqRespException {
    }

    /**
     * Same save-then-copy steps as the community name setter, with null stored as null.
     */
    public void setSnmpCommunitySecurityName(byte[] snmpCommunitySecurityName1) throws
            SnmpReqRespException {
        undo_snmpCommunitySecurityName = snmpCommunitySecurityName;
        if (snmpCommunitySecurityName1 != null) {
            snmpCommunitySecurityName = new byte[snmpCommunitySecurityName1.
                                         length];
            for (int i = 0; i < snmpCommunitySecurityName1.length; i++) {
                snmpCommunitySecurityName[i] = snmpCommunitySecurityName1[i];
            }
        } else {
            snmpCommunitySecurityName = null;
        }
    }

    public void undo_setSnmpCommunitySecurityName(byte[] snmpCommunitySecurityName1) throws
            SnmpReqRespException {
        snmpCommunitySecurityName = undo_snmpCommunitySecurityName;
    }

    public void cleanup_setSnmpCommunitySecurityName(byte[] snmpCommunitySecurityName1) throws
            SnmpReqRespException {
        undo_snmpCommunitySecurityName = null;
    }

    public byte[] getSnmpCommunityContextEngineID() {
        return snmpCommunityContextEngineID;
    }

    public void check_setSnmpCommunityContextEngineID(
            byte[] snmpCommunityContextEngineID1) throws SnmpReqRespException {
    }

    /**
     * Same save-then-copy steps; a null engine ID is kept and later fails checkState.
     */
    public void setSnmpCommunityContextEngineID(byte[] snmpCommunityContextEngineID1) throws
            SnmpReqRespException {
        undo_snmpCommunityContextEngineID = snmpCommunityContextEngineID;
        if (snmpCommunityContextEngineID1 != null) {
            snmpCommunityContextEngineID = new byte[snmpCommunityContextEngineID1.
                                           length];
            for (int i = 0; i < snmpCommunityContextEngineID1.length; i++) {
                snmpCommunityContextEngineID[i] = snmpCommunityContextEngineID1[i];
            }
        } else {
            snmpCommunityContextEngineID = null;
        }
    }

    public void undo_setSnmpCommunityContextEngineID(byte[] snmpCommunityContextEngineID1) throws
            SnmpReqRespException {
        snmpCommunityContextEngineID = undo_snmpCommunityContextEngineID;
    }

    public void cleanup_setSnmpCommunityContextEngineID(byte[] snmpCommunityContextEngineID1) throws
            SnmpReqRespException {
        undo_snmpCommunityContextEngineID = null;
    }

    public byte[] getSnmpCommunityContextName() {
        return snmpCommunityContextName;
    }

    public void check_setSnmpCommunityContextName(
            byte[] snmpCommunityContextName1) throws SnmpReqRespException {
    }

    /**
     * Same save-then-copy steps as the other byte-array columns.
     */
    public void setSnmpCommunityContextName(byte[] snmpCommunityContextName1) throws
            SnmpReqRespException {
        undo_snmpCommunityContextName = snmpCommunityContextName;
        if (snmpCommunityContextName1 != null) {
            snmpCommunityContextName = new byte[snmpCommunityContextName1.length];
            for (int i = 0; i < snmpCommunityContextName1.length; i++) {
                snmpCommunityContextName[i] = snmpCommunityContextName1[i];
            }
        } else {
            snmpCommunityContextName = null;
        }
    }

    public void undo_setSnmpCommunityContextName(byte[] snmpCommunityContextName1) throws
            SnmpReqRespException {
        snmpCommunityContextName = undo_snmpCommunityContextName;
    }

    public void cleanup_setSnmpCommunityContextName(byte[] snmpCommunityContextName1) throws
            SnmpReqRespException {
        undo_snmpCommunityContextName = null;
    }

    public byte[] getSnmpCommunityTransportTag() {
        return snmpCommunityTransportTag;
    }

    public void check_setSnmpCommunityTransportTag(
            byte[] snmpCommunityTransportTag1) throws SnmpReqRespException {
    }

    /**
     * Same save-then-copy steps; the stored tag is the row's own copy.
     */
    public void setSnmpCommunityTransportTag(byte[] snmpCommunityTransportTag1) throws
            SnmpReqRespException {
        undo_snmpCommunityTransportTag = snmpCommunityTransportTag;
        if (snmpCommunityTransportTag1 != null) {
            snmpCommunityTransportTag = new byte[snmpCommunityTransportTag1.
                                        length];
            for (int i = 0; i < snmpCommunityTransportTag1.length; i++) {
                snmpCommunityTransportTag[i] = snmpCommunityTransportTag1[i];
            }
        } else {
            snmpCommunityTransportTag = null;
        }
    }

    public void undo_setSnmpCommunityTransportTag(byte[] snmpCommunityTransportTag1) throws
            SnmpReqRespException {
        snmpCommunityTransportTag = undo_snmpCommunityTransportTag;
    }

    public void cleanup_setSnmpCommunityTransportTag(byte[] snmpCommunityTransportTag1) throws
            SnmpReqRespException {
        undo_snmpCommunityTransportTag = null;
    }

    public EnumStorageType getSnmpCommunityStorageType() {
        return snmpCommunityStorageType;
    }

    public void check_setSnmpCommunityStorageType(
            EnumStorageType snmpCommunityStorageType1) throws
            SnmpReqRespException {
    }

    /**
     * Unlike the byte-array columns, the storage type is kept by reference, not copied, and null
     * is accepted.
     */
    public void setSnmpCommunityStorageType(EnumStorageType snmpCommunityStorageType1) throws
            SnmpReqRespException {
        undo_snmpCommunityStorageType = snmpCommunityStorageType;
        snmpCommunityStorageType = snmpCommunityStorageType1;
    }

    public void undo_setSnmpCommunityStorageType(EnumStorageType snmpCommunityStorageType1) throws
            SnmpReqRespException {
        snmpCommunityStorageType = undo_snmpCommunityStorageType;
    }

    /**
     * Unlike the byte-array columns, cleanup leaves the saved storage type in place, so a later
     * undo still restores it.
     */
    public void cleanup_setSnmpCommunityStorageType(EnumStorageType snmpCommunityStorageType1) throws
            SnmpReqRespException {
    }

    /**
     * The row status is kept by the base class; these methods only expose it under the column's
     * name.
     */
    public EnumRowStatus getSnmpCommunityStatus() {
        return this.getRowStatus();
    }

    /**
     * The only check in this row that validates, by handing the value to the base row-status
     * check.
     */
    public void check_setSnmpCommunityStatus(EnumRowStatus snmpCommunityStatus1) throws
            SnmpReqRespException {
        super.check_setRowStatus(snmpCommunityStatus1);
    }

    public void setSnmpCommunityStatus(EnumRowStatus snmpCommunityStatus1) throws
            SnmpReqRespException {
        super.setRowStatus(snmpCommunityStatus1);
    }

    public void undo_setSnmpCommunityStatus(EnumRowStatus snmpCommunityStatus1) throws
            SnmpReqRespException {
        super.undo_setRowStatus(snmpCommunityStatus1);
    }

    public void cleanup_setSnmpCommunityStatus(EnumRowStatus snmpCommunityStatus1) throws
            SnmpReqRespException {
        super.cleanup_setRowStatus(snmpCommunityStatus1);
    }

    // 12 is the SNMP inconsistentValue error status
    public void checkState() throws SnmpReqRespException {
        // Columns are checked in order and the first null one throws. A row built with a non-null
        // index and never written passes, because every other column starts as an empty array or
        // OTHER. A null column can only come from a null constructor argument or a setter given
        // null.
        if (getSnmpCommunityIndex() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpCommunityName() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpCommunitySecurityName() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpCommunityContextEngineID() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpCommunityContextName() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpCommunityTransportTag() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpCommunityStorageType() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
    }
}
