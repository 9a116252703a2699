package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpEncodeException;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;

/**
 * Authentication modules (except the no auth module) should
 * extend this class. 
 *
 */
public abstract class AuthenticationModule {
	/**
	 * OID for no auth module
	 */
    public static final SnmpOID NOAUTHOID = new SnmpOID("1.3.6.1.6.3.10.1.1.1");

	/**
	 * Get the OID for the Authentication module.
	 *
	 * @return the OID for the authentication module
	 */
    public abstract SnmpOID getOID();

    /**
     * Get the length of the authentication parameters to be send in
     * the SnmpSecurityParameters.
     */
    public abstract int getParameterLength();

	/**
	 * Authenticate a SnmpV3Message.
	 *
	 * @param userKey The security key used to authenticate the message 
	 * @param msg The message to be authenticated
	 * @exception SnmpV3SecurityException 
	 * @exception SnmpEncodeException 
	 */
    public abstract void authenticate(byte[] userKey, SnmpV3Message msg) throws SnmpV3SecurityException, SnmpEncodeException;

	/**
	 * Check the authentication of a SnmpV3Message.
	 *
	 * @param theKey  
	 * @param rxMessage 
	 * @exception SnmpV3SecurityException 
	 * @exception SnmpEncodeException 
	 */
    public abstract boolean checkAuth(byte[] theKey, SnmpReceivedPacket rxMessage) throws SnmpV3SecurityException, SnmpEncodeException;

    /**
     *Get the key from the password
     *@param password the password from which key has to be derived
     *@param engineID the engine id
     */
    public abstract byte[] getKeyFromPassword(byte[] password, byte[] engineID);
}
