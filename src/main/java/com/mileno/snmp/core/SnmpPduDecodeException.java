/*
 * Supplies the error codes and message texts used when a PDU field cannot be decoded. The static
 * block registers one message per code when the class loads, and the constructors pass the chosen
 * code, with an optional message, to SnmpDecodeException.
 */
package com.mileno.snmp.core;

/**
 * Decode errors for PDU fields. Each code is an offset from GROUP_ID, 3000, which keeps them clear
 * of the encode codes from 4001.
 */
public class SnmpPduDecodeException extends SnmpDecodeException {

   private static final int GROUP_ID = 3000;
   public final static int ILLEGAL_REQID = GROUP_ID + 2;
   public final static int ILLEGAL_ERRORSTATUS = GROUP_ID + 3;
   /**
    * Has the same value, 3003, as ILLEGAL_ERRORSTATUS, so the two cannot be told apart by code and
    * share one combined message.
    */
   public final static int ILLEGAL_NONREPEATERS = GROUP_ID + 3;
   public final static int ILLEGAL_ERRORINDEX = GROUP_ID + 4;
   /**
    * Has the same value, 3004, as ILLEGAL_ERRORINDEX, and likewise shares its message.
    */
   public final static int ILLEGAL_MAXREPETITIONS = GROUP_ID + 4;
   public final static int ILLEGAL_PDUTYPE = GROUP_ID + 5;
   public final static int ILLEGAL_VARBIND = GROUP_ID + 6;
   public final static int MISSING_VARBINDLIST = GROUP_ID + 7;
   public final static int MISSING_CONTEXTID = GROUP_ID + 8;
   public final static int MISSING_CONTEXTNAME = GROUP_ID + 9;
   public final static int ILLEGAL_ENTERPRISEOID = GROUP_ID + 12;
   public final static int ILLEGAL_AGENTADDRESS = GROUP_ID + 13;
   public final static int ILLEGAL_GNRCTRAP = GROUP_ID + 14;
   public final static int ILLEGAL_SPFCTRAP = GROUP_ID + 15;

   static {
      // Sets the inherited prefix and registers each message through the inherited
      // registerErrorMsg; codes registered twice get the same text both times.
      prefix = "Error while decoding Snmp Pdu : ";
      registerErrorMsg(ILLEGAL_REQID, "Illegal request id");
      registerErrorMsg(ILLEGAL_ERRORSTATUS, "Illegal error status / non-repeaters");
      registerErrorMsg(ILLEGAL_NONREPEATERS, "Illegal error status / non-repeaters");
      registerErrorMsg(ILLEGAL_ERRORINDEX, "Illegal error index / max-repetitions");
      registerErrorMsg(ILLEGAL_MAXREPETITIONS, "Illegal error index / max-repetitions");
      registerErrorMsg(ILLEGAL_PDUTYPE, "Illegal PDU type");
      registerErrorMsg(ILLEGAL_VARBIND, "Illegal Varbind");
      registerErrorMsg(MISSING_VARBINDLIST, "Varbind list missing");
      registerErrorMsg(MISSING_CONTEXTID, "Contextid missing");
      registerErrorMsg(MISSING_CONTEXTNAME, "Contextname missing");
      registerErrorMsg(ILLEGAL_ENTERPRISEOID, "Illegal enterprise oid");
      registerErrorMsg(ILLEGAL_AGENTADDRESS, "Illegal agent address");
      registerErrorMsg(ILLEGAL_GNRCTRAP, "Illegal generic trap");
      registerErrorMsg(ILLEGAL_SPFCTRAP, "Illegal specific trap");

   }

   public SnmpPduDecodeException(int code) {
      super(code);
   }

   /**
    * Carries extra text, such as the cause of a failed varbind, along with the code.
    */
   public SnmpPduDecodeException(String msg, int code) {
      super(msg, code);
   }
}
