package com.mileno.snmp.core.security;

import com.mileno.snmp.util.SnmpLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Hashtable;

/**
 * This class keeps track of the engineTimes' of all the engines that
 * this engine would be talking to. The encoding of the engineTime is
 * not left to the engineTimeManager since it has no information regarding
 * the encoding. Upon request, this returns the engineTime
 * or changes the state of the engineTime based on the
 * new information received (from the received packet maybe). 
 *
 */
public final class SnmpEngineTimeManager {
	/**
	 * The engineTimes' table access is a hashtable, with engineIDs' as the key and timing 
	 * information as the two values (engineBoots, engineTime). 
	 */
    private Hashtable engineTimes;

	/**
	 * Represents the engine time for local engine.
	 */
    private SnmpEngineTime localTime;
	
	/**
	 * Time Window for packet validation.
	 */
    private static int TIME_WINDOW = 150;
	
	/**
	 * The configuration file.
	 */
    private String CONFIG_FILE = "config/boots.cfg";
	
	/**
	 * This is the bootup time of this engine instance.
	 */
    private Date bootupTime;
	
	/**
	 * This is the EngineID of the local engine whose state is being mantained here.
	 */
    private String localEngineID;
	
	/**
	 * the Debug category.
	 */
    public static String category = "SnmpEngineTimeManager";
	
	
    /**
     * Constructor.
     *
     * @param localEngID engineID of the local Snmp engine 
     */
    public SnmpEngineTimeManager(String localEngID)
    {
		localEngineID = localEngID;
		engineTimes = new Hashtable();
		// The stored boot count is read, incremented and saved by readLocalBoots before bootupTime
		// is taken. Local time therefore starts at the new boots with time 0.
		int boots = readLocalBoots();
		bootupTime = new Date();
		localTime = new SnmpEngineTime(boots,0);
    }
	
    /**
     * Constructor.
     *
     * @param engID engineID of the local Snmp engine 
     */
    public SnmpEngineTimeManager(byte[] engID)
    {
		// The bytes are decoded with the platform default charset. Engine ID bytes must be decoded
		// the same way wherever they are compared with localEngineID.
		this(new String(engID));
    }
	
    /**
     * Get the engine time for the engine specified by the engine ID.
     *
     * @param engineID - the engine ID. 
     * @return the engine time of the specified engineID.
     * @exception SnmpV3SecurityException 
     */
    public SnmpEngineTime getEngineTime(String engineID) throws SnmpV3SecurityException
    {
		if(localEngineID.equals(engineID))
		{
	    	return getLocalEngineTime();
	    }
		
		// A null engineID gets here and makes Hashtable.containsKey throw NullPointerException.
		if(!validateEngineID(engineID))
	    {
			throw new SnmpV3SecurityException(SnmpV3SecurityException.UNKNOWN_ENGINEID);
	    }
		
		// The entry is present because validateEngineID just found the key.
		RemoteEngineTime engT = (RemoteEngineTime) engineTimes.get(engineID);
		
		int boots = engT.getBoots();
		long curTime = (new Date()).getTime();
		long lastTime = engT.getLastReceived().getTime();
		// The estimate is the stored time plus whole seconds since receipt. For example, a stored
		// time of 100 received 30.9 s ago gives 130.
		long timediff = (curTime - lastTime)/1000;
		int time = engT.getTime() + (int)timediff;
		// A sum below the stored time, from int wrap-around or a clock set backwards, is reported
		// as boots/time 0/0.
		if(time < engT.getTime())
	    {
			boots = 0;
			time = 0;
	    }
		
		// A new object is returned, so callers cannot change the stored entry through it.
		return new SnmpEngineTime(boots,time);
    }
	
    /**
     * Validate an engineID. 
     *
     * @param engineID - the EngineID 
     * @return true, if the engineID is found, false otherwise.
     */
    private boolean validateEngineID(String engineID)
    {
		return engineTimes.containsKey(engineID);
    }
	
  	/**
     * Writes the boot count to the config file. 
     *
     * @param bootCount 
     */
    private void writeLocalBoots(int bootCount)
    {		
		FileOutputStream fout;
		try
		{
			// The path is relative, so it resolves against the process working directory. Any
			// failure is only printed, and the count is not saved.
			fout = new FileOutputStream(CONFIG_FILE);
			DataOutputStream dout = new DataOutputStream(fout);
			dout.writeInt(bootCount);
			dout.close();
		}
		catch(Exception e)
		{
			System.out.println("Error writing the local boots !!");					
		}
    }
	
  	/**
     * Read the local boot count from the config file. 
     *
     */
    private int readLocalBoots()
    {
		// This default is used when the file is missing, short or unreadable; otherwise the stored
		// count plus one is used. Either way it is written, so the next start reads one more.
		int boots = 1;
		FileInputStream fin;
		try
		{
	    	fin = new FileInputStream(CONFIG_FILE);
	    	DataInputStream din = new DataInputStream(fin);
	    	boots = din.readInt() + 1;
	    	din.close();
		}
		catch(Exception e)
		{
		}
		writeLocalBoots(boots);
		return boots;
    }
	
