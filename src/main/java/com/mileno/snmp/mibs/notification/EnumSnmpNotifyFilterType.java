/*
 * Maps the notify filter type values 1 (included) and 2 (excluded) to their names in a static
 * table that getMap returns; the no-argument constructor picks included.
 */
package com.mileno.snmp.mibs.notification;

import java.util.Hashtable;

public class EnumSnmpNotifyFilterType extends com.mileno.common.Enum {
    
    protected static Hashtable map = new Hashtable();
    
    public static final int INCLUDED = 1;
    public static final int EXCLUDED = 2;
    
    static {
        map.put(new Integer(INCLUDED), "included");
        map.put(new Integer(EXCLUDED), "excluded");
    }
    
    public EnumSnmpNotifyFilterType(int value) {
        super(value);
    }
    
    public EnumSnmpNotifyFilterType() {
        super(INCLUDED);
    }
    protected Hashtable getMap() {
        return map;
    }
}
