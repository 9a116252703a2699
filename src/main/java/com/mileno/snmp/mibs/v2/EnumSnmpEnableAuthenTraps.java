/*
 * Enumerated value with two codes, enabled 1 and disabled 2. It supplies the base class with a
 * static map from code to label through getMap. The no-argument constructor picks enabled.
 */
package com.mileno.snmp.mibs.v2;

import java.util.Hashtable;

public class EnumSnmpEnableAuthenTraps extends com.mileno.common.Enum
{
	protected static Hashtable map = new Hashtable();

	/**
	 * ENABLED and DISABLED are compile-time constants, so using them here before their
	 * declarations is legal.
	 */
	static
	{
		map.put(new Integer(EnumSnmpEnableAuthenTraps.ENABLED), "enabled");
		map.put(new Integer(EnumSnmpEnableAuthenTraps.DISABLED), "disabled");
	}

	public static final int ENABLED = 1 ;
	public static final int DISABLED  = 2 ;

	public EnumSnmpEnableAuthenTraps(int value)
	{
		super(value);
	}

	public EnumSnmpEnableAuthenTraps() {
		super(ENABLED);
	}

	protected Hashtable getMap()
	{
		return map;
	}

}
