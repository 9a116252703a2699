/*
 * Adapts one VacmAccessEntry row to SNMP requests addressed by column number. get reads a column
 * and wraps it in a varbind. The set path runs in stages: check_set tests the varbind type and
 * calls the row's check method, then set, undo_set and cleanup_set forward to the row's matching
 * per-column methods. The row keeps an undo copy of each value, so a set can be applied, reverted
 * and then finalized. createRow goes the other way and rebuilds a row from an index OID. Only
 * columns 4 to 9 are served; any other column ends in an exception.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

/**
 ** MibTableRowInfo for VacmAccessEntry. 
 ** @see VacmAccessEntry
 ** @see VacmAccessTableInfo
 */
public class VacmAccessEntryInfo extends SnmpMibTableRowInfo
{
    
    /**
     * The row whose columns this object reads and writes; the same object is also handed to the
     * superclass.
     */
    VacmAccessEntry vacmAccessEntry = null;
    
	public VacmAccessEntryInfo(VacmAccessEntry vacmAccessEntry)
	{
		super(vacmAccessEntry);
		
		this.vacmAccessEntry = vacmAccessEntry;
		
		// This is the prefix of the column OIDs listed on the row's getters, such as
		// 1.3.6.1.6.3.16.1.4.1.4 for column 4.
		rowOID = new SnmpOID(
			new long[] 
			{ 1, 3, 6, 1, 6, 3, 16, 1, 4, 1 });
		// The index is computed once, here; VacmAccessEntry offers no setters for its four index
		// fields.
		index = getIndex(vacmAccessEntry);
	}
	
	/**
	 * Components are appended in the order group name, context prefix, security model, security
	 * level. createRow reads them back in that same order, so the two methods must be changed
	 * together.
	 */
	public static SnmpOID getIndex (VacmAccessEntry vacmAccessEntry)
	{
		SnmpOID index = new SnmpOID(new long[0]);
		index.append(vacmAccessEntry.getVacmGroupName());
		index.append(vacmAccessEntry.getVacmAccessContextPrefix());
		index.append(vacmAccessEntry.getVacmAccessSecurityModel());
		index.append(vacmAccessEntry.getVacmAccessSecurityLevel());
		return index;
	}
	
