package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;

/**
 * SnmpMibTableRowInfo is the Java representation of the MIB table row entry of
 * type SEQUENCE OF table row.  This class handles all the MIB functionality
 * of a row of the table.  
 * All constructors of this class needs
 * to initialize the table row represented by this
 * object as well as all member objects as
 * indicated in the description of each member. 
 */
public class SnmpMibTableRowInfo
{

    //Used to hold the OID of the Row
    public SnmpOID rowOID = new SnmpOID(new long[0]);
	
    // Used to hold the index of the Row
    public SnmpOID index = new SnmpOID(new long[0]);

	/**
	 * The wrapped table row. The table info's onRowDeleted matches against it by identity.
	 */
	protected Object row;

    /**
     * Protected constructor
     */	
	protected SnmpMibTableRowInfo(Object row) {
		this.row = row;
	}
    
    public SnmpOID getOID() 
    {
        return rowOID;
    }
 
    /**
     * Return the index of the row.  The row index is assumed to be the
     * last k objects in the object id, where k is the number of index
     * objects according to the table definition in SNMPv2.
     */
    public SnmpOID getIndex()
    {
        // The table orders rows and resolves requests by this value, so it must be set before the
        // row info is added and left unchanged while the row info is listed.
        return index;
    }

 
  /**
   * Defaults: reads fail with code 20, check_set and set with 17, undo_set with 15, and
   * cleanup_set does nothing. A subclass overrides the columns it serves. The table info's getNext
   * treats a null return as the end of the walk.
   */
  public SnmpVarBind get(long columnOID)
    throws SnmpReqRespException
  {
    throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
  }

 
  public void check_set(long columnOID, SnmpVarBind setVarBind)
    throws SnmpReqRespException
  {
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }


  public void set(long columnOID, SnmpVarBind setVarBind)
    throws SnmpReqRespException
  {
    throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
  }

 
  public void undo_set(long columnOID, SnmpVarBind setVarBind)
    throws SnmpReqRespException
  {
    throw new SnmpReqRespException(SnmpReqRespException.UNDO_FAILED_ERROR);
  }

 
   public void cleanup_set(long columnOID, SnmpVarBind setVarBind)
    throws SnmpReqRespException
  {
  }
  
	public Object getMibEntry()
	{
		return row;
	}

	public void setMibEntry(Object row)
	{
		this.row = row;
	}


}
