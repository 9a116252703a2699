/*
 * Enumerates the view subtree types included (1) and excluded (2), named in a static table
 * returned by getMap. Without an argument the value is INCLUDED.
 */
package com.mileno.snmp.mibs.vacm;

import java.util.Hashtable;

public class EnumVacmViewTreeFamilyType extends com.mileno.common.Enum {

    static protected Hashtable	map = new Hashtable();

    public static final int	INCLUDED	= 1;
    public static final int	EXCLUDED	= 2;

    static {
	map.put(new Integer(INCLUDED), "included");
	map.put(new Integer(EXCLUDED), "excluded");
    }

    public EnumVacmViewTreeFamilyType (int value) {
	super(value);
    }	

    public EnumVacmViewTreeFamilyType() {
	super(INCLUDED);
    }

    protected Hashtable getMap() {
	return map;
    }
}
