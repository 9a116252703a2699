/*
 * Default conversions that DataConverter uses when no other delegate is set. Each method taking an
 * Object dispatches on the value's runtime class (the matching array type, Number, Enum, String)
 * to typed helpers in this class. Any other class, null included, ends in
 * IllegalArgumentException. The type argument is read only by toNamedType and by toNumber's error
 * message. Strings are turned into bytes with String.getBytes, so they depend on the platform's
 * default charset.
 */
package com.mileno.snmp.util;

import com.mileno.common.Enum;

import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.util.BitSet;
import java.util.StringTokenizer;

public class DefaultDataConverterDelegate implements DataConverterDelegate {

    /**
     * Log category passed to SnmpLogger when toNamedType fails.
     */
    public static String category = "DefaultDataConverterDelegate";


    // BitSet helper methods
    public byte[] toByteArray(int[] seq) {
        if (seq == null) {
            return null;
        }
        byte[] copy = new byte[seq.length];
        for (int i = 0; i < seq.length; i++) {
            copy[i] = (byte) seq[i];
        }
        return copy;
    }

    /**
     * Bit index within each byte counts from the least significant bit, and byte i covers
     * positions i*8 to i*8+7: {0x01, (byte)0x80} sets bits 0 and 15.
     */
    public BitSet toBitSet(byte[] seq) {
        if (seq == null) {
            return null;
        }
        BitSet result = new BitSet();
        for (int i = 0; i < seq.length; i++) {
            for (int index = 0; index < 8; index++) {
                if ((seq[i] & (1 << index)) != 0) {
                    result.set(i * 8 + index);
                }
            }
        }
        return result;
    }

    /**
     * Each int covers 32 positions, least significant bit first: {1, 2} sets bits 0 and 33. At
     * index 31, 1 << 31 is negative but the mask test still works.
     */
    public BitSet toBitSet(int[] seq) {
        if (seq == null) {
            return null;
        }
        BitSet result = new BitSet();
        for (int i = 0; i < seq.length; i++) {
            for (int index = 0; index < 32; index++) {
                if ((seq[i] & (1 << index)) != 0) {
                    result.set(i * 32 + index);
                }
            }
        }
        return result;
    }

    /**
     * Reads decimal bit positions separated by any of '{', ',', ' ' or '}', so "{1, 5}" sets bits
     * 1 and 5. A non-numeric token throws NumberFormatException, and a negative one makes
     * BitSet.set throw.
     */
    public BitSet toBitSet(String seq) {
        if (seq == null) {
            return null;
        }

        BitSet result = new BitSet();
        StringTokenizer tokenizer = new StringTokenizer(seq, "{, }");
        while (tokenizer.hasMoreTokens()) {
            result.set(Integer.parseInt(tokenizer.nextToken()));
        }
        return result;
    }

    public byte[] toByteArray(long[] seq) {
        if (seq == null) {
            return null;
        }
        byte[] copy = new byte[seq.length];
        for (int i = 0; i < seq.length; i++) {
            copy[i] = (byte) seq[i];
        }
        return copy;
    }

    // Default Data Converter implementation

    public byte[] toByteArray(Object obj, String type) {
        // A byte[] is returned as the same reference, so the caller and the SNMP object share it.
        if (obj instanceof byte[]) {
            return (byte[]) obj;
        } else if (obj instanceof Number) {
            byte[] copy = new byte[1];
            copy[0] = (byte) ((Number) obj).intValue();
            return copy;
        } else if (obj instanceof Enum) {
            byte[] copy = new byte[1];
            copy[0] = (byte) ((Enum) obj).intValue();
            return copy;
        } else if (obj instanceof int[]) {
            return toByteArray((int[]) obj);
        } else if (obj instanceof long[]) {
            return toByteArray((long[]) obj);
        } else if (obj instanceof String) {
            return ((String) obj).getBytes();
        } else {
            throw new IllegalArgumentException("Can't convert " + obj + " to byte[]");
        }

    }

