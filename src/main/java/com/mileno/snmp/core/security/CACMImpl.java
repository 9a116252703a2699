package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpParameters;
import com.mileno.snmp.core.SnmpVcMessage;
import com.mileno.snmp.core.SnmpVcParameters;

/**
 * This class provides an implementation for CACM - i.e. access control
 * is provided based on rules such as, only a specific community string
 * can be used to GET, but not SET - etc. This class performs community
 * based access control.
 *
 */
public final class CACMImpl implements AccessControlModule {
	/**
	 * The read community string.
	 */
    private String readCommunity;

	/**
	 * The write community string.
	 */
    private String writeCommunity;

	/**
	 * The notify community string.
	 */
    private String trapCommunity;

	/**
	 * public string. public.
	 */
    public static final String PUBLIC = "public";

	/**
	 * Constructor
	 */
    public CACMImpl(String read, String write, String trap)
    {
		// Any of the three may be null. A null community switches the check off for that view,
		// because checkAccess rejects only when the configured string is non-null.
		readCommunity = read;
		writeCommunity = write;
		trapCommunity = trap;
    }

	/**
	 * This method checks the access rights
	 * for a specific operation with a specific OID.
	 *
	 * @param params access parameters 
	 * @exception SnmpVcSecurityException if access is not permitted
	 */
    public void checkAccess(AccessParameters params) throws SnmpVcSecurityException 
    {
		// Parameters built by another access control model cause a ClassCastException here.
		CACMAccessParameters p = (CACMAccessParameters)params;
		
		String theString = null;
		
		// Any view type other than READ_VIEW or WRITE_VIEW is matched against the trap community.
		if(p.getViewType() == CACMAccessParameters.READ_VIEW)
			theString = readCommunity;
		else if(p.getViewType() == CACMAccessParameters.WRITE_VIEW)
			theString = writeCommunity;
		else
			theString = trapCommunity;
		
		// The match is exact and case-sensitive. A mismatch raises both bad-community counters
		// before throwing.
		if((theString != null) && (!theString.equals(p.getCommunity())))
		{
			SnmpEngineStatsHelper.incrSnmpInBadCommunityNames();
			SnmpEngineStatsHelper.incrSnmpInBadCommunityUses();
			throw new SnmpVcSecurityException(SnmpVcSecurityException.INVALID_COMMUNITY);
		}
    }

	/**
	 * This method indicates whether
	 * access control is OID specific or not. Always returns false.
	 */
    public boolean isperOID()
    {
		return false;
    }

	/**
	 * This method build the 
	 * access parameters that are to be used by the
	 * <code>checkAccess</code> method.
	 *
	 * @param msg A received message 
	 */
    public AccessParameters buildAccessParameters(SnmpMessage msg)
    {
		// Any message that is not an SnmpVcMessage gets null instead of parameters, so callers
		// must handle null.
		if(msg instanceof SnmpVcMessage)
		{
			SnmpVcMessage theMsg = (SnmpVcMessage)msg;
			return new CACMAccessParameters(theMsg.getCommunity());
		}
		
		return null;
    }

	/**
	 * This method build the 
	 * access parameters that are to be used by the
	 * <code>checkAccess</code> method.
	 *
	 * @param params A SnmpParameters object 
	 */
    public AccessParameters buildAccessParameters(SnmpParameters params, int reqType)
    {
		if(params instanceof SnmpVcParameters)
		{
			SnmpVcParameters tmpParams = (SnmpVcParameters)params;
			switch(reqType)
			{
				case AccessParameters.READ_VIEW :
		    		return new CACMAccessParameters(tmpParams.getReadCommunity());
				case AccessParameters.WRITE_VIEW :
		    		return new CACMAccessParameters(tmpParams.getWriteCommunity());
				case AccessParameters.NOTIFY_VIEW :
		    		return new CACMAccessParameters(tmpParams.getNotifyCommunity());
			}
		}
		
		// This is reached for a parameters object that is not SnmpVcParameters, or for a reqType
		// outside the three view constants.
		return null;
    }
}
