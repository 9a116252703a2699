/*
 * Builds log4j-backed loggers by delegating to Log4jLogger.getLogger.
 */
package com.mileno.snmp.util;

public class Log4jLoggerFactory implements LoggerFactory {
    public Logger getLogger(String name) {
        return Log4jLogger.getLogger(name);
    }
}
