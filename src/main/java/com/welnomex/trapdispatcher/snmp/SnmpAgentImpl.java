package com.welnomex.trapdispatcher.snmp;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The exported object that SNMPAgent hands out to remote callers; each call goes to SNMPAgent.
 */
public class SnmpAgentImpl extends UnicastRemoteObject implements SnmpAgentIntf {
   public SnmpAgentImpl() throws RemoteException {
      super();
   }

   public void sendWelnomexSnmpTrap(WelnomexSnmpTrap trap) throws RemoteException {
      SNMPAgent.getInstance().sendWelnomexSnmpTrap(trap);
   }

   public void sendTestTrap(String message) throws RemoteException {
      SNMPAgent.getInstance().sendTestTrap(message);
   }
}
