/*
 * Holds the user table and the group's spin lock, and gives the lock a one-step undo.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class UsmUser implements Serializable {

	protected int usmUserSpinLock = 0x00000000;
	protected int undo_usmUserSpinLock = 0;
	protected UsmUserTable usmUserTable = null;
	
	public UsmUser() {
		usmUserTable = new UsmUserTable();
	}

	public int getUsmUserSpinLock() 
	{
		return usmUserSpinLock;
	}

	/**
	 * Accepts any value, since no check is made.
	 */
	public void check_setUsmUserSpinLock(int v) throws SnmpReqRespException 
	{
	}

	public void setUsmUserSpinLock(int v) throws SnmpReqRespException 
	{
	  // Saves the old value so that undo_setUsmUserSpinLock can restore it. Only one value is
	  // kept: after set(a) and then set(b), an undo restores a.
	  undo_usmUserSpinLock = this.usmUserSpinLock;
	  this.usmUserSpinLock = v;
	}

	public void undo_setUsmUserSpinLock(int v) throws SnmpReqRespException 
	{
	  this.usmUserSpinLock = undo_usmUserSpinLock;
	}

	public void cleanup_setUsmUserSpinLock(int v) throws SnmpReqRespException 
	{
	}

	public UsmUserTable getUsmUserTable() {
		return usmUserTable;
	}

	public void setUsmUserTable(UsmUserTable table) throws SnmpReqRespException {
		this.usmUserTable = table;
	}
}
