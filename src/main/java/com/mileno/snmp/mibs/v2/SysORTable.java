/*
 * Table of sysOR rows whose addRow accepts only SysOREntry rows. Any other row type becomes an
 * IllegalArgumentException before the base table sees it.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class SysORTable extends SnmpMibTableImpl
{


  public SysORTable()
  {
  }

  public void addRow(SnmpMibTableRow row) 
  {
    try
    {
     super.addRow((SysOREntry) row);
    }
    catch(ClassCastException e)
    {
      throw(new IllegalArgumentException());
    }
  }

}
