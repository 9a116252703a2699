/*
 * Adapts one SysOREntry to the agent's table-row view. It computes the row index, answers gets by
 * column number, and builds a fresh entry from an instance OID when the agent creates a row.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SysOREntryInfo extends SnmpMibTableRowInfo
{
  SysOREntry sysOREntry = null;

  public SysOREntryInfo(SysOREntry entry)
  {
    super(entry);
    this.sysOREntry = entry;
    rowOID = new SnmpOID(new long[] {1,3,6,1,2,1,1,9,1});
    index = getIndex(entry);
  }

  /**
   * The index is a one-arc OID holding sysORIndex, so an entry with index 5 yields the OID 5.
   */
  public static SnmpOID getIndex(SysOREntry entry)
  {
    SnmpOID index= new SnmpOID(new long[0]);
    index.append(entry.getSysORIndex());
     return index;
  }

  public SnmpVarBind get(long subIdentifier)
      throws SnmpReqRespException
  {
    SnmpOID instanceID = SnmpOIDUtil.createOID(getOID(), subIdentifier, getIndex());

    // Only columns 2 to 4 are served. Column 1, which is the index itself, and any other number
    // give noSuchObject.
    switch ((int) subIdentifier)
    {
      case 2 : {
        return new SnmpVarBind(instanceID, new SnmpOID(sysOREntry.getSysORID()));
        }
      case 3 : {
        return new SnmpVarBind(instanceID, new SnmpOctetString(sysOREntry.getSysORDescr()));
        }
      case 4 : {
        return new SnmpVarBind(instanceID, new SnmpTimeTicks(sysOREntry.getSysORUpTime()));
        }
    default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR));
    }
  }

  public static SnmpMibTableRowInfo createRow(SnmpOID oid)
  {
    try
    {
      SnmpOID index=new SnmpOID(oid);
      // The first value of the index sub-component becomes sysORIndex. The other fields of the new
      // entry keep their defaults.
      SnmpOID instanceIdentifier = index.getNextIndexSubComponent(1);
      int[] instid = instanceIdentifier.toIntArray();
      int sysORIndex =instid[0] ;
      SysOREntry sysOREntry = new SysOREntry(sysORIndex);
        return new SysOREntryInfo(sysOREntry);
    }
    catch ( Exception exp)
    {
      // Any failure while parsing, including an empty index array at instid[0], is reported as an
      // IllegalArgumentException naming the cause.
      throw new IllegalArgumentException("Invalid Index "+exp);
    }
  }
}
