/*
 * Table of notify rows whose addRow accepts only SnmpNotifyEntry objects; any other row becomes an
 * IllegalArgumentException.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class SnmpNotifyTable extends SnmpMibTableImpl{

    public void addRow(SnmpMibTableRow row) {
        try {
            super.addRow((SnmpNotifyEntry)row);
        }
        catch(ClassCastException e) {
          throw new IllegalArgumentException();
        }

    }
  
}
