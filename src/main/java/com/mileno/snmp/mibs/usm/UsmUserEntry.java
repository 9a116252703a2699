package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

/**
 * One row of the user table, keyed by engine ID and user name. Each writable column goes through
 * check, set, undo and cleanup. Set keeps the replaced value in the matching undo_ field, and undo
 * puts it back.
 */
public class UsmUserEntry extends SnmpRCDMibTableRow implements Serializable {

	// usmUserEngineID
	protected byte[] usmUserEngineID = new byte[0];
	/**
	 * Engine ID and user name form the row index. They are only assigned in the constructor and
	 * have no setters.
	 */
	protected byte[] usmUserName = new byte[0];

	// usmUserSecurityName
	protected byte[] usmUserSecurityName = new byte[0];

	// usmUserCloneFrom
	protected long[] usmUserCloneFrom = null;
	/**
	 * The three OID columns start as null. checkState rejects null, so a new row fails that check
	 * until clone-from, auth protocol and priv protocol have each been set.
	 */
	protected long[] undo_usmUserCloneFrom = null;

	// usmUserAuthProtocol
	protected long[] usmUserAuthProtocol = null;
	protected long[] undo_usmUserAuthProtocol = null;

	// usmUserAuthKeyChange
	protected byte[] usmUserAuthKeyChange = "".getBytes();
	/**
	 * The key change and public columns start as empty arrays, not null, so they pass checkState
	 * without ever being written.
	 */
	protected byte[] undo_usmUserAuthKeyChange = "".getBytes();

	// usmUserOwnAuthKeyChange
	protected byte[] usmUserOwnAuthKeyChange = "".getBytes();
	protected byte[] undo_usmUserOwnAuthKeyChange = "".getBytes();

	// usmUserPrivProtocol
	protected long[] usmUserPrivProtocol = null;
	protected long[] undo_usmUserPrivProtocol = null;

	// usmUserPrivKeyChange
	protected byte[] usmUserPrivKeyChange = "".getBytes();
	protected byte[] undo_usmUserPrivKeyChange = "".getBytes();

	// usmUserOwnPrivKeyChange
	protected byte[] usmUserOwnPrivKeyChange = "".getBytes();
	protected byte[] undo_usmUserOwnPrivKeyChange = "".getBytes();

	// usmUserPublic
	protected byte[] usmUserPublic = "".getBytes();
	protected byte[] undo_usmUserPublic = "".getBytes();

