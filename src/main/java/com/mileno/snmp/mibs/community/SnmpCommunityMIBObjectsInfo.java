/*
 * Exposes the community group to the agent as a MIB group. It registers the two table infos as
 * sub-groups and the two scalar OIDs as leaves, answers reads of the scalars, and refuses writes
 * to them. When a MIB info is given, the backing SnmpCommunityMIBObjects is looked up through it.
 * validateCache re-runs setMibEntry whenever that object differs from the cached one, so the
 * registrations follow the MIB's current objects. Scalar requests are told apart by the
 * second-to-last OID component: 3 for the trap address and 4 for the trap community.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class SnmpCommunityMIBObjectsInfo
    extends SnmpMibGroupInfo {

  /**
   * Each scalar OID ends in 0, and the component just before it (3 or 4) is what the internal_
   * methods switch on.
   */
  protected SnmpOID snmpTrapAddressOID = new
                                         SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 18, 1, 3, 0});
  protected SnmpOID snmpTrapCommunityOID = new
      SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 18, 1, 4, 0});

  SnmpCommunityMIBObjects snmpCommunityMIBObjects = null;
  SNMP_COMMUNITY_MIBInfo mibInfo = null;

  public SnmpCommunityMIBObjectsInfo(SnmpCommunityMIBObjects
                                     aSnmpCommunityMIBObjects,
                                     SNMP_COMMUNITY_MIBInfo
                                     aSNMP_COMMUNITY_MIBInfo) {

    // groupOID is assigned first and setMibEntry runs last, so the sub-group infos created there
    // are handed a parent that is already set up.
    groupOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 18, 1});
    mibInfo = aSNMP_COMMUNITY_MIBInfo;
    this.setMibEntry(aSnmpCommunityMIBObjects);
  }

  public Object getMibEntry() {
    // With a MIB info, the current objects are fetched from the MIB on each call, so a replaced
    // objects instance is seen here; without one, the cached field is returned.
    if (mibInfo != null) {
      return( (SNMP_COMMUNITY_MIB) mibInfo.getMib()).
          getSnmpCommunityMIBObjects();
    }
    else {
      return snmpCommunityMIBObjects;
    }
  }

  /**
   *Registers the SnmpCommunityTable and SnmpTargetAddrExtTable infos
   *and the scalar leaves of this group.
   */
  public void setMibEntry(Object aSnmpMibEntry) {
    try {
      snmpCommunityMIBObjects =
          (SnmpCommunityMIBObjects) aSnmpMibEntry;
      // Both registries are cleared first, so calling this again with a new objects instance
      // replaces the registrations instead of adding duplicates.
      leafOIDList.removeAllElements();
      subGroupTable.clear();

      SnmpMibTableInfo tmp = null;
      tmp = new SnmpCommunityTableInfo(snmpCommunityMIBObjects.
                                       getSnmpCommunityTable(),
                                       this);
      // Each table info's OID is added as a leaf and is also the key under which that info is
      // stored as a sub-group; the two scalar OIDs are added as leaves only.
      leafOIDList.addElement(tmp.getOID());
      subGroupTable.put(tmp.getOID(), tmp);

      tmp = new SnmpTargetAddrExtTableInfo(snmpCommunityMIBObjects.
                                           getSnmpTargetAddrExtTable(),
                                           this);
      leafOIDList.addElement(tmp.getOID());
      subGroupTable.put(tmp.getOID(), tmp);

      leafOIDList.addElement(snmpTrapAddressOID);
      leafOIDList.addElement(snmpTrapCommunityOID);
    }
    catch (ClassCastException ex) {
      throw new IllegalArgumentException();
    }
  }

  protected void validateCache() {
    // Compares by identity, so only a different objects instance triggers a rebuild; changes
    // inside the same instance need none.
    if (this.getMibEntry() != snmpCommunityMIBObjects) {
      this.setMibEntry(this.getMibEntry());
    }
  }

  /**
    Returns the variable binding for the given scalar OID.
    @param aOID SnmpOID
    @exception com.mileno.snmp.core.SnmpReqRespException
    @return SnmpVarBind
  */
  protected SnmpVarBind internal_get(SnmpOID aOID) throws
      SnmpReqRespException {
    // Example: for 1.3.6.1.6.3.18.1.3.0 the length is 10 and element 8 is 3, which gives the trap
    // address as an IP address. Values are read from the cached snmpCommunityMIBObjects field, not
    // through getMibEntry().
    switch ( (int) aOID.elementAt(aOID.getLength() - 2)) {

        case 3: {
          return new SnmpVarBind(aOID,
                                 new
                                 SnmpIPAddress(snmpCommunityMIBObjects.
                                               getSnmpTrapAddress()));
        }

        case 4: {
          return new SnmpVarBind(aOID,
                                 new
                                 SnmpOctetString(snmpCommunityMIBObjects.
              getSnmpTrapCommunity()));
        }

        default:
          throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);

    }
  }

  /**
    The scalars of this group are read-only.
    @param var SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  protected void internal_check_set(SnmpVarBind var) throws
      SnmpReqRespException {
    try {

      // Both scalar cases refuse with notWritable, and any other component breaks out to the
      // notWritable error after the try block.
      switch ( (int) var.getOID().elementAt(var.getOID().getLength() - 2)) {

          case 3: {
            throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
          }

          case 4: {
            throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
          }

          default:
            break;
      }
    }
    catch (IllegalArgumentException iex) {
      throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
    }
    catch (RuntimeException ex) {
      throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
    }
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

  /**
    The scalars of this group are read-only.
    @param var SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  protected void internal_set(SnmpVarBind var) throws SnmpReqRespException {

    // Every branch throws notWritable, so a write to this group's scalars never takes effect; the
    // undo and cleanup methods below answer the same way.
    switch ( (int) var.getOID().elementAt(var.getOID().getLength() - 2)) {

        case 3: {
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }

        case 4: {
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }

        default:
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
  }

  /**
    The scalars of this group are read-only.
    @param var SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  protected void internal_undo_set(SnmpVarBind var) throws
      SnmpReqRespException {

    switch ( (int) var.getOID().elementAt(var.getOID().getLength() - 2)) {

        case 3: {
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }

        case 4: {
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }

        default:
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
  }

  protected void internal_cleanup_set(SnmpVarBind var) throws
      SnmpReqRespException {

    switch ( (int) var.getOID().elementAt(var.getOID().getLength() - 2)) {

        case 3: {
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

        }

        case 4: {
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

        }

        default:
          throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
  }
}
