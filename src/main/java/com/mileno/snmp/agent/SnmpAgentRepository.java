/*
 * Keeps MIB entry descriptions in a vector sorted ascending by OID, and addEntry refuses an OID
 * already present. addEntry and removeEntry each find their position by a linear scan from the
 * start. getEntries returns the live vector itself, so callers see later changes.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpLogger;
import com.mileno.snmp.util.SnmpOIDUtil;

import java.util.Vector;

public final class SnmpAgentRepository {

    public static String category = "SnmpAgentRepository"; 
    private Vector entries = new Vector();
    /**
     * Stops at the first stored OID greater than the new one and inserts there. With 1.3.6.1.2 and
     * 1.3.6.1.4 stored, 1.3.6.1.3 goes in at index 1, while an OID greater than all ends the loop
     * at size and is appended. An equal OID is refused with an error log.
     */
    public void addEntry(SnmpMibEntryInfo entry){
        int size = 0;

        SnmpOID oid = entry.getOID();

        // entries are kept sorted by oid
        for (size =0; size < entries.size(); size++){
            int comp = SnmpOIDUtil.compare(oid, ((SnmpMibEntryInfo)entries.elementAt(size)).getOID());
            if (comp == 0){
                //the entry is already present.
                SnmpLogger.error(category, "Error adding the entry "+entry+" to the repository - There is already an entry with the same oid "+oid);
                return;
            }
            else if (comp < 0){
                break;
            }
        }
        try{
            entries.insertElementAt(entry,size);
        }
        catch (ArrayIndexOutOfBoundsException ae){
            SnmpLogger.error(category, "Error adding a entry "+entry+"to the repository with oid = "+oid,ae);
        }
    }



    /**
     * Entries are matched by OID, not identity, so whichever stored entry has the same OID is
     * removed; size stays below entries.size() only when the loop stopped on a match.
     */
    public void removeEntry(SnmpMibEntryInfo entry){
        int size = 0;
        SnmpOID oid = entry.getOID();

        for (size =0; size < entries.size(); size++){
            int comp = SnmpOIDUtil.compare(oid, ((SnmpMibEntryInfo)entries.elementAt(size)).getOID());
            if (comp == 0){
                //the entry is present.
                break;
            }
            else if (comp < 0){
                // passed the sorted position, so the entry is not present
                size = entries.size();
                break;
            }							
        }
        if (size < entries.size()){
            try{
                entries.removeElementAt(size);
            }
            catch (ArrayIndexOutOfBoundsException ae){
                SnmpLogger.error(category, "Error deleting the entry "+entry+" from the repository - There is no entry with the oid "+oid);
            }
        }
        else{
            SnmpLogger.error(category, "Error deleting the entry "+entry+" from the repository - There is no entry with the oid "+oid);
            return;
        }
    }


    public Vector getEntries(){
        return entries;
    }
}
