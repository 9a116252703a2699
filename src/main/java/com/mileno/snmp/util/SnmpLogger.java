/*
 * Static front end that forwards log messages to loggers obtained per category from a pluggable
 * factory. Every method first drops the message when no factory is set or when its level is below
 * the current threshold; otherwise it asks the factory for the category's logger on that call and
 * passes the message, plus any throwable, unchanged.
 */
package com.mileno.snmp.util;

public class SnmpLogger {
    private static LoggerFactory loggerFactory = null;
    /**
     * Threshold for every message: it passes only when its level constant is greater than or equal
     * to this value, so lowering it lets more through.
     */
    private static int logPriority = Logger.DEBUG_INT;

    public static LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    /**
     * Setting null turns all logging off, because each logging method checks for a null factory
     * before anything else.
     */
    public static void setLoggerFactory(LoggerFactory loggerFactory) {
        SnmpLogger.loggerFactory = loggerFactory;
    }

    /**
     * Context info is accepted but not stored, so this call and popContextInfo have no effect.
     */
    public static void pushContextInfo(String info) {
    }

    public static void popContextInfo() {
    }

    /**
     * The logger is looked up again on every call that passes, so a factory swapped in later takes
     * effect on the next message.
     */
    public static void debug(String category, String msg, Throwable error) {
        if (loggerFactory != null && Logger.DEBUG_INT >= logPriority)
            loggerFactory.getLogger(category).debug(msg, error);
    }

    public static void debug(String category, String msg) {
        if (loggerFactory != null && Logger.DEBUG_INT >= logPriority)
            loggerFactory.getLogger(category).debug(msg);
    }

    public static void debug(String category, Object msg) {
        if (loggerFactory != null && Logger.DEBUG_INT >= logPriority)
            loggerFactory.getLogger(category).debug(msg);
    }

    public static void error(String category, String msg, Throwable error) {
        if (loggerFactory != null && Logger.ERROR_INT >= logPriority)
            loggerFactory.getLogger(category).error(msg, error);
    }

    public static void error(String category, String msg) {
        if (loggerFactory != null && Logger.ERROR_INT >= logPriority)
            loggerFactory.getLogger(category).error(msg);
    }

    public static void error(String category, Object msg) {
        if (loggerFactory != null && Logger.ERROR_INT >= logPriority)
            loggerFactory.getLogger(category).error(msg);
    }

    public static void warn(String category, String msg, Throwable error) {
        if (loggerFactory != null && Logger.WARN_INT >= logPriority)
            loggerFactory.getLogger(category).warn(msg, error);
    }

    public static void warn(String category, String msg) {
        if (loggerFactory != null && Logger.WARN_INT >= logPriority)
            loggerFactory.getLogger(category).warn(msg);
    }

    public static void warn(String category, Object msg) {
        if (loggerFactory != null && Logger.WARN_INT >= logPriority)
            loggerFactory.getLogger(category).warn(msg);
    }

    public static void info(String category, String msg, Throwable error) {
        if (loggerFactory != null && Logger.INFO_INT >= logPriority)
            loggerFactory.getLogger(category).info(msg, error);
    }

    public static void info(String category, String msg) {
        if (loggerFactory != null && Logger.INFO_INT >= logPriority)
            loggerFactory.getLogger(category).info(msg);
    }

    public static void info(String category, Object msg) {
        if (loggerFactory != null && Logger.INFO_INT >= logPriority)
            loggerFactory.getLogger(category).info(msg);
    }

    /**
     * Applies the same threshold test to the caller's own priority, then hands that priority to
     * the logger's log method.
     */
    public static void log(String category, int priority, String msg, Throwable error) {
        if (loggerFactory != null && priority >= logPriority)
            loggerFactory.getLogger(category).log(priority, msg, error);
    }

    public static void log(String category, int priority, String msg) {
        if (loggerFactory != null && priority >= logPriority)
            loggerFactory.getLogger(category).log(priority, msg);
    }

    /**
     * Takes any int without a range check, and each later call reads it, so the change applies
     * from the next message on.
     */
    public static void setLogLevel(int level) {
        logPriority = level;
    }
}
