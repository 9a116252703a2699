/*
 * Keeps SNMP engine statistics as static long counters, each with an incr method that adds one and
 * a get method that reads the current value. All state is static, so every caller in the JVM
 * shares one set of counts, whether or not an instance exists. Counters start at zero when the
 * class loads. The methods here only ever increase them, and none of them resets a count.
 */
package com.mileno.snmp.core;

import java.io.Serializable;

/**
 * Serializable is declared, but the class has no instance fields, so a serialized instance carries
 * none of the counts and deserializing one changes nothing here.
 */
public class SnmpEngineStatsHelper implements Serializable {

	/**
	 * The counters are protected rather than private, so classes in this package and subclasses
	 * can read or write them directly without going through the incr methods.
	 */
	protected static long snmpInPkts = 0;
	protected static long snmpOutPkts = 0;
	protected static long snmpInBadVersions = 0;
	protected static long snmpInBadCommunityNames = 0;
	protected static long snmpInBadCommunityUses = 0;
	protected static long snmpInASNParseErrs = 0;
	protected static long snmpInTooBigs = 0;
	protected static long snmpInNoSuchNames = 0;
	protected static long snmpInBadValues = 0;
	protected static long snmpInReadOnlys = 0;
	protected static long snmpInGenErrs = 0;
	/**
	 * These two counters follow the same rule as the rest: one incr call adds exactly one, so the
	 * caller decides what unit each call stands for.
	 */
	protected static long snmpInTotalReqVars = 0;
	protected static long snmpInTotalSetVars = 0;
	protected static long snmpInGetRequests = 0;
	protected static long snmpInGetNexts = 0;
	protected static long snmpInSetRequests = 0;
	protected static long snmpInGetResponses = 0;
	protected static long snmpInTraps = 0;
	protected static long snmpOutTooBigs = 0;
	protected static long snmpOutNoSuchNames = 0;
	protected static long snmpOutBadValues = 0;
	protected static long snmpOutGenErrs = 0;
	protected static long snmpOutGetRequests = 0;
	protected static long snmpOutGetNexts = 0;
	protected static long snmpOutSetRequests = 0;
	protected static long snmpOutGetResponses = 0;
	protected static long snmpOutTraps = 0;
	/**
	 * These last two counters are not split into in and out like the others, and they sit outside
	 * that naming pattern.
	 */
	protected static long snmpSilentDrops = 0;
	protected static long snmpProxyDrops = 0;

	/**
	 * Every incr method is a bare ++ on its field, so a caller that needs to add n must call it n
	 * times. At Long.MAX_VALUE the next increment wraps to Long.MIN_VALUE.
	 */
	public static void incrSnmpInPkts() {
		snmpInPkts++;
	}

	public static void incrSnmpOutPkts() {
		snmpOutPkts++;
	}

	public static void incrSnmpInBadVersions() {
		snmpInBadVersions++;
	}

	public static void incrSnmpInBadCommunityNames() {
		snmpInBadCommunityNames++;
	}

	public static void incrSnmpInBadCommunityUses() {
		snmpInBadCommunityUses++;
	}

	public static void incrSnmpInASNParseErrs() {
		snmpInASNParseErrs++;
	}

	public static void incrSnmpInTooBigs() {
		snmpInTooBigs++;
	}

	public static void incrSnmpInNoSuchNames() {
		snmpInNoSuchNames++;
	}

	public static void incrSnmpInBadValues() {
		snmpInBadValues++;
	}

	public static void incrSnmpInReadOnlys() {
		snmpInReadOnlys++;
	}

	public static void incrSnmpInGenErrs() {
		snmpInGenErrs++;
	}

	public static void incrSnmpInTotalReqVars() {
		snmpInTotalReqVars++;
	}

	public static void incrSnmpInTotalSetVars() {
		snmpInTotalSetVars++;
	}

	public static void incrSnmpInGetRequests() {
		snmpInGetRequests++;
	}

	public static void incrSnmpInGetNexts() {
		snmpInGetNexts++;
	}

	public static void incrSnmpInSetRequests() {
		snmpInSetRequests++;
	}

