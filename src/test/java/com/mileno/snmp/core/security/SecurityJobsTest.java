/*
 * Exercises the auth modules' key-printing entry points, USMImpl securing and checking v3
 * messages, engine boot counting and remote time tracking, and community access in CACMImpl. The
 * public helpers secure, check and errorOf build a signed or encrypted get request, decode and
 * verify it, and capture a security error code, and ConfigJobsTest calls them as well.
 */
package com.mileno.snmp.core.security;

import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.SnmpV2cMessage;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.SnmpV3ScopedPdu;
import com.mileno.snmp.core.SnmpV3SecurityParameters;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.security.auth.MD5AuthenticationModule;
import com.mileno.snmp.core.security.auth.SHA1AuthenticationModule;
import com.mileno.snmp.core.security.priv.DESPrivacyModule;
import com.mileno.snmp.core.smi.SnmpNull;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The localized-key commands, core USMImpl securing and checking v3 messages, and CACMImpl.
 */
public class SecurityJobsTest {

   /**
    * Serves as both the security engine ID and the context engine ID. Its hex form, 800007e580, is
    * the engine ID given to the test users.
    */
   static final byte[] ENGINE = {(byte) 0x80, 0x00, 0x07, (byte) 0xe5, (byte) 0x80};

   /** Builds a v3 get request for the user and secures it; returns the wire bytes. */
   public static byte[] secure(SecurityModule usm, String user, int level) throws Exception {
      SnmpReqRespPdu pdu = new SnmpReqRespPdu();
      pdu.setPduType(SnmpPdu.GETREQUEST);
      pdu.setRequestId(77);
      pdu.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.5.0"), new SnmpNull()));
      SnmpV3SecurityParameters sp = new SnmpV3SecurityParameters(ENGINE, user.getBytes(), new byte[12], new byte[0],
            new SnmpEngineTime(1, 10));
      SnmpV3Message msg = new SnmpV3Message(5, 1500, new SecurityLevel(level), true, 3, sp);
      msg.setScopedPdu(new SnmpV3ScopedPdu(ENGINE, "".getBytes(), pdu));
      // The returned wire bytes come from secureMessage, and check can decode them directly.
      return usm.secureMessage(new SecurityLevel(level), msg, new User(user.getBytes(), ENGINE));
   }

   /** Decodes the wire bytes as a received packet and lets the module check them; returns the message. */
   public static SnmpV3Message check(SecurityModule usm, byte[] wire) throws Exception {
      // The packet gets its own copy of the bytes, so the caller's array stays as it was, and
      // tests can flip a bit in it afterwards and reuse it.
      SnmpReceivedPacket packet = new SnmpReceivedPacket(null, wire.clone(), new Date(), null);
      SnmpV3Message in = new SnmpV3Message((BERSequence) packet.getBERElement());
      // The decoded message is attached to the packet before checkMessage and is the object
      // returned, so callers read the checked PDU from it.
      packet.setDecodedMessage(in);
      usm.checkMessage(packet, new SnmpEngineTimeManager("local-engine"));
      return in;
   }

   /**
    * Fails unless the action throws SnmpV3SecurityException, and returns that exception's code.
    * Any other outcome fails the test.
    */
   public static int errorOf(Executable e) {
      return assertThrows(SnmpV3SecurityException.class, e::run).getErrorCode();
   }

   /**
    * Unlike Runnable, run may throw checked exceptions, and e::run adapts it to JUnit's own
    * Executable.
    */
   public interface Executable {
      void run() throws Exception;
   }

