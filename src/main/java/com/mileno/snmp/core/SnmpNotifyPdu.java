/*
 * Base for trap and inform PDUs. It keeps sysUpTime and snmpTrapOID both as fields and as the
 * first two variable bindings. The building constructors add the two bindings in that order before
 * any extras. The decoding constructors let the superclass parse, then checkVarBinds validates the
 * two bindings and copies their values back into the fields.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.io.InputStream;
import java.util.Vector;

/**
 * The SnmpNotifyPdu class is a base class for all Trap and Inform
 */
public abstract class SnmpNotifyPdu extends SnmpReqRespPdu {

	/**
	 * Shared static OID instances. checkVarBinds compares against them with equals, and the
	 * building constructor places them in every new PDU.
	 */
	public final static SnmpOID sysUpTimeOID = new SnmpOID("1.3.6.1.2.1.1.3.0");

	public final static SnmpOID snmpTrapOidOID = new SnmpOID(
			"1.3.6.1.6.3.1.1.4.1.0");

	protected SnmpTimeTicks sysUpTime;

	protected SnmpOID snmpTrapOID;

	/**
	 * Decoded notifications must carry sysUpTime.0 and then snmpTrapOID.0 as their first two
	 * bindings. A wrong OID, a wrong value type or fewer than two bindings raises ILLEGAL_VARBIND.
	 */
	protected void checkVarBinds() throws SnmpPduDecodeException {
		if (varBinds.size() < 2) {
			throw new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_VARBIND);
		}

		SnmpVarBind vbs = (SnmpVarBind) (varBinds.elementAt(0));
		SnmpOID oid = vbs.getOID();
		if (!oid.equals(sysUpTimeOID)) {
			throw new SnmpPduDecodeException(
					SnmpPduDecodeException.ILLEGAL_VARBIND);
		} else {
			try {
				// A value of another type makes the cast throw ClassCastException, which is turned
				// into ILLEGAL_VARBIND.
				sysUpTime = (SnmpTimeTicks) vbs.getValue();
			} catch (Exception e) {
				throw new SnmpPduDecodeException(
						SnmpPduDecodeException.ILLEGAL_VARBIND);
			}
		}

		vbs = (SnmpVarBind) (varBinds.elementAt(1));
		if (!vbs.getOID().equals(snmpTrapOidOID)) {
			throw new SnmpPduDecodeException(
					SnmpPduDecodeException.ILLEGAL_VARBIND);
		} else {
			try {
				snmpTrapOID = (SnmpOID) vbs.getValue();
			} catch (Exception e) {
				throw new SnmpPduDecodeException(
						SnmpPduDecodeException.ILLEGAL_VARBIND);
			}
		}
	}

	public SnmpNotifyPdu(BERTag bt) throws SnmpPduDecodeException {
		super(bt);
		checkVarBinds();
	}

	public SnmpNotifyPdu(InputStream bes) throws SnmpPduDecodeException {
		super(bes);
		checkVarBinds();
	}

	public SnmpNotifyPdu(SnmpTimeTicks sysUpTime, SnmpOID snmpTrapOID) {
		this(sysUpTime, snmpTrapOID, null);
	}

	/**
	 * Extra elements that are not SnmpVarBind, null included, are dropped without error. Example:
	 * an extras list of a binding, the string "x" and null gives a PDU with 3 bindings.
	 */
	public SnmpNotifyPdu(SnmpTimeTicks sysUpTime, SnmpOID snmpTrapOID,
			Vector extraVarBinds) {

		this.sysUpTime = sysUpTime;
		this.snmpTrapOID = snmpTrapOID;

		varBinds.addElement(new SnmpVarBind(sysUpTimeOID, sysUpTime));

		varBinds.addElement(new SnmpVarBind(snmpTrapOidOID, snmpTrapOID));

		if (null == extraVarBinds) {
			// No more VarBinds
			// OK
		} else {
			for (int i = 0; i < extraVarBinds.size(); i++) {
				if (extraVarBinds.elementAt(i) instanceof SnmpVarBind) {
					// That is an acceptable situation
					// Otherwise just leave it
					varBinds.addElement(extraVarBinds.elementAt(i));
				}
			}
		}
	}

	/**
	 * The fields take the same references as the source's getters return. The binding list is left
	 * to the superclass copy constructor.
	 */
	public SnmpNotifyPdu(SnmpNotifyPdu pdu) {
		super(pdu);

		sysUpTime = pdu.getSysUpTime();
		snmpTrapOID = pdu.getSnmpTrapOID();
	}

	public SnmpTimeTicks getSysUpTime() {
		return sysUpTime;
	}

	public SnmpOID getSnmpTrapOID() {
		return snmpTrapOID;
	}

	/**
	 * Only V2TRAP and INFORMREQUEST are allowed here; any other value throws
	 * IllegalArgumentException and leaves the type unchanged.
	 */
	public void setPduType(int pdu_type) {
		if (pdu_type == V2TRAP || pdu_type == INFORMREQUEST)
			this.pdu_type = pdu_type;
		else
			throw new IllegalArgumentException();
	}

}
