package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERSequence;

/** This class represents the SNMPV2C Message structure. The Message
  * component of SNMPV2C Messages.
  */

public class SnmpV2cMessage extends SnmpVcMessage {


 /** Community string for the message */
 String community;

  //---------------------------------------------------------------------

  /**
   * V2c Message constructor *
   */

 public SnmpV2cMessage()
 {
  super();
  // 1 is the SNMPv2c value of the message version field.
  snmp_version = 1;
 }

  //---------------------------------------------------------------------
  /**
   * V2c Message constructor *
   * @param community Community used by this Message
   * @param pdu The Pdu used in this message
   */

 public SnmpV2cMessage(String community, SnmpPdu pdu)
 {
  super(community, pdu);
  snmp_version = 1;
  // errorStatus starts at 0, noError, for a newly built outgoing message.
  errorStatus = 0;
 }


  /**
   * Constructor for V2c Message
   * @param berSeq the encoded BER Sequence object
   */

 public SnmpV2cMessage(BERSequence berSeq) 
      throws SnmpVcMessageDecodeException 
 {
  super();
  // The version is set before decode so it is in place while berSeq is read.
  snmp_version = 1;
  decode(berSeq);
 }


 /** Gets the context for this SnmpMessage. For SNMPV2C 
   * For SNMPV2C, this is always SnmpV2cContext. 
   * @return Context for this SnmpMessage
   */


 public SnmpContext getContext()
 {
  // A new instance on each call is fine, since all SnmpV2cContext objects are equal.
  return new SnmpV2cContext();
 }



 /** Gets the security model for this message. In case of SNMPv2c
   * this is always USMSNMPV2c. 
   * @return Security Model for this SnmpMessage
   */

 public int getSecurityModelNumber()
 {
   // 2 is the SNMPv2c security model number.
   return 2;
 }

}
