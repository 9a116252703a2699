package com.mileno.snmp.core.security;

import com.mileno.snmp.core.smi.SnmpOID;

/**
 * This is an abstract class that holds parameters required
 * in an access control model. This class and all classes
 * that extend this should be defined by an access control
 * module. 
 *
 */
public abstract class AccessParameters {
	/**
	 * read view
	 */
    public static final int READ_VIEW = 0;
	/**
	 * write view
	 */
    public static final int WRITE_VIEW = 1;
	/**
	 * notify view
	 */
    public static final int NOTIFY_VIEW = 2;

	/**
	 * the view for which access is requested
	 */
    protected int viewType;

	/**
	 * the OID of an object for OID specific access control models
	 */
    protected SnmpOID oid;

	/**
	 * Get the view type for which access is required.
	 * Returns one of <code>AccessParameters.READ_VIEW</code>,
	 * <code>AccessParameters.WRITE_VIEW</code> or 
	 * <code>AccessParameters.NOTIFY_VIEW</code>
	 * 
	 * @return     the view type specified.
	 */
    public int getViewType()
    {
		return viewType;
    }

	/**
	 * Set the view type.
	 *
	 * @param type one of READ_VIEW, WRITE_VIEW or NOTIFY_VIEW
	 */
    public void setViewType(int type)
    {
		// No range check is made here. CACMImpl.checkAccess treats READ_VIEW and WRITE_VIEW
		// specially and checks any other value, including out-of-range ones, as the notify view.
		viewType = type;
    }

    /**
     * Gets the OID for oid specific access control
     */  
    public SnmpOID getOID()
    {
		return this.oid;
    }

    /**
     * Sets the OID for oid specific access control
     * @param oid the OID 
     */  
    public void setOID(SnmpOID oid)
    {
		// This only matters to models whose isperOID() returns true; CACMImpl never reads the OID.
		this.oid = oid;
    }
}
