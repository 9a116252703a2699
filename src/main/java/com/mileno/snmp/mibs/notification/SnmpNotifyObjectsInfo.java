/*
 * Exposes an SnmpNotifyObjects instance as an SNMP group at 1.3.6.1.6.3.13.1 that holds only
 * tables. setMibEntry builds a table info for each of the three tables and passes this object as
 * their parent, so each table info resolves its table through getMibEntry here. When a MIB info
 * was given, that is the SnmpNotifyObjects held by the MIB at call time. validateCache rebuilds
 * everything when that object is no longer the bound instance.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class SnmpNotifyObjectsInfo extends SnmpMibGroupInfo{
    SnmpNotifyObjects snmpNotifyObjects = null;
    SNMP_NOTIFICATION_MIBInfo mibInfo = null;
    
  public SnmpNotifyObjectsInfo(SnmpNotifyObjects obj,SNMP_NOTIFICATION_MIBInfo mibInfo) {
      //1.3.6.1.6.3.13.1
      groupOID  = new SnmpOID(new long[]{1,3,6,1,6,3,13,1});
      this.mibInfo = mibInfo;
      
    // Assigned after mibInfo, so the table infos are created once in the constructor and again on
    // every rebind.
    setMibEntry(obj);
  }
  public Object getMibEntry() {
	  if(mibInfo != null){
		  return ((SNMP_NOTIFICATION_MIB)mibInfo.getMib()).getSnmpNotifyObjects();
	  }
	  else
      return snmpNotifyObjects;
  }
  public void setMibEntry(Object mibEntry) {
    try {
    	snmpNotifyObjects = (SnmpNotifyObjects)mibEntry;

    	// Both the leaf list and the sub-group map are emptied first, so a rebind drops the infos
    	// built for the previous object instead of adding a second set.
    	leafOIDList.removeAllElements();
      	subGroupTable.clear();
      	
      	SnmpMibTableInfo mibTableInfo = null;
      	
      	mibTableInfo = new SnmpNotifyTableInfo(snmpNotifyObjects.getSnmpNotifyTable(),this);
      	
      	// Each table OID is appended to the leaf list and also used as its key in subGroupTable.
      	// The order is the notify table, the profile table, then the filter table.
      	leafOIDList.addElement(mibTableInfo.getOID());
      	subGroupTable.put(mibTableInfo.getOID(),mibTableInfo);
      	
      	mibTableInfo = new SnmpNotifyFilterProfileTableInfo(snmpNotifyObjects.getSnmpNotifyFilterProfileTable(),this);
      	
      	leafOIDList.addElement(mibTableInfo.getOID());
      	subGroupTable.put(mibTableInfo.getOID(),mibTableInfo);
      
      	
      	mibTableInfo = new SnmpNotifyFilterTableInfo(snmpNotifyObjects.getSnmpNotifyFilterTable(),this);
      	
      	leafOIDList.addElement(mibTableInfo.getOID());
      	subGroupTable.put(mibTableInfo.getOID(),mibTableInfo);
      	
      	
    }
    catch(ClassCastException cce) {
      throw new IllegalArgumentException();
    }
  }
  protected void validateCache() {
    // The check is an identity test on the SnmpNotifyObjects instance, so a change to one of its
    // tables alone does not trigger a rebuild here.
    if (getMibEntry() != snmpNotifyObjects) {
      setMibEntry(getMibEntry());
    }
  }
  
  // The group itself holds no scalar values; all access goes through its tables.
  protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException {
    throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
  }

  /**
   * Each of the four write methods throws NOT_WRITABLE_ERROR.
   */
  protected void internal_check_set(SnmpVarBind var) throws SnmpReqRespException {
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }
  protected void internal_set(SnmpVarBind var) throws SnmpReqRespException {
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }
  protected void internal_undo_set(SnmpVarBind var) throws SnmpReqRespException {
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }
  protected void internal_cleanup_set(SnmpVarBind var) throws SnmpReqRespException {
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }  
 
}
