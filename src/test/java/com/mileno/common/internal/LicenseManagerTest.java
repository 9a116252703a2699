/*
 * Asks for the snmp agent licence while no licence file is present and expects a LicenseException
 * with the not-found error code.
 */
package com.mileno.common.internal;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LicenseManagerTest {

   @Test
   void refusesWithoutLicenceFile() {
      LicenseException e = assertThrows(LicenseException.class, () -> LicenseManager.checkLicense("snmp", "agent"));
      assertEquals(LicenseException.ERR_NOTFOUND, e.getErrorCode());
   }
}
