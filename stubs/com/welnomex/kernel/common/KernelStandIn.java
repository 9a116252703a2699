package com.welnomex.kernel.common;

import java.rmi.registry.LocateRegistry;

/**
 * Stand-in for the kernel host program: serves the kernel's lookup, an RMI registry on the port of
 * kernel.rfs.address (host:port), until the process is ended.
 */
public class KernelStandIn {
   public static void main(String[] args) throws Exception {
      String address = System.getProperty("kernel.rfs.address");
      LocateRegistry.createRegistry(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
      System.out.println("Kernel stand-in listening at " + address);
      Thread.sleep(Long.MAX_VALUE);
   }
}
