package com.mileno.snmp.core.transport;

import com.mileno.snmp.core.SnmpDecodeException;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTagDecoder;
import com.mileno.snmp.core.smi.SMI;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Date;

/**
 * 
 * <code>SnmpReceivedPacket</code> is an abstraction for the received SNMP
 * Message
 *
 */
public final class SnmpReceivedPacket extends SnmpPacket {

	// Also called Internal Form
	private BERElement berElement;
	/**
	 * Stays null until setDecodedMessage is called.
	 */
	private SnmpMessage snmpMsg;
	private Date receivedTime;
	private TransportLayer tpLayer;

	public SnmpReceivedPacket(SnmpPeer snmpPeer, byte[] message, Date date,
			TransportLayer tpLayer) {
		super(snmpPeer, message);
		receivedTime = date;
		this.tpLayer = tpLayer;
	}

	/**
	 * Method setReceivedTime
	 * 
	 * @param date
	 *            Date
	 */
	public void setReceivedTime(Date date) {
		receivedTime = date;
	}

	/**
	 * Method setTransportLayer
	 * 
	 * @param layer
	 *            TransportLayer
	 */
	public void setTransportLayer(TransportLayer layer) {
		tpLayer = layer;
	}

	public void setDecodedMessage(SnmpMessage msg) {
		snmpMsg = msg;
	}

	/**
	 * Method getReceivedTime
	 * 
	 * @return Date
	 */
	public Date getReceivedTime() {
		return receivedTime;
	}

	/**
	 * Method getTransportLayer
	 * 
	 * @return TransportLayer
	 */
	public TransportLayer getTransportLayer() {
		return tpLayer;
	}

	/**
	 * Method getBERElement, decodes the raw message once and caches it
	 * 
	 * @return BERElement
	 */
	public BERElement getBERElement() throws SnmpDecodeException {
		// Decodes once and keeps the result. A failed decode is not kept, so the next call decodes
		// again.
		if (berElement == null) {
			try {
				BERTagDecoder decoder = SMI.getBERDecoder();
				berElement = BERElement.getElement(decoder,
						new ByteArrayInputStream(message), new int[1]);
			} catch (Exception ex) {
				// Every failure, parse or otherwise, becomes ASN_DECODE_ERROR and the original
				// cause is dropped.
				throw new SnmpDecodeException(
						SnmpDecodeException.ASN_DECODE_ERROR);
			}
		}
		return berElement;
	}

	/**
	 * Method getDecodedMessage
	 * 
	 * @return SnmpMessage
	 */
	public SnmpMessage getDecodedMessage() {
		return snmpMsg;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getName()).append("{");
		sb.append("peer=");
		sb.append(this.snmpPeer);
		sb.append(", receivedTime=");
		sb.append(receivedTime);
		sb.append(", rawdata=0x");
		// Signed hex dump. Leading zero bytes are dropped, and a high first bit gives a minus
		// sign.
		sb.append((new BigInteger(this.message)).toString(16));
		sb.append("}");
		return sb.toString();
	}
}
