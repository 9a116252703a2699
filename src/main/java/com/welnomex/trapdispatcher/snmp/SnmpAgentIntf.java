package com.welnomex.trapdispatcher.snmp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the SNMP agent: forwards Welnomex traps as SNMPv1 traps.
 */
public interface SnmpAgentIntf extends Remote {
   public void sendWelnomexSnmpTrap(WelnomexSnmpTrap trap) throws RemoteException;

   public void sendTestTrap(String message) throws RemoteException;
}
