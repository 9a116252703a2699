package com.mileno.snmp.core;

/**
*  This <CODE>SnmpVcMessageDecodeException</CODE>
class indicates that the Community-based SNMP message
could not be decoded.
* @see SnmpException
*/
public class SnmpVcMessageDecodeException
            extends SnmpDecodeException{

/** <CODE>ILLEGAL_VERSION</CODE> indicates that the version in the SNMP message
* is not one of the versions supported.
*/
    public static final int ILLEGAL_VERSION = SnmpException.GROUP_ID+2;

/** <CODE>ILLEGAL_COMMUNITY</CODE> indicates that the community field in the SNMP message
* could not be decoded.
*/
    public static final int ILLEGAL_COMMUNITY = SnmpException.GROUP_ID+3;

/** <CODE>PDU_DECODE_ERROR</CODE> indicates that the PDU in the SNMP message
* could not be decoded.
*/
    public static final int PDU_DECODE_ERROR = SnmpException.GROUP_ID+4;

            static{
                // Static initializers run in textual order, so the three codes above are computed
                // from GROUP_ID before this assignment. The assignment also changes GROUP_ID and
                // prefix for every class that reads them afterward.
                SnmpException.GROUP_ID = 20000;
                SnmpException.prefix  =
                        "Error while decoding Snmp Message : ";
            }

    static{
            // Links each code to its message text. This runs after the codes above have been
            // fixed.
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
