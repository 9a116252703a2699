package com.mileno.snmp.core.ber;

/**
 * An element holding a 32 bit signed value.
 */
public abstract
class BERIntegral
   extends BERElement
{
   protected int m_value;

   public int getValue(){
      return m_value;
   }

   public String toString(){
      return String.valueOf(m_value);
   }
}
