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
 * SNMPv2c engine: it encodes SnmpV2cMessage objects into packets and decodes received packets as
 * SNMPv2c. Building one requires the SNMPV2C license feature.
 */
public final class SnmpV2cProtocolEngine extends SnmpProtocolEngine{


 public static String category = "SnmpV2cProtocolEngine";

 /** This Hashtable stores the requests waiting for responses
   * The request reqId is the key.
   */

 Hashtable outstandingRequests;

 private final static String product = "Mileno SNMP Agent Toolkit - 1.0";
 private final static String feature = "SNMPV2C";

 //----------------------------------------------------------------

 /**
  * Protocol Engine Constructor
  */ 


 public SnmpV2cProtocolEngine(){
   super();

    try{
        // If the check fails, the message goes to stderr and the whole JVM exits with status -1,
        // so the constructor never returns.
        LicenseManager.checkLicense(product,feature);

    } catch(LicenseException e){
        // catch and handle the exception
        System.err.println(e.getMessage());
        System.exit(-1);
    }

  // The default handler has no dispatcher and is set to version 1, SNMPv2c. setSecurityErrorHandler
  // can replace it.
  secErrorHandler = new SnmpVcSecurityErrorHandler(null);
  ((SnmpVcSecurityErrorHandler)secErrorHandler).setVersion(1);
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
  // Only SnmpV2cMessage is accepted; any other message type throws ClassCastException.
  SnmpV2cMessage snmpMsg = (SnmpV2cMessage)sMsg;
    SnmpLogger.debug(category,"---------");
    SnmpLogger.debug(category,"SnmpV2cProcessor: Preparing the Snmp Packet.");
    // Encode the message and sent it
    data = ((snmpMsg.getBERElement(false)).encode());

    // A null encoding gives a null packet rather than an exception, so callers must check for
    // null.
    if (data == null) {
        SnmpLogger.debug(category,"SnmpV2cProcessor: nothing to send...");
        return null;
    }
    SnmpLogger.debug(category,"SnmpV2cProcessor: Sending "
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
  SnmpMessage snmpMsg=null;
  // The received element must be a BERSequence. Decode failures surface as
  // SnmpVcMessageDecodeException from the message constructor.
  snmpMsg = new SnmpV2cMessage((BERSequence)inPacket.getBERElement());
  // The decoded message is attached to the packet before it is returned.
  inPacket.setDecodedMessage(snmpMsg);
  SnmpLogger.debug(category,"SnmpV2cProcessor: RECEIVED: "+snmpMsg);
  return snmpMsg;

 }



//----------------------------------------------------------------

 /** Returns a String rep of this object.
  * @return String description
  */

 public String toString()
 {
  return "Protocol Engine - Version : 1 ";
 }

 //-----------------------------------------------------------------

 /** Returns the SNMP protocol version number.
  */
 public final int getProtocolVersion()
 {
   // 1 is the SNMPv2c value of the message version field.
   return 1;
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
