/*
 * NULL element: decoding drops whatever contents the length gives, and encoding always writes
 * empty contents.
 */
package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;

/**
 * NULL (0x05), with empty contents.
 */
public class BERNull
   extends BERElement
{
   public BERNull(){
   }

   public BERNull(InputStream in, int[] bytesRead) throws IOException{
      // The contents are still read, so the stream stays at the next element.
      readContents(in, bytesRead);
   }

   protected byte[] getContents(){
      return new byte[0];
   }

   public int getType(){
      return 0x05;
   }

   public String toString(){
      return "NULL";
   }
}
