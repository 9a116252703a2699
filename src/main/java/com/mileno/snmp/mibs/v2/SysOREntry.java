/*
 * Row of the sysOR table keyed by sysORIndex. It holds an object ID as OID arcs, a description as
 * raw bytes and an up-time value; only the index is set, by the constructor.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibTableRow;

import java.io.Serializable;

public class SysOREntry implements SnmpMibTableRow, Serializable
{
  protected int sysORIndex = 0;
  protected long[] sysORID = null;
  protected byte[] sysORDescr = new byte[0];
  protected long sysORUpTime = 0;

  public SysOREntry(int sysORIndex)
  {
    this.sysORIndex=sysORIndex;
  }

  public int getSysORIndex()
  {
    return sysORIndex;
  }

  public long[] getSysORID()
  {
    return sysORID;
  }

  public byte[] getSysORDescr()
  {
    return sysORDescr;
  }

  public long getSysORUpTime()
  {
    return sysORUpTime;
  }
}
