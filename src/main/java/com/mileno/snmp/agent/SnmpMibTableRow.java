package com.mileno.snmp.agent;

/**
  * The SnmpMibTableRow interface is implemented by any table row.
  */
public interface SnmpMibTableRow
{

}
