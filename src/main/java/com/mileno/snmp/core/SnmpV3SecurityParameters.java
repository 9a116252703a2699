package com.mileno.snmp.core;

import com.mileno.snmp.core.security.SnmpEngineTime;

import java.io.Serializable;

/**
 * This class contains the various V3 security parameters.
 */
public class SnmpV3SecurityParameters implements Serializable {
	
	   private byte[] authenticationParameters;
    private byte[] engineID;
    private SnmpEngineTime engineTime;
    private byte[] privacyParameters;
    private byte[] userName;
    
    
    /**
     * The defaults are zero-filled one-byte arrays, except authentication parameters, which get
     * the 12 bytes the setter demands, and engine time (0, 0).
     */
    public SnmpV3SecurityParameters() {
        this(new byte[1], new byte[1], new byte[12], new byte[1],
             new SnmpEngineTime(0, 0));
    }

    /**
     * @param engineID A 'n' byte array representing the engine id unique to
     * this context.
     * @param userName A byte[] containing the user name.
     * @param authenticationParameters A byte array of size 12.
     * @param privacyParameters the privacy parameters
     */
    public SnmpV3SecurityParameters(byte[] engineID, byte[] userName,
                                    byte[] authenticationParameters,
                                    byte[] privacyParameters,
                                    SnmpEngineTime engineTime) {
        // The arrays are stored by reference, so later changes by the caller show through here.
        // Unlike setAuthenticationParameters, the constructor accepts any length.
        this.engineID = engineID;
        this.engineTime = engineTime;
        this.userName = userName;
        this.authenticationParameters = authenticationParameters;
        this.privacyParameters = privacyParameters;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public byte[] getAuthenticationParameters() {
        return authenticationParameters;
    }

    /**
     * Gets authoritative snmp engine id.
     * @return auth. engine id.
     */
    public byte[] getEngineID() {
        return engineID;
    }

    public SnmpEngineTime getEngineTime() {
        return engineTime;
    }

    public byte[] getPrivacyParameters() {
        return privacyParameters;
    }

    public byte[] getUserName() {
        return userName;
    }

    public void setAuthenticationParameters(byte[] authenticationParams) {
        // Only exactly 12 bytes are accepted. A null argument throws NullPointerException instead
        // of IllegalArgumentException.
        if (authenticationParams.length != 12) {
            throw new IllegalArgumentException();
        }
        authenticationParameters = authenticationParams;
    }

    public void setEngineID(byte[] engineID) {
        this.engineID = engineID;
    }

    public void setEngineTime(SnmpEngineTime time) {
        this.engineTime = time;
    }

    public void setPrivacyParameters(byte[] privacyParams) {
        privacyParameters = privacyParams;
    }

    public void setUserName(byte[] userName) {
        this.userName = userName;
    }
}
