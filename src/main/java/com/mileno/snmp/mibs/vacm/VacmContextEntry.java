/*
 * Holds one context table row: the context name as raw bytes, empty by default and replaced by the
 * constructor's array without copying.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.SnmpMibTableRow;

import java.io.Serializable;

public class VacmContextEntry  implements SnmpMibTableRow, Serializable {
	protected byte[] vacmContextName = new byte[0];


	public VacmContextEntry(byte[] vacmContextName) {
		this.vacmContextName = vacmContextName;
	}
	public byte[] getVacmContextName() {
		return vacmContextName;
	}

}
