/*
 * Context table that accepts only VacmContextEntry rows; a row of any other type makes addRow
 * throw IllegalArgumentException.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class VacmContextTable extends SnmpMibTableImpl {
	public void addRow(SnmpMibTableRow row) {
		try {
			super.addRow((VacmContextEntry) row);
		}	catch(ClassCastException e)	{
			throw new IllegalArgumentException();
		}
	}
}
