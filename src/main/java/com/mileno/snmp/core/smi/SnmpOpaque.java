/*
 * Represents an SNMP Opaque value as a BER tag with SMI.OPAQUE_ID around an octet string. Setters
 * swap the wrapped BEROctetString in m_element, and getters cast it back to read the bytes.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERTag;

public final
class SnmpOpaque
   extends BERTag
   implements SnmpObject
{
   public SnmpOpaque(){
      this("");
   }

   public SnmpOpaque(String value){
      super(SMI.OPAQUE_ID, new BEROctetString(value), true);
   }

   public SnmpOpaque(byte[] value){
      super(SMI.OPAQUE_ID, new BEROctetString(value), true);
   }

   public SnmpOpaque(SnmpOpaque value){
      this(value.toByteArray().clone());
   }

   /**
    * Expects the inner BEROctetString, as SnmpObjectFactory passes it after stripping the tag.
    */
   public SnmpOpaque(BERElement element){
      this(((BEROctetString)element).getValue());
   }

   /**
    * Replaces only the inner element; the tag number set at construction stays.
    */
   public void setData(String value){
      m_element = new BEROctetString(value);
   }

   public void setData(SnmpOpaque value){
      m_element = new BEROctetString(value.toByteArray().clone());
   }

   public String stringValue(){
      return new String(((BEROctetString)m_element).getValue());
   }

   public BERElement getBERElement(){
      return this;
   }

   /**
    * Parses the bytes as decimal text, so "7" gives 7, while binary content throws
    * NumberFormatException.
    */
   public int intValue(){
      return Integer.parseInt(new String(((BEROctetString)m_element).getValue()));
   }

   public long longValue(){
      return Long.parseLong(new String(((BEROctetString)m_element).getValue()));
   }

   public byte[] toByteArray(){
      return ((BEROctetString)m_element).getValue();
   }

   /**
    * Each byte is widened with its sign, so 0xFF becomes -1.
    */
   public int[] toIntArray(){
      byte[] tmp = toByteArray();
      int[] result = new int[tmp.length];
      for(int i = 0; i < tmp.length; i++){
         result[i] = tmp[i];
      }

      return result;
   }

   public long[] toLongArray(){
      byte[] tmp = toByteArray();
      long[] result = new long[tmp.length];
      for(int i = 0; i < tmp.length; i++){
         result[i] = tmp[i];
      }

      return result;
   }

   public Object toObject(){
      return toByteArray();
   }
}
