package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.util.SnmpLogger;

import java.io.InputStream;
import java.util.Vector;

/**
 * SNMPv2-Trap-PDU with type 167 (0xA7). Every constructor leaves pdu_type at 167.
 */
public final class SnmpV2TrapPdu extends SnmpNotifyPdu
{

 /** Constructor. Decode the InputStream and get the PDU
  */

 public SnmpV2TrapPdu(InputStream is) throws SnmpPduDecodeException
 {
   super(is);
   // The superclass decodes any notify PDU, and anything other than 167 is rejected here after
   // decoding.
   if (pdu_type != V2TRAP) {
   SnmpLogger.debug(SnmpReqRespPdu.category,
                      "pdu type : "+pdu_type);
   throw new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_PDUTYPE);
 }
}

 //---------------------------------------------------------------

 /** Constructor. Decode the tag and get the PDU
  */

 public SnmpV2TrapPdu(BERTag berTag) throws SnmpPduDecodeException
 {
   // As with the stream constructor, the type is checked only after the superclass has decoded the
   // tag.
   super(berTag);

   if (pdu_type != V2TRAP)
   {
     SnmpLogger.debug(SnmpReqRespPdu.category,
                       "pdu type : "+pdu_type);
     throw new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_PDUTYPE);
   }
}

 //-----------------------------------------------------------------

 /** Constructor SnmpV2TrapPdu with supplied Snmp variable bindings 
  */

 public SnmpV2TrapPdu(SnmpTimeTicks sysUpTime, SnmpOID tpOID)
 {
  this(sysUpTime, tpOID, null);
 }


 //-----------------------------------------------------------------

 /** Constructor SnmpV2TrapPdu with supplied Snmp variable bindings 
  */

 public SnmpV2TrapPdu(SnmpTimeTicks sysUpTime, SnmpOID tpOID, Vector vbl)
 {
  super(sysUpTime, tpOID, vbl);
  // This is set after super so the PDU always carries the SNMPv2-Trap type.
  pdu_type = V2TRAP;
 }

 /** Constructor. Copy from given PDU.
  */
 public SnmpV2TrapPdu(SnmpV2TrapPdu anotherPdu) 
 {
   super(anotherPdu);
   pdu_type = V2TRAP;
 }

 /** Sets pdu_type for this PDU. 
   * @param pduType The PDU type	
   */

 public void setPduType(int pduType)
 {
   // The type cannot change: 167 is accepted and changes nothing, and any other value throws
   // IllegalArgumentException.
   if (pduType != V2TRAP)
       throw new IllegalArgumentException();

   return ;
 }

}
