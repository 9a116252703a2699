package com.mileno.snmp.core.transport;

import com.mileno.snmp.util.Queue;

/**
 * <p>
 * TITLE: TransportLayer
 * </p>
 * <p>
 * DESCRIPTION:Defines the behaviour of a transport interface
 * </p>
 * 
 */

public interface TransportLayer extends Runnable{
	/**
	 * Values returned by getTransportType.
	 */
	public final static int IP = 0;
	public final static int IPX = 1;

	/**
	 * <br>
	 * <Br>
	 * <b>Method send</b> <br>
	 * Sends snmpPacket to transport Layer which has a defined Peer Address and
	 * Message
	 * 
	 * @param snmpPacket
	 * @exception SnmpTransportException
	 *                Thrown in case of IO Errors
	 */
	public void send(SnmpPacket snmpPacket) throws SnmpTransportException;

	/**
	 * <br>
	 * <Br>
	 * <b>Method receive</b> <br>
	 * Blocking call, returns the received packet
	 * 
	 * @return SnmpReceivedPacket
	 * @exception SnmpTransportException
	 *                Thrown in case of IO Errors
	 */
	public SnmpReceivedPacket receive() throws SnmpTransportException;
	

	/**
	 * IPTransportLayer puts each packet read in run() on this queue.
	 */
	public Queue getReceiveQueue();
	
	public void setReceiveQueue(Queue queue);
	
	/**
	 * Return the transport type.
	 * 
	 * @return an integer identifier of the transport type
	 */
	public int getTransportType();

	/**
	 * Ends the run() loop. In IPTransportLayer this happens only after the current blocking
	 * receive returns.
	 */
	public void stop();
}
