package com.mileno.snmp.agent;

/**
 * If an SnmpMibTableChangeListener is added to a SnmpMibTable,
 * the listener gets informed about any changes
 * of table rows.
 */
public interface SnmpMibTableChangeListener
{
	/**
	 * SnmpMibTableImpl drops a listener for good once either callback throws.
	 */
	public abstract void onRowAdded(SnmpMibTableRow row);
    public abstract void onRowDeleted(SnmpMibTableRow row);
}
