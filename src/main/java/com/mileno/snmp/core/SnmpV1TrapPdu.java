package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERConstruct;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERIntegral;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERTagDecoder;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpObject;
import com.mileno.snmp.core.smi.SnmpObjectFactory;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** This class represents the SNMPV1 TRAP PDU.
  */

public final class SnmpV1TrapPdu extends SnmpPdu 
{

public static String category = "SnmpV1TrapPdu";

  // generic trap codes


public final static int coldStartTrap               = 0; 
public final static int warmStartTrap               = 1; 
public final static int linkDownTrap                = 2; 
public final static int linkUpTrap                  = 3; 
public final static int authenticationFailureTrap   = 4; 
public final static int egpNeighborLossTrap         = 5; 
/**
 * Per SNMPv1 trap semantics, specificTrap carries meaning only when genericTrap is
 * enterpriseSpecificTrap.
 */
public final static int enterpriseSpecificTrap      = 6; 



 /** Object Identifier for the enterprise */ 

 SnmpOID enterpriseOID;

 /** Internet address of the Agent */
  
 SnmpIPAddress agentAddress;
  
 /** Identifies the generic trap code */

 int genericTrap;

 /** Identifies the specific trap code */

 int specificTrap;

 /** This is the time ticks when this trap is generated.
   * This is the number of SnmpTimeTicks  since the 
   * last reboot of the managed device.
   */

 SnmpTimeTicks timeStamp;


 //---------------------------------------------------------------
 /**
  * Constructor. Decode the trap pdu.
  * @param is Input Stream carrying the raw pdu data.
  */

 public SnmpV1TrapPdu(InputStream is) throws SnmpPduDecodeException
 {
  // This stays true if decoding throws, so a partly built PDU reports decode errors.
  hasDecodeErrors = true;

  try {
      BERTagDecoder decoder = SMI.getBERDecoder();
      SMI.getSnmpObjectFactory();

      // Decode using ber decoder

      int [] len = new int[1];
      // len is a one-slot out parameter, and its value is not read afterwards.
      BERTag tag = (BERTag)BERElement.getElement(decoder, is, len);
      decode(tag); // decode the ber tag
   
    } // try block ends


    catch (IOException e) {
      // Stream read failures are reported as ASN_DECODE_ERROR.
      throw new SnmpPduDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
    }

  hasDecodeErrors = false;

 }



 //---------------------------------------------------------------
 /**
  * Constructor. Decode the trap pdu.
  * @param berTag BER tag carrying the pdu.
  */


 public SnmpV1TrapPdu(BERTag berTag) throws SnmpPduDecodeException
 {
  // Construct trap object by decoding BER tag object recvd
  // from a general message
  decode(berTag);
 }


 /** Decodes a BER tag object */ 
 public void decode(BERTag berTag) throws SnmpPduDecodeException
 {
  // Decode using ber decoder

  hasDecodeErrors = true;

  // 164 is 0xA4, the context-specific constructed tag of the SNMPv1 Trap-PDU. Any other type is
  // rejected before any field is read.
  int ber_tag = berTag.getTag();
  if (ber_tag != V1TRAP) {

      SnmpLogger.debug(category,"pdu type : "+ber_tag);
      throw new SnmpPduDecodeException(
          SnmpPduDecodeException.ILLEGAL_PDUTYPE);
  }
  pdu_type = ber_tag;


 // Domain specific determination of the value.

 try {
      SMI.getBERDecoder();
      SnmpObjectFactory factory = SMI.getSnmpObjectFactory();

      // The field order is fixed: enterprise, agent-addr, generic-trap, specific-trap, time-stamp
      // and variable-bindings, at indexes 0 to 5.
      BERSequence seq = (BERSequence)berTag.getValue();

      // A missing field or an object of the wrong type fails the cast and maps to that field's own
      // decode error code.
      try {
            enterpriseOID = (SnmpOID)factory.getSnmpObject(seq.elementAt(0));  
       }
      catch (Exception e) {
         throw new SnmpPduDecodeException(
         SnmpPduDecodeException.ILLEGAL_ENTERPRISEOID);
      }

      try {
           agentAddress =(SnmpIPAddress)factory.getSnmpObject(seq.elementAt(1));
      }
      catch (Exception e) {
         throw new SnmpPduDecodeException(
         SnmpPduDecodeException.ILLEGAL_AGENTADDRESS);
      }

      BERIntegral gnrcTrap = getBERInteger
              (seq, 2,SnmpPduDecodeException.ILLEGAL_GNRCTRAP);

      BERIntegral spfcTrap = getBERInteger
              (seq,3,SnmpPduDecodeException.ILLEGAL_SPFCTRAP);

      try {
            timeStamp = (SnmpTimeTicks)factory.getSnmpObject(seq.elementAt(4));
      }
      catch (Exception e) {
        throw new SnmpPduDecodeException(
                 SnmpPduDecodeException.ILLEGAL_AGENTADDRESS);
      }

      // The trap codes are assigned only after all five header fields decode, so a failure leaves
      // the previous codes unchanged.
      genericTrap = gnrcTrap.getValue();
      specificTrap = spfcTrap.getValue();

      BERSequence vbSeq = null;
      SnmpVarBind sbLine = null;
      try {
            vbSeq = (BERSequence)seq.elementAt(5);
      }
      catch (Exception e){

         throw new SnmpPduDecodeException(
                 SnmpPduDecodeException.MISSING_VARBINDLIST);
      }

      // An empty variable-bindings sequence is valid and adds nothing. Bindings are appended to
      // varBinds, so decoding into an existing PDU extends its current list.
      for (int i=0; i<vbSeq.size(); i++) {
           try {
                // Each binding is a sequence with the OID at index 0 and the value at index 1. Any
                // extra elements are ignored.
                BERSequence varBind  = (BERSequence)vbSeq.elementAt(i);
                SnmpOID objectID = (SnmpOID)factory.getSnmpObject(
                   varBind.elementAt(0));
                SnmpObject objectValue = 
                   factory.getSnmpObject(varBind.elementAt(1));
                sbLine = new SnmpVarBind(objectID, objectValue);
                varBinds.addElement(sbLine);
               }
        catch (Exception e) {
               // The first bad binding aborts the decode, and bindings added before it stay in
               // varBinds.
               throw new SnmpPduDecodeException(
                       SnmpPduDecodeException.ILLEGAL_VARBIND);
        }
      }

 }
 catch(RuntimeException e){
  // Any other runtime failure that escapes the per-field handlers becomes ASN_DECODE_ERROR.
  throw new SnmpPduDecodeException(
                 SnmpDecodeException.ASN_DECODE_ERROR);
 }


 // This is reached only when every field and binding decoded.
 hasDecodeErrors = false;
}


