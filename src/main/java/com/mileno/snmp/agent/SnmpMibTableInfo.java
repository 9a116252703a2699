package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpLogger;
import com.mileno.snmp.util.SnmpOIDUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * SnmpMibTableInfo is the Java representation of the MIB table entry of
 * type SEQUENCE OF table row.  This class handles all the MIB functionality
 * of the table.
 */
public abstract class SnmpMibTableInfo implements SnmpMibEntryInfo, SnmpMibTableChangeListener
{
    // Used to log
    public String category = "SnmpMibTableInfo";
    
    // Used to hold the OID of the Table
    public SnmpOID tableOID = new SnmpOID();
    
    // Used to hold the list of rowinfo objects, row info object is created for
    // each table row.
    public Vector rowInfoList;
    
    //Used to hold valid columns
    public Vector columns;
	
	/**
	 * The table this object mirrors. This object is registered as its change listener for as long
	 * as it is set.
	 */
	protected SnmpMibTable table = null;
	
	/**
	 * table must not be null, because the category line dereferences it. setMibEntry registers
	 * this object as a listener before any subclass constructor body runs.
	 */
	public SnmpMibTableInfo(SnmpMibTable table)
	{
		rowInfoList = new Vector();
		columns = new Vector();
		setMibEntry(table);
		category = table.getClass().getName();
	}
	
	/**
	 * Detaches from the previous table before attaching to the new one, so at most one table
	 * notifies this object. Passing null only detaches. A non-SnmpMibTable argument throws
	 * ClassCastException.
	 */
	public void setMibEntry(Object mibEntry) 
	{
		SnmpMibTable curTable = (SnmpMibTable)mibEntry;
 
	    if (this.table != null)
	      this.table.removeChangeListener(this);

	    this.table = curTable;

	    if (this.table != null)
	      this.table.addChangeListener(this);
	    
	}
	
    public Object getMibEntry() 
    {
    	return this.table;
    }
    
    public SnmpOID getOID()
    {
        return tableOID;
    }
    
