package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpLogger;
import com.mileno.snmp.util.SnmpOIDUtil;

import java.util.Vector;

/**
 * The information required when building the Responder (agent).
 */
public abstract class SnmpRCDMibTableInfo extends com.mileno.snmp.agent.SnmpMibTableInfo {
   public static String category = "SnmpRCDMibTableInfo";


    /**
     * Rows created during the current set request and not yet in the table. The list is emptied
     * when cleanup_set commits the request, or when undo_set runs after set.
     */
    protected Vector	tempRCEntries = new Vector();
    /**
     * Tracks the set phase across the varbinds of one request. check_set moves it to PRE_SET, the
     * first set moves it to POST_SET, and undo_set or cleanup_set return it to NONE.
     */
    private	int		state		  = NONE;
    private static int	NONE		  = -1;
    private static int	PRE_SET		  = 0;
    private static int	POST_SET	  = 1;

    protected SnmpRCDMibTableInfo(SnmpMibTable table) {
	super(table);
    }
    /**
     * Check phase for one varbind. If an index has no table row and no temp row, createRow builds
     * a temp row for it, so later varbinds for that index in the same request reuse that row.
     */
    public void check_set(SnmpVarBind vb) throws SnmpReqRespException {
	state = PRE_SET;
	/**
	 * Get the index from oid
	 * Then compare the index passed with that of the
	 * tableRowList.
	 */
	SnmpOID oid = vb.getOID();
	validateSuffix(SnmpOIDUtil.diff(oid, this.tableOID));
	long column  = SnmpOIDUtil.getColumn(oid, this.tableOID);
	if (this.columns.contains(new Long(column)) == false) {
	    SnmpLogger.info(category, "Invalid column in set request " + column);
	    throw new SnmpReqRespException(SnmpReqRespException.NOSUCHNAME_ERROR);
	}

	// A row already in the table takes precedence over a temp row with the same index.
	SnmpMibTableRowInfo rowInfo = findMatchingRowInfo(vb.getOID());
	// If matching row not found check if a temp row exists
	if (rowInfo == null) {
		rowInfo = findMatchingTempRowInfo(vb.getOID());
	}

	if (rowInfo == null) {
		SnmpOID index = SnmpOIDUtil.getIndex(oid, this.tableOID);
		SnmpLogger.info(category, "Creating a temp row with the index " + index);
		try {
			// Any exception from createRow becomes a request error instead of propagating.
			rowInfo = createRow(index);
		}
		catch (Exception e) {
			SnmpLogger.info(category, "Error while creating a temp row.", e);
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}
		SnmpLogger.info(category, "Successfully created a temp entry with the index " + rowInfo.getIndex());
		this.tempRCEntries.addElement(rowInfo);
	}

	if (rowInfo != null) {
	    rowInfo.check_set(column, vb);
	} else {
		throw new SnmpReqRespException(SnmpReqRespException.NOSUCHINSTANCE_ERROR);
	}
    }

