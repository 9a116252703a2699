package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpException;

/**
 * This class serves as a parent to all SNMP V3 security exceptions that
 * are to be thrown by the security model. 
 * The errors due to SnmpV3SecurityException are reported
 * by throwing this SnmpV3SecurityException.
 *
 */
public final class SnmpV3SecurityException extends SnmpSecurityException {
	/**
	 * Group id for the security model number.
	 */
    private static final int GROUP_ID = 0x4e20;

    /**
     * The security model in the incoming SnmpV3Message is wrong - i.e
     * it is not USM's.
     * Releavant when authoritative snmp engine checks the message.
     */
    public static final int UNKNOWN_SECMODEL = 20001;

    /**
     * There are some admissible combinations of
     * the flags in the message header. e.g.
     * priv without auth combination of enc/auth keys is invalid.
     * This error code is thrown when one of these is encountered.
     * Releavant when authoritative snmp engine checks the message.
     */
    public static final int INVALID_SECFLAGS = 20002;

    /**
     * ErrorCode in case of unsupported security levels
     */
    public static final int UNSUPPORTED_SECLEVELS = 20011;

    /**
     * Received snmpEngineTime of a packet is outside the time window
     * Valules of received engine cannot be trusted.
     * Releavant when authoritative snmp engine checks the packet for time windows.
     */
    public static final int NOTIN_TIMEWINDOW = 20012;

    /**
     * The username combination with the authoritative engineID that we received
     * from the packet is not found in the userTabe.
     */
    public static final int UNKNOWN_USERNAME = 20013;
	
    /**
     * The EngineID that we get sent to us in the incoming packet itself is an unknown EngineID.
     */
    public static final int UNKNOWN_ENGINEID = 20014;

    /**
     * The digest calculated over the incoming packet,
     * failed to match with the one that came with the packet.
     */
    public static final int INVALID_DIGEST = 20015;
	
	/**
	 * Decryption error
	 */
	public static final int DECRYPTION_ERROR = 20016;

    /**
      * NoSuchContext error
      */
    public static final int INVALID_CONTEXT = 20021;

    /**
     * NoSuchGroup error
     */
    public static final int INVALID_GROUP = 20022;

    /**
     *NoAccessEntry error
     */
    public static final int NOVALID_ACCESSENTRY = 20023;

    /**
     *NoSuchView error
     */
    public static final int NOVALID_VIEW = 20024;

    /**
     *NotInViewError error
     */
    public static final int NOT_IN_VIEW = 20025;

    /**
     * Invalid key for the engineID !!
     */
    public static final int INVALID_KEY = 20030;

   	/**
     * Other Error
     */
    public static final int OTHER_ERROR = 20040;
	
	/**
	 * Runs once, when the class is first initialized. It sets the shared SnmpException.prefix to
	 * the same text that SnmpVcSecurityException uses, so the order in which the two classes load
	 * does not change it.
	 */
	static
    {
		/**
		 * Register default status messages with their error codes.
		 */
		SnmpException.prefix = "Error while processing the message in security module : ";
		
		// GROUP_ID 0x4e20 is 20000, and these codes, 20001 to 20040, sit just above it. They are
		// kept apart from the community codes starting at 40001 because both sets share one
		// registry. A new code needs a value unused in both ranges and its own message registered
		// here.
		SnmpException.registerErrorMsg(UNKNOWN_SECMODEL , "UnKnown Security Model");
		SnmpException.registerErrorMsg(INVALID_SECFLAGS , "Invalid Message - Invalid Security Flags");
		SnmpException.registerErrorMsg(UNSUPPORTED_SECLEVELS , "Unsupported Security Levels");
		SnmpException.registerErrorMsg(NOTIN_TIMEWINDOW , "Not in Time Window");
		SnmpException.registerErrorMsg(UNKNOWN_USERNAME , "UnKnown User Name/EngineID Combination");
		SnmpException.registerErrorMsg(UNKNOWN_ENGINEID , "UnKnown EngineID");
		SnmpException.registerErrorMsg(INVALID_DIGEST , "Invalid Message Digest");
		SnmpException.registerErrorMsg(DECRYPTION_ERROR , "Decryption Error");
		SnmpException.registerErrorMsg(INVALID_KEY , "Invalid security key");
		SnmpException.registerErrorMsg(INVALID_CONTEXT , "No Such Context");
		SnmpException.registerErrorMsg(INVALID_GROUP , "No Such Group");
		SnmpException.registerErrorMsg(NOVALID_ACCESSENTRY , "No Access Entry");
		SnmpException.registerErrorMsg(NOVALID_VIEW , "No Such View");
		SnmpException.registerErrorMsg(NOT_IN_VIEW , "Not in view");
		SnmpException.registerErrorMsg(OTHER_ERROR , "Other Error");
    }

	/**
     * Creates a <code>SnmpV3SecurityException</code> class with the
     * specified error code.
     *
     * @param errorCode a numerical error-code that categorizes this
     *        particular fault
     */
    public SnmpV3SecurityException(int errorCode)
    {
  		super(errorCode);
    }
  
  	/**
     * Creates a <code>SnmpV3SecurityException</code> class with the
     * specified detailed message.
     *
     * @param message   a textual message giving more details of this problem
     * @param errorCode a numerical error-code that categorizes this
     *        particular fault
     */
    public SnmpV3SecurityException(String message, int errorCode)
    {
  		super(message,errorCode);
    }
}
