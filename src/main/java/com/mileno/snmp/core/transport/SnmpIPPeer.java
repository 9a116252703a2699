/*
 * Holds the IP address and UDP port of an SNMP device, on top of the retry, timeout, packet-size
 * and parameter settings of SnmpPeer. String addresses are resolved through InetAddress.getByName
 * when set. IPTransportLayer reads the address and port to build its datagrams.
 */
package com.mileno.snmp.core.transport;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * <p>
 * <code>SnmpIPPeer</code> represents <b>IP</b> Addressing scheme
 * </p>
 *
 */

public class SnmpIPPeer extends SnmpPeer {
	/**
	 * Port used by the one-argument constructors. Since the field is public and static, a change
	 * affects every peer created afterwards.
	 */
	public static int defaultPort = 161;
	private int portNum;
	private InetAddress devAddr;

	public SnmpIPPeer(String devAddr) throws UnknownHostException {
		this(devAddr, defaultPort);
	}

	public SnmpIPPeer(String devAddr, int portNum, int retries, int timeout)
			throws UnknownHostException {
		super(retries, timeout);
		setIPAddress(devAddr);
		this.portNum = portNum;
	}

	/**
	 * Relies on SnmpPeer's no-argument constructor, so the peer gets 3 retries, a 10000 ms timeout
	 * and an 8192-byte packet size.
	 */
	public SnmpIPPeer(String devAddr, int portNum) throws UnknownHostException {
		setIPAddress(devAddr);
		this.portNum = portNum;
	}

	public SnmpIPPeer(InetAddress devAddr) {
		this(devAddr, defaultPort);
	}

	public SnmpIPPeer(InetAddress devAddr, int portNum) {
		this.portNum = portNum;
		this.devAddr = devAddr;
	}

	/**
	 * Identity only: two peers with the same address and port are not equal.
	 */
	public boolean equals(Object o) {
		return (this == o);
	}

	public void finalize() {
		devAddr = null;
		snmpParameter = null;
	}

	public InetAddress getDestAddr() {
		return this.devAddr;
	}

	public int getDestPort() {
		return portNum;
	}

	public String getDevName() {
		// getHostName may do a reverse DNS lookup, and toString calls this method too.
		return getDestAddr().getHostName();
	}

	public int getTransportType() {
		return TransportLayer.IP;
	}

	public synchronized void setDestPort(int port) {
		this.portNum = port;
	}

	public String toString() {
		StringBuffer tmp = new StringBuffer("SnmpIPParams {");
		tmp.append(" Host = ");
		tmp.append("'").append(getDevName()).append("'");
		tmp.append(" Port = ");
		tmp.append("'").append(getDestPort()).append("'");
		tmp.append(" Timeout = ");
		tmp.append("'").append(this.timeout).append("'");
		tmp.append(" Retry Count = ");
		tmp.append("'").append(this.maxRetries).append("'");
		tmp.append(" MaxPacketSize = ");
		tmp.append("'").append(this.maxPacketSize).append("'");
		tmp.append(" Snmp Parameters = ");
		tmp.append(this.snmpParameter);
		tmp.append(" }");
		return tmp.toString();
	}

	public synchronized void setIPAddress(String devAddr)
			throws UnknownHostException {
		this.devAddr = InetAddress.getByName(devAddr);
	}
}
