/*
 * Holds a GetBulkRequest PDU made of a request ID, a non-repeaters count, a max-repetitions count
 * and a varbind list. Instances are decoded from BER, either from a stream or from an already
 * parsed tag, or built locally with request IDs taken from a static counter. Decoding checks the
 * tag, reads three integers and then the varbind sequence. Each failure is mapped to a
 * SnmpPduDecodeException code, and hasDecodeErrors is cleared only when decoding completes.
 * getBERElement builds the same four-part structure in the same order, and encode serializes it.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERConstruct;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERIntegral;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERTagDecoder;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpObject;
import com.mileno.snmp.core.smi.SnmpObjectFactory;
import com.mileno.snmp.core.smi.SnmpVarBind;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * This is an implementation of the SNMPv2c (version 2) BulkReqResp PDU.
 */

public final class SnmpBulkReqRespPdu extends SnmpReqPdu {

    /**
     * Log category name for this class.
     */
    public static String category = "SnmpBulkReqRespPdu";
    /**
     * The next request ID handed out by the no-argument constructor. Each use takes its value and
     * then increments it.
     */
    static int reqID = 0;// shared counter, not thread safe

    /**
     * Stays -1 until it is decoded, set, or assigned from the counter.
     */
    int requestId = -1;
    int nonRepeaters = 0;
    int maxRepetitions = 0;

    /**
    * Constructs an SnmpBulkReqRespPdu from the input stream.
     * @param inStream The input stream, positioned at PDU type
    */
    public SnmpBulkReqRespPdu(InputStream inStream) throws SnmpPduDecodeException {
        // The flag is raised before reading, so if the read or the decode throws it stays true. It
        // is cleared only after a successful decode.
        hasDecodeErrors = true;
        try {
            BERTagDecoder bd = SMI.getBERDecoder();
            SMI.getSnmpObjectFactory();
            int[] intBuf = new int[1];
            // Reads exactly one BER element from the stream and treats it as the PDU tag.
            BERTag elm = (BERTag)BERElement.getElement(bd,inStream,intBuf);
            decode(elm);
        } catch(IOException ioex) {
            // Any I/O failure while reading is reported as ASN_DECODE_ERROR.
            throw new SnmpPduDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
        }
        hasDecodeErrors = false;
    }

    public SnmpBulkReqRespPdu(BERTag val)
throws SnmpPduDecodeException {
        // The decode outcome is shown through hasDecodeErrors, which decode raises on entry and
        // clears only when it succeeds.
        decode(val);
    }

    public void decode(BERTag val)
throws SnmpPduDecodeException
{
        hasDecodeErrors = true;

        int tag = val.getTag();
        // check the pdu_type in the tag
        if(tag != SMI.GET_BULK_REQUEST_ID) {
            throw new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_PDUTYPE);
        }

        pdu_type = tag;

