package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERSequence;

/** This class represents the SNMPV1 Message structure. The Message
  * component of SNMPV1 Messages.
  */

public class SnmpV1Message extends SnmpVcMessage {

 public SnmpV1Message()
 {
  super();
  // 0 is the SNMPv1 value of the message version field.
  snmp_version = 0;
 }


 public SnmpV1Message(String community, SnmpPdu pdu)
 {
  super(community,pdu);
  snmp_version = 0;
 }


 /**
  * Constructor for V1 Message
  * @param berSeq the encoded BER Sequence object
  */

 public SnmpV1Message(BERSequence berSeq) 
      throws SnmpVcMessageDecodeException
 {
   super();
   // The version is set before decode so it is in place while berSeq is read.
   snmp_version = 0;
   decode(berSeq);
 }


 /** Gets the context for this message. For SNMPV1, this is always SnmpV1Context. 
   * @return Context for this SnmpMessage
   */

 public SnmpContext getContext()
 {
  // A new instance on each call is fine, since all SnmpV1Context objects are equal.
  return new SnmpV1Context();
 }



 /** Gets the security model for this message. For SNMPV1, this is always USMSNMPV1. 
   * @return Security Model for this SnmpMessage
   */


 public int getSecurityModelNumber()
 {
   // 1 is the SNMPv1 security model number.
   return 1;
 }


}
