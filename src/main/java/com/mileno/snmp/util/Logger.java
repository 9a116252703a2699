/*
 * Logging interface the SNMP code writes to, with a pair of methods per level plus generic log
 * methods taking one of the int level constants.
 */
package com.mileno.snmp.util;

public interface Logger {

    /**
     * Levels rise by 10000 from DEBUG_INT to FATAL_INT, while OFF_INT and ALL_INT sit at the int
     * extremes.
     */
    public static final int OFF_INT = Integer.MAX_VALUE;
    public static final int FATAL_INT = 50000;
    public static final int ERROR_INT = 40000;
    public static final int WARN_INT = 30000;
    public static final int INFO_INT = 20000;
    public static final int DEBUG_INT = 10000;
    public static final int ALL_INT = Integer.MIN_VALUE;

    public void debug(Object message, Throwable throwable);

    public void debug(Object message);

    public void error(Object message, Throwable throwable);

    public void error(Object message);

    public void warn(Object message, Throwable throwable);

    public void warn(Object message);

    public void info(Object message, Throwable throwable);

    public void info(Object message);

    public void log(int level, Object message, Throwable throwable);

    public void log(int level, Object message);
}
