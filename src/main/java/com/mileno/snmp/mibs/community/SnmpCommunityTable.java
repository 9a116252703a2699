/*
 * A table of community rows whose addRow accepts only SnmpCommunityEntry objects; any other row
 * type becomes IllegalArgumentException before the superclass stores it.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class SnmpCommunityTable
    extends SnmpMibTableImpl {

  /**
   * Adds a row; only SnmpCommunityEntry rows are accepted.
   */
  public void addRow(SnmpMibTableRow row) {
    try {
      super.addRow( (SnmpCommunityEntry) row);
    }
    catch (ClassCastException ce) {
      throw new IllegalArgumentException();
    }
  }

}
