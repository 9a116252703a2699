/*
 * Represents SNMP TimeTicks as a BER tag with SMI.TIME_TICKS_ID around an unsigned integer.
 * Setters replace the inner BERUnsignedInteger, and getters cast m_element back to read it.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERUnsignedInteger;

public final
class SnmpTimeTicks
   extends BERTag
   implements SnmpObject
{
   public SnmpTimeTicks(){
      this(0L);
   }

   public SnmpTimeTicks(long value){
      super(SMI.TIME_TICKS_ID, new BERUnsignedInteger(value), true);
   }

   public SnmpTimeTicks(SnmpTimeTicks value){
      this(value.longValue());
   }

   /**
    * Expects the inner BERUnsignedInteger unwrapped by SnmpObjectFactory.
    */
   public SnmpTimeTicks(BERElement element){
      this(((BERUnsignedInteger)element).getValue());
   }

   public void setData(long value){
      m_element = new BERUnsignedInteger(value);
   }

   public void setData(SnmpTimeTicks value){
      setData(value.longValue());
   }

   public long longValue(){
      return ((BERUnsignedInteger)m_element).getValue();
   }

   public BERElement getBERElement(){
      return this;
   }

   /**
    * Narrows to int, so values above Integer.MAX_VALUE wrap: 4294967295 becomes -1.
    */
   public int intValue(){
      return (int)((BERUnsignedInteger)m_element).getValue();
   }

   /**
    * Gives the decimal text, not the BER bytes, so 12345 yields the bytes of "12345".
    */
   public byte[] toByteArray(){
      return String.valueOf(((BERUnsignedInteger)m_element).getValue()).getBytes();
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
