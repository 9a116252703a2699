/*
 * Binds an SNMPv2_MIB to the agent. setMib initializes the MIB and wraps each of its four groups
 * in an info object that refers back to this binding. Each info is registered in a repository the
 * constructor creates. Passing the MIB already held does nothing, and passing a non-SNMPv2_MIB
 * raises IllegalArgumentException.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpAgentRepository;
import com.mileno.snmp.agent.SnmpMib;
import com.mileno.snmp.agent.SnmpMibInfo;

public class SNMPv2_MIBInfo implements SnmpMibInfo
{

	SnmpAgentRepository repository = null;

	SNMPv2_MIB mib = null;
	SystemInfo systemInfo;
	SnmpInfo snmpInfo;
	SnmpTrapInfo snmpTrapInfo;
	SnmpSetInfo snmpSetInfo;

	public SNMPv2_MIBInfo(SNMPv2_MIB m)
	{
		super();
		// The repository must exist before setMib, because setMib adds entries to it.
		repository = new SnmpAgentRepository();
		setMib(m);
	}
	
	public SystemInfo getSystemInfo()
	{
		return systemInfo;
	}

	public SnmpInfo getSnmpInfo()
	{
		return snmpInfo;
	}

	public SnmpTrapInfo getSnmpTrapInfo()
	{
		return snmpTrapInfo;
	}

	public SnmpSetInfo getSnmpSetInfo()
	{
		return snmpSetInfo;
	}

	/**
	 * The info setters only replace fields; nothing is added to the repository.
	 */
	public void setSystemInfo( SystemInfo s )
	{
		systemInfo = s;
	}

	public void setSnmpInfo( SnmpInfo s )
	{
		snmpInfo = s;
	}

	public void setSnmpTrapInfo( SnmpTrapInfo t )
	{
		snmpTrapInfo = t;
	}

	public void setSnmpSetInfo( SnmpSetInfo s )
	{
		snmpSetInfo  = s;
	}
	
	public SnmpAgentRepository getSnmpAgentRepository()
	{
		return repository;
	}

	public SnmpMib getMib()
	{
		return mib;
	}

	public void setMib(SnmpMib mib)
	{
		try
		{
			if(this.mib == mib) return;
			this.mib = (SNMPv2_MIB) mib;
			// init runs before the group getters so they return non-null groups. A MIB that is
			// already initialized keeps its groups.
			this.mib.init();

			systemInfo = new SystemInfo( this.mib.getSystem(), this);
			repository.addEntry(systemInfo);
			snmpInfo = new SnmpInfo( this.mib.getSnmp(), this);
			repository.addEntry(snmpInfo);
			snmpTrapInfo = new SnmpTrapInfo( this.mib.getSnmpTrap(), this);
			repository.addEntry(snmpTrapInfo);
			snmpSetInfo = new SnmpSetInfo(this.mib.getSnmpSet(), this);
			repository.addEntry(snmpSetInfo);
		}
		catch (ClassCastException ce)
		{
			throw new IllegalArgumentException();
		}
	}
}
