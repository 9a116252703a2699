package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpParameters;

/**
 * Interface to be implemented by Access control models to 
 * check access rights and build access parameters.
 *
 */
public interface AccessControlModule {

	/**
	 * This method, in an implementing class, checks the access rights
	 * for a specific operation with a specific OID.
	 *
	 * @param parameters access parameters 
	 * @exception SnmpSecurityException if access is not permitted
	 */
    public void checkAccess(AccessParameters parameters) throws SnmpSecurityException;

	/**
	 * This method, in an implementing class, indicates if
	 * access control is OID specific. This method returns true
	 * if access is OID specific.
	 */
    public boolean isperOID();

	/**
	 * This method, in an implementing class, build the 
	 * access parameters that are to be used by the
	 * <code>checkAccess</code> method.
	 *
	 * @param rxMessage a received message 
	 */
    public AccessParameters buildAccessParameters(SnmpMessage rxMessage);

	/**
	 * This method, in an implementing class, build the 
	 * access parameters that are to be used by the
	 * <code>checkAccess</code> method.
	 *
	 * @param params snmp session parameters 
	 */
    public AccessParameters buildAccessParameters(SnmpParameters params, int viewType);
}
