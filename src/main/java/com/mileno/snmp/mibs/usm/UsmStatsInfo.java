/*
 * Serves the six USM counters under 1.3.6.1.6.3.15.1.1 as SNMP leaves that can be read but not
 * written. setMibEntry registers the leaf OIDs and caches the UsmStats object. getMibEntry returns
 * the live object from the MIB when a MIB info object is linked, and validateCache re-registers
 * when that object has been replaced. internal_get picks the counter from the OID's second-to-last
 * sub-identifier, and each set phase refuses every leaf.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpCounter;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

public class UsmStatsInfo extends SnmpMibGroupInfo {

  /**
   * Each leaf OID ends in the counter number followed by 0 for its single instance; the switch
   * methods read that counter number.
   */
  protected SnmpOID usmStatsUnsupportedSecLevelsOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1,1,0 } );
  protected SnmpOID usmStatsNotInTimeWindowsOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1,2,0 } );
  protected SnmpOID usmStatsUnknownUserNamesOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1,3,0 } );
  protected SnmpOID usmStatsUnknownEngineIDsOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1,4,0 } );
  protected SnmpOID usmStatsWrongDigestsOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1,5,0 } );
  protected SnmpOID usmStatsDecryptionErrorsOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1,6,0 } );
	/**
	 * This cached object is what internal_get reads; validateCache keeps it in step with the MIB.
	 */
	UsmStats usmStats = null;
	SNMP_USER_BASED_SM_MIBInfo mibInfo = null;

	public UsmStatsInfo(UsmStats group, SNMP_USER_BASED_SM_MIBInfo mibInfo) {
		groupOID = new SnmpOID( new long[] { 1,3,6,1,6,3,15,1,1 } );
		this.mibInfo = mibInfo;
		setMibEntry(group);
	}

	public Object getMibEntry() {
		if ( mibInfo != null ) {
			return ((SNMP_USER_BASED_SM_MIB)mibInfo.getMib()).getUsmStats();
		} else {
			return usmStats;
		}
	}

	/**
	 * Clears the leaf list before adding the six leaves, so repeated calls still leave exactly six
	 * leaves and no sub-groups. An object of the wrong type becomes an IllegalArgumentException,
	 * while null passes the cast and is cached.
	 */
	public void setMibEntry(Object entry) {
		try {
			usmStats = (UsmStats)entry;
			leafOIDList.removeAllElements();
			subGroupTable.clear();
    		leafOIDList.addElement(usmStatsUnsupportedSecLevelsOID);
    		leafOIDList.addElement(usmStatsNotInTimeWindowsOID);
    		leafOIDList.addElement(usmStatsUnknownUserNamesOID);
    		leafOIDList.addElement(usmStatsUnknownEngineIDsOID);
    		leafOIDList.addElement(usmStatsWrongDigestsOID);
    		leafOIDList.addElement(usmStatsDecryptionErrorsOID);
		}catch (ClassCastException e) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The comparison is by identity, so a new UsmStats object placed in the MIB causes a reload
	 * even if its values are equal.
	 */
	protected void validateCache() {
		if ( getMibEntry() != usmStats ) {
			setMibEntry(getMibEntry());
		}
	}

	protected SnmpVarBind internal_get(SnmpOID id) throws SnmpReqRespException {
		// For example, 1.3.6.1.6.3.15.1.1.5.0 has 5 at length minus 2, so it returns the
		// wrong-digests count as an SnmpCounter. Any other number throws status 20.
		switch ((int)id.elementAt(id.getLength() - 2) ) {
			case 1 : return new SnmpVarBind( id, new SnmpCounter(usmStats.getUsmStatsUnsupportedSecLevels()) );
			case 2 : return new SnmpVarBind( id, new SnmpCounter(usmStats.getUsmStatsNotInTimeWindows()) );
			case 3 : return new SnmpVarBind( id, new SnmpCounter(usmStats.getUsmStatsUnknownUserNames()) );
			case 4 : return new SnmpVarBind( id, new SnmpCounter(usmStats.getUsmStatsUnknownEngineIDs()) );
			case 5 : return new SnmpVarBind( id, new SnmpCounter(usmStats.getUsmStatsWrongDigests()) );
			case 6 : return new SnmpVarBind( id, new SnmpCounter(usmStats.getUsmStatsDecryptionErrors()) );
		}
		throw new SnmpReqRespException( 20 );
	}

	/**
	 * Each of the six leaves, and any unmatched OID, ends in status 17, so no counter can be
	 * written.
	 */
	protected void internal_check_set(SnmpVarBind vb) throws SnmpReqRespException {
		try {
			switch ((int)vb.getOID().elementAt(vb.getOID().getLength() - 2) ) {
				case 1 : throw new SnmpReqRespException( 17 );
				case 2 : throw new SnmpReqRespException( 17 );
				case 3 : throw new SnmpReqRespException( 17 );
				case 4 : throw new SnmpReqRespException( 17 );
				case 5 : throw new SnmpReqRespException( 17 );
				case 6 : throw new SnmpReqRespException( 17 );
			}
		}catch (IllegalArgumentException e) {
			throw new SnmpReqRespException( 10 );
		}catch (RuntimeException e) {
			throw new SnmpReqRespException( 12 );
		}
		throw new SnmpReqRespException( 17 );
	}

	/**
	 * The set, undo and cleanup phases reject every OID with status 17, just as the check does.
	 */
	protected void internal_set(SnmpVarBind vb) throws SnmpReqRespException {
		switch ((int)vb.getOID().elementAt(vb.getOID().getLength() - 2) ) {
			case 1 : throw new SnmpReqRespException( 17 );
			case 2 : throw new SnmpReqRespException( 17 );
			case 3 : throw new SnmpReqRespException( 17 );
			case 4 : throw new SnmpReqRespException( 17 );
			case 5 : throw new SnmpReqRespException( 17 );
			case 6 : throw new SnmpReqRespException( 17 );
		}
		throw new SnmpReqRespException( 17 );
	}

	protected void internal_undo_set(SnmpVarBind vb) throws SnmpReqRespException {
		switch ((int)vb.getOID().elementAt(vb.getOID().getLength() - 2) ) {
			case 1 : throw new SnmpReqRespException( 17 );
			case 2 : throw new SnmpReqRespException( 17 );
			case 3 : throw new SnmpReqRespException( 17 );
			case 4 : throw new SnmpReqRespException( 17 );
			case 5 : throw new SnmpReqRespException( 17 );
			case 6 : throw new SnmpReqRespException( 17 );
		}
		throw new SnmpReqRespException( 17 );
	}

	protected void internal_cleanup_set(SnmpVarBind vb) throws SnmpReqRespException {
		switch ((int)vb.getOID().elementAt(vb.getOID().getLength() - 2) ) {
			case 1 : throw new SnmpReqRespException( 17 );
			case 2 : throw new SnmpReqRespException( 17 );
			case 3 : throw new SnmpReqRespException( 17 );
			case 4 : throw new SnmpReqRespException( 17 );
			case 5 : throw new SnmpReqRespException( 17 );
			case 6 : throw new SnmpReqRespException( 17 );
		}
		throw new SnmpReqRespException( 17 );
	}

}
