/*
 * Root of the notification MIB data: it holds one SnmpNotifyObjects, created by init. The
 * initialized flag makes a repeat call to init keep the existing objects, while
 * setSnmpNotifyObjects can replace them whenever it is called.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMib;

public class SNMP_NOTIFICATION_MIB extends SnmpMib {
    
    SnmpNotifyObjects snmpNotifyObjects;
    
    public SnmpNotifyObjects getSnmpNotifyObjects() {
        return snmpNotifyObjects;
    }
    
    public void setSnmpNotifyObjects(SnmpNotifyObjects notifyObjects) {
        snmpNotifyObjects = notifyObjects;
    }
    public SNMP_NOTIFICATION_MIB() {
        name = "SNMP-NOTIFICATION-MIB";
    }
    
    public void init() {
        if(initialized)
            return;
        snmpNotifyObjects  = new SnmpNotifyObjects();
        initialized = true;
    }
}