	public SnmpVarBind get(long column) throws SnmpReqRespException
	{
		// SnmpOIDUtil.createOID joins getOID(), the column and this row's index; for column 5 the
		// result is the row OID, then 5, then the index.
		SnmpOID instanceOID = SnmpOIDUtil.createOID(getOID(), column, getIndex());
		
		switch((int) column)
		{
			case 4:
			{
				// Enum columns go out as their integer value, and so do storage type and row
				// status.
				int value = vacmAccessEntry.getVacmAccessContextMatch().intValue();
				return new SnmpVarBind(instanceOID, new SnmpInteger(value));
			}
			case 5:
			{
				byte[] value = vacmAccessEntry.getVacmAccessReadViewName();
				return new SnmpVarBind(instanceOID, new SnmpOctetString(value));
			}
			case 6:
			{
				byte[] value = vacmAccessEntry.getVacmAccessWriteViewName();
				return new SnmpVarBind(instanceOID, new SnmpOctetString(value));
			}
			case 7:
			{
				byte[] value = vacmAccessEntry.getVacmAccessNotifyViewName();
				return new SnmpVarBind(instanceOID, new SnmpOctetString(value));
			}
			case 8:
			{
				int value = vacmAccessEntry.getVacmAccessStorageType().intValue();
				return new SnmpVarBind(instanceOID, new SnmpInteger(value));
			}
			case 9:
			{
				int value = vacmAccessEntry.getVacmAccessStatus().intValue();
				return new SnmpVarBind(instanceOID, new SnmpInteger(value));
			}
		}
		// Columns 1 to 3 hold the index fields, which the row marks not accessible, so they end
		// here along with any unknown column.
		throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR); 
	}
	
	
	/**
	 * The type test runs before the row is called, so a mismatched type fails with wrongType
	 * without touching the row. For columns 4 to 8 the row's check methods have empty bodies. Only
	 * column 9 reaches further checks, through check_setRowStatus.
	 */
	public void check_set (long column, SnmpVarBind value)
	throws SnmpReqRespException
	{
		try
		{
			switch((int) column)
			{
				case 4:
				{
					if (value.getValue().getType() != SMI.INTEGER_ID)
						throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
					vacmAccessEntry.check_setVacmAccessContextMatch(new EnumVacmAccessContextMatch(value.getValue().intValue()));
					return;
				}
				case 5:
				{
					if (value.getValue().getType() != SMI.OCTETSTRING_ID)
						throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
					vacmAccessEntry.check_setVacmAccessReadViewName(value.getValue().toByteArray());
					return;
				}
				case 6:
				{
					if (value.getValue().getType() != SMI.OCTETSTRING_ID)
						throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
					vacmAccessEntry.check_setVacmAccessWriteViewName(value.getValue().toByteArray());
					return;
				}
				case 7:
				{
					if (value.getValue().getType() != SMI.OCTETSTRING_ID)
						throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
					vacmAccessEntry.check_setVacmAccessNotifyViewName(value.getValue().toByteArray());
					return;
				}
				case 8:
				{
					if (value.getValue().getType() != SMI.INTEGER_ID)
						throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
					vacmAccessEntry.check_setVacmAccessStorageType(new EnumStorageType(value.getValue().intValue()));
					return;
				}
				case 9:
				{
					if (value.getValue().getType() != SMI.INTEGER_ID)
						throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
					vacmAccessEntry.check_setVacmAccessStatus(new EnumRowStatus(value.getValue().intValue()));
					return;
				}
			}
		}
		catch (IllegalArgumentException ex)
		{
			// IllegalArgumentException is a RuntimeException, so it has to be caught before the
			// broader handler. Any such exception raised while converting or checking the value
			// becomes wrongValue.
			throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR); 		
		}
		catch (RuntimeException ex)
		{
			// Any other runtime failure during the check is reported as inconsistentValue.
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR); 		
		}
		
		// This is reached only when the switch has no case for the column.
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR); 
	}
	
	
	/**
	 * There is no type test here, so this relies on check_set having accepted the same column and
	 * varbind. Each call stores the row's current value as its undo copy before replacing it.
	 */
	public void set (long column, SnmpVarBind value)
	throws SnmpReqRespException
	{
		switch((int) column)
		{
			case 4:
			{
				vacmAccessEntry.setVacmAccessContextMatch(new EnumVacmAccessContextMatch(value.getValue().intValue()));
				return;
			}
			case 5:
			{
				vacmAccessEntry.setVacmAccessReadViewName(value.getValue().toByteArray());
				return;
			}
			case 6:
			{
				vacmAccessEntry.setVacmAccessWriteViewName(value.getValue().toByteArray());
				return;
			}
			case 7:
			{
				vacmAccessEntry.setVacmAccessNotifyViewName(value.getValue().toByteArray());
				return;
			}
			case 8:
			{
				vacmAccessEntry.setVacmAccessStorageType(new EnumStorageType(value.getValue().intValue()));
				return;
			}
			case 9:
			{
				vacmAccessEntry.setVacmAccessStatus(new EnumRowStatus(value.getValue().intValue()));
				return;
			}
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR); 
	}
	
	/**
	 * The row restores the undo copy it saved during set. The converted argument is built, but the
	 * row methods shown for columns 4 to 8 do not read it.
	 */
	public void undo_set(long column, SnmpVarBind value) 
		throws SnmpReqRespException
	{
		switch((int) column)
		{
			case 4:
			{
				vacmAccessEntry.undo_setVacmAccessContextMatch(new EnumVacmAccessContextMatch(value.getValue().intValue()));
				return;
			}
			case 5:
			{
				vacmAccessEntry.undo_setVacmAccessReadViewName(value.getValue().toByteArray());
				return;
			}
			case 6:
			{
				vacmAccessEntry.undo_setVacmAccessWriteViewName(value.getValue().toByteArray());
				return;
			}
			case 7:
			{
				vacmAccessEntry.undo_setVacmAccessNotifyViewName(value.getValue().toByteArray());
				return;
			}
			case 8:
			{
				vacmAccessEntry.undo_setVacmAccessStorageType(new EnumStorageType(value.getValue().intValue()));
				return;
			}
			case 9:
			{
				vacmAccessEntry.undo_setVacmAccessStatus(new EnumRowStatus(value.getValue().intValue()));
				return;
			}
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR); 
	}
	
	/**
	 * For the three view-name columns the row clears its undo copy. For columns 4 and 8 the row
	 * methods are empty, and column 9 is passed to cleanup_setRowStatus.
	 */
	public void cleanup_set(long column, SnmpVarBind value) 
		throws SnmpReqRespException
	{
		switch((int) column)
		{
			case 4:
			{
				vacmAccessEntry.cleanup_setVacmAccessContextMatch(new EnumVacmAccessContextMatch(value.getValue().intValue()));
				return;
			}
			case 5:
			{
				vacmAccessEntry.cleanup_setVacmAccessReadViewName(value.getValue().toByteArray());
				return;
			}
			case 6:
			{
				vacmAccessEntry.cleanup_setVacmAccessWriteViewName(value.getValue().toByteArray());
				return;
			}
			case 7:
			{
				vacmAccessEntry.cleanup_setVacmAccessNotifyViewName(value.getValue().toByteArray());
				return;
			}
			case 8:
			{
				vacmAccessEntry.cleanup_setVacmAccessStorageType(new EnumStorageType(value.getValue().intValue()));
				return;
			}
			case 9:
			{
				vacmAccessEntry.cleanup_setVacmAccessStatus(new EnumRowStatus(value.getValue().intValue()));
				return;
			}
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR); 
	}
	
    /**
     * getNextIndexSubComponent reads the index in the order getIndex wrote it. The group name and
     * the prefix are read without a fixed length. The security model and the security level are
     * each read with argument 1 and take the first int.
     */
    public static SnmpMibTableRowInfo createRow (SnmpOID indexInfo)
	{
		try
		{
			SnmpOID index = new SnmpOID(indexInfo);

			    byte[] vacmGroupName; 
			    vacmGroupName = index.getNextIndexSubComponent().toByteArray();
			    byte[] vacmAccessContextPrefix; 
			    vacmAccessContextPrefix = index.getNextIndexSubComponent().toByteArray();
			    int vacmAccessSecurityModel = index.getNextIndexSubComponent(1).toIntArray()[0];
			    EnumSnmpSecurityLevel vacmAccessSecurityLevel; 
			    vacmAccessSecurityLevel = new EnumSnmpSecurityLevel(
			    	index.getNextIndexSubComponent(1).toIntArray()[0]);
			VacmAccessEntry vacmAccessEntry = new VacmAccessEntry(vacmGroupName,
										  			 vacmAccessContextPrefix,
										  			 vacmAccessSecurityModel,
										  			 vacmAccessSecurityLevel);		
			
			return new VacmAccessEntryInfo(vacmAccessEntry);
		}
		catch (Exception ex)
		{
    		// Any failure here, whether a short index or a bad enum value, is rethrown as
    		// IllegalArgumentException with the cause in its message.
    		throw new IllegalArgumentException("Invalid Index "+ex);
		}	
	}
}
