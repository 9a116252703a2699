/*
 * Turns a V3 security exception into one of three outcomes: a Report PDU carrying the matching
 * error counter, a Response that echoes a received request, or a silent drop. The per-error
 * counters are static, so every handler instance shares them, and they are incremented before the
 * report varbind is built. The incoming message is rewritten in place: its scoped PDU, report flag
 * and, for some errors, its security level change. The message is then passed to the dispatcher,
 * if one is set. Exceptions raised while building or sending the reply are logged rather than
 * thrown.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

/**
 * The purpose of this class is to process the SecurityExceptions at the V3 specific level.
 */
class SnmpV3SecurityErrorHandler implements SnmpSecurityErrorHandler {

    public static String category = "SnmpV3SecurityErrorHandler";

    /**
     * All eight counters start at zero and rise only through incrCounters, which adds one per
     * matching error code.
     */
    private static int unknownSecModel = 0;

    private static int invalidSecFlags = 0;

    private static int unsupportedSecLevels = 0;

    private static int notInTimeWindow = 0;

    private static int unknownUserName = 0;

    private static int unknownEngineID = 0;

    private static int invalidDigest = 0;

    private static int decryptionError = 0;

    /**
     * May be null, in which case the reply is built but not sent.
     */
    private SnmpDispatcher dispatcher; //needed to respond

