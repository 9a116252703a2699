/*
 * Converts application, system-resource and test trap objects into SNMP v1 trap PDUs and sends
 * them as UDP datagrams to one configured manager peer. setSnmpPeerParameters must run before any
 * send, because the send path reads the peer address and notify community from v1manager. The send
 * path runs sendWelnomexSnmpTrap or sendTestTrap, then sendSnmpV1Trap, which builds the PDU and
 * message, then prepareSnmpPacket, which BER-encodes it, then send and sendDatagramPacket over one
 * lazily created shared socket. The trapsReceived and trapsSent counters, the peer host and port,
 * and the community are reported together by dumpState.
 */
package com.welnomex.trapdispatcher.snmp;

import com.welnomex.common.log.Log;
import com.mileno.snmp.agent.SnmpV1TrapParameters;
import com.mileno.snmp.core.SnmpEncodeException;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpV1Message;
import com.mileno.snmp.core.SnmpV1Parameters;
import com.mileno.snmp.core.SnmpV1TrapPdu;
import com.mileno.snmp.core.SnmpVcParameters;
import com.mileno.snmp.core.transport.SnmpIPPeer;
import com.mileno.snmp.core.transport.SnmpPacket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.RemoteException;

public class SNMPAgent {

	private static final String copyright = "(c) 2002-2003  Northwind Ltd.\nAll Rights Reserved\n";

	/**
	 * Destination peer with its v1 parameters; it is null until setSnmpPeerParameters runs, and
	 * each later call replaces it.
	 */
	private SnmpIPPeer v1manager = null;

	private SnmpAgentIntf agentProxy = null;

	/**
	 * Base for getTimeTicks; the constructor resets it, so ticks count from the most recent
	 * construction.
	 */
	private static long startTime = System.currentTimeMillis();

	/**
	 * volatile so that the unlocked null check in getInstance sees an instance fully built under
	 * createInstance's lock.
	 */
	private static volatile SNMPAgent instance = null;

	/**
	 * Counted as soon as a trap is handed in, before conversion, so unsupported types and failed
	 * conversions are included.
	 */
	private long trapsReceived = 0;

	/**
	 * Counted only after socket.send returns, so it can fall below trapsReceived.
	 */
	private long trapsSent = 0;

	/**
	 * One socket shared by every send; it is opened on first use and discarded and reopened after
	 * a failed send.
	 */
	private DatagramSocket socket = null;

	private static Log log = new Log(SNMPAgent.class);

	private SNMPAgent() {
		try {
			// Creation failures are swallowed here, leaving agentProxy null; getSnmpAgentProxy
			// tries again on each call until one succeeds.
			if (agentProxy == null) {
				agentProxy = new SnmpAgentImpl();
			}
			startTime = System.currentTimeMillis();
		} catch (Exception ex) {
		}
	}

	public SnmpAgentIntf getSnmpAgentProxy() {
		try {
			if (agentProxy == null) {
				agentProxy = new SnmpAgentImpl();
			}
		} catch (Exception ex) {
		}
		return agentProxy;
	}

