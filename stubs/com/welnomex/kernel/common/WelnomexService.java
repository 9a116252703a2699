package com.welnomex.kernel.common;

import java.rmi.Remote;

/**
 * Stand-in for the kernel's client library: the base of a service. join registers the already
 * exported service with the kernel (the RMI registry at kernel.rfs.address) under its name;
 * leave removes it.
 */
public class WelnomexService {
   /**
    * Returns the id to pass to leave.
    */
   protected String join(Remote service, ServiceAttribute attr) throws KernelException {
      try {
         LookupAgent.getRegistry().rebind(attr.getName(), service);
      } catch (KernelException e) {
         throw e;
      } catch (Exception e) {
         throw new KernelException("Unable to join the kernel as " + attr.getName(), e);
      }
      return attr.getName();
   }

   protected void leave(String serviceID) throws KernelException {
      try {
         LookupAgent.getRegistry().unbind(serviceID);
      } catch (KernelException e) {
         throw e;
      } catch (Exception e) {
         throw new KernelException("Unable to leave the kernel as " + serviceID, e);
      }
   }
}
