/*
 * Serializable holder for the trap OID and the trap enterprise, each an array of OID arcs that
 * starts null.
 */
package com.mileno.snmp.mibs.v2;

import java.io.Serializable;

public class SnmpTrap implements Serializable
{
  protected long[] snmpTrapOID = null;
  protected long[] snmpTrapEnterprise = null;

  public SnmpTrap()
  {
  }

  public long[] getSnmpTrapOID()
  {
    return snmpTrapOID;
  }

  public long[] getSnmpTrapEnterprise()
  {
    return snmpTrapEnterprise;
  }
}
