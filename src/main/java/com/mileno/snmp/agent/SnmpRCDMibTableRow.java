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
	/**
	 * rs is the status reported to managers. internal_rs keeps the last value written, including
	 * create and destroy values that rs never holds. 0 means no status has been set yet.
	 */
	EnumRowStatus rs 				= new EnumRowStatus(0);
	EnumRowStatus undo_rs 			= null;
	EnumRowStatus internal_rs 		= new EnumRowStatus(0);
	EnumRowStatus undo_internal_rs 	= null;
    public abstract void checkState() throws SnmpReqRespException;

    protected SnmpRCDMibTableRow() {
    }

 	/**
 	 * Only 1, 2 and 3 are reported. Any other stored value, such as the initial 0, reads as 3.
 	 */
 	public EnumRowStatus getRowStatus() {
		switch(this.rs.intValue()) {
			case 1:
			case 2:
			case 3:
				return this.rs;
			default:
				return new EnumRowStatus(3);
		}
	}

	/**
	 * The undo copies are taken before the switch, so they hold the prior values even when
	 * checkState or an invalid value throws.
	 */
	public void setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		this.undo_rs = this.rs;
		this.undo_internal_rs = this.internal_rs;

		switch(value.intValue()) {
			case 1:
				// Activating a row created with createAndWait (5) first runs checkState, which can
				// reject the change.
				if (this.internal_rs.intValue() == 5) {
					checkState();
				}
				this.rs = value;
				break;

			case 2:
			case 3:
				this.rs = value;
				break;

			case 4:
				this.rs = new EnumRowStatus(1);
				break;

			case 5:
			case 6:
				this.rs = new EnumRowStatus(3);
				break;

			default:
				throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}
		this.internal_rs = new EnumRowStatus(value.intValue());
	}

	/**
	 * Allowed moves: from no status (0), only 4, 5 or 6; from 1, 2 or 3, only 1, 2 or 6.
	 */
	public void check_setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		switch(this.rs.intValue()) {
			case 0:
				if (value.intValue() == 4
				 || value.intValue() == 5
				 || value.intValue() == 6) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			case 1:
				if (value.intValue() == 1
				 || value.intValue() == 2
				 || value.intValue() == 6) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			case 2:
				if (value.intValue() == 2
				 || value.intValue() == 1
				 || value.intValue() == 6) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			case 3:
				if (value.intValue() == 6
				 || value.intValue() == 1
				 || value.intValue() == 2) {
					break;
				}
				else {
					throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
				}

			default:
				throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}
	}

	public void undo_setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		this.rs = this.undo_rs;
		this.internal_rs = this.undo_internal_rs;
	}

	public void cleanup_setRowStatus(EnumRowStatus value) throws SnmpReqRespException {
		this.undo_rs = null;
		this.undo_internal_rs = null;
	}

	public EnumRowStatus getInternalRowStatus() {
		return this.internal_rs;
	}
}
