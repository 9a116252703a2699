/*
 * Sends inform PDUs either to one peer or to every peer of a named group. An optional
 * access-control module first checks the request against the notify view. A group send looks up an
 * SnmpPeerGroup by name and calls the single-peer send once per peer. The overloads that take a
 * Vector build an SnmpInformPdu whose first two bindings are sysUpTime and snmpTrapOID. The actual
 * transmission is left to subclasses through dispatchInformPdu, which runs only when every access
 * check passes.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.security.AccessControlModule;
import com.mileno.snmp.core.security.AccessParameters;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.core.transport.SnmpPeerGroup;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;
import java.util.Vector;

public abstract class SnmpInformGenerator {

	public static String category = "SnmpInformGenerator";

	protected SnmpDispatcher dispatcher;

	/**
	 * Keyed by getGroupName(). Adding a group with a name already present replaces the earlier
	 * group.
	 */
	protected Hashtable notificationGroups; // Hashtable of

	// SnmpPeerGroup

	protected SnmpInformGenerator(SnmpDispatcher dispatcher,
			Hashtable notificationGroups) {
		this.dispatcher = dispatcher;
		this.notificationGroups = notificationGroups;
	}

	protected SnmpInformGenerator(SnmpDispatcher dispatcher) {
		this(dispatcher, new Hashtable());
	}

	public void setDispatcher(SnmpDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void addNotificationGroup(SnmpPeerGroup notificationGroup) {
		notificationGroups.put(notificationGroup.getGroupName(),
				notificationGroup);
	}

	public void sendInform(SnmpInformPdu pdu, String groupName,
			SnmpReqErrorHandler reh, SnmpResponseHandler resph,
			AccessControlModule acModule) throws SnmpException {

		Vector varBinds = pdu.getVBlist();

		SnmpLogger.debug(category, "PDU : " + pdu);

		// An unknown groupName yields null here, and the next line then throws
		// NullPointerException. A group with no peers sends nothing.
		SnmpPeerGroup group = (SnmpPeerGroup) (notificationGroups.get(groupName));

		Vector peers = group.getPeers();

		// The same pdu object goes to each peer. A peer that fails a per-OID check is skipped
		// after logging and later peers still get the PDU. An SnmpException from a whole-PDU check
		// propagates and ends the loop.
		for (int i = 0; i < peers.size(); i++) {
			sendInform(pdu, (SnmpPeer) (peers.elementAt(i)), reh, resph,
					acModule);
		}

	}

	public void sendInform(SnmpInformPdu pdu, SnmpPeer peer,
			SnmpReqErrorHandler reh, SnmpResponseHandler resph,
			AccessControlModule acModule) throws SnmpException {

		Vector varBinds = pdu.getVBlist();

		SnmpLogger.debug(category, "PDU : " + pdu);

		SnmpParameters snmpParam = peer.getSnmpParam();

		AccessParameters accessParam = null;

		boolean perOID = false;

		// With no module, no check runs, perOID stays false, and the PDU is always dispatched.
		if (acModule != null) {
			// access for notifications, checked against the notify view
			accessParam = acModule.buildAccessParameters(snmpParam, AccessParameters.NOTIFY_VIEW);
			accessParam.setViewType(AccessParameters.NOTIFY_VIEW);
			// Without per-OID mode, one check covers the whole PDU and a failure throws to the
			// caller. In per-OID mode, each binding's OID is checked in the loop below.
			if (!acModule.isperOID()) {
				acModule.checkAccess(accessParam);
			} else {
				perOID = true;
			}
		}

		int index = 0;
		// index is declared outside the loop so that afterwards it shows whether every binding
		// passed. Example: with 4 bindings and a failure at index 2, the break leaves index at 2,
		// which is less than 4, so nothing is sent.
		for (index = 0; index < varBinds.size(); index++) {
			try {
				SnmpOID oid = ((SnmpVarBind) varBinds
						.elementAt(index)).getOID();
				// A binding with a null OID is not checked and counts as passed.
				if (oid != null && perOID) {
					accessParam.setOID(oid);
					acModule.checkAccess(accessParam);
				}
			} catch (SnmpException se) {
				SnmpLogger.info(category, "Error while checking access "
						+ "permissions", se);
				break;
			}
		}

		// A denied send returns normally, so the caller learns of it only through the log entry
		// made above.
		if (index < varBinds.size()) {
			// Do not send message
			return;
		} else {
			dispatchInformPdu(pdu, peer, reh, resph);
		}
	}

	public void sendInform(SnmpTimeTicks sysUpTime, SnmpOID snmpTrapOID,
			SnmpPeer peer, Vector v, SnmpReqErrorHandler reh,
			SnmpResponseHandler resph, AccessControlModule acModule)
			throws SnmpException {

		SnmpInformPdu pdu = new SnmpInformPdu(sysUpTime, snmpTrapOID);

		for (int i = 0; i < v.size(); i++) {
			pdu.addVarBind((SnmpVarBind) (v.elementAt(i)));
		}

		sendInform(pdu, peer, reh, resph, acModule);
	}

	public void sendInform(SnmpTimeTicks sysUpTime, SnmpOID snmpTrapOID,
			String groupName, Vector v, SnmpReqErrorHandler reh,
			SnmpResponseHandler resph, AccessControlModule acModule)
			throws SnmpException {

		SnmpInformPdu pdu = new SnmpInformPdu(sysUpTime, snmpTrapOID);

		for (int i = 0; i < v.size(); i++) {
			pdu.addVarBind((SnmpVarBind) (v.elementAt(i)));
		}

		sendInform(pdu, groupName, reh, resph, acModule);
	}

	protected abstract void dispatchInformPdu(SnmpInformPdu pdu,
			SnmpPeer peer, SnmpReqErrorHandler reh, SnmpResponseHandler resph);
}

// end of class SnmpInformGenerator
