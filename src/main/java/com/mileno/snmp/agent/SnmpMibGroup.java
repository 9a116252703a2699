/*
 * Marker interface that declares no methods, so implementing it adds only the type.
 */
package com.mileno.snmp.agent;

public interface SnmpMibGroup
{
}
