package com.mileno.snmp.core;

import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;

/** 
  * This class implements the SNMPV2C INFORM PDU generation.
  * This class is used by the dispatcher for generating the
  * SNMP INFORM messages.
  */

public final class SnmpV2cInformGenerator extends SnmpInformGenerator
{

public static String category = "SnmpV2cInformGenerator";


/** Creates a new inform generator.
  * @param dispatcher the snmp protocol dispatcher object
  * @param informs Outstanding Inform Requests Hashtable
  */

public SnmpV2cInformGenerator(SnmpDispatcher dispatcher,
                  Hashtable informs)
{
  super(dispatcher, informs);
}


/** Creates a new inform generator.
  * @param dispatcher the snmp protocol dispatcher object
  */

public SnmpV2cInformGenerator(SnmpDispatcher dispatcher)
{
  super(dispatcher);
}


 /** This method builds the InformPDU packet. SNMPV2C specific. 
   * @param inform Inform request to be sent.
   * @param peer Peer to which this INFORM has to be sent
   * @param errHandler Request Error Haandler

   */


protected void dispatchInformPdu(SnmpInformPdu inform, SnmpPeer peer,
            SnmpReqErrorHandler errHandler, 
            SnmpResponseHandler responseHandler)
{

 try {

    // Peer parameters must be SnmpVcParameters. Informs go out under the notify community, not the
    // read or write one.
    SnmpVcParameters param = (SnmpVcParameters)peer.getSnmpParam();
    SnmpV2cMessage sMsg = new SnmpV2cMessage(
             param.getNotifyCommunity(),inform);

    // With no dispatcher the message is built but nothing is sent and no error is reported.
    if(dispatcher!=null)
    {
     SnmpLogger.info(category,"Sending inform msg : "+sMsg);
     dispatcher.sendSnmpReqMessage(sMsg, peer, errHandler, responseHandler);
    }
    }

    catch(Exception e)
    {
      // Any failure, including a wrong parameter type, is logged and passed to errHandler if one
      // is set. Nothing is thrown to the caller.
      SnmpLogger.error(category,"Error Sending the inform",e);
      if (errHandler != null)
          errHandler.onError();
    }
}



}
