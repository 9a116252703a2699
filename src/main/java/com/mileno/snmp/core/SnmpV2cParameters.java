package com.mileno.snmp.core;

/** This class represents the SNMPV2C Parameters required for SNMP
  * message construction and SNMP communication flow. 
  */

public final class SnmpV2cParameters extends SnmpVcParameters
{

 public SnmpV2cParameters()
 {
  // All three communities default to "public".
  this("public","public","public");
 }

 //----------------------------------------------------------------

 /** Constructor for SnmpV2cParameters
  */

 public SnmpV2cParameters(String readCommunity, String writeCommunity) 
 {
  // The notify community falls back to "public" when only read and write are given.
  this(readCommunity,writeCommunity,"public");
 } 


 public SnmpV2cParameters(String readCommunity, String writeCommunity, 
        String notifyCommunity) 
 {
  super(readCommunity, writeCommunity, notifyCommunity);
  // 1 selects SNMPv2c, the same value SnmpV2cMessage uses for its version field.
  protocolVersion = 1;
 } 


  //-----------------------------------------------------------------

 /** Returns this parameter as a string.
  * @return Parameters as a String
  */

 public String toString()
 {
  // The three community strings are printed as they are, each in single quotes.
  StringBuffer sBuffer = new StringBuffer("SnmpV2cParams ");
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
