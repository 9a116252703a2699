package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpException;

/**
 * This class serves as a parent to all SNMP V1, V2C and V3
 * security exceptions.
 * The errors due to internal processing of the messages are reported
 * by throwing this SnmpSecurityException.
 *
 */
public abstract class SnmpSecurityException extends SnmpException
{
  	/**
     * Creates a <code>SnmpSecurityException</code> class with the
     * specified error code.
     *
     * @param theErrorCode a numerical error-code that categorizes this
     *        particular fault
     */
    public SnmpSecurityException(int theErrorCode)
    {
  		// Callers can catch this one type to handle both SnmpVcSecurityException and
  		// SnmpV3SecurityException.
  		super(theErrorCode);
    }
  
  	/**
     * Creates a <code>SnmpSecurityException</code> class with the
     * specified detailed message.
     *
     * @param theMessage   a textual message giving more details of this problem
     * @param theErrorCode a numerical error-code that categorizes this
     *        particular fault
     */
    public SnmpSecurityException(String theMessage, int theErrorCode)
    {
  		super(theMessage,theErrorCode);
    }
}
