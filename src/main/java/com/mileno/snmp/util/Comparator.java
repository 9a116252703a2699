package com.mileno.snmp.util;

/**
 * Orders two objects. The sign of the result carries the order.
 */
public interface Comparator {
    /**
     * Returns
     * <code>zero</code> if
     * <code>obj1</code> equals
     * <code>obj2</code>,<br>
     * <code> positive integer</code> if
     * <code>obj2</code> is less than
     * <code>obj1</code><br>
     * <code>negative integer</code> if
     * <code>obj2</code>
     * is greater than
     * <code>obj1</code><br>
     */
    public int compare(Object obj1, Object obj2);

}
