/*
 * Names a set of SNMP peers kept in a caller-supplied Vector, which addPeer and getPeers share
 * with the caller.
 */
package com.mileno.snmp.core.transport;

import java.util.Vector;

/**
 * <p>
 * <code>SnmpPeerGroup</code> represents a group of SNMP Agents.
 * </p>
 *
 */
public class SnmpPeerGroup {

	private Vector peers;
	private String groupName;

	public SnmpPeerGroup(String groupName, Vector peers) {
		this.groupName = groupName;
		this.peers = peers;
	}

	public void addPeer(SnmpPeer peer) {
		peers.addElement(peer);
	}

	public Vector getPeers() {
		return this.peers;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public String toString() {
		return new String(this.groupName);
	}

	/**
	 * The hash depends only on the group name, while equals stays identity-based.
	 */
	public int hashCode() {
		return this.toString().hashCode();
	}
}
