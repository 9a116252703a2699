package com.mileno.snmp.core.security;

/**
 * This class is a place holder class for a engine time.
 * In SNMPv3, all the SNMPEngines are uniquely identified by the engine ID and
 * ofcourse, the ValueEngineBoots and ValueEngineTime are the values
 * that we get to understand the "history" of the SNMPEngine. These values
 * must be with in certain limits, bounded by local and/or remote time. 
 * Usually, we get these values from the local SNMPEngine or by performing
 * a discovery to a particular target and use this class to store these times 
 * locally. In case of a remote time, this is a discovered one and other than
 * the engine boots and engine time, there is no other means to understand what
 * time elapsed between the boots.
 * 
 */
public class SnmpEngineTime {
  	/**
	 * ValueEngineBoots.
	 */
	protected int boots;
    
	/**
	 * ValueEngineTime.
	 */
    protected int time;

	/**
	 * Constructor.
	 *
	 * @param boots Number of boots to be set on the remote engine.
     * @param time  Time to be set on the remote engine.
	 */
    public SnmpEngineTime(int boots, int time)
    {
		// The constructor calls updateTime(int, int). RemoteEngineTime only overloads it with a
		// three-argument version, so this two-argument method runs before the subclass stores
		// lastReceivedTime.
		updateTime(boots, time);
    }

    /**
     * Update the time for this particular engine.
     *
	 * @param boots Number of boots to be set on the remote engine.
     * @param time  Time to be set on the remote engine.
     */
    public void updateTime(int boots, int time)
    {
		// No range check is made; a boots of -1 is stored as given. SnmpEngineTimeManager rejects
		// -1 when it checks time windows.
		this.boots = boots;
		this.time = time;
    }
	
	/**
	 * Get the boots.
	 *
	 * @return the boots.
	 */
    public int getBoots()
    {
		return boots;
    }

	/**
	 * Get the time.
	 *
	 * @return time  the time. 
	 */
    public int getTime()
    {
		return time;
    }

	
	/**
	 * To String representation of this class.
	 *
	 * @return string representation of this class.
	 */
    public String toString()
    {
		// Formats as, for example, "boots/time = 3/120".
		StringBuffer buffer = new StringBuffer("boots/time = ");
		buffer.append(boots).append("/").append(time);
		return buffer.toString();
    }
}
