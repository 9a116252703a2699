package com.mileno.snmp.agent;

/**
 * <p> This interface represents a <b>mib entry</b>.
 */
public interface SnmpMibEntry{
}
