/*
 * Adapts a SnmpNotifyFilterEntry to the agent's table-row interface, turning column numbers and
 * SnmpVarBind values into calls on the entry. get reads columns 2 to 5 as varbinds. check_set,
 * set, undo_set and cleanup_set convert a written value to a byte array or enum and route it to
 * the matching entry method. The row index is the profile name followed by the subtree, and
 * createRow parses an index in that same order to build a new entry and its info object.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpNotifyFilterEntryInfo
    extends SnmpMibTableRowInfo {

  /**
   * Typed reference to the same entry passed to the superclass, kept so the column methods can
   * call its own getters and setters without casts.
   */
  SnmpNotifyFilterEntry snmpNotifyFilterEntry = null;
    public SnmpNotifyFilterEntryInfo(SnmpNotifyFilterEntry snmpNotifyFilterEntry) {
        super(snmpNotifyFilterEntry);
        this.snmpNotifyFilterEntry = snmpNotifyFilterEntry;
        // Fixed OID prefix for rows of this table.
        rowOID = new SnmpOID(new long[] {1,3,6,1,6,3,13,1,3,1});

        // Computed once from the entry's index columns; the entry has no setters for those
        // columns, so a set never requires recomputing it.
        index = SnmpNotifyFilterEntryInfo.getIndex(snmpNotifyFilterEntry);
    }

    public static SnmpOID getIndex(SnmpNotifyFilterEntry snmpNotifyFilterEntry) {
        SnmpOID index = new   SnmpOID(new long[] { });
        // The profile name goes first with append and the subtree last with appendImplied.
        // createRow reads them back in this order, taking the subtree as everything that remains,
        // so the two methods must change together.
        index.append(snmpNotifyFilterEntry.getSnmpNotifyFilterProfileName());
        index.appendImplied(snmpNotifyFilterEntry.getSnmpNotifyFilterSubtree());
        return index;
    }

    public SnmpVarBind get(long columnNumber) throws SnmpReqRespException {
        // Built before the switch so every returned varbind carries the column number and the
        // index in its OID.
        SnmpOID varBindOID = SnmpOIDUtil.createOID(getOID(), columnNumber, getIndex());
        // Only columns 2 to 5 are readable; the profile name and subtree appear only in the index,
        // so any other column number falls through to NOSUCHOBJECT_ERROR.
        switch((int)columnNumber) {

            case 2:// snmpNotifyFilterMask
                byte[] snmpNotifyFilterMask = snmpNotifyFilterEntry.getSnmpNotifyFilterMask();
                return new SnmpVarBind(varBindOID, new SnmpOctetString(snmpNotifyFilterMask));

            case 3:// snmpNotifyFilterType
                int snmpNotifyFilterType = snmpNotifyFilterEntry.getSnmpNotifyFilterType().intValue();
                return new SnmpVarBind(varBindOID, new SnmpInteger(snmpNotifyFilterType));

            case 4:// snmpNotifyFilterStorageType
                int snmpNotifyFilterStorageType = snmpNotifyFilterEntry.getSnmpNotifyFilterStorageType().intValue();
                return new SnmpVarBind(varBindOID, new SnmpInteger(snmpNotifyFilterStorageType));

            case 5:// snmpNotifyFilterRowStatus
                // Row status comes from the superclass through the entry's forwarding getter.
                int snmpNotifyFilterRowStatus = snmpNotifyFilterEntry.getSnmpNotifyFilterRowStatus().intValue();
                return new SnmpVarBind(varBindOID, new SnmpInteger(snmpNotifyFilterRowStatus));

        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }


    /**
     * Validates one written value without changing the row. The SMI type must match the column,
     * OCTET STRING for the mask and INTEGER for the rest, and then the converted value is passed
     * to the entry's check method.
     */
    public void check_set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {

        try {
            switch((int)columnNumber) {
                case 2:// snmpNotifyFilterMask

                    // A type mismatch is reported as WRONGTYPE_ERROR before any conversion is
                    // tried.
                    if (snmpVarBind.getValue().getType() != SMI.OCTETSTRING_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    snmpNotifyFilterEntry.check_setSnmpNotifyFilterMask(snmpVarBind.getValue().toByteArray());
                    return;

                case 3:// snmpNotifyFilterType

                    if (snmpVarBind.getValue().getType() != SMI.INTEGER_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    // Building the enum happens inside the try, so if it throws
                    // IllegalArgumentException the request gets WRONGVALUE_ERROR.
                    snmpNotifyFilterEntry.check_setSnmpNotifyFilterType(new EnumSnmpNotifyFilterType(snmpVarBind.getValue().intValue()));
                    return;

                case 4:// snmpNotifyFilterStorageType

                    if (snmpVarBind.getValue().getType() != SMI.INTEGER_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    snmpNotifyFilterEntry.check_setSnmpNotifyFilterStorageType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                    return;

                case 5:// snmpNotifyFilterRowStatus

                    if (snmpVarBind.getValue().getType() != SMI.INTEGER_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    snmpNotifyFilterEntry.check_setSnmpNotifyFilterRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                    return;

             }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException must be caught before RuntimeException because it is a
            // subclass; with the two catches the other way round the code would not compile.
            throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
        } catch (RuntimeException e) {
            // Any other runtime failure during conversion or checking, such as getValue()
            // returning null, becomes INCONSISTENT_VALUE_ERROR.
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        // Reached only when the column number matched no case, so unknown columns are reported as
        // not writable rather than as missing.
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }


    /**
     * Applies a value that check_set has already accepted; no type check is repeated here.
     */
    public void set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {
        switch((int)columnNumber) {
            case 2:// SnmpNotifyFilterMask
                snmpNotifyFilterEntry.setSnmpNotifyFilterMask(snmpVarBind.getValue().toByteArray());
                return;
            case 3:// SnmpNotifyFilterType
                snmpNotifyFilterEntry.setSnmpNotifyFilterType(new EnumSnmpNotifyFilterType(snmpVarBind.getValue().intValue()));
                return;
            case 4:// SnmpNotifyFilterStorageType
                snmpNotifyFilterEntry.setSnmpNotifyFilterStorageType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                return;
            case 5:// SnmpNotifyFilterRowStatus
                snmpNotifyFilterEntry.setSnmpNotifyFilterRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                return;
          }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    /**
     * Converts the value only to pick the entry method. For the mask, type and storage type
     * columns, the entry restores its saved previous value and ignores the argument.
     */
    public void undo_set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {
        switch((int)columnNumber) {
            case 2:// SnmpNotifyFilterMask
                snmpNotifyFilterEntry.undo_setSnmpNotifyFilterMask(snmpVarBind.getValue().toByteArray());
                return;
            case 3:// SnmpNotifyFilterType
                snmpNotifyFilterEntry.undo_setSnmpNotifyFilterType(new EnumSnmpNotifyFilterType(snmpVarBind.getValue().intValue()));
                return;
            case 4:// SnmpNotifyFilterStorageType
                snmpNotifyFilterEntry.undo_setSnmpNotifyFilterStorageType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                return;
            case 5:// SnmpNotifyFilterRowStatus
                snmpNotifyFilterEntry.undo_setSnmpNotifyFilterRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                return;
            }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
    /**
     * Last step of the set cycle for one column; for the mask it drops the saved previous value,
     * while the type and storage type keep theirs.
     */
    public void cleanup_set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {
        switch((int)columnNumber) {
            case 2:// SnmpNotifyFilterMask
                snmpNotifyFilterEntry.cleanup_setSnmpNotifyFilterMask(snmpVarBind.getValue().toByteArray());
                return;
            case 3:// SnmpNotifyFilterType
                snmpNotifyFilterEntry.cleanup_setSnmpNotifyFilterType(new EnumSnmpNotifyFilterType(snmpVarBind.getValue().intValue()));
                return;
            case 4:// SnmpNotifyFilterStorageType
                snmpNotifyFilterEntry.cleanup_setSnmpNotifyFilterStorageType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                return;
            case 5:// SnmpNotifyFilterRowStatus
                snmpNotifyFilterEntry.cleanup_setSnmpNotifyFilterRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                return;
        }
            throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }


    /**
     * Inverse of getIndex: builds a new row and its info object from an index OID.
     */
    public static SnmpMibTableRowInfo createRow(SnmpOID index)  {
      try {
        SnmpOID tempIndex = new SnmpOID(index);
        // The first index sub-component is the profile name. The next call, given
        // tempIndex.getLength(), takes the rest as the subtree, matching the order written by
        // getIndex.
        byte[] snmpNotifyFilterProfileName = tempIndex.getNextIndexSubComponent().toByteArray();
        long[] snmpNotifyFilterSubtree = tempIndex.getNextIndexSubComponent(tempIndex.getLength()).toLongArray();

        SnmpNotifyFilterEntry snmpNotifyFilterEntry =
          new SnmpNotifyFilterEntry(snmpNotifyFilterProfileName, snmpNotifyFilterSubtree);

        return new SnmpNotifyFilterEntryInfo(snmpNotifyFilterEntry);
      } catch (Exception e) {
        // Any parsing failure, whatever its type, is rethrown as IllegalArgumentException with the
        // cause's text in the message; the cause object itself is not attached.
        throw new IllegalArgumentException("Invalid Index "+e);
      }
    }
}
