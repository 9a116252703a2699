package com.mileno.snmp.util;

import com.mileno.snmp.core.smi.SnmpOID;

public class SnmpOIDUtil {
    /**
     * Builds tableOid.index1.index2. For example, 1.3.6 with 5 and 7.8 gives 1.3.6.5.7.8.
     */
    public static SnmpOID createOID(SnmpOID tableOid, long index1, SnmpOID index2) {
        long[] _oid = new long[((tableOid.getLength() + 1) + index2.getLength())];
        int i;

        for (i = 0; i < tableOid.getLength(); i++)
            _oid[i] = tableOid.getValue()[i];

        _oid[tableOid.getLength()] = (int) index1;

        for (i = 0; i < index2.getLength(); i++)
            _oid[(tableOid.getLength() + 1) + i] = index2.getValue()[i];

        return new SnmpOID(_oid);
    }

    /**
     * Appends index1 and then 0. For example, 1.3.6 with 4 gives 1.3.6.4.0.
     */
    public static SnmpOID createOID(SnmpOID tableOid, long index1) {
        long[] _oid = new long[tableOid.getLength() + 2];
        int i;

        for (i = 0; i < tableOid.getLength(); i++)
            _oid[i] = tableOid.getValue()[i];

        _oid[tableOid.getLength()] = index1;
        _oid[tableOid.getLength() + 1] = 0;

        return new SnmpOID(_oid);
    }

    /**
     * @return the column sub-identifier following the table oid, or -1 if input is not longer than it.
     */
    public static long getColumn(SnmpOID input, SnmpOID tableOid) {
        // For example, input 1.3.6.2.9 with table 1.3.6 gives 2.
        if (input.getLength() > tableOid.getLength())
            return input.elementAt(tableOid.getLength());
        else
            return -1;
    }

    /**
     * @return the sub-identifiers of input after the table oid and its column.
     */
    public static SnmpOID getIndex(SnmpOID input, SnmpOID tableOid) {
        // The extra -1 skips the column. For example, input 1.3.6.2.9.1 with table 1.3.6 gives
        // 9.1.
        int length = input.getLength() - tableOid.getLength() - 1;
        int i;

        if (length < 0)
            length = 0;

        long[] index = new long[length];

        for (i = 0; i < index.length; i++)
            index[i] = input.getValue()[(tableOid.getLength() + 1) + i];

        return new SnmpOID(index);
    }

    /**
     * @return the sub-identifiers of oid1 beyond the length of oid2, or an empty oid.
     */
    public static SnmpOID diff(SnmpOID oid1, SnmpOID oid2) {
        int length = oid1.getLength() - oid2.getLength();
        int i;

        if (length < 0)
            length = 0;
        else if (compare(oid1, oid2) <= oid2.getLength())
            length = 0;

        long[] result = new long[length];

        for (i = 0; i < result.length; i++)
            result[i] = oid1.elementAt(oid2.getLength() + i);

        return new SnmpOID(result);
    }

    /**
     * Compare two OIDs.
     * Returns 0 if they are equal, x if oid1 is bigger at (1-based) position x,
     * -x if oid1 is smaller at position x.
     */
    public static int compare(SnmpOID oid1, SnmpOID oid2) {
        int i, n;

        // A longer oid with an equal prefix ranks higher: compare(1.3.6, 1.3) is 3 and
        // compare(1.3, 1.3.6) is -3.
        for (i = 0, n = oid1.getLength(); i < n; i++) {
            if (i >= oid2.getLength())
                return i + 1;
            else if (oid1.elementAt(i) > oid2.elementAt(i))
                return i + 1;
            else if (oid1.elementAt(i) < oid2.elementAt(i))
                return -(i + 1);
        }

        if (oid1.getLength() == oid2.getLength())
            return 0;
        else
            return -(i + 1);
    }

    /**
     * @return Parent oid.
     */
    public static SnmpOID getParent(SnmpOID oid) {
        // Drops the last sub-identifier. The oid needs at least one element, or the array size
        // goes negative.
        long[] v = oid.toLongArray();

        long[] v2 = new long[v.length - 1];
        for (int i = 0; i < v2.length; i++)
            v2[i] = v[i];

        return new SnmpOID(v2);
    }
}
