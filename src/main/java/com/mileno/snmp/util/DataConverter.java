/*
 * Static helpers that turn Java values into SNMP objects and format or compare raw arrays.
 * toSnmpObject picks the SNMP class from the SMI tag and asks the shared delegate for the raw
 * value that class is built from. getDelegate installs a DefaultDataConverterDelegate the first
 * time it is needed, unless setDelegate has put another one in place. The remaining methods stand
 * alone: signed byte-array comparison, dotted IPv4 parsing and printing, printable dumps of
 * arrays, and narrowing copies to byte arrays.
 */
package com.mileno.snmp.util;

import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpBitString;
import com.mileno.snmp.core.smi.SnmpCounter;
import com.mileno.snmp.core.smi.SnmpCounter64;
import com.mileno.snmp.core.smi.SnmpGauge;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpNSAPAddress;
import com.mileno.snmp.core.smi.SnmpNull;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpObject;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpOpaque;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpUInteger;

import java.util.StringTokenizer;

public class DataConverter {
    /**
     * One delegate shared by every caller in the process; setDelegate replaces it for all later
     * conversions.
     */
    protected static DataConverterDelegate delegate = null;

    public static void setDelegate(DataConverterDelegate delegate) {
        DataConverter.delegate = delegate;
    }

    public static DataConverterDelegate getDelegate() {
        // After setDelegate(null) the next call installs a fresh default again.
        if (delegate == null) {
            delegate = new DefaultDataConverterDelegate();
        }
        return delegate;
    }

    // tag is the SMI syntax tag of the wanted SNMP type
    public static SnmpObject toSnmpObject(Object obj, String type, int tag) {

        // Each case hands both obj and type to the delegate; INTEGER narrows the delegate's number
        // with intValue, while the counter, gauge, time-ticks and unsigned cases keep a long.
        switch (tag) {
            case SMI.INTEGER_ID:
                return new SnmpInteger(getDelegate().toNumber(obj, type).intValue());

            case SMI.BITSTRING_ID:
                return new SnmpBitString(getDelegate().toBitSet(obj, type));

            case SMI.OCTETSTRING_ID:
                return new SnmpOctetString(getDelegate().toByteArray(obj, type));

            case SMI.NULL_ID:
                return new SnmpNull();

            case SMI.OBJECTIDENTIFIER_ID:
                return new SnmpOID(getDelegate().toLongArray(obj, type));

            case SMI.IP_ADDRESS_ID:
                return new SnmpIPAddress(getDelegate().toIntArray(obj, type));

            case SMI.COUNTER32_ID:
                return new SnmpCounter(getDelegate().toNumber(obj, type).longValue());

            case SMI.GAUGE32_ID:
                return new SnmpGauge(getDelegate().toNumber(obj, type).longValue());

            case SMI.TIME_TICKS_ID:
                return new SnmpTimeTicks(getDelegate().toNumber(obj, type).longValue());

            case SMI.OPAQUE_ID:
                return new SnmpOpaque(getDelegate().toByteArray(obj, type));

            case SMI.NSAPADDRESS_ID:
                return new SnmpNSAPAddress(getDelegate().toByteArray(obj, type));

            case SMI.COUNTER64_ID:
                return new SnmpCounter64(getDelegate().toBigInt(obj, type));

            case SMI.UINTEGER32_ID:
                return new SnmpUInteger(getDelegate().toNumber(obj, type).longValue());

            // The three exception tags ignore obj and return the shared constants held by SMI.
            case SMI.NOSUCHOBJECT_ID:
                return SMI.NOSUCHOBJECT;

            case SMI.NOSUCHINSTANCE_ID:
                return SMI.NOSUCHINSTANCE;

            case SMI.ENDOFMIBVIEW_ID:
                return SMI.ENDOFMIBVIEW;
            default:
                ;

        }

        // Any tag not listed above yields null rather than an exception.
        return null;

    }


