/*
 * Holds a package-visible count of sent traps, read through a getter.
 */
package com.mileno.snmp.core;

public class SnmpProtocolEngineStats {

   public static String category = "SnmpProtocolEngineStats";

   long snmpOutTraps = 0;

   public long getSnmpOutTraps() {
      return snmpOutTraps;
   }

}
