package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

/**
 ** MIB-Row: A row of a table represents a logical 
 ** entity of the managed information.<br><br>
 ** @see VacmAccessEntryInfo
 ** @see VacmAccessTable
 ** @see VacmAccessTableInfo
 ** @see VacmAccessEntry
 **/
public class VacmAccessEntry extends SnmpRCDMibTableRow
                             implements Serializable
{
	
	/**
	 * No initializer, so this stays null unless the constructor is given a group name; checkState
	 * rejects the row in that case.
	 */
	protected byte[] vacmGroupName;
	/**
	 * Initialized here, but the constructor always overwrites it, so the empty array only shows
	 * when a subclass skips that constructor.
	 */
	protected byte[] vacmAccessContextPrefix = new byte[0];
	protected int vacmAccessSecurityModel = 0;
	protected EnumSnmpSecurityLevel vacmAccessSecurityLevel = new EnumSnmpSecurityLevel();
	protected EnumVacmAccessContextMatch vacmAccessContextMatch = new EnumVacmAccessContextMatch(EnumVacmAccessContextMatch.EXACT);
	/**
	 * Each undo_ field holds the value a column had before its last set, for the matching undo_set
	 * method to restore.
	 */
	protected EnumVacmAccessContextMatch undo_vacmAccessContextMatch = new EnumVacmAccessContextMatch(EnumVacmAccessContextMatch.EXACT);
	protected byte[] vacmAccessReadViewName = "".getBytes();
	protected byte[] undo_vacmAccessReadViewName = "".getBytes();
	protected byte[] vacmAccessWriteViewName = "".getBytes();
	protected byte[] undo_vacmAccessWriteViewName = "".getBytes();
	protected byte[] vacmAccessNotifyViewName = "".getBytes();
	protected byte[] undo_vacmAccessNotifyViewName = "".getBytes();
	protected EnumStorageType vacmAccessStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
	protected EnumStorageType undo_vacmAccessStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
	
	/**
	 * Takes only the four index columns; every writable column starts from its field initializer.
	 * The arrays are stored as given, not copied.
	 */
	public VacmAccessEntry (byte[] vacmGroupName,
					  byte[] vacmAccessContextPrefix,
					  int vacmAccessSecurityModel,
					  EnumSnmpSecurityLevel vacmAccessSecurityLevel) 
	{
		this.vacmGroupName = vacmGroupName;
		this.vacmAccessContextPrefix = vacmAccessContextPrefix;
		this.vacmAccessSecurityModel = vacmAccessSecurityModel;
		this.vacmAccessSecurityLevel = vacmAccessSecurityLevel;
	}
	
	/**
	 ** <br>column name: VacmGroupName
	 ** <br>      type: OCTET STRING
	 ** <br>    access: NOT-ACCESSIBLE
	 **/
	public byte[] 
	getVacmGroupName ()
	{
		return this.vacmGroupName;
	}
	
	/**
	 ** <br>column name: VacmAccessContextPrefix
	 ** <br>      type: OCTET STRING
	 ** <br>    access: NOT-ACCESSIBLE
	 **/
	public byte[] 
	getVacmAccessContextPrefix ()
	{
		return this.vacmAccessContextPrefix;
	}
	
	/**
	 ** <br>column name: VacmAccessSecurityModel
	 ** <br>      type: INTEGER
	 ** <br>    access: NOT-ACCESSIBLE
	 **/
	public int 
	getVacmAccessSecurityModel ()
	{
		return this.vacmAccessSecurityModel;
	}
	
	/**
	 ** <br>column name: VacmAccessSecurityLevel
	 ** <br>      type: INTEGER
	 ** <br>    access: NOT-ACCESSIBLE
	 **/
	public EnumSnmpSecurityLevel 
	getVacmAccessSecurityLevel ()
	{
		return this.vacmAccessSecurityLevel;
	}
	
	/**
	 ** <br>column name: VacmAccessContextMatch
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.4
	 ** <br>      type: INTEGER
	 ** <br>   default: 1
	 ** <br>    access: READ-CREATE
	 **/
	public EnumVacmAccessContextMatch 
	getVacmAccessContextMatch ()
	{
		return this.vacmAccessContextMatch;
	}
	
	/**
	 ** <br>column name: VacmAccessContextMatch
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.4
	 ** <br>      type: INTEGER
	 ** <br>   default: 1
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	check_setVacmAccessContextMatch (EnumVacmAccessContextMatch value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessContextMatch
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.4
	 ** <br>      type: INTEGER
	 ** <br>   default: 1
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	setVacmAccessContextMatch (EnumVacmAccessContextMatch value)
	throws SnmpReqRespException
	{
		// Saves the current value before overwriting it. Only one level is kept, so a second set
		// before undo loses the first saved value.
		this.undo_vacmAccessContextMatch = this.vacmAccessContextMatch;
		this.vacmAccessContextMatch = value;
	}
	
	/**
	 ** <br>column name: VacmAccessContextMatch
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.4
	 ** <br>      type: INTEGER
	 ** <br>   default: 1
	 ** <br>    access: READ-CREATE
	 **/
	public void
	undo_setVacmAccessContextMatch (EnumVacmAccessContextMatch value)
	throws SnmpReqRespException
	{
		// Ignores the argument and restores whatever the last set saved.
		this.vacmAccessContextMatch = this.undo_vacmAccessContextMatch;
	}
	
	/**
	 ** <br>column name: VacmAccessContextMatch
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.4
	 ** <br>      type: INTEGER
	 ** <br>   default: 1
	 ** <br>    access: READ-CREATE
	 **/
	public void
	cleanup_setVacmAccessContextMatch (EnumVacmAccessContextMatch value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessReadViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.5
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public byte[] 
	getVacmAccessReadViewName ()
	{
		return this.vacmAccessReadViewName;
	}
	
	/**
	 ** <br>column name: VacmAccessReadViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.5
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	check_setVacmAccessReadViewName (byte[] value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessReadViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.5
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	setVacmAccessReadViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Saves the old array first so undo can restore it even though the field is replaced
		// below.
		undo_vacmAccessReadViewName = this.vacmAccessReadViewName;
		// The value is copied into a new array, so later changes to the caller's array do not
		// reach the row. A null value stores null, which checkState later rejects.
		if (value != null) {
			this.vacmAccessReadViewName = new byte[value.length];
			for (int i = 0; i < value.length; i++) {
				this.vacmAccessReadViewName[i] = value[i];
			}
		}
		else {
			this.vacmAccessReadViewName = null;
		}
	}
	
	/**
	 ** <br>column name: VacmAccessReadViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.5
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void
	undo_setVacmAccessReadViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Ignores the argument and restores the array saved by the last set.
		this.vacmAccessReadViewName = this.undo_vacmAccessReadViewName;
	}
	
	/**
	 ** <br>column name: VacmAccessReadViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.5
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void
	cleanup_setVacmAccessReadViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Drops the saved array. An undo after this would set the column to null, so cleanup must
		// come after any undo.
		this.undo_vacmAccessReadViewName = null;
	}
	
	/**
	 ** <br>column name: VacmAccessWriteViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.6
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public byte[] 
	getVacmAccessWriteViewName ()
	{
		return this.vacmAccessWriteViewName;
	}
	
	/**
	 ** <br>column name: VacmAccessWriteViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.6
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	check_setVacmAccessWriteViewName (byte[] value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessWriteViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.6
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	setVacmAccessWriteViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Saves the old array first so undo can restore it.
		undo_vacmAccessWriteViewName = this.vacmAccessWriteViewName;
		// Copied into a new array. A null value stores null, which checkState rejects.
		if (value != null) {
			this.vacmAccessWriteViewName = new byte[value.length];
			for (int i = 0; i < value.length; i++) {
				this.vacmAccessWriteViewName[i] = value[i];
			}
		}
		else {
			this.vacmAccessWriteViewName = null;
		}
	}
	
	/**
	 ** <br>column name: VacmAccessWriteViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.6
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void
	undo_setVacmAccessWriteViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Ignores the argument and restores the array saved by the last set.
		this.vacmAccessWriteViewName = this.undo_vacmAccessWriteViewName;
	}
	
	/**
	 ** <br>column name: VacmAccessWriteViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.6
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void
	cleanup_setVacmAccessWriteViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Drops the saved array. An undo after this would set the column to null.
		this.undo_vacmAccessWriteViewName = null;
	}
	
	/**
	 ** <br>column name: VacmAccessNotifyViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.7
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public byte[] 
	getVacmAccessNotifyViewName ()
	{
		return this.vacmAccessNotifyViewName;
	}
	
	/**
	 ** <br>column name: VacmAccessNotifyViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.7
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	check_setVacmAccessNotifyViewName (byte[] value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessNotifyViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.7
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	setVacmAccessNotifyViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Saves the old array first so undo can restore it.
		undo_vacmAccessNotifyViewName = this.vacmAccessNotifyViewName;
		// Copied into a new array. A null value stores null, which checkState rejects.
		if (value != null) {
			this.vacmAccessNotifyViewName = new byte[value.length];
			for (int i = 0; i < value.length; i++) {
				this.vacmAccessNotifyViewName[i] = value[i];
			}
		}
		else {
			this.vacmAccessNotifyViewName = null;
		}
	}
	
	/**
	 ** <br>column name: VacmAccessNotifyViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.7
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void
	undo_setVacmAccessNotifyViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Ignores the argument and restores the array saved by the last set.
		this.vacmAccessNotifyViewName = this.undo_vacmAccessNotifyViewName;
	}
	
	/**
	 ** <br>column name: VacmAccessNotifyViewName
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.7
	 ** <br>      type: OCTET STRING
	 ** <br>    access: READ-CREATE
	 **/
	public void
	cleanup_setVacmAccessNotifyViewName (byte[] value)
	throws SnmpReqRespException
	{
		// Drops the saved array. An undo after this would set the column to null.
		this.undo_vacmAccessNotifyViewName = null;
	}
	
	/**
	 ** <br>column name: VacmAccessStorageType
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.8
	 ** <br>      type: INTEGER
	 ** <br>class : StorageType
	 ** <br>   default: 3
	 ** <br>    access: READ-CREATE
	 **/
	public EnumStorageType 
	getVacmAccessStorageType ()
	{
		return this.vacmAccessStorageType;
	}
	
	/**
	 ** <br>column name: VacmAccessStorageType
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.8
	 ** <br>      type: INTEGER
	 ** <br>class : StorageType
	 ** <br>   default: 3
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	check_setVacmAccessStorageType (EnumStorageType value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessStorageType
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.8
	 ** <br>      type: INTEGER
	 ** <br>class : StorageType
	 ** <br>   default: 3
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	setVacmAccessStorageType (EnumStorageType value)
	throws SnmpReqRespException
	{
		// Saves the reference to the current value for undo. The new value is kept by reference.
		this.undo_vacmAccessStorageType = this.vacmAccessStorageType;
		this.vacmAccessStorageType = value;
	}
	
	/**
	 ** <br>column name: VacmAccessStorageType
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.8
	 ** <br>      type: INTEGER
	 ** <br>class : StorageType
	 ** <br>   default: 3
	 ** <br>    access: READ-CREATE
	 **/
	public void
	undo_setVacmAccessStorageType (EnumStorageType value)
	throws SnmpReqRespException
	{
		// Ignores the argument and restores the value saved by the last set.
		this.vacmAccessStorageType = this.undo_vacmAccessStorageType;
	}
	
	/**
	 ** <br>column name: VacmAccessStorageType
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.8
	 ** <br>      type: INTEGER
	 ** <br>class : StorageType
	 ** <br>   default: 3
	 ** <br>    access: READ-CREATE
	 **/
	public void
	cleanup_setVacmAccessStorageType (EnumStorageType value)
	throws SnmpReqRespException
	{
	}
	
	/**
	 ** <br>column name: VacmAccessStatus
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.9
	 ** <br>      type: INTEGER
	 ** <br>class : RowStatus
	 ** <br>    access: READ-CREATE
	 **/
	public EnumRowStatus 
	getVacmAccessStatus ()
	{
		// The row status has no field here. It is kept and checked by the superclass.
		return super.getRowStatus();
	}
	
	/**
	 ** <br>column name: VacmAccessStatus
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.9
	 ** <br>      type: INTEGER
	 ** <br>class : RowStatus
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	check_setVacmAccessStatus (EnumRowStatus value)
	throws SnmpReqRespException
	{
		super.check_setRowStatus(value);
	}
	
	/**
	 ** <br>column name: VacmAccessStatus
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.9
	 ** <br>      type: INTEGER
	 ** <br>class : RowStatus
	 ** <br>    access: READ-CREATE
	 **/
	public void 
	setVacmAccessStatus (EnumRowStatus value)
	throws SnmpReqRespException
	{
		super.setRowStatus(value);
	}
	
	/**
	 ** <br>column name: VacmAccessStatus
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.9
	 ** <br>      type: INTEGER
	 ** <br>class : RowStatus
	 ** <br>    access: READ-CREATE
	 **/
	public void
	undo_setVacmAccessStatus (EnumRowStatus value)
	throws SnmpReqRespException
	{
		super.undo_setRowStatus(value);
	}
	
	/**
	 ** <br>column name: VacmAccessStatus
	 ** <br>       oid: 1.3.6.1.6.3.16.1.4.1.9
	 ** <br>      type: INTEGER
	 ** <br>class : RowStatus
	 ** <br>    access: READ-CREATE
	 **/
	public void
	cleanup_setVacmAccessStatus (EnumRowStatus value)
	throws SnmpReqRespException
	{
		super.cleanup_setRowStatus(value);
	}
	
	/**
	 ** Rejects the row with error 12 if any of its
	 ** columns is unset.
	 **/
	public void
	checkState ()
	throws SnmpReqRespException
	{
		// The view names start as empty arrays, so they only fail here after a set with null. The
		// index columns fail only if the constructor was given null.
		if (getVacmAccessContextPrefix() == null)
			throw new SnmpReqRespException (12);
		if (getVacmAccessSecurityLevel() == null)
			throw new SnmpReqRespException (12);
		if (getVacmAccessContextMatch() == null)
			throw new SnmpReqRespException (12);
		if (getVacmAccessReadViewName() == null)
			throw new SnmpReqRespException (12);
		if (getVacmAccessWriteViewName() == null)
			throw new SnmpReqRespException (12);
		if (getVacmAccessNotifyViewName() == null)
			throw new SnmpReqRespException (12);
		if (getVacmAccessStorageType() == null)
			throw new SnmpReqRespException (12);
		if (getVacmGroupName() == null)
			throw new SnmpReqRespException (12);
	}
	
	
}
