package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERInteger;
import com.mileno.snmp.core.ber.BERIntegral;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOctetString;

/**
 * This <CODE> SnmpVcMessage </CODE> class ,which extends <CODE>SnmpMessage</CODE> , has
 * implemented the decode() method which is common to version V1 & V2C.
 *
 */

public abstract class SnmpVcMessage extends SnmpMessage {

    protected String community;

    /**
     * Cached encoding, built on the first getBERElement call. Later changes to community or pdu
     * are not reflected unless regeneration is requested.
     */
    BERSequence seq = null;

    protected SnmpVcMessage() {
        // decode compares the received version with snmp_version, so it must hold the expected
        // version before decode runs.
        snmp_version = 0;
        community = "public";
        errorStatus = 0;
    }

    /**
     * Universal Constructor for initialising the <CODE> SnmpVcMessage </CODE> object.
     * @param comm a <CODE> String </CODE> representing the community string.
     * @param p an object of subclass of <CODE> SnmpPdu </CODE>.
     */
    protected SnmpVcMessage(String comm, SnmpPdu p) {
        snmp_version = 0;
        community = comm;
        pdu = p;
        errorStatus = 0;

    }

    /**
     * Generic decode() function.
     * @param msg A BERSequence .
     */
    protected void decode(BERSequence msg) throws
            SnmpVcMessageDecodeException {
        try {
            // The version is checked last. On a mismatch, pdu and community have already been
            // replaced by the received values.
            BERIntegral ver = getBERInteger(msg, 0,
                                            SnmpVcMessageDecodeException.
                                            ILLEGAL_VERSION);
            BEROctetString comm = getBEROctetString(msg, 1,
                    SnmpVcMessageDecodeException.ILLEGAL_COMMUNITY);
            pdu = SnmpPdu.decode(msg.elementAt(2));
            // The community bytes become text through the platform default charset.
            community = new String(comm.getValue());
            if (ver.getValue() != snmp_version) {
                throw new SnmpVcMessageDecodeException(
                        SnmpVcMessageDecodeException.ILLEGAL_VERSION);
            }
        }
        catch (SnmpPduDecodeException e) {
            throw new SnmpVcMessageDecodeException(e.getMessage(),
                                                   SnmpVcMessageDecodeException.
                                                   PDU_DECODE_ERROR);
        }
        catch (RuntimeException e) {
            // Runtime failures, such as a missing third element, are reported as ASN_DECODE_ERROR.
            throw new SnmpVcMessageDecodeException(e.getMessage(),
                                                   SnmpDecodeException.
                                                   ASN_DECODE_ERROR);
        }
    }

    /**
     * Gets the snmp community of that session.
     * @return String contains the snmp community.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Sets the snmp community for that session.
     * @param comm String contains the snmp community.
     */
    public void setCommunity(String comm) {
        community = comm;
    }

    /**
     * Returns the description of this object.
     * @return String representing the description of this object.
     */
    public String toString() {
        return new StringBuffer().append(getClass().getName()).append("{").
            append("snmp version=").append(snmp_version).append(", ").
            append("community=").append( (community)).
            append(", ").append("pdu=").append( (pdu)).
            append("}").toString();
    }

    /**
     * A missing index and a wrong element type both raise the caller's errorCode.
     */
    protected BERInteger getBERInteger(BERSequence seq, int index, int
                                       errorCode) throws
            SnmpVcMessageDecodeException {
        try {
            return (BERInteger) seq.elementAt(index);
        }
        catch (Exception e) {
            throw new SnmpVcMessageDecodeException(errorCode);
        }
    }

    protected BEROctetString getBEROctetString(BERSequence seq, int index, int
            errorCode) throws SnmpVcMessageDecodeException {
        try {
            return (BEROctetString) seq.elementAt(index);
        }
        catch (Exception e) {
            throw new SnmpVcMessageDecodeException(errorCode);
        }
    }

    /**
     * Return the BER object representation of the SNMP message.
     * @return object represetation
     */

    public BERElement getBERElement(boolean reGenerateElement) {
        // Rebuilds when nothing is cached or when regeneration is forced. Otherwise the earlier
        // sequence is returned as is.
        if (seq == null || reGenerateElement) {
            seq = new BERSequence();
            seq.addElement(new SnmpInteger(snmp_version));
            seq.addElement(new SnmpOctetString(community));
            // Requires a non-null pdu.
            seq.addElement(pdu.getBERElement());
        }
        return seq;
    }

}
