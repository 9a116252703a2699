/*
 * Represents an SNMP unsigned 32-bit integer as a BER tag with SMI.UINTEGER32_ID around a
 * BERUnsignedInteger. Every constructor and setter builds a new inner element, and the getters
 * cast m_element back to read it.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERUnsignedInteger;

public final
class SnmpUInteger
   extends BERTag
   implements SnmpObject
{
   public SnmpUInteger(){
      super(SMI.UINTEGER32_ID, new BERUnsignedInteger(0L), true);
   }

   public SnmpUInteger(long value){
      super(SMI.UINTEGER32_ID, new BERUnsignedInteger(value), true);
   }

   public SnmpUInteger(SnmpUInteger value){
      super(SMI.UINTEGER32_ID, new BERUnsignedInteger(value.longValue()), true);
   }

   /**
    * Expects the inner BERUnsignedInteger that SnmpObjectFactory takes out of the tag.
    */
   public SnmpUInteger(BERElement element){
      this(((BERUnsignedInteger)element).getValue());
   }

   public void setData(long value){
      m_element = new BERUnsignedInteger(value);
   }

   public void setData(SnmpUInteger value){
      setData(value.longValue());
   }

   public long longValue(){
      return ((BERUnsignedInteger)m_element).getValue();
   }

   public BERElement getBERElement(){
      return this;
   }

   /**
    * Narrows to int, so 3000000000 wraps to -1294967296.
    */
   public int intValue(){
      return (int)((BERUnsignedInteger)m_element).getValue();
   }

   /**
    * Returns decimal text, so 42 yields the bytes of "42", not its BER encoding.
    */
   public byte[] toByteArray(){
      return Long.toString(((BERUnsignedInteger)m_element).getValue()).getBytes();
   }

   public int[] toIntArray(){
      int[] result = {intValue()};
      return result;
   }

   public long[] toLongArray(){
      long[] result = {longValue()};
      return result;
   }

   public Object toObject(){
      return new Long(longValue());
   }
}
