/*
 * Holds VacmViewTreeFamilyEntry rows and turns a row of any other type into an
 * IllegalArgumentException instead of a ClassCastException.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

public class VacmViewTreeFamilyTable extends SnmpMibTableImpl {
	public void addRow(SnmpMibTableRow o) {
		try {
			super.addRow((VacmViewTreeFamilyEntry) o);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException();
		}
	}
}
