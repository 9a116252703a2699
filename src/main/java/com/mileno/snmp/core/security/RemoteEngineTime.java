package com.mileno.snmp.core.security;

import java.util.Date;

/**
 * This class is a place holder class for a remote engine time.
 * In SNMPv3, all the remote nodes SNMPEngines are
 * uniquely identified by the engine ID of the remote node and
 * we must keep the track of the last time we hear something from
 * the remote node.
 * The last heard time is maintained as a <code>Date</code>.
 *
 */
public final class RemoteEngineTime extends SnmpEngineTime {
	/**
	 * A Date corresponding to the last time we had heard from the remote engine.
	 */
    private Date lastReceivedTime;
	
	/**
	 * Constructor.
	 *
	 * @param boots Number of boots to be set on the remote engine.
     * @param time  Time to be set on the remote engine.
     * @param lastTime A Date corresponding to the received time.
	 */
    public RemoteEngineTime(int boots, int time, Date lastTime)
    {
		super(boots, time);
		// lastTime is the local clock reading taken when boots/time arrived. SnmpEngineTimeManager
		// adds the seconds elapsed since then to estimate the remote engine's current time.
		lastReceivedTime = lastTime;
    }

    /**
     * Update the time for this particular engine.
     *
	 * @param boots Number of boots to be set on the remote engine.
     * @param time  Time to be set on the remote engine.
     * @param lastTime A <code>Date</code> corresponding to the received time.
     */
    public void updateTime(int boots, int time, Date lastTime)
    {
		super.updateTime(boots, time);
		// Boots, time and received time are replaced together, so later time estimates never mix
		// old and new values.
		lastReceivedTime = lastTime;
    }

	/**
	 * Get the received time.
	 *
	 * @return the received time
	 */
    public Date getLastReceived()
    {
		// The stored Date itself is returned and is not copied, so a caller changing it alters
		// this record.
		return lastReceivedTime;
    }
}
