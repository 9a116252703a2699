package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpAgentRepository;
import com.mileno.snmp.agent.SnmpMib;
import com.mileno.snmp.agent.SnmpMibInfo;

/**
 * This class encapsulates the SNMP notification mib module.
 * It is responsible for encapsulating all the resources it needs to be 
 * able to handle requests for the notification mib objects.
 */
public class SNMP_NOTIFICATION_MIBInfo implements SnmpMibInfo {

    SnmpAgentRepository repository = null;
    SNMP_NOTIFICATION_MIB mib = null;
    SnmpNotifyObjectsInfo snmpNotifyObjectsInfo;
    
    public SnmpNotifyObjectsInfo getSnmpNotifyObjectsInfo() {
        return snmpNotifyObjectsInfo;
    }
    
    public void setSnmpNotifyObjectsInfo(SnmpNotifyObjectsInfo notifyObjectsInfo) {
        snmpNotifyObjectsInfo = notifyObjectsInfo;
    }
    
    public SNMP_NOTIFICATION_MIBInfo(SNMP_NOTIFICATION_MIB m) {
        repository = new SnmpAgentRepository();
        setMib(m);
    }
    
    /** Returns the repository */
    public SnmpAgentRepository getSnmpAgentRepository() {
        return repository;
    }
    
    /** Returns the mib */
    public SnmpMib getMib() {
        return mib;
    }
    
    /**
     * Passing the current mib again does nothing. A different one is initialised and gets a new
     * SnmpNotifyObjectsInfo added to the repository; an earlier info is not removed here.
     */
    public void setMib(SnmpMib m) {
        try {
            if(mib == m)
                return;
            // The cast fails before the assignment, so a MIB of another class leaves mib unchanged
            // and raises IllegalArgumentException.
            mib = (SNMP_NOTIFICATION_MIB) m;
            mib.init();
            
            snmpNotifyObjectsInfo = new SnmpNotifyObjectsInfo(mib.getSnmpNotifyObjects(),this);
            repository.addEntry(snmpNotifyObjectsInfo);
        } catch(ClassCastException e) {
            throw new IllegalArgumentException();
        }
    }
}