    public int[] toIntArray(Object obj, String type) {
        if (obj instanceof int[]) {
            return (int[]) obj;
        } else if (obj instanceof Number) {
            int[] copy = new int[1];
            copy[0] = ((Number) obj).intValue();
            return copy;
        } else if (obj instanceof Enum) {
            int[] copy = new int[1];
            copy[0] = ((Enum) obj).intValue();
            return copy;
        } else if (obj instanceof byte[]) {
            // Bytes are sign-extended, so 0xFF becomes -1.
            return toIntArray((byte[]) obj);
        } else if (obj instanceof String) {
            return toIntArray(((String) obj).getBytes());
        } else {
            throw new IllegalArgumentException("Can't convert " + obj + " to int[]");
        }

    }

    /**
     * A Number or Enum is treated as one 32-bit word, so 5 sets bits 0 and 2.
     */
    public BitSet toBitSet(Object obj, String type) {
        if (obj instanceof int[]) {
            return toBitSet((int[]) obj);
        } else if (obj instanceof Number) {
            int[] copy = new int[1];
            copy[0] = ((Number) obj).intValue();
            return toBitSet(copy);
        } else if (obj instanceof Enum) {
            int[] copy = new int[1];
            copy[0] = ((Enum) obj).intValue();
            return toBitSet(copy);
        } else if (obj instanceof byte[]) {
            return toBitSet((byte[]) obj);
        } else if (obj instanceof String) {
            return toBitSet((String) obj);
        } else {
            throw new IllegalArgumentException("Can't convert " + obj + " to int[]");
        }

    }


    /**
     * Sign-extends each byte; a null array throws NullPointerException.
     */
    public int[] toIntArray(byte[] barray) {
        int[] result = new int[barray.length];
        for (int i = 0; i < barray.length; i++) {
            result[i] = barray[i];
        }
        return result;
    }

    public long[] toLongArray(byte[] barray) {
        long[] result = new long[barray.length];
        for (int i = 0; i < barray.length; i++) {
            result[i] = barray[i];
        }
        return result;
    }

    /**
     * Reads at most the first four bytes as an unsigned big-endian value: {0x01, 0x02} gives 258,
     * while five 0xFF bytes give 4294967295 because the fifth is skipped. An empty array gives 0.
     */
    public long toLong(byte[] barray) {
        long result = 0L;
        for (int i = 0; i < Math.min(4, barray.length); i++) {

            int v = barray[i];
            if (v < 0) {
                v = v + 256;
            }
            result = (result << 8) | v;

        }
        return result;
    }

    /**
     * Byte arrays and strings become one element per byte, each sign-extended.
     */
    public long[] toLongArray(Object obj, String type) {
        if (obj instanceof long[]) {
            return (long[]) obj;
        } else if (obj instanceof Number) {
            long[] copy = new long[1];
            copy[0] = ((Number) obj).longValue();
            return copy;
        } else if (obj instanceof Enum) {
            long[] copy = new long[1];
            copy[0] = ((Enum) obj).intValue();
            return copy;
        } else if (obj instanceof byte[]) {
            return toLongArray((byte[]) obj);
        } else if (obj instanceof String) {
            return toLongArray(((String) obj).getBytes());
        } else {
            throw new IllegalArgumentException("Can't convert " + obj + " to long[]");
        }

    }

