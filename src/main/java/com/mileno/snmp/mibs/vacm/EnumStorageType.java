/*
 * Enumerates storage types 1 to 5 with their display names. The names are held in one static
 * Hashtable for the class and returned by getMap for the base Enum.
 */
package com.mileno.snmp.mibs.vacm;

import java.util.Hashtable;

public class EnumStorageType extends com.mileno.common.Enum {

    static protected Hashtable	map = new Hashtable();

    /** other              (1) */
    public static final  int  OTHER = 1;
    /** volatile           (2) */
    public static final  int  VOLATILE = 2;
    /** nonVolatile        (3) */
    public static final  int  NONVOLATILE = 3;
    /** permanent          (4) */
    public static final  int  PERMANENT = 4;
    /** readOnly           (5) */
    public static final  int  READONLY = 5;

    static {
        map.put(new Integer(OTHER), "other");
        map.put(new Integer(VOLATILE), "volatile");
        map.put(new Integer(NONVOLATILE), "nonVolatile");
        map.put(new Integer(PERMANENT), "permanent");
        map.put(new Integer(READONLY), "readOnly");
    }

    public EnumStorageType(int value) {
	super(value);
    }	

    /**
     * Without an argument the value is OTHER, the lowest code (1).
     */
    public EnumStorageType() {
	super(OTHER);
    }

    protected Hashtable getMap() {
        return map;
    }
}
