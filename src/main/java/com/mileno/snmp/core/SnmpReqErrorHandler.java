/*
 * Callbacks for a request that times out or ends in error.
 */
package com.mileno.snmp.core;

public interface SnmpReqErrorHandler {

   public void onTimeout();

   public void onError();

}
