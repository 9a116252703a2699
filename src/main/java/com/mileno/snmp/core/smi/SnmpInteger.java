/*
 * Wraps a signed BER INTEGER as an SNMP value, reading and writing the inherited m_value directly
 * and exposing it through the SnmpObject conversions.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERInteger;

public final
class SnmpInteger
   extends BERInteger
   implements SnmpObject
{
   public SnmpInteger(){
      this(0);
   }

   public SnmpInteger(int value){
      super(value);
   }

   public SnmpInteger(com.mileno.common.Enum e){
      this(e.intValue());
   }

   public SnmpInteger(SnmpInteger value){
      this(value.intValue());
   }

   /**
    * Expects a BERInteger, as handed over by SnmpObjectFactory; any other element type fails with
    * ClassCastException.
    */
   public SnmpInteger(BERElement element){
      this(((BERInteger)element).getValue());
   }

   public void setData(int value){
      m_value = value;
   }

   public void setData(SnmpInteger value){
      setData(value.intValue());
   }

   public int intValue(){
      return getValue();
   }

   public BERElement getBERElement(){
      return this;
   }

   public long longValue(){
      return getValue();
   }

   /**
    * Gives the decimal text of the value, not its BER bytes, so -5 yields the two bytes of "-5".
    */
   public byte[] toByteArray(){
      return String.valueOf(getValue()).getBytes();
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
      return new Integer(intValue());
   }
}
