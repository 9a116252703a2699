package com.mileno.snmp.core;

/** This class represents the SNMPV1 Parameters required for SNMP
  * message construction and SNMP communication flow.  
  */

public class SnmpV1Parameters extends SnmpVcParameters
{

 /**
  * All three communities default to "public".
  */
 public SnmpV1Parameters()
 {
  this("public","public","public");
 }


 //----------------------------------------------------------------

 /** Constructor for SnmpV1Parameters
  * @param readCommunity The desired community for 'read' operation.
  * @param writeCommunity The desired community for 'write' operation.
  */

 public SnmpV1Parameters(String readCommunity, String writeCommunity) 
 {
  // The notify community falls back to "public" when only read and write are given.
  this(readCommunity, writeCommunity, "public");
 } 


 public SnmpV1Parameters(String readCommunity, String writeCommunity, 
    String notifyCommunity) 
 {
  super(readCommunity, writeCommunity, notifyCommunity);
  // 0 selects SNMPv1, the same value SnmpV1Message uses for its version field.
  protocolVersion = 0;
 } 



 //-----------------------------------------------------------------

 /** Returns the SnmpV1Parameters as a String.
  * @return Parameters as a String
  */

 public String toString()
 {
  // The three community strings are printed as they are, each in single quotes; a null one prints
  // as 'null'.
  StringBuffer sBuffer = new StringBuffer("SnmpV1Params ");
  sBuffer.append("{");
  sBuffer.append(" Read Community = ");
  sBuffer.append("'"+readCommunity+"'");
  sBuffer.append("  Write Community = ");
  sBuffer.append("'"+writeCommunity+"'");
  sBuffer.append(" Notify Community = ");
  sBuffer.append("'"+notifyCommunity+"'");
  sBuffer.append(" }");
  return sBuffer.toString();

 }

}
