/*
 * Binds an SNMP_TARGET_MIB to a repository of its own. setMib initializes the MIB, wraps its
 * target objects in a SnmpTargetObjectsInfo that also gets this object, and adds that info to the
 * repository. The constructor and setMib share the mib, snmpTargetObjectsInfo and repository
 * fields.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpAgentRepository;
import com.mileno.snmp.agent.SnmpMib;
import com.mileno.snmp.agent.SnmpMibInfo;

public class SNMP_TARGET_MIBInfo implements SnmpMibInfo {

    SnmpAgentRepository repository;
    SNMP_TARGET_MIB mib = null;
    SnmpTargetObjectsInfo snmpTargetObjectsInfo;

    public SNMP_TARGET_MIBInfo(SNMP_TARGET_MIB mib) {
        // The repository must exist before setMib runs, because setMib adds an entry to it.
        repository = new SnmpAgentRepository();
        setMib(mib);
    }

    public SnmpTargetObjectsInfo getSnmpTargetObjectsInfo() {
        return snmpTargetObjectsInfo;
    }

    public void setSnmpTargetObjectsInfo(SnmpTargetObjectsInfo snmpTargetObjectsInfo) {
        this.snmpTargetObjectsInfo = snmpTargetObjectsInfo;
    }

    public SnmpAgentRepository getSnmpAgentRepository() {
        return repository;
    }

    public SnmpMib getMib() {
        return mib;
    }

    public void setMib(SnmpMib mib) throws IllegalArgumentException {
        try {
            // The field starts as null, so a null argument to the constructor returns here and
            // leaves snmpTargetObjectsInfo null. Passing the current MIB again registers nothing.
            if (this.mib == mib) {
                return;
            }

            // The cast is evaluated before the assignment, so an argument of another SnmpMib type
            // leaves the previous MIB in place and ends as IllegalArgumentException.
            this.mib = (SNMP_TARGET_MIB) mib;
            this.mib.init();
            snmpTargetObjectsInfo = new SnmpTargetObjectsInfo(this.mib.getSnmpTargetObjects(), this);
            // Switching to a different MIB adds a second entry, and nothing here removes the
            // earlier one.
            repository.addEntry(snmpTargetObjectsInfo);
        } catch (ClassCastException e) {

            throw new IllegalArgumentException();
        }
    }
}
