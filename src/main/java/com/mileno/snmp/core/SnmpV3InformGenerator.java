package com.mileno.snmp.core;

import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;

/** 
  * This class implements the SNMPV3.0 INFORM PDU generation.
  */

public final class SnmpV3InformGenerator extends SnmpInformGenerator
{

public static String category = "SnmpV3InformGenerator";

/** Creates a new inform generator.
  * @param dispatcher the snmp protocol dispatcher object
  * @param informs Outstanding Inform Requests Hashtable
  */


public SnmpV3InformGenerator(SnmpDispatcher dispatcher,
                  Hashtable informs)
{
  super(dispatcher, informs);
}


/** Creates a new inform generator.
  * @param dispatcher the snmp protocol dispatcher object
  */

public SnmpV3InformGenerator(SnmpDispatcher dispatcher)
{
  super(dispatcher);
}



 /** This method builds the InformPDU packet. SNMPV3.0 specific. 
   * @param inform Inform request to be sent.
   * @param peer Peer to which this INFORM has to be sent
   * @param errHandler Request Error Haandler

   */


protected void dispatchInformPdu(SnmpInformPdu inform, SnmpPeer peer,
            SnmpReqErrorHandler errHandler, 
            SnmpResponseHandler responseHandler)
{

 try {

     // Peer parameters must be SnmpV3Parameters. Otherwise the cast fails and the error path below
     // runs.
     SnmpV3Parameters param = (SnmpV3Parameters)peer.getSnmpParam();

     // Now construct the USM params

     SnmpV3SecurityParameters usmParams = new SnmpV3SecurityParameters(); 
     // The USM fields are copied from the peer's stored remote engine ID, engine time and user
     // name, and no engine discovery happens here.
     usmParams.setEngineID(param.getRemoteEngineID()); 
     usmParams.setEngineTime(param.getRemoteEngineTime()); 
     usmParams.setUserName(param.getUserName());           
     // Each inform takes a new message ID, and its size limit is the peer's maximum packet size.
     // The scoped PDU set next uses the remote engine ID and the peer's context name.
     SnmpV3Message sMsg = new SnmpV3Message(
       SnmpV3ProtocolEngine.getNextMessageID(), peer.getMaxSnmpPktSize(),
       param.getSecurityLevel(), true, 
       param.getSecurityModelNumber(), usmParams);

     // build scoped pdu and set it in the message.

     sMsg.setScopedPdu(new SnmpV3ScopedPdu(
     param.getRemoteEngineID(), param.getContextName(), inform));
     // With no dispatcher the message is built but nothing is sent and no error is reported.
     if(dispatcher!=null)
     {
     SnmpLogger.info(category,"Sending inform msg : "+sMsg);
     dispatcher.sendSnmpReqMessage(sMsg, peer, errHandler, responseHandler);
     }
     }

     catch(Exception e)
     {
      // Any failure is logged and passed to errHandler if one is set. Nothing is thrown to the
      // caller.
      SnmpLogger.error(category,"Error Sending the inform",e);
      if (errHandler != null)
          errHandler.onError();
     }
}

}
