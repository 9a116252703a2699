/*
 * Holds the target objects group: an integer spin lock, the address and params tables, and two
 * context counters that start at zero and that no method here changes. The spin lock follows a
 * check, set, undo, cleanup sequence in which set saves the old value and undo restores it, while
 * check and cleanup do nothing, so any integer is accepted.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpTargetObjects implements Serializable {   

    protected int                   snmpTargetSpinLock = 0;
    /**
     * Value of the spin lock from before the latest set; undo copies it back, so it only means
     * something after a set in the same request.
     */
    protected int                   undo_snmpTargetSpinLock;
    protected SnmpTargetAddrTable   snmpTargetAddrTable;
    protected SnmpTargetParamsTable snmpTargetParamsTable;
    protected long                  snmpUnavailableContexts=0;
    protected long                  snmpUnknownContexts=0;

    public SnmpTargetObjects() {


        // Both tables exist from construction, so the getters return non-null until a setter
        // stores something else, null included.
        snmpTargetAddrTable = new SnmpTargetAddrTable();
      
        snmpTargetParamsTable = new SnmpTargetParamsTable();


    }


    public int getSnmpTargetSpinLock() {

      return snmpTargetSpinLock;
    }

    public void check_setSnmpTargetSpinLock(int snmpTargetSpinLock) throws SnmpReqRespException  {


    }

    public void setSnmpTargetSpinLock(int snmpTargetSpinLock) throws SnmpReqRespException  {

          undo_snmpTargetSpinLock = this.snmpTargetSpinLock;
          this.snmpTargetSpinLock = snmpTargetSpinLock; 

    }

    public void undo_setSnmpTargetSpinLock(int snmpTargetSpinLock) throws SnmpReqRespException  {

          // Example: with the lock at 5, a set to 9 saves 5 here first; undo then restores 5
          // whatever argument it is given.
          this.snmpTargetSpinLock = undo_snmpTargetSpinLock;  

    }

    public void cleanup_setSnmpTargetSpinLock(int snmpTargetSpinLock) throws SnmpReqRespException  {


  }



    public SnmpTargetAddrTable getSnmpTargetAddrTable() {

        return snmpTargetAddrTable;  
    }


    public void setSnmpTargetAddrTable(SnmpTargetAddrTable snmpTargetAddrTable) throws SnmpReqRespException  {

          this.snmpTargetAddrTable = snmpTargetAddrTable;   

    }



    
    public SnmpTargetParamsTable getSnmpTargetParamsTable() {

        return snmpTargetParamsTable;  
    }


    public void setSnmpTargetParamsTable(SnmpTargetParamsTable snmpTargetParamsTable) throws SnmpReqRespException  {

          this.snmpTargetParamsTable = snmpTargetParamsTable;   

    }



public long getSnmpUnavailableContexts() {

    return snmpUnavailableContexts;  
}


public long getSnmpUnknownContexts() {

    return snmpUnknownContexts;  
}


}
