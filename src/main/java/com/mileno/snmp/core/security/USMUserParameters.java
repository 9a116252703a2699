package com.mileno.snmp.core.security;

import com.mileno.snmp.core.smi.SnmpOID;

/*
 * This class is used to pass the relevant parameters to the security module to identify a user.
 */

public final class USMUserParameters {

    // The user to which the authentication and privacy protocol OIDs apply
    private User user;

    // The authentication protocol OID used for this particular user.
    private SnmpOID authProtocolOID;

    // The privacy protocol OID.
    private SnmpOID privProtocolOID;

    // The asociated authentication and privacy passwords. Use them when an Authentication / Privacy module
    // can generate a key from them.
    private byte[] authPassword;
    private byte[] privPassword;

    // The asociated authentication and privacy keys. Use them directly for message signing and encrypting.
    private byte[] authKey = null;
    private byte[] privKey = null;

    private String groupName; // The group to which this user belongs.

    public USMUserParameters(byte[] userName, byte[] snmpEngineID, SnmpOID privProtocolOID, SnmpOID authProtocolOID, byte[] privPasswd, byte[] authPasswd,
                             String groupName) {
        this.user = new User(userName, snmpEngineID);
        this.privProtocolOID = privProtocolOID;

        this.authProtocolOID = authProtocolOID;

        this.privPassword = privPasswd;
        this.privKey = null;

        this.authPassword = authPasswd;
        this.authKey = null;

        this.groupName = groupName;
    }

    public USMUserParameters(User user, SnmpOID privProtocolOID, SnmpOID authProtocolOID, byte[] privKey, byte[] authKey) {
        this.user = user;

        this.privProtocolOID = privProtocolOID;

        this.authProtocolOID = authProtocolOID;

        this.privPassword = null;
        this.privKey = privKey;

        this.authPassword = null;
        this.authKey = authKey;
    }

    public USMUserParameters(User user, SnmpOID privProtocolOID, SnmpOID authProtocolOID, byte[] privPasswd, byte[] authPasswd, String groupName) {
        this.user = user;

        this.privProtocolOID = privProtocolOID;

        this.authProtocolOID = authProtocolOID;

        this.privPassword = privPasswd;
        this.authPassword = authPasswd;

        this.groupName = groupName;

        this.authKey = null;
        this.privKey = null;
    }

    public User getUser() {
        return user;
    }

    public SnmpOID getPrivProtocolOID() {
        return privProtocolOID;
    }

    public SnmpOID getAuthProtocolOID() {
        return authProtocolOID;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * @return the user's privacy key, either supplied or localized from the privacy password.
     */

    public byte[] getPrivacyKey() {
        return privKey;
    }

    public byte[] getAuthenticationKey() {
        return authKey;
    }

    /**
     * @return the supplied password for key generation.
     */
    public byte[] getAuthenticationPassword() {
        return authPassword;
    }

    public byte[] getPrivacyPassword() {
        return privPassword;
    }

    public byte[] getUserName() {
        return user.getUserName();
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public byte[] getSnmpEngineID() {
        return user.getSnmpEngineID();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        // Passwords are masked since this text is written to the logs.
        buf.append("UserParams { User ");
        buf.append(user).append(", authProtocolOID : ").append(authProtocolOID);
        buf.append(", privProtocolOID : ").append(privProtocolOID);
        buf.append(", authPassword : ").append(authPassword == null ? "null" : "****");
        buf.append(", privPassword : ").append(privPassword == null ? "null" : "****");
        buf.append(", groupName : ").append(groupName).append(" }");

        return buf.toString();
    }

    public void setPrivacyKey(byte[] privKey) {
        this.privKey = privKey;
    }

    public void setAuthenticationKey(byte[] authKey) {
        this.authKey = authKey;
    }
}