    /**
     * Long and int arrays yield their first element, or 0 when empty. Byte arrays and strings go
     * through toLong, so only their first four bytes count.
     */
    public Number toNumber(Object obj, String type) {
        if (obj instanceof Number) {
            return (Number) obj;
        } else if (obj instanceof Enum) {
            return new Integer(((Enum) obj).intValue());
        } else if (obj instanceof byte[]) {
            return new Long(toLong((byte[]) obj));
        } else if (obj instanceof long[]) {
            //validate length
            if (obj != null && ((long[]) obj).length != 0) {
                return new Long(((long[]) obj)[0]);
            } else {
                return new Long(0);
            }
        } else if (obj instanceof int[]) {
            //validate length
            if (obj == null || ((int[]) obj).length == 0) {
                return new Long(0);
            } else {
                return new Long(((int[]) obj)[0]);
            }
        } else if (obj instanceof String) {
            // "AB" gives bytes 65 and 66 and hence 65 * 256 + 66 = 16706.
            return new Long(toLong(((String) obj).getBytes()));
        } else {
            throw new IllegalArgumentException("Can't convert " + obj + "of type " + type + " to Number");
        }

    }

    /**
     * Numbers pass through longValue, so a fraction is dropped. Byte arrays are read as big-endian
     * two's complement, so {(byte)0xFF} gives -1. Strings must be decimal digits or BigInteger
     * throws NumberFormatException.
     */
    public BigInteger toBigInt(Object obj, String type) {
        if (obj instanceof BigInteger) {
            return (BigInteger) obj;
        } else if (obj instanceof Number) {
            return new BigInteger(String.valueOf(((Number) obj).longValue()));
        } else if (obj instanceof Enum) {
            return new BigInteger(String.valueOf(((Enum) obj).intValue()));
        } else if (obj instanceof byte[]) {
            return new BigInteger((byte[]) obj);
        } else if (obj instanceof String) {
            return new BigInteger((String) obj);
        } else {
            throw new IllegalArgumentException("Can't convert " + obj + " to int[]");
        }

    }

    /**
     * Same ordering as DataConverter.compare: zero when equal, else the sign of the first
     * signed-byte difference times its 1-based position, with a shorter prefix sorting first.
     */
    public int compare(byte[] byteSeq1, byte[] byteSeq2) {


        if (byteSeq1 == byteSeq2) {
            // work around in case elements is nullQ
            return 0;
        }
        if (byteSeq1 == null) {
            return -1;
        }
        if (byteSeq2 == null) {
            return 1;
        }

        int i = 0;
        for (i = 0; i < byteSeq1.length; i++) {
            if (i >= byteSeq2.length) {
                return i + 1;
            }
            if (byteSeq1[i] > byteSeq2[i]) {
                return i + 1;
            } else if (byteSeq1[i] < byteSeq2[i]) {
                return -(i + 1);
            }
        }

        if (byteSeq1.length == byteSeq2.length) {
            return 0;
        }

        return -(i + 1);

    }

    /**
     * A null value, or one whose class name equals type exactly, is returned unchanged. The names
     * int, long, float and double match in any case and go through toNumber. Any other name is
     * loaded as a class and given a public constructor whose single parameter is exactly obj's
     * runtime class, as with "java.lang.Integer" and a String value. Any failure in that lookup or
     * call is logged and rethrown as IllegalArgumentException.
     */
    public Object toNamedType(Object obj, String type) {
        if (obj == null || obj.getClass().getName().equals(type)) {
            return obj;
        }

        if ("int".equalsIgnoreCase(type)) {
            return new Integer((toNumber(obj, type).intValue()));
        } else if ("long".equalsIgnoreCase(type)) {
            return new Long((toNumber(obj, type).longValue()));
        } else if ("float".equalsIgnoreCase(type)) {
            return new Float((toNumber(obj, type).floatValue()));
        } else if ("double".equalsIgnoreCase(type)) {
            return new Double((toNumber(obj, type).doubleValue()));
        } else {
            try {
                Class rType = Class.forName(type);
                Constructor c = rType.getConstructor(new Class[]{obj.getClass()});
                return c.newInstance(new Object[]{obj});
            } catch (Exception e) {
                SnmpLogger.error(category, "Error while converting " + obj + " of type " + obj.getClass().getName() + " to " + type, e);
                throw new IllegalArgumentException("Can't convert " + obj + " of type " + obj.getClass().getName() + " to " + type);
            }
        }
    }
}
