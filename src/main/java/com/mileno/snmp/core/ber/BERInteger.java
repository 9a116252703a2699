/*
 * Reads and writes INTEGER contents through BigInteger, which writes the shortest two's complement
 * form and reads it back as signed.
 */
package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * INTEGER (0x02), encoded in the fewest two's complement octets.
 */
public class BERInteger
   extends BERIntegral
{
   public BERInteger(int value){
      m_value = value;
   }

   public BERInteger(InputStream in, int[] bytesRead) throws IOException{
      byte[] contents = readContents(in, bytesRead);
      if(contents.length == 0){
         throw new IOException("Empty BER INTEGER");
      }
      // Contents longer than four octets keep only their low 32 bits, e.g. 01 00 00 00 00 reads as
      // 0.
      m_value = new BigInteger(contents).intValue();
   }

   protected byte[] getContents(){
      // E.g. 128 writes 00 80 and -1 writes FF.
      return BigInteger.valueOf(m_value).toByteArray();
   }

   public int getType(){
      return 0x02;
   }
}