        BERConstruct reqbs;
        try {
            SMI.getBERDecoder();
            SnmpObjectFactory fac = SMI.getSnmpObjectFactory();
            BERSequence bs  = (BERSequence)val.getValue();
            // Positions 0, 1 and 2 of the sequence hold the request ID, non-repeaters and
            // max-repetitions, and each lookup carries its own error code.
            BERIntegral reqid = getBERInteger(bs,0,SnmpPduDecodeException.ILLEGAL_REQID);
            BERIntegral nonrepeaters = getBERInteger(bs,1,SnmpPduDecodeException.ILLEGAL_NONREPEATERS);
            BERIntegral maxrepetitions = getBERInteger(bs,2,SnmpPduDecodeException.ILLEGAL_MAXREPETITIONS);

            // The three fields are assigned only after all three integers have been read, so a
            // failure partway leaves the earlier values unchanged.
            requestId = reqid.getValue();
            nonRepeaters = nonrepeaters.getValue();
            maxRepetitions = maxrepetitions.getValue();

            // All above has to be present if there is decode error here
            // It should throw SnmpPduDecodeException

            BERConstruct vb;

            try {
                // Element 3 must be a sequence. If it is absent or has another type, the decode
                // fails with MISSING_VARBINDLIST.
                reqbs = (BERSequence)bs.elementAt(3) ;
            } catch(Exception ex)
            {
                throw new SnmpPduDecodeException(SnmpPduDecodeException.MISSING_VARBINDLIST);
            }
            SnmpVarBind vbind;
            // Each entry must be a sequence of an OID and a value. Any failure in an entry becomes
            // ILLEGAL_VARBIND carrying the original exception text. Entries are appended to the
            // existing list, so varbinds added before a failing entry stay in it.
            for(int i=0;i<reqbs.size();i++)
            {
                try
                {
                    vb = (BERSequence)(reqbs.elementAt(i)) ;
                    SnmpOID oid = (SnmpOID)fac.getSnmpObject(vb.elementAt(0));
                    // The value's syntax is not checked here
                    SnmpObject snobj = fac.getSnmpObject(vb.elementAt(1));
                    vbind = new SnmpVarBind(oid,snobj);
                    varBinds.addElement(vbind);
                } catch(Exception ex)
                {
                    throw new SnmpPduDecodeException(ex.toString(), SnmpPduDecodeException.ILLEGAL_VARBIND);
                }
            }
        } catch(RuntimeException rte) {
            // Runtime failures outside the inner handlers, such as a bad cast of the outer
            // sequence, are reported as ASN_DECODE_ERROR.
            throw new SnmpPduDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
        }
        hasDecodeErrors = false;
    }


    /**
     * Constructs an SnmpBulkReqRespPdu with empty varbind list.
     */
    public SnmpBulkReqRespPdu() {
        super();
        // Takes the next counter value, so with reqID at 5 this PDU gets 5 and the counter moves
        // to 6.
        requestId = reqID++;
        pdu_type = SMI.GET_BULK_REQUEST_ID;
    }

    /**
     * Constructs an SnmpBulkReqRespPdu with specified varbinds.
     * @param varbinds List of SnmpVarBind instances.
     */
    public SnmpBulkReqRespPdu(Vector varbinds) {
        this();
        for(int i=0;i<varbinds.size();i++) {
            // Only SnmpVarBind elements are copied. Other types and nulls are skipped silently,
            // because instanceof is false for null.
            if(varbinds.elementAt(i) instanceof SnmpVarBind)
                varBinds.addElement(varbinds.elementAt(i));
        }
   }

    /**
     * Clones a SnmpBulkReqRespPdu.
     * @param srp The source value
     */
    public SnmpBulkReqRespPdu(SnmpBulkReqRespPdu srp) {
        // Copies the four scalar fields. The source's varbind entries are added to this PDU's
        // list, so both PDUs refer to the same SnmpVarBind objects.
        pdu_type = srp.getPduType();
        requestId = srp.getRequestId();
        nonRepeaters = srp.getNonRepeaters();
        maxRepetitions = srp.getMaxRepetitions();

        Vector vblist = srp.getVBlist();
        for(int i=0;i<vblist.size();i++)
            varBinds.addElement(vblist.elementAt(i));
    }


    /**
    * Set the PDU type.
    * <p>
    * Only the GetBulkRequest PDU type is accepted; any other type is ignored.
    */
    public void setPduType(int type) {
        // Any other type leaves pdu_type unchanged, with no error.
        if (type==SMI.GET_BULK_REQUEST_ID)
            pdu_type=type;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getNonRepeaters() {
        return nonRepeaters;
    }

    public int getMaxRepetitions() {
        return maxRepetitions;
    }

    public void setRequestId(int id) {
        // No range checks are made on these setters. The values go into encoding as they are.
        requestId = id;
    }

    public void setNonRepeaters(int n) {
        nonRepeaters = n;
    }

    public void setMaxRepetitions(int n) {
        maxRepetitions = n;
    }

    public byte[] encode() throws SnmpEncodeException {
            // Builds a new BER tree on each call, so changes made after an earlier encode are
            // picked up.
            return getBERElement().encode();
    }


    public BERElement getBERElement() {
        // SnmpPdu ::= BERTAG of SEQUENCE.
        BERTag pdu = SMI.pduBERElement(pdu_type);
        BERConstruct pduContent = (BERSequence)pdu.getValue();
        pduContent.addElement(new SnmpInteger(requestId));

        pduContent.addElement(new SnmpInteger(nonRepeaters));
        pduContent.addElement(new SnmpInteger(maxRepetitions));

        BERConstruct vb = new BERSequence();
        for(int i=0;i<varBinds.size();i++)
            vb.addElement(((SnmpVarBind)varBinds.elementAt(i)).getBERElement());
        pduContent.addElement(vb);
        return pdu;
    }

    public String toString() {
        // The request ID is left out of this text, and null varbind entries are skipped.
        StringBuffer sb = new StringBuffer(getClass().getName());
        sb.append(" = { pdu_type = "+pdu_type);
        sb.append(" } { nonRepeaters = "+nonRepeaters);
        sb.append(" } { maxRepetitions = "+maxRepetitions);
        sb.append(" } { VarBinds = ");
        for(int i=0;i<varBinds.size();i++) {
            if(varBinds.elementAt(i) != null) {
                sb.append(" { ");
                sb.append(varBinds.elementAt(i));
                sb.append(" } ");
            }
        }
        sb.append(" }");
        return sb.toString();
    }


}
