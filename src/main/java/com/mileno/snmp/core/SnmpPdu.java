/*
 * Models an SNMP protocol data unit as a BER tag from 0xA0 to 0xA8 plus an ordered varbind list,
 * and turns decoded BER back into concrete PDU objects. The static decode methods read or take a
 * tagged element, check its tag and pick the subclass that parses the rest, while subclasses
 * supply encoding through getBERElement and encode. The varbind list is a Vector whose slots can
 * hold null after deleteVB or trim, so getVB, getVBcount and toString skip nulls and the indices
 * of the other varbinds never shift.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERInteger;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERTagDecoder;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Vector;

public abstract class SnmpPdu extends Observable {

   public static String category = "SnmpPdu";

   public static final int GETREQUEST = 0xA0;
   public static final int GETNEXTREQUEST = 0xA1;
   public static final int RESPONSE = 0xA2;
   public static final int SETREQUEST = 0xA3;
   public static final int V1TRAP = 0xA4;
   public static final int GETBULKREQUEST = 0xA5;
   public static final int INFORMREQUEST = 0xA6;
   public static final int V2TRAP = 0xA7;
   public static final int REPORT = 0xA8;

   /*
   Error status for Pdu
   */
   public final static int noError = 0;
   public final static int tooBig = 1;
   public final static int noSuchName = 2;
   public final static int badValue = 3;
   public final static int readOnly = 4;
   public final static int genErr = 5;
   public final static int noAccess = 6;
   public final static int wrongType = 7;
   public final static int wrongLength = 8;
   public final static int wrongEncoding = 9;
   public final static int wrongValue = 10;
   public final static int noCreation = 11;
   public final static int inconsistentValue = 12;
   public final static int resourceUnavailable = 13;
   public final static int commitFailed = 14;
   public final static int undoFailed = 15;
   public final static int authorizationError = 16;
   public final static int notWritable = 17;
   public final static int inconsistentName = 18;

   /**
    * Holds the BER tag; stays 0 until setPduType or a subclass sets it, and getPduTypeName reports
    * 0 as "Unknown type".
    */
   protected int pdu_type = 0;
   /**
    * Slots may be null, so size() also counts deleted entries.
    */
   protected Vector varBinds = new Vector(0, 1);

   public boolean hasDecodeErrors = false;

   public SnmpPdu() {
      pdu_type = 0;
   }

   public int getPduType() {
      return pdu_type;
   }

   public String getPduTypeName() {
      if (pdu_type == GETREQUEST) {
         return "GET_REQ_MSG";
      }
      else if (pdu_type == GETNEXTREQUEST) {
         return "GETNEXT_REQ_MSG";
      }
      else if (pdu_type == RESPONSE) {
         return "GET_RESP_MSG";
      }
      else if (pdu_type == SETREQUEST) {
         return "SET_REQ_MSG";
      }
      else if (pdu_type == V1TRAP) {
         return "TRP_REQ_MSG";
      }
      else if (pdu_type == GETBULKREQUEST) {
         return "GET_BULK_MSG";
      }
      else if (pdu_type == INFORMREQUEST) {
         return "INFO_REQ_MSG";
      }
      else if (pdu_type == V2TRAP) {
         return "SNMPV2_TRAP";
      }
      else if (pdu_type == REPORT) {
         return "REPORT";
      }
      return "Unknown type";
   }

   /**
    * Casts to BERTag first, so a non-tag element fails with ClassCastException rather than a
    * decode exception.
    */
   public static SnmpPdu decode(BERElement ber) throws SnmpPduDecodeException {
      SnmpPdu pdu = null;
      BERTag pduElement = (BERTag) ber;
      int pduType = pduElement.getTag();
      // Every tag from 0xA0 to 0xA8 passes here and matches one branch below, so a PDU is always
      // returned; 0xA5 yields SnmpBulkReqRespPdu and 0xA9 throws ILLEGAL_PDUTYPE.
      if (pduType < GETREQUEST || pduType > REPORT) {
         SnmpLogger.debug(category, "pdu type : " + pduType);
         throw new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_PDUTYPE);
      }

      if (pduType == GETREQUEST || pduType == GETNEXTREQUEST || pduType == RESPONSE || pduType == SETREQUEST || pduType == REPORT) {
         pdu = new SnmpReqRespPdu(pduElement);
      }
      else if (pduType == GETBULKREQUEST) {
         pdu = new SnmpBulkReqRespPdu(pduElement);
      }
      else if (pduType == V1TRAP) {
         pdu = new SnmpV1TrapPdu(pduElement);
      }
      else if (pduType == V2TRAP) {
         pdu = new SnmpV2TrapPdu(pduElement);
      }
      else if (pduType == INFORMREQUEST) {
         pdu = new SnmpInformPdu(pduElement);
      }

      return pdu;
   }

   /**
    * Reads one BER element with the SMI decoder and dispatches through decode(BERElement); an
    * IOException while reading becomes ASN_DECODE_ERROR.
    */
   public static SnmpPdu decode(InputStream is) throws SnmpPduDecodeException {

      BERTag pduElement = null;
      BERTagDecoder dec = null;

      try {
         dec = SMI.getBERDecoder();
         SMI.getSnmpObjectFactory();

         pduElement = (BERTag) BERElement.getElement(dec, is, new int[1]);
      }
      catch (IOException ex) {
         throw new SnmpPduDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
      }

      return SnmpPdu.decode(pduElement);
   }

   public abstract byte[] encode() throws SnmpEncodeException;

   /**
    * A missing index and a non-BERInteger element both become the caller's errCode, so each field
    * reports its own error.
    */
   protected static BERInteger getBERInteger(BERSequence ber, int idx, int errCode) throws SnmpPduDecodeException {
      try {
         return (BERInteger) ber.elementAt(idx);
      }
      catch (Exception ex) {
         throw new SnmpPduDecodeException(errCode);
      }
   }

   public abstract BERElement getBERElement();

   public void setPduType(int t) {
      pdu_type = t;
   }

   public void addVarBind(SnmpVarBind value) {
      varBinds.addElement(value);
   }

   public Vector getVBlist() {
      return this.varBinds;
   }

   /**
    * Keeps the same Vector object; entries that are not SnmpVarBind, null included, are logged and
    * dropped, so the result can be shorter than the argument.
    */
   public void setVBlist(Vector list) {
      if (list == varBinds) list = new Vector(list); // the vector from getVBlist is emptied below
      varBinds.removeAllElements();

      for (int i = 0; i < list.size(); i++) {
         if (list.elementAt(i) instanceof SnmpVarBind) {
            varBinds.addElement(list.elementAt(i));
         }
         else {
            SnmpLogger.error(category, "Invalid entry in vb list at " + i + " : " + list.elementAt(i));
         }
      }
   }

   /**
    * Returns null for a negative or past-the-end index and for a slot emptied by deleteVB or trim.
    */
   public SnmpVarBind getVB(int idx) {
      if ( (idx < 0) || (idx >= varBinds.size()) || (varBinds.elementAt(idx) == null)) return null;
      else return (SnmpVarBind) varBinds.elementAt(idx);
   }

   /**
    * With three slots and idx 5, setSize(6) pads slots 3 and 4 with null before storing at 5.
    */
   public void setVB(SnmpVarBind vb, int idx) {
      if (varBinds.size() <= idx) varBinds.setSize(idx + 1);
      varBinds.setElementAt(vb, idx);
   }

   /**
    * Nulls the slot rather than removing it, so later varbinds keep their indices; out-of-range or
    * already empty indices are ignored.
    */
   public void deleteVB(int idx) {
      if ( (idx < 0) || (idx >= varBinds.size()) || (varBinds.elementAt(idx) == null)) return;
      else varBinds.setElementAt(null, idx);
   }

   // Clears the last non-null varbind
   public void trim() {
      // Size never shrinks: [a, b, null] becomes [a, null, null].
      int i = varBinds.size() - 1;
      while ( (i >= 0) && (varBinds.elementAt(i) == null)) i--;

      if (i < 0) return;
      else {
         varBinds.setElementAt(null, i);
         return;
      }
   }

   /**
    * Zero or negative n does nothing; calls beyond the number of non-null slots change nothing.
    */
   public void trim(int n) {
      for (int i = 0; i < n; i++) {
         this.trim();
      }
   }

   /**
    * Counts non-null slots only, so after deleteVB this can be less than getVBlist().size().
    */
   public int getVBcount() {
      int count = 0;
      for (int i = 0; i < varBinds.size(); i++) {
         if (varBinds.elementAt(i) != null) count++;
      }
      return count;
   }

   /**
    * INFORMREQUEST is a request here and also an inform; RESPONSE and REPORT are responses, and
    * traps are neither.
    */
   public boolean isRequest() {
      return ( (pdu_type == GETREQUEST) ||
              (pdu_type == GETNEXTREQUEST) ||
              (pdu_type == GETBULKREQUEST) ||
              (pdu_type == SETREQUEST) ||
              (pdu_type == INFORMREQUEST));
   }

   public boolean isTrap() {
      return ( (pdu_type == V1TRAP) || (pdu_type == V2TRAP));
   }

   public boolean isResponse() {
      return ( (pdu_type == RESPONSE) || (pdu_type == REPORT));
   }

   public boolean isInform() {
      return (pdu_type == INFORMREQUEST);
   }

   public String toString() {
      StringBuffer buf = new StringBuffer(getClass().getName() +
                                          " = { pdu_type=" + pdu_type +
                                          " } { VarBinds = ");

      for (int i = 0; i < varBinds.size(); i++) {
         if (varBinds.elementAt(i) != null) {
            buf.append(" { ");
            buf.append(varBinds.elementAt(i));
            buf.append(" } ");
         }
      }

      buf.append(" }");

      return buf.toString();
   }

}
