/*
 * Adapts the project's Logger interface to a log4j Logger by forwarding each call to the wrapped
 * instance. The generic log methods first map the interface's int level constants onto log4j
 * priorities. Because the constructor is protected, instances come from getLogger here or from
 * Log4jLoggerFactory.
 */
package com.mileno.snmp.util;

import org.apache.log4j.Priority;

public class Log4jLogger implements Logger {
    org.apache.log4j.Logger delegate;

    protected Log4jLogger(org.apache.log4j.Logger delegate) {
        this.delegate = delegate;
    }

    public void debug(Object message, Throwable throwable) {
        delegate.debug(message, throwable);
    }

    public void debug(Object message) {
        delegate.debug(message);
    }

    public void error(Object message, Throwable throwable) {
        delegate.error(message, throwable);
    }

    public void error(Object message) {
        delegate.error(message);
    }

    public void warn(Object message, Throwable throwable) {
        delegate.warn(message, throwable);
    }

    public void warn(Object message) {
        delegate.warn(message);
    }

    public void info(Object message, Throwable throwable) {
        delegate.info(message, throwable);
    }

    public void info(Object message) {
        delegate.info(message);
    }

    public void log(int level, Object message, Throwable throwable) {
        delegate.log(getLog4jPriority(level), message, throwable);
    }

    public void log(int level, Object message) {
        delegate.log(getLog4jPriority(level), message);
    }

    /**
     * Maps the five levels from DEBUG_INT to FATAL_INT; any other value, OFF_INT and ALL_INT
     * included, falls back to DEBUG.
     */
    protected Priority getLog4jPriority(int level) {
        switch (level) {
            case DEBUG_INT:
                return Priority.DEBUG;
            case INFO_INT:
                return Priority.INFO;
            case WARN_INT:
                return Priority.WARN;
            case ERROR_INT:
                return Priority.ERROR;
            case FATAL_INT:
                return Priority.FATAL;
        }

        return Priority.DEBUG;
    }

    /**
     * Builds a new wrapper on each call, while log4j hands back its own logger registered under
     * that name.
     */
    public static Logger getLogger(String name) {
        return new Log4jLogger(org.apache.log4j.Logger.getLogger(name));
    }


}
