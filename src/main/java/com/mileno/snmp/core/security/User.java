package com.mileno.snmp.core.security;

import com.mileno.snmp.util.DataConverter;

import java.math.BigInteger;

/**
 * This class represents the concept of an snmpEngine's user.<p>
 *
 * A user is defined as the combination of an userName and the
 * snmpEngineID at which the user lives.
 */

public final class User {

    private byte[] userName; // The snmpEngine's user name

    private byte[] engineID; // the SnmpEngineID.

    public User(String userName, String engineID) {

        this.userName = userName.getBytes();

        this.engineID = new BigInteger(engineID, 16).toByteArray();

        // This transformation might throw a leading zero in the first byte of the byte array.

        if (this.engineID[0] == 0) {
            byte[] tempArray = new byte[this.engineID.length - 1];

            System.arraycopy(this.engineID, 1, tempArray, 0, tempArray.length);

            this.engineID = tempArray;

        }

    }

    public User(byte[] userName, byte[] engineID) {
        this.userName = userName;
        this.engineID = engineID;
    }

    /** Checks if two <code>User</code> instances are equal */

    public boolean equals(User _packetUser) {

        return (DataConverter.compare(userName, _packetUser.getUserName()) == 0) && (DataConverter.compare(engineID, _packetUser.getSnmpEngineID()) == 0);
    }

    /** Checks if two objects are equal */

    public boolean equals(Object o) {
        super.equals(o);

        if (o instanceof User) {
            return equals((User) o);
        }
        else
            return false;

    }

    /**
     * @return the user's name.
     */
    public byte[] getUserName() {
        return userName;
    }

    /**
     * @return the snmpEngineID.
     */

    public byte[] getSnmpEngineID() {
        return engineID;
    }

    public String toString() {
        StringBuffer aux = new StringBuffer();

        aux.append(new String(userName));
        aux.append("/").append(DataConverter.toPrintableString(engineID));

        return aux.toString();
    }

    public int hashCode() {
        return toString().hashCode();
    }

}
