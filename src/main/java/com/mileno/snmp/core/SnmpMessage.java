/*
 * Abstract SNMP message that holds a protocol version and a PDU, and that observers can watch
 * through java.util.Observable. Subclasses supply the security model number, the BER encoding and
 * the context.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERElement;

import java.util.Observable;

public abstract class SnmpMessage extends Observable {

	public static final int INVALID_HANDLE = -1;
	public static final int ANY = 0;
	public static final int V1 = 1;
	public static final int V2C = 2;
	public static final int USM = 3;

	/**
	 * Defaults to V1 until setSnmpVersion is called.
	 */
	int snmp_version = V1;

	public int errorStatus;
	
	protected SnmpPdu pdu;
	

	public SnmpPdu getPdu() {
		return pdu;
	}

	public int getSnmpVersion() {
		return snmp_version;
	}

	public void setPdu(SnmpPdu pdu) {
		this.pdu = pdu;
	}

	public void setSnmpVersion(int snmp_version) {
		this.snmp_version = snmp_version;
	}
	
	public abstract int getSecurityModelNumber();
	public abstract BERElement getBERElement(boolean forReceiving);
	
	public String toString() {
		return getClass().getName() + "{" + "snmp version="
				+ snmp_version + ", pdu=" + pdu + "}";
	}

	/**
	 * Returns the request ID of a GET, GETNEXT, SET, INFORM or GETBULK request PDU. A null PDU, a
	 * PDU that is not a request, or any other type gives INVALID_HANDLE (-1). The casts rely on
	 * those PDU types being built as SnmpReqRespPdu or SnmpBulkReqRespPdu.
	 */
	public int getHandle() {
		if (pdu == null || !pdu.isRequest()) {
			return INVALID_HANDLE;
		}
		switch (pdu.getPduType()) {
		case SnmpPdu.GETREQUEST:
		case SnmpPdu.GETNEXTREQUEST:
		case SnmpPdu.SETREQUEST:
		case SnmpPdu.INFORMREQUEST:
			SnmpReqRespPdu reqPdu = (SnmpReqRespPdu) pdu;
			return reqPdu.getRequestId();
		case SnmpPdu.GETBULKREQUEST:
			SnmpBulkReqRespPdu bulkPdu = (SnmpBulkReqRespPdu) pdu;
			return bulkPdu.getRequestId();
		default:
			return INVALID_HANDLE;
		}
	}
	
	public abstract SnmpContext getContext();
}
