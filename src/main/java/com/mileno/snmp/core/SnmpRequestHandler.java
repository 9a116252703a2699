package com.mileno.snmp.core;

/** This interface has to be implemented to receive the request PDUs from
  * a SNMP manager. Request PDUs are GETREQUEST, GETNEXTREQUEST, 
  * GETBULKREQUEST, SETREQUEST, INFORMREQUEST, SNMPV2TRAP.
  * This interface has one method called "processSnmpRequest" which returns
  * a SnmpMessage.
  * 
  */

public interface SnmpRequestHandler {

/**This method will be called by the SNMP dispatcher when a request Pdu 
  * is received
  * snmpReqMsg : This is the SNMP request message received
  */

 public SnmpMessage processSnmpRequest(SnmpMessage snmpReqMsg)
                    throws Exception;

}

/* End Interface definition */