   @Test
   void keyCommandsPrintLocalizedKeys() {
      PrintStream out = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      // Standard output is swapped for a buffer so the printed keys can be compared, and the
      // finally block restores it even if a main call throws.
      System.setOut(new PrintStream(buf, true));
      try {
         MD5AuthenticationModule.main(new String[] {"maplesyrup", "somelocalengine"});
         SHA1AuthenticationModule.main(new String[] {"maplesyrup", "somelocalengine"});
         MD5AuthenticationModule.main(new String[] {"maplesyrup", "engine18"});
         MD5AuthenticationModule.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      // The four calls give five lines, because the call without arguments prints the usage line
      // and then one key line. The trailing empty element keeps the final line separator.
      assertEquals(String.join(System.lineSeparator(), "Auth Key : f00908adc423c6fcb22585e965b2cd4d",
            "Auth Key : b49e811003758a30e9beffdac6087713db51dbf4", "Auth Key : 074fcb9ca78971778295389173ac55d4",
            "Usage: MD5AuthenticationModule <passphrase> <engineID> ",
            "Auth Key : 77fdbaab94a8b7c9a093fa74655a562f", ""), buf.toString());
   }

   @Test
   void usmSecuresAndChecksV3MessagesAndRefusesBadOnes() throws Exception {
      USMImpl usm = new USMImpl();
      usm.addAuthProtocol(new MD5AuthenticationModule());
      usm.addAuthProtocol(new SHA1AuthenticationModule());
      usm.addPrivProtocol(new DESPrivacyModule());
      // The protocols are registered before the users that refer to them by OID. One user uses
      // SHA1 with DES, the next MD5 with DES.
      usm.addUser(new USMUserParameters(new User("alice", "800007e580"), DESPrivacyModule.OID,
            SHA1AuthenticationModule.OID, "alicepriv".getBytes(), "aliceauth".getBytes(), "grp"));
      usm.addUser(new USMUserParameters(new User("bob", "800007e580"), DESPrivacyModule.OID, MD5AuthenticationModule.OID,
            "bobprivpass".getBytes(), "bobauthpass".getBytes(), "grp"));

      byte[] wire = secure(usm, "alice", SecurityLevel.AUTH_PRIV);
      SnmpV3Message in = check(usm, wire);
      assertEquals(77, ((SnmpReqRespPdu) in.getPdu()).getRequestId());
      assertArrayEquals(ENGINE, ((SnmpOctetString) ((BERSequence) in.getScopedPdu().getBERElement()).elementAt(0)).getValue());
      assertEquals(77, ((SnmpReqRespPdu) check(usm, secure(usm, "bob", SecurityLevel.AUTH_NOPRIV)).getPdu())
            .getRequestId());

      // A user with no privacy OID and no privacy password can still secure and check at the
      // auth-without-privacy level.
      usm.addUser(new USMUserParameters(new User("carl", "800007e580"), null, MD5AuthenticationModule.OID, null,
            "carlauthpass".getBytes(), "grp"));
      assertEquals(77, ((SnmpReqRespPdu) check(usm, secure(usm, "carl", SecurityLevel.AUTH_NOPRIV)).getPdu())
            .getRequestId());

      // Flipping one bit near the end of the secured message must be caught as INVALID_DIGEST.
      wire[wire.length - 3] ^= 1;
      assertEquals(SnmpV3SecurityException.INVALID_DIGEST, errorOf(() -> check(usm, wire)));
      // A name never added as a user fails at securing time, before any bytes are checked.
      assertEquals(SnmpV3SecurityException.UNKNOWN_USERNAME, errorOf(() -> secure(usm, "carol", 2)));
   }

   @Test
   void engineTimesCountBootsAndFollowRemoteEngines() throws Exception {
      java.io.File dir = new java.io.File("config");
      // The test is skipped unless it creates config/ itself, so it never deletes a directory that
      // existed before.
      assumeTrue(dir.mkdir(), "config/ already exists");
      try {
         int boots = new SnmpEngineTimeManager("local-engine").getLocalEngineTime().getBoots();
         // A second manager reads a boot count one higher than the first, so the count persists
         // between instances.
         assertEquals(boots + 1, new SnmpEngineTimeManager("local-engine").getLocalEngineTime().getBoots());
      } finally {
         // The file is deleted before the directory, because File.delete does not remove a
         // directory that is not empty.
         new java.io.File(dir, "boots.cfg").delete();
         dir.delete();
      }

      SnmpEngineTimeManager times = new SnmpEngineTimeManager("local-engine");
      long now = System.currentTimeMillis();
      // Both reports give boots 3. The first says time 1000 as of 100000 ms (100 s) ago, so the
      // second report of 1100 now is the first moved forward by exactly that gap.
      times.validateEngineTime("remote", new RemoteEngineTime(3, 1000, new Date(now - 100000)));
      times.validateEngineTime("remote", new RemoteEngineTime(3, 1100, new Date(now)));
      // The stored time must be 1100, within a delta of 1.
      assertEquals(1100, times.getEngineTime("remote").getTime(), 1);
   }

   @Test
   void cacmAllowsOnlyTheConfiguredCommunityPerView() throws Exception {
      CACMImpl cacm = new CACMImpl("public", "private", null);
      AccessParameters read = cacm.buildAccessParameters(new SnmpV2cMessage("public", null));
      cacm.checkAccess(read);
      read.setViewType(AccessParameters.WRITE_VIEW);
      // The read community passes for the read view but is refused for the write view with
      // INVALID_COMMUNITY.
      SnmpVcSecurityException e = assertThrows(SnmpVcSecurityException.class, () -> cacm.checkAccess(read));
      assertEquals(SnmpVcSecurityException.INVALID_COMMUNITY, e.getErrorCode());
      read.setViewType(AccessParameters.NOTIFY_VIEW);
      // The notify view accepts the same community that the read view accepted.
      cacm.checkAccess(read);
   }
}
