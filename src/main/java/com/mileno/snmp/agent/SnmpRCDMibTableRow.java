/*
 * Keeps two row statuses per row and checks, applies, undoes and clears row status changes in four
 * steps. rs is the status a manager reads, and internal_rs is the last value passed to
 * setRowStatus, including createAndGo (4), createAndWait (5) or destroy (6), which the table info
 * reads in cleanup_set to add or delete the row. The undo fields hold the previous pair from the
 * last setRowStatus until undo or cleanup. Subclasses supply checkState, which throws when the
 * row's columns are not complete enough to go active.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpReqRespException;

/**
 * An implementation of the MibTableRow that comes with RowStatus support.
 * Users would typically extend this class to get functional
 * properties related to RowStatus support.
 * Implement 'createRow' in the table info if rows should be
 * creatable through set requests.
 */
public abstract class SnmpRCDMibTableRow implements com.mileno.snmp.agent.SnmpMibTableRow {
	EnumRowStatus rs 				= new EnumRowStatus(EnumRowStatus.UNKNOWN);
	EnumRowStatus undo_rs 			= null;
	EnumRowStatus internal_rs 		= new EnumRowStatus(EnumRowStatus.UNKNOWN);
	EnumRowStatus undo_internal_rs 	= null;
    public abstract void checkState() throws SnmpReqRespException;

    protected SnmpRCDMibTableRow() {
    }

 	/**
 	 * Only active, notInService and notReady are reported as stored; any other value, such as the
 	 * UNKNOWN status of a new row, reads as a fresh notReady.
 	 */
 	public EnumRowStatus getRowStatus() {
		switch(this.rs.intValue()) {
			case EnumRowStatus.ACTIVE:
			case EnumRowStatus.NOTINSERVICE:
			case EnumRowStatus.NOTREADY:
				return this.rs;
			default:
				return new EnumRowStatus(EnumRowStatus.NOTREADY);
		}
	}

	public void setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		// The previous pair is saved before the switch, so undo_setRowStatus restores it even when
		// this call throws part way.
		this.undo_rs = this.rs;
		this.undo_internal_rs = this.internal_rs;

		switch(value.intValue()) {
			case EnumRowStatus.ACTIVE:
				// A row created with createAndWait must pass checkState before it goes active; if
				// checkState throws, rs and internal_rs are left unchanged.
				if (this.internal_rs.intValue() == EnumRowStatus.CREATEANDWAIT) {
					checkState();
				}
				this.rs = value;
				break;

			case EnumRowStatus.NOTINSERVICE:
			case EnumRowStatus.NOTREADY:
				this.rs = value;
				break;

			// createAndGo makes the row active at once, while internal_rs keeps 4, so the table
			// can still run checkState on it before adding it.
			case EnumRowStatus.CREATEANDGO:
				this.rs = new EnumRowStatus(EnumRowStatus.ACTIVE);
				break;

			case EnumRowStatus.CREATEANDWAIT:
			case EnumRowStatus.DESTROY:
				this.rs = new EnumRowStatus(EnumRowStatus.NOTREADY);
				break;

			default:
				throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}
		// Reached only when the switch did not throw, so internal_rs records the value as
		// requested, for example 4 while rs reads active.
		this.internal_rs = new EnumRowStatus(value.intValue());
	}

	public void check_setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		// The allowed next values depend on the current rs: a new row with UNKNOWN status accepts
		// only createAndGo, createAndWait or destroy, and an existing row accepts active,
		// notInService or destroy. For example, createAndGo on an active row gives
		// inconsistentValue.
		switch(this.rs.intValue()) {
			case EnumRowStatus.UNKNOWN:
				if (value.intValue() == EnumRowStatus.CREATEANDGO
				 || value.intValue() == EnumRowStatus.CREATEANDWAIT
				 || value.intValue() == EnumRowStatus.DESTROY) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			case EnumRowStatus.ACTIVE:
				if (value.intValue() == EnumRowStatus.ACTIVE
				 || value.intValue() == EnumRowStatus.NOTINSERVICE
				 || value.intValue() == EnumRowStatus.DESTROY) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			case EnumRowStatus.NOTINSERVICE:
				if (value.intValue() == EnumRowStatus.NOTINSERVICE
				 || value.intValue() == EnumRowStatus.ACTIVE
				 || value.intValue() == EnumRowStatus.DESTROY) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			case EnumRowStatus.NOTREADY:
				if (value.intValue() == EnumRowStatus.DESTROY
				 || value.intValue() == EnumRowStatus.ACTIVE
				 || value.intValue() == EnumRowStatus.NOTINSERVICE) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			default:
				throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}
	}

	/**
	 * Restores the pair saved by the last setRowStatus; the argument is not used.
	 */
	public void undo_setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		this.rs = this.undo_rs;
		this.internal_rs = this.undo_internal_rs;
	}

	public void cleanup_setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		this.undo_rs = null;
		this.undo_internal_rs = null;
	}

	/**
	 * Returns the field itself, UNKNOWN until the first successful setRowStatus.
	 */
	public EnumRowStatus getInternalRowStatus() {
		return this.internal_rs;
	}
}
