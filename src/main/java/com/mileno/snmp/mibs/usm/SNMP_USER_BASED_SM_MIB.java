/*
 * Holds the statistics group and the user group of the USM MIB. init creates both only once,
 * guarded by the inherited initialized flag, and the setters can replace either group at any time.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.SnmpMib;

public class SNMP_USER_BASED_SM_MIB extends SnmpMib {

	UsmStats   usmStats;
	UsmUser    usmUser;

	public SNMP_USER_BASED_SM_MIB() {
		super();
		name = "SNMP-USER-BASED-SM-MIB";
	}

	public UsmStats getUsmStats() {
		return usmStats;
	}

	public UsmUser getUsmUser() {
		return usmUser;
	}

	public void setUsmStats(UsmStats us) {
		usmStats = us;
	}

	public void setUsmUser(UsmUser uu) {
		usmUser = uu;
	}


	/**
	 * A second call returns early, so groups set after the first call are kept, while groups set
	 * before it are overwritten.
	 */
	public void init() {
		if (initialized) // already initialized
			return;
		usmStats = new UsmStats();
		usmUser = new UsmUser();

		initialized = true;
	}

}