    /**
     * Returns zero for equal content, else the sign of the first difference times its 1-based
     * position, comparing bytes as signed values: {1,2,3} vs {1,5} gives -2, {1,2,3} vs {1,2}
     * gives 3, {1,2} vs {1,2,3} gives -3. Because bytes are signed, 0x80 sorts before 0x01.
     */
    public static int compare(byte[] byteSeq1, byte[] byteSeq2) {


        if (byteSeq1 == byteSeq2) {
            // work around in case elements is nullQ
            return 0;
        }
        // A null array sorts before any non-null one; two nulls are caught by the identity test
        // above.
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
     * Fewer than four dot-separated tokens yields null, while extra tokens are ignored. Each token
     * is narrowed to a byte, so "256" becomes 0, and any exception, such as from a non-numeric
     * token, also yields null.
     */
    public static byte[] ipAddressString2ByteArray(String ipAddress) {
        try {
            StringTokenizer tokenizer = new StringTokenizer(ipAddress, ".");
            if (tokenizer.countTokens() < 4) {
                return null;
            }
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) (Integer.parseInt(tokenizer.nextToken()));
            }
            return bytes;
        } catch (Exception e) {
        }

        return null;
    }

    public static String toIPAddressString(byte[] values) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            int value = 0;
            if (values.length > i) {
                value = values[i];
            }
            if (value < 0) {
                value = value + 256;
            }
            buffer.append(value);
            if (i < 3) {
                buffer.append(".");
            }
        }
        return buffer.toString();
    }

    /**
     * Output looks like "{ 1 2 }", each value followed by a space; a null array prints "{ null }".
     */
    public static String toPrintableString(int[] intSeq) {
        StringBuffer buffer = new StringBuffer("{ ");
        if (intSeq != null) {
            for (int i = 0; i < intSeq.length; i++) {
                buffer.append(intSeq[i] + " ");
            }
        } else {
            buffer.append("null ");
        }
        buffer.append("}");
        return buffer.toString();
    }

    public static String toPrintableString(long[] longSeq) {

        StringBuffer buffer = new StringBuffer("{ ");
        if (longSeq != null) {
            for (int i = 0; i < longSeq.length; i++) {
                buffer.append(longSeq[i] + " ");
            }
        } else {
            buffer.append("null ");
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Each byte prints as " 0x" plus unpadded hex, so {1, -1} becomes "{ 0x1 0xff }"; null prints
     * "{ null }".
     */
    public static String toPrintableString(byte[] sequence) {
        StringBuffer buffer = new StringBuffer("{");
        if (sequence != null) {
            for (int i = 0; i < sequence.length; i++) {
                buffer.append(" 0x" + toHexString(sequence[i]));
            }
        } else {
            buffer.append(" " + sequence);
        }
        buffer.append(" }");
        return buffer.toString();
    }

    /**
     * For a negative byte, masking to seven bits and adding 0x80 gives its unsigned value, so -1
     * becomes 0x7f + 0x80 = "ff"; non-negative values are not zero-padded, so 10 gives "a".
     */
    public static String toHexString(byte byteVal) {
        if (byteVal < 0) {
            return Integer.toHexString((byteVal & 0x7f) + 0x80);
        } else {
            return Integer.toHexString(byteVal);
        }
    }

    /**
     * Keeps only the low eight bits of each value, so 300 becomes 44; null in gives null out.
     */
    public static byte[] toByteArray(int[] seq) {
        if (seq == null) {
            return null;
        }
        byte[] copy = new byte[seq.length];
        for (int i = 0; i < seq.length; i++) {
            copy[i] = (byte) seq[i];
        }
        return copy;
    }

    public static byte[] toByteArray(long[] seq) {
        if (seq == null) {
            return null;
        }
        byte[] copy = new byte[seq.length];
        for (int i = 0; i < seq.length; i++) {
            copy[i] = (byte) seq[i];
        }
        return copy;
    }

}