    public SnmpV3SecurityErrorHandler(SnmpDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setDispatcher(SnmpDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void handleSecurityError(SnmpMessage msg, SnmpPeer peer,
                                    SnmpSecurityException se) {

        SnmpLogger.info(category,
                        "Processing a V3 Security Exception : "+se);
        // Created before the outcome is chosen, so the same object becomes either the Report or
        // the Response.
        SnmpReqRespPdu report = new SnmpReqRespPdu();
        // Counting first means the reported value includes this error. For example, the first
        // UNKNOWN_USERNAME error reports 1.
        incrCounters(se.getErrorCode());

        // INVALID_CONTEXT has no counter in incrCounters and gets no reply at all.
        if (se.getErrorCode() == SnmpV3SecurityException.INVALID_CONTEXT) {
            return;
        }

        try {
            // A message that is not an SnmpV3Message fails this cast, and the failure is only
            // logged by the catch at the end.
            SnmpV3Message inMessage = (SnmpV3Message) msg;
            SnmpVarBind report_vb = getReportVarBind(se.getErrorCode());
            SnmpLogger.debug(category,"Report VB = "+report_vb);

            SnmpPdu receivedPdu = null;
            SnmpV3ScopedPdu scopedPdu = inMessage.getScopedPdu();
            // With no scoped PDU, receivedPdu stays null. That rules out the Response branch and
            // leaves the request ID at 0.
            if (scopedPdu != null)
                receivedPdu = scopedPdu.getPdu();

            inMessage.printGlobalData();
            // A Report is built when the error has a counter varbind and the message asks for a
            // report. Otherwise a Response is built if the received PDU is a request, and anything
            // else is dropped. For example, OTHER_ERROR has no varbind, so on a GET request it
            // yields a Response.
            if (report_vb != null && inMessage.needsReport()) {
                SnmpLogger.debug(category,"Preparing a Report Pdu with VB = "+report_vb);
                report.setPduType(SnmpPdu.REPORT);
                report.addVarBind(report_vb);
            }

            else if ((receivedPdu != null) && (receivedPdu.isRequest())) {
                SnmpLogger.debug(category,"Preparing a Response Pdu !!");
                report.setPduType(SnmpPdu.RESPONSE);
            }

            else {
                // Should not reply or respond. Just drop it.
                SnmpLogger.debug(category,"Dropping the packet silently");
                return;
            }

            // The request ID is copied only for the listed request types, with each cast to its
            // own PDU class. Any other type keeps 0.
            int requestId = 0;
            if (receivedPdu != null) {
                int type = receivedPdu.getPduType();
                if (type == SnmpPdu.GETREQUEST || type == SnmpPdu.GETNEXTREQUEST ||
                    type == SnmpPdu.SETREQUEST || type == SnmpPdu.INFORMREQUEST)
                    requestId = ( (SnmpReqRespPdu) receivedPdu).getRequestId();
                else if (type == SnmpPdu.GETBULKREQUEST)
                    requestId = ( (SnmpBulkReqRespPdu) receivedPdu).getRequestId();
                if (report.getPduType() == SnmpPdu.RESPONSE) // a Report keeps only its counter varbind
                    report.setVBlist(receivedPdu.getVBlist());

            }
            report.setRequestId(requestId);
            // A Report also carries an error status, taken from getErrorStatus like a Response.
            report.setErrorStatus(getErrorStatus(se.getErrorCode()));
            report.setErrorIndex(0);
            SnmpLogger.debug(category,"Response pdu : "+report);

            // The message is reused for the reply, so its stored BER form is cleared and its
            // report flag is turned off.
            inMessage.setBERElement(null); // reset to do encoding stuff
            inMessage.setReportFlag(false);
            // A message that arrived without a scoped PDU gets a new one with an empty context ID
            // and name wrapped around the reply.
            if (inMessage.getScopedPdu() == null) {
                inMessage.setScopedPdu(new SnmpV3ScopedPdu("",
                    "",
                    report));

            }
            else
                inMessage.getScopedPdu().setPdu(report);

            // The mask keeps only the bit worth 2, so level 3 becomes 2 and level 1 becomes 0.
            // Errors not listed in this chain keep the incoming level.
            if (se.getErrorCode() == SnmpV3SecurityException.DECRYPTION_ERROR) {
                inMessage.setSecurityLevel(new SecurityLevel(inMessage.
                    getSecurityLevel().intValue() & 2));
            }

            else if ( (se.getErrorCode() == SnmpV3SecurityException.UNSUPPORTED_SECLEVELS) || (se.getErrorCode() ==
                SnmpV3SecurityException.UNKNOWN_ENGINEID)) {
                inMessage.setSecurityLevel(new SecurityLevel(SecurityLevel.NOAUTH_NOPRIV));
            }

            else if (se.getErrorCode() == SnmpV3SecurityException.NOTIN_TIMEWINDOW) {
                inMessage.setSecurityLevel(new SecurityLevel(SecurityLevel.AUTH_NOPRIV));

            }

            // The third argument is passed as null for every reply sent from here.
            if (dispatcher != null) {
                SnmpLogger.info(category,"Sending response msg : "+inMessage);
                dispatcher.sendSnmpMessage(inMessage, peer, null);
            }

        }
        catch (Exception e) {
            // Errors are swallowed after logging, so the caller cannot tell whether a reply went
            // out.
            SnmpLogger.error(category,
                             "Error processing V3 Security Exception !! "+e);
        }
    }

    /**
     * Error codes with no case here, such as INVALID_CONTEXT and OTHER_ERROR, change no counter.
     */
    private void incrCounters(int error) {
        switch (error) {
            case SnmpV3SecurityException.UNKNOWN_SECMODEL:
                unknownSecModel++;
                break;
            case SnmpV3SecurityException.INVALID_SECFLAGS:
                invalidSecFlags++;
                break;
            case SnmpV3SecurityException.UNSUPPORTED_SECLEVELS:
                unsupportedSecLevels++;
                break;
            case SnmpV3SecurityException.NOTIN_TIMEWINDOW:
                notInTimeWindow++;
                break;
            case SnmpV3SecurityException.UNKNOWN_USERNAME:
                unknownUserName++;
                break;
            case SnmpV3SecurityException.UNKNOWN_ENGINEID:
                unknownEngineID++;
                break;
            case SnmpV3SecurityException.INVALID_DIGEST:
                invalidDigest++;
                break;
            case SnmpV3SecurityException.DECRYPTION_ERROR:
                decryptionError++;
                break;
            default:
        }
    }



    /**
     * This method maps the error code in the securityException to the corresponding
     * Vb to be put in the reply.
     * @param error int
     * @return SnmpVarBind
     */
    public SnmpVarBind getReportVarBind(int error) {
        // Pairs each of the eight counted codes with a fixed OID and the current value of its
        // counter. Any other code returns null, which stops handleSecurityError from choosing a
        // Report.
        SnmpVarBind vb = null;

        switch (error) {
            case SnmpV3SecurityException.UNKNOWN_SECMODEL:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.11.2.1.1.0"),
                                     new SnmpInteger(unknownSecModel));
                break;
            case SnmpV3SecurityException.INVALID_SECFLAGS:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.11.2.1.2.0"),
                                     new SnmpInteger(invalidSecFlags));
                break;
            case SnmpV3SecurityException.UNSUPPORTED_SECLEVELS:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.15.1.1.1.0"),
                                     new SnmpInteger(unsupportedSecLevels));
                break;
            case SnmpV3SecurityException.NOTIN_TIMEWINDOW:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.15.1.1.2.0"),
                                     new SnmpInteger(notInTimeWindow));
                break;
            case SnmpV3SecurityException.UNKNOWN_USERNAME:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.15.1.1.3.0"),
                                     new SnmpInteger(unknownUserName));
                break;
            case SnmpV3SecurityException.UNKNOWN_ENGINEID:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.15.1.1.4.0"),
                                     new SnmpInteger(unknownEngineID));
                break;
            case SnmpV3SecurityException.INVALID_DIGEST:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.15.1.1.5.0"),
                                     new SnmpInteger(invalidDigest));
                break;
            case SnmpV3SecurityException.DECRYPTION_ERROR:
                vb = new SnmpVarBind(new SnmpOID(
                    "1.3.6.1.6.3.15.1.1.6.0"),
                                     new SnmpInteger(decryptionError));
                break;
            default:
        }
        return vb;
    }

    /**
     * This method maps V3 security exceptions to the corresponding errorstatus
     * value in the response pdu.
     * @param error int
     * @return int
     */

    public int getErrorStatus(int error) {
        // Only OTHER_ERROR maps to genErr; every other code, including all the counted ones, maps
        // to authorizationError.
        int err = 0;
        if (error == SnmpV3SecurityException.OTHER_ERROR) {
            err = SnmpPdu.genErr;
        }
        else {
            err = SnmpPdu.authorizationError;
        }
        return err;
    }

}