	public static void incrSnmpInGetResponses() {
		snmpInGetResponses++;
	}

	public static void incrSnmpInTraps() {
		snmpInTraps++;
	}

	public static void incrSnmpOutTooBigs() {
		snmpOutTooBigs++;
	}

	public static void incrSnmpOutNoSuchNames() {
		snmpOutNoSuchNames++;
	}

	public static void incrSnmpOutBadValues() {
		snmpOutBadValues++;
	}

	public static void incrSnmpOutGenErrs() {
		snmpOutGenErrs++;
	}

	public static void incrSnmpOutGetRequests() {
		snmpOutGetRequests++;
	}

	public static void incrSnmpOutGetNexts() {
		snmpOutGetNexts++;
	}

	public static void incrSnmpOutSetRequests() {
		snmpOutSetRequests++;
	}

	public static void incrSnmpOutGetResponses() {
		snmpOutGetResponses++;
	}

	public static void incrSnmpOutTraps() {
		snmpOutTraps++;
	}

	/**
	 * Same one-step increment as above; nothing here ties a drop count to the in or out packet
	 * counters, so callers must bump those separately if needed.
	 */
	public static void incrSnmpSilentDrops() {
		snmpSilentDrops++;
	}

	public static void incrSnmpProxyDrops() {
		snmpProxyDrops++;
	}

	/**
	 * Each getter returns one field's current value on its own. Reading several counters in a row
	 * can mix values from before and after increments made between the reads.
	 */
	public static long getSnmpInPkts() {
		return snmpInPkts;
	}

	public static long getSnmpOutPkts() {
		return snmpOutPkts;
	}

	public static long getSnmpInBadVersions() {
		return snmpInBadVersions;
	}

	public static long getSnmpInBadCommunityNames() {
		return snmpInBadCommunityNames;
	}

	public static long getSnmpInBadCommunityUses() {
		return snmpInBadCommunityUses;
	}

	public static long getSnmpInASNParseErrs() {
		return snmpInASNParseErrs;
	}

	public static long getSnmpInTooBigs() {
		return snmpInTooBigs;
	}

	public static long getSnmpInNoSuchNames() {
		return snmpInNoSuchNames;
	}

	public static long getSnmpInBadValues() {
		return snmpInBadValues;
	}

	public static long getSnmpInReadOnlys() {
		return snmpInReadOnlys;
	}

	public static long getSnmpInGenErrs() {
		return snmpInGenErrs;
	}

	public static long getSnmpInTotalReqVars() {
		return snmpInTotalReqVars;
	}

	public static long getSnmpInTotalSetVars() {
		return snmpInTotalSetVars;
	}

	public static long getSnmpInGetRequests() {
		return snmpInGetRequests;
	}

	public static long getSnmpInGetNexts() {
		return snmpInGetNexts;
	}

	public static long getSnmpInSetRequests() {
		return snmpInSetRequests;
	}

	public static long getSnmpInGetResponses() {
		return snmpInGetResponses;
	}

	public static long getSnmpInTraps() {
		return snmpInTraps;
	}

	public static long getSnmpOutTooBigs() {
		return snmpOutTooBigs;
	}

	public static long getSnmpOutNoSuchNames() {
		return snmpOutNoSuchNames;
	}

	public static long getSnmpOutBadValues() {
		return snmpOutBadValues;
	}

	public static long getSnmpOutGenErrs() {
		return snmpOutGenErrs;
	}

	public static long getSnmpOutGetRequests() {
		return snmpOutGetRequests;
	}

	public static long getSnmpOutGetNexts() {
		return snmpOutGetNexts;
	}

	public static long getSnmpOutSetRequests() {
		return snmpOutSetRequests;
	}

	public static long getSnmpOutGetResponses() {
		return snmpOutGetResponses;
	}

	public static long getSnmpOutTraps() {
		return snmpOutTraps;
	}

	public static long getSnmpSilentDrops() {
		return snmpSilentDrops;
	}

	/**
	 * Last getter; its counter follows the same zero start and one-step increment as the others.
	 */
	public static long getSnmpProxyDrops() {
		return snmpProxyDrops;
	}

}
