/*
 * Holds what an access check needs to know about one request: the user name, context, security
 * level and security model number, plus an optional object OID stored in a field inherited from
 * AccessParameters. The VACM group name is filled in afterwards through setGroupName.
 */
package com.mileno.snmp.core.security;

import com.mileno.snmp.core.smi.SnmpOID;

public final class VACMAccessParameters extends AccessParameters {

    private byte[] userName;
    /**
     * No constructor sets this, so it stays null until setGroupName is called.
     */
    private String vacmGroupName;
    private String contextName;
    private SecurityLevel securityLevel;
    private int securityModelNumber;

    public VACMAccessParameters(byte[] userName, String contextName, SecurityLevel securityLevel, int securityModelNumber, SnmpOID oid) {
        this.userName = userName;
        this.contextName = contextName;
        this.securityLevel = securityLevel;
        this.securityModelNumber = securityModelNumber;
        // The oid field is declared in AccessParameters, not in this class, and may be null.
        this.oid = oid;
    }

    public VACMAccessParameters(byte[] userName, String contextName, SecurityLevel securityLevel, int securityModelNumber) {
        // Delegates with a null OID, for checks that do not concern a particular object.
        this(userName, contextName, securityLevel, securityModelNumber, null);
    }

    /**
     * Sets the VACM group name to which the user belongs; access to the objects is checked against this group.
     */

    public void setGroupName(String vacmGroupName) {
        this.vacmGroupName = vacmGroupName;
    }

    public byte[] getUserName() {
        return this.userName;
    }

    public String getGroupName() {
        return this.vacmGroupName;
    }

    public String getContextName() {
        return this.contextName;
    }

    public SecurityLevel getSecurityLevel() {
        return this.securityLevel;
    }

    public int getSecurityModelNumber() {
        return this.securityModelNumber;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("username = ");

        // The user name bytes are decoded with the platform's default charset.
        buf.append(new String(userName));
        buf.append(" contextname = ");
        buf.append(contextName);
        buf.append(" securityLevel = ");
        buf.append(securityLevel);
        buf.append(" securityModelNumber = ");
        buf.append(securityModelNumber);
        buf.append(" oid = ");
        buf.append(oid);

        return buf.toString();
    }
}