    public void set(SnmpVarBind vb) throws SnmpReqRespException {
		    // This block runs only on the first set call after the check phase, because state then
		    // becomes POST_SET. No column is written yet, so temp rows still have internal status 0
		    // here; cleanup_set runs checkState on createAndGo (4) rows once their columns are set.
		    if (this.state == this.PRE_SET && this.tempRCEntries.size() > 0) {
			    for (int i = 0; i < this.tempRCEntries.size(); i++) {
				    SnmpRCDMibTableRow rcdMibEntry = (SnmpRCDMibTableRow)(((SnmpMibTableRowInfo) (this.tempRCEntries.elementAt(i))).getMibEntry());
				    if (rcdMibEntry.getInternalRowStatus().intValue() == EnumRowStatus.CREATEANDGO) {
					    rcdMibEntry.checkState();
				    }
			    }
	    	}

		this.state = POST_SET;
		/**
		 * Get the index from oid
		 * Then compare the index passed with that of the
		 * tableRowList.
		 */
		SnmpOID oid = vb.getOID();
		validateSuffix(SnmpOIDUtil.diff(oid, this.tableOID));
		long column  = SnmpOIDUtil.getColumn(oid, this.tableOID);
		if (this.columns.contains(new Long(column)) == false) {
			SnmpLogger.info(category, "Invalid column in set request " + column);
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}

		SnmpMibTableRowInfo rowInfo = findMatchingRowInfo(vb.getOID());
		// If matching row not found check if a temp row exists
		if (rowInfo == null) {
			rowInfo = findMatchingTempRowInfo(vb.getOID());
		}

		if (rowInfo != null) {
			SnmpLogger.info(category, "Found a row with matching index for " + vb.getOID());
			rowInfo.set(column, vb);
		}
		else {
			SnmpLogger.info(category, "No row found with matching index for " + vb.getOID());
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHINSTANCE_ERROR);
		}
    }

    /**
     * Temp rows are discarded only if set has already run. They were never added to the table, so
     * dropping them is the whole rollback for created rows.
     */
    public void undo_set(SnmpVarBind vb) throws SnmpReqRespException {
	    if (this.state == this.POST_SET) {
		    // Remove the newly added temp entries
	    	this.tempRCEntries.removeAllElements();
    	}
		this.state = this.NONE;
		/**
		 * Get the index from oid
		 * Then compare the index passed with that of the
		 * tableRowList.
		 */
		SnmpOID oid = vb.getOID();
		validateSuffix(SnmpOIDUtil.diff(oid, this.tableOID));
		long column  = SnmpOIDUtil.getColumn(oid, this.tableOID);
		if (this.columns.contains(new Long(column)) == false) {
			SnmpLogger.info(category, "Invalid column in set request " + column);
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}

		SnmpMibTableRowInfo rowInfo = findMatchingRowInfo(vb.getOID());
		// If matching row not found check if a temp row exists
			if (rowInfo == null) {
				rowInfo = findMatchingTempRowInfo(vb.getOID());
			}

		// A committed varbind whose row is in neither list belonged to a temp row, which is dropped
		// above; that is its whole undo.
		if (rowInfo != null) {
			rowInfo.undo_set(column, vb);
		}
		else {
			SnmpLogger.info(category, "The temp entry for " + vb + " is dropped");
		}
	}
	public void cleanup_set(SnmpVarBind vb) throws SnmpReqRespException {
		// The commit runs once per request. The first cleanup_set call sets state to NONE, so
		// later varbinds skip this block.
		if (this.state == this.POST_SET) {
	        /**
		  	 * This row was added or deleted in the current operation.
		  	 */
			if (this.tempRCEntries.size() > 0) {
				for (int i = 0; i < this.tempRCEntries.size(); i++) {
					SnmpMibTableRowInfo info = (SnmpMibTableRowInfo) this.tempRCEntries.elementAt(i);
					SnmpRCDMibTableRow rcdMibEntry = (SnmpRCDMibTableRow)(info.getMibEntry());
					// Temp rows with internal status createAndGo (4) that pass checkState, or
					// createAndWait (5), join the table. Any other row is only logged, and is lost
					// when the list is cleared.
					if (rcdMibEntry.getInternalRowStatus().intValue() == EnumRowStatus.CREATEANDGO) {
						try {
							rcdMibEntry.checkState();
						}
						catch (SnmpReqRespException e) {
							SnmpLogger.warn(category, "Can't create the row with index " + info.getIndex() + " with createandgo, it is not complete.");
							continue;
						}
						SnmpLogger.info(category, "Adding a temp row to the table with index " + info.getIndex());
						this.table.addRow(rcdMibEntry);
					}
					else if (rcdMibEntry.getInternalRowStatus().intValue() == EnumRowStatus.CREATEANDWAIT) {
						SnmpLogger.info(category, "Adding a temp row to the table with index " + info.getIndex());
						this.table.addRow(rcdMibEntry);
					}
					else {
						SnmpLogger.warn(category, "Can't create row if the rowstatus is set to  "+ rcdMibEntry.getRowStatus()+ " use createandgo or createandwait.");
					}
				}
				this.tempRCEntries.removeAllElements();
			}

			// Rows whose last written status is destroy (6) are removed here, after new rows have
			// been added.
			for (int i = 0; i < this.rowInfoList.size(); i++) {
				SnmpMibTableRowInfo info = (SnmpMibTableRowInfo)this.rowInfoList.elementAt(i);
				SnmpRCDMibTableRow rcdMibEntry = (SnmpRCDMibTableRow)(info.getMibEntry());
				if (rcdMibEntry.getInternalRowStatus().intValue() == EnumRowStatus.DESTROY) {
					SnmpLogger.info(category, "Deleting the row with index " + info.getIndex());
					this.table.deleteRow(rcdMibEntry);
				}
			}
		}

	    this.state = NONE;

		SnmpOID oid = vb.getOID();
		validateSuffix(SnmpOIDUtil.diff(oid, this.tableOID));
		long column  = SnmpOIDUtil.getColumn(oid, this.tableOID);
		if (this.columns.contains(new Long(column)) == false) {
			SnmpLogger.info(category, "Invalid column in set request " + column);
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}

		// Only table rows are looked up, because the temp list is already empty. A temp row that
		// was not committed logs a warning instead of failing.
		SnmpMibTableRowInfo rowInfo = findMatchingRowInfo(vb.getOID());

		if (rowInfo != null) {
			rowInfo.cleanup_set(column, vb);
		}
		else {
			SnmpLogger.warn(category, "Looks like the temp entry  for " + vb + "  is dropped");
		}
	}

	/**
	 * Temp rows are kept in the order they were created, so each one is compared. Returns the row
	 * whose index is equal, otherwise null; an empty list also gives null.
	 */
	SnmpMibTableRowInfo findMatchingTempRowInfo(SnmpOID oid) throws SnmpReqRespException {
	    validateSuffix(SnmpOIDUtil.diff(oid, this.tableOID));

	    SnmpOID indexOID = SnmpOIDUtil.getIndex(oid, this.tableOID);
		SnmpLogger.debug(category, "indexOID = " + indexOID);
		int i;
		for (i = 0; i < this.tempRCEntries.size(); i++) {
			SnmpLogger.debug(category, "temp rows : index at " + i + " = " + ((SnmpMibTableRowInfo) (this.tempRCEntries.elementAt(i))).getIndex());
			if (SnmpOIDUtil.compare(indexOID, ((SnmpMibTableRowInfo) (this.tempRCEntries.elementAt(i))).getIndex()) == 0) {
				break;
			}
		}
		if (i < this.tempRCEntries.size() && SnmpOIDUtil.compare(indexOID, ((SnmpMibTableRowInfo) (this.tempRCEntries.elementAt(i))).getIndex()) == 0) {
			return (SnmpMibTableRowInfo) (this.tempRCEntries.elementAt(i));
    	}
		else {
			return null;
    	}
    }
    /**
     * Builds the row for an index not yet in the table; check_set calls this. An exception here
     * fails the set request.
     */
    public abstract SnmpMibTableRowInfo createRow(SnmpOID oid);
}
