package com.mileno.snmp.agent;

import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.io.Serializable;
import java.util.Vector;

/**
 * SnmpV1TrapParameters is a class used to configure the V1 trap shared parameters.
 * After creating an instance, assign these parameters to an SNMP Trap object to send
 *
 */
public final class SnmpV1TrapParameters
    implements Serializable {

  /**
  * Trap type enumeration
  */
  public static final int COLDSTART = 0;
  /**
   * Generic trap codes run 0 to 6 in declaration order; only ENTERPRISESPECIFIC (6) makes
   * specificTrap meaningful in an SNMPv1 trap.
   */
  public static final int WARMSTART = 1;
  public static final int LINKDOWN = 2;
  public static final int LINKUP = 3;
  public static final int AUTHENTICATIONFAILURE = 4;
  public static final int EGPNEIGHBORLOSS = 5;
  public static final int ENTERPRISESPECIFIC = 6;



  protected SnmpIPAddress agentAddress;
  protected SnmpTimeTicks timeStamp;
  protected SnmpOID enterpriseOID;
  /**
   * Neither trap number is range-checked here or in its setter, so any int is stored and passed on
   * unchanged.
   */
  protected int genericTrap;
  protected int specificTrap;
  /**
   * The constructor and setVariables store a clone of the caller's vector, so later changes to the
   * caller's vector do not reach this object.
   */
  protected Vector vbList;


  /**
   * Constructor
   *
   *@param agentAddress  the value of the agent address.
   *@param timeStamp  the value of the time stamp.
   *@param enterpriseOID  the value of the enterprise OID.
   *@param genericTrap  the value of the generic trap.
   *@param specificTrap  the value of the specific trap.
   *@param vbList  the value of the variable bindings list.
   */
  public SnmpV1TrapParameters(
      SnmpIPAddress agentAddress,
      SnmpTimeTicks timeStamp,
      SnmpOID enterpriseOID,
      int genericTrap,
      int specificTrap,
      Vector vbList) {
    this.agentAddress = agentAddress;
    this.timeStamp =  timeStamp;
    this.enterpriseOID = enterpriseOID;
    this.genericTrap = genericTrap;
    this.specificTrap = specificTrap;
    // The clone copies the list but not the SnmpVarBind elements it holds, which stay shared with
    // the caller; a null vbList throws NullPointerException here.
    this.vbList = (Vector) vbList.clone();
  }


  /**
   * Gets the current agent address.
   *
   *@return SnmpIPAddress  - the current agent address.
   */
  public SnmpIPAddress getAgentAddress() {
    return agentAddress;
  }


  /**
   * Sets the agent address.
   *
   *@param agentAddress  the value of the agent address.
   */
  public void setAgentAddress(SnmpIPAddress agentAddress) {
    this.agentAddress = agentAddress;
  }


  /**
   * Gets the enterprise OID.
   *
   *@return SnmpOID  the value of the enterprise OID.
   */
  public SnmpOID getEnterpriseOID() {
    return enterpriseOID;
  }


  /**
   * Sets the enterprise OID.
   *
   *@param enterpriseOID  the value of the enterprise OID.
   */
  public void setEnterpriseOID(SnmpOID enterpriseOID) {
    this.enterpriseOID = enterpriseOID;
  }

  /**
   * Sets the time stamp ticks.
   * @param timeStamp - the value of the time stamp.
   */
  public void setTimeStamp(SnmpTimeTicks timeStamp) {
    this.timeStamp = timeStamp;
  }


  /**
   * Gets  the time stamp ticks.
   *@return SnmpTimeTicks - the current time stamp ticks.
   */
  public SnmpTimeTicks getTimeStamp() {
    return timeStamp;
  }


  /**
   * Gets the type of the generic trap.
   *
   *@return int  the value of the generic trap.
   */
  public int getGenericTrap() {
    return genericTrap;
  }


  /**
   * Sets the generic trap type.
   *
   *@param genericTrap  the value of the generic trap.
   */
  public void setGenericTrap(int genericTrap) {
    this.genericTrap = genericTrap;
  }


  /**
   * Gets the specific trap.
   *
   *@return the specific trap
   */
  public int getSpecificTrap() {
    return specificTrap;
  }


  /**
   * Sets the specific trap.
   *
   *@param specificTrap   the value of the specific trap.
   */
  public void setSpecificTrap(int specificTrap) {
    this.specificTrap = specificTrap;
  }


  /**
   * Gets the list of variables.
   *
   *@return Vector  the current list of the variables
   */
  public Vector getVariables() {
    // Returns the internal vector itself, not a copy, so a caller that changes it changes these
    // parameters and any trap later built from them.
    return vbList;
  }


  /**
   * Sets the list of variables.
   *
   *@param vbList   variables
   */
  public void setVariables(Vector vbList) {
    this.vbList = (Vector) vbList.clone();
  }


  /**
   * Adds variable to the variables list.
   *
   *@param vb  variable to add.
   */
  public void addVariable(SnmpVarBind vb) {
    // Appends to this object's own cloned list; the vector first passed to the constructor or
    // setVariables does not see the new element.
    this.vbList.addElement(vb);
  }

}
