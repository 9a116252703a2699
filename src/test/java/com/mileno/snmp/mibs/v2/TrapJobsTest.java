/*
 * Checks two parts of the SNMP agent library: converting an enterprise-specific v1 trap to v2
 * parameters and back, and the trap and inform PDUs built by three standard notifications.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.agent.SnmpMibNotification;
import com.mileno.snmp.agent.SnmpTrapConverter;
import com.mileno.snmp.agent.SnmpV1TrapParameters;
import com.mileno.snmp.agent.SnmpV2TrapParameters;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

class TrapJobsTest {

   @Test
   void converterTurnsV1TrapsIntoV2AndBack() throws Exception {
      SnmpV1TrapParameters v1 = new SnmpV1TrapParameters(new SnmpIPAddress("10.0.0.9"), new SnmpTimeTicks(42),
            new SnmpOID("1.3.6.1.4.1.99"), SnmpV1TrapParameters.ENTERPRISESPECIFIC, 7, new Vector());
      // The v2 trap OID is the enterprise OID, then 0, then the specific number: 1.3.6.1.4.1.99
      // with 7 gives 1.3.6.1.4.1.99.0.7, and the uptime of 42 carries over unchanged.
      SnmpV2TrapParameters v2 = SnmpTrapConverter.toV2TrapParams(v1);
      assertEquals(new SnmpOID("1.3.6.1.4.1.99.0.7"), v2.getTrapOID());
      assertEquals(42, v2.getSysUpTime().longValue());

      SnmpV1TrapParameters back = SnmpTrapConverter.toV1TrapParams(v2);
      assertEquals(new SnmpOID("1.3.6.1.4.1.99"), back.getEnterpriseOID());
      assertEquals(6, back.getGenericTrap());
      assertEquals(7, back.getSpecificTrap());
      assertEquals(InetAddress.getLocalHost().getHostAddress(), back.getAgentAddress().stringValue());
      // The standard linkUp trap OID must map back to its generic trap, not to enterprise-specific
      // 6.
      v2.setTrapOID(new SnmpOID("1.3.6.1.6.3.1.1.5.4"));
      assertEquals(SnmpV1TrapParameters.LINKUP, SnmpTrapConverter.toV1TrapParams(v2).getGenericTrap());
   }

   @Test
   void standardNotificationsGiveTheirTrapAndInformPdus() {
      SnmpMibNotification[] traps = {new ColdStart(), new WarmStart(), new AuthenticationFailure()};
      String[] oids = {"1.3.6.1.6.3.1.1.5.1", "1.3.6.1.6.3.1.1.5.2", "1.3.6.1.6.3.1.1.5.5"};
      for (int i = 0; i < traps.length; i++) {
         // The 100 passed to each builder is the uptime, which is checked on the inform PDU.
         assertEquals(SnmpPdu.V2TRAP, traps[i].getV2TrapPdu(100).getPduType());
         assertEquals(new SnmpOID(oids[i]), traps[i].getV2TrapPdu(100).getSnmpTrapOID());
         assertEquals(100, traps[i].getInformPdu(100).getSysUpTime().longValue());
         assertEquals(SnmpPdu.INFORMREQUEST, traps[i].getInformPdu(100).getPduType());
         assertEquals(new SnmpOID(oids[i]), traps[i].getInformPdu(100).getSnmpTrapOID());
      }
   }
}
