package com.mileno.snmp.core;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.transport.SnmpPacket;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;

/**
 * SNMPv1 engine: it encodes SnmpV1Message objects into packets and decodes received packets as
 * SNMPv1. Building one requires the SNMPV1 license feature.
 */
public final class SnmpV1ProtocolEngine extends SnmpProtocolEngine {

 public static String category = "SnmpV1ProtocolEngine";

 /** This Hashtable stores the requests waiting for responses
   * The request reqId is the key.
   */

 Hashtable outstandingRequests;

 private final static String product = "Mileno SNMP Agent Toolkit - 1.0";
 private final static String feature = "SNMPV1";

 //----------------------------------------------------------------

 /**
  * Protocol Engine Constructor
  */ 


 public SnmpV1ProtocolEngine(){
   super();

    try{
        // If the license check fails, the message goes to stderr and the whole JVM exits with
        // status -1, so the constructor never returns.
        LicenseManager.checkLicense(product, feature);
    } catch(LicenseException e){
        // catch and handle the exception
        System.err.println(e.getMessage());
        System.exit(-1);
    }

  // The default handler has no dispatcher and is set to version 0. setSecurityErrorHandler can
  // replace it.
  secErrorHandler = new SnmpVcSecurityErrorHandler(null);
  ((SnmpVcSecurityErrorHandler)secErrorHandler).setVersion(0);
 }



 //----------------------------------------------------------------

 /** Prepares the SNMP packet
  * @param snmpPr Peer object for which packet has to be prepared.
  * @param sMsg Message to be packaged as a SNMP packet.
  * @return a SnmpPacket object.
  */

 public final SnmpPacket prepareSnmpPacket(SnmpPeer snmpPr, SnmpMessage sMsg)
    throws SnmpSecurityException, SnmpEncodeException 
 {
  byte[] data = null;
  // Any message that is not an SnmpV1Message throws ClassCastException here.
  SnmpV1Message snmpMsg = (SnmpV1Message)sMsg;
  SnmpLogger.debug(category,"---------");
  SnmpLogger.debug(category,"SnmpV1Processor: Preparing the Snmp Packet.");
    // Encode the message and sent it
  data = ((snmpMsg.getBERElement(false)).encode());

  // A null encoding gives a null packet rather than an exception, so callers must check for null.
  if (data == null) {
      SnmpLogger.debug(category,"SnmpV1Processor: nothing to send...");
      return null;
  }
  SnmpLogger.debug(category,"SnmpV1Processor: Sending "
           +data.length+" bytes.");

  return new SnmpPacket(snmpPr, data);
 }  


  //------------------------------------------------------------------------

 /** Processes the incoming SNMP packet.
  * @param inPacket The received SNMP packet
  * @return a SnmpVcMessage object
  */

 public final SnmpMessage processSnmpPacket(SnmpReceivedPacket inPacket)
    throws SnmpSecurityException, SnmpDecodeException 
 {
  SnmpLogger.debug(category,"SnmpV1Processor: Started decoding snmp packet : "
        +inPacket);
  SnmpMessage snmpMsg=null;
  // The received element must be a BERSequence or the cast fails. Decode failures surface as
  // SnmpVcMessageDecodeException from the message constructor.
  snmpMsg = new SnmpV1Message((BERSequence)inPacket.getBERElement());
  // The decoded message is attached to the packet before it is returned.
  inPacket.setDecodedMessage(snmpMsg);
  SnmpLogger.debug(category,"SnmpV1Processor: Completed decoding the packet : "
   +snmpMsg);
  return snmpMsg;
 }  



 //----------------------------------------------------------------

 /** Returns a String rep of this object.
  * @return String description
  */

 public String toString()
 {
  return "Protocol Engine - Version : 0 ";
 }


 //-----------------------------------------------------------------

 /** Returns the SNMP protocol version number.
  */
 public final int getProtocolVersion()
 {
   // 0 is the SNMPv1 value of the message version field.
   return 0;
 }


  //---------------------------------------------------------------------

  /** 
   * Sets the error handler for security errors.
   * @param secErrorHandler The errorhandler object
   */

  public void setSecurityErrorHandler(SnmpVcSecurityErrorHandler secErrorHandler)
  {
    this.secErrorHandler = secErrorHandler;
  }



}
