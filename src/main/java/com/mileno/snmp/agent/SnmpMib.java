package com.mileno.snmp.agent;

/**
 * Base of the MIB modules: each names itself and creates its objects once, on init.
 */
public abstract
class SnmpMib
{
   protected String name;

   protected boolean initialized;

   protected SnmpMib(){
   }
}
