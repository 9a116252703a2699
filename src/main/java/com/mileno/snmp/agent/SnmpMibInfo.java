/*
 * Gives access to an associated SnmpMib, which can be replaced, and to an SnmpAgentRepository.
 */
package com.mileno.snmp.agent;

public interface SnmpMibInfo
{
    public SnmpMib getMib();
    public void setMib(SnmpMib mib);
    public SnmpAgentRepository getSnmpAgentRepository();
}
