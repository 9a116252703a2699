/*
 * Holds one row of a notification filter table. The profile name and subtree identify the row, and
 * the mask, filter type and storage type can be written, while SnmpRCDMibTableRow keeps the row
 * status. Each writable column goes through a check_set, set, undo_set, cleanup_set cycle. set
 * saves the current value in an undo_ field before replacing it, and undo_set puts that saved
 * value back. checkState rejects the row with INCONSISTENT_VALUE_ERROR while any column is null.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpNotifyFilterEntry extends SnmpRCDMibTableRow
        implements Serializable {

    //######################################
    //## Members

    protected byte[] snmpNotifyFilterProfileName ;

    /**
     * Starts null, but the constructor always assigns it; if the constructor was given null,
     * checkState rejects the row.
     */
    protected long[] snmpNotifyFilterSubtree = null;

    /**
     * A bit mask associated with the tree of this
     * table index.
     */
    protected byte[] snmpNotifyFilterMask = "".getBytes();

    /**
     * Mask value from before the last setSnmpNotifyFilterMask; undo_setSnmpNotifyFilterMask
     * restores it and cleanup_setSnmpNotifyFilterMask clears it to null.
     */
    protected byte[] undo_snmpNotifyFilterMask = "".getBytes();

    /**
     * This variable indicates if the selected variables
     * have to be included in or excluded from the list
     * of variables for which values are placed in the
     * snmpTrapVarBindList in snmpv2-trap.
     */
    protected EnumSnmpNotifyFilterType snmpNotifyFilterType = new EnumSnmpNotifyFilterType(EnumSnmpNotifyFilterType.INCLUDED);

    /**
     * Previous filter type saved by setSnmpNotifyFilterType for undo; cleanup leaves it in place.
     */
    protected EnumSnmpNotifyFilterType undo_snmpNotifyFilterType = new EnumSnmpNotifyFilterType(EnumSnmpNotifyFilterType.INCLUDED);

    /**
     * This variable indicates the storage type for this
     * object. Conceptual rows having the value
     * 'permanent' need not allow write-access to any
     * columnar objects in the row.
     */
    protected EnumStorageType snmpNotifyFilterStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);

    protected EnumStorageType undo_snmpNotifyFilterStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);





    /**
     * Stores both index arrays by reference without copying, so a caller that later changes those
     * arrays changes this row's values too; neither has a setter here.
     */
    public SnmpNotifyFilterEntry(byte[] snmpNotifyFilterProfileName,            long[] snmpNotifyFilterSubtree) {
        this.snmpNotifyFilterProfileName = snmpNotifyFilterProfileName;
        this.snmpNotifyFilterSubtree = snmpNotifyFilterSubtree;
    }
    //######################################
    //## Access methods to member variables
    public byte[] getSnmpNotifyFilterProfileName(){
        return snmpNotifyFilterProfileName;
    }

      public long[] getSnmpNotifyFilterSubtree(){
        return snmpNotifyFilterSubtree;
    }

      public byte[] getSnmpNotifyFilterMask(){
        return snmpNotifyFilterMask;
    }

    public void check_setSnmpNotifyFilterMask(
            byte[] arg)
            throws SnmpReqRespException {
    }

    public void setSnmpNotifyFilterMask(byte[] arg)
            throws SnmpReqRespException {
        // Saves the old reference before replacing it; the new value is built as a fresh array, so
        // the caller can reuse its own array afterwards without affecting this row.
        undo_snmpNotifyFilterMask = snmpNotifyFilterMask;

        if (arg!=null) {
            snmpNotifyFilterMask = new byte[arg.length];
            for (int i=0;i<arg.length;i++) {
                snmpNotifyFilterMask[i] = arg[i];
            }
        }
        else {
            // A null argument leaves the mask null, which checkState then rejects.
            snmpNotifyFilterMask =null;
        }
    }

    public void undo_setSnmpNotifyFilterMask(byte[] arg)
            throws SnmpReqRespException {
        // Restores the saved value; the argument is not read.
        snmpNotifyFilterMask =undo_snmpNotifyFilterMask;
    }

    public void cleanup_setSnmpNotifyFilterMask(byte[] arg)
            throws SnmpReqRespException {
        // Drops the saved previous mask, so this step belongs at the end of the cycle, after any
        // undo.
        undo_snmpNotifyFilterMask = null;
    }

    public EnumSnmpNotifyFilterType getSnmpNotifyFilterType()            {
        return snmpNotifyFilterType;
    }

    public void check_setSnmpNotifyFilterType(
            EnumSnmpNotifyFilterType arg)
            throws SnmpReqRespException {
    }

    public void setSnmpNotifyFilterType(EnumSnmpNotifyFilterType arg)
            throws SnmpReqRespException {
        // Unlike the mask, the enum object is stored by reference, not copied.
        undo_snmpNotifyFilterType = snmpNotifyFilterType;
        snmpNotifyFilterType = arg;
    }

    public void undo_setSnmpNotifyFilterType(EnumSnmpNotifyFilterType arg)
            throws SnmpReqRespException {
        snmpNotifyFilterType = undo_snmpNotifyFilterType;
    }

    public void cleanup_setSnmpNotifyFilterType(EnumSnmpNotifyFilterType arg)
            throws SnmpReqRespException {
    }

    public EnumStorageType getSnmpNotifyFilterStorageType()            {
        return snmpNotifyFilterStorageType;
    }

    public void check_setSnmpNotifyFilterStorageType(
            EnumStorageType arg)
            throws SnmpReqRespException {
    }

    public void setSnmpNotifyFilterStorageType(EnumStorageType arg)
            throws SnmpReqRespException {
        undo_snmpNotifyFilterStorageType = snmpNotifyFilterStorageType;
        snmpNotifyFilterStorageType = arg;
    }

    public void undo_setSnmpNotifyFilterStorageType(EnumStorageType arg)
            throws SnmpReqRespException {
        snmpNotifyFilterStorageType = undo_snmpNotifyFilterStorageType;
    }

    public void cleanup_setSnmpNotifyFilterStorageType(EnumStorageType arg)
            throws SnmpReqRespException {
    }

  
    /**
     * Row status lives in the superclass; these five methods only give the generic row-status
     * cycle this column's name.
     */
    public EnumRowStatus getSnmpNotifyFilterRowStatus() {
        return super.getRowStatus();
    }

    public void check_setSnmpNotifyFilterRowStatus(
            EnumRowStatus arg) throws SnmpReqRespException {
        super.check_setRowStatus(arg);
    }

    public void setSnmpNotifyFilterRowStatus(EnumRowStatus arg)
            throws SnmpReqRespException {
        super.setRowStatus(arg);
    }

    public void undo_setSnmpNotifyFilterRowStatus(EnumRowStatus arg)
            throws SnmpReqRespException {
        super.undo_setRowStatus(arg);
    }

    public void cleanup_setSnmpNotifyFilterRowStatus(EnumRowStatus arg)
            throws SnmpReqRespException {
        super.cleanup_setRowStatus(arg);
    }

    /**
     * Checks the subtree, mask, type, storage type and profile name in that order and stops at the
     * first null. Every failure raises the same INCONSISTENT_VALUE_ERROR, so the caller cannot
     * tell which column was missing.
     */
    public void checkState()throws SnmpReqRespException {
		if (getSnmpNotifyFilterSubtree() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getSnmpNotifyFilterMask() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getSnmpNotifyFilterType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getSnmpNotifyFilterStorageType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getSnmpNotifyFilterProfileName() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
    }
}
