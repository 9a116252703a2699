/*
 * Maps the five storage type values, 1 through 5, to their names in a static table returned by
 * getMap; the no-argument constructor defaults to other.
 */
package com.mileno.snmp.mibs.notification;

import java.util.Hashtable;

public class EnumStorageType extends com.mileno.common.Enum {
    
    /**
     * Declared in this class rather than inherited, so these names are kept apart from the other
     * enum classes' tables.
     */
    protected static Hashtable map = new Hashtable();
    
    public static final int OTHER = 1;
    public static final int VOLATILE = 2;
    public static final int NONVOLATILE = 3;
    public static final int PERMANENT = 4;
    public static final int READONLY = 5;
    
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
    
    public EnumStorageType() {
        super(OTHER);
    }
    
    protected Hashtable getMap() {
        return map;
    }
}
