/*
 * Holds USM user rows and accepts only UsmUserEntry rows. Any other row type gives
 * IllegalArgumentException before the base table is touched.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class UsmUserTable extends SnmpMibTableImpl
{
	public UsmUserTable()
	{
		super();
	}

	public void addRow(SnmpMibTableRow newRow)
	{
		try {
			super.addRow((UsmUserEntry)newRow);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException();
		}
	}
}
