/*
 * Hands each incoming request message to the command responder registered for its context, and
 * sends the responder's PDU back to the peer it came from through sendSnmpMessage. Responders live
 * in a table keyed by context that registerSnmpCommandResponder fills and that processSnmpMessage
 * and getSnmpCommandResponder read. Construction runs a license check before anything else.
 */
package com.mileno.snmp.agent;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.SnmpContext;
import com.mileno.snmp.core.SnmpDispatcher;
import com.mileno.snmp.core.SnmpException;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;

public abstract class SnmpAgentDispatcher extends SnmpDispatcher {

    public static String category = "SnmpAgentDispatcher";
    protected Hashtable  commandResponderList;
    
    // to verify if the product license is valid.
    private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
    private static final String feature = "KSA";

    /**
     * A failed license check prints its message and ends the whole JVM with status -1, so no
     * dispatcher instance exists without a passing check.
     */
    protected SnmpAgentDispatcher() {
        try{
            LicenseManager.checkLicense(product, feature);
        }
        catch (LicenseException le){
            System.err.println(le.getMessage());
            System.exit(-1);
        }
        commandResponderList = new Hashtable(3);
    }


    /**
     * The first responder for a context wins: a later one with an equal context is refused with
     * false, and the earlier one stays in place.
     */
    public boolean  registerSnmpCommandResponder(SnmpCommandResponder resp) {
        if (!commandResponderList.containsKey(resp.getContext())){
            SnmpLogger.debug(category, "Registering a CommandResponder for version "+resp.getSnmpVersion());
            commandResponderList.put(resp.getContext(), resp);
            return true;
        }
        else {
            SnmpLogger.error(category, "There was a CommandResponder already registered " 
                    +"with a conflicting context "+resp.getContext());
            return false;
        }
    }

    public SnmpCommandResponder getSnmpCommandResponder(SnmpContext context) {
        return (SnmpCommandResponder)commandResponderList.get(context);
    }


    /**
     * Only request PDUs are offered to a responder. For any other PDU, or for a request with no
     * matching responder, respPdu stays null, so the null-response error is logged and nothing is
     * sent.
     */
    protected void processSnmpMessage(SnmpMessage msg, SnmpPeer peer) throws SnmpException{
        SnmpLogger.info(category, "Started processing a Snmp Message.");
        SnmpLogger.debug(category, msg.getPdu());
        SnmpReqRespPdu respPdu = null;
        if (msg.getPdu().isRequest()){
            SnmpCommandResponder commandResponder = (SnmpCommandResponder)commandResponderList.get(msg.getContext());
            if (commandResponder != null){
                respPdu = commandResponder.handleRequest(msg);
            }
            else{
                SnmpLogger.warn(category, "Did not find a Command Responder for version "
                        +msg.getSnmpVersion());
            }
        }

        if (respPdu != null){
            // The reply reuses the incoming message object with its PDU swapped, so header data
            // such as the context carry over to the response.
            msg.setPdu(respPdu);
            SnmpLogger.debug(category, "RESPONSE : "+msg);
            sendSnmpMessage(msg, peer, null);
        }
        else{
            SnmpLogger.error(category, "Received a NULL response for msg "+msg);
        }

        SnmpLogger.info(category, "Completed processing a Snmp Message.");
    }



}
