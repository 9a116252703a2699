/*
 * Base for dispatchers that send SNMP messages, track requests waiting for replies, and route
 * messages and packets to protocol engines by SNMP version. It holds a version-to-engine table
 * that registration fills and the two lookup methods read. Starting, stopping, sending, cancelling
 * and processing are left to subclasses. The nested SnmpRequest tracks one outstanding request's
 * state, send count and timeout deadline. It forwards callbacks to its handlers only while it is
 * not cancelled.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.transport.SnmpPacket;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;

/**
 * This class keeps track of pending Snmp Request Messages and sends the received replies.
*/
public abstract class SnmpDispatcher {

    /**
     * Log category name for this class.
     */
    public static String category = "SnmpDispatcher";

    /** A Mapping between a pair of Protocol Version and its corresponding Snmp Protocol Engine */
    protected Hashtable snmpProtocolEngineList = new Hashtable(3);

    protected SnmpDispatcher() {
    }

    public abstract void start();

    public abstract void stop(boolean wait);

    /** Register an SnmpProtocolEngine with this dispatcher.
     @param engine The SnmpProtocolEngine instance.
    */
    public void registerSnmpProtocolEngine(SnmpProtocolEngine engine) {
        // Engines are keyed by their protocol version, so registering a second engine for the same
        // version replaces the first. The engine's security error handler gets a back reference to
        // this dispatcher, and when there is no such handler the dispatcher only logs a warning.
        int v = engine.getProtocolVersion();
        snmpProtocolEngineList.put(new Integer(v), engine);

        if(engine.getSecurityErrorHandler() != null)
            engine.getSecurityErrorHandler().setDispatcher(this);
        else
            SnmpLogger.warn(category,"No Security Error Handler associated with the ProtocolEngine !!");

    }

    public abstract Object sendSnmpReqMessage(
            SnmpMessage m, SnmpPeer peer, SnmpReqErrorHandler errorhandler,
            SnmpResponseHandler responsehandler)
        throws SnmpException;

    public abstract boolean cancelReq(Object handle);

    public abstract void sendSnmpMessage(SnmpMessage m, SnmpPeer peer, SnmpReqErrorHandler errorHandler) throws SnmpException;

    /** Retrieve the SnmpProtocolEngine associated with the specified SnmpMessage.
     @param m The SnmpMessage.
     @return The corresponding ProtocolEngine.
    */
    protected SnmpProtocolEngine getSnmpProtocolEngine(SnmpMessage m) {
        SnmpProtocolEngine e=null;

        try {
            SnmpLogger.debug(category,"Looking for a processor for version : "+m.getSnmpVersion());
            // Returns null when no engine is registered for the message's version. A
            // ClassCastException from a foreign value in the table is logged, and null is returned
            // as well.
            e = (SnmpProtocolEngine)snmpProtocolEngineList.get(new Integer(m.getSnmpVersion()));
            if(e != null) {
                SnmpLogger.debug(category,"Found a processor for version : "+m.getSnmpVersion());
            }
        } catch(ClassCastException ce) {
            SnmpLogger.error(category, "Illegal Protocol Engine for version : "
                + m.getSnmpVersion(), ce);
        }
        return e;
    }

    /**
     * Retrieve the SnmpProtocolEngine associated with the specified SnmpPacket.
     * @param pkt The SnmpPacket.
     * @return The corresponding SnmpProtocolEngine.
    */
    protected SnmpProtocolEngine getSnmpProtocolEngine(SnmpPacket pkt) {
        // If the version cannot be decoded it stays -1. The parse-error counter is incremented and
        // the lookup still runs with -1, which finds an engine only if one was registered under
        // -1. Any other exception returns null at once without counting.
        int version = -1;
        SnmpLogger.debug(category,"Looking for a processor for a packet ");
        try {
            version = SnmpProtocolEngine.getSnmpVersion(pkt);
        } catch(SnmpDecodeException snmpde) {
            SnmpEngineStatsHelper.incrSnmpInASNParseErrs();
            SnmpLogger.info(category,"Error while decoding the SNMP packet : " + snmpde.getMessage());
        } catch(Exception e) {
            SnmpLogger.error(category, "Internal Error",e);
            return null;
        }
        SnmpLogger.debug(category,"Looking for a processor for a packet for version : "+version);
        SnmpProtocolEngine e = null;
        try {
            e = (SnmpProtocolEngine)snmpProtocolEngineList.get(new Integer(version));
        } catch(ClassCastException ce) {
            SnmpLogger.debug(category, "Internal Error",ce);
        }

        if(e != null)
            SnmpLogger.debug(category,"Found a processor for version : "+version);

        return e;
    }