    /**
     * Ensures the the input OID to be greater than 1, this method is used to 
     * ensure that the caller isn't requesting a row OID ( first leaf from the 
     * view of the table is a column).
     */
    public void validateSuffix(SnmpOID suffix) throws SnmpReqRespException
    {
    	// Needs a column arc plus at least one index arc. For example, a suffix of 1 fails with
    	// code 18, while 1.5 passes. A null suffix also fails.
    	if( suffix != null && suffix.getLength() >= 2 )
            return;
        throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_NAME_ERROR);
    }

    /**
     * Returns a list of SnmpMibTableRowInfo objects.  This list must be
     * updated as rows are added and deleted.  The rows in this list must
     * be sorted in increasing lexicographic order based on row index.
     */
    public Enumeration elements()
    {
        return rowInfoList.elements();
    }
    
    /**
     * Returns the number of rows int the table.
     */
    public int size()
    {
        return rowInfoList.size();
    }
   
    /**
     * Add a row info to the list of row info, this list should always be 
     * sorted by lexicographical order.
     */
    public void addRowInfo(SnmpMibTableRowInfo rowInfo)
    {
        // Insertion keeps rowInfoList ascending by index. With rows [1] and [3], index [2] stops
        // the scan at position 1 and lands between them. A duplicate index is logged and dropped,
        // leaving the existing row in place. The index is read once here, so it must be set before
        // this call.
		int existing_index;
        SnmpOID new_index = rowInfo.getIndex();
        for(existing_index = 0; 
            existing_index < rowInfoList.size(); 
            existing_index++)
        {
            SnmpOID existingTableIndex = 
            ((SnmpMibTableRowInfo)rowInfoList.elementAt(existing_index)).getIndex();
            int compare_result = SnmpOIDUtil.compare(new_index , existingTableIndex);
            if (compare_result == 0)
            {
                SnmpLogger.error(category, 
                                    "Error adding the rowinfo " + 
                                    rowInfo + 
                                    " to the mib table" + 
                                    " - There is already a" +
                                    " row with the same index " + 
                                    new_index);
                return;
            }
            else if (compare_result < 0 )
            {
                break;
            }
        }
        try{
            rowInfoList.insertElementAt(rowInfo, existing_index);
        }
        catch( ArrayIndexOutOfBoundsException e)
        {
            SnmpLogger.error(category, "Error adding an entry to the mib table " +
                                "at index " + existing_index, e);
        }
    }
    
    
    /**
     * Remove a row info from the list of row info.
     */
    public void deleteRowInfo(SnmpMibTableRowInfo rowInfo)
    {
    	// Matches by index value, not identity. An index not in the list leaves it unchanged.
    	int index = 0;
        SnmpOID rowInfoIndex = rowInfo.getIndex();
        for( index = 0;
             index < rowInfoList.size();
             index++)
        {
            SnmpOID existingTableIndex = 
            ((SnmpMibTableRowInfo)rowInfoList.elementAt(index)).getIndex();
            if (SnmpOIDUtil.compare(rowInfoIndex , existingTableIndex) == 0 )
            {
                break;
            }
        }
        if (index < rowInfoList.size()){
            try{
                rowInfoList.removeElementAt(index);
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
                    SnmpLogger.error(
                        category, "Error removing an entry from the mib table at index " +
                        index, e);
            }
        }
    }
    
    public abstract void onRowAdded(SnmpMibTableRow row);
    /**
     * Unlike deleteRowInfo, this matches the wrapped row object by identity and removes only the
     * first match.
     */
    public void onRowDeleted(SnmpMibTableRow row)
    {
        for(int i = 0; i < this.rowInfoList.size(); ++i)
        {
            SnmpMibTableRowInfo rowinfo =
              (SnmpMibTableRowInfo)rowInfoList.elementAt(i);
    
           if (rowinfo.getMibEntry() == row)
            {
                rowInfoList.removeElement(rowinfo);
                return;
            }
        }	
    }

    /**
     * First it verifies that the object is available in this table by comparing
     * all objects
     */
    public SnmpVarBind get(SnmpOID allOID)	
        throws SnmpReqRespException
    {
            // Checks run in this order: suffix length (18), then column (20), then row (21). A
            // valid column of a missing row therefore gets 21.
            this.validateCache();
        SnmpMibTableRowInfo rowObjOfInterest = null;
        long requestedOIDColumn = -1;
        validateSuffix(SnmpOIDUtil.diff(allOID, tableOID));
        requestedOIDColumn = SnmpOIDUtil.getColumn(allOID, tableOID);
        // columns must hold Long objects, because contains uses equals and an Integer never equals
        // a Long of the same value.
        if( !columns.contains(new Long(requestedOIDColumn)))
        {
            SnmpLogger.debug(category, "Could not find the " +
                                "column " + requestedOIDColumn);
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
        rowObjOfInterest = findMatchingRowInfo(allOID );
        if ( rowObjOfInterest != null )
            return rowObjOfInterest.get(requestedOIDColumn);
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHINSTANCE_ERROR);
    }
    
    /**
     * @see SnmpMibEntryInfo#check_set 
     */
    public void check_set(SnmpVarBind setVarBind)
    	throws SnmpReqRespException
    {
        this.validateCache();
        SnmpMibTableRowInfo rowObjOfInterest = null;
        long requestedOIDColumn = -1;
        SnmpOID allOID = setVarBind.getOID();
        validateSuffix(SnmpOIDUtil.diff(allOID, tableOID));
        requestedOIDColumn = SnmpOIDUtil.getColumn(allOID, tableOID);
        if( !columns.contains(new Long(requestedOIDColumn)))
        {
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
        // Every set phase resolves the row again from the OID, so a row removed between phases
        // fails that phase with code 21.
        rowObjOfInterest = findMatchingRowInfo(setVarBind.getOID() );
        if ( rowObjOfInterest != null ){
            rowObjOfInterest.check_set(requestedOIDColumn, setVarBind);	
            return;				
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHINSTANCE_ERROR);
    }
    
    
    /**
     * @see SnmpMibEntryInfo#set 
     */
    public void set(SnmpVarBind setVarBind)
    	throws SnmpReqRespException
    {
        this.validateCache();
        SnmpMibTableRowInfo rowObjOfInterest = null;
        long requestedOIDColumn = -1;
        SnmpOID allOID = setVarBind.getOID();
        validateSuffix(SnmpOIDUtil.diff(allOID, tableOID));
        requestedOIDColumn = SnmpOIDUtil.getColumn(allOID, tableOID);
        if( !columns.contains(new Long(requestedOIDColumn)))
        {
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHNAME_ERROR);
        }
        rowObjOfInterest = findMatchingRowInfo(setVarBind.getOID() );
        if ( rowObjOfInterest != null ){
            rowObjOfInterest.set(requestedOIDColumn, setVarBind);	
            return;				
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHINSTANCE_ERROR);
    }
    
    /**
     * @see SnmpMibEntryInfo#undo_set 
     */
    public void undo_set(SnmpVarBind setVarBind)
    	throws SnmpReqRespException
    {      
        SnmpMibTableRowInfo rowObjOfInterest = null;
        long requestedOIDColumn = -1;
        SnmpOID allOID = setVarBind.getOID();
        validateSuffix(SnmpOIDUtil.diff(allOID, tableOID));
        requestedOIDColumn = SnmpOIDUtil.getColumn(allOID, tableOID);
        if( !columns.contains(new Long(requestedOIDColumn)))
        {
            throw new SnmpReqRespException(
            SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
        rowObjOfInterest = findMatchingRowInfo(setVarBind.getOID() );
        if ( rowObjOfInterest != null){
            rowObjOfInterest.undo_set(requestedOIDColumn, setVarBind);	
            return;				
        }
        throw new SnmpReqRespException(
        SnmpReqRespException.NOSUCHINSTANCE_ERROR);
    }
    
    /**
     * @see SnmpMibEntryInfo#cleanup_set 
     */
    public void cleanup_set(SnmpVarBind setVarBind)
    	throws SnmpReqRespException
    {
           this.validateCache();
        SnmpMibTableRowInfo rowObjOfInterest = null;
        long requestedOIDColumn = -1;
        SnmpOID allOID = setVarBind.getOID();
        validateSuffix(SnmpOIDUtil.diff(allOID, tableOID));
        requestedOIDColumn = SnmpOIDUtil.getColumn(allOID, tableOID);
        if( !columns.contains( new Long(requestedOIDColumn) ) )
        {
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
        rowObjOfInterest = findMatchingRowInfo(setVarBind.getOID() );
        if ( rowObjOfInterest != null ){
            rowObjOfInterest.cleanup_set(requestedOIDColumn, setVarBind);	
            return;				
        }
        throw new SnmpReqRespException(SnmpReqRespException.NOSUCHINSTANCE_ERROR);
    }
    
    
    
    /**
     * The getNext of OID x, returns the leaf with the smallest OID y 
     * such that y > x 
     * The table is walked column by column: once the last row of a column
     * has been returned, the walk continues with the first row of the next
     * column.
     */
    public SnmpVarBind getNext(SnmpOID allOID)
    	throws SnmpReqRespException
    {
        this.validateCache();
        long curcolumn = -1;
        SnmpVarBind nextVb = null;
        SnmpLogger.debug(category, "getNext Req OID = " + allOID);				
        SnmpLogger.debug(category, "table OID = " + tableOID);	
        // is it the first column ?
        SnmpOID diff = SnmpOIDUtil.diff(allOID, tableOID);
        SnmpLogger.debug(category, "diff = " + diff);				
        // An empty difference from tableOID starts the walk at the first listed column.
        if( diff.getLength() >= 1)
        {
            curcolumn = SnmpOIDUtil.getColumn(allOID, tableOID);
        }
        else
        {
            curcolumn = ((Long)columns.elementAt(0)).longValue();
            allOID = new SnmpOID(tableOID);
            allOID.append(curcolumn);
        }
        SnmpLogger.debug(category, "column = " + curcolumn);		
        // first we need to find the column index if it's found then it matches the column that
        // we want and we can directly use that index to look in the row info if there is a match
        // if no column is found we need the smallest column greater than the column that we are looking for
        int columnIndex = 0;
        // columns must be ascending, because each search takes the first column not below the
        // requested one.
        for( columnIndex = 0; 
             columnIndex < columns.size(); 
             columnIndex++)
        {
            if( ((Long)columns.elementAt(columnIndex)).longValue() >= curcolumn)
                break;
        }			
        if( columnIndex == columns.size()) 
        {
            // Reached end of columns , return endofmib
            throw new SnmpReqRespException(SnmpReqRespException.ENDOFMIBVIEW_ERROR);
        }			
        
        SnmpOID rowIndex = null;
        // so we found a column but larger than requested, so we will try to return
        // the first oid in the first row if there is one.
        if( ((Long)columns.elementAt(columnIndex)).longValue() > curcolumn )
        {
            // we want to start looking at the first leaf in the column
            curcolumn = ((Long)columns.elementAt(columnIndex)).longValue();
            rowIndex = new SnmpOID(new long[0]) ;
        }
        else
        {
            rowIndex = SnmpOIDUtil.getIndex(allOID, tableOID);
        }
        SnmpLogger.debug(category, "indexOID = " + rowIndex);			
        // we need the the row Index at which it cannot be less or equal, 
        // as the SnmpMibTableRowInfo for it will be used to do a getnext on it
        // the SnmpMibTableRowInfo for that row has an oid greater than the one provided
        // by the manager
        int rowIndexIndex = 0;
        for( rowIndexIndex = 0; 
             rowIndexIndex < rowInfoList.size(); 
             rowIndexIndex ++ )
        {
            // Takes the first row whose index is strictly greater, so an exact row match moves on
            // to the following row in the same column.
            int res = SnmpOIDUtil.compare( rowIndex, 
                                           ((SnmpMibTableRowInfo)rowInfoList.elementAt(rowIndexIndex)).getIndex());

            if (res < 0 )
                break;
        }
        SnmpLogger.debug(category, "rowInfo index = " + rowIndexIndex);		
        SnmpLogger.debug(category, "rowInfoList size = " + rowInfoList.size());						
        // Past the last row, the walk restarts at the next listed column. Example: with columns
        // [2,3] and row indexes [1] and [2], a request for column 2, index 2 finds no later row,
        // so the walk continues with getNext(tableOID.3).
        if( rowInfoList.size() > 0 && rowIndexIndex == rowInfoList.size() )
        {
            // so we reach end of row so we need to get the column greater than this column
            curcolumn++;
            columnIndex = 0;
            for( columnIndex = 0;
                 columnIndex < columns.size(); 
                 columnIndex++)
            {
                if( ((Long)columns.elementAt(columnIndex)).longValue() >= curcolumn)
                    break;
            }		
            if( columnIndex == columns.size()) 
            {
                // Reached end of columns
                throw new SnmpReqRespException(SnmpReqRespException.ENDOFMIBVIEW_ERROR);
            }
            SnmpOID requestedOID = new SnmpOID(this.getOID());
            requestedOID.append(((Long)columns.elementAt(columnIndex)).longValue() );
            return this.getNext(requestedOID);
        }
        // With no rows at all, nothing is fetched and the walk ends with code 22 instead of trying
        // later columns. A row that returns null for the column ends it the same way.
        if( rowIndexIndex < rowInfoList.size() )
        {
            SnmpLogger.debug(category, "rowInfo Index = " + ((SnmpMibTableRowInfo)rowInfoList.elementAt(rowIndexIndex)).getIndex());
            nextVb = ((SnmpMibTableRowInfo)rowInfoList.elementAt(rowIndexIndex)).get(curcolumn);
        }
        if( nextVb == null  )
        {
            throw new SnmpReqRespException(SnmpReqRespException.ENDOFMIBVIEW_ERROR);
        }
        SnmpLogger.debug(category, "getnext returning vb = " + nextVb);			
	    return nextVb;		
    }
    
    /**
		* This method is used to identify the row info which matches the supplied 
		* oid. If a match is not found, this method returns null.
    */
    SnmpMibTableRowInfo findMatchingRowInfo(SnmpOID requestedOID)
        throws SnmpReqRespException
    {
        // first retrieve the row index from the received oid , this should be the same
        // as the index in one of the rowinfo mibentries, validateSuffix will throw an exception
        // if the part of the requested oid below this table oid is shorter than two.
        validateSuffix(SnmpOIDUtil.diff(requestedOID, tableOID));
        // The linear scan stops at the first index not below the requested one. It finds an exact
        // match only while rowInfoList stays sorted as addRowInfo keeps it.
        SnmpOID requestedOIDIndex = SnmpOIDUtil.getIndex(requestedOID, tableOID);
        // now use the row index to find a matching row info
        int index = 0;
        for(index = 0; 
            index < rowInfoList.size(); 
            index++)
        {
            SnmpOID curRowInfoindex = 
            ((SnmpMibTableRowInfo)rowInfoList.elementAt(index)).getIndex();
            if (SnmpOIDUtil.compare(requestedOIDIndex , curRowInfoindex) <= 0 )
            {
                break;
            }
        }
        if ( index < rowInfoList.size() &&
              SnmpOIDUtil.compare( requestedOIDIndex , 
                                 ((SnmpMibTableRowInfo)rowInfoList.elementAt(index)).getIndex()) == 0 )
        {
            return (SnmpMibTableRowInfo)rowInfoList.elementAt(index);
        }
        else
        {
            return null;
        }
    }
    
    protected abstract void validateCache();
}
