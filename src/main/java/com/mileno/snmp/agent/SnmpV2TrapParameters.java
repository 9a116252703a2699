package com.mileno.snmp.agent;

import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.io.Serializable;
import java.util.Vector;

/**
 * SnmpV2TrapParameters is a class used to configure the V2 trap shared parameters.
 * After creating an instance, assign these parameters to an SNMP Trap object to send.
 *
 */
public final class SnmpV2TrapParameters
    implements Serializable {

  /**
   * Variables holding the trap values
   */
  protected SnmpIPAddress agentAddress;
  protected SnmpTimeTicks sysUpTime;
  protected SnmpOID snmpTrapOID;
  protected Vector vbList;


  /**
   * Constructor
   *
   *@param sysUpTime  the value of the time stamp.
   *@param snmpTrapOID  the value of the Trap OID.
   *@param vbList  the value of the variable bindings list.
   */
  public SnmpV2TrapParameters(
      SnmpTimeTicks sysUpTime,
      SnmpOID snmpTrapOID,
      Vector vbList) {
    this.sysUpTime = sysUpTime;
    this.snmpTrapOID = snmpTrapOID;
    // The vector is stored by reference, not cloned as in the V1 parameters, so this object and
    // the caller share one list.
    this.vbList = vbList;

  }


  /**
   * Gets the trap OID.
   *
   *@return SnmpOID  the value of the trap OID.
   */
  public SnmpOID getTrapOID() {
    return snmpTrapOID;
  }


  /**
   * Sets the trap OID.
   *
   *@param trapOID  the value of the trap OID.
   */
  public void setTrapOID(SnmpOID trapOID) {
    this.snmpTrapOID = trapOID;
  }

  /**
   * Sets the sysUpTime.
   * @param sysUpTime - the value of the sysUpTime.
   */
  public void setSysUpTime(SnmpTimeTicks sysUpTime) {
    this.sysUpTime = sysUpTime;
  }


  /**
   * Gets the sysUpTime.
   *@return SnmpTimeTicks - the current sysUpTime.
   */
  public SnmpTimeTicks getSysUpTime() {
    return sysUpTime;
  }


  /**
   * Gets the list of variables.
   *
   *@return Vector  the current list of the variables
   */
  public Vector getVariables() {
    return vbList;
  }


  /**
   * Sets the list of variables.
   *
   *@param vbList   variables
   */
  public void setVariables(Vector vbList) {
    // Shares the given vector with the caller; addVariable and later changes by the caller affect
    // the same list.
    this.vbList = vbList;
  }


  /**
   * Adds variable to the variables list.
   *
   *@param vb  variable to add.
   */
  public void addVariable(SnmpVarBind vb) {
    // A null list passed to the constructor or setVariables makes this throw NullPointerException.
    vbList.addElement(vb);
  }

}
