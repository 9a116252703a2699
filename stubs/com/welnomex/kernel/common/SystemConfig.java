package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * Stand-in for the kernel's client library: the system configuration, as properties
 * (SNMP_HOST, SNMP_PORT, SNMP_COMMUNITY).
 */
public class SystemConfig implements Serializable {
   private Properties detail;

   public SystemConfig(Properties detail) {
      this.detail = detail;
   }

   public Properties getDetail() {
      return detail;
   }
}
