/*
 * Declares the remote operations of the dispatcher service: starting and stopping it, diagnostics,
 * access to its email engine and SNMP agent, and notices of system configuration changes. Every
 * method throws RemoteException, as Java RMI requires of a Remote interface.
 */
package com.welnomex.trapdispatcher;

import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Remote interface of the Message Dispatcher service, as joined with the kernel.
 */
public interface TrapDispatcherIntf extends Remote {
   public void shutdown() throws RemoteException;

   public String ping() throws RemoteException;

   public void changeLogLevel(int level) throws RemoteException;

   public Object dumpState() throws RemoteException;

   /**
    * Both getters return Remote types, so the result can go to the caller as a remote reference.
    */
   public EmailEngineIntf getEmailEngine() throws RemoteException;

   public SnmpAgentIntf getSnmpAgent() throws RemoteException;

   public void startService() throws RemoteException;

   public void restartService() throws RemoteException;

   /**
    * The list is raw; this declaration does not fix the type of its elements.
    */
   public ArrayList getMonitoredResources() throws RemoteException;

   public void stopService() throws RemoteException;

   public void updatedSystemConfig(SystemConfig sysConfig) throws RemoteException;

   public void removedSystemConfig(SystemConfig sysConfig) throws RemoteException;
}
