/*
 * Holds one row of the notify table: a name used as the row index, a tag that selects target
 * addresses, a notify type and a storage type, with row status handled by SnmpRCDMibTableRow. Each
 * writable column has a check_set, set, undo_set and cleanup_set method; set saves the previous
 * value in an undo_ field, undo_set restores it, and the row status methods delegate to the
 * superclass.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpNotifyEntry extends SnmpRCDMibTableRow 
implements Serializable
{
	/**
	 * The name has no setter, so it stays whatever the constructor received.
	 */
	protected byte[] snmpNotifyName = new byte[0];
	/**
	 * Defaults are an empty tag, TRAP and NONVOLATILE, so a fresh row with a non-null name passes
	 * checkState without any column being set.
	 */
	protected byte[] snmpNotifyTag = new String().getBytes();
	protected byte[] undo_snmpNotifyTag = new String().getBytes();
	protected EnumSnmpNotifyType snmpNotifyType = new EnumSnmpNotifyType(EnumSnmpNotifyType.TRAP);
	protected EnumSnmpNotifyType undo_snmpNotifyType = new EnumSnmpNotifyType(EnumSnmpNotifyType.TRAP);
	protected EnumStorageType snmpNotifyStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
	protected EnumStorageType undo_snmpNotifyStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);

	public SnmpNotifyEntry(byte[] snmpNotifyName)
	{
		this.snmpNotifyName = snmpNotifyName;
	}

	public byte[] getSnmpNotifyName()
	{
		return snmpNotifyName;
	}

	public byte[] getSnmpNotifyTag()
	{
		return snmpNotifyTag;
	}

	/**
	 * Like the type and storage check_set methods, this is empty, so any value, including null, is
	 * accepted at check time.
	 */
	public void check_setSnmpNotifyTag(byte[] val) throws SnmpReqRespException
	{
	}

	/**
	 * The tag is copied, so later changes to the caller's array do not reach the row; null stores
	 * null, which checkState later rejects. The undo field holds only the value from before this
	 * call, so two sets in a row keep a single level of undo.
	 */
	public void setSnmpNotifyTag(byte[] val) throws SnmpReqRespException
	{
		undo_snmpNotifyTag = snmpNotifyTag;
		if (val != null){
			snmpNotifyTag = new byte[val.length];
			for (int i = 0; i < val.length; i++)
			{
				snmpNotifyTag[i] = val[i];
			}
		}
		else
		{
			snmpNotifyTag = null;
		}
	}

	public void undo_setSnmpNotifyTag(byte[] val) throws SnmpReqRespException
	{
		snmpNotifyTag = undo_snmpNotifyTag;
	}

	/**
	 * After cleanup the saved tag is null, so undo_setSnmpNotifyTag only restores the earlier tag
	 * when it runs between set and cleanup.
	 */
	public void cleanup_setSnmpNotifyTag(byte[] val) throws SnmpReqRespException
	{
		undo_snmpNotifyTag = null;
	}

	public EnumSnmpNotifyType getSnmpNotifyType()
	{
		return snmpNotifyType;
	}

	public void check_setSnmpNotifyType(EnumSnmpNotifyType val) throws SnmpReqRespException
	{
	}

	public void setSnmpNotifyType(EnumSnmpNotifyType val) throws SnmpReqRespException
	{
		undo_snmpNotifyType = snmpNotifyType;
		snmpNotifyType = val;
	}

	public void undo_setSnmpNotifyType(EnumSnmpNotifyType val) throws SnmpReqRespException
	{
		snmpNotifyType = undo_snmpNotifyType;
	}

	public void cleanup_setSnmpNotifyType(EnumSnmpNotifyType val) throws SnmpReqRespException
	{
	}

	public EnumStorageType getSnmpNotifyStorageType()
	{
		return snmpNotifyStorageType;
	}

	public void check_setSnmpNotifyStorageType(EnumStorageType val) throws SnmpReqRespException
	{
	}

	public void setSnmpNotifyStorageType(EnumStorageType val) throws SnmpReqRespException
	{
		undo_snmpNotifyStorageType = snmpNotifyStorageType;
		snmpNotifyStorageType = val;
	}

	public void undo_setSnmpNotifyStorageType(EnumStorageType val) throws SnmpReqRespException
	{
		snmpNotifyStorageType = undo_snmpNotifyStorageType;
	}

	public void cleanup_setSnmpNotifyStorageType(EnumStorageType val) throws SnmpReqRespException
	{
	}

	public EnumRowStatus getSnmpNotifyRowStatus()
	{
		return super.getRowStatus();
	}

	public void check_setSnmpNotifyRowStatus(EnumRowStatus val) throws SnmpReqRespException
	{
		super.check_setRowStatus(val);
	}

	public void setSnmpNotifyRowStatus(EnumRowStatus val) throws SnmpReqRespException
	{
		super.setRowStatus(val);
	}

	public void undo_setSnmpNotifyRowStatus(EnumRowStatus val) throws SnmpReqRespException
	{
		super.undo_setRowStatus(val);
	}

	public void cleanup_setSnmpNotifyRowStatus(EnumRowStatus val) throws SnmpReqRespException
	{
		super.cleanup_setRowStatus(val);
	}

	/**
	 * Rejects a row with any of its four own columns null as INCONSISTENT_VALUE; row status is not
	 * checked here.
	 */
	public void checkState() throws SnmpReqRespException
	{
		if (getSnmpNotifyName() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR); 
		if (getSnmpNotifyTag() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR); 
		if (getSnmpNotifyType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR); 
		if (getSnmpNotifyStorageType() == null)
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR); 
	}

}
