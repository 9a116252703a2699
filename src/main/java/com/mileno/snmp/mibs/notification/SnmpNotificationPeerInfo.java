/*
 * Result record holding the peer a notification goes to and the notify type to use, with a
 * toString that quotes both.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.core.transport.SnmpPeer;

public class SnmpNotificationPeerInfo
{
	public SnmpPeer peer;
	public EnumSnmpNotifyType notificationType;

	public String toString()
	{
		StringBuffer buf = new StringBuffer("SnmpNotificationPeerInfo {");

		buf.append(" Snmp Peer = ");

		buf.append("'" + peer + "'");

		buf.append("  Notification Type = ");

		buf.append("'" + notificationType + "'");

		buf.append(" }");

		return buf.toString();
	}
}
