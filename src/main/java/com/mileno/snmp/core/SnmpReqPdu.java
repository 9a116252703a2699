/*
 * Adds abstract request id access to PDUs that carry one.
 */
package com.mileno.snmp.core;

public abstract class SnmpReqPdu extends SnmpPdu {

   public SnmpReqPdu() {
   }

   public abstract int getRequestId();

   public abstract void setRequestId(int id);
}
