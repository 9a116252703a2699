/*
 * Wraps SNMPv1 and SNMPv2 trap PDUs in SNMPv3 messages and hands them to a dispatcher for sending.
 * Each public overload first builds a trap PDU, from separate field values or from a parameter
 * object. It then passes the PDU to one private method. That method builds the security
 * parameters, the message and the scoped PDU from the peer's v3 parameters, then sends through the
 * dispatcher and bumps the outgoing-trap counter. Construction passes a license check first, and
 * any failure while building or sending is logged and reported to the error handler rather than
 * thrown.
 */
package com.mileno.snmp.agent;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.SnmpDispatcher;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpException;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqErrorHandler;
import com.mileno.snmp.core.SnmpResponseHandler;
import com.mileno.snmp.core.SnmpV1TrapPdu;
import com.mileno.snmp.core.SnmpV2TrapPdu;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.SnmpV3Parameters;
import com.mileno.snmp.core.SnmpV3ProtocolEngine;
import com.mileno.snmp.core.SnmpV3ScopedPdu;
import com.mileno.snmp.core.SnmpV3SecurityParameters;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

/*
 * This class implements the notification (SnmpV1Traps and SnmpV2Traps) for the agent applications.
 * <p>
 * Once the trap parameters are fully specified, the public sendSnmpV(x)Trap() methods are used to send the traps.
 * <p>
*/
public final class SnmpV3TrapGenerator {

    /**
     * Used as the log category for every SnmpLogger call in this class.
     */
    public static String category = "SnmpV3TrapGenerator";

    /**
     * Shared by all sends. When it is null, messages are still built but nothing is sent and
     * nothing is reported.
     */
    private SnmpDispatcher dispatcher;
    /**
     * The product and feature strings are the arguments to the license check in the constructor.
     */
    private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
    private static final String feature = "KSA|SNMPV3";

    /**  Creates an instance of the SnmpV3TrapGenerator.
    * @param d The SnmpDispatcher.
    */
    public SnmpV3TrapGenerator(SnmpDispatcher d) {
        // The license is checked before the dispatcher is stored. On LicenseException the message
        // goes to standard error and the JVM exits with status -1, so an instance is only returned
        // when the check passes.
        try {
            LicenseManager.checkLicense(product,feature);
        } catch(LicenseException lex) {
            System.err.println(lex.getMessage());
            System.exit(-1);
        }
        dispatcher = d;
    }

    /**
     * Replaces the dispatcher for all later sends. Passing null turns sending off without any
     * error.
     */
    public void setDispatcher(SnmpDispatcher d) {
        dispatcher = d;
    }

    public void sendSnmpV1Trap(
            SnmpIPAddress agentAddress,
            SnmpTimeTicks timeStamp,
            SnmpOID enterpriseOID,
            int genericTrap,
            int specificTrap,
            Vector variables,
            SnmpPeer p, SnmpReqErrorHandler errorHandler) {
        // Builds the v1 trap PDU from its fields and delegates to the PDU overload.
        sendSnmpV1Trap(
                new SnmpV1TrapPdu(
                        agentAddress,
                        timeStamp,
                        enterpriseOID,
                        genericTrap,
                        specificTrap,
                        variables), p, errorHandler);
    }

    public void sendSnmpV1Trap(
            SnmpV1TrapPdu trapPdu,
            SnmpPeer p, SnmpReqErrorHandler errorHandler) {
        // v1 traps pass a null response handler, so no reply callback is registered with the
        // dispatcher.
        sendTrapPdu(trapPdu, p, errorHandler, null);
    }


    public void sendSnmpV1Trap(
            SnmpV1TrapParameters params,
            SnmpPeer p, SnmpReqErrorHandler errorHandler) {
        // Unpacks each field of the parameter object into the field-based overload.
        sendSnmpV1Trap(
                params.getAgentAddress(),
                params.getTimeStamp(),
                params.getEnterpriseOID(),
                params.getGenericTrap(),
                params.getSpecificTrap(),
                params.getVariables(), p, errorHandler);
    }

    public void sendSnmpV2Trap(
            SnmpTimeTicks sysUpTime,
            SnmpOID trapOID,
            Vector variables,
            SnmpPeer p, SnmpReqErrorHandler errorHandler, SnmpResponseHandler responseHandler)
        throws SnmpException {
        sendSnmpV2Trap(
                new SnmpV2TrapPdu(
                        sysUpTime,
                        trapOID,
                        variables), p, errorHandler, responseHandler);
    }

    public void sendSnmpV2Trap(
            SnmpV2TrapPdu trapPdu,
            SnmpPeer p, SnmpReqErrorHandler errorHandler, SnmpResponseHandler responseHandler) {
        // Unlike the v1 path, the caller's response handler is passed through to the dispatcher.
        sendTrapPdu(trapPdu, p, errorHandler, responseHandler);
    }


    public void sendSnmpV2Trap(
            SnmpV2TrapParameters params,
            SnmpPeer p, SnmpReqErrorHandler errorHandler, SnmpResponseHandler responseHandler)
        throws SnmpException {
        sendSnmpV2Trap(
                params.getSysUpTime(),
                params.getTrapOID(),
                params.getVariables(), p, errorHandler, responseHandler);
    }



    private void sendTrapPdu(
            SnmpPdu trapPdu,
            SnmpPeer p, SnmpReqErrorHandler errorHandler, SnmpResponseHandler responseHandler) {

        try {

            // The peer's parameters must be SnmpV3Parameters. Any other type raises
            // ClassCastException, which the catch below turns into an errorHandler.onError() call.
            SnmpV3Parameters vp = (SnmpV3Parameters)p.getSnmpParam();

            // The security parameters are filled from the remote engine ID, the remote engine time
            // and the user name held in the peer's parameters.
            SnmpV3SecurityParameters ssp = new SnmpV3SecurityParameters();
            ssp.setEngineID(vp.getRemoteEngineID());
            ssp.setEngineTime(vp.getRemoteEngineTime());
            ssp.setUserName(vp.getUserName());

            // Each trap takes a fresh message ID from the protocol engine and uses the peer's
            // maximum packet size. It also uses the security level and security model number from
            // the peer's parameters.
            SnmpV3Message sdm = new SnmpV3Message(
                SnmpV3ProtocolEngine.getNextMessageID(),p.getMaxSnmpPktSize(),
                vp.getSecurityLevel(),
                true,
                vp.getSecurityModelNumber(),ssp);

            // The remote engine ID is also used as the scoped PDU's context engine ID, together
            // with the configured context name, around the trap PDU.
            sdm.setScopedPdu( new SnmpV3ScopedPdu(
                vp.getRemoteEngineID(),
                vp.getContextName(),trapPdu));

            if(dispatcher != null) {
                SnmpLogger.info(category,"Sending trap msg : "+ sdm);
                dispatcher.sendSnmpReqMessage(sdm,p,errorHandler,responseHandler);
                // The counter is incremented only after sendSnmpReqMessage returns normally. A
                // trap that throws, or that is skipped because the dispatcher is null, is not
                // counted.
                SnmpEngineStatsHelper.incrSnmpOutTraps();
            }
        } catch(Exception ex) {
            // Every exception ends here, including failures inside the dispatcher, so callers of
            // the public methods learn of a failure only through the error handler.
            SnmpLogger.error(category,"Error Sending the trap !! "+ex);
            if(errorHandler != null)
                    errorHandler.onError();
        }
    }


}
