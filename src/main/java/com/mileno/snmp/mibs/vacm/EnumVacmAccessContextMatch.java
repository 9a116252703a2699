/*
 * Enumerates the context match modes exact (1) and prefix (2), named in a static table returned by
 * getMap. The no-argument constructor picks EXACT.
 */
package com.mileno.snmp.mibs.vacm;

import java.util.Hashtable;

public class EnumVacmAccessContextMatch extends com.mileno.common.Enum {

    static protected Hashtable	map = new Hashtable();

    public static final int	EXACT = 1;
    public static final int	PREFIX = 2;

    static {
	map.put(new Integer(EXACT), "exact");
	map.put(new Integer(PREFIX), "prefix");
    }

    public EnumVacmAccessContextMatch(int value) {
	super(value);
    }	

    public EnumVacmAccessContextMatch() {
	super(EXACT);
    }

    protected Hashtable getMap() {
	return map;
    }
}
