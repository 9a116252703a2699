/*
 * Defines storage-type codes 1 to 5 and their text names in a static Hashtable keyed by boxed
 * Integer, filled once when the class loads. getMap exposes that shared table, and the no-argument
 * constructor starts at OTHER, code 1.
 */
package com.mileno.snmp.mibs.target;

import java.util.Hashtable;

public class EnumStorageType extends com.mileno.common.Enum {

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

    public EnumStorageType(int v) {
        super(v);
    }

    public EnumStorageType() {
        super(OTHER);
    }

    protected Hashtable getMap() {
        return map;
    }
}
