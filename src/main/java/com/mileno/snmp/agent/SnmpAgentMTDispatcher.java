/*
 * Runs SNMP traffic on pools of threads joined by two queues. Transport layers put received
 * packets on a shared packet queue. Receiver threads decode each packet through a protocol engine,
 * hand responses to the request waiting on that handle, and pass other messages to
 * processSnmpMessage. Outgoing messages go on a message queue, and sender threads encode and send
 * them through the transport layer that matches the peer's transport type. A sent request that
 * expects a response is kept both in a handle table and in the scheduler's timeout-ordered queue,
 * from which the scheduler thread resends it or times it out. No thread runs until start.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpDecodeException;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpException;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpProtocolEngine;
import com.mileno.snmp.core.SnmpReqErrorHandler;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.SnmpResponseHandler;
import com.mileno.snmp.core.SnmpSecurityErrorHandler;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.transport.SnmpPacket;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.core.transport.TransportLayer;
import com.mileno.snmp.util.Comparator;
import com.mileno.snmp.util.PriorityQueue;
import com.mileno.snmp.util.Queue;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class SnmpAgentMTDispatcher extends SnmpAgentDispatcher {

    public static String category = "SnmpAgentMTDispatcher";

    /**
     * Filled by every registered transport layer and drained by the receiver threads.
     */
    protected Queue pktQueue;
    protected ThreadGroup msgProcessorGroup;
    protected ThreadGroup pktProcessorGroup;
    protected ThreadGroup transportGroup;
    protected int msgProcessorCount;
    protected int pktProcessorCount;
    /**
     * Handle-to-request table of sent requests awaiting a response. Senders add to it, receivers
     * look up and remove, and the scheduler and cancelReq remove expired or cancelled entries.
     */
    protected Hashtable outstandingReqList; 
    /**
     * Transport layers keyed by their transport type as an Integer; senders pick the layer for
     * each peer from it.
     */
    protected Hashtable transportLayerMap;
    /**
     * Set at the end of start. It makes a second start return at once and makes
     * registerTransportLayer start new layers itself.
     */
    protected boolean started = false;
    protected Thread rsThread;
    /**
     * The processors and layers launched by the last start, kept so that stop(false) can set each
     * one's stop flag.
     */
    protected Vector mpList = new Vector();
    protected Vector ppList = new Vector();
    protected Vector tpList = new Vector();
    protected Queue msgQueue;
    /**
     * Its thread rsThread is created once in the constructor and only launched by start.
     */
    protected SnmpRequestScheduler rs;


    /**
     * Two sender and two receiver threads by default.
     */
    public SnmpAgentMTDispatcher(TransportLayer transportLayer){
        this(2,2, transportLayer);
    }


    /**
     * senderCount sets the number of message processor threads and receiverCount the number of
     * packet processor threads.
     */
    public SnmpAgentMTDispatcher(int senderCount, int receiverCount, TransportLayer transportLayer){
        this(senderCount, receiverCount, new TransportLayer[]{transportLayer});
    }


    public SnmpAgentMTDispatcher(int senderCount, int receiverCount, TransportLayer[] transportLayers){
        outstandingReqList = new Hashtable();
        transportLayerMap = new Hashtable();
        msgQueue = new Queue("Message Queue");
        pktQueue = new Queue("Packet Queue");
        for (int i= 0; i < transportLayers.length; i++){
            registerTransportLayer(transportLayers[i]);
            transportLayers[i].setReceiveQueue(pktQueue);
        }
        msgProcessorGroup = new ThreadGroup("Sender Group");
        pktProcessorGroup = new ThreadGroup("Receiver Group");
        transportGroup = new ThreadGroup("Transport Group");
        rs = new SnmpRequestScheduler();
        rsThread = new  Thread(new ThreadGroup("Request Scheduler Group"), rs, "Scheduler: 0");
        msgProcessorCount = senderCount;
        pktProcessorCount = receiverCount;	
    }


    /**
     * The map is keyed by transport type, so a second layer of the same type replaces the first
     * one in it.
     */
    public void registerTransportLayer(TransportLayer tl){
        // The layer gets the shared packet queue. A layer added after start is not put in tpList,
        // so stop(false) reaches it only through the group interrupt.
        transportLayerMap.put(new Integer(tl.getTransportType()), tl);
        tl.setReceiveQueue(pktQueue);
        if (started) // Already Started. So start the transport layer
            new Thread(transportGroup, tl).start();
    }


    /**
     * Starts one thread per registered layer, msgProcessorCount sender threads, pktProcessorCount
     * receiver threads and the scheduler thread, each named by kind and index, e.g. 'Sender: 0'
     * and 'Sender: 1' for two senders.
     */
    public void start(){

        if (started){
            return;
        }

        int id = 0;
        // The three lists are rebuilt here so that they hold exactly the objects this start
        // launched.
        tpList.removeAllElements();

        Enumeration  ets = transportLayerMap.elements();
        while (ets.hasMoreElements()){
            TransportLayer tl = (TransportLayer)ets.nextElement();
            tpList.addElement(tl);
            new Thread(transportGroup, tl, "Transport: "+(id++)).start();
        }

        mpList.removeAllElements();
        // Start Senders
        for (int i = 0; i < msgProcessorCount; i++)
        {
            SnmpMessageProcessor msgProcessor = new SnmpMessageProcessor();
            mpList.addElement(msgProcessor);
            new Thread(msgProcessorGroup,msgProcessor, "Sender: "+i).start();
        }

        ppList.removeAllElements();
        // Start Receivers
        for (int i = 0; i < pktProcessorCount; i++)
        {
            SnmpPacketProcessor pktProcessor = new SnmpPacketProcessor();
            ppList.addElement(pktProcessor);
            new Thread(pktProcessorGroup, pktProcessor, "Receiver: "+i).start();
        }

        // Start Request Scheduler Thread
        rsThread.start();

        started = true;
    }	



    /**
     * Stop all Receivers, Senders and Threads.  
     * If <code>force</code> is true, then force stop using deprecated Thread.stop() API.
     * If <code>force</code> is false, then signals the processors to stop 
     * and interrupts their threads.
     * @param force Force Thread Stop 
     */
    public void stop(boolean force)
    {
        // TODO: Guarantee that currently processed request are properly timed out !
        if (!force)
        {
            // The stop flags are set first and the threads are interrupted after; the interrupts
            // are aimed at threads blocked in a wait, such as the scheduler's reqQueue.wait.
            for (int i = 0; i < tpList.size(); i++) 
                ((TransportLayer)tpList.elementAt(i)).stop();
            for (int i = 0; i < mpList.size(); i++)
                ((SnmpMessageProcessor)mpList.elementAt(i)).stop();
            for (int i = 0; i < ppList.size(); i++)
                ((SnmpPacketProcessor)ppList.elementAt(i)).stop();
            rs.stop();
            try
            {
                // activeCount only estimates the group's size, so enumerate may fill fewer slots;
                // any exception while interrupting is only logged at debug level.
                Thread[] threads = new Thread[transportGroup.activeCount()];
                transportGroup.enumerate(threads);
                for (int i = 0; i < threads.length; i++)
                    threads[i].interrupt();
            }
            catch (Exception e)
            {
                SnmpLogger.debug(
                        "Error while interrupting transport group ", e);
            }
            try
            {
                Thread[] threads = new Thread[msgProcessorGroup.activeCount()];
                msgProcessorGroup.enumerate(threads);
                for (int i = 0; i < threads.length; i++)
                    threads[i].interrupt();
            }
            catch (Exception e)
            {
                SnmpLogger.debug(category,
                        "Error while interrupting receiver group ", e);
            }
            try
            {
                Thread[] threads = new Thread[pktProcessorGroup.activeCount()];
                pktProcessorGroup.enumerate(threads);
                for (int i = 0; i < threads.length; i++)
                    threads[i].interrupt();
            }
            catch (Exception e)
            {
                SnmpLogger.debug(category,
                        "Error while interrupting sender group ", e);
            }
            try
            {
                // An interrupted reqQueue.wait throws, and the scheduler's inner catch turns that
                // into a new pass that sees its stopped flag.
                rsThread.interrupt();
            }
            catch (Exception e)
            {
                SnmpLogger.debug(category,
                        "Error while interrupting scheduler group ", e);
            }
        }
        else
        {
            // A forced stop kills every thread of the three groups and the scheduler without
            // letting them finish the current item.
            transportGroup.stop();
            msgProcessorGroup.stop();
            pktProcessorGroup.stop();
            rsThread.stop();
        }
    }


    /**
     * Only queues the request and returns its handle at once. The request enters the outstanding
     * table when a sender thread sends it, and the handle can be passed to cancelReq before or
     * after that.
     */
    public Object sendSnmpReqMessage(
            SnmpMessage msg, 
            SnmpPeer peer,
            SnmpReqErrorHandler errorHandler, 
            SnmpResponseHandler respHandler) throws SnmpException
            {
        SnmpRequest req = 
            new SnmpRequest(msg, peer, errorHandler, respHandler);
        msgQueue.enqueue(req);
        return req.getHandle();
            }


    /**
     * A sent request is taken out of the outstanding table and cancelled. One still unsent is
     * found by a linear scan of the message queue, comparing handles with equals, and removed from
     * it. Returns false when neither holds the handle.
     */
    public boolean cancelReq(Object handle)
    {
        Object  reqObject = outstandingReqList.remove(handle);
        if (reqObject != null){
            ((SnmpRequest)reqObject).cancel();
            return true;
        }
        else
        {
            Enumeration enumeration = msgQueue.elements();
            while (enumeration.hasMoreElements()){
                reqObject = enumeration.nextElement();
                if (((SnmpRequest)reqObject).getHandle().equals(handle))
                    return msgQueue.remove(reqObject);	
            }
            return false;
        }
    }


    /**
     * req is null when no waiting request matched the response's handle, for example a late reply
     * to one already timed out; the engine statistics are still counted then.
     */
    private void onResponse(SnmpMessage msg, SnmpRequest req)
    {
        if (req != null){
            // Remove this from outstanding List
            synchronized(outstandingReqList){
                // Removal comes before the handler runs, so a later copy of the same response
                // finds no waiting request.
                outstandingReqList.remove(req.getHandle());
            }
            req.onResponse(msg);
            // Taking the request off the scheduler queue keeps the scheduler from resending or
            // timing out a request that was answered.
            rs.removeRequest(req);
        }

        // Update the SnmpEngine stats
        try
        {
            // Updating SnmpEngine response stats (162 is the Response PDU type)
            if (msg.getPdu().getPduType() == SnmpPdu.RESPONSE)
            {
                SnmpEngineStatsHelper.incrSnmpInGetResponses();
            }

            // Update the error status stats
            switch (((SnmpReqRespPdu)msg.getPdu()).getErrorStatus())
            {
            case SnmpPdu.tooBig:
                {
                    SnmpEngineStatsHelper.incrSnmpInTooBigs();
                    break;
                }
            case SnmpPdu.noSuchName:
                {
                    SnmpEngineStatsHelper.incrSnmpInNoSuchNames();
                    break;
                }
            case SnmpPdu.badValue:
                {
                    SnmpEngineStatsHelper.incrSnmpInBadValues();
                    break;
                }
            case SnmpPdu.readOnly:
                {
                    SnmpEngineStatsHelper.incrSnmpInReadOnlys();
                    break;
                }
            case SnmpPdu.genErr:
                {
                    SnmpEngineStatsHelper.incrSnmpInGenErrs();
                    break;
                }
            }
        } 
        catch (Exception e)
        {
            SnmpLogger.warn(category,
                    "Error while incrementing engine statistics", e);
        }
    }


    /**
     * Records a request in both structures: the table lets receivers find it by handle, and the
     * scheduler's queue orders it by timeout time.
     */
    private void waitForResponse(SnmpRequest req)
    {
        if (req != null){
            synchronized(outstandingReqList){
                outstandingReqList.put(req.getHandle(), req);
            }
            rs.addRequest(req);
        }
    }


    /**
     * Only looks the request up; onResponse removes the entry later. A null handle gives null.
     */
    private SnmpRequest getWaitingRequest(Object handle)
    {
        if (handle != null)
        {
            synchronized(outstandingReqList)
            {
                return (SnmpRequest)outstandingReqList.get(handle);
            }
        }
        return null;
    }


    /**
     * The message has no response handler, so it is queued for a sender thread and never enters
     * the outstanding table.
     */
    public void sendSnmpMessage(SnmpMessage msg, SnmpPeer peer, 
            SnmpReqErrorHandler errorHandler) throws SnmpException
            {
        SnmpRequest req = new SnmpRequest(msg, peer, errorHandler, null);
        msgQueue.enqueue(req);	
            }


    /**
     * MessageProcessor will be a thread which will spawn multiple instances depending
     * upon need. All the possible work before and after sending the request will be done !
     */
    class SnmpMessageProcessor implements Runnable
    {
        private boolean stopped = false;
        public void stop()
        {
            stopped = true;
        }


        /**
         * Each pass takes one request from the message queue and skips it if it can no longer be
         * sent. It then encodes the request with the protocol engine for its message and hands the
         * packet to the peer's transport layer.
         */
        public void run()
        {
            while (!stopped)
            {
                SnmpPacket    pkt = null;

                // Requests whose canBeSent is false are dropped here without any callback.
                SnmpRequest req = (SnmpRequest)msgQueue.dequeue();

                // Check Expiry
                if (!req.canBeSent())
                    continue;

                // Find the Protocol Engine
                SnmpProtocolEngine pe = getSnmpProtocolEngine(req.snmpMsg);
                // An unknown version drops the request after logging; its handlers are not told.
                if (pe == null)
                {
                    SnmpLogger.error(category,
                            "No Protocol Engine found for Version : "
                            + req.snmpMsg.getSnmpVersion());
                    continue;
                }

                try
                {
                    pkt = pe.prepareSnmpPacket(req.peer, req.snmpMsg);
                    req.sent();
                    // Only requests with a response handler whose PDU is a request are tracked, so
                    // responses sent by the agent never wait. They are tracked before the send, so
                    // a quick response finds them.
                    if ((req.respHandler != null)
                            && (req.snmpMsg.getPdu().isRequest()))
                    {
                        SnmpLogger.debug(category,
                                "Adding req to the outstanding req list - handle: "+req.getHandle());
                        waitForResponse(req);
                    }
                    TransportLayer xLayer = 
                        (TransportLayer)transportLayerMap.get(new Integer(req.peer.getTransportType()));
                    if (xLayer != null)
                        xLayer.send(pkt);
                    else
                    {
                        SnmpLogger.error(category, "Error processing a req: "+req+
                                " - No Transport Layer defined of type : "+ req.peer.getTransportType());
                        cancelReq(req);
                    }
                }
                catch (Exception e)
                {
                    // On any failure the request's error callback runs, and the request is taken
                    // out of both the outstanding table and the scheduler queue, so it is neither
                    // answered nor retried later.
                    SnmpLogger.error(
                            category,
                            "Error processing a req: " + req, e);
                    req.onError();
                    outstandingReqList.remove(req.getHandle());
                    rs.removeRequest(req);
                    continue;
                }
            }

        }
    }



    /**
     * 
     * PacketProcessor will be a thread which will spawn multiple instances depending
     * upon need. All the possible work before and after receiving the request will be done !
     */
    class SnmpPacketProcessor implements Runnable
    {
        private boolean stopped = false;
        public void stop()
        {
            stopped = true;
        }

        /**
         * Each pass takes one received packet, finds the protocol engine for its version and
         * decodes it. Responses go to the waiting request; anything else goes to
         * processSnmpMessage with the packet's sender as the peer.
         */
        public void run()
        {
            while (!stopped)
            {
                SnmpProtocolEngine pe = null;
                SnmpMessage        msg = null;
                SnmpReceivedPacket pkt = null; 
                try
                {
                    pkt = (SnmpReceivedPacket)pktQueue.dequeue();
                    SnmpLogger.info(category, "Received a snmp Packet ");
                    pe = getSnmpProtocolEngine(pkt);
                    if (pe == null)
                    {
                        SnmpLogger.warn(category,
                                "No Protocol Engine found for Version : "
                                + SnmpProtocolEngine
                                .getSnmpVersion(pkt));
                        // A packet whose version has no engine is counted as a bad version and
                        // dropped.
                        SnmpEngineStatsHelper.incrSnmpInBadVersions();		
                        continue;
                    }
                    msg = pe.processSnmpPacket(pkt);
                    if (msg.getPdu().isResponse())
                    {
                        SnmpLogger.debug(category, 
                                "Looking for req in outstanding req list - handle : "+msg.getHandle());
                        // The int handle from the message is boxed as an Integer for the table
                        // lookup.
                        SnmpRequest req = getWaitingRequest(new Integer(msg.getHandle()));
                        onResponse(msg, req);
                    }
                    else
                    {
                        processSnmpMessage(msg, pkt.getPeer());
                    }	
                }
                catch (SnmpSecurityException secException)
                {

                    // msg is still null when decoding failed, so the packet's decoded message is
                    // fetched. The cast to SnmpV3Message and any other failure land in the catch
                    // below. The error handler runs only when engine, packet and message are all
                    // known.
                    SnmpLogger.error(category, "Got a Security Exception !!", secException);
                    try{
                        if ((pkt != null) && (msg == null))
                        {
                            msg = pkt.getDecodedMessage();
                        }
                        ((SnmpV3Message)msg).printGlobalData();
                        if ((pe != null) && (pkt != null) && (msg != null)){
                            SnmpSecurityErrorHandler secErrorHandler = pe.getSecurityErrorHandler();
                            if (secErrorHandler != null){
                                secErrorHandler.handleSecurityError(msg, pkt.getPeer(), secException);
                            }
                            else{
                                SnmpLogger.warn(category, "No Handler for the Security Exception for pe: "+pe);
                            }
                        }
                    }
                    catch (Exception e){
                        SnmpLogger.error(category,"Unexpected Error while handling sec error for pkt : "+pkt, e);
                    }

                }

                catch (SnmpDecodeException decodeException)
                {
                    // Packets that cannot be decoded are counted as ASN parse errors and dropped.
                    SnmpEngineStatsHelper.incrSnmpInASNParseErrs();
                    SnmpLogger.info(category,
                            "Error while decoding the SNMP packet : "
                            + decodeException.getMessage());
                    continue;					
                }
                catch (Exception e)
                {
                    SnmpLogger.error(category,
                            "Error processing pkt: " + pkt, e);
                    continue;
                }
            }
        }
    }


    //	 Inner class for Request scheduling
    class SnmpRequestScheduler implements Runnable
    {
        /**
         * Requests awaiting a response, ordered so that the head has the earliest timeout time.
         */
        private PriorityQueue reqQueue;
        private boolean stopped = false;
        public SnmpRequestScheduler()
        {
            reqQueue = new PriorityQueue("Requests Waiting for Response Q",
                    new Comparator() {
                public int compare(Object o1, Object o2) {
                    try {
                        SnmpRequest pr1 = (SnmpRequest) o1;
                        SnmpRequest pr2 = (SnmpRequest) o2;

                        // The earlier timeout sorts first: timeouts 3000 and 5000 give -2000, so
                        // the 3000 request comes ahead.
                        return (int) (pr1.getTimeoutTime() - pr2.getTimeoutTime());
                    } catch (Exception e) {

                        SnmpLogger.error(category, "Internal Error", e);
                        // A failed comparison is logged and treated as o1 before o2.
                        return -1;
                    }
                }
            });
        }


        public void addRequest(SnmpRequest req)
        {
            reqQueue.enqueue(req);
        }

        public void removeRequest(SnmpRequest req)
        {
            reqQueue.remove(req);
        }

        public void stop()
        {
            stopped = true;
        }

        /**
         * Repeatedly waits until the request at the head of the queue reaches its timeout and
         * takes it out of the outstanding table. It then either queues the request to be sent
         * again or, once its retries are used up, fires its timeout callback.
         */
        public void run()
        {
            // Check Expiry
            while (!stopped)
            {
                try
                {
                    SnmpRequest req = null;
                    while (!stopped)
                    {
                        synchronized (reqQueue)
                        {
                            // Wait for a Response Object to be available in the
                            // queue !
                            req = (SnmpRequest)reqQueue.peek();
                            try
                            {
                                // With the head due at 10,500 ms and the clock at 10,200, the
                                // thread waits 300 ms; at zero or below, the head is due now.
                                long amountofTimeToWaitFor  = req.getTimeoutTime() - System.currentTimeMillis();
                                SnmpLogger.debug(category, "waiting for "+amountofTimeToWaitFor+" millis");
                                // Waits until the head's timeout, then looks at the head again,
                                // as a response may have removed it.
                                if (amountofTimeToWaitFor > 0) {
                                    reqQueue.wait(amountofTimeToWaitFor);
                                    continue;
                                }
                                // Only a due request is dequeued; the break below then leaves the
                                // inner loop holding it.
                                req = (SnmpRequest)reqQueue.dequeue();
                            }
                            catch (Exception e)
                            {
                                // Empty queue or interrupted wait; try again
                                continue;
                            }
                        }
                        break;
                    }
                    if (req != null)
                    {
                        // Dequeue the request from the outstanding queue, so 
                        // that it can be sent again !
                        synchronized (outstandingReqList)
                        {
                            // Removing the request from the table first means a response arriving
                            // now finds no waiting request and is only counted in the statistics.
                            outstandingReqList.remove(req.getHandle());
                        }
                        // A request that can still be sent goes back to the message queue as a
                        // retry; one that cannot and has used up its retries gets its timeout
                        // callback.
                        if (req.canBeSent())
                            msgQueue.enqueue(req);
                        else if (req.retryExceeded())
                            req.onTimeout();
                    }

                }
                catch (Exception e)
                {
                    // Any error in a pass is logged, and the outer loop goes on until stopped.
                    SnmpLogger.error(category, "Internal Error", e);
                }
            }
        }

    }
}
