/*
 * Converts object identifiers between dotted text or arc arrays and their BER contents. Decoding
 * gathers base 128 groups into sub-identifiers and splits the first one into two arcs. Encoding
 * merges the first two arcs and writes each sub-identifier in as few groups as it needs.
 */
package com.mileno.snmp.core.ber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * OBJECT IDENTIFIER (0x06): the first two arcs X.Y share one sub-identifier 40*X+Y, and each
 * sub-identifier is written in base 128, high groups first with the top bit set.
 */
public class BERObjectId
   extends BERElement
{
   protected long[] m_value;

   public BERObjectId(String value){
      StringTokenizer s = new StringTokenizer(value, ".");
      m_value = new long[s.countTokens()];
      for(int i = 0; i < m_value.length; i++){
         m_value[i] = Long.parseLong(s.nextToken().trim());
      }
   }

   public BERObjectId(long[] value){
      m_value = value;
   }

   public BERObjectId(InputStream in, int[] bytesRead) throws IOException{
      byte[] contents = readContents(in, bytesRead);
      // There is at most one sub-identifier per octet, plus one arc because the first
      // sub-identifier splits in two, so this array cannot overflow.
      long[] arcs = new long[contents.length + 1];
      int count = 0;
      long subId = 0;
      for(int i = 0; i < contents.length; i++){
         subId = (subId << 7) | (contents[i] & 0x7F);
         if((contents[i] & 0x80) != 0){
            continue;
         }
         if(count == 0){
            // The first arc is 0, 1 or 2, and only 2 takes a second arc over 39, e.g. 43 gives 1.3
            // and 100 gives 2.20.
            long first = Math.min(subId / 40, 2);
            arcs[count++] = first;
            arcs[count++] = subId - 40 * first;
         }
         else{
            arcs[count++] = subId;
         }
         subId = 0;
      }
      // A last octet with its top bit set leaves a sub-identifier unfinished; empty contents give
      // an empty array.
      if(contents.length > 0 && (contents[contents.length - 1] & 0x80) != 0){
         throw new IOException("Truncated BER OBJECT IDENTIFIER");
      }
      m_value = new long[count];
      System.arraycopy(arcs, 0, m_value, 0, count);
   }

   public long[] getValue(){
      return m_value;
   }

   protected byte[] getContents(){
      long[] arcs = getValue();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      if(arcs.length > 0){
         // With a single arc the second is taken as 0, e.g. {1} writes 40.
         writeSubId(out, 40 * arcs[0] + (arcs.length > 1 ? arcs[1] : 0));
      }
      for(int i = 2; i < arcs.length; i++){
         writeSubId(out, arcs[i]);
      }
      return out.toByteArray();
   }

   private static void writeSubId(ByteArrayOutputStream out, long subId){
      int groups = 1;
      // Counts the 7 bit groups needed, at least one so that 0 writes 00, and at most ten, which
      // cover all 64 bits; e.g. 200 takes two groups and writes 81 48.
      while(groups < 10 && (subId >>> (7 * groups)) != 0){
         groups++;
      }
      for(int i = groups - 1; i > 0; i--){
         out.write(0x80 | (int)((subId >>> (7 * i)) & 0x7F));
      }
      out.write((int)(subId & 0x7F));
   }

   public int getType(){
      return 0x06;
   }

   public String toString(){
      long[] arcs = getValue();
      StringBuilder sb = new StringBuilder();
      for(int i = 0; i < arcs.length; i++){
         if(i > 0){
            sb.append('.');
         }
         sb.append(arcs[i]);
      }
      return sb.toString();
   }
}
