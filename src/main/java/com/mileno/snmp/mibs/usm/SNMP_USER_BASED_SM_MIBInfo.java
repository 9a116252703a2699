/*
 * Binds a USM MIB to the agent. setMib initialises the MIB, wraps its statistics and user groups
 * in info objects that point back to this instance, and registers both in a repository this object
 * owns. The constructor creates that repository before calling setMib, because setMib adds entries
 * to it.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.SnmpAgentRepository;
import com.mileno.snmp.agent.SnmpMib;
import com.mileno.snmp.agent.SnmpMibInfo;

public class SNMP_USER_BASED_SM_MIBInfo implements SnmpMibInfo {

	SnmpAgentRepository repository;
	SNMP_USER_BASED_SM_MIB mib = null;
	UsmStatsInfo usmStatsInfo;
	UsmUserInfo usmUserInfo;

	public SNMP_USER_BASED_SM_MIBInfo (SNMP_USER_BASED_SM_MIB m) {
		super();
		repository = new SnmpAgentRepository();
		setMib(m);
	}

	public UsmStatsInfo getUsmStatsInfo() {
		return usmStatsInfo;
	}

	public UsmUserInfo getUsmUserInfo() {
		return usmUserInfo;
	}
	public void setUsmStatsInfo(UsmStatsInfo usi) {
		usmStatsInfo = usi;
	}

	public void setUsmUserInfo(UsmUserInfo uui) {
		usmUserInfo = uui;
	}

	public SnmpAgentRepository getSnmpAgentRepository() {
		return repository;
	}

	public SnmpMib getMib() {
		return mib;
	}

	/**
	 * Passing the current MIB does nothing. Because mib starts as null, constructing with null
	 * leaves both info objects unset. A MIB of another class is rejected with
	 * IllegalArgumentException, and the failed cast happens before any field changes.
	 */
	public void setMib(SnmpMib m) {
		try {
			if (mib == m) return;
			mib = (SNMP_USER_BASED_SM_MIB) m;
			mib.init();
			usmStatsInfo = new UsmStatsInfo(mib.getUsmStats(), this);
			repository.addEntry(usmStatsInfo);
			usmUserInfo = new UsmUserInfo(mib.getUsmUser(), this);
			repository.addEntry(usmUserInfo);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException();
		}
	}

}
