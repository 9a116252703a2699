package com.mileno.snmp.core.security.auth;

/**
 * MD5 (RFC 1321), as used by HMAC-MD5-96 and the password to key algorithm.
 */
public class MD5
   extends HashFunction
{
   public MD5(){
      super("MD5");
   }
}
