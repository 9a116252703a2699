/*
 * Feeds varbinds for the target-address table to its table handler in the phases of one set
 * request: check_set, set, then undo_set when a request fails, and cleanup_set last. Each phase
 * covers every varbind before the next phase begins. The table's rows afterwards show which
 * creations took effect: complete rows are added, a row missing a column is not, and an undone
 * request adds nothing.
 */
package com.mileno.snmp.agent;

import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpObject;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.mibs.target.SnmpTargetAddrEntry;
import com.mileno.snmp.mibs.target.SnmpTargetAddrTable;
import com.mileno.snmp.mibs.target.SnmpTargetAddrTableInfo;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AgentJobsTest {

   /**
    * JUnit creates a new test instance for each test method by default, so every test starts with
    * its own empty table and a handler bound to that table.
    */
   private final SnmpTargetAddrTable table = new SnmpTargetAddrTable();
   private final SnmpTargetAddrTableInfo info = new SnmpTargetAddrTableInfo(table, null);

   // snmpTargetAddrEntry column for the row named by one letter; TDomain (2) and RowStatus (9)
   private static SnmpVarBind vb(int column, char name, SnmpObject value) {
      // The row index is the character's code, so vb(2, 'a', UDP) names column 2 of row 97, which
      // is 1.3.6.1.6.3.12.1.2.1.2.97.
      return new SnmpVarBind(new SnmpOID("1.3.6.1.6.3.12.1.2.1." + column + "." + (int) name), value);
   }

   private static final SnmpOID UDP = new SnmpOID("1.3.6.1.6.1.1");
   private static final SnmpInteger CREATE_AND_GO = new SnmpInteger(4);

   @Test
   void createAndGoAddsTheCompleteRowsOfOneRequest() throws Exception {
      // rows b and a arrive in descending order, with two columns each; row c has no TDomain
      SnmpVarBind[] vbs = {vb(2, 'b', UDP), vb(2, 'a', UDP), vb(9, 'b', CREATE_AND_GO), vb(9, 'a', CREATE_AND_GO),
            vb(9, 'c', CREATE_AND_GO)};
      for (SnmpVarBind v : vbs) info.check_set(v);
      for (SnmpVarBind v : vbs) info.set(v);
      for (SnmpVarBind v : vbs) info.cleanup_set(v);

      // Row c was given only a RowStatus, so only rows a and b may exist. Each must hold the UDP
      // domain and read back status 1, not the 4 that was written.
      assertEquals(2, table.getRows().size());
      for (Object row : table.getRows()) {
         assertArrayEquals(UDP.getValue(), ((SnmpTargetAddrEntry) row).getSnmpTargetAddrTDomain());
         assertEquals(1, ((SnmpTargetAddrEntry) row).getSnmpTargetAddrRowStatus().intValue());
      }
   }

   @Test
   void undoOfARequestThatCreatedARowAddsNoRow() throws Exception {
      SnmpVarBind[] vbs = {vb(2, 'a', UDP), vb(9, 'a', CREATE_AND_GO)};
      for (SnmpVarBind v : vbs) info.check_set(v);
      for (SnmpVarBind v : vbs) info.set(v);
      // undo_set runs after set has made the row and before cleanup_set, so the created row must
      // not survive into the table.
      for (SnmpVarBind v : vbs) info.undo_set(v);   // as after a failed set of a later varbind
      for (SnmpVarBind v : vbs) info.cleanup_set(v);
      assertEquals(0, table.getRows().size());
   }
}
