/*
 * Represents the SNMP NULL value: it encodes as BER NULL, its numeric accessors throw
 * ClassCastException, and every array or object conversion returns null.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERNull;

public final
class SnmpNull
   extends BERNull
   implements SnmpObject
{
   public BERElement getBERElement(){
      return this;
   }

   public int intValue(){
      throw new ClassCastException();
   }

   public long longValue(){
      throw new ClassCastException();
   }

   public byte[] toByteArray(){
      return null;
   }

   public int[] toIntArray(){
      return null;
   }

   public long[] toLongArray(){
      return null;
   }

   public Object toObject(){
      return null;
   }
}
