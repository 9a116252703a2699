/*
 * Adapts one SnmpTargetAddrExtEntry row to the agent's generic row interface. Each request carries
 * a column id, which a switch maps to the entry's TMask accessors (column 1, octet string) or MMS
 * accessors (column 2, integer). get wraps the current value in a varbind whose OID joins the row
 * OID, the column and the index. check_set type-checks the value and asks the entry to validate
 * it, while set, undo_set and cleanup_set decode the varbind the same way and forward to the
 * entry's matching method. createRow builds a fresh entry for a new row.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpTargetAddrExtEntryInfo extends SnmpMibTableRowInfo {

  /**
   * The wrapped row; every accessor here reads or writes through it.
   */
  SnmpTargetAddrExtEntry snmpTargetAddrExtEntry = null;
  
  public SnmpTargetAddrExtEntryInfo ( SnmpTargetAddrExtEntry r ) {
    super ( r ) ;

    snmpTargetAddrExtEntry = r ;
    // Same arcs as the tableOID set in SnmpTargetAddrExtTableInfo.
    rowOID = new SnmpOID (new long[] { 1, 3, 6, 1, 6, 3, 18, 1, 2, 1 }) ;
    index = getIndex ( r ) ;
  }

  /**
   * Builds an OID with no arcs whatever row is passed, so every row of this table gets the same
   * empty index.
   */
  public static SnmpOID getIndex(SnmpTargetAddrExtEntry r) {
    SnmpOID index;
    index = new SnmpOID(new long[] {  });
    return index;
  }

  public SnmpVarBind get( long columnId ) throws SnmpReqRespException {
    SnmpOID ioid ;
    byte[] b ;
    SnmpVarBind vb ;
    int i ;
    SnmpOctetString tmpsnmpTargetAddrTMask ;
    SnmpInteger tmpsnmpTargetAddrMMS ;
      
    // Built before the switch so both columns share it; an unknown column still throws below
    // without using it.
    ioid = SnmpOIDUtil.createOID(getOID(), columnId, getIndex()) ;
      
    switch ( (int)columnId ) {

    case SNMPTARGETADDRTMASK : b = snmpTargetAddrExtEntry.getSnmpTargetAddrTMask() ;
      
      tmpsnmpTargetAddrTMask = new SnmpOctetString ( b )  ;
      vb = new SnmpVarBind ( ioid, tmpsnmpTargetAddrTMask) ;
      return vb ;

    case SNMPTARGETADDRMMS : i = snmpTargetAddrExtEntry.getSnmpTargetAddrMMS() ;
      
      tmpsnmpTargetAddrMMS = new SnmpInteger ( i )  ;
      vb = new SnmpVarBind ( ioid, tmpsnmpTargetAddrMMS) ;
      return vb ;

    // Column ids other than 1 and 2 are rejected with error status 20.
    default: throw new SnmpReqRespException ( 20 ) ;

    }
  }

  /**
   * A value whose SMI type doesn't match the column is rejected with status 7 before the entry
   * sees it. The entry's check method signals a bad value by throwing: IllegalArgumentException
   * becomes status 10 and any other RuntimeException becomes 12. The IllegalArgumentException
   * catch must stay first, since it is a RuntimeException subclass.
   */
  public void check_set( long columnId, SnmpVarBind vb ) throws SnmpReqRespException {
    byte[] b ;
    int i ;
      
    try {
      switch ( (int)columnId ) {

      // type 4 is OCTET STRING
      case SNMPTARGETADDRTMASK : if (vb.getValue().getType() != SMI.OCTETSTRING_ID) {
	throw new SnmpReqRespException (  7 ) ;
      }
	
	b = vb.getValue().toByteArray() ;
	snmpTargetAddrExtEntry.check_setSnmpTargetAddrTMask ( b ) ;
	return ;
	
      // type 2 is INTEGER
      case SNMPTARGETADDRMMS : if (vb.getValue().getType() != SMI.INTEGER_ID) {
	throw new SnmpReqRespException (  7 ) ;
      }
	
	i = vb.getValue().intValue() ;
	snmpTargetAddrExtEntry.check_setSnmpTargetAddrMMS ( i ) ;
	return ;
	
	
      // An unknown column leaves the switch and reaches the status 17 throw after the try.
      default: break ;
	
      }
    }
    catch (IllegalArgumentException e) {
      throw new SnmpReqRespException ( 10 ) ;
    }
    catch (RuntimeException e) {
      throw new SnmpReqRespException ( 12 ) ;
    }
    throw new SnmpReqRespException (  17 ) ;
  }

  /**
   * Decodes with no type check; the SMI type is only verified in check_set.
   */
  public void set( long columnId, SnmpVarBind vb ) throws SnmpReqRespException {
      
    byte[] b ;
    int i ;
      
    switch ( (int)columnId ) {

    case SNMPTARGETADDRTMASK : b = vb.getValue().toByteArray() ;
      snmpTargetAddrExtEntry.setSnmpTargetAddrTMask ( b ) ;
      
      return ;

    case SNMPTARGETADDRMMS : i = vb.getValue().intValue() ;
      snmpTargetAddrExtEntry.setSnmpTargetAddrMMS ( i ) ;
    
      return ;


    default: throw new SnmpReqRespException (  17 ) ;

    }
  }

  /**
   * Decodes the varbind exactly as set does and hands the value to the entry's undo method;
   * unknown columns give status 17.
   */
  public void undo_set( long columnId, SnmpVarBind vb ) throws SnmpReqRespException {

    byte[] b ;
    int i ;
      
    switch ( (int)columnId ) {

    case SNMPTARGETADDRTMASK : b = vb.getValue().toByteArray() ;
      snmpTargetAddrExtEntry.undo_setSnmpTargetAddrTMask ( b ) ;
      
      return ;

    case SNMPTARGETADDRMMS : i = vb.getValue().intValue() ;
      snmpTargetAddrExtEntry.undo_setSnmpTargetAddrMMS ( i ) ;
    
      return ;


    default: throw new SnmpReqRespException (  17 ) ;

    }
  }

  public void cleanup_set( long columnId, SnmpVarBind vb ) throws SnmpReqRespException {

    byte[] b ;
    int i ;
      
    switch ( (int)columnId ) {

    case SNMPTARGETADDRTMASK : b = vb.getValue().toByteArray() ;
      snmpTargetAddrExtEntry.cleanup_setSnmpTargetAddrTMask ( b ) ;
      
      return ;

    case SNMPTARGETADDRMMS : i = vb.getValue().intValue() ;
      snmpTargetAddrExtEntry.cleanup_setSnmpTargetAddrMMS ( i ) ;
    
      return ;


    default: throw new SnmpReqRespException (  17 ) ;

    }
  }

  /**
   * The index is only copied to confirm that it forms an SnmpOID, and its arcs are not stored; the
   * new row takes its index from getIndex. Any failure comes back as IllegalArgumentException.
   */
  public static SnmpMibTableRowInfo createRow( SnmpOID index ) {
    try {
      // validates the given index
      new SnmpOID ( index ) ;
      SnmpTargetAddrExtEntry row = new SnmpTargetAddrExtEntry () ;
      return new SnmpTargetAddrExtEntryInfo ( row ) ;
    }
    catch (Exception e) {
      throw new IllegalArgumentException ("Invalid Index " +e ) ;
    }
  }

  /**
   * Column ids used by the switches here and registered in the table info's column list.
   */
  static final int SNMPTARGETADDRTMASK = 1 ;
  static final int SNMPTARGETADDRMMS = 2 ;
}
