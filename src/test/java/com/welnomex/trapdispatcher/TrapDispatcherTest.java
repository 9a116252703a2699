/*
 * Runs the dispatcher service in this JVM against a GreenMail SMTP server and a UDP socket that
 * receives the forwarded traps, and drives it through its RMI stub. Setup writes a kernel settings
 * file and system properties, creates a registry as the kernel, then builds the service and looks
 * up its stub. All tests share that one service, so its counters and log levels carry from test to
 * test. receiveTrap decodes one datagram as an SNMP v1 trap.
 */
package com.welnomex.trapdispatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.mileno.snmp.core.SnmpV1Message;
import com.mileno.snmp.core.SnmpV1TrapPdu;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.trapdispatcher.emailengine.EmailAttachment;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.emailengine.EmailMessage;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;
import com.welnomex.trapdispatcher.snmp.WelnomexSnmpTrap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The service in this JVM, joined with a registry made here as the kernel, reached through its
 * stub as the controller and remote callers reach it.
 */
class TrapDispatcherTest {
   static GreenMail mail;
   static DatagramSocket receiver;
   /**
    * Remote stub of the service, found through the kernel lookup as outside callers find it.
    */
   static TrapDispatcherIntf td;

   @BeforeAll
   static void startService() throws Exception {
      mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
      mail.start();
      receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress());
      // A missing trap fails the receive after 5 s instead of hanging the test.
      receiver.setSoTimeout(5000);
      File config = File.createTempFile("kernel", ".properties");
      config.deleteOnExit();
      // Points the service's traps at the receiver with community secret, which the trap tests
      // expect.
      Files.writeString(config.toPath(), "SNMP_HOST=127.0.0.1\nSNMP_PORT=" + receiver.getLocalPort() + "\nSNMP_COMMUNITY=secret\n");
      int kernelPort = ServiceProcessTest.freePort();
      LocateRegistry.createRegistry(kernelPort);
      // LookupAgent reads kernel.rfs.address when it is built, so these properties are set before
      // the service and the lookup below.
      System.setProperty("kernel.rfs.address", "127.0.0.1:" + kernelPort);
      System.setProperty("kernel.config", config.getPath());
      System.setProperty("properties.filename", "test-dispatcher.properties");
      System.setProperty("mail.smtp.port", "" + mail.getSmtp().getPort());
      System.setProperty("java.rmi.server.hostname", "127.0.0.1");
      // Building the service joins it to the registry under MESSAGEDISPATCHER, and the lookup then
      // returns its stub.
      new TrapDispatcherImpl();
      td = (TrapDispatcherIntf) new LookupAgent().lookup(new ServiceAttribute("MESSAGEDISPATCHER")).getService();
   }

   @AfterAll
   static void stopServers() {
      mail.stop();
      receiver.close();
   }

   static String controller(String command) throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream old = System.out;
      System.setOut(new PrintStream(out, true));
      try {
         TrapDispatcherController.main(new String[] { command });
      } finally {
         System.setOut(old);
      }
      return out.toString();
   }

   static SnmpV1TrapPdu receiveTrap(DatagramSocket socket, String community) throws Exception {
      DatagramPacket p = new DatagramPacket(new byte[8192], 8192);
      socket.receive(p);
      // Only the received length is kept, so the BER decoder sees no trailing buffer bytes.
      byte[] data = Arrays.copyOf(p.getData(), p.getLength());
      SnmpV1Message msg = new SnmpV1Message((BERSequence) new SnmpReceivedPacket(null, data, new Date(), null).getBERElement());
      assertEquals(community, msg.getCommunity());
      SnmpV1TrapPdu pdu = (SnmpV1TrapPdu) msg.getPdu();
      // Every dispatcher trap has this enterprise OID and generic type 6, enterprise-specific;
      // callers check the rest.
      assertEquals("1.3.6.1.4.1.15933", pdu.getEnterpriseOID().toString());
      assertEquals(6, pdu.getGenericTrap());
      return pdu;
   }

   /**
    * Lists the last arc of each varbind OID in order, separated by spaces; an OID ending in .55
    * contributes 55.
    */
   static String lastArcs(SnmpV1TrapPdu pdu) {
      StringBuilder sb = new StringBuilder();
      for (Object o : pdu.getVBlist()) {
         String oid = ((SnmpVarBind) o).getOID().toString();
         sb.append(oid.substring(oid.lastIndexOf('.') + 1)).append(' ');
      }
      return sb.toString().trim();
   }

   @Test
   void pingAndLogLevels() throws Exception {
      assertTrue(controller("ping").startsWith("MessageDispatcher TEST up since "));
      assertTrue(controller("debug").contains("now DEBUG"));
      // debug changes the root logger's level; warn is then seen as the effective level of the
      // service class, and info restores INFO at the end.
      assertEquals(Level.DEBUG, Logger.getRootLogger().getLevel());
      assertTrue(controller("warn").contains("now WARN"));
      assertEquals(Level.WARN, Logger.getLogger(TrapDispatcherImpl.class).getEffectiveLevel());
      controller("info");
      assertEquals(Level.INFO, Logger.getRootLogger().getLevel());
   }

   @Test
   void templateEmailIsSent() throws Exception {
      EmailEngineIntf engine = td.getEmailEngine();
      Properties detail = new Properties();
      // Placeholder keys that are filled into the alert template's subject and body.
      detail.setProperty("%NAME%", "cpu");
      detail.setProperty("%DEVICE%", "router7");
      detail.setProperty("%VALUE%", "97");
      ArrayList attachments = new ArrayList();
      attachments.add(new EmailAttachment("report.txt", "r1".getBytes()));
      // Two recipients separated by a semicolon, one attachment, and the template named alert.
      EmailMessage msg = engine.createEmailMessageFromTemplate("md@example.org", "a@example.org;b@example.org", null, null, "alert", detail, attachments);
      // Reads this process's open descriptors under the Linux /proc to check that no .tpt template
      // file stays open after the message is built.
      for (File fd : new File("/proc/self/fd").listFiles()) {
         assertFalse(fd.getCanonicalPath().endsWith(".tpt"), "template file left open");
      }
      engine.send(msg);
      // One message arrives per recipient, so two arrive.
      assertTrue(mail.waitForIncomingEmail(5000, 2));
      MimeMessage got = mail.getReceivedMessages()[0];
      assertEquals("Alert cpu on router7", got.getSubject());
      assertEquals(2, got.getAllRecipients().length);
      MimeMultipart parts = (MimeMultipart) got.getContent();
      assertTrue(((String) parts.getBodyPart(0).getContent()).startsWith("The threshold cpu was crossed on router7: value 97."));
      assertEquals("report.txt", parts.getBodyPart(1).getFileName());
      // The counter counts one send, although that send reached two recipients.
      assertTrue(controller("status").contains("Total number of email sent: 1"));
      // a malformed address among several: the others still get the mail
      engine.send(engine.createEmailMessageFromTemplate("md@example.org", "c@example.org;not@an@address", "d@example.org", null, "alert", detail, null));
      // Four messages in all: the two valid addresses of the second send are delivered and the
      // malformed one is skipped.
      assertTrue(mail.waitForIncomingEmail(5000, 4));
   }

   @Test
   void badTemplatesAreRefused() throws Exception {
      EmailEngineIntf engine = td.getEmailEngine();
      File outside = new File("target/outside.tpt");
      // A template-shaped file is written outside the template folder; a name with ../ parts and
      // an unknown name are both refused with RemoteException.
      Files.writeString(outside.toPath(), "Subject=s\nBody=b\n");
      assertThrows(RemoteException.class, () -> engine.createEmailMessageFromTemplate("a@b", "c@d", null, null, "../../outside", null, null));
      assertThrows(RemoteException.class, () -> engine.createEmailMessageFromTemplate("a@b", "c@d", null, null, "nosuch", null, null));
   }

   @Test
   void trapsAreForwardedAndBadSnmpPortChangesNothing() throws Exception {
      SnmpAgentIntf agent = td.getSnmpAgent();
      WelnomexSnmpTrap trap = new WelnomexSnmpTrap();
      trap.setTrapType(80);
      trap.setTrapSubType(3);
      trap.setTrapName("cpu");
      trap.setSeverity("CRITICAL");
      agent.sendWelnomexSnmpTrap(trap);
      SnmpV1TrapPdu pdu = receiveTrap(receiver, "secret");
      assertEquals(80, pdu.getSpecificTrap());
      // Type 80 carries 13 varbinds in this order; the subtype is first, the name third and the
      // severity last.
      assertEquals("55 5 10 15 20 25 30 35 40 60 45 50 52", lastArcs(pdu));
      assertEquals("3", pdu.getVB(0).getValue().toString());
      assertEquals("cpu", pdu.getVB(2).getValue().toString());
      assertEquals("CRITICAL", pdu.getVB(12).getValue().toString());
      trap.setTrapType(90);
      agent.sendWelnomexSnmpTrap(trap);
      pdu = receiveTrap(receiver, "secret");
      assertEquals(90, pdu.getSpecificTrap());
      // Type 90 carries 10 varbinds, leaving out the ones ending in 20, 25 and 30.
      assertEquals("55 5 10 15 35 40 60 45 50 52", lastArcs(pdu));
      // Type 55 sends nothing: the next trap to arrive is the test trap, specific type 70, with
      // its text in the first varbind.
      trap.setTrapType(55);
      agent.sendWelnomexSnmpTrap(trap);
      agent.sendTestTrap("hello");
      pdu = receiveTrap(receiver, "secret");
      assertEquals(70, pdu.getSpecificTrap());
      assertEquals("hello", pdu.getVB(0).getValue().toString());
      Properties config = new Properties();
      config.setProperty("SNMP_HOST", "127.0.0.2");
      config.setProperty("SNMP_PORT", "x162");
      config.setProperty("SNMP_COMMUNITY", "other");
      // A non-numeric SNMP_PORT makes the update fail, and the next trap still reaches the old
      // receiver with community secret, so the host, port and community all stay unchanged.
      assertThrows(RemoteException.class, () -> td.updatedSystemConfig(new SystemConfig(config)));
      agent.sendTestTrap("after");
      assertEquals("after", receiveTrap(receiver, "secret").getVB(0).getValue().toString());
      String status = controller("status");
      // Five traps were handed over but only four went out, because the type-55 trap was not sent.
      assertTrue(status.contains("Total number of traps received: 5"), status);
      assertTrue(status.contains("Total number of traps sent: 4"), status);
   }
}
