/*
 * Holds the MIB's SnmpTargetObjects group under the name SNMP-TARGET-MIB and creates that group in
 * init.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpMib;

public class SNMP_TARGET_MIB extends SnmpMib {

    SnmpTargetObjects snmpTargetObjects;

    public SNMP_TARGET_MIB() {
        name = "SNMP-TARGET-MIB";
    }

    public SnmpTargetObjects getSnmpTargetObjects() {
        return snmpTargetObjects;
    }

    public void setSnmpTargetObjects(SnmpTargetObjects snmpTargetObjects) {
        this.snmpTargetObjects = snmpTargetObjects;
    }

    /**
     * The body runs once, because later calls see the inherited initialized flag and return early.
     * A first call still replaces any object passed in earlier through setSnmpTargetObjects.
     */
    public void init() {

        if (initialized) {
            return;
        }
        snmpTargetObjects = new SnmpTargetObjects();
        initialized = true;
    }
}
