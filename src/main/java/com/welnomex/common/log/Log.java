package com.welnomex.common.log;

import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The service's logger, backed by log4j. The first argument of each call is a message id, logged
 * in front of the detail.
 */
public class Log {
   private Logger logger;

   public Log(Class cls) {
      logger = Logger.getLogger(cls);
   }

   public void info(String id) {
      logger.info(id);
   }

   public void info(String id, String detail) {
      logger.info(id + " " + detail);
   }

   public void error(String id) {
      logger.error(id);
   }

   public void error(String id, String detail) {
      logger.error(id + " " + detail);
   }

   public void error(String id, Throwable t) {
      logger.error(id, t);
   }

   public void warn(String id, String detail) {
      logger.warn(id + " " + detail);
   }

   public void warn(String id, Throwable t) {
      logger.warn(id, t);
   }

   public void debug(String id, String detail) {
      logger.debug(id + " " + detail);
   }

   public boolean isDebugEnabled() {
      return logger.isDebugEnabled();
   }

   /**
    * Sets the level (10000 DEBUG, 20000 INFO, 30000 WARN) of every logger whose name starts with
    * the pattern; "" also sets the root logger, so it covers all loggers.
    */
   public static void setLogLevelForPattern(String pattern, int level) {
      Level l = Level.toLevel(level);
      if (pattern.length() == 0) {
         LogManager.getRootLogger().setLevel(l);
      }
      Enumeration e = LogManager.getCurrentLoggers();
      while (e.hasMoreElements()) {
         Logger lg = (Logger) e.nextElement();
         if (lg.getName().startsWith(pattern)) {
            lg.setLevel(l);
         }
      }
   }
}