    /**
     * Get the engine time of the local engine.
     *
     * @return the engine time
     */
    public SnmpEngineTime getLocalEngineTime() 
    {
		int boots = localTime.getBoots();
	
		long theTime = (new Date()).getTime();
		// Uptime is whole seconds since bootupTime.
		long upTime = (theTime - bootupTime.getTime())/1000;
		int time = (int)upTime;
		
		// Only an uptime below the last recorded time starts a new boot. That happens when the
		// clock is set backwards or the int wraps after about 68 years. bootupTime is then reset,
		// boots is incremented and saved, and time restarts at 0.
		if(time < localTime.getTime())
		{
			//change the bootup time
			bootupTime = new Date();
			boots++;
			time = 0;
			writeLocalBoots(boots);
			localTime.updateTime(boots,time);
		}
		else
		{
			localTime.updateTime(boots,time);
		}
	
		// The shared localTime object is returned, not a copy, so callers see later updates
		// through it.
		return localTime;
    }
	
    /**
     * Validate the packet's security params for the local engineID.
     *
     * @param paramTime The engine time to be validated
     * @exception SnmpV3SecurityException 
     */
    protected void validateLocalEngineTime(RemoteEngineTime paramTime) throws SnmpV3SecurityException
    {
		SnmpLogger.debug(category,"Validating the local engine time " + paramTime);
		
		int paramBoots = paramTime.getBoots();
		int remoteTime = paramTime.getTime();
		
		int lastReceivedTime = (int)(paramTime.getLastReceived().getTime()/1000); 
		int curTime = (int)((new Date()).getTime()/1000);
		int timediff = curTime - lastReceivedTime;
		// The packet's time is carried forward by the seconds since it was received, to match our
		// time read just below. For example, 500 received 2 s ago becomes 502.
		remoteTime += timediff;
		
		SnmpEngineTime engT = getLocalEngineTime(); 
		
		int ourTime = engT.getTime();
		int diff = Math.abs(remoteTime - ourTime);
		
		// Rejects boots of -1 and any boots differing from ours. Also rejects times more than
		// TIME_WINDOW (150) seconds apart in either direction; a difference of exactly 150 passes.
		if(paramBoots == -1 ||
				paramBoots < engT.getBoots() ||
				engT.getBoots() != paramBoots || diff > TIME_WINDOW)
		{
	    	throw new SnmpV3SecurityException("received boots = " + paramBoots + " expected " + engT.getBoots() + " Time diff = " + diff,SnmpV3SecurityException.NOTIN_TIMEWINDOW);
		}
    }
	
    /**
     * Set the engine time of the engine ID specified.
     *
     * @param engineID - the engine ID.
     * @param boots - the engine boots.
     * @param time - the engine time.
     * @param lastTime - the time the values were received.
     * @exception SnmpV3SecurityException 
     */
    protected void setRemoteEngineTime(String engineID, int boots, int time, Date lastTime) throws SnmpV3SecurityException
    {
		SnmpLogger.debug(category,"Attempting to set the remote engine time of " + engineID + " to " + boots + "/" + time);
	
		// avoiding setting the time of a local engine 
		if(engineID == null || engineID.length() == 0 || localEngineID.equals(engineID)) 
		{
	    	SnmpLogger.debug(category,"ignoring request to set the time of local engine " + engineID + " to " + boots + "/" + time);
	    	return;
		}		
		
		// The first value seen for an engine is stored without any window check.
		RemoteEngineTime remoteTime = (RemoteEngineTime)engineTimes.get(engineID);
		if(remoteTime == null)
		{
	    	remoteTime = new RemoteEngineTime(boots,time,lastTime);
	    	engineTimes.put(engineID,remoteTime);
	    	SnmpLogger.debug(category,"set the time of " + engineID + " to " + boots + "/" + time);
		}
		else
		{
	    	//check whether the time is recent
	    	if(lastTime.before(remoteTime.getLastReceived()))
	    	{
				// Only strictly earlier receive times are dropped; an equal one goes on to the
				// window check.
				SnmpLogger.debug(category,"ignoring a stale request to set the time of remote engine " + engineID + " to " + boots + "/" + time);
				return;
			}
	    	
	    	//reject values outside the time window
	    	int timediff = (int)(lastTime.getTime()/1000); 
	    	timediff -= (int)(remoteTime.getLastReceived().getTime()/1000);
	    	timediff += remoteTime.getTime();
	    	timediff -= time;
	    	timediff = Math.abs(timediff);
	    	
	    	// Rejects boots of -1 and any lower boots. A higher boots is accepted whatever its
	    	// time. At equal boots the difference must be under TIME_WINDOW, so 149 passes and 150
	    	// fails, stricter than the local check.
	    	if(boots == -1 ||
				    boots < remoteTime.getBoots() ||
				    (boots == remoteTime.getBoots() && timediff >= TIME_WINDOW))
	    	{
				throw new SnmpV3SecurityException(SnmpV3SecurityException.NOTIN_TIMEWINDOW);
			}
	    	
	    	//update the time of this engine
	    	remoteTime.updateTime(boots,time,lastTime);
	    	
	    	SnmpLogger.debug(category,"updated the time of " + engineID + " to " + boots + "/" + time);
		}
    }

  	/**
     * Validate the packet's security params for the specified engine ID.
     *
     * @param engineID The engine ID
     * @param times The engine time to be validated
     * @exception SnmpV3SecurityException 
     */
    public void validateEngineTime(String engineID, RemoteEngineTime times) throws SnmpV3SecurityException
    {
		// Only the local engine is checked against our clock. Any other ID is learned or updated
		// through setRemoteEngineTime, which may throw NOTIN_TIMEWINDOW and ignores a null ID.
		if(localEngineID.equals(engineID))
		{
	    	validateLocalEngineTime(times);
	    	return;
		}
		
		setRemoteEngineTime(engineID, times.getBoots(),times.getTime(), times.getLastReceived());
    }
}
