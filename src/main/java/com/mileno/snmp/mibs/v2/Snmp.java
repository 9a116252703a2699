/*
 * Backs the snmp group. Each counter is read live from static SnmpEngineStatsHelper getters on
 * every call, and nothing is cached here. The one writable value, enable-authen-traps, goes
 * through check, set, undo and cleanup. set saves the prior value and undo restores it. check and
 * cleanup are empty, so every value passes.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class Snmp implements Serializable
{
	/**
	 * This starts as ENABLED, the default of the enum's no-argument constructor.
	 */
	protected EnumSnmpEnableAuthenTraps snmpEnableAuthenTraps = new EnumSnmpEnableAuthenTraps();
	/**
	 * This holds only the value that was current before the latest set, so only one level of undo
	 * exists.
	 */
	protected EnumSnmpEnableAuthenTraps undo_snmpEnableAuthenTraps = new EnumSnmpEnableAuthenTraps();

	public Snmp()
	{
	}

	/**
	 * Each counter getter calls the helper every time, so two reads in one request can differ.
	 */
	public long getSnmpInPkts()
	{
		return SnmpEngineStatsHelper.getSnmpInPkts();
	}

	public long getSnmpOutPkts()
	{
		return SnmpEngineStatsHelper.getSnmpOutPkts();
	}

	public long getSnmpInBadVersions()
	{
		return SnmpEngineStatsHelper.getSnmpInBadVersions();
	}

	public long getSnmpInBadCommunityNames()
	{
		return SnmpEngineStatsHelper.getSnmpInBadCommunityNames();
	}

	public long getSnmpInBadCommunityUses()
	{
		return SnmpEngineStatsHelper.getSnmpInBadCommunityUses();
	}

	public long getSnmpInASNParseErrs()
	{
		return SnmpEngineStatsHelper.getSnmpInASNParseErrs();
	}

	public long getSnmpInTooBigs()
	{
		return SnmpEngineStatsHelper.getSnmpInTooBigs();
	}

	public long getSnmpInNoSuchNames()
	{
		return SnmpEngineStatsHelper.getSnmpInNoSuchNames();
	}

	public long getSnmpInBadValues()
	{
		return SnmpEngineStatsHelper.getSnmpInBadValues();
	}

	public long getSnmpInReadOnlys()
	{
		return SnmpEngineStatsHelper.getSnmpInReadOnlys();
	}

	public long getSnmpInGenErrs()
	{
		return SnmpEngineStatsHelper.getSnmpInGenErrs();
	}

	public long getSnmpInTotalReqVars()
	{
		return SnmpEngineStatsHelper.getSnmpInTotalReqVars();
	}

	public long getSnmpInTotalSetVars()
	{
		return SnmpEngineStatsHelper.getSnmpInTotalSetVars();
	}

	public long getSnmpInGetRequests()
	{
		return SnmpEngineStatsHelper.getSnmpInGetRequests();
	}

	public long getSnmpInGetNexts()
	{
		return SnmpEngineStatsHelper.getSnmpInGetNexts();
	}

	public long getSnmpInSetRequests()
	{
		return SnmpEngineStatsHelper.getSnmpInSetRequests();
	}

	public long getSnmpInGetResponses()
	{
		return SnmpEngineStatsHelper.getSnmpInGetResponses();
	}

	public long getSnmpInTraps()
	{
		return SnmpEngineStatsHelper.getSnmpInTraps();
	}

	public long getSnmpOutTooBigs()
	{
		return SnmpEngineStatsHelper.getSnmpOutTooBigs();
	}

	public long getSnmpOutNoSuchNames()
	{
		return SnmpEngineStatsHelper.getSnmpOutNoSuchNames();
	}

	public long getSnmpOutBadValues()
	{
		return SnmpEngineStatsHelper.getSnmpOutBadValues();
	}

	public long getSnmpOutGenErrs()
	{
		return SnmpEngineStatsHelper.getSnmpOutGenErrs();
	}

	public long getSnmpOutGetRequests()
	{
		return SnmpEngineStatsHelper.getSnmpOutGetRequests();
	}

	public long getSnmpOutGetNexts()
	{
		return SnmpEngineStatsHelper.getSnmpOutGetNexts();
	}

	public long getSnmpOutSetRequests()
	{
		return SnmpEngineStatsHelper.getSnmpOutSetRequests();
	}

	public long getSnmpOutGetResponses()
	{
		return SnmpEngineStatsHelper.getSnmpOutGetResponses();
	}

	public long getSnmpOutTraps()
	{
		return SnmpEngineStatsHelper.getSnmpOutTraps();
	}

	public EnumSnmpEnableAuthenTraps getSnmpEnableAuthenTraps()
	{
		return snmpEnableAuthenTraps;
	}

	/**
	 * Empty, so this phase rejects no value, including null.
	 */
	public void check_setSnmpEnableAuthenTraps(EnumSnmpEnableAuthenTraps v) throws SnmpReqRespException
	{

	}

	public void setSnmpEnableAuthenTraps(EnumSnmpEnableAuthenTraps v) throws SnmpReqRespException
	{
		// The old value is saved before it is replaced. A second set before an undo overwrites the
		// saved value, so undo then returns to the value from the first set.
		undo_snmpEnableAuthenTraps = snmpEnableAuthenTraps;
		snmpEnableAuthenTraps = v;
	}

	public void undo_setSnmpEnableAuthenTraps( EnumSnmpEnableAuthenTraps v) throws SnmpReqRespException
	{
		// The argument is ignored; the value saved by the last set is restored.
		snmpEnableAuthenTraps = undo_snmpEnableAuthenTraps;
	}

	/**
	 * Empty; the saved undo value stays until the next set replaces it.
	 */
	public void cleanup_setSnmpEnableAuthenTraps( EnumSnmpEnableAuthenTraps v) throws SnmpReqRespException
	{

	}

	/**
	 * The drop counters are also read straight from the helper, the same way as the counters
	 * above.
	 */
	public long getSnmpSilentDrops()
	{
		return SnmpEngineStatsHelper.getSnmpSilentDrops();
	}

	public long getSnmpProxyDrops()
	{
		return SnmpEngineStatsHelper.getSnmpProxyDrops();
	}

}
