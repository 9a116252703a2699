package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

/**
 * Holds one integer with a single-level undo slot.
 */
public class SnmpSet implements Serializable {
	protected int snmpSetSerialNo = 0;
	protected int undo_snmpSetSerialNo = 0;

	public SnmpSet() {
	}
	
  	// 1. SnmpSetSerialNo
  	/*@ToDo: Please bound the number as required */
	public int getSnmpSetSerialNo() {
		return snmpSetSerialNo;
	}
	
  	public void check_setSnmpSetSerialNo(int _snmpSetSerialNo) throws SnmpReqRespException {
		/*@ToDo: Please throw a SnmpReqRespException if not able to take this value */
	}
	
	public void setSnmpSetSerialNo(int _snmpSetSerialNo) throws SnmpReqRespException {
		// The value in effect before the write is saved first, so undo can restore exactly one
		// step back.
		undo_snmpSetSerialNo = snmpSetSerialNo;
		snmpSetSerialNo = _snmpSetSerialNo;
	}
	
  	/**
  	 * Ignores its argument and restores the saved value. Calling it before any set restores 0.
  	 */
  	public void undo_setSnmpSetSerialNo(int _snmpSetSerialNo) throws SnmpReqRespException {
		// you cannot throw an exception to ignore this error at this state of undo.
		snmpSetSerialNo = undo_snmpSetSerialNo;
	}
	
  	/**
  	 * Does nothing, so the undo slot keeps its value until the next set.
  	 */
  	public void cleanup_setSnmpSetSerialNo(int _snmpSetSerialNo) throws SnmpReqRespException {
		// you cannot throw an exception to ignore this error at this state of cleanup
		/*@ToDo: Not really required at all.*/
	}

}
