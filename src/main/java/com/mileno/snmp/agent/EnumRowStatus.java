/*
 * Gives the integer row-status codes 0 to 6 their text names in one static table shared by every
 * instance, which the Enum base class reaches through getMap.
 */
package com.mileno.snmp.agent;

import com.mileno.common.Enum;

import java.util.Hashtable;

public class EnumRowStatus extends Enum
{
	protected static Hashtable map = new Hashtable();
	public static final int UNKNOWN = 0;
	public static final int ACTIVE = 1;
	public static final int NOTINSERVICE = 2;
	public static final int NOTREADY = 3;
	public static final int CREATEANDGO = 4;
	public static final int CREATEANDWAIT = 5;
	public static final int DESTROY = 6;

	static
	{
		map.put(new Integer(UNKNOWN), "unknown");
		map.put(new Integer(ACTIVE), "active");
		map.put(new Integer(NOTINSERVICE), "notInService");
		map.put(new Integer(NOTREADY), "notReady");
		map.put(new Integer(CREATEANDGO), "createAndGo");
		map.put(new Integer(CREATEANDWAIT), "createAndWait");
		map.put(new Integer(DESTROY), "destroy");
	}


	/**
	 * The value goes to the base class unchanged; nothing here checks that it is one of the seven
	 * codes.
	 */
	public EnumRowStatus(int val)
	{
		super(val);
	}


	/**
	 * Default constructor
	 */
	public EnumRowStatus()
	{
		// With no argument the status starts as ACTIVE (1), not UNKNOWN (0).
		super(ACTIVE);
	}


	/**
	 * @return Hashtable
	 */
	protected Hashtable getMap()
	{
		return map;
	}
}
