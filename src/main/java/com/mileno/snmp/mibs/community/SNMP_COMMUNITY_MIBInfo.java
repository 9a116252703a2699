/*
 * Adapts a community MIB for registration with a command responder. It keeps a repository of its
 * own that holds the objects-info built from the current MIB. Each time a new MIB instance is set,
 * it is initialized, wrapped in a fresh objects-info and added to that repository.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpAgentRepository;
import com.mileno.snmp.agent.SnmpMib;
import com.mileno.snmp.agent.SnmpMibInfo;

public class SNMP_COMMUNITY_MIBInfo implements SnmpMibInfo {

    //All agent info
    SnmpAgentRepository repository;
    //Mib
    SNMP_COMMUNITY_MIB mib = null;
    SnmpCommunityMIBObjectsInfo snmpCommunityMIBObjectsInfo;

    public SNMP_COMMUNITY_MIBInfo(SNMP_COMMUNITY_MIB mib) {
        // The repository must exist before setMib runs, because setMib adds its entry to it.
        repository = new SnmpAgentRepository();
        setMib(mib);
    }

    public SnmpCommunityMIBObjectsInfo getSnmpCommunityMIBObjectsInfo() {
        return snmpCommunityMIBObjectsInfo;
    }

    public void setSnmpCommunityMIBObjectsInfo(
            SnmpCommunityMIBObjectsInfo snmpCommunityMIBObjectsInfo) {
        this.snmpCommunityMIBObjectsInfo = snmpCommunityMIBObjectsInfo;
    }

    public SnmpAgentRepository getSnmpAgentRepository() {
        return repository;
    }

    public SnmpMib getMib() {
        return mib;
    }

    /**
     * Passing the instance already held returns early, so the same MIB never adds a second
     * repository entry. Any argument that is not a community MIB fails the cast and is reported as
     * IllegalArgumentException. init runs before the object group is read so that the group is not
     * null when the objects-info wraps it.
     */
    public void setMib(SnmpMib _mib) {
        try {
            if (mib == _mib) {
                return;
            }
            mib = (SNMP_COMMUNITY_MIB) _mib;
            mib.init();
            snmpCommunityMIBObjectsInfo = new SnmpCommunityMIBObjectsInfo(mib.getSnmpCommunityMIBObjects(),
                    this);
            repository.addEntry(snmpCommunityMIBObjectsInfo);
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException();
        }

    }
}