    protected abstract void processSnmpMessage(SnmpMessage m, SnmpPeer p)
    throws SnmpException;

    protected class SnmpRequest {
        public SnmpMessage snmpMsg;
        public SnmpPeer peer;
        public SnmpResponseHandler respHandler = null;
        public SnmpReqErrorHandler errorHandler = null;

        /**
         * tryCount counts sends made through sent(), and lastSentTime is the wall-clock time of
         * the latest send in milliseconds.
         */
        private int tryCount = 0;
        private long lastSentTime;

        /**
         * The state starts as TO_BE_SENT. sent() moves it to WAITING_FOR_REPLY, cancel() to
         * CANCELLED, and onResponse() to RECEIVED_RESPONSE unless the request is cancelled.
         */
        private int state;
        public static final int TO_BE_SENT = 0;
        public static final int WAITING_FOR_REPLY = 1;
        public static final int CANCELLED = 2;
        public static final int RECEIVED_RESPONSE = 3;

        public SnmpRequest(SnmpMessage snmpmsg, SnmpPeer p,
                SnmpReqErrorHandler errorhandler,
                SnmpResponseHandler resphandler) {
            snmpMsg = snmpmsg;
            peer = p;
            errorHandler = errorhandler;
            respHandler = resphandler;
            state = TO_BE_SENT;
        }

        public Object getHandle() {
            if(snmpMsg != null) {
                return new Integer(snmpMsg.getHandle());
            }
            return null;
        }

        /**
         * Call this after each transmission. If canBeSent() is false it throws
         * IllegalStateException, so with maxRetries 2 the fourth call throws.
         */
        public void sent() {
            if(canBeSent()) {
                lastSentTime = System.currentTimeMillis();
                state = WAITING_FOR_REPLY;
                tryCount++;
            } else
                throw new IllegalStateException();
        }

        public void cancel() {
            // Cancels from any state, including after a response. This silences every later error,
            // timeout and response callback.
            state = CANCELLED;
        }

        public boolean isCancelled() {
            return state == CANCELLED;
        }

        public void onError() {
            if(errorHandler != null && !isCancelled())
                errorHandler.onError();
        }

        public void onTimeout() {
            if(errorHandler != null &&!isCancelled())
                errorHandler.onTimeout();
        }

        public void onResponse(SnmpMessage reply) {
            // A cancelled request keeps CANCELLED and does not call its handler. The GetResponse
            // counter is still incremented, because that check does not depend on the state.
            if(!isCancelled())
                state = RECEIVED_RESPONSE;
            if(respHandler != null && !isCancelled())
                respHandler.onResponse(reply);

            if(reply.getPdu().getPduType() == SMI.GET_RESPONSE_ID) {
                SnmpEngineStatsHelper.incrSnmpInGetResponses();
            }
        }

        public boolean canBeSent() {
            // Allows maxRetries + 1 sends in total, so with maxRetries 2, tryCount values 0, 1 and
            // 2 pass and 3 fails.
            return (state != CANCELLED &&
                    state != RECEIVED_RESPONSE &&
                    tryCount < peer.getMaxRetries()+1);
        }

        public boolean retryExceeded() {
            // Becomes true once every allowed send is used, whatever the state.
            return (tryCount >= peer.getMaxRetries()+1);
        }

        public int getState() {
            return state;
        }

        public long getTimeoutTime() {
            // The deadline is the last send time plus the peer timeout, so a send at 1000 with a
            // timeout of 5000 gives 6000. Before any send, lastSentTime is 0, so the deadline is
            // the timeout alone.
            return lastSentTime + peer.getTimeout();
        }

        public String toString() {
            // The string form is the message handle.
            return getHandle().toString();
        }
    }

}
