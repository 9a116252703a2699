/*
 * Carries SNMP messages over UDP on one bound local port. The constructor binds the socket. send
 * turns a packet's bytes and its SnmpIPPeer destination into a datagram. run, meant for its own
 * thread, loops on the blocking receive and puts each result on the receive queue for another
 * component to take. stop and start only flip the flag that loop checks, and setPort swaps the
 * socket beneath it.
 */
package com.mileno.snmp.core.transport;

import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.util.Queue;
import com.mileno.snmp.util.SnmpLogger;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Date;

/**
 * <p>
 * TITLE: IPTransportLayer
 * </p>
 * <p>
 * DESCRIPTION: Transport mapping on IP
 * </p>
 *
 */

public class IPTransportLayer implements TransportLayer {
	public static String category = "IPTransportLayer";
	DatagramSocket socket;
	/**
	 * Size in bytes of each receive buffer; DatagramSocket cuts a longer datagram to this length.
	 * setMMS takes effect at the next receive call.
	 */
	int MMS;
	Queue receiveQueue;
	boolean stopped = false;

	public IPTransportLayer(int port, int MMS) throws SnmpTransportException {
		this.MMS = MMS;
		try {
			socket = new DatagramSocket(port);
		} catch (SocketException e) {
			// Any SocketException, not only a port already in use, is reported as PORT_BUSY.
			throw new SnmpTransportException(SnmpTransportException.PORT_BUSY);
		}
		receiveQueue = new Queue("Receive Queue");
		SnmpLogger.info(category, "IP_TRANSPORT: " + "Socket opened on port: "
				+ port);
	}

	public Queue getReceiveQueue() {
		return receiveQueue;
	}

	public void setReceiveQueue(Queue queue) {
		receiveQueue = queue;
	}

	/**
	 * Sends the packet using IP socket
	 * <p>
	 * 
	 * @param packet
	 *            SnmpPacket
	 */
	public synchronized void send(SnmpPacket packet)
			throws SnmpTransportException {
		byte[] buffer = packet.getMessage();
		// The cast requires the packet's peer to be an SnmpIPPeer; any other peer type throws
		// ClassCastException.
		SnmpIPPeer ipPeer = (SnmpIPPeer) packet.getPeer();
		InetAddress address = ipPeer.getDestAddr();
		int port = ipPeer.getDestPort();
		DatagramPacket packetToSend = new DatagramPacket(buffer, buffer.length,
				address, port);
		try {
			// The out-packet counter is bumped only after the send returns without error.
			socket.send(packetToSend);
			// Update the counter
			SnmpEngineStatsHelper.incrSnmpOutPkts();
		} catch (IOException e) {
			throw new SnmpTransportException(SnmpTransportException.IO_ERROR);
		}
		SnmpLogger.debug(category, "TRANSPORT: " + "sent something to: "
				+ ipPeer);
		SnmpLogger.debug(category, "Message: 0x"
				+ (new BigInteger(buffer)).toString(16));
	}

	public void run() {
		while (!stopped) {
			SnmpReceivedPacket packet;
			try {
				// A failed receive is logged and the loop goes on, so only stop ends it. The flag
				// is checked only after the current receive returns.
				packet = receive();
				receiveQueue.enqueue(packet);
			} catch (Exception ex) {
				SnmpLogger.error(category, "Error receiving a packet!!", ex);
			}
		}
	}

	/**
	 * Receiving any packet from socket
	 * 
	 * @throws SnmpTransportException
	 */
	public SnmpReceivedPacket receive() throws SnmpTransportException {
		SnmpLogger.debug(category, "TRANSPORT: " + "waiting in receive.");
		// A fresh buffer per call, so each returned packet owns its bytes.
		byte[] buffer = new byte[MMS];
		DatagramPacket packetToReceive = new DatagramPacket(buffer, MMS);
		try {
			socket.receive(packetToReceive);
			// Update the counter
			SnmpEngineStatsHelper.incrSnmpInPkts();
		} catch (IOException e) {
			throw new SnmpTransportException(SnmpTransportException.IO_ERROR);
		}
		SnmpLogger.debug(category, "TRANSPORT: " + "received something.");
		InetAddress address = packetToReceive.getAddress();
		// Copy out only the received length: for a 40-byte datagram in an 8192-byte buffer,
		// packetBytes holds 40 bytes.
		byte[] packetBytes = new byte[packetToReceive.getLength()];
		System.arraycopy(buffer, 0, packetBytes, 0, packetBytes.length);
		SnmpLogger.debug(category, "Message: 0x"
				+ (new BigInteger(packetBytes)).toString(16));

		SnmpPeer snmpPeer = new SnmpIPPeer(address, packetToReceive.getPort());
		// The peer built for the sender gets zero retries instead of SnmpPeer's default of 3. It
		// keeps the default timeout and packet size.
		snmpPeer.setMaxRetries(0);
		// The received time is taken here, after the datagram has arrived and been logged.
		return new SnmpReceivedPacket(snmpPeer, packetBytes, new Date(), this);
	}

	public int getTransportType() {
		return TransportLayer.IP;
	}

	public void stop() {
		stopped = true;
	}

	public void start() {
		stopped = false;
	}

	public void setPort(int port) throws SnmpTransportException {
		// If the new bind fails, start() is never reached and the receive loop stays stopped. The
		// old socket is closed once the new one is in place, which ends a receive waiting on it.
		stop();
		DatagramSocket old = socket;
		try {
			socket = new DatagramSocket(port);
		} catch (SocketException e) {
			throw new SnmpTransportException(SnmpTransportException.PORT_BUSY);
		}
		start();
		old.close();
	}

	public void setMMS(int mms) {
		MMS = mms;
	}

}
