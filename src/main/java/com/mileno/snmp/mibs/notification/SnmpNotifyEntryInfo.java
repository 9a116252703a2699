/*
 * Adapts an SnmpNotifyEntry to the agent's table-row interface, mapping column numbers 2 to 5 to
 * the tag, type, storage type and row status, and converting between varbind values and the
 * entry's typed fields. Instance OIDs are built from the row OID, the column number and an index
 * made from the notify name, and createRow turns such an index back into a new row. Writes go
 * through check_set, set, then undo_set or cleanup_set, each forwarding to the matching entry
 * method.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpNotifyEntryInfo extends SnmpMibTableRowInfo
{

	/*
	 * Represents a row for the MIB object snmpNotifyTable
	 */

	SnmpNotifyEntry snmpNotifyEntry = null;

	public SnmpNotifyEntryInfo(SnmpNotifyEntry snmpNotifyEntry)
	{
		super(snmpNotifyEntry);

		this.snmpNotifyEntry = snmpNotifyEntry;
		// Fixed OID of the table's row object; instance OIDs add the column and the index to it.
		rowOID = new SnmpOID(new long[]{ 1L, 3L, 6L, 1L, 6L, 3L, 13L, 1L, 1L, 1L });
		index = getIndex(snmpNotifyEntry);
	}

	/**
	 * The index holds only the name, added with appendImplied; createRow reads it back as a single
	 * sub-component spanning the whole index.
	 */
	public static SnmpOID getIndex(SnmpNotifyEntry snmpNotifyEntry)
	{
		SnmpOID index = new SnmpOID(new long[]{ });
    	index.appendImplied(snmpNotifyEntry.getSnmpNotifyName());
		return index;
	}


	/**
	 * @param column instance of column to get the value
	 * @return the value of column; an unreadable column throws
	 */
	public SnmpVarBind get(long column) throws SnmpReqRespException
	{
		// The instance OID is built before the column is checked; the name column 1 and any column
		// outside 2 to 5 end in NOSUCHOBJECT below.
		SnmpOID oid = SnmpOIDUtil.createOID(getOID(), column, getIndex());

		switch((int)column)
		{

		case 2: // snmpNotifyTag
		{
			byte[] snmpNotifyTag = snmpNotifyEntry.getSnmpNotifyTag();
			return new SnmpVarBind(oid, new SnmpOctetString(snmpNotifyTag));
		}

		case 3: // snmpNotifyType
		{
			// Enum columns are returned as their intValue wrapped in an SnmpInteger.
			int snmpNotifyType = snmpNotifyEntry.getSnmpNotifyType().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(snmpNotifyType));
		}

		case 4: // snmpNotifyStorageType
		{
			int snmpStorageType = snmpNotifyEntry.getSnmpNotifyStorageType().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(snmpStorageType));
		}

		case 5: // snmpNotifyRowStatus
		{
			int snmpNotifyRowStatus = snmpNotifyEntry.getSnmpNotifyRowStatus().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(snmpNotifyRowStatus));
		}
		}

		throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
	}

	/**
	 * @param column instance of column to set
	 * @param val new value for column 
	 */
	public void check_set(long column, SnmpVarBind val) throws SnmpReqRespException
	{
		// Only the value's SMI type is checked here before handing off; the entry's tag, type and
		// storage checks accept anything, and the row status check goes to the superclass.
		try {
		switch((int)column)
		{

		case 2: // snmpNotifyTag
		{
			if (val.getValue().getType() != SMI.OCTETSTRING_ID)
				throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

			byte[] snmpNotifyTag = val.getValue().toByteArray();

			this.snmpNotifyEntry.check_setSnmpNotifyTag(snmpNotifyTag);

			return;
		}

		case 3: // snmpNotifyType
		{
			if (val.getValue().getType() != SMI.INTEGER_ID)
				throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

			int snmpNotifyType = val.getValue().intValue();

			this.snmpNotifyEntry.check_setSnmpNotifyType(
				new EnumSnmpNotifyType(snmpNotifyType));

			return;
		}

		case 4: // snmpNotifyStorageType
		{
			if (val.getValue().getType() != SMI.INTEGER_ID)
				throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

			int snmpNotifyStorageType = val.getValue().intValue();

			this.snmpNotifyEntry.check_setSnmpNotifyStorageType(
				new EnumStorageType(snmpNotifyStorageType));

			return;
		}

		case 5: // snmpNotifyRowStatus
		{
			if (val.getValue().getType() != SMI.INTEGER_ID)
				throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

			int snmpNotifyRowStatus = val.getValue().intValue();

			this.snmpNotifyEntry.check_setSnmpNotifyRowStatus(
				new EnumRowStatus(snmpNotifyRowStatus));

			return;
		}

		}

		} // try
		catch (IllegalArgumentException ex)
		{
			// An IllegalArgumentException from reading the value or building the enum becomes
			// WRONGVALUE; this catch has to come before the RuntimeException one, which reports
			// any other runtime failure as INCONSISTENT_VALUE.
			throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
		}
		catch (RuntimeException ex)
		{
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}

		// Reached only when the column matched no case, such as the name column 1, so it is
		// reported as not writable.
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * This assumes that check_set() has been called
	 */
	 public void set(long column, SnmpVarBind val) throws SnmpReqRespException
	 {
		// No type checks happen here; a value of the wrong SMI type is only rejected if check_set
		// ran first.
		switch((int)column)
		{

		case 2: // snmpNotifyTag
		{
			byte[] snmpNotifyTag = val.getValue().toByteArray();

			this.snmpNotifyEntry.setSnmpNotifyTag(snmpNotifyTag);

			break;
		}

		case 3: // snmpNotifyType
		{
			int snmpNotifyType = val.getValue().intValue();

			this.snmpNotifyEntry.setSnmpNotifyType(
				new EnumSnmpNotifyType(snmpNotifyType));

			break;
		}

		case 4: // snmpNotifyStorageType
		{
			int snmpNotifyStorageType = val.getValue().intValue();

			this.snmpNotifyEntry.setSnmpNotifyStorageType(
				new EnumStorageType(snmpNotifyStorageType));

			break;
		}

		case 5: // snmpNotifyRowStatus
		{
			int snmpNotifyRowStatus = val.getValue().intValue();

			this.snmpNotifyEntry.setSnmpNotifyRowStatus(
				new EnumRowStatus(snmpNotifyRowStatus));

			break;
		}

		default:
			throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
		}

	}

	public void undo_set(long column, SnmpVarBind val) throws SnmpReqRespException
	{
		// The value is rebuilt from val only to fit each entry method's signature; the entry's
		// tag, type and storage undo methods ignore it and restore their saved undo_ field.
		switch ((int)column)
		{
		case 2: // snmpNotifyTag
			this.snmpNotifyEntry.undo_setSnmpNotifyTag(val.getValue().toByteArray());
			break;
		case 3: // snmpNotifyType
			this.snmpNotifyEntry.undo_setSnmpNotifyType(new EnumSnmpNotifyType(val.getValue().intValue()));
			break;
		case 4: // snmpNotifyStorageType
			this.snmpNotifyEntry.undo_setSnmpNotifyStorageType(new EnumStorageType(val.getValue().intValue()));
			break;
		case 5: // snmpNotifyRowStatus
			this.snmpNotifyEntry.undo_setSnmpNotifyRowStatus(new EnumRowStatus(val.getValue().intValue()));
			break;
		default:
			throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
		}
	}

	public void cleanup_set(long column, SnmpVarBind val) throws SnmpReqRespException
	{
		// Same dispatch as undo_set; after cleanup the entry's saved tag is null, so any undo has
		// to come before cleanup.
		switch ((int)column)
		{
		case 2: // snmpNotifyTag
			this.snmpNotifyEntry.cleanup_setSnmpNotifyTag(val.getValue().toByteArray());
			break;
		case 3: // snmpNotifyType
			this.snmpNotifyEntry.cleanup_setSnmpNotifyType(new EnumSnmpNotifyType(val.getValue().intValue()));
			break;
		case 4: // snmpNotifyStorageType
			this.snmpNotifyEntry.cleanup_setSnmpNotifyStorageType(new EnumStorageType(val.getValue().intValue()));
			break;
		case 5: // snmpNotifyRowStatus
			this.snmpNotifyEntry.cleanup_setSnmpNotifyRowStatus(new EnumRowStatus(val.getValue().intValue()));
			break;
		default:
			throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
		}
	}

	public static SnmpMibTableRowInfo createRow(SnmpOID index)
	{
		try
		{
            // The name is read from a copy of the index, passing the index's whole length to
            // getNextIndexSubComponent.
            SnmpOID tmpIndex = new SnmpOID(index);
      	    byte[] snmpNotifyName = tmpIndex.getNextIndexSubComponent(tmpIndex.getLength()).toByteArray();
      	    SnmpNotifyEntry newRow = new SnmpNotifyEntry(snmpNotifyName);
			return new SnmpNotifyEntryInfo(newRow);
	    } catch (Exception e) {
        	// Any failure while decoding the index or building the row surfaces as
        	// IllegalArgumentException, with the cause's text in the message.
        	throw new IllegalArgumentException("Invalid Index " + e);
    	}
	}
}
