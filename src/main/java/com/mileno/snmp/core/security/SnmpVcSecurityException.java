package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpException;

/**
 * This class serves as a parent to all SNMP V1, V2C
 * security exceptions.
 * The errors due to internal processing of the messages are reported
 * by throwing this SnmpVcSecurityException.
 *
 */
public final class SnmpVcSecurityException extends SnmpSecurityException {
	/**
	 * Group id for the security model number.
	 */
    private static final int GROUP_ID = 0x9C40;

    /**
     * The community string in the incoming CommunityMessage is wrong.
     */
    public static final int INVALID_COMMUNITY = 40001;

   	/**
     * Other Error
     */
    public static final int OTHER_ERROR = 40002;
	
	/**
	 * GROUP_ID 0x9C40 is 40000, and these codes start at 40001. That keeps them clear of the
	 * SNMPv3 codes 20001 to 20040 in the shared SnmpException registry.
	 */
	static
    {
		// This is the same prefix text SnmpV3SecurityException sets, so whichever static block
		// runs last leaves it unchanged.
		SnmpException.prefix = "Error while processing the message in security module : ";
	
		SnmpException.registerErrorMsg(INVALID_COMMUNITY , "Invalid Community");
		SnmpException.registerErrorMsg(OTHER_ERROR , "Other Error");
    }

	/**
     * Creates a <code>SnmpVcSecurityException</code> class with the
     * specified error code.
     *
     * @param theErrorCode a numerical error-code that categorizes this
     *        particular fault
     */
    public SnmpVcSecurityException(int theErrorCode)
    {
  		super(theErrorCode);
    }
  
  	/**
     * Creates a <code>SnmpVcSecurityException</code> class with the
     * specified detailed message.
     *
     * @param theMessage   a textual message giving more details of this problem
     * @param theErrorCode a numerical error-code that categorizes this
     *        particular fault
     */
    public SnmpVcSecurityException(String theMessage, int theErrorCode)
    {
  		super(theMessage,theErrorCode);
    }	
}
