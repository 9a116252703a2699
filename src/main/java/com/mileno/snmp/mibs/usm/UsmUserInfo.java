/*
 * Exposes a UsmUser to the agent as the group under 1.3.6.1.6.3.15.1.2. It has one scalar leaf,
 * the spin lock, and one sub-table, the user table. Reads and the check, set, undo and cleanup
 * phases of a write pick their target from the second-to-last OID arc, and arc 1 means the spin
 * lock. When a MIB info is attached, getMibEntry returns the UsmUser the MIB holds now.
 * validateCache then rebuilds the leaf list and sub-table whenever that object differs from the
 * cached one.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class UsmUserInfo extends SnmpMibGroupInfo
{
	/**
	 * Instance OID of the spin lock: arc 1 under the group, then instance 0. Arc 1 is the value
	 * every switch below matches.
	 */
	protected SnmpOID usmUserSpinLockOID = new SnmpOID(
		new long[]{1, 3, 6, 1, 6, 3, 15, 1, 2, 1, 0});
	
	UsmUser usmUser = null;
	SNMP_USER_BASED_SM_MIBInfo mibInfo = null;
	
	public UsmUserInfo(UsmUser u, SNMP_USER_BASED_SM_MIBInfo mibInfo )
	{
		super();
		this.groupOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 15, 1, 2});
		this.mibInfo = mibInfo;
		setMibEntry(u);
	}


	public Object getMibEntry()
	{
		if( mibInfo != null )
		{
			return ((SNMP_USER_BASED_SM_MIB) mibInfo.getMib()).getUsmUser();
		}
		return usmUser;
	}

	/**
	 * Both collections are cleared before they are refilled, so repeated calls never leave
	 * duplicate leaves. A non-UsmUser argument becomes IllegalArgumentException. A null passes the
	 * cast and then fails on getUsmUserTable with an uncaught NullPointerException.
	 */
	public void setMibEntry(Object newEntry)
	{
		try
		{
			usmUser =  (UsmUser) newEntry;
			leafOIDList.removeAllElements();
			subGroupTable.clear();

			leafOIDList.addElement(usmUserSpinLockOID);

			// The table info is given this group so that its own getMibEntry can follow whichever
			// UsmUser this group currently resolves to.
			SnmpMibTableInfo usmUserTableInfo = new UsmUserTableInfo( usmUser.getUsmUserTable(), this);
			leafOIDList.addElement( usmUserTableInfo.getOID());
			subGroupTable.put(usmUserTableInfo.getOID(), usmUserTableInfo );  
		}
		catch (ClassCastException e)
		{
			throw new IllegalArgumentException();
		}
	}

	protected void validateCache()
	{
		// This is a reference comparison, so the leaves are rebuilt only when the MIB now holds a
		// different UsmUser object.
		if( getMibEntry() != usmUser )
		{
			setMibEntry( getMibEntry() );
		}
	}

	protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException
	{
		// Example: for 1.3.6.1.6.3.15.1.2.1.0 the length is 11, so index 9 holds arc 1 and the
		// spin lock is read. Any other arc yields noSuchObject.
		switch ((int) oid.elementAt(oid.getLength() - 2))
		{
			case 1:
				return new SnmpVarBind(oid, new SnmpInteger(usmUser.getUsmUserSpinLock()));
			default:
				throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}
	}


	protected void internal_check_set(SnmpVarBind varBind) throws SnmpReqRespException
	{
		try
		{
			// An IllegalArgumentException from the user's check becomes wrongValue, and any other
			// runtime exception becomes inconsistentValue.
			switch ((int) varBind.getOID().elementAt(varBind.getOID().getLength() - 2))
			{
				case 1:
				if (varBind.getValue().getType() != SMI.INTEGER_ID)
				{
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUser.check_setUsmUserSpinLock(varBind.getValue().intValue());
				return;
				default:
					break;
			}
		}
		catch (IllegalArgumentException exc)
		{
			// Invalid value or type.
			throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
		}
		catch (RuntimeException exc)
		{
			// internal error
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}
		// This is reached only when the arc is not 1, because case 1 returns.
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	protected void internal_set(SnmpVarBind varBind) throws SnmpReqRespException
	{
		switch ((int) varBind.getOID().elementAt(varBind.getOID().getLength() - 2))
		{
			case 1:
				// The value's type is not checked again here; this relies on internal_check_set
				// having run first for the same varbind.
				usmUser.setUsmUserSpinLock(varBind.getValue().intValue());
				return;
			default:
				throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
		}
	}

	protected void internal_undo_set(SnmpVarBind varBind) throws SnmpReqRespException
	{
		switch ((int) varBind.getOID().elementAt(varBind.getOID().getLength() - 2))
		{
			case 1:
				usmUser.undo_setUsmUserSpinLock(varBind.getValue().intValue());
				return;
			default:
				throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
		}
	}

	protected void internal_cleanup_set(SnmpVarBind varBind) throws SnmpReqRespException
	{
		switch ((int) varBind.getOID().elementAt(varBind.getOID().getLength() - 2))
		{
			case 1:
				usmUser.cleanup_setUsmUserSpinLock(varBind.getValue().intValue());
				return;
			default:
				throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
		}
	}

}
