/*
 * Holds the state of the community group: the community table, the target-address extension table
 * and two scalar trap values. The constructor creates both tables and setters can replace them,
 * while the two scalars have getters only.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

/**
 * Objects of all tables.
 */
public class SnmpCommunityMIBObjects implements Serializable {

  protected SnmpCommunityTable snmpCommunityTable = null;
  protected SnmpTargetAddrExtTable snmpTargetAddrExtTable =
      null;
  /**
   * Four address components, all zero until changed. The getter returns this array itself, so a
   * caller that modifies it changes the stored value.
   */
  protected int[] snmpTrapAddress = new int[4];
  protected byte[] snmpTrapCommunity = new byte[0];

  public SnmpCommunityMIBObjects() {
    snmpCommunityTable = new SnmpCommunityTable();
    snmpTargetAddrExtTable = new
                             SnmpTargetAddrExtTable();

  }

  public SnmpCommunityTable getSnmpCommunityTable() {
    return snmpCommunityTable;
  }

  public void setSnmpCommunityTable(SnmpCommunityTable aSnmpCommunityTable) throws
      SnmpReqRespException {
    snmpCommunityTable = aSnmpCommunityTable;
  }

  public SnmpTargetAddrExtTable getSnmpTargetAddrExtTable() {
    return snmpTargetAddrExtTable;
  }

  public void setSnmpTargetAddrExtTable(SnmpTargetAddrExtTable
                                        aSnmpTargetAddrExtTable) throws
      SnmpReqRespException {
    snmpTargetAddrExtTable = aSnmpTargetAddrExtTable;
  }

  public int[] getSnmpTrapAddress() {
    return snmpTrapAddress;
  }

  public byte[] getSnmpTrapCommunity() {
    return snmpTrapCommunity;
  }

}
