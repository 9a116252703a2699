/*
 * Adapts one SnmpTargetParamsEntry to the agent's table-row interface, exposing columns 2 to 7 of
 * that row under the entry OID 1.3.6.1.6.3.12.1.3.1. The row index comes from the entry's params
 * name alone, and the static createRow turns such an index back into a new entry. get turns a
 * column value into a typed SnmpVarBind. check_set, set, undo_set and cleanup_set switch on the
 * same column numbers and forward to the entry's matching per-column method, wrapping integers in
 * EnumSnmpSecurityLevel, EnumStorageType or EnumRowStatus where a column needs it.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

/** java 

 -- RowInfo wrapper for SnmpTargetParams Table

*/

public class SnmpTargetParamsEntryInfo extends SnmpMibTableRowInfo {

  /**
   * Row whose getters and per-phase methods every column switch below calls; the same object is
   * also handed to the superclass constructor.
   */
  SnmpTargetParamsEntry	snmpTargetParamsEntry = null;

  public SnmpTargetParamsEntryInfo(SnmpTargetParamsEntry snmpTargetParamsEntry) {
    super(snmpTargetParamsEntry);
    this.snmpTargetParamsEntry =  snmpTargetParamsEntry;
    // Fixed entry OID shared by every row of this table, the same value SnmpTargetParamsTableInfo
    // uses as its table OID.
    this.rowOID = new SnmpOID(new long[] {1, 3, 6, 1, 6, 3, 12, 1, 3, 1});  
    // The index is computed once here from the params name the entry holds at construction.
    this.index = getIndex(snmpTargetParamsEntry);
  }


  /**
   * Builds the row index from the params name alone by appending it with appendImplied to an empty
   * OID; createRow does the reverse and reads the whole index back as the name bytes.
   */
  public static SnmpOID getIndex(SnmpTargetParamsEntry snmpTargetParamsEntry) {
    SnmpOID index = new SnmpOID(new long[0]);
    index.appendImplied(snmpTargetParamsEntry.getSnmpTargetParamsName());
    return index;
  }


  public SnmpVarBind get(long oidElement) throws SnmpReqRespException {

    // The instance OID joins getOID(), the requested column number and this row's index, so each
    // column of the same row shares the index suffix.
    SnmpOID oid = SnmpOIDUtil.createOID(getOID(), oidElement, getIndex());
    SnmpVarBind var = null;

    // Column 1 has no case here, so reading it gives NOSUCHOBJECT, as does reading any column
    // above 7.
    switch((int)oidElement) {
    case 2:                               	// _ smilng_snmpTargetParamsMPModel
       int nsnmpTargetParamsMPModel = snmpTargetParamsEntry.getSnmpTargetParamsMPModel();
       var = new SnmpVarBind(oid, new SnmpInteger(nsnmpTargetParamsMPModel));
       break;
    case 3:                               	// _ smilng_snmpTargetParamsSecurityModel
       int nsnmpTargetParamsSecurityModel = snmpTargetParamsEntry.getSnmpTargetParamsSecurityModel();
       var = new SnmpVarBind(oid, new SnmpInteger(nsnmpTargetParamsSecurityModel));
       break;
    case 4:                               	// _ smilng_snmpTargetParamsSecurityName
       byte [] bsnmpTargetParamsSecurityName = snmpTargetParamsEntry.getSnmpTargetParamsSecurityName();
       var = new SnmpVarBind(oid, new SnmpOctetString(bsnmpTargetParamsSecurityName));
       break;
    case 5:                              	// _ smilng_snmpTargetParamsSecurityLevel
       // convert _EnumSnmpSecurityLevel_ to an int
       int _EnumSnmpSecurityLevel_ = snmpTargetParamsEntry.getSnmpTargetParamsSecurityLevel().intValue();
       // Enumerated columns are held on the entry as wrapper objects and go out as plain SNMP
       // INTEGERs through intValue(), the same SMI type check_set requires for them.
       var = new SnmpVarBind(oid, new SnmpInteger(_EnumSnmpSecurityLevel_));
       break;
    case 6:                              	// _ smilng_snmpTargetParamsStorageType
       // convert _EnumStorageType_ to an int
       int _EnumStorageType_ = snmpTargetParamsEntry.getSnmpTargetParamsStorageType().intValue();
       var = new SnmpVarBind(oid, new SnmpInteger(_EnumStorageType_));
       break;
    case 7:                              	// _ smilng_snmpTargetParamsRowStatus
       // convert _EnumRowStatus_ to an int
       int _EnumRowStatus_ = snmpTargetParamsEntry.getSnmpTargetParamsRowStatus().intValue();
       var = new SnmpVarBind(oid, new SnmpInteger(_EnumRowStatus_));
       break;
    default:
       throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
    }

    return var;
  }

