/*
 * Holds the VacmMIBObjects of this MIB; init creates them once.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMib;

public class SNMP_VIEW_BASED_ACM_MIB extends SnmpMib {

    VacmMIBObjects vacmMIBObjects;

    public SNMP_VIEW_BASED_ACM_MIB() {
	name = "SNMP-VIEW-BASED-ACM-MIB";
    }

    public VacmMIBObjects getVacmMIBObjects() {
	return vacmMIBObjects;
    }

    public void setVacmMIBObjects(VacmMIBObjects vacmMIBObjects) { 
	this.vacmMIBObjects = vacmMIBObjects;
    }

    /**
     * Later init calls return early. Objects set after the first init therefore stay, while
     * objects set before it are replaced.
     */
    public void init() {
	if(initialized) {
	    return;
	}

	vacmMIBObjects = new VacmMIBObjects();

	initialized = true;
    }
}
