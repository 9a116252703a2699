/*
 * A table row with two columns, a transport mask and a maximum message size, each paired with an
 * undo copy. set saves the current value into the undo copy before storing the new one, undo puts
 * the saved value back, and cleanup ends the write. The check methods accept any value.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpTargetAddrExtEntry implements
    SnmpMibTableRow, Serializable {

  protected byte[] snmpTargetAddrTMask = "".getBytes();
  protected byte[] undo_snmpTargetAddrTMask = "".getBytes();
  /**
   * The size and its undo copy both start at 484, so an undo before any set leaves the size
   * unchanged.
   */
  protected int snmpTargetAddrMMS = 484;
  protected int undo_snmpTargetAddrMMS = 484;

  public SnmpTargetAddrExtEntry() {
  }

  public byte[] getSnmpTargetAddrTMask() {
    return snmpTargetAddrTMask;
  }

  public void check_setSnmpTargetAddrTMask(byte[] aSnmpTargetAddrTMask) throws
      SnmpReqRespException {}

  public void setSnmpTargetAddrTMask(byte[] aSnmpTargetAddrTMask) throws
      SnmpReqRespException {
    undo_snmpTargetAddrTMask = snmpTargetAddrTMask;
    // The mask is copied byte by byte, so later changes to the caller's array do not alter the
    // stored mask; a null argument is stored as null.
    if (aSnmpTargetAddrTMask != null) {
      snmpTargetAddrTMask = new byte[aSnmpTargetAddrTMask.length];
      for (int i = 0; i < aSnmpTargetAddrTMask.length; i++) {
        snmpTargetAddrTMask[i] = aSnmpTargetAddrTMask[i];
      }
    }
    else {
      snmpTargetAddrTMask = null;
    }
  }

  public void undo_setSnmpTargetAddrTMask(byte[] aSnmpTargetAddrTMask) throws
      SnmpReqRespException {
    snmpTargetAddrTMask = undo_snmpTargetAddrTMask;
  }

  public void cleanup_setSnmpTargetAddrTMask(byte[] aSnmpTargetAddrTMask) throws
      SnmpReqRespException {
    undo_snmpTargetAddrTMask = null;
  }

  public int getSnmpTargetAddrMMS() {
    return snmpTargetAddrMMS;
  }

  public void check_setSnmpTargetAddrMMS(int aSnmpTargetAddrMMS) throws
      SnmpReqRespException {}

  public void setSnmpTargetAddrMMS(int aSnmpTargetAddrMMS) throws
      SnmpReqRespException {

    undo_snmpTargetAddrMMS = snmpTargetAddrMMS;
    snmpTargetAddrMMS = aSnmpTargetAddrMMS;
  }

  public void undo_setSnmpTargetAddrMMS(int aSnmpTargetAddrMMS) throws
      SnmpReqRespException {
    snmpTargetAddrMMS = undo_snmpTargetAddrMMS;
  }

  public void cleanup_setSnmpTargetAddrMMS(int aSnmpTargetAddrMMS) throws
      SnmpReqRespException {}

}
