/*
 * Holds a scoped PDU, which is a context engine ID, a context name and an inner SnmpPdu, either
 * assembled from caller values or decoded from a BER stream. getBERElement rebuilds the three-part
 * sequence in the same order the decoding constructor reads it, and encode serialises that
 * sequence. The security error handler uses getScopedPdu and setPdu to swap a report or response
 * into a received message before it is sent back. maxPduSize is only stored and returned here;
 * nothing in this class reads it otherwise.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpObjectFactory;
import com.mileno.snmp.core.smi.SnmpOctetString;

import java.io.IOException;
import java.io.InputStream;

/**
 * The purpose of this class is to represent a Scoped Pdu. <pre>ScopedPdu ::=
 *     SEQUENCE {
 *       contextEngineID     OCTET STRING,
 *       contextName         OCTET STRING,
 *       data                ANY
 *     }</pre>
 */
public final class SnmpV3ScopedPdu {

    public static String category = "SnmpV3ScopedPdu";

    /**
     * Every constructor replaces this empty default, so it is only seen if a constructor throws
     * before assigning.
     */
    SnmpOctetString contextID = new SnmpOctetString("");

    SnmpOctetString contextName = new SnmpOctetString("");

    SnmpPdu pdu;

    /**
     * Starts at 0 and changes only through setMaxPduSize.
     */
    int maxPduSize = 0;

    public SnmpV3ScopedPdu(SnmpOctetString contextId,
                           SnmpOctetString contextName, SnmpPdu pdu) {
        this.contextID = contextId;
        this.contextName = contextName;
        this.pdu = pdu;
    }

    /**
     * The strings are wrapped as octet strings, and getContextID and getContextName read them back
     * through stringValue.
     */
    public SnmpV3ScopedPdu(String contextId, String contextName, SnmpPdu pdu) {
        this.contextID = new SnmpOctetString(contextId);
        this.contextName = new SnmpOctetString(contextName);
        this.pdu = pdu;
    }

    /**
     * The byte arrays are wrapped as they are, so any engine ID byte is kept.
     */
    public SnmpV3ScopedPdu(byte[] contextId, byte[] contextName, SnmpPdu pdu) {
        this.contextID = new SnmpOctetString(contextId);
        this.contextName = new SnmpOctetString(contextName);
        this.pdu = pdu;
    }

    /**
     * Constructor for a Scoped Pdu from a request.
     */
    public SnmpV3ScopedPdu(InputStream requestStream) throws
            SnmpPduDecodeException {
        // Reads one BER element and expects a sequence whose element 0 is the context ID, element
        // 1 is the context name and element 2 is the PDU. The first two fields map failures to
        // their own codes, while the result of SnmpPdu.decode on element 2 is not wrapped here.
        BERSequence seq = null;
        SnmpOctetString contextIdObj = null;
        SnmpOctetString contextNameObj = null;
        SnmpObjectFactory fac = SMI.getSnmpObjectFactory();

        // try to decode the sequence
        try {
            // An I/O failure and a stream whose first element is not a sequence both end up as the
            // same ASN_DECODE_ERROR.
            seq = (BERSequence) BERElement.
                  getElement(SMI.getBERDecoder(), requestStream, new int[1]);
        } catch (IOException e) {
            throw new SnmpPduDecodeException(SnmpDecodeException.
                                             ASN_DECODE_ERROR);
        } catch (ClassCastException e) {
            throw new SnmpPduDecodeException(SnmpDecodeException.
                                             ASN_DECODE_ERROR);
        }

        // try to get the ContextId
        try {
            // Any exception here becomes MISSING_CONTEXTID. That covers a sequence with no element
            // 0, an element that is not a BEROctetString, or a factory result that is not an
            // SnmpOctetString.
            contextIdObj = (SnmpOctetString) fac
                           .getSnmpObject(
                                   (BEROctetString)seq.elementAt(0));
            contextID = contextIdObj;
        } catch (Exception e) {
            throw new SnmpPduDecodeException(SnmpPduDecodeException.
                                             MISSING_CONTEXTID);
        }

        // try to get the ContextName
        try {
            // Handled the same way as the context ID, with any failure on element 1 reported as
            // MISSING_CONTEXTNAME.
            contextNameObj = (SnmpOctetString) fac.getSnmpObject(
                                 (BEROctetString)seq.elementAt(1));
            contextName = contextNameObj;
        } catch (Exception e) {
            throw new SnmpPduDecodeException(SnmpPduDecodeException.
                                             MISSING_CONTEXTNAME);
        }

        // construct the Pdu
        pdu = SnmpPdu.decode(seq.elementAt(2));
    }

    /**
     * Build a BER element out of this Scoped pdu.
     */
    public BERElement getBERElement() {
        // A fresh sequence is built on each call, with no caching, so a PDU replaced through
        // setPdu shows up in the next encoding. The pdu field must be set before calling.
        BERSequence seq = new BERSequence();

        seq.addElement(contextID);
        seq.addElement(contextName);
        seq.addElement(pdu.getBERElement());

        return seq;
    }

    public byte[] encode() throws SnmpEncodeException {
        return getBERElement().encode();
    }

    public SnmpPdu getPdu() {
        return pdu;
    }

    public String getContextID() {
        return contextID.stringValue();
    }

    public String getContextName() {
        return contextName.stringValue();
    }

    public int getMaxPduSize() {
        return maxPduSize;
    }

    public void setMaxPduSize(int maxPduSize) {
        this.maxPduSize = maxPduSize;
    }

    public void setPdu(SnmpPdu pdu) {
        // handleSecurityError in the V3 error handler calls this to replace a received PDU with
        // its report or response.
        this.pdu = pdu;
    }

    public String toString() {
        // contextID and contextName are appended through their own toString, not through
        // stringValue.
        StringBuffer strBuf = new StringBuffer("SnmpV3ScopedPdu = { ");

        strBuf.append("contextID = ").append(contextID).append(",  ");
        strBuf.append("contextName = ").append(contextName).append(",  ");
        strBuf.append(pdu);
        strBuf.append(" } ");
        return strBuf.toString();
    }

}
