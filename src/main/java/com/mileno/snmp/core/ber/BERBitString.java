package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;

/**
 * BIT STRING (0x03): an octet giving the unused bits of the last octet, then the bits, bit 0 being
 * the most significant bit of the first octet.
 */
public class BERBitString
   extends BERElement
{
   protected BitSet m_value;

   public BERBitString(BitSet value){
      m_value = value;
   }

   BERBitString(InputStream in, int[] bytesRead) throws IOException{
      byte[] contents = readContents(in, bytesRead);
      if(contents.length == 0){
         throw new IOException("Empty BER BIT STRING");
      }
      m_value = new BitSet();
      for(int i = 0; i < (contents.length - 1) * 8; i++){
         if((contents[1 + i / 8] & (0x80 >>> (i % 8))) != 0){
            m_value.set(i);
         }
      }
   }

   public BitSet getValue(){
      return m_value;
   }

   protected byte[] getContents(){
      int bits = m_value.length();
      byte[] contents = new byte[1 + (bits + 7) / 8];
      contents[0] = (byte)((8 - bits % 8) % 8);
      for(int i = m_value.nextSetBit(0); i >= 0; i = m_value.nextSetBit(i + 1)){
         contents[1 + i / 8] |= (byte)(0x80 >>> (i % 8));
      }
      return contents;
   }

   public int getType(){
      return 0x03;
   }

   public String toString(){
      return String.valueOf(m_value);
   }
}
