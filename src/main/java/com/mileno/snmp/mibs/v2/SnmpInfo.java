/*
 * Serves the thirty scalar objects under OID 1.3.6.1.2.1.11 by mapping each request OID onto a
 * getter or setter of an Snmp entry object. setMibEntry stores that entry and fills the inherited
 * leaf list with the thirty instance OIDs in ascending order. validateCache re-points the stored
 * entry whenever the MIB held by mibInfo returns a different one. Each internal_ method picks its
 * case from the sub-identifier just before the trailing instance element: get reads a counter or
 * integer, and the four set-phase methods reject every object but sub-identifier 30 as not
 * writable. For sub-identifier 30, internal_check_set validates type and value first, then
 * internal_set, internal_undo_set and internal_cleanup_set each build an EnumSnmpEnableAuthenTraps
 * from the same var bind value and pass it to the matching Snmp method.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibGroupInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpCounter;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

// 1.3.6.1.2.1.11 - SnmpInfo
public class SnmpInfo extends SnmpMibGroupInfo {
	/**
	 * Instance OIDs of the group's leaves, each being the group prefix, one sub-identifier and a
	 * trailing 0. setMibEntry adds these objects to the leaf list, so the list holds exactly these
	 * thirty OIDs in this order.
	 */
	protected SnmpOID snmpInPktsOID            = new SnmpOID(new long[] {1,3,6,1,2,1,11,1,0});
	protected SnmpOID snmpOutPktsOID           = new SnmpOID(new long[] {1,3,6,1,2,1,11,2,0});
	protected SnmpOID snmpInBadVersionsOID     = new SnmpOID(new long[] {1,3,6,1,2,1,11,3,0});
	protected SnmpOID snmpInBadCommunityNamesOID = new SnmpOID(new long[] {1,3,6,1,2,1,11,4,0});
	protected SnmpOID snmpInBadCommunityUsesOID  = new SnmpOID(new long[] {1,3,6,1,2,1,11,5,0});
	protected SnmpOID snmpInASNParseErrsOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,6,0});
	/**
	 * Sub-identifier 7 has no field, so it is absent from the leaf list and falls to the default
	 * branch of every switch below.
	 */
	protected SnmpOID snmpInTooBigsOID         = new SnmpOID(new long[] {1,3,6,1,2,1,11,8,0});
	protected SnmpOID snmpInNoSuchNamesOID     = new SnmpOID(new long[] {1,3,6,1,2,1,11,9,0});
	protected SnmpOID snmpInBadValuesOID       = new SnmpOID(new long[] {1,3,6,1,2,1,11,10,0});
	protected SnmpOID snmpInReadOnlysOID       = new SnmpOID(new long[] {1,3,6,1,2,1,11,11,0});
	protected SnmpOID snmpInGenErrsOID         = new SnmpOID(new long[] {1,3,6,1,2,1,11,12,0});
	protected SnmpOID snmpInTotalReqVarsOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,13,0});
	protected SnmpOID snmpInTotalSetVarsOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,14,0});
	protected SnmpOID snmpInGetRequestsOID     = new SnmpOID(new long[] {1,3,6,1,2,1,11,15,0});
	protected SnmpOID snmpInGetNextsOID        = new SnmpOID(new long[] {1,3,6,1,2,1,11,16,0});
	protected SnmpOID snmpInSetRequestsOID     = new SnmpOID(new long[] {1,3,6,1,2,1,11,17,0});
	protected SnmpOID snmpInGetResponsesOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,18,0});
	protected SnmpOID snmpInTrapsOID           = new SnmpOID(new long[] {1,3,6,1,2,1,11,19,0});
	protected SnmpOID snmpOutTooBigsOID        = new SnmpOID(new long[] {1,3,6,1,2,1,11,20,0});
	protected SnmpOID snmpOutNoSuchNamesOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,21,0});
	protected SnmpOID snmpOutBadValuesOID      = new SnmpOID(new long[] {1,3,6,1,2,1,11,22,0});
	/**
	 * Sub-identifier 23 is skipped here as well; like 7 it reaches only the default branches,
	 * which give NOSUCHOBJECT on get and NOT_WRITABLE on set.
	 */
	protected SnmpOID snmpOutGenErrsOID        = new SnmpOID(new long[] {1,3,6,1,2,1,11,24,0});
	protected SnmpOID snmpOutGetRequestsOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,25,0});
	protected SnmpOID snmpOutGetNextsOID       = new SnmpOID(new long[] {1,3,6,1,2,1,11,26,0});
	protected SnmpOID snmpOutSetRequestsOID    = new SnmpOID(new long[] {1,3,6,1,2,1,11,27,0});
	protected SnmpOID snmpOutGetResponsesOID   = new SnmpOID(new long[] {1,3,6,1,2,1,11,28,0});
	protected SnmpOID snmpOutTrapsOID          = new SnmpOID(new long[] {1,3,6,1,2,1,11,29,0});
	/**
	 * This is the only leaf whose set path is handled; all the switches below treat every other
	 * sub-identifier as read-only.
	 */
	protected SnmpOID snmpEnableAuthenTrapsOID = new SnmpOID(new long[] {1,3,6,1,2,1,11,30,0});
	protected SnmpOID snmpSilentDropsOID = new SnmpOID(new long[]       {1,3,6,1,2,1,11,31,0});
	protected SnmpOID snmpProxyDropsOID  = new SnmpOID(new long[]       {1,3,6,1,2,1,11,32,0});
	
  	/**
  	 * Entry that every getter and setter call in the internal_ methods goes through; it is
  	 * replaced by setMibEntry and compared by reference in validateCache.
  	 */
  	Snmp snmp = null;
  	/**
  	 * When non-null, getMibEntry fetches the entry through this MIB instead of returning the
  	 * stored field, which lets validateCache notice a swapped entry.
  	 */
  	SNMPv2_MIBInfo mibInfo = null;
  	
	/**
	 * mibInfo is assigned before setMibEntry runs. When mibInfo is non-null, the _snmp passed here
	 * can be replaced by the MIB's own entry on the next validateCache.
	 */
	public SnmpInfo(Snmp _snmp, SNMPv2_MIBInfo _mibInfo) {
    	// The group prefix without the trailing instance element, so the leaf OIDs above are this
    	// prefix plus two sub-identifiers.
    	groupOID = new SnmpOID(new long[] {1,3,6,1,2,1,11});

		mibInfo = _mibInfo;
    	setMibEntry(_snmp);
	}

	/**
	 * Returns the live entry: the one the SNMPv2_MIB behind mibInfo currently holds, or the cached
	 * snmp field when no mibInfo was given, in which case validateCache never sees a difference.
	 */
	public Object getMibEntry() {
		if (mibInfo != null) {
			return ((SNMPv2_MIB)mibInfo.getMib()).getSnmp();
		} else {
			return snmp;
		}
	}

	/**
	 * The cast comes first, so an object of the wrong type leaves the field and leaf list
	 * untouched and surfaces as IllegalArgumentException. A null argument passes the cast and is
	 * stored as it is.
	 */
	public void setMibEntry(Object obj) {
		try {
			snmp = (Snmp)obj;

			// Both collections are emptied before the refill so repeated calls, as from
			// validateCache, do not add the thirty OIDs twice. The sub-group table is left empty
			// because this group adds only leaves.
			leafOIDList.removeAllElements();
			subGroupTable.clear();
			// The order of addition follows ascending sub-identifier, 1 through 32 without 7 and
			// 23.
			leafOIDList.addElement(snmpInPktsOID);
			leafOIDList.addElement(snmpOutPktsOID);
			leafOIDList.addElement(snmpInBadVersionsOID);
			leafOIDList.addElement(snmpInBadCommunityNamesOID);
			leafOIDList.addElement(snmpInBadCommunityUsesOID);
			leafOIDList.addElement(snmpInASNParseErrsOID);
			leafOIDList.addElement(snmpInTooBigsOID);
			leafOIDList.addElement(snmpInNoSuchNamesOID);
			leafOIDList.addElement(snmpInBadValuesOID);
			leafOIDList.addElement(snmpInReadOnlysOID);
			leafOIDList.addElement(snmpInGenErrsOID);
			leafOIDList.addElement(snmpInTotalReqVarsOID);
			leafOIDList.addElement(snmpInTotalSetVarsOID);
			leafOIDList.addElement(snmpInGetRequestsOID);
			leafOIDList.addElement(snmpInGetNextsOID);
			leafOIDList.addElement(snmpInSetRequestsOID);
			leafOIDList.addElement(snmpInGetResponsesOID);
			leafOIDList.addElement(snmpInTrapsOID);
			leafOIDList.addElement(snmpOutTooBigsOID);
			leafOIDList.addElement(snmpOutNoSuchNamesOID);
			leafOIDList.addElement(snmpOutBadValuesOID);
			leafOIDList.addElement(snmpOutGenErrsOID);
			leafOIDList.addElement(snmpOutGetRequestsOID);
			leafOIDList.addElement(snmpOutGetNextsOID);
			leafOIDList.addElement(snmpOutSetRequestsOID);
			leafOIDList.addElement(snmpOutGetResponsesOID);
			leafOIDList.addElement(snmpOutTrapsOID);
			leafOIDList.addElement(snmpEnableAuthenTrapsOID);
			leafOIDList.addElement(snmpSilentDropsOID);
			leafOIDList.addElement(snmpProxyDropsOID);
		} catch (ClassCastException e) {
    		// The cast failure is rethrown as IllegalArgumentException, so callers never see
    		// ClassCastException from this method.
    		throw(new IllegalArgumentException());
    	}
	}

    /**
     * The comparison is by reference, not equals. Because the rebuilt leaf list is always the same
     * thirty OIDs, the lasting effect of a rebuild is that the snmp field now points at the MIB's
     * current entry.
     */
    protected void validateCache() {
		// rebuild the leaf list when the MIB now holds a different entry
		if (getMibEntry() != snmp) {
			setMibEntry(getMibEntry());
		}
    }

	/**
	 * Maps one instance OID onto the current value in the snmp entry and returns a var bind that
	 * reuses the requested OID object.
	 */
	protected SnmpVarBind internal_get(SnmpOID oid) throws SnmpReqRespException {
		// The key is the element at index length minus 2. For 1.3.6.1.2.1.11.4.0 the length is 9,
		// index 7 holds 4, and the result is a counter from getSnmpInBadCommunityNames. The long
		// element is narrowed to int before the switch.
		switch((int)oid.elementAt(oid.getLength() - 2)) {
			case 1: // instance found
				// Counter leaves are wrapped in SnmpCounter; only case 30 below uses SnmpInteger.
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInPkts()));
			case 2: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutPkts()));
			case 3: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInBadVersions()));
			case 4: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInBadCommunityNames()));
			case 5: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInBadCommunityUses()));
			case 6: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInASNParseErrs()));
			case 8: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInTooBigs()));
			case 9: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInNoSuchNames()));
			case 10: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInBadValues()));
			case 11: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInReadOnlys()));
			case 12: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInGenErrs()));
			case 13: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInTotalReqVars()));
			case 14: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInTotalSetVars()));
			case 15: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInGetRequests()));
			case 16: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInGetNexts()));
			case 17: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInSetRequests()));
			case 18: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInGetResponses()));
			case 19: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpInTraps()));
			case 20: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutTooBigs()));
			case 21: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutNoSuchNames()));
			case 22: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutBadValues()));
			case 24: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutGenErrs()));
			case 25: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutGetRequests()));
			case 26: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutGetNexts()));
			case 27: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutSetRequests()));
			case 28: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutGetResponses()));
			case 29: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpOutTraps()));
			case 30: // instance found
				// The enable-traps value is returned as an SnmpInteger rather than a counter,
				// matching the INTEGER type that internal_check_set requires on writes.
				return new SnmpVarBind(oid, new SnmpInteger(snmp.getSnmpEnableAuthenTraps()));
			case 31: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpSilentDrops()));
			case 32: // instance found
				return new SnmpVarBind(oid, new SnmpCounter(snmp.getSnmpProxyDrops()));
			default:
				// Reached for 7, 23 and any sub-identifier above 32 or below 1, since none of them
				// has a case.
				throw(new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR));
		}
	}

    /**
     * First phase of a write: it only validates and must reject anything internal_set would not
     * accept, since internal_set does not repeat the type test. Read-only leaves are refused here
     * with NOT_WRITABLE.
     */
    protected void internal_check_set(SnmpVarBind vb ) throws SnmpReqRespException {
		// NOTE: instance might not be there so please make the appropriate checks.

		try {
			// Same key as internal_get: the sub-identifier just before the instance element
			// selects the leaf.
			switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
				case 1: // instance found
					// The exception thrown here is built inside the try. Because the catches below
					// name only IllegalArgumentException and RuntimeException, the result seen by
					// the caller depends on where SnmpReqRespException sits in the exception
					// hierarchy.
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 2: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 3: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 4: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 5: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 6: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 8: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 9: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 10: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 11: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 12: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 13: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 14: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 15: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 16: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 17: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 18: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 19: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 20: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 21: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 22: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 24: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 25: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 26: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 27: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 28: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 29: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 30: // instance found
					// value must be an INTEGER
					if (vb.getValue().getType() != SMI.INTEGER_ID) 
						throw(new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR));
					// The EnumSnmpEnableAuthenTraps constructor and the entry's check run inside
					// the try, so an IllegalArgumentException from either becomes WRONGVALUE and
					// any other runtime failure becomes INCONSISTENT_VALUE.
					snmp.check_setSnmpEnableAuthenTraps(new EnumSnmpEnableAuthenTraps(vb.getValue().intValue()));
					// Returning here is what lets a valid value through; falling out of the switch
					// would hit the NOT_WRITABLE throw at the end.
					return;
				case 31: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				case 32: // instance found
					throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
				default:
					// Unknown sub-identifiers such as 7, 23 or 33 leave the switch and are refused
					// as not writable by the final throw, not as missing objects.
					break;
			}
		} catch (IllegalArgumentException e) {
			// This catch must precede the RuntimeException one: IllegalArgumentException is a
			// subclass, and Java rejects an unreachable catch that follows its superclass.
			throw(new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR));
		} catch (RuntimeException e) {
			// Catches any other unchecked failure in the check, including a NullPointerException
			// when the var bind carries no value, and reports it as an inconsistent value.
			throw(new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR));
		}
		// Reached only from the default branch, because every case either throws or returns.
		throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
	}

	/**
	 * Second phase of a write: it applies the value to the entry. It has no try block, so an
	 * exception from the enum constructor or the setter propagates unchanged instead of being
	 * mapped to an SNMP error code.
	 */
	protected void internal_set(SnmpVarBind vb) throws SnmpReqRespException {
		// NOTE: instance might not be there so please make the appropriate checks.
	
		switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
			case 1: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 2: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 3: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 4: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 5: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 6: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 8: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 9: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 10: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 11: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 12: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 13: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 14: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 15: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 16: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 17: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 18: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 19: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 20: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 21: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 22: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 24: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 25: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 26: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 27: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 28: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 29: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 30: // instance found
				// The enum is rebuilt from the var bind rather than carried over from the check
				// phase, so the check, set, undo and cleanup calls each construct their own
				// instance from the same integer.
				snmp.setSnmpEnableAuthenTraps(new EnumSnmpEnableAuthenTraps(vb.getValue().intValue()));
				break;
			case 31: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 32: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			default:
				// Unknown sub-identifiers, 7 and 23 included, are refused as not writable, the
				// same code internal_check_set gives them.
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
		}
	}

    /**
     * Rollback phase for a write that was applied. It passes the value that was set, not a
     * previous one, so restoring the earlier setting depends on what the Snmp entry kept when
     * setSnmpEnableAuthenTraps ran.
     */
    protected void internal_undo_set( SnmpVarBind vb ) throws SnmpReqRespException {
		switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
			case 1: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 2: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 3: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 4: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 5: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 6: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 8: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 9: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 10: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 11: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 12: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 13: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 14: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 15: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 16: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 17: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 18: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 19: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 20: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 21: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 22: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 24: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 25: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 26: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 27: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 28: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 29: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 30: // instance found
				// Only this case reaches the entry; the read-only and unknown cases throw
				// NOT_WRITABLE just as they did in internal_set.
				snmp.undo_setSnmpEnableAuthenTraps(new EnumSnmpEnableAuthenTraps(vb.getValue().intValue()));
				break;
			case 31: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 32: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			default:
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
		}
	}

    /**
     * Final phase of a write. Its switch has the same shape as the other set phases, so only
     * sub-identifier 30 reaches the entry and all others throw NOT_WRITABLE.
     */
    protected void internal_cleanup_set( SnmpVarBind vb ) throws SnmpReqRespException {
		switch((int)vb.getOID().elementAt(vb.getOID().getLength() - 2)) {
			case 1: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 2: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 3: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 4: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 5: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 6: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 8: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 9: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 10: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 11: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 12: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 13: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 14: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 15: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 16: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 17: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 18: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 19: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 20: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 21: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 22: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 24: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 25: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 26: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 27: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 28: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 29: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 30: // instance found
				// Passes the applied value to the entry's cleanup hook, again as a freshly built
				// EnumSnmpEnableAuthenTraps from the var bind's integer.
				snmp.cleanup_setSnmpEnableAuthenTraps(new EnumSnmpEnableAuthenTraps(vb.getValue().intValue()));
				break;
			case 31: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			case 32: // instance found
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
			default:
				throw(new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR));
		}
	}
}