 //---------------------------------------------------------------
 /** Trap PDU Constructor */

 public SnmpV1TrapPdu(SnmpIPAddress agentAddr, SnmpTimeTicks tStamp,
               SnmpOID entrpriseOid, int gTrap, int sTrap) 
 {
    // Same as the full constructor, with no variable bindings.
    this(agentAddr, tStamp, entrpriseOid, gTrap, sTrap, null );
 }

 //---------------------------------------------------------------
 /** Trap PDU Constructor */

 public SnmpV1TrapPdu(SnmpIPAddress agentAddr, SnmpTimeTicks tStamp,
           SnmpOID entrpriseOid, int gTrap, int sTrap, Vector vbl) 
 {
  // The type is fixed to the Trap-PDU tag. The trap codes are stored as given and not checked
  // against 0..6.
  pdu_type = V1TRAP;
  agentAddress = agentAddr;
  timeStamp = tStamp;
  enterpriseOID = entrpriseOid;
  genericTrap = gTrap;
  specificTrap = sTrap;

  // A null list leaves the inherited varBinds untouched.
  if (vbl != null) {
      setVBlist(vbl);
  }
 }

 //---------------------------------------------------------------

 /** Returns TimeStamp value for the current trap PDU */

 public SnmpTimeTicks getTimeStamp()
 {
  return timeStamp;
 }



  //---------------------------------------------------------------

 /** Returns enterprise oid. */

 public SnmpOID getEnterpriseOID()
 {
  return enterpriseOID;
 }

 //---------------------------------------------------------------


 /** Returns genericTrap. */

 public int getGenericTrap()
 {
  return genericTrap;
 }

 //---------------------------------------------------------------


 /** Returns specificTrap. */

 public int getSpecificTrap()
 {
  return specificTrap;
 }

 //---------------------------------------------------------------


 /** Encodes this PDU with SNMP wrapping.
  */

 public byte[] encode() throws SnmpEncodeException
 {
   return (getBERElement()).encode();
 }
  

  /** Returns BER representation for this element.
    */

  public BERElement getBERElement()
  {
   SnmpLogger.debug(category,"Pdu Type : "+pdu_type);
   // SMI supplies the tag around an empty sequence. Elements must be added in Trap-PDU field
   // order, because receivers read them by position.
   BERTag ber_tag = SMI.pduBERElement(pdu_type);
   BERSequence netmsgseq = (BERSequence)ber_tag.getValue();

   netmsgseq.addElement(enterpriseOID);
   netmsgseq.addElement(agentAddress);

   // Codes are wrapped as SnmpInteger for encoding, so linkDownTrap encodes as INTEGER 2.
   SnmpInteger gnrcTrap = new SnmpInteger(genericTrap);
   netmsgseq.addElement(gnrcTrap);

   SnmpInteger spfcTrap = new SnmpInteger(specificTrap);
   netmsgseq.addElement(spfcTrap);

   netmsgseq.addElement(timeStamp);

   // The bindings always form a nested sixth element, even when the list is empty.
   BERSequence vbseq = new BERSequence();

   for (int i=0; i<varBinds.size(); i++) 
        vbseq.addElement(((SnmpVarBind)(varBinds.elementAt(i))).getBERElement());

   netmsgseq.addElement(vbseq);

   return (ber_tag);
  }


}
