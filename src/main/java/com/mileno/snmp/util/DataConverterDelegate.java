/*
 * Conversion hooks that DataConverter.toSnmpObject calls to turn a value and its type name into
 * the raw array, number or bit set an SNMP object is built from, plus toNamedType for converting
 * into a Java type named by a string.
 */
package com.mileno.snmp.util;

import java.math.BigInteger;
import java.util.BitSet;

public interface DataConverterDelegate {
    public byte[] toByteArray(Object obj, String type);

    public int[] toIntArray(Object obj, String type);

    public long[] toLongArray(Object obj, String type);

    public Number toNumber(Object obj, String type);

    public BigInteger toBigInt(Object obj, String type);

    public BitSet toBitSet(Object obj, String type);

    public Object toNamedType(Object obj, String type);


}
