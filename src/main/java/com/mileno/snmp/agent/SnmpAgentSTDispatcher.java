package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpDecodeException;
import com.mileno.snmp.core.SnmpDispatcher;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpException;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpProtocolEngine;
import com.mileno.snmp.core.SnmpReqErrorHandler;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.SnmpResponseHandler;
import com.mileno.snmp.core.SnmpSecurityErrorHandler;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.transport.SnmpPacket;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.core.transport.TransportLayer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;

/**
 * Dispatcher that sends messages and handles incoming packets on the thread that calls start().
 * Outstanding requests are kept by handle until a response arrives or they are cancelled.
 */
public final class SnmpAgentSTDispatcher extends SnmpAgentDispatcher {
    
    public static String category = "SnmpAgentSTDispatcher";

    TransportLayer transportLayer; // transport layer used by the Dispatcher.
   
    /**
     * Keyed by request handle. Every access locks the table itself, so registration, lookup and
     * removal stay ordered between the sending and receiving threads.
     */
    Hashtable outstandingReqList  = new Hashtable(); // used to store the list of  requests that are waiting for the response
    
    public SnmpAgentSTDispatcher(TransportLayer transportLayer) {
        this.transportLayer = transportLayer;
    }
    
    /**
     * This method is used to send a snmp message.This method does not return any response , if any errors are
     * encountered while processing th message, it will be reported in the error handler.
     * @param snmpMsg SnmpMessage - Snmp message to be sent.
     * @param peer    SnmpPeer    - Peer to which the message has to be sent.
     * @param handler SnmpReqErrorHandler - error handler used to notify any errors int he request.
     */
    public void sendSnmpMessage(SnmpMessage snmpMsg , SnmpPeer peer ,
                                SnmpReqErrorHandler handler) throws SnmpException {
        
        // With no response handler the request is never added to the outstanding list, so
        // cancelReq on its handle returns false.
        sendSnmpReqMessage(snmpMsg,peer,handler,null) ;  
        
    }
    
    /**
     * This method is used to send a snmp message requiring a SNMP response.This method returns an Identifier(handle),which can be used
     * to cancel the reqeust before the response is received.
     * The response will be delivered to the call back handler. If any errors are encountered while processing th message,
     * error will be reported using the error handler.
     * @param reqMsg SnmpMessage - snmp req message to be sent.
     * @param peer   SnmpPeer    - peer to which the request should be sent.
     * @param handler SnmpReqErrorHandler - error handler used to notify any errors int he request.
     * @param respHandler SnmpResponseHandler - handler used to deliver a response to the snmp req msg.
     * @return Object -  handle that can be used to cancel the reqeust.
     */
    public Object sendSnmpReqMessage (SnmpMessage reqMsg , SnmpPeer peer ,
                                      SnmpReqErrorHandler handler ,
                                      SnmpResponseHandler respHandler) 
                                      throws SnmpException {
       
        SnmpDispatcher.SnmpRequest request = new SnmpDispatcher.SnmpRequest(reqMsg,peer,handler,respHandler) ;
        SnmpPacket packet = null ;
        SnmpProtocolEngine protocolEngine  = getSnmpProtocolEngine(request.snmpMsg) ;
        if(protocolEngine == null ) {
             SnmpLogger.error(category , "No Protocol Engine found for Version : " + request.snmpMsg.getSnmpVersion()) ;
            
        }
        // Preparation and send failures go to the request's onError and are not thrown to the
        // caller. The handle is still returned.
        try {
                 packet = protocolEngine.prepareSnmpPacket(request.peer,request.snmpMsg) ;
                 request.sent() ;
                 // Only request PDUs that have a response handler are tracked, before the send so
                 // that a quick response finds them. Other messages are sent once and then forgotten.
                 if(request.respHandler != null &&
                       request.snmpMsg.getPdu().isRequest() ) {
                       // This cast relies on every PDU that reports isRequest() being a SnmpReqRespPdu.
                       SnmpReqRespPdu pdu = (SnmpReqRespPdu )request.snmpMsg.getPdu() ;
                       long reqid = pdu.getRequestId() ;
                       SnmpLogger.debug(category ,  "Adding req to the outstanding req list - handle: " 
                                        + new Integer(request.snmpMsg.getHandle())) ;
                       waitForResponse(request) ;
                 }
                 transportLayer.send(packet) ;
            }catch(Exception e) {
                 SnmpLogger.error(category  , "Error processing a req: " + request  , e ) ;
                 request.onError() ; 
                 
            }
        return request.getHandle() ;
     
    }
    
