/*
 * Serves agent get and set requests for the target objects group under 1.3.6.1.6.3.12.1 from a
 * SnmpTargetObjects instance. setMibEntry rebuilds the leaf OID list and the subgroup table, with
 * three scalar OIDs and two table info objects that are kept under their own OIDs. validateCache
 * rebuilds this when the MIB now holds a different objects instance. Get and each set phase choose
 * a branch from the sub-identifier just before the trailing instance 0: 1 is the writable spin
 * lock, and 4 and 5 are read-only counters.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpCounter;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class SnmpTargetObjectsInfo extends SnmpMibGroupInfo {

  /**
   * Each scalar OID ends in the instance 0; the sub-identifier before it (1, 4 or 5) is the value
   * the request methods switch on.
   */
  protected SnmpOID snmpTargetSpinLockOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 12, 1, 1, 0});
  protected SnmpOID snmpUnavailableContextsOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 12, 1, 4, 0});
  protected SnmpOID snmpUnknownContextsOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 12, 1, 5, 0});

  /**
   * Cached objects instance that the request methods read; getMibEntry may return a newer one when
   * mibInfo is set.
   */
  SnmpTargetObjects snmpTargetObjects = null;
  SNMP_TARGET_MIBInfo mibInfo = null;


 public SnmpTargetObjectsInfo(SnmpTargetObjects node, SNMP_TARGET_MIBInfo mibInfo) {

  groupOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 12, 1});

  this.mibInfo = mibInfo;

  setMibEntry(node);
 }

   /**
    * With a non-null mibInfo the live instance is read from its MIB on every call, so it can
    * differ from the cached field; with no mibInfo the cached field is returned.
    */
   public Object    getMibEntry() {

       if (mibInfo != null) {

            return ((SNMP_TARGET_MIB)mibInfo.getMib()).getSnmpTargetObjects();

       }

       return snmpTargetObjects;
   }


   public void  setMibEntry(Object  node) {

    try {

         // A node of the wrong type fails this cast and comes back out as an
         // IllegalArgumentException with no message.
         snmpTargetObjects = (SnmpTargetObjects)node;

         // Clear the previous set of entries
         leafOIDList.removeAllElements();
         // Clearing both collections first keeps repeated calls from adding duplicate leaves or
         // keeping table infos built over tables that have since been replaced.
         subGroupTable.clear();

         // Lets add the new set of leaf entries in this group
         leafOIDList.addElement(snmpTargetSpinLockOID);


         // The table info is built over the current table, listed as a leaf and kept in
         // subGroupTable under its own OID. Leaves go in the order spin lock, address table,
         // params table, then the two counters.
         SnmpTargetAddrTableInfo   snmpTargetAddrTableInfo = new SnmpTargetAddrTableInfo(snmpTargetObjects.getSnmpTargetAddrTable(), this);
         leafOIDList.addElement(snmpTargetAddrTableInfo.getOID());
         subGroupTable.put(snmpTargetAddrTableInfo.getOID(), snmpTargetAddrTableInfo);


         SnmpTargetParamsTableInfo   snmpTargetParamsTableInfo = new SnmpTargetParamsTableInfo(snmpTargetObjects.getSnmpTargetParamsTable(), this);
         leafOIDList.addElement(snmpTargetParamsTableInfo.getOID());
         subGroupTable.put(snmpTargetParamsTableInfo.getOID(), snmpTargetParamsTableInfo);


         leafOIDList.addElement(snmpUnavailableContextsOID);


         leafOIDList.addElement(snmpUnknownContextsOID);


       }
       catch (ClassCastException e) {

           throw new IllegalArgumentException();
    }

   }

   /**
    * Uses an identity comparison, so the rebuild happens only when the MIB holds a different
    * objects instance than the cached one, not when that instance's contents change.
    */
   protected void validateCache() {

     // Cross check with original config node
     if (getMibEntry() != snmpTargetObjects) setMibEntry(getMibEntry());

   }

   protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException {

     // Example: for 1.3.6.1.6.3.12.1.4.0 the length is 10, so element 8 is read, which is 4, and a
     // Counter of the unavailable contexts comes back. Any value other than 1, 4 or 5 gives
     // NOSUCHOBJECT.
     switch ((int)oid.elementAt(oid.getLength()-2)) {

      case 1 :
            return new SnmpVarBind(oid, new SnmpInteger(snmpTargetObjects.getSnmpTargetSpinLock()));

      case 4 :
            return new SnmpVarBind(oid, new SnmpCounter(snmpTargetObjects.getSnmpUnavailableContexts()));

      case 5 :
            return new SnmpVarBind(oid, new SnmpCounter(snmpTargetObjects.getSnmpUnknownContexts()));

      default :
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    
     }
   }



   /**
    * Check phase. The spin lock value must have INTEGER type before it reaches the objects check,
    * which accepts any integer, and the counters are rejected as not writable.
    * IllegalArgumentException has to be caught before RuntimeException, its superclass; it maps to
    * WRONGVALUE and any other runtime error maps to INCONSISTENT_VALUE.
    */
   protected void internal_check_set(SnmpVarBind vb) throws SnmpReqRespException {

        try {

               switch ((int)vb.getOID().elementAt(vb.getOID().getLength()-2)) {

                      case 1 :
                              if (vb.getValue().getType() != SMI.INTEGER_ID) throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
                              snmpTargetObjects.check_setSnmpTargetSpinLock(vb.getValue().intValue());
                              return;

                      case 4 :
                              throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                      case 5 :
                              throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                      default :
                              break;
    
               }
        }

      catch(IllegalArgumentException e) { throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR); }
      catch(RuntimeException e) { throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR); }

      // Reached only through the default branch, because case 1 returns and cases 4 and 5 throw.
      throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        
   }



   protected void internal_set(SnmpVarBind vb) throws SnmpReqRespException {

         switch ((int)vb.getOID().elementAt(vb.getOID().getLength()-2)) {

                   case 1 :
                           // The value is not type-checked here; the check phase has already
                           // required INTEGER.
                           snmpTargetObjects.setSnmpTargetSpinLock(vb.getValue().intValue());
                           return;

                   case 4 :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                   case 5 :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                   default :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    
                 }
         }



   /**
    * Undo ignores the value in the varbind, because the objects instance restores the spin lock it
    * saved during set.
    */
   protected void internal_undo_set(SnmpVarBind vb) throws SnmpReqRespException {

         switch ((int)vb.getOID().elementAt(vb.getOID().getLength()-2)) {

                 case 1 :
                         snmpTargetObjects.undo_setSnmpTargetSpinLock(vb.getValue().intValue());
                         return;
                   case 4 :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                   case 5 :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                   default :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    
                 }
         }



   /**
    * Cleanup for the spin lock calls into an empty method, so it changes nothing; other
    * sub-identifiers still fail as not writable.
    */
   protected void internal_cleanup_set(SnmpVarBind vb) throws SnmpReqRespException {

         switch ((int)vb.getOID().elementAt(vb.getOID().getLength()-2)) {

                 case 1 :
                         snmpTargetObjects.cleanup_setSnmpTargetSpinLock(vb.getValue().intValue());
                         return;
                   case 4 :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                   case 5 :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);

                   default :
                           throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    
                 }
         }



}
