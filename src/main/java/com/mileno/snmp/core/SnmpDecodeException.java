package com.mileno.snmp.core;

/**
 * This class handles exceptions encountered while decoding Snmp messages.
 */
public class SnmpDecodeException extends SnmpException {

    /**
     * Error ids are consecutive offsets from GROUP_ID; the static block pairs each id with its
     * message text.
     */
    private static final int GROUP_ID = 2000;
    public static final int WRONG_LENGTH = GROUP_ID+1;
    public static final int ASN_DECODE_ERROR = GROUP_ID+2;
    public static final int ILLEGAL_ASNTYPE = GROUP_ID+3;

    static {
        prefix = "Error while decoding Snmp Message : ";
        registerErrorMsg(WRONG_LENGTH, "Wrong length");
        registerErrorMsg(ASN_DECODE_ERROR, "ASN decode error");
        registerErrorMsg(ILLEGAL_ASNTYPE, "Illegal ASN.1 Type");
    }

    /**
     * Constructor of SnmpDecodeException.
     * @param errid The error id corresponding to the exception.
     */
    public SnmpDecodeException(int errid) {
        super(errid);
    }

    public SnmpDecodeException(String mes, int errid) {
        super(mes,errid);
    }
}
