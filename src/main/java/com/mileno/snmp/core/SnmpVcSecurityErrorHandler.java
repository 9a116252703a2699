/*
 * Answers a V1 or V2c security error by replacing the received PDU with a Response. The Response
 * keeps the received varbinds and takes its error status from getErrorStatus, which depends on the
 * version set on the handler. The reply is the caller's own message object, changed in place, and
 * it is sent only when a dispatcher is present.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.security.SnmpVcSecurityException;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

/**
 * The purpose of this class is to process the SecurityExceptions at the common V1/V2C level.
 */
class SnmpVcSecurityErrorHandler implements SnmpSecurityErrorHandler {

    public static String category = "SnmpVcSecurityErrorHandler";

    /**
     * Starts at 0, which getErrorStatus treats as V1; any other value is treated as the later
     * community version.
     */
    protected int version;

    private SnmpDispatcher dispatcher; //needed to respond

    public SnmpVcSecurityErrorHandler(SnmpDispatcher dispatcher) {
        version = 0;
        this.dispatcher = dispatcher;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDispatcher(SnmpDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void handleSecurityError(SnmpMessage msg, SnmpPeer peer,
                                    SnmpSecurityException se) {

        SnmpLogger.info(category,
                        "Received a V1/V2c Security Exception : "+se);
        // The Response starts from the received varbind list unchanged.
        SnmpReqRespPdu report = new SnmpReqRespPdu(msg.getPdu().getVBlist());
        try {
            report.setPduType(SnmpPdu.RESPONSE);

            report.setErrorStatus(getErrorStatus(se.getErrorCode()));
            report.setErrorIndex(0);
            SnmpLogger.debug(category,"Response pdu : "+report);

            // No copy is made, so setPdu also replaces the PDU in the caller's message.
            SnmpMessage response = msg;
            response.setPdu(report);
            // With no dispatcher set, the message is still rewritten but nothing is sent.
            if (dispatcher != null) {
                SnmpLogger.info(category,"Sending response msg : "+response);
                dispatcher.sendSnmpMessage(response, peer, null);
            }

        }
        catch (Exception e) {
            // Failures while rewriting or sending are logged and not thrown.
            SnmpLogger.error(category,
                             "Error processing V1/V2c Security Exception !! "+e);
        }
    }


    /**
     * This method maps security exceptions to the corresponding errorstatus
     * value in the response pdu.
     * @param error int
     * @return int
     */

    public int getErrorStatus(int error) {
        // For version 0 every code maps to genErr. Otherwise OTHER_ERROR maps to genErr and any
        // other code to authorizationError. For example, after setVersion(1), OTHER_ERROR gives
        // genErr.
        if (version == 0) { //snmp v1
            return SnmpPdu.genErr;
        }
        else {
            if (error == SnmpVcSecurityException.OTHER_ERROR)
                return SnmpPdu.genErr;
            else
                return SnmpPdu.authorizationError;
        }

    }

}
