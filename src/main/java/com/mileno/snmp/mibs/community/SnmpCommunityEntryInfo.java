/*
 * Adapts one SnmpCommunityEntry to the agent's table-row interface. It maps SNMP column numbers 2
 * to 8 onto the entry's getters, checkers, setters, undo and cleanup methods, and wraps values as
 * octet strings or integers. The constructor fixes the row OID and the index, which comes from the
 * entry's community index. Each variable's OID is that row OID plus a column number plus the
 * index. A write goes through check_set, then set, and then undo_set or cleanup_set, each
 * forwarded to the matching per-column method on the same entry. createRow builds a new entry and
 * its info from an index OID.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpCommunityEntryInfo
    extends SnmpMibTableRowInfo {

  /**
   * The entry wrapped by this info; every column method below reads or writes this object
   * directly, so changes are visible to anyone else holding the same entry.
   */
  SnmpCommunityEntry snmpCommunityEntry = null;

  /**
    Constructor for SnmpCommunityEntryInfo.
    @param aSnmpCommunityEntryDesc SnmpCommunityEntry
  */
  public SnmpCommunityEntryInfo(SnmpCommunityEntry
                                aSnmpCommunityEntryDesc) {
    super(aSnmpCommunityEntryDesc);
    snmpCommunityEntry = aSnmpCommunityEntryDesc;
    // The same fixed row OID is used for every row, and SnmpCommunityTableInfo uses the same
    // sequence as its tableOID; get() builds each variable's OID from it, the column and the
    // index.
    this.rowOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 18, 1, 1, 1});

    // The index must be computed after snmpCommunityEntry is assigned, because getIndex reads the
    // community index from that entry.
    index = getIndex(snmpCommunityEntry);

  }

  /**
    Returns the index  for the specified SnmpCommunityEntry
    @param aSnmpCommunityEntry SnmpCommunityEntry
    @return SnmpOID
  */
  public static SnmpOID getIndex(SnmpCommunityEntry
                                 aSnmpCommunityEntry) {
    // Starts from an empty OID, so the result holds only what appendImplied adds from the
    // community index. The value depends on nothing but the entry, which lets this method be
    // static and also serve the constructor.
    SnmpOID result = new SnmpOID(new long[0]);
    result.appendImplied(aSnmpCommunityEntry.
                         getSnmpCommunityIndex());
    return result;
  }

  /**
    Returns the variable binding for the given column of this row.
    @param aColumnNumber long
    @exception com.mileno.snmp.core.SnmpReqRespException
    @return SnmpVarBind
  */
  public SnmpVarBind get(long aColumnNumber) throws
      SnmpReqRespException {
    // The full OID is the row OID, then the column number, then the index, joined by
    // SnmpOIDUtil.createOID. It is built before the switch, so it is built even when the column
    // does not exist.
    SnmpOID iOID = SnmpOIDUtil.createOID(getOID(), aColumnNumber,
                                         getIndex());
    // The long column number is narrowed to int before dispatch; columns 2 to 8 are readable, and
    // column 1 or any other value reaches the default branch.
    int col = (int) aColumnNumber;
    switch (col) {

        case 2: {
          byte[] iVal = snmpCommunityEntry.getSnmpCommunityName();

          return new SnmpVarBind(iOID,
                                 new SnmpOctetString(iVal));
        }

        case 3: {
          byte[] iVal = snmpCommunityEntry.
              getSnmpCommunitySecurityName();

          return new SnmpVarBind(iOID,
                                 new SnmpOctetString(iVal));
        }

        case 4: {
          byte[] iVal = snmpCommunityEntry.
              getSnmpCommunityContextEngineID();

          return new SnmpVarBind(iOID,
                                 new SnmpOctetString(iVal));
        }

        case 5: {
          byte[] iVal = snmpCommunityEntry.getSnmpCommunityContextName();

          return new SnmpVarBind(iOID,
                                 new SnmpOctetString(iVal));
        }

        case 6: {
          byte[] iVal = snmpCommunityEntry.getSnmpCommunityTransportTag();

          return new SnmpVarBind(iOID,
                                 new SnmpOctetString(iVal));
        }

        case 7: {
          // Storage type and status are held as enum wrappers; intValue() gives the numeric code
          // that is returned as an SNMP integer.
          int iVal = snmpCommunityEntry.getSnmpCommunityStorageType().
              intValue();
          return new SnmpVarBind(iOID, new SnmpInteger(iVal));
        }

        case 8: {
          int iVal = snmpCommunityEntry.getSnmpCommunityStatus().intValue();
          return new SnmpVarBind(iOID, new SnmpInteger(iVal));
        }

        default: {
          // Any column without a case, column 1 included, is answered with noSuchObject.
          throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
    }
  }

  /**
    Checks whether the given variable binding can be set for the
    given column: validates the value type and lets the entry check
    the value. Nothing is set here.
    @param aColumnNumber long
    @param snmpvar SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  public void check_set(long aColumnNumber, SnmpVarBind snmpvar) throws
      SnmpReqRespException {
    // Each case first compares the SMI type tag, so a wrong type is refused with wrongType before
    // the entry sees the value. Columns 2 to 6 expect OCTETSTRING_ID, and columns 7 and 8 expect
    // INTEGER_ID. The entry's check_ method for the column then judges the value itself; nothing
    // in this method stores it.
    try {

      int col = (int) aColumnNumber;
      switch (col) {
          case 2: {

            if (snmpvar.getValue().getType() != SMI.OCTETSTRING_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            snmpCommunityEntry.check_setSnmpCommunityName(snmpvar.
                getValue().toByteArray());
          }
          return;
          case 3: {

            if (snmpvar.getValue().getType() != SMI.OCTETSTRING_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            snmpCommunityEntry.check_setSnmpCommunitySecurityName(
                snmpvar.getValue().toByteArray());
          }
          return;
          case 4: {

            if (snmpvar.getValue().getType() != SMI.OCTETSTRING_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            snmpCommunityEntry.check_setSnmpCommunityContextEngineID(
                snmpvar.getValue().toByteArray());
          }
          return;
          case 5: {

            if (snmpvar.getValue().getType() != SMI.OCTETSTRING_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            snmpCommunityEntry.check_setSnmpCommunityContextName(
                snmpvar.getValue().toByteArray());
          }
          return;
          case 6: {

            if (snmpvar.getValue().getType() != SMI.OCTETSTRING_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            snmpCommunityEntry.check_setSnmpCommunityTransportTag(
                snmpvar.getValue().toByteArray());
          }
          return;
          case 7: {

            if (snmpvar.getValue().getType() != SMI.INTEGER_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            // The raw integer is wrapped in EnumStorageType before the check, so a code that the
            // wrapper's constructor refuses with IllegalArgumentException also ends as wrongValue.
            snmpCommunityEntry.check_setSnmpCommunityStorageType(new
                EnumStorageType(snmpvar.getValue().intValue()));
          }
          return;
          case 8: {

            if (snmpvar.getValue().getType() != SMI.INTEGER_ID) {
              throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
            }

            snmpCommunityEntry.check_setSnmpCommunityStatus(new
                EnumRowStatus(snmpvar.getValue().intValue()));
          }
          return;
          // Columns outside 2 to 8 break out of the switch and reach the notWritable error at the
          // end of the method.
          default:
            break;
      }
    }
    catch (IllegalArgumentException iex) {
      throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
    }
    catch (RuntimeException ex) {
      throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
    }
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

  /**
    Sets the value of the given column from the variable binding.
    check_set should be called before this method.
    @param aColumnNumber long
    @param snmpvar SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  public void set(long aColumnNumber, SnmpVarBind snmpvar) throws
      SnmpReqRespException {

    // No type check is repeated here, so the binding is expected to carry the type check_set
    // accepted. Columns 2 to 6 take the value as a byte array, and columns 7 and 8 take it as an
    // int wrapped in its enum type.
    int col = (int) aColumnNumber;
    switch (col) {

        case 2: {
          snmpCommunityEntry.setSnmpCommunityName(snmpvar.getValue().
                                                  toByteArray());
        }
        return;

        case 3: {
          snmpCommunityEntry.setSnmpCommunitySecurityName(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 4: {
          snmpCommunityEntry.setSnmpCommunityContextEngineID(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 5: {
          snmpCommunityEntry.setSnmpCommunityContextName(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 6: {
          snmpCommunityEntry.setSnmpCommunityTransportTag(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 7: {
          snmpCommunityEntry.setSnmpCommunityStorageType(new EnumStorageType(
              snmpvar.getValue().intValue()));
        }
        return;

        case 8: {
          snmpCommunityEntry.setSnmpCommunityStatus(new EnumRowStatus(
              snmpvar.getValue().intValue()));
        }
        return;

    }

    // Reached only for columns outside 2 to 8, since every case returns.
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

  /**
    Rolls back the value of the given column to its previous value.
    @param aColumnNumber long
    @param snmpvar SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  public void undo_set(long aColumnNumber, SnmpVarBind snmpvar) throws
      SnmpReqRespException {

    // The binding's value is converted as in set and passed on; bringing back the earlier value is
    // left to the entry's undo_ method for that column.
    int col = (int) aColumnNumber;
    switch (col) {

        case 2: {

          snmpCommunityEntry.undo_setSnmpCommunityName(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 3: {

          snmpCommunityEntry.undo_setSnmpCommunitySecurityName(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 4: {

          snmpCommunityEntry.undo_setSnmpCommunityContextEngineID(
              snmpvar.getValue().toByteArray());
        }
        return;

        case 5: {

          snmpCommunityEntry.undo_setSnmpCommunityContextName(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 6: {

          snmpCommunityEntry.undo_setSnmpCommunityTransportTag(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 7: {

          snmpCommunityEntry.undo_setSnmpCommunityStorageType(new EnumStorageType(
              snmpvar.getValue().intValue()));
        }
        return;

        case 8: {

          snmpCommunityEntry.undo_setSnmpCommunityStatus(new EnumRowStatus(
              snmpvar.getValue().intValue()));
        }
        return;

    }

    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

  /**
    Discards the saved previous state of the given column.
    @param aColumnNumber long
    @param snmpvar SnmpVarBind
    @exception com.mileno.snmp.core.SnmpReqRespException
  */
  public void cleanup_set(long aColumnNumber, SnmpVarBind snmpvar) throws
      SnmpReqRespException {

    // Forwards the binding's value, converted as in set, to the entry's cleanup_ method for the
    // column; only columns 2 to 8 return normally.
    int col = (int) aColumnNumber;
    switch (col) {

        case 2: {

          snmpCommunityEntry.cleanup_setSnmpCommunityName(snmpvar.
              getValue().toByteArray());
        }
        return;

        case 3: {

          snmpCommunityEntry.cleanup_setSnmpCommunitySecurityName(
              snmpvar.getValue().toByteArray());
        }
        return;

        case 4: {

          snmpCommunityEntry.cleanup_setSnmpCommunityContextEngineID(
              snmpvar.getValue().toByteArray());
        }
        return;

        case 5: {

          snmpCommunityEntry.cleanup_setSnmpCommunityContextName(
              snmpvar.getValue().toByteArray());
        }
        return;

        case 6: {

          snmpCommunityEntry.cleanup_setSnmpCommunityTransportTag(
              snmpvar.getValue().toByteArray());
        }
        return;

        case 7: {

          snmpCommunityEntry.cleanup_setSnmpCommunityStorageType(new
              EnumStorageType(snmpvar.getValue().intValue()));
        }
        return;

        case 8: {

          snmpCommunityEntry.cleanup_setSnmpCommunityStatus(new EnumRowStatus(
              snmpvar.getValue().intValue()));
        }
        return;

    }

    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

  /**
    Parses the index of the passed OID, creates a row for it and
    returns the row info.
    @param rowOID SnmpOID
    @return SnmpMibTableRowInfo
  */
  public static SnmpMibTableRowInfo createRow(SnmpOID rowOID) {
    try {
      // A copy of the passed OID is read, and the sub-component taken from it becomes the
      // community index, as a byte array, for a brand-new SnmpCommunityEntry.
      SnmpOID snmpCommunityIndex = new SnmpOID(rowOID);
      // getting the index sub component
      byte[] snmpCommunityIndexIdx =
          snmpCommunityIndex.getNextIndexSubComponent(snmpCommunityIndex.
          getLength()).toByteArray();
      return new SnmpCommunityEntryInfo(new SnmpCommunityEntry(snmpCommunityIndexIdx));
    }
    catch (Exception ex) {
      throw new IllegalArgumentException("Invalid Index " + ex);
    }
  }

}
