package com.mileno.snmp.core.security;

/**
 * This class implements the access parameters used in the
 * {@link com.mileno.snmp.core.security.CACMImpl CACMImpl} class.
 * For configuring the view with this access control model, the
 * group name is used for "setting" the community string and the
 * context name is used for "addressing" (in the View.addOIDSubtree()
 * method) the views. 
 *
 */
public final class CACMAccessParameters extends AccessParameters {
	/**
	 * the community string specified
	 */
    private String community;

	/**
	 * Constructor. Typically to be used to pass parameters
	 * of an incoming SnmpMessage to the access control module
	 * for authorization.
	 */
    public CACMAccessParameters(String c)
    {
		// The community may be null. CACMImpl compares it with equals, so a null community never
		// matches a configured string and fails the check.
		community = c;
    }

   	 /**
     * Get the community string specified.
     */
    public String getCommunity()
    {
		return community;
    }
}
