/*
 * Binds a view-based ACM MIB to an agent repository. The constructor creates the repository and
 * then calls setMib. setMib initialises the MIB, wraps its VacmMIBObjects in a VacmMIBObjectsInfo
 * and adds that info to the repository.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpAgentRepository;
import com.mileno.snmp.agent.SnmpMib;
import com.mileno.snmp.agent.SnmpMibInfo;

public class SNMP_VIEW_BASED_ACM_MIBInfo implements SnmpMibInfo {

    SnmpAgentRepository repository;
    SNMP_VIEW_BASED_ACM_MIB mib = null;
    VacmMIBObjectsInfo vacmMIBObjectsInfo;

    public SNMP_VIEW_BASED_ACM_MIBInfo(SNMP_VIEW_BASED_ACM_MIB mib) {
	this.repository = new SnmpAgentRepository();
	setMib(mib);
    }

    public VacmMIBObjectsInfo getVacmMIBObjectsInfo() {
	return vacmMIBObjectsInfo;
    }
	
    public void setVacmMIBObjectsInfo(VacmMIBObjectsInfo vacmMIBObjectsInfo) { 
	this.vacmMIBObjectsInfo = vacmMIBObjectsInfo;
    }

    public SnmpAgentRepository getSnmpAgentRepository() {
	return repository;
    }

    public SnmpMib getMib() {
	return mib;
    }

    public void setMib(SnmpMib mib) {
	try {
	    // Setting the same MIB again does nothing, so its info is not added to the repository
	    // twice.
	    if(this.mib == mib) {
		return;
	    }

	    this.mib = (SNMP_VIEW_BASED_ACM_MIB)mib;
	    this.mib.init();

	    vacmMIBObjectsInfo = new VacmMIBObjectsInfo(this.mib.getVacmMIBObjects(), this);

	    repository.addEntry(vacmMIBObjectsInfo);
	} catch (ClassCastException e) {
	    throw new IllegalArgumentException();
	}
    }
}
