package com.mileno.snmp.core.security;

/**
 * This class encapsulates the security possible in SNMPv3.
 * Only certain combinations of Auth and Priv are possible
 * in a real deployment of the SNMPv3 security model.
 * These combinations are captured only in this class.
 * NOAUTH_PRIV is not possible.
 *
 */
public class SecurityLevel {
	/**
	 * No Auth And No Priv.
	 */
    public static final int NOAUTH_NOPRIV = 1;
	
	/**
	 * Auth And No Priv
	 */
    public static final int AUTH_NOPRIV = 2;
	
	/**
	 * Auth And Priv
	 */
    public static final int AUTH_PRIV = 3;
	
	/**
	 * The security level value.
	 */
    private int secLevel;
	
	/**
	 * Constructor. Only the two lowest bits of the given level are kept.
	 */
	public SecurityLevel(int level)
    {
		// Masking with 3 keeps only the two low bits. So 5 becomes 1, 7 becomes 3, and 4 becomes
		// 0, a level that matches no constant.
		secLevel = AUTH_PRIV & level;
    }
  
	/**
	 * Constructor.
	 */
    public SecurityLevel()
    {
		secLevel = NOAUTH_NOPRIV;
    }
  
	/**
	 * Return the int value indicative of the security
	 * level.
	 *
	 * @return the int value of the security level.
	 */
    public int intValue()
    {
		return secLevel;
    }
  
	/**
	 * Whether the security level has privacy  bit set.
	 *
	 * @return true if the security level has privacy bit set,
	 *			 false otherwise. 
	 */
    public boolean needsPrivacy()
    {
		// Only AUTH_PRIV needs privacy. The masked value 0 needs neither privacy nor
		// authentication.
		return (secLevel == AUTH_PRIV);
    }
  
	/**
	 * Whether the security level has authentication bit set.
	 *
	 * @return true if the security level has authentication bit set,
	 *			 false otherwise. 
	 */
    public boolean needsAuthentication()
    {
		// True for AUTH_NOPRIV and AUTH_PRIV; false for NOAUTH_NOPRIV and for 0.
		return secLevel > NOAUTH_NOPRIV;
    }
	
	/**
	 * Equality check.
	 */
    public boolean equals(SecurityLevel level)
    {
		// Throws NullPointerException when level is null.
		return level.intValue() == secLevel;
    }
	
	/**
	 * Equality check.
	 */
    public boolean equals(Object obj)
    {
		super.equals(obj);
		// Non-SecurityLevel arguments, including null, give false.
		if (obj instanceof SecurityLevel)
	  		return this.equals((SecurityLevel)obj);
		else 
	  		return false;
    }
	
	/**
	 * Return a string representation of this class.
	 *
	 * @return the string representation of this class. 
	 */
    public String toString()
    {
		switch(secLevel)
		{
	    	case NOAUTH_NOPRIV:
				return new String("NOAUTH_NOPRIV");
	    	case AUTH_NOPRIV:
				return new String("AUTH_NOPRIV");
	    	case AUTH_PRIV:
				return new String("AUTH_PRIV");
		}
		// This is reached for the masked value 0.
		return new String("UNKNOWN"); 
    }
}
