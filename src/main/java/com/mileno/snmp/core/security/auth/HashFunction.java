package com.mileno.snmp.core.security.auth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest that is fed with update and finished by digest, which also resets it, so one
 * object serves one hash after another.
 */
abstract
class HashFunction
{
   private final MessageDigest digest;

   HashFunction(String algorithm){
      try{
         digest = MessageDigest.getInstance(algorithm);
      }catch(NoSuchAlgorithmException e){
         throw new IllegalStateException(e);
      }
   }

   public void reset(){
      digest.reset();
   }

   public void update(byte[] data){
      digest.update(data);
   }

   /**
    * Adds data, finishes the hash and resets.
    */
   public byte[] digest(byte[] data){
      return digest.digest(data);
   }

   /**
    * Adds the first len octets of data, finishes the hash and resets.
    */
   public byte[] digest(byte[] data, int len){
      digest.update(data, 0, len);
      return digest.digest();
   }
}
