/*
 * Reads one shared configuration text with each config parser, writes the tables back, parses that
 * output again and requires the two written files to match. The table sizes asserted count only
 * the accepted lines of CONF. InternalMibs built from the same text then answers peer lookups,
 * notification peer lists after filtering, USM securing and checking, and VACM access checks.
 * Other tests probe view and filter masks, empty masks, engine IDs with leading zeros, and a
 * missing configuration file.
 */
package com.mileno.snmp.mibs;

import com.mileno.snmp.agent.SnmpMibTableInfo;
import com.mileno.snmp.core.SnmpV2cParameters;
import com.mileno.snmp.core.SnmpV3Parameters;
import com.mileno.snmp.core.security.SecurityJobsTest;
import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.security.VACMAccessParameters;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.core.transport.SnmpIPPeer;
import com.mileno.snmp.mibs.notification.EnumSnmpNotifyFilterType;
import com.mileno.snmp.mibs.notification.SnmpNotificationMibConfigParser;
import com.mileno.snmp.mibs.notification.SnmpNotificationMibHelper;
import com.mileno.snmp.mibs.notification.SnmpNotificationPeerInfo;
import com.mileno.snmp.mibs.notification.SnmpNotifyFilterEntry;
import com.mileno.snmp.mibs.notification.SnmpNotifyFilterProfileTableInfo;
import com.mileno.snmp.mibs.notification.SnmpNotifyFilterTableInfo;
import com.mileno.snmp.mibs.notification.SnmpNotifyObjects;
import com.mileno.snmp.mibs.notification.SnmpNotifyObjectsInfo;
import com.mileno.snmp.mibs.notification.SnmpNotifyTableInfo;
import com.mileno.snmp.mibs.target.SnmpTargetAddrTableInfo;
import com.mileno.snmp.mibs.target.SnmpTargetMibConfigParser;
import com.mileno.snmp.mibs.target.SnmpTargetObjects;
import com.mileno.snmp.mibs.target.SnmpTargetObjectsInfo;
import com.mileno.snmp.mibs.target.SnmpTargetParamsTableInfo;
import com.mileno.snmp.mibs.usm.USMImpl;
import com.mileno.snmp.mibs.usm.UsmConfigParser;
import com.mileno.snmp.mibs.usm.UsmUserEntry;
import com.mileno.snmp.mibs.vacm.VACMImpl;
import com.mileno.snmp.mibs.vacm.VacmConfigParser;
import com.mileno.snmp.mibs.vacm.VacmMibHelper;
import com.mileno.snmp.mibs.vacm.VacmViewTreeFamilyEntry;
import com.mileno.snmp.mibs.vacm.SNMP_VIEW_BASED_ACM_MIB;
import com.mileno.snmp.mibs.community.SNMP_COMMUNITY_MIB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The config commands' parse and test.conf write-back, and InternalMibs with the USM, VACM,
 * target and notification jobs it answers. Lines marked "refused" must not reach a table.
 */
class ConfigJobsTest {

   /**
    * The accepted lines give 3 USM users, 1 community, 2 groups, 2 views, 2 access entries, 2
    * targets, 2 params, 2 notify entries, 1 profile and 1 filter. The final empty element ends the
    * text with a newline.
    */
   static final String CONF = String.join("\n",
         "usm_user user1 800007e580 MD5 DES authpass1 privpass1",
         "usm_user user3 800007e580 SHA1 DES authpass3 privpass3",
         "usm_user user2 800007e580 SHA1 none authpass2 none",
         "usm_user bad1 800007e580 none DES a b", // refused: privacy without authentication
         "usm_user bad2 80zz MD5 none a b", // refused: engine ID not hex
         "usm_user bad3 800007e580 MD5 DES a", // refused: too few fields
         "context test1",
         "com2sec local localhost public",
         "group MyRWGroup v2c local",
         "group MyROGroup usm user1",
         "group bad v9 x", // refused
         "view all included 1.3.6.1 F",
         "view all excluded 1.3.6.1.2.1.25.1.1 1FF",
         "view bad maybe 1.3.6.1 F", // refused
         "access MyRWGroup \"\" any noauth exact all all none",
         "access MyROGroup \"\" usm priv exact all none none",
         "access MyROGroup \"\" usm high exact all none none", // refused
         "target test1 UDP 127.0.0.1:162 1500 3 v2params \"trapsink,mgr\"",
         "target test2 UDP 127.0.0.1:1162 1500 3 v3params \"mgr\"",
         "target bad UDP 127.0.0.1 soon 3 v2params \"mgr\"", // refused
         "params v2params v2c v2c private noauth",
         "params v3params v3 usm user1 priv",
         "params bad v9 usm user1 priv", // refused
         "notify n1 trapsink trap",
         "notify n2 mgr inform",
         "profile prof1 v3params",
         "filter prof1 excluded 1.3.6.1.2.1.25.6 FF",
         "filter prof1 included 1.3.6", // refused
         "");

