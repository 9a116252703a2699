/*
 * Defines the security-level codes 1 to 3 and their text names. The names sit in one static table
 * that every instance shares and that getMap returns. The no-argument constructor picks code 1.
 */
package com.mileno.snmp.mibs.target;

import java.util.Hashtable;

public class EnumSnmpSecurityLevel extends com.mileno.common.Enum {

    protected static Hashtable map = new Hashtable();

    public static final int NOAUTHNOPRIV = 1;
    public static final int AUTHNOPRIV = 2;
    public static final int AUTHPRIV = 3;

    static {
        map.put(new Integer(NOAUTHNOPRIV), "noAuthNoPriv");
        map.put(new Integer(AUTHNOPRIV), "authNoPriv");
        map.put(new Integer(AUTHPRIV), "authPriv");
    }

    public EnumSnmpSecurityLevel(int v) {
        super(v);
    }

    public EnumSnmpSecurityLevel() {
        super(NOAUTHNOPRIV);
    }

    protected Hashtable getMap() {
        return map;
    }
}
