package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

/**
 * Table of {@link VacmSecurityToGroupEntry} rows, mapping a security model and
 * security name to a group name.
 */
public class VacmSecurityToGroupTable extends SnmpMibTableImpl {
	/**
	 * Only VacmSecurityToGroupEntry rows are accepted; any other row type becomes
	 * IllegalArgumentException.
	 */
	public void addRow(SnmpMibTableRow o) {
		try {
			super.addRow((VacmSecurityToGroupEntry) o);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException();
		}
	}
}
