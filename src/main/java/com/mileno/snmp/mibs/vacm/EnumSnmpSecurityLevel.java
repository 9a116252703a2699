/*
 * Enumerates the three security levels, 1 to 3, with their display names. The names are kept in
 * one static table shared by all instances and returned through getMap.
 */
package com.mileno.snmp.mibs.vacm;

import java.util.Hashtable;

public class EnumSnmpSecurityLevel extends com.mileno.common.Enum {

    static protected Hashtable	map = new Hashtable();

    public static final int	NOAUTHNOPRIV = 1;
    public static final int	AUTHNOPRIV = 2;
    public static final int	AUTHPRIV = 3;

    static {
	map.put(new Integer(NOAUTHNOPRIV), "noAuthNoPriv");
	map.put(new Integer(AUTHNOPRIV), "authNoPriv");
	map.put(new Integer(AUTHPRIV), "authPriv");
    }

    public EnumSnmpSecurityLevel(int value) {
	super(value);
    }	

    public EnumSnmpSecurityLevel() {
	super(NOAUTHNOPRIV);
    }
    
    protected Hashtable getMap() {
	return map;
    }
}