    /**
     * This method can be used to start the snmp dispatcher.
     */
     public void start() {
        boolean shutdown = false ;
        // Each pass handles one packet. receive() catches its own exceptions, so a bad packet does
        // not end the loop.
        do {
             receive() ;
        }while(!shutdown) ;
     }
        
    /**
     * This method can be used to stop / shutdown the snmp dispatcher.
     */    
    public void stop(boolean processRemaining) {
      //TODO to be implemented 
      
    }
    
    /**
     *  this method can be used to cancel / stop a particular snmp req message 
     */
    public boolean cancelReq(Object handle) {
        
        SnmpDispatcher.SnmpRequest request = null ;
        // Removing under the lock means a response arriving later finds no waiting request, and
        // only the statistics are updated.
        synchronized(outstandingReqList) {
             request = (SnmpDispatcher.SnmpRequest)outstandingReqList.remove(handle) ;
        }
        if(request != null ) {
            request.cancel() ;
            return true ;
        }
     
        // Returned for handles that are unknown, already answered, already cancelled or never
        // tracked.
        return false ;
    }
    
    /**
     * This method is used  to receive the snmp message for the instance.This method will be used by
     * the start method.
     */
     public void receive() { 
        SnmpReceivedPacket receivedPkt = null;
        SnmpProtocolEngine protocolEngine = null ;
        SnmpMessage snmpMsg = null ;
        try {
                receivedPkt = transportLayer.receive() ;
                SnmpLogger.debug(category,"Received a snmp Packet " ) ;
                // The engine is chosen from the packet's version. An unknown version is counted in
                // snmpInBadVersions and the packet is dropped.
                protocolEngine = getSnmpProtocolEngine(receivedPkt) ;
                if(protocolEngine == null) {
                   SnmpLogger.warn(category , "No Protocol Engine found for Version : " + 
                                    SnmpProtocolEngine.getSnmpVersion(receivedPkt)) ;
                   SnmpEngineStatsHelper.incrSnmpInBadVersions() ;
                   return ;
                }
                snmpMsg = protocolEngine.processSnmpPacket(receivedPkt) ;
                if(snmpMsg.getPdu().isResponse()) {
                    SnmpLogger.debug(category  , "Looking for req in outstanding req list - handle : " + snmpMsg.getHandle()) ;                            
                    // The lookup key must equal the key stored by waitForResponse. A response with
                    // no match is still passed on, so its statistics are recorded.
                    onResponse(snmpMsg , getWaitingRequest(new Integer(snmpMsg.getHandle()) ) ) ;
                }else {
                    processSnmpMessage(snmpMsg,receivedPkt.getPeer()) ;
                }
                 
           }catch(SnmpSecurityException se) {
                      SnmpLogger.error(category  , "Received a Security Exception !!" ,se )  ;
                      // snmpMsg is still null when the security failure came from
                      // processSnmpPacket, so the packet's decoded message is used instead. The
                      // handler runs only when the engine, packet and message are all present.
                      try {
                           // Try to get the message from the packet .
                            if(receivedPkt!=null && snmpMsg == null ) {
                                  snmpMsg = receivedPkt.getDecodedMessage() ;
                            }
                           if(protocolEngine!=null && receivedPkt!=null && snmpMsg!= null) {
                                  SnmpSecurityErrorHandler handler = protocolEngine.getSecurityErrorHandler() ;
                                  if(handler!=null) handler.handleSecurityError(snmpMsg,receivedPkt.getPeer(),se) ;
                                  else SnmpLogger.warn(category , "No Handler for the Security Exception for pe: " + protocolEngine) ;                                  
                              }
                         }catch(Exception e) {
                              // This is logged and not rethrown, so the receive loop keeps
                              // running.
                              SnmpLogger.error(category,"Unexpected Error while handling sec error for pkt : " + receivedPkt , e) ;
                          } 
                      }catch(SnmpDecodeException e) {    
                            // Decode failures are counted and logged at info level only. The
                            // packet is dropped.
                            SnmpEngineStatsHelper.incrSnmpInASNParseErrs() ;
                            SnmpLogger.info(category , "Error while decoding the SNMP packet : " + e.getMessage()) ;
                    }catch(Exception e ) {
                            SnmpLogger.error(category , "Error processing pkt: " + receivedPkt , e) ;
                     }
    
        }
        
