/*
 * Maps SNMP error-status values to exceptions with readable messages: codes 1 to 18 use the same
 * numbers as the SnmpPdu error-status constants, 19 is a catch-all, and 20 to 22 cover the
 * no-such-object, no-such-instance and end-of-view outcomes. Messages are registered once when the
 * class loads, and the constructor replaces unknown codes.
 */
package com.mileno.snmp.core;

public class SnmpReqRespException extends SnmpException {

   /**
    * Zero has no registered message; a code of 0 still passes the constructor check unchanged.
    */
   public static final int GROUP_ID = 0;
   public static final int TOOBIG_ERROR = 1;
   public static final int NOSUCHNAME_ERROR = 2;
   public static final int BADVALUE_ERROR = 3;
   public static final int READONLY_ERROR = 4;
   public static final int GENERAL_ERROR = 5;
   public static final int NOACCESS_ERROR = 6;
   public static final int WRONGTYPE_ERROR = 7;
   public static final int WRONGLENGTH_ERROR = 8;
   public static final int WRONGENCODING_ERROR = 9;
   public static final int WRONGVALUE_ERROR = 10;
   public static final int NOCREATION_ERROR = 11;
   public static final int INCONSISTENT_VALUE_ERROR = 12;
   public static final int RESOURCE_UNAVAILABLE_ERROR = 13;
   public static final int COMMIT_FAILED_ERROR = 14;
   public static final int UNDO_FAILED_ERROR = 15;
   public static final int AUTH_ERROR = 16;
   public static final int NOT_WRITABLE_ERROR = 17;
   public static final int INCONSISTENT_NAME_ERROR = 18;
   public static final int UNSPECIFIED_ERROR = 19;

   public static final int NOSUCHOBJECT_ERROR = 20;
   public static final int NOSUCHINSTANCE_ERROR = 21;
   public static final int ENDOFMIBVIEW_ERROR = 22;

   static {
      // Sets the inherited prefix and registers one message for each code from 1 to 22.
      prefix = "Error while decoding Snmp Pdu : ";
      registerErrorMsg(TOOBIG_ERROR, "Too Big");
      registerErrorMsg(NOSUCHNAME_ERROR, "No Such Name");
      registerErrorMsg(BADVALUE_ERROR, "Bad Value");
      registerErrorMsg(READONLY_ERROR, "Read Only");
      registerErrorMsg(GENERAL_ERROR, "General Err");
      registerErrorMsg(NOACCESS_ERROR, "No Access");
      registerErrorMsg(WRONGTYPE_ERROR, "Wrong Type");
      registerErrorMsg(WRONGLENGTH_ERROR, "Wrong Length");
      registerErrorMsg(WRONGENCODING_ERROR, "Wrong Encoding");
      registerErrorMsg(WRONGVALUE_ERROR, "Wrong Value");
      registerErrorMsg(NOCREATION_ERROR, "No Creation");
      registerErrorMsg(INCONSISTENT_VALUE_ERROR, "Inconsistent Value");
      registerErrorMsg(RESOURCE_UNAVAILABLE_ERROR, "Resource Unavailable");
      registerErrorMsg(COMMIT_FAILED_ERROR, "Committ Failed");
      registerErrorMsg(UNDO_FAILED_ERROR, "Undo Failed");
      registerErrorMsg(AUTH_ERROR, "No Authorization");
      registerErrorMsg(NOT_WRITABLE_ERROR, "Not Writable");
      registerErrorMsg(INCONSISTENT_NAME_ERROR, "Inconsistent Name");
      registerErrorMsg(UNSPECIFIED_ERROR, "Unspecified Err");
      registerErrorMsg(NOSUCHOBJECT_ERROR, "No Such Object");
      registerErrorMsg(NOSUCHINSTANCE_ERROR, "No Such Instance");
      registerErrorMsg(ENDOFMIBVIEW_ERROR, "End of Mib View");

   }

   /**
    * The range check runs after super(code), so it overwrites the inherited errorCode: for example
    * 42 or -1 becomes 19, UNSPECIFIED_ERROR, while 0 to 22 are kept.
    */
   public SnmpReqRespException(int code) {
      super(code);
      if (code < 0 || code > 22) {
         errorCode = UNSPECIFIED_ERROR;
      }
   }
}
