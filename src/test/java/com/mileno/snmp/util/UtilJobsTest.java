package com.mileno.snmp.util;

import org.apache.log4j.Level;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import static org.junit.jupiter.api.Assertions.*;

class UtilJobsTest {

   @Test
   void queueDemoPrintsTheHeadThenTheRestInOrder() {
      PrintStream out = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buf, true));
      try {
         Queue.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      assertEquals(String.join(System.lineSeparator(), "25", "31", "27", "29", "23", "26", ""), buf.toString());
   }

   @Test
   void snmpLoggerWritesThroughLog4jAtTheLevelSet() {
      StringWriter log = new StringWriter();
      org.apache.log4j.Logger target = org.apache.log4j.Logger.getLogger("UtilJobsTest");
      target.setLevel(Level.DEBUG);
      target.addAppender(new WriterAppender(new SimpleLayout(), log));
      SnmpLogger.setLoggerFactory(new Log4jLoggerFactory());
      try {
         SnmpLogger.setLogLevel(Logger.WARN_INT);
         SnmpLogger.debug("UtilJobsTest", "dropped");
         SnmpLogger.info("UtilJobsTest", "dropped too");
         SnmpLogger.warn("UtilJobsTest", "kept warning");
         SnmpLogger.log("UtilJobsTest", Logger.FATAL_INT, "kept fatal");
         SnmpLogger.setLogLevel(Logger.DEBUG_INT);
         SnmpLogger.debug("UtilJobsTest", "kept debug");
      } finally {
         SnmpLogger.setLoggerFactory(null);
         target.removeAllAppenders();
      }
      String nl = System.lineSeparator();
      assertEquals("WARN - kept warning" + nl + "FATAL - kept fatal" + nl + "DEBUG - kept debug" + nl, log.toString());
   }
}