   /**
    * JUnit gives each test a new temporary directory, so in.conf and the written files never carry
    * over between tests.
    */
   @TempDir
   Path dir;

   String file(String name, String text) throws Exception {
      // Files.writeString returns the path it wrote, and the parsers take that path as a string.
      return Files.writeString(dir.resolve(name), text).toString();
   }

   String read(String name) throws Exception {
      return Files.readString(dir.resolve(name));
   }

   @Test
   void usmParserReadsUsersAndWritesThemBack() throws Exception {
      UsmConfigParser first = new UsmConfigParser(file("in.conf", CONF));
      first.parse();
      first.toFile(dir.resolve("a.conf").toString());
      UsmConfigParser again = new UsmConfigParser(dir.resolve("a.conf").toString());
      again.parse();
      again.toFile(dir.resolve("b.conf").toString());
      assertEquals(3, first.getUserTable().getRows().size());
      assertEquals(3, again.getUserTable().getRows().size());
      // Identical first and second write-backs show that the written form reads back into the same
      // tables.
      assertEquals(read("a.conf"), read("b.conf"));
      // Fields are written separated by two tabs.
      assertTrue(read("a.conf").contains("usm_user\t\tuser1\t\t800007e580\t\tMD5\t\tDES"));
   }

   @Test
   void vacmParserReadsEntriesAndWritesThemBack() throws Exception {
      VacmConfigParser first = new VacmConfigParser(file("in.conf", CONF));
      first.parse();
      // The added view entry has no mask set, and writing it back must keep the empty mask, which
      // makes 3 view rows together with the 2 parsed ones.
      first.getVacmMIBObjects().getVacmMIBViews().getVacmViewTreeFamilyTable()
            .addRow(new VacmViewTreeFamilyEntry("none".getBytes(), new long[] {1, 3, 6, 1, 9})); // empty mask
      first.toFile(dir.resolve("a.conf").toString());
      VacmConfigParser again = new VacmConfigParser(dir.resolve("a.conf").toString());
      again.parse();
      again.toFile(dir.resolve("b.conf").toString());
      assertEquals(read("a.conf"), read("b.conf"));
      for (VacmConfigParser p : new VacmConfigParser[] {first, again}) {
         // Both the declared context test1 and the empty default context count as valid.
         assertTrue(p.isValidContext("test1") && p.isValidContext(""));
         assertEquals(1, p.getCommunityTable().getRows().size());
         assertEquals(2, p.getVacmMIBObjects().getVacmSecurityToGroupTable().getRows().size());
         assertEquals(3, p.getVacmMIBObjects().getVacmMIBViews().getVacmViewTreeFamilyTable().getRows().size());
         assertEquals(2, p.getVacmMIBObjects().getVacmAccessTable().getRows().size());
      }
      // The empty context name is written as the two characters "".
      assertTrue(read("a.conf").contains("access\t\tMyRWGroup\t\t\"\"\t\tany\t\tnoauth"));
   }

   @Test
   void targetAndNotificationParsersWriteBackWhatTheyRead() throws Exception {
      SnmpTargetMibConfigParser target = new SnmpTargetMibConfigParser(file("in.conf", CONF));
      target.parse();
      target.toFile(dir.resolve("a.conf").toString());
      SnmpTargetMibConfigParser targetAgain = new SnmpTargetMibConfigParser(dir.resolve("a.conf").toString());
      targetAgain.parse();
      targetAgain.toFile(dir.resolve("b.conf").toString());
      assertEquals(read("a.conf"), read("b.conf"));
      assertEquals(2, targetAgain.getSnmpTargetObjects().getSnmpTargetAddrTable().getRows().size());
      assertEquals(2, targetAgain.getSnmpTargetObjects().getSnmpTargetParamsTable().getRows().size());

      // The notification parser reads the same in.conf as the target parser, each taking only its
      // own keywords.
      SnmpNotificationMibConfigParser notify = new SnmpNotificationMibConfigParser(dir.resolve("in.conf").toString());
      notify.parse();
      notify.toFile(dir.resolve("c.conf").toString());
      SnmpNotificationMibConfigParser notifyAgain = new SnmpNotificationMibConfigParser(dir.resolve("c.conf").toString());
      notifyAgain.parse();
      notifyAgain.toFile(dir.resolve("d.conf").toString());
      assertEquals(read("c.conf"), read("d.conf"));
      assertEquals(2, notifyAgain.getSnmpNotifyObjects().getSnmpNotifyTable().getRows().size());
      assertEquals(1, notifyAgain.getSnmpNotifyObjects().getSnmpNotifyFilterProfileTable().getRows().size());
      assertEquals(1, notifyAgain.getSnmpNotifyObjects().getSnmpNotifyFilterTable().getRows().size());
   }

