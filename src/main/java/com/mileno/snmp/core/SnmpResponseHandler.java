package com.mileno.snmp.core;

/**
  * This interface has to be implemented to receive the Response PDUs from
  * a SNMP agent corresponding to a Request PDU sent to this agent. This is 
  * applicabe for both SNMPV1 and SNMPV2. Once the response is processed it has
  * to autoamatically disposed. 
  *
  */

public interface SnmpResponseHandler {


/**
  * This method will be called by the SNMP session class when a response
  * is received to a request sent. 
  * snmpRspMsg : This is the SNMP response message received.
  */
 public void onResponse(SnmpMessage snmpRspMsg);


}
