package com.welnomex.kernel.common;

import java.rmi.Remote;

/**
 * Stand-in for the kernel's client library: what a lookup finds, holding the joined service's
 * remote stub.
 */
public class ServiceProxy {
   private Remote service;

   public ServiceProxy(Remote service) {
      this.service = service;
   }

   public Remote getService() {
      return service;
   }
}
