/*
 * Routes SNMP get, getNext and the four set-phase requests for a MIB group by scanning leafOIDList
 * in order and looking each OID up in subGroupTable. An OID with an entry there names a nested
 * SnmpMibEntryInfo, and the whole request is passed on to it. An OID without one is a local leaf,
 * served through the protected internal_* hooks that subclasses override. Each request method
 * calls validateCache before reading either collection, and the first matching list entry wins, so
 * list order sets both precedence and the getNext walk order. Requests that match nothing end in
 * NOSUCHOBJECT, or in ENDOFMIBVIEW for getNext.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SnmpMibGroupInfo implements SnmpMibEntryInfo
{
    /**
     * Public and mutable; getOID returns this same instance, so changes made through it alter the
     * group's identity.
     */
    public SnmpOID groupOID = new SnmpOID();
    /**
     * SnmpOID entries in search order; subGroupTable is only consulted for OIDs found here, so a
     * subgroup whose key is missing from this list is never reached.
     */
    protected Vector leafOIDList = new Vector();
    /**
     * Maps a leaf OID to the SnmpMibEntryInfo that handles everything under it; a leaf with no
     * entry here is served locally.
     */
    protected Hashtable subGroupTable = new Hashtable();
    
    /**
     * Runs first in each request method, so whatever it does to leafOIDList or subGroupTable is
     * seen by the scan that follows.
     */
    protected abstract void validateCache();
    public abstract void setMibEntry(Object mibEntry);
    public abstract Object getMibEntry();
    
    @Override
    public SnmpOID getOID()
    {
        return this.groupOID;
    }
    
    /**
     * Returns the first match in list order: a subgroup gets the original oid, while a local leaf
     * is read through internal_get.
     */
    public SnmpVarBind get(SnmpOID oid) throws SnmpReqRespException
    {
             this.validateCache();
        Enumeration leafOIDEnum = leafOIDList.elements();
        while( leafOIDEnum.hasMoreElements() )
        {
            SnmpOID curLeafOID = (SnmpOID)leafOIDEnum.nextElement();
            SnmpMibEntryInfo leafEntryInfo = 
            (SnmpMibEntryInfo)subGroupTable.get(curLeafOID);
            if (leafEntryInfo != null){
                int compareRes = SnmpOIDUtil.compare(oid, curLeafOID);
                // A subgroup takes the request when compare(oid, leaf) returns 0 or a value above
                // the shorter of the two lengths; the requested OID is the first argument here,
                // the reverse of the leaf branch.
                if (compareRes == 0 || compareRes > Math.min(curLeafOID.getLength(), oid.getLength())) {
                    return leafEntryInfo.get(oid);
                }
            }else {
                // A local leaf matches only on exact equality, and the leaf's own OID is what
                // internal_get receives.
                int compareRes = SnmpOIDUtil.compare(curLeafOID, oid );
                if( compareRes == 0 )
                {
                    return internal_get(curLeafOID);
                }
            }
        }
        // Reached when no list entry matched, including when the list is empty.
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
            	
    }
    /**
     * Default for leaves without an override; getNext also reads leaf values through this hook, so
     * an unoverridden leaf fails both get and getNext.
     */
    protected SnmpVarBind internal_get(SnmpOID leafOID) 
    throws SnmpReqRespException
    {
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
    
    /**
     * Same routing rule as get, but the whole varbind is passed on so the target can check the
     * value as well as the OID.
     */
    @Override
    public void check_set(SnmpVarBind var) throws SnmpReqRespException
    {
        this.validateCache();
        SnmpOID oidOfInterest = var.getOID();
        Enumeration leafOIDEnum = leafOIDList.elements();
        while( leafOIDEnum.hasMoreElements() )
        {
        	SnmpOID curLeafOID = (SnmpOID)leafOIDEnum.nextElement();
            SnmpMibEntryInfo leafEntryInfo = 
            	(SnmpMibEntryInfo)subGroupTable.get(curLeafOID);
            if (leafEntryInfo != null){
                int compareRes = SnmpOIDUtil.compare(oidOfInterest, curLeafOID);
                if (compareRes == 0 || compareRes > Math.min(curLeafOID.getLength(), oidOfInterest.getLength())) {
                    leafEntryInfo.check_set(var);
                    return;
                }
            }else {
                int compareRes = SnmpOIDUtil.compare(curLeafOID, oidOfInterest);
                if( compareRes == 0 )
                {
                    internal_check_set(var);
                    return;
                }
            }
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
    /**
     * Default rejects the check, so a leaf is writable only if a subclass overrides this and the
     * other set hooks.
     */
    protected void internal_check_set(SnmpVarBind var) throws SnmpReqRespException
    {
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
        
    /**
     * Same routing as check_set; the matching subgroup or the internal_set hook applies the value.
     */
    @Override
    public void set(SnmpVarBind var) throws SnmpReqRespException
    {
    	this.validateCache();
        SnmpOID oidOfInterest = var.getOID();
        Enumeration leafOIDEnum = leafOIDList.elements();
        while( leafOIDEnum.hasMoreElements() )
        {
        	SnmpOID curLeafOID = (SnmpOID)leafOIDEnum.nextElement();
            SnmpMibEntryInfo leafEntryInfo = 
            (SnmpMibEntryInfo)subGroupTable.get(curLeafOID);
            if (leafEntryInfo != null){
                int compareRes = SnmpOIDUtil.compare(oidOfInterest, curLeafOID);
                if (compareRes == 0 || compareRes > Math.min(curLeafOID.getLength(), oidOfInterest.getLength())) {
                    leafEntryInfo.set(var);
                    return;
                }
            }else {
                int compareRes = SnmpOIDUtil.compare(curLeafOID, oidOfInterest);
                if( compareRes == 0 )
                {
                    internal_set(var);
                    return;
                }
            }
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
    /**
     * Default refuses the write with NOSUCHOBJECT.
     */
    protected void internal_set(SnmpVarBind var) throws SnmpReqRespException
    {
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
            
    /**
     * Same routing as set, sending the varbind to whichever entry or hook received it there.
     */
    @Override
    public void undo_set(SnmpVarBind var) throws SnmpReqRespException
    {
        this.validateCache();        
        SnmpOID oidOfInterest = var.getOID();
        Enumeration leafOIDEnum = leafOIDList.elements();
        while( leafOIDEnum.hasMoreElements() )
        {
            SnmpOID curLeafOID = (SnmpOID)leafOIDEnum.nextElement();
            SnmpMibEntryInfo leafEntryInfo = 
            (SnmpMibEntryInfo)subGroupTable.get(curLeafOID);
            if (leafEntryInfo != null){
                int compareRes = SnmpOIDUtil.compare(oidOfInterest, curLeafOID);
                if (compareRes == 0 || compareRes > Math.min(curLeafOID.getLength(), oidOfInterest.getLength())) {
                    leafEntryInfo.undo_set(var);
                    return;
                }
            }else {
                int compareRes = SnmpOIDUtil.compare(curLeafOID, oidOfInterest);
                if( compareRes == 0 )
                {
                    internal_undo_set(var);
                    return;
                }
            }
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
   /**
    * Defaults to NOSUCHOBJECT like the other hooks, so a leaf served by internal_set needs its own
    * override here for undo to succeed.
    */
   protected void internal_undo_set(SnmpVarBind var) throws SnmpReqRespException
    {
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
        

    /**
     * Same routing as the other set phases.
     */
    @Override
    public void cleanup_set(SnmpVarBind var) throws SnmpReqRespException
    {
        this.validateCache();        
        SnmpOID oidOfInterest = var.getOID();
        Enumeration leafOIDEnum = leafOIDList.elements();
        while( leafOIDEnum.hasMoreElements() )
        {
            SnmpOID curLeafOID = (SnmpOID)leafOIDEnum.nextElement();
            SnmpMibEntryInfo leafEntryInfo = 
            (SnmpMibEntryInfo)subGroupTable.get(curLeafOID);
            if (leafEntryInfo != null){
                int compareRes = SnmpOIDUtil.compare(oidOfInterest, curLeafOID);
                if (compareRes == 0 || compareRes > Math.min(curLeafOID.getLength(), oidOfInterest.getLength())) {
                    leafEntryInfo.cleanup_set(var);
                    return;
                }
            }else {
                int compareRes = SnmpOIDUtil.compare(curLeafOID, oidOfInterest);
                if( compareRes == 0 )
                {
                    internal_cleanup_set(var);
                    return;
                }
            }
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
   /**
    * Unlike the row-level cleanup, this default throws instead of doing nothing.
    */
   protected void internal_cleanup_set(SnmpVarBind var) throws SnmpReqRespException
    {
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }
        

   /**
    * Walks the list in order, returning the first entry that yields something after oid; local
    * leaves qualify when they compare greater than oid.
    */
   @Override
    /**
     * getNext should return the oid of type SnmpVarBind that
     * is the first one in non-decreasing order.
     * it can be the oid requested in the getNext if it's valid
     * or one of the children of the requested oid
     */
    public SnmpVarBind getNext(SnmpOID oid) throws SnmpReqRespException
    {
        this.validateCache();
        SnmpOID curLeafOID = null;
        Enumeration leafOIDEnum = leafOIDList.elements();
        while( leafOIDEnum.hasMoreElements() )
        {
        	curLeafOID = (SnmpOID)leafOIDEnum.nextElement();
            SnmpMibEntryInfo leafEntryInfo = 
            (SnmpMibEntryInfo)subGroupTable.get(curLeafOID);
            if (leafEntryInfo != null){
                try{
                    int compareRes = SnmpOIDUtil.compare(oid, curLeafOID);
                    // Results from 1 up to the shorter length skip this subgroup; 0, a negative
                    // result, or one above that length send the request into it.
                    if (compareRes > 0 && compareRes <= Math.min(curLeafOID.getLength(), oid.getLength())) {
                        continue;
                    }else{
                        return leafEntryInfo.getNext(oid);
                    }
                }catch (SnmpReqRespException e){
                    // ENDOFMIBVIEW from a subgroup means it has nothing after oid, so the walk
                    // moves on to the next list entry; any other error aborts the whole request.
                    if (e.getErrorCode() == SnmpReqRespException.ENDOFMIBVIEW_ERROR) {
                        continue;
                    }else{
                        throw e;
                    }
                }
            }else {
                // The first leaf greater than oid is returned, so leafOIDList must be kept in
                // ascending order for the walk to visit leaves in OID order.
                int compareRes = SnmpOIDUtil.compare(curLeafOID, oid );
                if( compareRes > 0   )
                {
                    return internal_get(curLeafOID);
                }
            }
        }
        // Reached end of leafVector or the leaf is greater than oid of interest
        if (curLeafOID !=null && leafOIDEnum.hasMoreElements() && SnmpOIDUtil.compare(curLeafOID, oid)> 0) {
            return internal_get(curLeafOID);
        }
        // No later leaf or subgroup exists in this group, which tells the caller to continue in
        // the next part of the MIB.
        throw new SnmpReqRespException(SnmpReqRespException.ENDOFMIBVIEW_ERROR);
    }
  
}
