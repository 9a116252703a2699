/*
 * Creates a Logger for a given name; Log4jLoggerFactory supplies log4j-backed ones.
 */
package com.mileno.snmp.util;

public interface LoggerFactory {
    public Logger getLogger(String name);

}
