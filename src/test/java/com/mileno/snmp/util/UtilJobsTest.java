/*
 * Exercises the SNMP utility classes: the Queue demo's printed order, SnmpLogger routed through
 * log4j with its own level filter, a priority queue given a comparator, and big-endian
 * byte-to-number conversion.
 */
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
      // Captures standard output with autoflush; the finally block restores it even if the demo
      // throws.
      System.setOut(new PrintStream(buf, true));
      try {
         Queue.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      // The empty last element puts a separator after the final value.
      assertEquals(String.join(System.lineSeparator(), "25", "31", "27", "29", "23", "26", ""), buf.toString());
   }

   @Test
   void snmpLoggerWritesThroughLog4jAtTheLevelSet() {
      StringWriter log = new StringWriter();
      org.apache.log4j.Logger target = org.apache.log4j.Logger.getLogger("UtilJobsTest");
      // The log4j logger itself passes DEBUG, so any message dropped below was dropped by
      // SnmpLogger's own level.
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
         // Resets the shared factory and removes the appender so later tests see the logging as
         // before.
         SnmpLogger.setLoggerFactory(null);
         target.removeAllAppenders();
      }
      String nl = System.lineSeparator();
      assertEquals("WARN - kept warning" + nl + "FATAL - kept fatal" + nl + "DEBUG - kept debug" + nl, log.toString());
   }

   @Test
   void priorityQueueDequeuesSmallestFirst() {
      // The signum of the difference orders integers ascending, so the smallest is dequeued first.
      PriorityQueue q = new PriorityQueue("test", (a, b) -> Integer.signum((Integer) a - (Integer) b));
      for (int v : new int[] {5, 1, 4, 2, 3, 9, 0, 7}) {
         q.enqueue(v);
      }
      StringBuilder order = new StringBuilder();
      while (q.getSize() > 0) {
         order.append(q.dequeue()).append(' ');
      }
      assertEquals("0 1 2 3 4 5 7 9 ", order.toString());
   }

   @Test
   void toNumberReadsBytesBigEndian() {
      DefaultDataConverterDelegate conv = new DefaultDataConverterDelegate();
      assertEquals(5L, conv.toNumber(new byte[] {5}, "long"));
      assertEquals(258L, conv.toNumber(new byte[] {1, 2}, "long"));
      // Only the first four bytes count and they are read unsigned: 0xFFFFFFFF is 4294967295 and
      // the trailing 9 is ignored; likewise {1, 2} is 1*256+2 = 258.
      assertEquals(4294967295L, conv.toNumber(new byte[] {-1, -1, -1, -1, 9}, "long"));
   }
}
