/*
 * Table of SnmpTargetAddrExtEntry rows; addRow turns a row of any other type into an
 * IllegalArgumentException.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class SnmpTargetAddrExtTable extends SnmpMibTableImpl { 

  public void addRow ( SnmpMibTableRow r ) {
    try {
      super.addRow ( (SnmpTargetAddrExtEntry)r ) ;
    }
    catch (ClassCastException e) {
      throw new IllegalArgumentException ();
    }
  }
}
