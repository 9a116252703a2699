/*
 * Pairs an SNMP message's raw bytes with the peer it goes to or came from. The array is held as
 * given, not copied.
 */
package com.mileno.snmp.core.transport;

public class SnmpPacket {
	protected SnmpPeer snmpPeer;
	protected byte[] message;

	public SnmpPacket(SnmpPeer snmpPeer, byte[] message) {
		this.snmpPeer = snmpPeer;
		this.message = message;
	}

	public SnmpPacket() {
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}

	public SnmpPeer getPeer() {
		return snmpPeer;
	}

	public byte[] getMessage() {
		return message;
	}
}
