/*
 * Models one row of the target-address table as plain fields, pairing each writable column with an
 * undo_ field that holds its value from before the latest set. Every column has get, check_set,
 * set, undo_set and cleanup_set methods. Together these let an update be checked, applied, rolled
 * back one step and have its saved value released. Row status is forwarded to the inherited row
 * logic. checkState throws an inconsistent-value error while any object or array column is null.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpTargetAddrEntry extends SnmpRCDMibTableRow implements Serializable {

    /**
     * The name has no setter here, so it stays as the constructor stored it.
     */
    protected byte[] snmpTargetAddrName;
    protected long[] snmpTargetAddrTDomain;
    /**
     * Each undo_ field holds the reference the column had before its most recent set, and the
     * matching undo_ method copies it back.
     */
    protected long[] undo_snmpTargetAddrTDomain;
    protected byte[] snmpTargetAddrTAddress;
    protected byte[] undo_snmpTargetAddrTAddress;
    protected int snmpTargetAddrTimeout;
    protected int undo_snmpTargetAddrTimeout;
    protected int snmpTargetAddrRetryCount;
    protected int undo_snmpTargetAddrRetryCount;
    protected byte[] snmpTargetAddrTagList;
    protected byte[] undo_snmpTargetAddrTagList;
    protected byte[] snmpTargetAddrParams;
    protected byte[] undo_snmpTargetAddrParams;
    protected EnumStorageType snmpTargetAddrStorageType;
    protected EnumStorageType undo_snmpTargetAddrStorageType;

    /**
     * Every column except the transport domain gets a default: timeout 1500, retry count 3, empty
     * byte arrays and nonVolatile storage. Because the domain starts null, a new row fails
     * checkState until setSnmpTargetAddrTDomain stores a non-null value.
     */
    public SnmpTargetAddrEntry(byte[] name) {
        snmpTargetAddrName = new byte[0];
        snmpTargetAddrTDomain = null;
        snmpTargetAddrTAddress = new byte[0];
        undo_snmpTargetAddrTAddress = new byte[0];
        snmpTargetAddrTimeout = 1500;
        undo_snmpTargetAddrTimeout = 1500;
        snmpTargetAddrRetryCount = 3;
        undo_snmpTargetAddrRetryCount = 3;
        snmpTargetAddrTagList = "".getBytes();
        undo_snmpTargetAddrTagList = "".getBytes();
        snmpTargetAddrParams = new byte[0];
        undo_snmpTargetAddrParams = new byte[0];
        snmpTargetAddrStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
        undo_snmpTargetAddrStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
        // The name argument is assigned as given, and a null name makes checkState fail.
        snmpTargetAddrName = name;

    }

    public byte[] getSnmpTargetAddrName() {
        return snmpTargetAddrName;
    }

    public long[] getSnmpTargetAddrTDomain() {
        return snmpTargetAddrTDomain;
    }

    public void check_setSnmpTargetAddrTDomain(long[] val) throws SnmpReqRespException {
        // validate new value
    }

    /**
     * Saves the current reference for undo, then stores an element-by-element copy, so later
     * changes to the caller's array do not reach the row. A null value clears the column, which
     * checkState then rejects.
     */
    public void setSnmpTargetAddrTDomain(long[] val) throws SnmpReqRespException {
        undo_snmpTargetAddrTDomain = snmpTargetAddrTDomain;
        if (val != null) {
            snmpTargetAddrTDomain = new long[val.length];
            for (int i = 0; i < val.length; i++) {
                snmpTargetAddrTDomain[i] = val[i];
            }
        } else {
            snmpTargetAddrTDomain = null;
        }
    }

    /**
     * Restores the saved value and ignores its argument. A second set before undo overwrites the
     * saved value, so only one step can be reverted.
     */
    public void undo_setSnmpTargetAddrTDomain(long[] val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrTDomain = undo_snmpTargetAddrTDomain;
    }

    public void cleanup_setSnmpTargetAddrTDomain(long[] val) throws SnmpReqRespException {
        // release all temporary resources allocated
    }

    public byte[] getSnmpTargetAddrTAddress() {
        return snmpTargetAddrTAddress;
    }

    public void check_setSnmpTargetAddrTAddress(byte[] val) throws SnmpReqRespException {
        // validate new value
    }

    /**
     * Copies the bytes the same way as the transport-domain setter. A zero-length input gives an
     * empty address, which checkState accepts, while null does not.
     */
    public void setSnmpTargetAddrTAddress(byte[] val) throws SnmpReqRespException {
        undo_snmpTargetAddrTAddress = snmpTargetAddrTAddress;
        if (val != null) {
            snmpTargetAddrTAddress = new byte[val.length];
            for (int i = 0; i < val.length; i++) {
                snmpTargetAddrTAddress[i] = val[i];
            }
        } else {
            snmpTargetAddrTAddress = null;
        }
    }

    public void undo_setSnmpTargetAddrTAddress(byte[] val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrTAddress = undo_snmpTargetAddrTAddress;
    }

    /**
     * Drops the saved previous address, so an undo after this call sets the address to null.
     */
    public void cleanup_setSnmpTargetAddrTAddress(byte[] val) throws SnmpReqRespException {
        // release all temporary resources allocated
        undo_snmpTargetAddrTAddress = null;
    }

    public int getSnmpTargetAddrTimeout() {
        return snmpTargetAddrTimeout;
    }

    public void check_setSnmpTargetAddrTimeout(int val) throws SnmpReqRespException {
        // validate new value
    }

    /**
     * For this int column the old value is saved and the new one assigned directly.
     */
    public void setSnmpTargetAddrTimeout(int val) throws SnmpReqRespException {
        undo_snmpTargetAddrTimeout = snmpTargetAddrTimeout;
        snmpTargetAddrTimeout = val;
    }

    public void undo_setSnmpTargetAddrTimeout(int val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrTimeout = undo_snmpTargetAddrTimeout;
    }

    public void cleanup_setSnmpTargetAddrTimeout(int val) throws SnmpReqRespException {
        // release all temporary resources allocated
    }

    public int getSnmpTargetAddrRetryCount() {
        return snmpTargetAddrRetryCount;
    }

    public void check_setSnmpTargetAddrRetryCount(int val) throws SnmpReqRespException {
        // validate new value
    }

    public void setSnmpTargetAddrRetryCount(int val) throws SnmpReqRespException {
        undo_snmpTargetAddrRetryCount = snmpTargetAddrRetryCount;
        snmpTargetAddrRetryCount = val;
    }

    /**
     * Reverts only the last set. For example, setting 5 and then 7 saves 5, so undo restores 5,
     * not the default 3.
     */
    public void undo_setSnmpTargetAddrRetryCount(int val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrRetryCount = undo_snmpTargetAddrRetryCount;
    }

    public void cleanup_setSnmpTargetAddrRetryCount(int val) throws SnmpReqRespException {
        // release all temporary resources allocated
    }

    public byte[] getSnmpTargetAddrTagList() {
        return snmpTargetAddrTagList;
    }

    public void check_setSnmpTargetAddrTagList(byte[] val) throws SnmpReqRespException {
        // validate new value
    }

    /**
     * Copies like the other byte-array setters. Before any set the list is the empty array from
     * "".getBytes().
     */
    public void setSnmpTargetAddrTagList(byte[] val) throws SnmpReqRespException {
        undo_snmpTargetAddrTagList = snmpTargetAddrTagList;
        if (val != null) {
            snmpTargetAddrTagList = new byte[val.length];
            for (int i = 0; i < val.length; i++) {
                snmpTargetAddrTagList[i] = val[i];
            }
        } else {
            snmpTargetAddrTagList = null;
        }
    }

    public void undo_setSnmpTargetAddrTagList(byte[] val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrTagList = undo_snmpTargetAddrTagList;
    }

    /**
     * Releases the saved tag list, so an undo after this call would leave the column null and
     * checkState would fail.
     */
    public void cleanup_setSnmpTargetAddrTagList(byte[] val) throws SnmpReqRespException {
        // release all temporary resources allocated
        undo_snmpTargetAddrTagList = null;
    }

    public byte[] getSnmpTargetAddrParams() {
        return snmpTargetAddrParams;
    }

    public void check_setSnmpTargetAddrParams(byte[] val) throws SnmpReqRespException {
        // validate new value
    }

    /**
     * Same save-then-copy sequence as the other byte-array columns, with null clearing the column.
     */
    public void setSnmpTargetAddrParams(byte[] val) throws SnmpReqRespException {
        undo_snmpTargetAddrParams = snmpTargetAddrParams;
        if (val != null) {
            snmpTargetAddrParams = new byte[val.length];
            for (int i = 0; i < val.length; i++) {
                snmpTargetAddrParams[i] = val[i];
            }
        } else {
            snmpTargetAddrParams = null;
        }
    }

    public void undo_setSnmpTargetAddrParams(byte[] val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrParams = undo_snmpTargetAddrParams;
    }

    /**
     * After this call, an undo would set the params column to null.
     */
    public void cleanup_setSnmpTargetAddrParams(byte[] val) throws SnmpReqRespException {
        // release all temporary resources allocated
        undo_snmpTargetAddrParams = null;
    }

    public EnumStorageType getSnmpTargetAddrStorageType() {
        return snmpTargetAddrStorageType;
    }

    public void check_setSnmpTargetAddrStorageType(EnumStorageType val) throws SnmpReqRespException {
        // validate new value
    }

    /**
     * Stores the given EnumStorageType reference without copying and moves the previous instance
     * to undo. A null value makes checkState fail.
     */
    public void setSnmpTargetAddrStorageType(EnumStorageType val) throws SnmpReqRespException {
        undo_snmpTargetAddrStorageType = snmpTargetAddrStorageType;
        snmpTargetAddrStorageType = val;
    }

    /**
     * For a row never set before, the reference restored here is the nonVolatile instance built in
     * the constructor.
     */
    public void undo_setSnmpTargetAddrStorageType(EnumStorageType val) throws SnmpReqRespException {
        // revert new value
        snmpTargetAddrStorageType = undo_snmpTargetAddrStorageType;
    }

    public void cleanup_setSnmpTargetAddrStorageType(EnumStorageType val) throws SnmpReqRespException {
        // release all temporary resources allocated
    }

    /**
     * Row status lives in the inherited row state; these five methods only forward to the matching
     * RowStatus methods of SnmpRCDMibTableRow.
     */
    public EnumRowStatus getSnmpTargetAddrRowStatus() {
        return super.getRowStatus();
    }

    public void check_setSnmpTargetAddrRowStatus(EnumRowStatus val) throws SnmpReqRespException {
        super.check_setRowStatus(val);
    }

    public void setSnmpTargetAddrRowStatus(EnumRowStatus val) throws SnmpReqRespException {
        super.setRowStatus(val);
    }

    public void undo_setSnmpTargetAddrRowStatus(EnumRowStatus val) throws SnmpReqRespException {
        super.undo_setRowStatus(val);
    }

    public void cleanup_setSnmpTargetAddrRowStatus(EnumRowStatus val) throws SnmpReqRespException {
        super.cleanup_setRowStatus(val);
    }

    /**
     * Tests the object and array columns in order and throws on the first null; the two int
     * columns cannot be null and are not tested. For example, a row just built by the constructor
     * throws at the transport-domain test.
     */
    public void checkState() throws SnmpReqRespException {
        if (getSnmpTargetAddrName() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpTargetAddrTDomain() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpTargetAddrTAddress() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpTargetAddrTagList() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpTargetAddrParams() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        if (getSnmpTargetAddrStorageType() == null) {
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
    }
}
