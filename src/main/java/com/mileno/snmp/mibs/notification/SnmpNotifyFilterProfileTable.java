package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class SnmpNotifyFilterProfileTable extends SnmpMibTableImpl {

    /**
    * Adds a row to the table.
    * @param row The row to add. Beware !!! The row has to be
    * a snmpNotifyFilterProfileEntry.
    */
    public void addRow(SnmpMibTableRow row) {
        // Only SnmpNotifyFilterProfileEntry rows are accepted. Any other row type becomes an
        // IllegalArgumentException without a message.
        try {
            super.addRow((SnmpNotifyFilterProfileEntry)row);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException();
        }
    }

}
