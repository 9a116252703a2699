package com.mileno.snmp.core;

/**
*  This <CODE>SnmpVcMessageDecodeException</CODE>
class indicates that the Community-based SNMP message
could not be decoded.
* @see SnmpException
*/
public class SnmpVcMessageDecodeException
            extends SnmpDecodeException{

/** The codes are offsets from 30000, clear of the security codes from 20001 and 40001. */
    private static final int GROUP_ID = 30000;

/** <CODE>ILLEGAL_VERSION</CODE> indicates that the version in the SNMP message
* is not one of the versions supported.
*/
    public static final int ILLEGAL_VERSION = GROUP_ID+2;

/** <CODE>ILLEGAL_COMMUNITY</CODE> indicates that the community field in the SNMP message
* could not be decoded.
*/
    public static final int ILLEGAL_COMMUNITY = GROUP_ID+3;

/** <CODE>PDU_DECODE_ERROR</CODE> indicates that the PDU in the SNMP message
* could not be decoded.
*/
    public static final int PDU_DECODE_ERROR = GROUP_ID+4;

            static{
                // The assignment changes prefix for every class that reads it afterward.
                SnmpException.prefix  =
                        "Error while decoding Snmp Message : ";
            }

    static{
            // Links each code to its message text.
            registerErrorMsg(SnmpVcMessageDecodeException.ILLEGAL_VERSION,
                            "Illegal Snmp Version");
            registerErrorMsg(SnmpVcMessageDecodeException.ILLEGAL_COMMUNITY,
                            "Illegal Community Value");
            registerErrorMsg(SnmpVcMessageDecodeException.PDU_DECODE_ERROR,
                            "Pdu Decode Error");
            }

/**
* @param _errorCode explains the cause of the exception
*/
    public SnmpVcMessageDecodeException(int _errorCode)
    {
        super(_errorCode);

    }
/**
* @param _errorCode explains the cause of the exception
* @param _additionalInfo lists any additional information
*/
    public SnmpVcMessageDecodeException(String _additionalInfo, int _errorCode)
    {
        super(_additionalInfo, _errorCode);
    }

}
