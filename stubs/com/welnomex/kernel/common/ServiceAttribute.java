package com.welnomex.kernel.common;

import java.io.Serializable;

/**
 * Stand-in for the kernel's client library: the attributes a service joins or is looked up with.
 * The name is the key in the kernel.
 */
public class ServiceAttribute implements Serializable {
   private String name;
   private String componentID;
   private int port;

   public ServiceAttribute(String name) {
      this.name = name;
   }

   public ServiceAttribute(String name, String componentID, int port) {
      this.name = name;
      this.componentID = componentID;
      this.port = port;
   }

   public String getName() {
      return name;
   }
}