        /**
         * This method is used to notify the snmp response for a waiting snmp msg.
         */
       private void onResponse(SnmpMessage responseMsg , SnmpDispatcher.SnmpRequest waitingReq) {
           // The request is removed before its callback runs, so a cancelReq made from inside the
           // callback returns false.
           if(waitingReq!=null){
                synchronized(outstandingReqList) {
                    outstandingReqList.remove(waitingReq.getHandle()) ;
                }
                waitingReq.onResponse(responseMsg) ;
           }    
           try {
                // update stats.
                int pduType = responseMsg.getPdu().getPduType() ;
                if(pduType == SnmpPdu.RESPONSE ) {
                    SnmpEngineStatsHelper.incrSnmpInGetResponses() ;
                }
                // get the error status.
                SnmpReqRespPdu pdu = (SnmpReqRespPdu) responseMsg.getPdu() ;
                // Error status values outside 1 to 5, including 0, update no counter.
                switch(pdu.getErrorStatus()) {
                    case SnmpPdu.tooBig:
                             SnmpEngineStatsHelper.incrSnmpInTooBigs() ;
                             break ;
                    case SnmpPdu.badValue:
                             SnmpEngineStatsHelper.incrSnmpInBadValues() ;
                             break;
                    case SnmpPdu.genErr:
                             SnmpEngineStatsHelper.incrSnmpInGenErrs() ;
                             break ;
                    case SnmpPdu.noSuchName:
                             SnmpEngineStatsHelper.incrSnmpInNoSuchNames() ;
                             break ;
                    case SnmpPdu.readOnly:
                             SnmpEngineStatsHelper.incrSnmpInReadOnlys() ;
                             break ;
                        }
               }catch(Exception e) {
                     SnmpLogger.warn(category , "Error while incrementing engine statistics" ,e) ;
                }
        
        }
    
    
        /**
         * This method is used to add a snmp req message to the wait list.
         */
         private void waitForResponse(SnmpDispatcher.SnmpRequest reqMsg ) {
              // A null request is ignored and nothing is stored.
              if(reqMsg!=null) {
                   synchronized(outstandingReqList) {
                    outstandingReqList.put(reqMsg.getHandle(),reqMsg) ;
                   }
              }    
         }
         
         /**
          * This method returns the waiting req for the handle.
          */
          private SnmpDispatcher.SnmpRequest getWaitingRequest(Object handle) {
                // A null handle returns null without touching the table, since Hashtable.get
                // throws on a null key.
                if(handle != null ) { 
                    SnmpDispatcher.SnmpRequest request = null ;
                    synchronized(outstandingReqList){
                        request = (SnmpDispatcher.SnmpRequest)outstandingReqList.get(handle) ;
                    }
                    return request ;
                }
                return null ;    
          }
    
    
}
