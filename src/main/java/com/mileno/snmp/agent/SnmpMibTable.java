package com.mileno.snmp.agent;

import java.util.Vector;

/**
 * The SnmpMibTable interface is implemented by any mib table.
 */
public interface SnmpMibTable
{
    public void addRow(SnmpMibTableRow row);
    public void deleteRow(SnmpMibTableRow row);
    public void addChangeListener(SnmpMibTableChangeListener listener);
    public void removeChangeListener(SnmpMibTableChangeListener listener);
	/**
	 * SnmpMibTableImpl returns its live row Vector here, not a copy.
	 */
	public Vector getRows();
}
