/*
 * Keeps a cache of SnmpTargetAddrExtEntryInfo wrappers, one per row of a SnmpTargetAddrExtTable,
 * and registers the table's two column ids. When it is built with a parent
 * SnmpCommunityMIBObjectsInfo, the live table is always fetched from the parent's current objects.
 * validateCache notices when that table differs from the cached one and rebuilds every wrapper
 * through setMibEntry. onRowAdded keeps the wrapper list in step as rows arrive.
 */
package com.mileno.snmp.mibs.community;

import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.agent.SnmpMibTableRow;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpOIDUtil;

public class SnmpTargetAddrExtTableInfo extends SnmpMibTableInfo {

  /**
   * May be null; then the table passed to the constructor is the live table.
   */
  SnmpCommunityMIBObjectsInfo snmpCommunityMIBObjectsInfo = null ;
  SnmpTargetAddrExtTable snmpTargetAddrExtTable = null ;
    
  public SnmpTargetAddrExtTableInfo ( SnmpTargetAddrExtTable t,
				      SnmpCommunityMIBObjectsInfo s ) {
    super ( t ) ;
    snmpTargetAddrExtTable = t ;
    snmpCommunityMIBObjectsInfo = s ;
    tableOID = new SnmpOID (new long[] { 1,3,6,1,6,3,18,1,2,1 } ) ;

    columns.addElement ( new Long (SnmpTargetAddrExtEntryInfo.SNMPTARGETADDRTMASK) ) ;
    columns.addElement ( new Long (SnmpTargetAddrExtEntryInfo.SNMPTARGETADDRMMS) ) ;
  }

    
  public SnmpMibTableRowInfo createRow( SnmpOID index ) {
    return SnmpTargetAddrExtEntryInfo.createRow(index) ;
  }

  public Object getMibEntry() {
    if (snmpCommunityMIBObjectsInfo != null) {
      return ( ( SnmpCommunityMIBObjects )snmpCommunityMIBObjectsInfo.getMibEntry() ).getSnmpTargetAddrExtTable() ;
    }
    else {
      return snmpTargetAddrExtTable ;
    }
  }

  public void setMibEntry ( Object o ) {
    try {
      super.setMibEntry( (SnmpTargetAddrExtTable)o ) ;
      snmpTargetAddrExtTable = (SnmpTargetAddrExtTable) o;
      // Wrappers from the previous table are dropped before the new table's rows are wrapped, so
      // none point at old rows.
      rowInfoList.removeAllElements() ;
      for ( int i = 0 ; i<table.getRows().size() ; i++ ) {
	addRowInfo( new SnmpTargetAddrExtEntryInfo((SnmpTargetAddrExtEntry)table.getRows().elementAt(i)) ) ;
      }
    }
    catch ( ClassCastException e ) {
      e.printStackTrace() ;
      throw  new IllegalArgumentException () ;
    }
  }

  protected void validateCache() {
    // Reference comparison: only a different table object triggers a rebuild, not changes inside
    // the same table.
    if ( getMibEntry() != snmpTargetAddrExtTable ) {
      setMibEntry ( getMibEntry() ) ;
    }
  }

    public void onRowAdded(SnmpMibTableRow r) {
      SnmpTargetAddrExtEntryInfo newRow = null ;
      try {
	 newRow = new SnmpTargetAddrExtEntryInfo ((SnmpTargetAddrExtEntry)r) ;
	 for( int i=0 ; i< rowInfoList.size() ; i++ )
	   {
	     // Each cached wrapper whose index equals the new row's causes deleteRow(r) on the table;
	     // the new wrapper is added after the loop either way.
	     if ( SnmpOIDUtil.compare(
                                newRow.getIndex(),
				   ( (SnmpMibTableRowInfo) rowInfoList.elementAt(i)).getIndex() ) == 0 ) 
	       {
		 table.deleteRow(r) ;
	       } 
	   }
	 addRowInfo( newRow ) ;
      }
      catch (ClassCastException e) {
	e.printStackTrace() ;
	throw new IllegalArgumentException () ; 
      }
    }

}
