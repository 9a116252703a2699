/*
 * Table of filter rows whose addRow accepts only SnmpNotifyFilterEntry objects; any other row type
 * becomes an IllegalArgumentException and is not added.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class SnmpNotifyFilterTable extends SnmpMibTableImpl {

    public SnmpNotifyFilterTable() {
    }

    public void addRow(SnmpMibTableRow row) {
        try {
            super.addRow((SnmpNotifyFilterEntry) row);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException();
        }
    }

}
