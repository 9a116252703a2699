/*
 * Holds the community MIB's single object group, which stays null until init creates it.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMib;

public class SNMP_COMMUNITY_MIB extends SnmpMib {

    SnmpCommunityMIBObjects snmpCommunityMIBObjects;

    public SNMP_COMMUNITY_MIB() {
        this.name = "SNMP-COMMUNITY-MIB";
    }

    public SnmpCommunityMIBObjects getSnmpCommunityMIBObjects() {
        return snmpCommunityMIBObjects;
    }

    public void setSnmpCommunityMIBObjects(
            SnmpCommunityMIBObjects snmpCommunityMIBObjects) {
        this.snmpCommunityMIBObjects = snmpCommunityMIBObjects;
    }

    /**
     * Once the inherited initialized flag is set, later calls return at once, so an object group
     * already present, whether made here or set through the setter, is not replaced.
     */
    public void init() {
        if (initialized) {
            return;
        }
        snmpCommunityMIBObjects = new SnmpCommunityMIBObjects();
        initialized = true;
    }
}
