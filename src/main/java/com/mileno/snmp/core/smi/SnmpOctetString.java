/*
 * Holds an SNMP OCTET STRING as raw bytes in the inherited m_value. Text passed to setData is
 * encoded as UTF-8, while stringValue decodes with the platform default charset.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BEROctetString;

public final
class SnmpOctetString
   extends BEROctetString
   implements SnmpObject
{
   public SnmpOctetString(){
      super("");
   }

   public SnmpOctetString(String value){
      super(value);
   }

   public SnmpOctetString(byte[] value){
      super(value);
   }

   public SnmpOctetString(SnmpOctetString value){
      // Copies the other string's bytes, using an empty array when it holds none, so later changes
      // to one object do not reach the other.
      super(value.getValue() == null ? new byte[0] : value.getValue().clone());
   }

   public SnmpOctetString(BERElement element){
      this(((BEROctetString)element).getValue());
   }

   /**
    * Null input is ignored, and an encoding failure leaves the previous bytes in place.
    */
   public void setData(String value){
      if(value == null){
         return;
      }
      try{
         m_value = value.getBytes("UTF8");
      }catch(Throwable t){
      }
   }

   public void setData(SnmpOctetString value){
      m_value = new SnmpOctetString(value).getValue();
   }

   public String stringValue(){
      if(getValue() != null){
         return new String(getValue());
      }
      else{
         return "";
      }
   }

   public BERElement getBERElement(){
      return this;
   }

   public int intValue(){
      throw new ClassCastException("Actual Type : SnmpOctetString");
   }

   public long longValue(){
      throw new ClassCastException("Actual Type : SnmpOctetString");
   }

   public byte[] toByteArray(){
      return getValue();
   }

   /**
    * Bytes are widened with their sign, so 0xC8 becomes -56, unlike the unsigned handling in
    * SnmpOID.append(byte[]).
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
