package com.welnomex.kernel.common;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Stand-in for the kernel's client library: looks services up in the kernel, which here is an RMI
 * registry at the address in the system property kernel.rfs.address (host:port).
 */
public class LookupAgent {
   private Registry registry;

   public LookupAgent() throws KernelException {
      registry = getRegistry();
      try {
         registry.list();
      } catch (RemoteException e) {
         throw new KernelException("Kernel not reachable at " + System.getProperty("kernel.rfs.address"), e);
      }
   }

   /**
    * Returns the proxy of the service joined under the attribute's name, or null when none is.
    */
   public ServiceProxy lookup(ServiceAttribute attr) throws KernelException {
      try {
         return new ServiceProxy(registry.lookup(attr.getName()));
      } catch (NotBoundException e) {
         return null;
      } catch (RemoteException e) {
         throw new KernelException("Lookup of " + attr.getName() + " failed", e);
      }
   }

   static Registry getRegistry() throws KernelException {
      String address = System.getProperty("kernel.rfs.address", "");
      int colon = address.lastIndexOf(':');
      try {
         return LocateRegistry.getRegistry(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
      } catch (Exception e) {
         throw new KernelException("Bad kernel.rfs.address: " + address, e);
      }
   }
}
