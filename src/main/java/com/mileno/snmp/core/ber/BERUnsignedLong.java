/*
 * Holds a 64 bit unsigned value as a BigInteger. It is read from contents of any length as an
 * unsigned number and written as its two's complement octets.
 */
package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * A 64 bit unsigned value (Counter64), carried inside a BERTag.
 */
public class BERUnsignedLong
   extends BERElement
{
   protected BigInteger m_value;

   public BERUnsignedLong(BigInteger value){
      m_value = value;
   }

   public BERUnsignedLong(InputStream in, int[] bytesRead) throws IOException{
      byte[] contents = readContents(in, bytesRead);
      if(contents.length == 0){
         throw new IOException("Empty BER unsigned integer");
      }
      // Signum 1 reads the octets as non-negative, so FF FF reads as 65535, not -1; more than
      // eight octets are kept whole.
      m_value = new BigInteger(1, contents);
   }

   public BigInteger getValue(){
      return m_value;
   }

   protected byte[] getContents(){
      // A value with its top bit set gets a leading zero octet, e.g. 255 writes 00 FF.
      return m_value.toByteArray();
   }

   public int getType(){
      return 0x02;
   }

   public String toString(){
      return String.valueOf(m_value);
   }
}
