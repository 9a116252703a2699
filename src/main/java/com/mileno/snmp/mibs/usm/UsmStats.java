/*
 * Holds the six USM error counters, each starting at zero. Only the getters are public, so the
 * protected fields can be changed only by code in this package or by subclasses.
 */
package com.mileno.snmp.mibs.usm;

import java.io.Serializable;

public class UsmStats implements Serializable {
	protected long usmStatsUnsupportedSecLevels = 0;
	protected long usmStatsNotInTimeWindows = 0;
	protected long usmStatsUnknownUserNames = 0;
	protected long usmStatsUnknownEngineIDs = 0;
	protected long usmStatsWrongDigests = 0;
	protected long usmStatsDecryptionErrors = 0;

	public long getUsmStatsUnsupportedSecLevels() {
		return usmStatsUnsupportedSecLevels;
	}

	public long getUsmStatsNotInTimeWindows() {
		return usmStatsNotInTimeWindows;
	}

	public long getUsmStatsUnknownUserNames() {
		return usmStatsUnknownUserNames;
	}

	public long getUsmStatsUnknownEngineIDs() {
		return usmStatsUnknownEngineIDs;
	}

	public long getUsmStatsWrongDigests() {
		return usmStatsWrongDigests;
	}

	public long getUsmStatsDecryptionErrors() {
		return usmStatsDecryptionErrors;
	}

}
