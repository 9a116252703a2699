package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

/** java 

 -- Table of SnmpTargetParamsEntry rows; only such rows may be added.
*/

public class SnmpTargetParamsTable extends SnmpMibTableImpl
{
  /**
   * Rows of any other class are refused with IllegalArgumentException and never reach the base
   * table.
   */
  public void addRow(SnmpMibTableRow row)
  {
    try {
      super.addRow((SnmpTargetParamsEntry)row);
    } catch(ClassCastException e) {
      throw new IllegalArgumentException();
    }
  }
}