  /**
   * Validation phase. A value whose SMI type does not match the column gets WRONGTYPE: INTEGER is
   * expected for columns 2, 3, 5, 6 and 7, and OCTET STRING for column 4. Only then does the
   * entry's check_ method judge the value itself.
   */
  public void check_set(long oidElement, SnmpVarBind var) throws SnmpReqRespException {
    try {
    switch((int)oidElement) {
    case 2:                                  // _ smilng_snmpTargetParamsMPModel
       if(var.getValue().getType() != SMI.INTEGER_ID) {
         throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
       }
       snmpTargetParamsEntry.check_setSnmpTargetParamsMPModel(var.getValue().intValue());
      return;
    case 3:                                  // _ smilng_snmpTargetParamsSecurityModel
       if(var.getValue().getType() != SMI.INTEGER_ID) {
         throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
       }
       snmpTargetParamsEntry.check_setSnmpTargetParamsSecurityModel(var.getValue().intValue());
      return;
    case 4:                                  // _ smilng_snmpTargetParamsSecurityName
       if(var.getValue().getType() != SMI.OCTETSTRING_ID) {
         throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
       }
       snmpTargetParamsEntry.check_setSnmpTargetParamsSecurityName(var.getValue().toByteArray());
      return;
    case 5:                                  // _ smilng_snmpTargetParamsSecurityLevel
       if(var.getValue().getType() != SMI.INTEGER_ID) {
         throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
       }
       // The enum wrapper is built inside the try, so an exception from its constructor is mapped
       // by the same catch blocks as an exception from the entry.
       snmpTargetParamsEntry.check_setSnmpTargetParamsSecurityLevel(new EnumSnmpSecurityLevel(var.getValue().intValue()));
      return;
    case 6:                                  // _ smilng_snmpTargetParamsStorageType
       if(var.getValue().getType() != SMI.INTEGER_ID) {
         throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
       }
       snmpTargetParamsEntry.check_setSnmpTargetParamsStorageType(new EnumStorageType(var.getValue().intValue()));
      return;
    case 7:                                  // _ smilng_snmpTargetParamsRowStatus
       if(var.getValue().getType() != SMI.INTEGER_ID) {
         throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
       }
       snmpTargetParamsEntry.check_setSnmpTargetParamsRowStatus(new EnumRowStatus(var.getValue().intValue()));
      return;
    default:
       // Unknown columns, column 1 among them, leave the switch and reach the NOT_WRITABLE throw
       // after the try block, because every known column returns before it.
       break;
    }
    } catch(IllegalArgumentException e) {
      throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
    } catch(RuntimeException re) {
      throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
    }
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

  /**
   * Applies a value with no type check of its own: intValue() or toByteArray() is called on
   * whatever value arrives, so the value is expected to meet the types check_set enforces.
   */
  public void set(long oidElement, SnmpVarBind var) throws SnmpReqRespException {
    switch((int)oidElement) {
    case 2:                                    // _ smilng_snmpTargetParamsMPModel
      snmpTargetParamsEntry.setSnmpTargetParamsMPModel(var.getValue().intValue());
      return;
    case 3:                                    // _ smilng_snmpTargetParamsSecurityModel
      snmpTargetParamsEntry.setSnmpTargetParamsSecurityModel(var.getValue().intValue());
      return;
    case 4:                                    // _ smilng_snmpTargetParamsSecurityName
      snmpTargetParamsEntry.setSnmpTargetParamsSecurityName(var.getValue().toByteArray());
      return;
    case 5:                                    // _ smilng_snmpTargetParamsSecurityLevel
      snmpTargetParamsEntry.setSnmpTargetParamsSecurityLevel(new EnumSnmpSecurityLevel(var.getValue().intValue()));
      return;
    case 6:                                    // _ smilng_snmpTargetParamsStorageType
      snmpTargetParamsEntry.setSnmpTargetParamsStorageType(new EnumStorageType(var.getValue().intValue()));
      return;
    case 7:                                    // _ smilng_snmpTargetParamsRowStatus
      snmpTargetParamsEntry.setSnmpTargetParamsRowStatus(new EnumRowStatus(var.getValue().intValue()));
      return;
    default:
       throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
  }

  /**
   * Same column dispatch as set, but each case hands the varbind's value to the entry's undo_
   * method; unknown columns throw NOT_WRITABLE.
   */
  public void undo_set(long oidElement, SnmpVarBind var) throws SnmpReqRespException {
    switch((int)oidElement) {
    case 2:                                    // _ smilng_snmpTargetParamsMPModel
      snmpTargetParamsEntry.undo_setSnmpTargetParamsMPModel(var.getValue().intValue());
      return;
    case 3:                                    // _ smilng_snmpTargetParamsSecurityModel
      snmpTargetParamsEntry.undo_setSnmpTargetParamsSecurityModel(var.getValue().intValue());
      return;
    case 4:                                    // _ smilng_snmpTargetParamsSecurityName
      snmpTargetParamsEntry.undo_setSnmpTargetParamsSecurityName(var.getValue().toByteArray());
      return;
    case 5:                                    // _ smilng_snmpTargetParamsSecurityLevel
      snmpTargetParamsEntry.undo_setSnmpTargetParamsSecurityLevel(new EnumSnmpSecurityLevel(var.getValue().intValue()));
      return;
    case 6:                                    // _ smilng_snmpTargetParamsStorageType
      snmpTargetParamsEntry.undo_setSnmpTargetParamsStorageType(new EnumStorageType(var.getValue().intValue()));
      return;
    case 7:                                    // _ smilng_snmpTargetParamsRowStatus
      snmpTargetParamsEntry.undo_setSnmpTargetParamsRowStatus(new EnumRowStatus(var.getValue().intValue()));
      return;
    default:
       throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
  }

  /**
   * Same dispatch again for the entry's cleanup_ methods, with the value converted exactly as in
   * set and undo_set.
   */
  public void cleanup_set(long oidElement, SnmpVarBind var) throws SnmpReqRespException {
    switch((int)oidElement) {
    case 2:                                  // _ smilng_snmpTargetParamsMPModel
      snmpTargetParamsEntry.cleanup_setSnmpTargetParamsMPModel(var.getValue().intValue());
      return;
    case 3:                                  // _ smilng_snmpTargetParamsSecurityModel
      snmpTargetParamsEntry.cleanup_setSnmpTargetParamsSecurityModel(var.getValue().intValue());
      return;
    case 4:                                  // _ smilng_snmpTargetParamsSecurityName
      snmpTargetParamsEntry.cleanup_setSnmpTargetParamsSecurityName(var.getValue().toByteArray());
      return;
    case 5:                                  // _ smilng_snmpTargetParamsSecurityLevel
      snmpTargetParamsEntry.cleanup_setSnmpTargetParamsSecurityLevel(new EnumSnmpSecurityLevel(var.getValue().intValue()));
      return;
    case 6:                                  // _ smilng_snmpTargetParamsStorageType
      snmpTargetParamsEntry.cleanup_setSnmpTargetParamsStorageType(new EnumStorageType(var.getValue().intValue()));
      return;
    case 7:                                  // _ smilng_snmpTargetParamsRowStatus
      snmpTargetParamsEntry.cleanup_setSnmpTargetParamsRowStatus(new EnumRowStatus(var.getValue().intValue()));
      return;
    default:
       throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
    }
  }

  /**
   * Rebuilds a row from an incoming index. The index is read as one sub-component spanning its
   * full length, and those bytes become the params name of a fresh entry, which is then wrapped.
   */
  public static SnmpMibTableRowInfo createRow(SnmpOID index) {
    try {
      SnmpOID _indexOID = new SnmpOID(index);
      int _len = _indexOID.getLength();
      byte [] _index = _indexOID.getNextIndexSubComponent(_len).toByteArray();
      SnmpTargetParamsEntry row = new SnmpTargetParamsEntry(_index);
      return new SnmpTargetParamsEntryInfo(row);
    } catch(Exception e) {
      // Any failure while decoding the index or constructing the entry surfaces as
      // IllegalArgumentException, with the cause's text in the message.
      throw new IllegalArgumentException("Invalid Index " + e);
    }
  }

}
