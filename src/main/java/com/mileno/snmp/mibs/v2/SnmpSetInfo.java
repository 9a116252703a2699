/*
 * Exposes one writable scalar, the set serial number in group 1.3.6.1.6.3.1.1.6, to the agent by
 * mapping OID requests onto a wrapped SnmpSet. Value changes go through internal_check_set to
 * validate, internal_set to apply, and internal_undo_set or internal_cleanup_set to roll back or
 * finish. Each handler picks the object by the second-to-last OID arc, so the instance
 * 1.3.6.1.6.3.1.1.6.1.0 selects 1. The entry is read from the enclosing MIB when one is given, and
 * validateCache rebinds when that entry changes.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class SnmpSetInfo extends SnmpMibGroupInfo 
{
  /**
   * Full instance OID of the serial number; the trailing 0 marks the scalar instance.
   */
  protected SnmpOID snmpSetSerialNoOID 
    = new SnmpOID(new long[] {1,3,6,1,6,3,1,1,6,1,0});

  SnmpSet snmpSet = null;
  SNMPv2_MIBInfo mibInfo = null;

  public SnmpSetInfo(SnmpSet snmpSet, SNMPv2_MIBInfo mibInfo)
  {
    groupOID = new SnmpOID(new long[] {1,3,6,1,6,3,1,1,6});
    this.mibInfo = mibInfo;
    setMibEntry(snmpSet);
  }

  /**
   * With a MIB info, the entry is fetched from the MIB on every call, so a replaced SnmpSet is
   * seen; otherwise the entry passed to the constructor is returned.
   */
  public Object getMibEntry()
  {
    if ( mibInfo != null )
    {
      return ((SNMPv2_MIB)mibInfo.getMib()).getSnmpSet();
    }
    else
    return snmpSet;
  }

  public void setMibEntry(Object mibEntry)
  {
    try
    {
      snmpSet = (SnmpSet) mibEntry;

      // The leaf list is cleared before the single leaf is added, so repeated rebinds do not pile
      // up duplicate OIDs.
      leafOIDList.removeAllElements();
      subGroupTable.clear();
      leafOIDList.addElement(snmpSetSerialNoOID);
    }
    catch(ClassCastException e)
    {
      throw(new IllegalArgumentException());
    }
  }

  protected void validateCache()
  {
    // Compares by reference, so only a different SnmpSet object triggers a rebind, not a change to
    // its value.
    if (getMibEntry() != snmpSet) setMibEntry(getMibEntry());
  }

  protected SnmpVarBind internal_get(SnmpOID oid) 
                               throws SnmpReqRespException
  {
    switch((int) oid.elementAt(oid.getLength()-2))
    {
      case 1:
      return new SnmpVarBind(oid, new SnmpInteger(snmpSet.getSnmpSetSerialNo()));
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR));
    }
  }

  protected void internal_check_set(SnmpVarBind v) 
                               throws SnmpReqRespException
  {
    try
    {
      switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
      {
        case 1:
        // value must be an INTEGER (type tag 2)
        if (v.getValue().getType() != SMI.INTEGER_ID) 
          throw(new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR));
        snmpSet.check_setSnmpSetSerialNo(v.getValue().intValue());
        return;
   
        default:
        break;
      }
    }
    catch(IllegalArgumentException e)
    {
      // IllegalArgumentException has to be caught ahead of the RuntimeException clause. Values the
      // entry rejects with it are reported as wrongValue, and any other runtime failure is
      // reported as inconsistentValue.
      throw(new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR));
    }
    catch(RuntimeException e)
    {
      throw(new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR));
    }
    // Reached only when the arc matched no case, so any other object in the group is reported as
    // not writable.
    throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
  }

  protected void internal_set(SnmpVarBind v) 
                               throws SnmpReqRespException
  {
    switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
    {
      case 1:
      snmpSet.setSnmpSetSerialNo(v.getValue().intValue());
      break;
   
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
    }
  }

  protected void internal_undo_set(SnmpVarBind v) throws SnmpReqRespException
  {
    switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
    {
      case 1:
      snmpSet.undo_setSnmpSetSerialNo(v.getValue().intValue());
      break;
   
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
    }
  }

  protected void internal_cleanup_set(SnmpVarBind v) throws SnmpReqRespException
  {
    switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
    {
      case 1:
      snmpSet.cleanup_setSnmpSetSerialNo(v.getValue().intValue());
      break;
   
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
    }
  }
}
