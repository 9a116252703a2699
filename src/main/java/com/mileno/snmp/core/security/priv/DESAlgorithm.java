package com.mileno.snmp.core.security.priv;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;

/**
 * The DES block cipher on one 8 octet block, held as two 32 bit words read little-endian. The
 * cipher itself is the JDK's; DESPrivacyModule does the CBC chaining.
 */
public class DESAlgorithm
{
   private final Cipher cipher;

   public DESAlgorithm(boolean unused){
      try{
         cipher = Cipher.getInstance("DES/ECB/NoPadding");
      }catch(GeneralSecurityException e){
         throw new IllegalStateException(e);
      }
   }

   /**
    * Keeps the 8 key octets in the schedule, two by word, for des_encrypt.
    */
   public void des_set_key(byte[] key, int[] schedule){
      schedule[0] = Get32bits(key, 0);
      schedule[1] = Get32bits(key, 4);
   }

   public int Get32bits(byte[] data, int off){
      return (data[off] & 0xFF) | (data[off + 1] & 0xFF) << 8 | (data[off + 2] & 0xFF) << 16 | (data[off + 3] & 0xFF) << 24;
   }

   /**
    * Encrypts or decrypts the block in place.
    */
   public void des_encrypt(int[] block, int[] schedule, boolean encrypt){
      try{
         cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                     new SecretKeySpec(toBytes(schedule[0], schedule[1]), "DES"));
         byte[] out = cipher.doFinal(toBytes(block[0], block[1]));
         block[0] = Get32bits(out, 0);
         block[1] = Get32bits(out, 4);
      }catch(GeneralSecurityException e){
         throw new IllegalStateException(e);
      }
   }

   private static byte[] toBytes(int low, int high){
      byte[] bytes = new byte[8];
      for(int i = 0; i < 4; i++){
         bytes[i] = (byte)(low >> (8 * i));
         bytes[i + 4] = (byte)(high >> (8 * i));
      }
      return bytes;
   }
}
