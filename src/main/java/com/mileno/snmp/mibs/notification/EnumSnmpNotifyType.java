/*
 * Maps the notify type values 1 (trap) and 2 (inform) to names in a static table returned by
 * getMap; the no-argument constructor defaults to trap.
 */
package com.mileno.snmp.mibs.notification;

import java.util.Hashtable;

public class EnumSnmpNotifyType extends com.mileno.common.Enum {
    
    protected static Hashtable map = new Hashtable();
    
    public static final int TRAP = 1;
    public static final int INFORM = 2;
    
    static {
        map.put(new Integer(TRAP), "trap");
        map.put(new Integer(INFORM), "inform");
    }
    
    public EnumSnmpNotifyType(int value) {
        super(value);
    }
    
    public EnumSnmpNotifyType() {
        super(TRAP);
    }
    protected Hashtable getMap() { return map; }
}