   @Test
   void internalMibsAnswerPeersAndNotificationTargets() throws Exception {
      InternalMibs mibs = new InternalMibs(file("in.conf", CONF));
      // Only the two accepted target lines become peers.
      assertEquals(2, mibs.getAllSnmpPeers().size());
      SnmpIPPeer v2 = (SnmpIPPeer) mibs.getSnmpPeerByName("test1");
      assertEquals(162, v2.getDestPort());
      assertEquals("private", ((SnmpV2cParameters) v2.getSnmpParam()).getNotifyCommunity());
      SnmpIPPeer v3 = (SnmpIPPeer) mibs.getSnmpPeerByName("test2");
      assertEquals(1162, v3.getDestPort());
      assertEquals("user1", new String(((SnmpV3Parameters) v3.getSnmpParam()).getUserName()));

      Vector vbs = new Vector();
      vbs.add(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.25.5.1.2.3")));
      // No filter covers this OID. n1 (tag trapsink) reaches test1, and n2 (tag mgr) reaches test1
      // and test2, which makes 3 peer entries.
      assertEquals(3, mibs.getNotificationPeerInfoList(vbs).size());
      vbs.set(0, new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.25.6.1.2.3")));
      // The OID lies under the excluded 1.3.6.1.2.1.25.6, and profile prof1 applies to v3params,
      // which test2 uses. That drops test2's entry and leaves test1's trap and inform.
      Vector peers = mibs.getNotificationPeerInfoList(vbs);
      assertEquals(2, peers.size());
      assertEquals(162, ((SnmpIPPeer) ((SnmpNotificationPeerInfo) peers.get(1)).peer).getDestPort());
      assertEquals("inform", ((SnmpNotificationPeerInfo) peers.get(1)).notificationType.toString());
   }

   @Test
   void notificationFiltersReadMaskBitsFromTheFirstDigitAndKeepEmptyMasks() throws Exception {
      // The tags mgr2 and trapsinks differ from mgr and trapsink, so test3 must add no peer to any
      // list below.
      String conf = CONF + String.join("\n",
            "target test3 UDP 127.0.0.1:2162 1500 3 v2params \"mgr2,trapsinks\"", // carries neither mgr nor trapsink
            "filter prof1 excluded 9.3.6.1.2.1.25.7 7F", // position 0 free
            "filter prof1 excluded 1.3.6.1.2.1.25.8 F", // positions past the mask compared
            "");
      SnmpTargetMibConfigParser target = new SnmpTargetMibConfigParser(file("in.conf", conf));
      target.parse();
      SnmpNotificationMibConfigParser notify = new SnmpNotificationMibConfigParser(dir.resolve("in.conf").toString());
      notify.parse();
      SnmpNotifyFilterEntry empty = new SnmpNotifyFilterEntry("prof1".getBytes(), new long[] {1, 3, 6, 1, 2, 1, 25, 9});
      empty.setSnmpNotifyFilterType(new EnumSnmpNotifyFilterType(EnumSnmpNotifyFilterType.EXCLUDED));
      notify.getSnmpNotifyObjects().getSnmpNotifyFilterTable().addRow(empty);
      notify.toFile(dir.resolve("c.conf").toString());
      SnmpNotificationMibConfigParser again = new SnmpNotificationMibConfigParser(dir.resolve("c.conf").toString());
      again.parse();
      // Four filters: the 25.6 filter from CONF, the two added lines and the empty-mask row, which
      // must survive write-back.
      assertEquals(4, again.getSnmpNotifyObjects().getSnmpNotifyFilterTable().getRows().size());

      // Both the first parse and the re-read write-back must give the same counts, so the masks
      // have to survive writing.
      for (SnmpNotificationMibConfigParser p : new SnmpNotificationMibConfigParser[] {notify, again}) {
         SnmpNotificationMibHelper helper = new SnmpNotificationMibHelper(p.getNotificationMib(), target.getTargetMib());
         // 25.5 is not filtered (3 peers). 25.7 matches the 7F filter because position 0 is free
         // (2). 25.10 differs from 25.8 at a position past the F mask and is not excluded (3).
         // 25.9 matches the empty mask, which compares every position (2).
         for (String[] oidAndPeers : new String[][] {{"1.3.6.1.2.1.25.5.1", "3"}, {"1.3.6.1.2.1.25.7.1", "2"},
               {"1.3.6.1.2.1.25.10.1", "3"}, {"1.3.6.1.2.1.25.9.1", "2"}}) {
            Vector vbs = new Vector();
            vbs.add(new SnmpVarBind(new SnmpOID(oidAndPeers[0])));
            assertEquals(Integer.parseInt(oidAndPeers[1]), helper.getNotificationPeerInfoList(vbs).size(), oidAndPeers[0]);
         }
      }
   }

   @Test
   void tableInfosRebindOnceToATableTheParentReplaced() throws Exception {
      SnmpTargetMibConfigParser target = new SnmpTargetMibConfigParser(file("in.conf", CONF));
      target.parse();
      SnmpNotificationMibConfigParser notify = new SnmpNotificationMibConfigParser(dir.resolve("in.conf").toString());
      notify.parse();
      SnmpNotifyObjects n = new SnmpNotifyObjects();
      SnmpTargetObjects t = new SnmpTargetObjects();
      SnmpNotifyObjectsInfo ni = new SnmpNotifyObjectsInfo(n, null);
      SnmpTargetObjectsInfo ti = new SnmpTargetObjectsInfo(t, null);
      SnmpMibTableInfo[] infos = {new SnmpNotifyTableInfo(n.getSnmpNotifyTable(), ni),
            new SnmpNotifyFilterProfileTableInfo(n.getSnmpNotifyFilterProfileTable(), ni),
            new SnmpNotifyFilterTableInfo(n.getSnmpNotifyFilterTable(), ni),
            new SnmpTargetAddrTableInfo(t.getSnmpTargetAddrTable(), ti),
            new SnmpTargetParamsTableInfo(t.getSnmpTargetParamsTable(), ti)};
      // The table infos were built over the parents' empty tables, and the parents now hold the
      // parsed tables in their place.
      n.setSnmpNotifyTable(notify.getSnmpNotifyObjects().getSnmpNotifyTable());
      n.setSnmpNotifyFilterProfileTable(notify.getSnmpNotifyObjects().getSnmpNotifyFilterProfileTable());
      n.setSnmpNotifyFilterTable(notify.getSnmpNotifyObjects().getSnmpNotifyFilterTable());
      t.setSnmpTargetAddrTable(target.getSnmpTargetObjects().getSnmpTargetAddrTable());
      t.setSnmpTargetParamsTable(target.getSnmpTargetObjects().getSnmpTargetParamsTable());
      for (SnmpMibTableInfo info : infos) {
         // getNext finding a row shows that the info follows its parent's current table, not the
         // empty table it was built with.
         assertNotNull(info.getNext(info.getOID()));
         Object rowInfo = info.rowInfoList.get(0);
         assertNotNull(info.getNext(info.getOID()));
         // The second getNext must reuse the same row info object, so the rebinding happens only
         // once.
         assertSame(rowInfo, info.rowInfoList.get(0), info.getClass().getSimpleName());
      }
   }

   @Test
   void usmFromConfigSecuresAndChecksMessages() throws Exception {
      // The USM here gets its users from the configuration through InternalMibs instead of
      // addUser.
      USMImpl usm = new USMImpl(new InternalMibs(file("in.conf", CONF)).getUsmMibHelper());
      byte[] wire = SecurityJobsTest.secure(usm, "user3", SecurityLevel.AUTH_PRIV);
      assertNotNull(SecurityJobsTest.check(usm, wire).getPdu());
      assertNotNull(SecurityJobsTest.check(usm, SecurityJobsTest.secure(usm, "user1", SecurityLevel.AUTH_NOPRIV)));
      // The name initial appears nowhere in CONF, yet securing at the no-auth no-privacy level
      // must still succeed.
      assertNotNull(SecurityJobsTest.secure(usm, "initial", SecurityLevel.NOAUTH_NOPRIV));

      // The flipped bit lies in the authenticated and encrypted message, so the check fails with
      // INVALID_DIGEST.
      wire[wire.length - 3] ^= 1;
      assertEquals(SnmpV3SecurityException.INVALID_DIGEST, SecurityJobsTest.errorOf(() -> SecurityJobsTest.check(usm, wire)));
      assertEquals(SnmpV3SecurityException.UNKNOWN_USERNAME,
            SecurityJobsTest.errorOf(() -> SecurityJobsTest.secure(usm, "nobody", SecurityLevel.AUTH_NOPRIV)));
   }

   @Test
   void vacmAnswersAllowedNotInViewAndNoAccess() throws Exception {
      VACMImpl vacm = new VACMImpl(new InternalMibs(file("in.conf", CONF)).getVacmMibHelper());
      vacm.checkAccess(access(3, "1.3.6.1.2.1.25.1.2.0"));
      assertEquals(SnmpV3SecurityException.NOT_IN_VIEW,
            SecurityJobsTest.errorOf(() -> vacm.checkAccess(access(3, "1.3.6.1.2.1.25.1.1.0"))));
      // Level 1 matches no access entry for the group, so the error is NOVALID_ACCESSENTRY rather
      // than NOT_IN_VIEW.
      assertEquals(SnmpV3SecurityException.NOVALID_ACCESSENTRY,
            SecurityJobsTest.errorOf(() -> vacm.checkAccess(access(1, "1.3.6.1.2.1.25.1.2.0"))));
   }

   static VACMAccessParameters access(int level, String oid) {
      // Builds the access request for user1 in the empty context at the given security level, for
      // one OID.
      return new VACMAccessParameters("user1".getBytes(), "", new SecurityLevel(level), 3, new SnmpOID(oid));
   }

   @Test
   void usmEngineIdKeepsLeadingZeroBytes() throws Exception {
      UsmConfigParser p = new UsmConfigParser(file("in.conf", "usm_user u0 0000ab MD5 none authpass0 none\n"));
      p.parse();
      p.toFile(dir.resolve("a.conf").toString());
      // The engine ID 0000ab must stay three bytes, and its two leading zero bytes must not be
      // lost.
      assertArrayEquals(new byte[] {0, 0, (byte) 0xab}, ((UsmUserEntry) p.getUserTable().getRows().get(0)).getUsmUserEngineID());
      // Writing back must give the same six hex digits, including the zeros.
      assertTrue(read("a.conf").contains("\t0000ab\t"));
   }

   @Test
   void inViewTakesEveryMaskDigitAndComparesPastTheMask() throws Exception {
      // inView is given the entry directly, so the helper can sit on empty MIBs.
      VacmMibHelper helper = new VacmMibHelper(new SNMP_VIEW_BASED_ACM_MIB(), new SNMP_COMMUNITY_MIB());
      VacmViewTreeFamilyEntry e = new VacmViewTreeFamilyEntry("v".getBytes(), new long[] {1, 3, 6, 1});
      assertTrue(helper.inView(e, new SnmpOID("1.3.6.1.5"))); // empty default mask: all compared
      // With the empty mask every sub-id is compared, and 1.3.7 differs at sub-id 2.
      assertFalse(helper.inView(e, new SnmpOID("1.3.7.1.5")));
      e.setVacmViewTreeFamilyMask("7".getBytes()); // 0111: sub-id 0 free, 1-3 compared
      assertTrue(helper.inView(e, new SnmpOID("2.3.6.1")));
      e = new VacmViewTreeFamilyEntry("v".getBytes(), new long[] {1, 3, 6, 1, 2});
      e.setVacmViewTreeFamilyMask("F".getBytes()); // sub-id 4 lies past the mask
      assertFalse(helper.inView(e, new SnmpOID("1.3.6.1.9")));
   }

   @Test
   void internalMibsFromMissingFileHaveUsmHelper() throws Exception {
      // A configuration file that does not exist still yields a USM helper, so an unknown user
      // gives UNKNOWN_USERNAME and not another failure.
      USMImpl usm = new USMImpl(new InternalMibs(dir.resolve("none.conf").toString()).getUsmMibHelper());
      assertEquals(SnmpV3SecurityException.UNKNOWN_USERNAME,
            SecurityJobsTest.errorOf(() -> SecurityJobsTest.secure(usm, "nobody", SecurityLevel.AUTH_NOPRIV)));
   }
}
