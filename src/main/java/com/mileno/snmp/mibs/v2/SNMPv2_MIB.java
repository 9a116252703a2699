/*
 * Holds the four group objects of the SNMPv2-MIB. The first call to init replaces all four with
 * fresh instances and sets the initialized flag, so later calls keep what is there.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMib;

public class SNMPv2_MIB extends SnmpMib
{
	/**
	 * System is this package's class here; it shadows java.lang.System throughout the file.
	 */
	System system;
	Snmp snmp;
	SnmpTrap snmpTrap;
	SnmpSet snmpSet;

	public SNMPv2_MIB()
	{
		name = "SNMPv2-MIB";
	}

	public System getSystem()
	{
		return system;
	}

	public Snmp getSnmp()
	{
		return snmp;
	}

	public SnmpTrap getSnmpTrap()
	{
		return snmpTrap;
	}

	public SnmpSet getSnmpSet()
	{
		return snmpSet;
	}

	public void setSystem( System s )
	{
		system = s;
	}

	public void setSnmp( Snmp s )
	{
		snmp = s;
	}

	public void setSnmpTrap( SnmpTrap t )
	{
		snmpTrap = t;
	}

	public void setSnmpSet( SnmpSet s )
	{
		snmpSet  = s;
	}

	/**
	 * Objects given through the setters before the first init are overwritten by it.
	 */
	public void init()
	{
		if( initialized )
		{
			return;
		}
		system = new System();
		snmp = new Snmp();
		snmpTrap = new SnmpTrap();
		snmpSet = new SnmpSet();
		initialized = true;
	}
}
