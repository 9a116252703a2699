package com.mileno.snmp.core;

// SnmpContext interface to be used with SNMPv3 protocol.
public interface SnmpContext {

    /**
     * Redeclaring equals adds no obligation in Java, since every object inherits it from Object.
     */
    public boolean equals(Object obj);
}
