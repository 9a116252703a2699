/*
 * Starts the dispatcher's controller, the service and the SNMP agent as child JVMs and checks
 * their output, exit codes and what the RMI registry built here as the kernel holds. The service
 * joins the registry under a name, the controller finds it there to stop or ping it, and a port
 * with no registry behind it makes the kernel unreachable.
 */
package com.welnomex.trapdispatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.mileno.snmp.core.SnmpV1TrapPdu;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.smi.SnmpIPAddress;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The controller, the service and SNMPAgent.main each run as their own process, as a user runs
 * them.
 */
class ServiceProcessTest {
   /**
    * Binds an ephemeral port and closes it at once; the port is free when returned, but nothing
    * holds it afterwards.
    */
   static int freePort() throws Exception {
      try (ServerSocket s = new ServerSocket(0)) {
         return s.getLocalPort();
      }
   }

   static Process java(String... args) throws Exception {
      // Uses the same java binary and class path as this JVM, so the child sees the test and stub
      // classes.
      List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
      cmd.addAll(Arrays.asList(args));
      return new ProcessBuilder(cmd).redirectErrorStream(true).start();
   }

   static String controller(int kernelPort, String command) throws Exception {
      Process p = java("-Dkernel.rfs.address=127.0.0.1:" + kernelPort, TrapDispatcherController.class.getName(), command);
      // The output is read to the end before waitFor so the child cannot stall on a full pipe.
      String out = new String(p.getInputStream().readAllBytes());
      // stop must exit 0 and every other command 255, which is how an exit status of -1 shows; the
      // output becomes the failure message.
      assertEquals(command.equals("stop") ? 0 : 255, p.waitFor(), out);
      return out;
   }

   static Process service(int kernelPort) throws Exception {
      return java("-Dkernel.rfs.address=127.0.0.1:" + kernelPort, "-Djava.security.manager=allow",
            "-Djava.security.policy=target/classes/trapdispatcher.policy", "-Dproperties.filename=test-dispatcher.properties",
            "-Djava.rmi.server.hostname=127.0.0.1", TrapDispatcherController.class.getName(), "start");
   }

   @Test
   void stopEndsTheJoinedService() throws Exception {
      int kernelPort = freePort();
      Registry kernel = LocateRegistry.createRegistry(kernelPort);
      Process svc = service(kernelPort);
      // Polls up to 100 times at 200 ms, 20 s in all, until the service has bound its name.
      for (int i = 0; i < 100 && kernel.list().length == 0; i++) {
         Thread.sleep(200);
      }
      assertEquals("MESSAGEDISPATCHER", kernel.list()[0]);
      assertTrue(controller(kernelPort, "stop").contains("Message Dispatcher stopped."));
      assertTrue(svc.waitFor(20, TimeUnit.SECONDS));
      assertEquals(0, svc.exitValue());
      // Stopping unbinds the service, so the registry is empty and ping finds no proxy.
      assertEquals(0, kernel.list().length);
      assertTrue(controller(kernelPort, "ping").contains("No proxy object found. Message Dispatcher may not be running."));
   }

   @Test
   void unreachableKernelEndsWithMinusOne() throws Exception {
      // Nothing listens on the freed port, so the kernel lookup fails.
      int closedPort = freePort();
      assertTrue(controller(closedPort, "status").contains("Unable to contact Kernel."));
      Process svc = service(closedPort);
      assertTrue(svc.waitFor(20, TimeUnit.SECONDS));
      assertEquals(255, svc.exitValue());
      // no settings file on the class path
      svc = java("-Djava.security.manager=allow", "-Djava.security.policy=target/classes/trapdispatcher.policy",
            "-Dproperties.filename=nosuch.properties", TrapDispatcherController.class.getName(), "start");
      try {
         assertTrue(svc.waitFor(20, TimeUnit.SECONDS));
         assertEquals(255, svc.exitValue());
      } finally {
         svc.destroy();
      }
   }

   @Test
   void snmpAgentMainSendsItsSamplesToTheNamedHost() throws Exception {
      File hosts = File.createTempFile("hosts", "");
      hosts.deleteOnExit();
      Files.writeString(hosts.toPath(), "127.0.0.1 dev-host.example " + InetAddress.getLocalHost().getHostName() + "\n");
      // Listens on the standard trap port 162 on loopback, where the agent's traps arrive.
      try (DatagramSocket receiver = new DatagramSocket(162, InetAddress.getLoopbackAddress())) {
         receiver.setSoTimeout(20000);
         Process p = java("-Djdk.net.hosts.file=" + hosts, "com.welnomex.trapdispatcher.snmp.SNMPAgent");
         try {
            for (int specific : new int[] { 80, 90, 70 }) {
               SnmpV1TrapPdu pdu = TrapDispatcherTest.receiveTrap(receiver, "public");
               assertEquals(specific, pdu.getSpecificTrap());
               // In a v1 Trap-PDU the second field is the agent address.
               BERSequence fields = (BERSequence) ((BERTag) pdu.getBERElement()).getValue();
               assertEquals("127.0.0.1", ((SnmpIPAddress) fields.elementAt(1)).stringValue());
            }
         } finally {
            p.destroy();
         }
      }
   }
}
