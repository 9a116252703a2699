/*
 * Common view of SNMP values: BER form, type code, and conversions to numbers, bytes, arrays or
 * objects.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;

public abstract
interface SnmpObject
{
   byte[] encode();

   BERElement getBERElement();

   int getType();

   int intValue();

   long longValue();

   byte[] toByteArray();

   int[] toIntArray();

   long[] toLongArray();

   Object toObject();
}
