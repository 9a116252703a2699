/*
 * OCTET STRING element: text is held as its UTF-8 octets, and decoding keeps the contents octets
 * exactly as read.
 */
package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * OCTET STRING (0x04). A null value encodes as an empty string.
 */
public class BEROctetString
   extends BERElement
{
   protected byte[] m_value;

   public BEROctetString(String value){
      // A null text stays null, and getContents and toString then give empty results.
      m_value = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
   }

   public BEROctetString(byte[] value){
      m_value = value;
   }

   public BEROctetString(InputStream in, int[] bytesRead) throws IOException{
      m_value = readContents(in, bytesRead);
   }

   public BEROctetString(BERTagDecoder decoder, InputStream in, int[] bytesRead) throws IOException{
      // The decoder is not used here; this form matches the call that getElement makes for
      // universal types.
      this(in, bytesRead);
   }

   public byte[] getValue(){
      return m_value;
   }

   protected byte[] getContents(){
      // The held array is returned without a copy, so a later change to it shows in the next
      // encoding.
      return m_value == null ? new byte[0] : m_value;
   }

   public int getType(){
      return 0x04;
   }

   public String toString(){
      return m_value == null ? "" : new String(m_value, StandardCharsets.UTF_8);
   }
}
