/*
 * Presents two trap scalars of group 1.3.6.1.6.3.1.1.4, arcs 1 and 3, to the agent as read-only
 * objects backed by an SnmpTrap entry. A get chooses the object by the second-to-last OID arc and
 * wraps the entry's arc array in an SnmpOID. Every check, set, undo and cleanup path ends in a
 * not-writable error, whether or not the arc names a known object. The entry is read from the
 * enclosing MIB when one is given, and validateCache rebinds when that entry object changes.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class SnmpTrapInfo extends SnmpMibGroupInfo 
{
  /**
   * Both instance OIDs end in 0 for the scalar instance. Arc 2 of the group has no leaf in this
   * class.
   */
  protected SnmpOID snmpTrapOIDOID 
    = new SnmpOID(new long[] {1,3,6,1,6,3,1,1,4,1,0});
  protected SnmpOID snmpTrapEnterpriseOID 
    = new SnmpOID(new long[] {1,3,6,1,6,3,1,1,4,3,0});

  SnmpTrap snmpTrap = null;
  SNMPv2_MIBInfo mibInfo = null;

  public SnmpTrapInfo(SnmpTrap snmpTrap, SNMPv2_MIBInfo mibInfo)
  {
    groupOID = new SnmpOID(new long[] {1,3,6,1,6,3,1,1,4});
    this.mibInfo = mibInfo;
    setMibEntry(snmpTrap);
  }

  public Object getMibEntry()
  {
    if ( mibInfo != null )
    {
      return ((SNMPv2_MIB)mibInfo.getMib()).getSnmpTrap();
    }
    else
    return snmpTrap;
  }

  public void setMibEntry(Object mibEntry)
  {
    try
    {
      // The cast runs before the lists are reset, so an entry of the wrong type leaves the
      // previous leaves in place. The ClassCastException is turned into an
      // IllegalArgumentException.
      snmpTrap = (SnmpTrap) mibEntry;

      leafOIDList.removeAllElements();
      subGroupTable.clear();
      leafOIDList.addElement(snmpTrapOIDOID);
      leafOIDList.addElement(snmpTrapEnterpriseOID);
    }
    catch(ClassCastException e)
    {
      throw(new IllegalArgumentException());
    }
  }

  protected void validateCache()
  {
    if (getMibEntry() != snmpTrap) setMibEntry(getMibEntry());
  }

  protected SnmpVarBind internal_get(SnmpOID oid) 
                               throws SnmpReqRespException
  {
    // For 1.3.6.1.6.3.1.1.4.3.0 the arc at length-2 is 3, which selects the enterprise value.
    switch((int) oid.elementAt(oid.getLength()-2))
    {
      case 1:
      // Passes the entry's array as it is held, which is null until a value has been stored in the
      // entry.
      return new SnmpVarBind(oid, new SnmpOID(snmpTrap.getSnmpTrapOID()));
      case 3:
      return new SnmpVarBind(oid, new SnmpOID(snmpTrap.getSnmpTrapEnterprise()));
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR));
    }
  }

  protected void internal_check_set(SnmpVarBind v) 
                               throws SnmpReqRespException
  {
    try
    {
      // Both known objects are refused at the check stage, so a set request on either fails there
      // with notWritable.
      switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
      {
        case 1:
        throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
        case 3:
        throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
        default:
        break;
      }
    }
    catch(IllegalArgumentException e)
    {
      throw(new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR));
    }
    catch(RuntimeException e)
    {
      throw(new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR));
    }
    // Arcs that match no case fall out of the switch and get the same not-writable error.
    throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
  }

  protected void internal_set(SnmpVarBind v) 
                               throws SnmpReqRespException
  {
    switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
    {
      case 1:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
      case 3:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
    }
  }

  protected void internal_undo_set(SnmpVarBind v) throws SnmpReqRespException
  {
    switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
    {
      case 1:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
      case 3:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
    }
  }

  protected void internal_cleanup_set(SnmpVarBind v) throws SnmpReqRespException
  {
    switch((int) v.getOID().elementAt(v.getOID().getLength()-2))
    {
      case 1:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
      case 3:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
      default:
      throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
    }
  }
}
