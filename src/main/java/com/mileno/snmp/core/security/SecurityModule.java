package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpDecodeException;
import com.mileno.snmp.core.SnmpEncodeException;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;

/**
 * Security Models MUST implement this interface.
 *
 */
public interface SecurityModule {
	/**
	 * Secure an SnmpV3Message.
	 *
	 * @param securityLevel  
	 * @param msg 
	 * @param user 
	 * @exception SnmpV3SecurityException 
	 * @exception SnmpEncodeException 
	 */
    public byte[] secureMessage(SecurityLevel securityLevel, SnmpV3Message msg, User user) throws SnmpV3SecurityException, SnmpEncodeException;;

	/**
	 * Check the authentication of a SnmpV3Message.
	 *
	 * @param packet
	 * @param engineTimeManager 
	 * @exception SnmpV3SecurityException 
	 * @exception SnmpDecodeException 
	 */
    public void checkMessage(SnmpReceivedPacket packet, SnmpEngineTimeManager engineTimeManager) throws SnmpV3SecurityException, SnmpDecodeException;;

	/**
	 * Get the security model number.
	 *
	 * @return the security model number
	 */
    public int getSecModelNumber();
}
