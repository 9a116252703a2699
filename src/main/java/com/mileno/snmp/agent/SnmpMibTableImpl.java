/*
 * Stores table rows in a Vector and tells registered SnmpMibTableChangeListener objects about each
 * row added or deleted, after the row list has already changed. A listener that throws during
 * notification is removed and the loop continues with the listener that moves into its slot.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.util.SnmpLogger;

import java.io.Serializable;
import java.util.Vector;

/**
 * Implementation of SnmpMibTable interface.
 */
public class SnmpMibTableImpl implements SnmpMibTable, Serializable
{
	// Used to log messages
    public static String category = "SnmpMibTableImpl";

    // Used to hold the table rows
    protected Vector rows = new Vector();
    
    // Used to manage listeners
    protected Vector listeners = new Vector();
    
    /**
     * @see SnmpMibTable#addRow(SnmpMibTableRow)
     */
    public void addRow(SnmpMibTableRow row)
    {
			   // The row is appended before listeners run, so a listener that calls getRows
			   // already sees it.
			   rows.addElement(row);
            for(int i = 0; i < listeners.size(); ++i)
            {
                SnmpMibTableChangeListener tableListener =
                (SnmpMibTableChangeListener)listeners.elementAt(i);
                try
                {
                	tableListener.onRowAdded(row);
                }
                catch( Exception e )
                {
                    // Only addRow logs the failure; deleteRow drops a failing listener silently.
                    SnmpLogger.warn(category, "Error calling a table change listener " + 
                                        tableListener + " - it will be removed.");
                    removeChangeListener(tableListener);
                    // the next listener has moved into this slot
                    i--;
                }
            }
    }

    /**
     * @see SnmpMibTable#deleteRow(SnmpMibTableRow)
     */
    public void deleteRow(SnmpMibTableRow row)
    {
    	// Removes the first element equal to row; when none is present, listeners are still told
    	// the row was deleted.
    	rows.removeElement(row);
        for(int i = 0; i < listeners.size(); ++i)
        {
            SnmpMibTableChangeListener tableListener =
            (SnmpMibTableChangeListener)listeners.elementAt(i);
            try
            {
                tableListener.onRowDeleted(row);
            }
            catch( Exception e )
            {
                removeChangeListener(tableListener);
                // the next listener has moved into this slot
                i--;
            }
        }
    }


    /**
     * @see SnmpMibTable#addChangeListener(SnmpMibTableChangeListener)
     */
    public void addChangeListener(SnmpMibTableChangeListener listener)
    {
        // Duplicates are not checked, so a listener added twice is notified twice per change.
        listeners.addElement(listener);
    }

    /**
     * @see SnmpMibTable#removeChangeListener(SnmpMibTableChangeListener)
     */
    public void removeChangeListener(SnmpMibTableChangeListener listener)
    {
        // Removes only the first matching registration.
        listeners.removeElement(listener);
    }
	
	/**
	 * @see SnmpMibTable#getRows()
	 */
	public Vector getRows(){
		// Returns the backing Vector itself, so changes made through it bypass listener
		// notification.
		return rows;
	}
}
