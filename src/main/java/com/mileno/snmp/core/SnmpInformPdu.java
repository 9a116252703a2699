/*
 * Represents an inform request PDU. The building constructors set pdu_type to INFORMREQUEST. The
 * decoding constructors let the superclass parse the PDU and check its first two bindings, then
 * raise ILLEGAL_PDUTYPE if the decoded type is anything else.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.util.SnmpLogger;

import java.io.InputStream;
import java.util.Vector;

public class SnmpInformPdu extends SnmpNotifyPdu {

	public SnmpInformPdu(SnmpTimeTicks sysUpTime, SnmpOID snmpTrapOID) {
		this(sysUpTime, snmpTrapOID, null);
	}

	public SnmpInformPdu(SnmpTimeTicks sysUpTime, SnmpOID snmpTrapOID,
			Vector extraVarBinds) {

		super(sysUpTime, snmpTrapOID, extraVarBinds);

		pdu_type = INFORMREQUEST;
	}

	public SnmpInformPdu(InputStream bes) throws SnmpPduDecodeException {

		super(bes);
		// By now the superclass has already parsed the bindings, so a wrongly typed PDU fails only
		// after its bindings were checked.
		if (pdu_type == INFORMREQUEST) {
			// This is consistent with the type set in this particular
			// class
			// OK
		} else {
			SnmpLogger.debug(category, "pdu type : " + pdu_type);
			throw new SnmpPduDecodeException(
					SnmpPduDecodeException.ILLEGAL_PDUTYPE);
		}

	}

	public SnmpInformPdu(BERTag bt) throws SnmpPduDecodeException {
		super(bt);

		if (pdu_type == INFORMREQUEST) {
			// This is consistent with the type set in this particular
			// class
			// OK
		} else {
			SnmpLogger.debug(category, "pdu type : " + pdu_type);
			throw new SnmpPduDecodeException(
					SnmpPduDecodeException.ILLEGAL_PDUTYPE);
		}
	}

	public SnmpInformPdu(SnmpInformPdu pdu) {
		super(pdu);
		// The type is set again here, so a copy is always an inform whatever the source held.
		pdu_type = INFORMREQUEST;
	}

	/**
	 * Accepts only INFORMREQUEST and then does nothing, because the type is already fixed. Any
	 * other value throws IllegalArgumentException.
	 */
	public void setPduType(int pduType) {
		if (pduType != INFORMREQUEST)
			throw new IllegalArgumentException();
	}
}
