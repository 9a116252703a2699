package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * A 32 bit unsigned value (Counter32, Gauge32, TimeTicks, UInteger32), carried inside a BERTag.
 * The contents get a leading zero octet when the top bit is set.
 */
public class BERUnsignedInteger
   extends BERElement
{
   protected long m_value;

   public BERUnsignedInteger(long value){
      m_value = value;
   }

   public BERUnsignedInteger(InputStream in, int[] bytesRead) throws IOException{
      byte[] contents = readContents(in, bytesRead);
      if(contents.length == 0){
         throw new IOException("Empty BER unsigned integer");
      }
      m_value = new BigInteger(1, contents).longValue() & 0xFFFFFFFFL;
   }

   public long getValue(){
      return m_value;
   }

   protected byte[] getContents(){
      return BigInteger.valueOf(m_value & 0xFFFFFFFFL).toByteArray();
   }

   public int getType(){
      return 0x02;
   }

   public String toString(){
      return String.valueOf(m_value);
   }
}
