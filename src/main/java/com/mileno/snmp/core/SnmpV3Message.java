/*
 * Models an SNMPv3 message, meaning its header fields, security parameters and scoped PDU, and
 * converts it to and from BER. An outgoing message is built by a constructor, given a scoped PDU
 * with setScopedPdu, and encoded by getBERElement, which caches the result in seq. An incoming
 * message comes from the BERSequence constructor, which runs decodeHeaders to read the version,
 * the global data and the nested security parameters. That path leaves scopedPdu unset, so setPdu,
 * getContext and getScopedPdu callers depend on it being set later.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERConstruct;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERInteger;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTagDecoder;
import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.security.SnmpEngineTime;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.util.SnmpLogger;

import java.io.ByteArrayInputStream;

public final class SnmpV3Message extends SnmpMessage {
	public static String category = "SnmpV3Message";

	/* GlobalData */
	int msgID;
	/**
	 * Maximum message size, sent as the second integer of the global data; the single-argument
	 * constructor uses MIN_MS.
	 */
	int MMS;

	SecurityLevel secLevel;
	boolean report;
	int securityModel;

	/* Security Params */
	SnmpV3SecurityParameters securityParameters;

	/* Scoped PDU */
	SnmpV3ScopedPdu scopedPdu;

	boolean discoveryPhase;

	public static final int MIN_MS = 484;

	/**
	 * Cached encoding returned by getBERElement(boolean); when it is null, the next call rebuilds
	 * it from the fields.
	 */
	BERSequence seq = null;

	public SnmpV3Message(int msgID, int MMS, SecurityLevel secLevel, boolean report, int securityModel,
			SnmpV3SecurityParameters securityParameters) {
		this.msgID = msgID;
		this.MMS = MMS;
		this.secLevel = secLevel;
		this.report = report;
		this.securityModel = securityModel;
		this.securityParameters = securityParameters;
		this.discoveryPhase = false;
		this.snmp_version = 3;
	}

	/**
	 * New outgoing message with defaults: size MIN_MS, a default SecurityLevel, no report flag,
	 * security model 3 and empty security parameters; scopedPdu stays null until setScopedPdu.
	 */
	public SnmpV3Message(int msgID) {
		this(msgID, MIN_MS, new SecurityLevel(), false, 3, new SnmpV3SecurityParameters());
	}

	/**
	 * Decodes only the headers and security parameters; scopedPdu stays null and snmp_version
	 * comes from the packet.
	 */
	public SnmpV3Message(BERSequence seq) throws SnmpV3MessageDecodeException {
		decodeHeaders(seq);
	}

	public int getMsgID() {
		return msgID;
	}

	public int getMMS() {
		return MMS;
	}

	public SecurityLevel getSecurityLevel() {
		return secLevel;
	}

	public void setSecurityLevel(SecurityLevel secLevel) {
		this.secLevel = secLevel;
	}

	public int getSecurityModelNumber() {
		return securityModel;
	}

	public boolean needsReport() {
		return report;
	}

	public void setReportFlag(boolean report) {
		this.report = report;
	}

	public SnmpV3SecurityParameters getSecurityParameters() {
		return securityParameters;
	}

	public SnmpV3ScopedPdu getScopedPdu() {
		return scopedPdu;
	}

	public void setSecurityParameters(SnmpV3SecurityParameters securityParameters) {
		this.securityParameters = securityParameters;
	}

	/**
	 * Stores the PDU in the base class and in the scoped PDU so both match; scopedPdu must already
	 * be set.
	 */
	public void setPdu(SnmpPdu pdu) {
		super.setPdu(pdu);
		scopedPdu.setPdu(pdu);
	}

	/**
	 * The field is assigned before setPdu, because setPdu writes the scoped PDU's own PDU back
	 * into it and into the base class.
	 */
	public void setScopedPdu(SnmpV3ScopedPdu scopedPdu) {
		this.scopedPdu = scopedPdu;
		setPdu(scopedPdu.getPdu());
	}

	public void printGlobalData() {
		SnmpLogger.debug(category, printableGlobalData());
	}

	private byte[] getSecFlags() {
		int secFlags = 0;
		// Bit 0 is auth and bit 1 is priv, so AUTH_PRIV gives 3, AUTH_NOPRIV gives 1 and any other
		// level gives 0; bit 2 adds the report request, so AUTH_PRIV with report gives 3 | 4 = 7.
		if (secLevel.intValue() == SecurityLevel.AUTH_PRIV)
			secFlags = 3; // auth + priv
		else if (secLevel.intValue() == SecurityLevel.AUTH_NOPRIV)
			secFlags = 1; // auth only
		if (report == true)
			secFlags = secFlags | 4;
		return new byte[] { (byte) secFlags };
	}

	/**
	 * Builds the sequence in order: version, global data, security parameters, scoped PDU; if seq
	 * is set and newFlag is false it returns the cached one instead, so later field changes appear
	 * only after a call with newFlag true or after setBERElement(null).
	 */
	public BERElement getBERElement(boolean newFlag) {
		if (seq == null || newFlag) {
			seq = new BERSequence();
			seq.addElement(new SnmpInteger(snmp_version));

			BERConstruct globalData = new BERSequence();
			globalData.addElement(new SnmpInteger(msgID));
			globalData.addElement(new SnmpInteger(MMS));
			globalData.addElement(new SnmpOctetString(getSecFlags()));
			globalData.addElement(new SnmpInteger(securityModel));

			seq.addElement(globalData);
			BERSequence secParams = new BERSequence();
			secParams.addElement(new SnmpOctetString(securityParameters.getEngineID())); // EngineID
			secParams.addElement(new SnmpInteger(securityParameters.getEngineTime().getBoots())); // BOOTS
			secParams.addElement(new SnmpInteger(securityParameters.getEngineTime().getTime())); // TIME
			secParams.addElement(new SnmpOctetString(securityParameters.getUserName())); // UserName
			secParams.addElement(new SnmpOctetString(securityParameters.getAuthenticationParameters()));
			secParams.addElement(new SnmpOctetString(securityParameters.getPrivacyParameters()));

			// The security parameters are encoded to bytes first and carried as one octet string,
			// which is why decodeHeaders decodes that string a second time.
			seq.addElement(new SnmpOctetString(secParams.encode()));
			seq.addElement(scopedPdu.getBERElement());
		}
		return seq;
	}

	public void setBERElement(BERElement el) {
		seq = (BERSequence) el;
	}

	/**
	 * Decodes one BER element from the byte array with the SMI decoder; any exception while
	 * decoding becomes a decode exception carrying the caller's exceptionId.
	 */
	public static BERElement getBERElement(byte obj[], int exceptionId) throws SnmpV3MessageDecodeException {
		BERElement element = null;
		try {
			BERTagDecoder decoder = SMI.getBERDecoder();
			int length[] = new int[1];
			element = BERElement.getElement(decoder, new ByteArrayInputStream(obj), length);
		} catch (Exception e) {
			throw new SnmpV3MessageDecodeException(exceptionId);
		}
		return element;
	}

	/**
	 * Reads every element first, each through a helper that maps a missing or wrongly typed
	 * element to its own code, and only then checks the version and fills the fields. A version
	 * other than 3 gives ILLEGAL_VERSION. Other runtime failures, such as element 1 not being a
	 * sequence or an empty flags string, become ASN_DECODE_ERROR.
	 */
	public void decodeHeaders(BERSequence seq) throws SnmpV3MessageDecodeException {
		try {
			/*
			 * snmpVersion
			 */
			BERInteger version = getBERInteger(seq, 0, SnmpV3MessageDecodeException.ILLEGAL_VERSION);

			/*
			 * GlobalData
			 */
			BERSequence globalData = (BERSequence) seq.elementAt(1);

			BERInteger id = getBERInteger(globalData, 0, SnmpV3MessageDecodeException.ILLEGAL_MESSAGEID);

			BERInteger mMS = getBERInteger(globalData, 1, SnmpV3MessageDecodeException.ILLEGAL_MMS);

			BEROctetString secFlags = getBEROctetString(globalData, 2,
					SnmpV3MessageDecodeException.ILLEGAL_SECFLAGS);

			BERInteger secModel = getBERInteger(globalData, 3,
					SnmpV3MessageDecodeException.ILLEGAL_SECMODEL);

			/*
			 * msgSecurityParams
			 */

			BEROctetString secParams = getBEROctetString(seq, 2,
					SnmpV3MessageDecodeException.ILLEGAL_MSGSECPARAMS);

			// The octet string at element 2 holds an encoded sequence of six values: engine ID,
			// boots, time, user name, authentication and privacy parameters, in that order.
			BERSequence khanv3secParams = (BERSequence) getBERElement(secParams.getValue(),
					SnmpV3MessageDecodeException.ILLEGAL_MSGSECPARAMS);

			BEROctetString engineID = getBEROctetString(khanv3secParams, 0,
					SnmpV3MessageDecodeException.ILLEGAL_ENGINEID);

			BERInteger boots = getBERInteger(khanv3secParams, 1,
					SnmpV3MessageDecodeException.ILLEGAL_ENGINEBOOTS);

			BERInteger engTime = getBERInteger(khanv3secParams, 2,
					SnmpV3MessageDecodeException.ILLEGAL_ENGINETIME);

			BEROctetString userName = getBEROctetString(khanv3secParams, 3,
					SnmpV3MessageDecodeException.ILLEGAL_USERNAME);

			BEROctetString authParams = getBEROctetString(khanv3secParams, 4,
					SnmpV3MessageDecodeException.ILLEGAL_AUTHPARAMS);

			BEROctetString privParams = getBEROctetString(khanv3secParams, 5,
					SnmpV3MessageDecodeException.ILLEGAL_PRIVPARAMS);

			this.snmp_version = version.getValue();
			if (snmp_version != 3)
				throw new SnmpV3MessageDecodeException(SnmpV3MessageDecodeException.ILLEGAL_VERSION);

			/*
			 * Construct the data according to the decoded octets
			 */

			this.snmp_version = version.getValue();
			this.msgID = id.getValue();
			this.MMS = mMS.getValue();
			// Only the first flags byte is read; 0x02 (priv without auth) gives 2 for the first
			// test and 0 for the second, so it decodes as NOAUTH_NOPRIV, while 0x07 decodes as
			// AUTH_PRIV with report true.
			if ((secFlags.getValue()[0] & 0x03) == 3)
				secLevel = new SecurityLevel(SecurityLevel.AUTH_PRIV);
			else if ((secFlags.getValue()[0] & 0x01) == 1)
				secLevel = new SecurityLevel(SecurityLevel.AUTH_NOPRIV);
			else
				secLevel = new SecurityLevel(SecurityLevel.NOAUTH_NOPRIV);

			this.report = ((secFlags.getValue()[0] & 0x04) == 4 ? true : false);
			this.securityModel = secModel.getValue();
			/*
			 * Security Parameters
			 */
			byte secParameters[] = engineID.getValue();

			int bootNumber = boots.getValue();
			int bootTime = engTime.getValue();
			byte usmUserName[] = userName.getValue();
			byte authenticationParameters[] = authParams.getValue();
			byte privacyParameters[] = privParams.getValue();

			SnmpEngineTime engTimeV = new SnmpEngineTime(bootNumber, bootTime);
			this.securityParameters = new SnmpV3SecurityParameters(secParameters, usmUserName, authenticationParameters,
					privacyParameters, engTimeV);
		} catch (RuntimeException ex) {
			throw new SnmpV3MessageDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
		}
	}

	/**
	 * Returns element i cast to BERInteger; an out-of-range index or an element of another type is
	 * reported with exceptionCode.
	 */
	private BERInteger getBERInteger(BERSequence sequence, int i, int exceptionCode)
			throws SnmpV3MessageDecodeException {
		try {
			return (BERInteger) sequence.elementAt(i);
		} catch (Exception e) {
			throw new SnmpV3MessageDecodeException(exceptionCode);
		}
	}

	private BEROctetString getBEROctetString(BERSequence sequence, int i, int exceptionCode)
			throws SnmpV3MessageDecodeException {
		try {
			return (BEROctetString) sequence.elementAt(i);
		} catch (Exception e) {
			throw new SnmpV3MessageDecodeException(exceptionCode);
		}
	}

	private String printableGlobalData() {
		StringBuffer sb = new StringBuffer("GlobalData = { ");
		sb.append(" version = " + this.getSnmpVersion());
		sb.append(", MessageID = " + this.getMsgID());
		sb.append(", MMS = " + this.getMMS());
		sb.append(", los = " + secLevel.toString());
		sb.append(", GenerateReport ? = " + report);
		sb.append(", SecurityModelNumber = " + this.getSecurityModelNumber());
		sb.append("  }"); // end of GlobalData
		return sb.toString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getName());
		sb.append("{ ");
		sb.append(printableGlobalData());
		sb.append("  , ");
		sb.append(scopedPdu);
		sb.append(" }");
		return sb.toString();
	}

	public int getHandle() {
		return this.msgID;
	}

	/**
	 * Builds a new context from the scoped PDU's context ID string on each call; scopedPdu must be
	 * set.
	 */
	public SnmpContext getContext() {
		return new SnmpV3Context(scopedPdu.getContextID().toString());
	}
}
