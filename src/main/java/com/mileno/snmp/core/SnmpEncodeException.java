package com.mileno.snmp.core;

/**
 * This class handles exceptions encountered while encoding Snmp messages.
 */
public class SnmpEncodeException extends SnmpException {

    /**
     * Error ids are consecutive offsets from GROUP_ID; the static block pairs each id with its
     * message text.
     */
    private static final int GROUP_ID = 4000;
    public static final int ILLEGAL_VALUE = GROUP_ID+1;
    public static final int ASN_ENCODE_ERROR = GROUP_ID+2;
    public static final int ILLEGAL_ASNTYPE = GROUP_ID+3;

    static {
        prefix = "Error while encoding Snmp Message : ";
        registerErrorMsg(ILLEGAL_VALUE, "Illegal Value");
        registerErrorMsg(ASN_ENCODE_ERROR, "ASN encode error");
        registerErrorMsg(ILLEGAL_ASNTYPE, "Illegal ASN.1 Type");
    }

    /**
     * Constructor of SnmpEncodeException
     * @param errid The error id corresponding to the exception.
     */
    public SnmpEncodeException(int errid) {
        super(errid);
    }

    public SnmpEncodeException(String mes, int errid) {
        super(mes,errid);
    }
}
