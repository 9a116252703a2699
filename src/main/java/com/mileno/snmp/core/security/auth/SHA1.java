package com.mileno.snmp.core.security.auth;

/**
 * SHA-1 (FIPS 180-1), as used by HMAC-SHA-96 and the password to key algorithm.
 */
public class SHA1
   extends HashFunction
{
   public SHA1(){
      super("SHA-1");
   }
}
