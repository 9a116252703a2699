/*
 * Table of VacmAccessEntry rows; addRow turns a row of any other type into an
 * IllegalArgumentException.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class VacmAccessTable extends SnmpMibTableImpl
{
	public VacmAccessTable ()
	{
		super();
	}
	
	public void addRow(SnmpMibTableRow vacmAccessEntry)
	{
		try
		{
			super.addRow((VacmAccessEntry) vacmAccessEntry);
		}
		catch (ClassCastException ex)
		{
			throw new IllegalArgumentException();
		}
	}
}
