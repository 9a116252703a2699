/*
 * SEQUENCE element: BERConstruct supplies the child list, decoding and encoding, and this class
 * gives only the identifier 0x30.
 */
package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;

/**
 * SEQUENCE (0x30).
 */
public class BERSequence
   extends BERConstruct
{
   public BERSequence(){
   }

   public BERSequence(BERTagDecoder decoder, InputStream in, int[] bytesRead) throws IOException{
      super(decoder, in, bytesRead);
   }

   public int getType(){
      return 0x30;
   }
}
