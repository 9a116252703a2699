/*
 * Holds the column values of one view tree family row: its index, made of a view name and a
 * subtree OID, and the mask, family type and storage type that can be changed. Each writable
 * column follows one pattern of check, set, undo and cleanup methods, called by an info class
 * during an SNMP set. set saves the old value in an undo_ field and undo restores it. The status
 * column is delegated to the superclass's row status handling, and checkState refuses a row with
 * any null column.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

/**
 * Information on a particular family of view subtrees included in or excluded
 * from a particular SNMP context's view of available items.
 */
public class VacmViewTreeFamilyEntry extends SnmpRCDMibTableRow implements
		Serializable {
	// column values and their undo copies
	protected byte vacmViewTreeFamilyViewName[] = new byte[] {};
	/**
	 * Stays null until the constructor assigns it; checkState rejects a null subtree.
	 */
	protected long vacmViewTreeFamilySubtree[] = null;
	/**
	 * Starts with length zero, and so does its undo copy, so an undo before any set restores an
	 * empty mask.
	 */
	protected byte vacmViewTreeFamilyMask[] = "".getBytes();
	protected byte undo_vacmViewTreeFamilyMask[] = "".getBytes();
	/**
	 * A new row is an included family until its type is set.
	 */
	protected EnumVacmViewTreeFamilyType vacmViewTreeFamilyType = new EnumVacmViewTreeFamilyType(
			EnumVacmViewTreeFamilyType.INCLUDED);
	protected EnumVacmViewTreeFamilyType undo_vacmViewTreeFamilyType = new EnumVacmViewTreeFamilyType(
			EnumVacmViewTreeFamilyType.INCLUDED);
	/**
	 * A new row defaults to nonVolatile storage.
	 */
	protected EnumStorageType vacmViewTreeFamilyStorageType = new EnumStorageType(
			EnumStorageType.NONVOLATILE);
	protected EnumStorageType undo_vacmViewTreeFamilyStorageType = new EnumStorageType(
			EnumStorageType.NONVOLATILE);

	/**
	 * Both index arrays are stored as given, without copying, so later changes to the caller's
	 * arrays show up in the index.
	 */
	public VacmViewTreeFamilyEntry(byte vacmViewTreeFamilyViewName[],
			long vacmViewTreeFamilySubtree[]) {
		this.vacmViewTreeFamilyViewName = vacmViewTreeFamilyViewName;
		this.vacmViewTreeFamilySubtree = vacmViewTreeFamilySubtree;
	}

	/**
	 * Returns the stored array itself, as the subtree getter does, so changing the returned array
	 * changes this row's index.
	 */
	public byte[] getVacmViewTreeFamilyViewName() {
		return vacmViewTreeFamilyViewName;
	}

	public long[] getVacmViewTreeFamilySubtree() {
		return vacmViewTreeFamilySubtree;
	}

	// -- ---------------------------------------------------------
	// -- vacmViewTreeFamilyMask
	// -- "The bit mask which, in combination with the
	// -- corresponding instance of vacmViewTreeFamilySubtree,
	// -- defines a family of view subtrees."
	// -- default: empty
	public byte[] getVacmViewTreeFamilyMask() {
		// Returns the stored array, not a copy.
		return vacmViewTreeFamilyMask;
	}

	public void check_setVacmViewTreeFamilyMask(byte[] vacmViewTreeFamilyMask)
			throws SnmpReqRespException {
	}

	/**
	 * Saves the current array as the undo value, then stores a new array copied element by
	 * element, so later changes to the caller's array do not reach the row. A null argument is
	 * stored as null, which checkState rejects. Example: setting {0xFF} over the empty default
	 * leaves undo holding the empty array and the row holding its own one-byte copy.
	 */
	public void setVacmViewTreeFamilyMask(byte[] vacmViewTreeFamilyMask)
			throws SnmpReqRespException {
		undo_vacmViewTreeFamilyMask = this.vacmViewTreeFamilyMask;
		if (vacmViewTreeFamilyMask != null) {
			this.vacmViewTreeFamilyMask = new byte[vacmViewTreeFamilyMask.length];
			for (int i = 0; i < vacmViewTreeFamilyMask.length; i++) {
				this.vacmViewTreeFamilyMask[i] = vacmViewTreeFamilyMask[i];
			}
		} else {
			this.vacmViewTreeFamilyMask = null;
		}
	}

	/**
	 * Ignores its argument and restores the array saved by the most recent set. Only one earlier
	 * value is kept, so after two sets without an undo between them, the value from before the
	 * first set cannot be restored.
	 */
	public void undo_setVacmViewTreeFamilyMask(byte[] vacmViewTreeFamilyMask)
			throws SnmpReqRespException {
		this.vacmViewTreeFamilyMask = undo_vacmViewTreeFamilyMask;
	}

	/**
	 * Drops the saved array once the set is final; an undo after this point would store null.
	 */
	public void cleanup_setVacmViewTreeFamilyMask(byte[] vacmViewTreeFamilyMask)
			throws SnmpReqRespException {
		this.undo_vacmViewTreeFamilyMask = null;
	}

	// -- ---------------------------------------------------------
	// -- vacmViewTreeFamilyType
	// -- SYNTAX INTEGER { included( 1 ), excluded( 2 ) }
	// -- "Indicates whether the corresponding instances of
	// -- vacmViewTreeFamilySubtree and vacmViewTreeFamilyMask define a
	// -- family of view subtrees which is included in or excluded from the
	// -- MIB view."
	// -- default: included
	public EnumVacmViewTreeFamilyType getVacmViewTreeFamilyType() {
		return vacmViewTreeFamilyType;
	}

	public void check_setVacmViewTreeFamilyType(
			EnumVacmViewTreeFamilyType vacmViewTreeFamilyType)
			throws SnmpReqRespException {
	}

	/**
	 * Keeps the replaced enum object so that undo can put it back; the new object is stored by
	 * reference.
	 */
	public void setVacmViewTreeFamilyType(
			EnumVacmViewTreeFamilyType vacmViewTreeFamilyType)
			throws SnmpReqRespException {
		undo_vacmViewTreeFamilyType = this.vacmViewTreeFamilyType;
		this.vacmViewTreeFamilyType = vacmViewTreeFamilyType;
	}

	/**
	 * Ignores its argument and restores the value saved by the most recent set.
	 */
	public void undo_setVacmViewTreeFamilyType(
			EnumVacmViewTreeFamilyType vacmViewTreeFamilyType)
			throws SnmpReqRespException {
		this.vacmViewTreeFamilyType = undo_vacmViewTreeFamilyType;
	}

	public void cleanup_setVacmViewTreeFamilyType(
			EnumVacmViewTreeFamilyType vacmViewTreeFamilyType)
			throws SnmpReqRespException {
	}

	// -- ---------------------------------------------------------
	// -- vacmViewTreeFamilyStorageType
	// -- "The storage type for this conceptual row."
	// -- default: nonVolatile
	public EnumStorageType getVacmViewTreeFamilyStorageType() {
		return vacmViewTreeFamilyStorageType;
	}

	public void check_setVacmViewTreeFamilyStorageType(
			EnumStorageType vacmViewTreeFamilyStorageType)
			throws SnmpReqRespException {
	}

	/**
	 * Follows the same single-step undo pattern as the type column.
	 */
	public void setVacmViewTreeFamilyStorageType(
			EnumStorageType vacmViewTreeFamilyStorageType)
			throws SnmpReqRespException {
		undo_vacmViewTreeFamilyStorageType = this.vacmViewTreeFamilyStorageType;
		this.vacmViewTreeFamilyStorageType = vacmViewTreeFamilyStorageType;
	}

	public void undo_setVacmViewTreeFamilyStorageType(
			EnumStorageType vacmViewTreeFamilyStorageType)
			throws SnmpReqRespException {
		this.vacmViewTreeFamilyStorageType = undo_vacmViewTreeFamilyStorageType;
	}

	public void cleanup_setVacmViewTreeFamilyStorageType(
			EnumStorageType vacmViewTreeFamilyStorageType)
			throws SnmpReqRespException {
	}

	// -- ---------------------------------------------------------
	// -- vacmViewTreeFamilyStatus
	// -- "The status of this conceptual row."
	public EnumRowStatus getVacmViewTreeFamilyStatus() {
		// Row status lives in the superclass; the get, check, set, undo and cleanup methods for
		// this column all delegate to it.
		return super.getRowStatus();
	}

	public void check_setVacmViewTreeFamilyStatus(EnumRowStatus rowstatus)
			throws SnmpReqRespException {
		super.check_setRowStatus(rowstatus);
	}

	public void setVacmViewTreeFamilyStatus(EnumRowStatus rowstatus)
			throws SnmpReqRespException {
		super.setRowStatus(rowstatus);
	}

	public void undo_setVacmViewTreeFamilyStatus(EnumRowStatus rowstatus)
			throws SnmpReqRespException {
		super.undo_setRowStatus(rowstatus);
	}

	public void cleanup_setVacmViewTreeFamilyStatus(EnumRowStatus rowstatus)
			throws SnmpReqRespException {
		super.cleanup_setRowStatus(rowstatus);
	}

	/**
	 * Throws inconsistentValue at the first null among the view name, subtree, mask, type and
	 * storage type. The fields start non-null except the subtree, so a null can only come from the
	 * constructor arguments or from a setter given null.
	 */
	public void checkState() throws SnmpReqRespException {
		if (getVacmViewTreeFamilyViewName() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getVacmViewTreeFamilySubtree() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getVacmViewTreeFamilyMask() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getVacmViewTreeFamilyType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		if (getVacmViewTreeFamilyStorageType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
	}
}