	// usmUserStorageType
	protected EnumStorageType usmUserStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
	/**
	 * The value and its undo copy share the same default, so an undo before any set leaves storage
	 * type 3 in place.
	 */
	protected EnumStorageType undo_usmUserStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);

	/**
	 * called from the agent implementation to create a new row
	 */
	public UsmUserEntry(byte[] usmUserEngineID, byte[] usmUserName) {
		// The arrays are stored as given, without copying. Changing them afterwards changes this
		// row's index.
		this.usmUserEngineID = usmUserEngineID;
		this.usmUserName = usmUserName;
	}

	/**
	 * Getters return the internal arrays, so a caller that changes the array changes the row.
	 */
	public byte[] getUsmUserEngineID() {
		return usmUserEngineID;
	}

	public byte[] getUsmUserName() {
		return usmUserName;
	}

	public byte[] getUsmUserSecurityName() {
		return usmUserSecurityName;
	}

	public long[] getUsmUserCloneFrom() {
		return usmUserCloneFrom;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserCloneFrom(long[] i) throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserCloneFrom(long[] i) throws SnmpReqRespException {
		// The old reference is saved before it is replaced. The new value is copied element by
		// element, so the caller may reuse its array. A null argument stores null, which
		// checkState then rejects.
		undo_usmUserCloneFrom = usmUserCloneFrom;
		if (i != null) {
			usmUserCloneFrom = new long[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserCloneFrom[l] = i[l];
			}
		} else {
			usmUserCloneFrom = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserCloneFrom(long[] i) throws SnmpReqRespException {
		// The argument is ignored. This restores whatever the last set saved, or the initial value
		// if no set has run.
		usmUserCloneFrom = undo_usmUserCloneFrom;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserCloneFrom(long[] i)
			throws SnmpReqRespException {
	}

	public long[] getUsmUserAuthProtocol() {
		return usmUserAuthProtocol;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserAuthProtocol(long[] i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserAuthProtocol(long[] i) throws SnmpReqRespException {
		undo_usmUserAuthProtocol = usmUserAuthProtocol;
		if (i != null) {
			usmUserAuthProtocol = new long[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserAuthProtocol[l] = i[l];
			}
		} else {
			usmUserAuthProtocol = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserAuthProtocol(long[] i)
			throws SnmpReqRespException {
		usmUserAuthProtocol = undo_usmUserAuthProtocol;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserAuthProtocol(long[] i)
			throws SnmpReqRespException {
	}

	public byte[] getUsmUserAuthKeyChange() {
		return usmUserAuthKeyChange;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserAuthKeyChange(byte[] i) throws SnmpReqRespException {
		undo_usmUserAuthKeyChange = usmUserAuthKeyChange;
		if (i != null) {
			usmUserAuthKeyChange = new byte[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserAuthKeyChange[l] = i[l];
			}
		} else {
			usmUserAuthKeyChange = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
		usmUserAuthKeyChange = undo_usmUserAuthKeyChange;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
		// For the four key change columns and the public column, cleanup drops the saved value. An
		// undo after cleanup would store null, which checkState rejects. The protocol, clone-from
		// and storage type cleanups keep their saved value.
		undo_usmUserAuthKeyChange = null;
	}

	public byte[] getUsmUserOwnAuthKeyChange() {
		return usmUserOwnAuthKeyChange;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserOwnAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserOwnAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
		undo_usmUserOwnAuthKeyChange = usmUserOwnAuthKeyChange;
		if (i != null) {
			usmUserOwnAuthKeyChange = new byte[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserOwnAuthKeyChange[l] = i[l];
			}
		} else {
			usmUserOwnAuthKeyChange = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserOwnAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
		usmUserOwnAuthKeyChange = undo_usmUserOwnAuthKeyChange;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserOwnAuthKeyChange(byte[] i)
			throws SnmpReqRespException {
		undo_usmUserOwnAuthKeyChange = null;
	}

	public long[] getUsmUserPrivProtocol() {
		return usmUserPrivProtocol;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserPrivProtocol(long[] i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserPrivProtocol(long[] i) throws SnmpReqRespException {
		undo_usmUserPrivProtocol = usmUserPrivProtocol;
		if (i != null) {
			usmUserPrivProtocol = new long[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserPrivProtocol[l] = i[l];
			}
		} else {
			usmUserPrivProtocol = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserPrivProtocol(long[] i)
			throws SnmpReqRespException {
		usmUserPrivProtocol = undo_usmUserPrivProtocol;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserPrivProtocol(long[] i)
			throws SnmpReqRespException {
	}

	public byte[] getUsmUserPrivKeyChange() {
		return usmUserPrivKeyChange;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserPrivKeyChange(byte[] i) throws SnmpReqRespException {
		undo_usmUserPrivKeyChange = usmUserPrivKeyChange;
		if (i != null) {
			usmUserPrivKeyChange = new byte[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserPrivKeyChange[l] = i[l];
			}
		} else {
			usmUserPrivKeyChange = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
		usmUserPrivKeyChange = undo_usmUserPrivKeyChange;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
		undo_usmUserPrivKeyChange = null;
	}

	public byte[] getUsmUserOwnPrivKeyChange() {
		return usmUserOwnPrivKeyChange;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserOwnPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserOwnPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
		undo_usmUserOwnPrivKeyChange = usmUserOwnPrivKeyChange;
		if (i != null) {
			usmUserOwnPrivKeyChange = new byte[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserOwnPrivKeyChange[l] = i[l];
			}
		} else {
			usmUserOwnPrivKeyChange = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserOwnPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
		usmUserOwnPrivKeyChange = undo_usmUserOwnPrivKeyChange;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserOwnPrivKeyChange(byte[] i)
			throws SnmpReqRespException {
		undo_usmUserOwnPrivKeyChange = null;
	}

	public byte[] getUsmUserPublic() {
		return usmUserPublic;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserPublic(byte[] i) throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserPublic(byte[] i) throws SnmpReqRespException {
		undo_usmUserPublic = usmUserPublic;
		if (i != null) {
			usmUserPublic = new byte[i.length];
			for (int l = 0; l < i.length; l++) {
				usmUserPublic[l] = i[l];
			}
		} else {
			usmUserPublic = null;
		}
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserPublic(byte[] i) throws SnmpReqRespException {
		usmUserPublic = undo_usmUserPublic;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserPublic(byte[] i) throws SnmpReqRespException {
		undo_usmUserPublic = null;
	}

	public EnumStorageType getUsmUserStorageType() {
		return usmUserStorageType;
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserStorageType(EnumStorageType i)
			throws SnmpReqRespException {
	}

	/**
	 * store the new value
	 */
	public void setUsmUserStorageType(EnumStorageType i)
			throws SnmpReqRespException {
		undo_usmUserStorageType = usmUserStorageType;
		// The object is stored by reference and null is accepted here. A null storage type fails
		// checkState.
		usmUserStorageType = i;
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserStorageType(EnumStorageType i)
			throws SnmpReqRespException {
		usmUserStorageType = undo_usmUserStorageType;
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserStorageType(EnumStorageType i)
			throws SnmpReqRespException {
	}

	public EnumRowStatus getUsmUserStatus() {
		// Row status is held by the superclass. All status methods here delegate to it.
		return super.getRowStatus();
	}

	/**
	 * return without an exception if the new value is acceptable, otherwise
	 * throw an exception
	 */
	public void check_setUsmUserStatus(EnumRowStatus i)
			throws SnmpReqRespException {
		super.check_setRowStatus(i);
	}

	/**
	 * store the new value
	 */
	public void setUsmUserStatus(EnumRowStatus i) throws SnmpReqRespException {
		super.setRowStatus(i);
	}

	/**
	 * undo an occurred problem in the sequence of setting this row
	 */
	public void undo_setUsmUserStatus(EnumRowStatus i)
			throws SnmpReqRespException {
		super.undo_setRowStatus(i);
	}

	/**
	 * called after successful setting ALL leaves of this row
	 */
	public void cleanup_setUsmUserStatus(EnumRowStatus i)
			throws SnmpReqRespException {
		super.cleanup_setRowStatus(i);
	}

	/**
	 * Every column must be non-null. The first null found fails with error 12. A freshly built row
	 * fails here until its three OID columns are set.
	 */
	public void checkState() throws SnmpReqRespException {
		if (getUsmUserEngineID() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserName() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserSecurityName() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserCloneFrom() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserAuthProtocol() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserAuthKeyChange() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserOwnAuthKeyChange() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserPrivProtocol() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserPrivKeyChange() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserOwnPrivKeyChange() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserPublic() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getUsmUserStorageType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
	}
}