	public static SNMPAgent getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	/**
	 * Rechecks under the class lock, so two threads that both saw null in getInstance still
	 * construct only one agent.
	 */
	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new SNMPAgent();
		}
	}

	/**
	 * Elapsed milliseconds divided by 10 give SNMP TimeTicks in hundredths of a second; for
	 * example, 12,345 ms after start yields 1234.
	 */
	public static long getTimeTicks() {
		long time = System.currentTimeMillis() - startTime;
		time = time / 10;
		return time;
	}

	public Object dumpState() {

		SnmpAgentInfo agentInfo = new SnmpAgentInfo();

		agentInfo.setTrapsReceived(trapsReceived);
		agentInfo.setTrapsSent(trapsSent);

		try {
			// A failed address lookup leaves the host unset, while the port and community lines
			// below still read v1manager directly.
			InetAddress snmpPeerAddress = v1manager.getDestAddr();
			agentInfo.setSnmpPeerHost(snmpPeerAddress.getHostAddress());
		} catch (Exception ex) {
		}

		agentInfo.setSnmpPeerPort(v1manager.getDestPort());
		SnmpVcParameters snmpParam = (SnmpVcParameters) v1manager
				.getSnmpParam();
		agentInfo.setCommunityString(snmpParam.getNotifyCommunity());

		return agentInfo;
	}

	public void setSnmpPeerParameters(String host, int port,
			String communityString) throws RemoteException {
		try {

			try {
				log.info("CYNT0001S", "Snmp Peer parameters: host " + host
						+ ", port " + port);
			} catch (Throwable th) {
			}

			// If constructing the peer throws, v1manager keeps its previous value and the caller
			// receives the cause wrapped in a RemoteException.
			v1manager = new SnmpIPPeer(host.trim(), port);
			SnmpV1Parameters v1params = new SnmpV1Parameters();
			v1params.setNotifyCommunity(communityString);
			v1manager.setSnmpParam(v1params);
		} catch (Exception e) {
			try {
				log.error("CYNT0001S",
						"Exception occured while setting Snmp Peer parameters...");
				log.error("CYNT0002S", e);
			} catch (Throwable th) {
			}
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Modifies the message to set the address and encode the data.
	 */
	public final SnmpPacket prepareSnmpPacket(SnmpMessage snmpmessage)
			throws SnmpEncodeException {

		// Only v1 messages are accepted; any other SnmpMessage subtype throws ClassCastException
		// here.
		SnmpV1Message snmpv1message = (SnmpV1Message) snmpmessage;

		byte[] data = snmpv1message.getBERElement(false).encode();
		if (data == null) {
			try {
				log.warn("CYNT0001S", "prepareSnmpPacket: nothing to send...");
			} catch (Throwable th) {
			}

			return null;
		}
		try {
			if (log.isDebugEnabled()) {
				log.debug("CYNT0001S", "SnmpV1Processor: Sending " + data.length
						+ " bytes.");
			}
		} catch (Throwable th) {
		}

		// The packet carries the peer, so send takes the destination from the packet rather than
		// from the field.
		return new SnmpPacket(v1manager, data);
	}

	/**
	 * Send an SnmpV1TrapParameters object.
	 */
	public void sendSnmpV1Trap(SnmpV1TrapParameters snmpv1trapparams) {
		SnmpV1TrapPdu snmpv1trappdu = new SnmpV1TrapPdu(snmpv1trapparams
				.getAgentAddress(), snmpv1trapparams.getTimeStamp(),
				snmpv1trapparams.getEnterpriseOID(), snmpv1trapparams
						.getGenericTrap(),
				snmpv1trapparams.getSpecificTrap(), snmpv1trapparams
						.getVariables());

		sendSnmpV1Trap(snmpv1trappdu);
	}

	/**
	 * Send an Snmpv1TrapPdu directly to the specified peer.
	 */
	public void sendSnmpV1Trap(SnmpV1TrapPdu snmpv1trappdu) {
		// Every failure, including a null peer or encoding error, is logged and swallowed, so
		// callers never see send errors.
		try {
			SnmpV1Message messageToSend = null;
			messageToSend = new SnmpV1Message(
					((SnmpVcParameters) v1manager.getSnmpParam())
							.getNotifyCommunity(), snmpv1trappdu);
			/* Sending Trap */
			SnmpPacket snmppacket = prepareSnmpPacket(messageToSend);
			send(snmppacket);
		} catch (Exception e) {
			try {
				log.error("CYNT0001S",
						"Error Sending the trap !! " + e);
				log.error("CYNT0002S", e);
			} catch (Throwable th) {
			}
		}
	}

	/**
	 * Sends a SnmpPacket to its known peer.
	 */
	public void send(SnmpPacket pkt) {
		byte data[] = pkt.getMessage();
		SnmpIPPeer ptr = (SnmpIPPeer) pkt.getPeer();
		InetAddress host = ptr.getDestAddr();
		int port = ptr.getDestPort();
		// The datagram is built once so the retry below sends identical bytes.
		DatagramPacket pack = new DatagramPacket(data, data.length, host, port);
		try {
			sendDatagramPacket(pack); // fingers crossed
		} catch (Exception e) {
			// resend it again
			try {
				
				try { log.warn("CYNT0001S", "Exception occured while sending trap.. Trying again with new socket...."); log.warn("CYNT0002S", e); }catch(Throwable th){};
				
				// A retry happens only if a socket existed; closing and nulling it makes
				// sendDatagramPacket open a fresh one. If socket creation itself failed, socket is
				// still null and no retry is made.
				if(socket != null){
					try {socket.close();}catch(Exception ex){};
					socket = null;
					sendDatagramPacket(pack); // fingers crossed
				}
			} catch (Exception ex) {
				// After the second failure the trap is dropped, and the first exception is the one
				// logged.
				try { log.error("CYNT0001S", "Exception occured while sending trap.. Droping trhe trap..."); log.error("CYNT0002S", e); }catch(Throwable th){};
			}
		}
	}

	/**
	 * Does the actual work of the send.
	 */
	private void sendDatagramPacket(DatagramPacket pack) throws Exception {
		if (socket == null)
			socket = new DatagramSocket();
		socket.send(pack);
		this.trapsSent++;
		
		try { if (log.isDebugEnabled()) { log.debug("CYNT0001S", "Sent one trap "); }}catch(Throwable th){}
	}

	public void finalize() {
		// closing socket ...
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Send a WelnomexSnmpTrap as an SNMP v1 trap.
	 */

	public void sendWelnomexSnmpTrap(WelnomexSnmpTrap welnomexTrap)
			throws RemoteException {
		try {
			try { if (log.isDebugEnabled()) { log.debug("CYNT0001S", "got one trap "); }}catch(Throwable th){}
			
			this.trapsReceived++;

			// Type 80 becomes an application trap and 90 a system-resource trap; any other type is
			// counted but nothing is sent.
			if (welnomexTrap.getTrapType() == 80) { // ApplicationTrap
				WelnomexApplicationTrap catrap = new WelnomexApplicationTrap(
						welnomexTrap);
				SnmpV1TrapParameters snmpTrapParam = catrap.getV1TrapParams();
				sendSnmpV1Trap(snmpTrapParam);
			} else if (welnomexTrap.getTrapType() == 90) { // SysResourceTrap
				WelnomexSystemResourceTrap sysResTrap = new WelnomexSystemResourceTrap(
						welnomexTrap);
				SnmpV1TrapParameters snmpTrapParam = sysResTrap
						.getV1TrapParams();
				sendSnmpV1Trap(snmpTrapParam);
			}
		} catch (Exception e) {
			try {
				log.error("CYNT0001S", "Error occured while processing trap parameters");
				log.error("CYNT0002s", e);
			} catch (Throwable th) {
			}
			// Only conversion failures arrive here, since sendSnmpV1Trap swallows send errors.
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Send a generic test trap
	 * 
	 * @throws RemoteException
	 */
	public void sendTestTrap(String message) throws RemoteException {
		try {
			this.trapsReceived++;
			WelnomexTestTrap ctestTrap = new WelnomexTestTrap(message);
			SnmpV1TrapParameters snmpTrapParam = ctestTrap.getV1TrapParams();
			sendSnmpV1Trap(snmpTrapParam);

		} catch (Exception e) {
			try {
				log
						.error("CYNT0001S",
								"Error occured while processing test trap parameters");
				log.error("CYNT0002s", e);
			} catch (Throwable th) {
			}
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Standalone check that uses a fresh agent rather than the shared instance. It sends one
	 * application, one system-resource and one test trap to a fixed peer on port 162, pausing 1 ms
	 * between sends.
	 */
	public static void main(String args[]) {
		System.out.println("SNMP Agent");

		SNMPAgent sa = new SNMPAgent();
		
		try {
			sa.setSnmpPeerParameters("dev-host.example", 162, "public");
		} catch (Exception ex) {
		}
		WelnomexApplicationTrap catrap = new WelnomexApplicationTrap();

		sa.sendSnmpV1Trap(catrap.getV1TrapParams());

		try {
			java.lang.Thread.currentThread().sleep(1);
		} catch (Exception ex) {
		}

		WelnomexSystemResourceTrap sysResTrap = new WelnomexSystemResourceTrap();

		sa.sendSnmpV1Trap(sysResTrap.getV1TrapParams());
		try {
			java.lang.Thread.currentThread().sleep(1);
		} catch (Exception ex) {
		}

		WelnomexTestTrap ctestTrap = new WelnomexTestTrap("Test purpose");
		sa.sendSnmpV1Trap(ctestTrap.getV1TrapParams());

	}
}
