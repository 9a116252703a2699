/*
 * Implements the PDU layout shared by get, get-next, set, response, report and, when built
 * directly, inform and v2 trap: a request id, an error status, an error index and a varbind list.
 * Decoding reads these four elements by position from the tag's sequence and getBERElement writes
 * them back in the same order, so the two must change together. Built PDUs take ids from a static
 * counter shared by every instance, while decoded ones keep the id read from the message.
 */
package com.mileno.snmp.core;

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
import com.mileno.snmp.util.SnmpLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class SnmpReqRespPdu extends SnmpReqPdu {

   public static String category = "SnmpReqRespPdu";

   /**
    * Next id for newly built PDUs; the no-argument and Vector constructors each take the current
    * value and increment it, so the first gets 0.
    */
   static int reqID = 0;

   int requestId;
   int errorStatus;
   int errorIndex;

   /**
    * hasDecodeErrors stays true if decoding throws and is cleared only after decode returns.
    */
   public SnmpReqRespPdu(InputStream is) throws SnmpPduDecodeException {
      hasDecodeErrors = true;
      requestId = -1;
      errorStatus = 0;
      errorIndex = 0;

      BERTag pduElement = null;
      BERTagDecoder dec = null;
      int[] len = new int[1];
      try {
         dec = SMI.getBERDecoder();
         SMI.getSnmpObjectFactory();
         pduElement = (BERTag) BERElement.getElement(dec, is, len);
         decode(pduElement);
      }
      catch (IOException ex) {
         throw new SnmpPduDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
      }
      hasDecodeErrors = false;
   }

   /**
    * Decodes at once; any failure propagates out of the constructor.
    */
   public SnmpReqRespPdu(BERTag pdu) throws SnmpPduDecodeException {
      requestId = -1;
      errorStatus = 0;
      errorIndex = 0;
      decode(pdu);
   }

   public void decode(BERTag pdu) throws SnmpPduDecodeException {
      hasDecodeErrors = true;
      int pduType = pdu.getTag();


      // Also accepts INFORMREQUEST and V2TRAP, which SnmpPdu.decode routes to other classes, but
      // rejects GETBULKREQUEST and V1TRAP.
      if (pduType != GETREQUEST && pduType != GETNEXTREQUEST
          && pduType != RESPONSE && pduType != SETREQUEST
          && pduType != INFORMREQUEST && pduType != REPORT && pduType != V2TRAP) {
         SnmpLogger.debug(category, "pdu type : " + pduType);
         throw new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_PDUTYPE);
      }

      // Set before the varbinds are parsed because isRequest in the loop reads it.
      pdu_type = pduType;

      try {
         SMI.getBERDecoder();
         SnmpObjectFactory objFactory = SMI.getSnmpObjectFactory();

         BERSequence pduContent = (BERSequence) pdu.getValue();

         // Positions 0 to 2 must be integers; a missing or non-integer element throws that field's
         // code.
         BERIntegral ber_requestId = getBERInteger(pduContent, 0,
               SnmpPduDecodeException.ILLEGAL_REQID);

         BERIntegral ber_errorStatus = getBERInteger(pduContent, 1,
               SnmpPduDecodeException.ILLEGAL_ERRORSTATUS);

         BERIntegral ber_errorIndex = getBERInteger(pduContent, 2,
               SnmpPduDecodeException.ILLEGAL_ERRORINDEX);

         requestId = ber_requestId.getValue();
         errorStatus = ber_errorStatus.getValue();
         errorIndex = ber_errorIndex.getValue();

         BERSequence ber_varbinds = null;

         try {
            ber_varbinds = (BERSequence) pduContent.elementAt(3);
         }
         catch (Exception ex) {
            throw new SnmpPduDecodeException(SnmpPduDecodeException.MISSING_VARBINDLIST);
         }

         // In a request PDU, a bad varbind is left out and decoding carries on. errorStatus is set
         // to inconsistentName and errorIndex to its 1-based position, and the last bad one wins.
         // Other PDUs fail with ILLEGAL_VARBIND.
         for (int i = 0; i < ber_varbinds.size(); i++) {
            try {
               BERSequence ber_VarBind = (BERSequence) ber_varbinds.elementAt(i);
               SnmpOID oid = (SnmpOID) objFactory.getSnmpObject(ber_VarBind.elementAt(0));
               SnmpObject value = objFactory.getSnmpObject(ber_VarBind.elementAt(1));
               SnmpVarBind vb = new SnmpVarBind(oid, value);
               varBinds.addElement(vb);
            }
            catch (Exception ex) {
               if (isRequest()) {
                  errorIndex = i + 1;
                  errorStatus = inconsistentName;
               }
               else {
                  throw new SnmpPduDecodeException(ex.toString(), SnmpPduDecodeException.ILLEGAL_VARBIND);
               }
            }
         }
      }
      catch (RuntimeException ex) {
         throw new SnmpPduDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
      }

      hasDecodeErrors = false;
   }

   public SnmpReqRespPdu() {
      requestId = reqID++;
      errorStatus = 0;
      errorIndex = 0;
   }

   /**
    * Only SnmpVarBind entries are copied, others are skipped without logging; error status and
    * index keep Java's default 0.
    */
   public SnmpReqRespPdu(Vector vbList) {
      requestId = reqID++;
      for (int i = 0; i < vbList.size(); i++) {
         if (vbList.elementAt(i) instanceof SnmpVarBind) {
            varBinds.addElement(vbList.elementAt(i));
         }
      }
   }

   /**
    * Copies the fields and builds a new Vector holding the same varbind objects, null slots
    * included, so changes inside a varbind show in both PDUs but adding or removing slots does
    * not.
    */
   public SnmpReqRespPdu(SnmpReqRespPdu ref) {
      pdu_type = ref.getPduType();
      requestId = ref.getRequestId();
      errorStatus = ref.getErrorStatus();
      errorIndex = ref.getErrorIndex();

      Vector temp = ref.getVBlist();

      for (int i = 0; i < temp.size(); i++) {
         varBinds.addElement(temp.elementAt(i));
      }
   }

   /**
    * Allows the same seven types that decode accepts and throws IllegalArgumentException for any
    * other, so this setter never gives the PDU GETBULKREQUEST or V1TRAP.
    */
   public void setPduType(int t) {
      if (t != GETREQUEST && t != GETNEXTREQUEST
          && t != RESPONSE && t != SETREQUEST
          && t != INFORMREQUEST && t != REPORT && t != V2TRAP) {
         throw new IllegalArgumentException();
      }
      pdu_type = t;
   }

   public int getRequestId() {
      return requestId;
   }

   public int getErrorStatus() {
      return errorStatus;
   }

   public int getErrorIndex() {
      return errorIndex;
   }

   public void setRequestId(int id) {
      requestId = id;
   }

   public void setErrorStatus(int status) {
      errorStatus = status;
   }

   public void setErrorIndex(int index) {
      errorIndex = index;
   }

   public byte[] encode() throws SnmpEncodeException {
      return getBERElement().encode();
   }

   /**
    * Builds a fresh tag from pdu_type on each call and fills its sequence in the order decode
    * expects: request id, error status, error index, then the varbind list.
    */
   public BERElement getBERElement() {
      SnmpLogger.debug(category, "Pdu Type : " + pdu_type);
      BERTag pdu = SMI.pduBERElement(pdu_type);

      BERSequence pduContent = (BERSequence) pdu.getValue();

      pduContent.addElement(new SnmpInteger(requestId));

      pduContent.addElement(new SnmpInteger(errorStatus));

      pduContent.addElement(new SnmpInteger(errorIndex));

      BERSequence ber_VarBindList = new BERSequence();

      for (int i = 0; i < varBinds.size(); i++) {
         SnmpVarBind cur = (SnmpVarBind) varBinds.elementAt(i);
         ber_VarBindList.addElement(cur.getBERElement());
      }

      pduContent.addElement(ber_VarBindList);

      return pdu;
   }

   /**
    * Labels errorIndex as error_id and skips null varbind slots.
    */
   public String toString() {
      StringBuffer buf = new StringBuffer(getClass().getName());

      buf.append(" = { pdu_type=" + pdu_type);
      buf.append("} { error_status =" + errorStatus);
      buf.append("} { error_id =" + errorIndex);
      buf.append(" } { VarBinds = ");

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
