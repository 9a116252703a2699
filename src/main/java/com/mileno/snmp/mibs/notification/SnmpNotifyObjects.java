/*
 * Holds the three notification tables as one serializable object. The group info and table infos
 * read the tables through these getters, so a table set here is picked up by their identity
 * checks.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpNotifyObjects implements Serializable {

	protected SnmpNotifyTable snmpNotifyTable = null;

	protected SnmpNotifyFilterProfileTable snmpNotifyFilterProfileTable = null;

	protected SnmpNotifyFilterTable snmpNotifyFilterTable = null;

	/**
	 * Each table starts out empty, so the getters return non-null tables until a setter is passed
	 * null.
	 */
	public SnmpNotifyObjects() {
		snmpNotifyTable = new SnmpNotifyTable();

		snmpNotifyFilterProfileTable = new SnmpNotifyFilterProfileTable();
		
		snmpNotifyFilterTable = new SnmpNotifyFilterTable();

	}

	public SnmpNotifyTable getSnmpNotifyTable() {
		return snmpNotifyTable;
	}

	/**
	 * The setters only assign the field; despite the declared exception, no value is checked.
	 */
	public void setSnmpNotifyTable(SnmpNotifyTable snmpNotifyTable)
			throws SnmpReqRespException {

		this.snmpNotifyTable = snmpNotifyTable;

	}

	public SnmpNotifyFilterProfileTable getSnmpNotifyFilterProfileTable() {
		return snmpNotifyFilterProfileTable;
	}

	public void setSnmpNotifyFilterProfileTable(
			SnmpNotifyFilterProfileTable snmpNotifyFilterProfileTable)
			throws SnmpReqRespException {

		this.snmpNotifyFilterProfileTable = snmpNotifyFilterProfileTable;

	}

	public SnmpNotifyFilterTable getSnmpNotifyFilterTable() {
		return snmpNotifyFilterTable;
	}

	public void setSnmpNotifyFilterTable(
			SnmpNotifyFilterTable snmpNotifyFilterTable)
			throws SnmpReqRespException {

		this.snmpNotifyFilterTable = snmpNotifyFilterTable;

	}
}
