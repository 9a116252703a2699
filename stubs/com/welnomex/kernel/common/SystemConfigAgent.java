package com.welnomex.kernel.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the kernel's client library: hands out the system configuration, read from the
 * properties file named by the system property kernel.config.
 */
public class SystemConfigAgent {
   public SystemConfig getSystemConfig() throws KernelException {
      String file = System.getProperty("kernel.config");
      Properties detail = new Properties();
      try (InputStream in = new FileInputStream(file)) {
         detail.load(in);
      } catch (Exception e) {
         throw new KernelException("Unable to read the system configuration " + file, e);
      }
      return new SystemConfig(detail);
   }
}
