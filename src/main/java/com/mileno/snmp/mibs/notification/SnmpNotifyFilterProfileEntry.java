/*
 * Holds one row of a notification filter profile table. The row is keyed by a target-parameters
 * name given at construction, and it has a writable profile name and storage type, with
 * SnmpRCDMibTableRow keeping the row status. Writable columns use the same check, set, undo,
 * cleanup sequence: set saves the current value in an undo_ field, undo_set restores it, and
 * cleanup_set ends the cycle. checkState rejects the row while the profile name, storage type or
 * index name is null.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpNotifyFilterProfileEntry extends SnmpRCDMibTableRow
        implements Serializable {

    //######################################
    //## Members

    /**
     * Name of the filter profile used for this row.
     */
    protected byte[] snmpNotifyFilterProfileName = new byte[0];

    /**
     * Previous profile name saved by setSnmpNotifyFilterProfileName; undo restores it and cleanup
     * clears it to null.
     */
    protected byte[] undo_snmpNotifyFilterProfileName = new byte[0];

    /**
     * This variable indicates the storage type for this row.
     */
    protected EnumStorageType snmpNotifyFilterProfileStorType =
            new EnumStorageType(EnumStorageType.NONVOLATILE);

    /**
     * Previous storage type saved for undo; cleanup leaves it in place.
     */
    protected EnumStorageType undo_snmpNotifyFilterProfileStorType =
            new EnumStorageType(EnumStorageType.NONVOLATILE);

    //######################################
    //## Methods

    /**
     * Constructor to create a new entry.
     *
     * @param snmpTargetParamsName
     * The index of this row.
     */
    public SnmpNotifyFilterProfileEntry(byte[] snmpTargetParamsName) {
        // Keeps the caller's array by reference; it is the row's only index part and has no
        // setter.
        this.snmpTargetParamsName = snmpTargetParamsName;
    }

    //######################################
    //## Access methods to member variables

    protected byte[] snmpTargetParamsName;
    public byte[] getSnmpTargetParamsName(){
        return snmpTargetParamsName;
    }

    public byte[]
            getSnmpNotifyFilterProfileName() {
        return snmpNotifyFilterProfileName;
    }

    public void check_setSnmpNotifyFilterProfileName(
            byte[] arg) throws SnmpReqRespException {
    }

    public void setSnmpNotifyFilterProfileName(byte[] arg)
            throws SnmpReqRespException {
        // Saves the current name, then copies the incoming bytes into a new array so the caller
        // can reuse its buffer; a null argument stays null and later fails checkState.
        undo_snmpNotifyFilterProfileName = snmpNotifyFilterProfileName;
        if (arg!=null) {
            snmpNotifyFilterProfileName = new byte[arg.length];
            for (int i=0;i<arg.length;i++) {
                snmpNotifyFilterProfileName[i] = arg[i];
            }
        }
        else {
            snmpNotifyFilterProfileName =null;
        }
    }

    public void undo_setSnmpNotifyFilterProfileName(byte[] arg)
            throws SnmpReqRespException {
        // Puts back the saved name; the argument is not read.
        snmpNotifyFilterProfileName = undo_snmpNotifyFilterProfileName;
    }

    public void cleanup_setSnmpNotifyFilterProfileName(byte[] arg)
            throws SnmpReqRespException {
        // Drops the saved name, so this step belongs after any undo in the cycle.
        undo_snmpNotifyFilterProfileName = null;
    }

    public EnumStorageType getSnmpNotifyFilterProfileStorType() {
        return snmpNotifyFilterProfileStorType;
    }

    public void check_setSnmpNotifyFilterProfileStorType(
            EnumStorageType arg)
            throws SnmpReqRespException {
    }

    public void setSnmpNotifyFilterProfileStorType(
            EnumStorageType arg)
            throws SnmpReqRespException {
        undo_snmpNotifyFilterProfileStorType = snmpNotifyFilterProfileStorType;
        // The enum is stored by reference, unlike the name, which is copied.
        snmpNotifyFilterProfileStorType = arg;
    }

    public void undo_setSnmpNotifyFilterProfileStorType(
            EnumStorageType arg)
            throws SnmpReqRespException {
        snmpNotifyFilterProfileStorType =
                undo_snmpNotifyFilterProfileStorType;
    }

    public void cleanup_setSnmpNotifyFilterProfileStorType(
            EnumStorageType arg)
            throws SnmpReqRespException {
    }

    /**
     * Each row-status method forwards to the superclass unchanged.
     */
    public EnumRowStatus getSnmpNotifyFilterProfileRowStatus() {
        return super.getRowStatus();
    }

    public void check_setSnmpNotifyFilterProfileRowStatus(
            EnumRowStatus arg)
            throws SnmpReqRespException {
        super.check_setRowStatus(arg);
    }

    public void setSnmpNotifyFilterProfileRowStatus(
            EnumRowStatus arg)
            throws SnmpReqRespException {
        super.setRowStatus(arg);
    }

    public void undo_setSnmpNotifyFilterProfileRowStatus(EnumRowStatus arg) throws SnmpReqRespException {
        super.undo_setRowStatus(arg);
    }

    public void cleanup_setSnmpNotifyFilterProfileRowStatus(EnumRowStatus arg) throws SnmpReqRespException {
        super.cleanup_setRowStatus(arg);
    }

  
    /**
     * Stops at the first null, checking the name, storage type and index in that order, and each
     * failure gives INCONSISTENT_VALUE_ERROR. The profile name starts as a zero-length array, so
     * only setting it to null makes this fail.
     */
    public void checkState() throws SnmpReqRespException {
        if (getSnmpNotifyFilterProfileName()==null)
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        if (getSnmpNotifyFilterProfileStorType()==null)
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        if (getSnmpTargetParamsName()==null)
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
    }
}
