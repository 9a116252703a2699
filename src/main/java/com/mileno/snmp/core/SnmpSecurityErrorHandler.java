package com.mileno.snmp.core;

import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.transport.SnmpPeer;

/** This interface has to be implemented for Handling the Security Errors for 
  * Incoming and outgoing SNMP messages. 
  */

public interface SnmpSecurityErrorHandler {

/** This method should be called by the system during the dispatcher startup
  */
 void setDispatcher(SnmpDispatcher dispatcher);

/** This method will be called by the SNMP transport provider when a security 
  * error
  * occurs on an incoming SNMP message. 
  */
 void handleSecurityError(SnmpMessage snmpReqMsg, 
                          SnmpPeer snmpPr,
                          SnmpSecurityException sme); 

}
