/*
 * Adapts a SnmpNotifyFilterProfileEntry to the agent's table-row interface. It maps columns 1 to 3
 * (profile name, storage type, row status) to the entry's getters and to its check, set, undo and
 * cleanup methods. The index is the target-parameters name alone, and createRow turns an incoming
 * index back into a new entry and info object.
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

public class SnmpNotifyFilterProfileEntryInfo
    extends SnmpMibTableRowInfo {
   
  /**
   * Typed reference to the entry that is also handed to the superclass.
   */
  SnmpNotifyFilterProfileEntry snmpNotifyFilterProfileEntry = null;
  
    public SnmpNotifyFilterProfileEntryInfo(SnmpNotifyFilterProfileEntry snmpNotifyFilterProfileEntry) {
        super(snmpNotifyFilterProfileEntry);
        this.snmpNotifyFilterProfileEntry = snmpNotifyFilterProfileEntry;
        // Fixed OID prefix for rows of this table.
        rowOID = new SnmpOID(new long[] {1,3,6,1,6,3,13,1,2,1});

        // Computed once; the entry has no setter for the index name, so the index does not change
        // when a column is set.
        index = SnmpNotifyFilterProfileEntryInfo.getIndex(snmpNotifyFilterProfileEntry);
    }

    public static SnmpOID getIndex(SnmpNotifyFilterProfileEntry snmpNotifyFilterProfileEntry) {
        SnmpOID index = new   SnmpOID(new long[] { });
        // The name is the whole index, appended with appendImplied. createRow reads it back by
        // taking every remaining sub-identifier, so the two methods must change together.
        index.appendImplied(snmpNotifyFilterProfileEntry.getSnmpTargetParamsName());
        return index;
    }

    public SnmpVarBind get(long columnNumber) throws SnmpReqRespException {
        SnmpOID varBindOID = SnmpOIDUtil.createOID(getOID(), columnNumber, getIndex());
        // Only columns 1 to 3 are readable; any other number falls through to NOSUCHOBJECT_ERROR.
        switch((int)columnNumber) {

            case 1:// snmpNotifyFilterProfileName
                byte[] snmpNotifyFilterProfileName = snmpNotifyFilterProfileEntry.getSnmpNotifyFilterProfileName();
                return new SnmpVarBind(varBindOID, new SnmpOctetString(snmpNotifyFilterProfileName));

            case 2:// snmpNotifyFilterProfileStorType
                int snmpNotifyFilterProfileStorType = snmpNotifyFilterProfileEntry.getSnmpNotifyFilterProfileStorType().intValue();
                return new SnmpVarBind(varBindOID, new SnmpInteger(snmpNotifyFilterProfileStorType));

            case 3:// snmpNotifyFilterProfileRowStatus
                int snmpNotifyFilterProfileRowStatus = snmpNotifyFilterProfileEntry.getSnmpNotifyFilterProfileRowStatus().intValue();
                return new SnmpVarBind(varBindOID, new SnmpInteger(snmpNotifyFilterProfileRowStatus));

        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }


    /**
     * Checks that the SMI type fits the column, OCTET STRING for the name and INTEGER for the
     * others, then converts the value and forwards it to the entry's check method without changing
     * the row.
     */
    public void check_set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {

        try {
            switch((int)columnNumber) {
                case 1:// snmpNotifyFilterProfileName

                    // A wrong SMI type gives WRONGTYPE_ERROR before any conversion.
                    if (snmpVarBind.getValue().getType() != SMI.OCTETSTRING_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    snmpNotifyFilterProfileEntry.check_setSnmpNotifyFilterProfileName(snmpVarBind.getValue().toByteArray());
                    return;

                case 2:// snmpNotifyFilterProfileStorType

                    if (snmpVarBind.getValue().getType() != SMI.INTEGER_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    snmpNotifyFilterProfileEntry.check_setSnmpNotifyFilterProfileStorType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                    return;

                case 3:// snmpNotifyFilterProfileRowStatus

                    if (snmpVarBind.getValue().getType() != SMI.INTEGER_ID)
                        throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);

    
                    // Row status is checked by the superclass through the entry.
                    snmpNotifyFilterProfileEntry.check_setSnmpNotifyFilterProfileRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                    return;

             }
        } catch (IllegalArgumentException e) {
            // Caught before RuntimeException because IllegalArgumentException is its subclass;
            // maps to WRONGVALUE_ERROR.
            throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
        } catch (RuntimeException e) {
            // Other runtime failures, such as a null value, map to INCONSISTENT_VALUE_ERROR.
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        }
        // Only column numbers that matched no case reach here.
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }


    /**
     * Expects check_set to have accepted this varbind already, since the type is not checked
     * again.
     */
    public void set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {
        switch((int)columnNumber) {
            case 1:// SnmpNotifyFilterProfileName
                snmpNotifyFilterProfileEntry.setSnmpNotifyFilterProfileName(snmpVarBind.getValue().toByteArray());
                return;
            case 2:// SnmpNotifyFilterProfileStorType
                snmpNotifyFilterProfileEntry.setSnmpNotifyFilterProfileStorType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                return;
            case 3:// SnmpNotifyFilterProfileRowStatus
                snmpNotifyFilterProfileEntry.setSnmpNotifyFilterProfileRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                return;
          }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }

    /**
     * For the name and storage type, the entry restores its saved value and ignores the converted
     * argument.
     */
    public void undo_set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {
        switch((int)columnNumber) {
            case 1:// SnmpNotifyFilterProfileName
                snmpNotifyFilterProfileEntry.undo_setSnmpNotifyFilterProfileName(snmpVarBind.getValue().toByteArray());
                return;
            case 2:// SnmpNotifyFilterProfileStorType
                snmpNotifyFilterProfileEntry.undo_setSnmpNotifyFilterProfileStorType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                return;
            case 3:// SnmpNotifyFilterProfileRowStatus
                snmpNotifyFilterProfileEntry.undo_setSnmpNotifyFilterProfileRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
                return;
            }
        throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
    /**
     * Final step of a set; for the name it clears the saved previous value.
     */
    public void cleanup_set(long columnNumber, SnmpVarBind snmpVarBind) throws SnmpReqRespException {
        switch((int)columnNumber) {
            case 1:// SnmpNotifyFilterProfileName
                snmpNotifyFilterProfileEntry.cleanup_setSnmpNotifyFilterProfileName(snmpVarBind.getValue().toByteArray());
                return;
            case 2:// SnmpNotifyFilterProfileStorType
                snmpNotifyFilterProfileEntry.cleanup_setSnmpNotifyFilterProfileStorType(new EnumStorageType(snmpVarBind.getValue().intValue()));
                return;
            case 3:// SnmpNotifyFilterProfileRowStatus
                snmpNotifyFilterProfileEntry.cleanup_setSnmpNotifyFilterProfileRowStatus(new EnumRowStatus(snmpVarBind.getValue().intValue()));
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
        // Reads all remaining sub-identifiers of tempIndex as the name, since the name is the only
        // index part.
        byte[] snmpTargetParamsName = tempIndex.getNextIndexSubComponent(tempIndex.getLength()).toByteArray();
        SnmpNotifyFilterProfileEntry snmpNotifyFilterProfileEntry =
            new SnmpNotifyFilterProfileEntry(snmpTargetParamsName);

        return new SnmpNotifyFilterProfileEntryInfo(snmpNotifyFilterProfileEntry);
      } catch (Exception e) {
        // Any failure is rethrown as IllegalArgumentException carrying only the cause's text.
        throw new IllegalArgumentException("Invalid Index "+e);
      }
    }
}
