package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpBitString;
import com.mileno.snmp.core.smi.SnmpCounter;
import com.mileno.snmp.core.smi.SnmpCounter64;
import com.mileno.snmp.core.smi.SnmpGauge;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpNull;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpObject;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.smi.SnmpUInteger;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.core.transport.SnmpPacket;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

class SnmpCodecTest {

   private static BERSequence decodeMessage(byte[] data) throws Exception {
      return (BERSequence) BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(data), new int[1]);
   }

   @Test
   void v1TrapMessageRoundTrips() throws Exception {
      Vector vbs = new Vector();
      vbs.add(new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.15933.1"), new SnmpOctetString("disk full")));
      vbs.add(new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.15933.2"), new SnmpInteger(-5)));
      SnmpV1TrapPdu pdu = new SnmpV1TrapPdu(new SnmpIPAddress("10.1.2.3"), new SnmpTimeTicks(4294967295L),
            new SnmpOID("1.3.6.1.4.1.15933"), SnmpV1TrapPdu.enterpriseSpecificTrap, 80, vbs);
      byte[] data = new SnmpV1Message("public", pdu).getBERElement(false).encode();

      SnmpV1Message msg = new SnmpV1Message(decodeMessage(data));
      SnmpV1TrapPdu back = (SnmpV1TrapPdu) msg.getPdu();
      assertEquals("public", msg.getCommunity());
      assertEquals("1.3.6.1.4.1.15933", back.getEnterpriseOID().toString());
      assertEquals("10.1.2.3", back.agentAddress.stringValue());
      assertEquals(6, back.getGenericTrap());
      assertEquals(80, back.getSpecificTrap());
      assertEquals(4294967295L, back.getTimeStamp().longValue());
      SnmpVarBind vb = (SnmpVarBind) back.getVBlist().get(0);
      assertEquals(new SnmpOID("1.3.6.1.4.1.15933.1"), vb.getOID());
      assertEquals("disk full", ((SnmpOctetString) vb.getValue()).stringValue());
      assertEquals(-5, ((SnmpVarBind) back.getVBlist().get(1)).getValue().intValue());
      assertArrayEquals(data, msg.getBERElement(true).encode());
   }

   @Test
   void v2cGetResponseAndBulkRoundTrip() throws Exception {
      SnmpReqRespPdu get = new SnmpReqRespPdu();
      get.setPduType(SnmpPdu.RESPONSE);
      get.setRequestId(4242);
      get.setErrorStatus(SnmpPdu.noSuchName);
      get.setErrorIndex(1);
      get.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.3.0"), SMI.NOSUCHINSTANCE));
      SnmpV2cMessage msg = new SnmpV2cMessage(decodeMessage(new SnmpV2cMessage("private", get).getBERElement(false).encode()));
      SnmpReqRespPdu back = (SnmpReqRespPdu) msg.getPdu();
      assertEquals(SnmpPdu.RESPONSE, back.getPduType());
      assertEquals(4242, back.getRequestId());
      assertEquals(SnmpPdu.noSuchName, back.getErrorStatus());
      assertEquals(1, back.getErrorIndex());
      assertSame(SMI.NOSUCHINSTANCE, ((SnmpVarBind) back.getVBlist().get(0)).getValue());

      SnmpBulkReqRespPdu bulk = new SnmpBulkReqRespPdu();
      bulk.setRequestId(7);
      bulk.setNonRepeaters(1);
      bulk.setMaxRepetitions(10);
      bulk.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.2"), new SnmpNull()));
      SnmpBulkReqRespPdu bulkBack = (SnmpBulkReqRespPdu) new SnmpV2cMessage(
            decodeMessage(new SnmpV2cMessage("public", bulk).getBERElement(false).encode())).getPdu();
      assertEquals(SnmpPdu.GETBULKREQUEST, bulkBack.getPduType());
      assertEquals(1, bulkBack.getNonRepeaters());
      assertEquals(10, bulkBack.getMaxRepetitions());
   }

   @Test
   void everySmiTypeRoundTripsWithItsTag() throws Exception {
      BitSet bits = new BitSet();
      bits.set(1);
      bits.set(9);
      SnmpObject[] values = {new SnmpInteger(Integer.MIN_VALUE), new SnmpOctetString(new byte[] {0, (byte) 0xFF}),
            new SnmpNull(), new SnmpOID("2.999.1.300000"), new SnmpIPAddress("192.168.0.1"), new SnmpCounter(4294967295L),
            new SnmpGauge(128), new SnmpTimeTicks(0), new SnmpCounter64(new BigInteger("18446744073709551615")),
            new SnmpUInteger(65536), new SnmpBitString(bits), SMI.ENDOFMIBVIEW};
      int[] tags = {0x02, 0x04, 0x05, 0x06, 0x40, 0x41, 0x42, 0x43, 0x46, 0x47, 0x03, 0x82};
      for (int i = 0; i < values.length; i++) {
         byte[] data = values[i].encode();
         assertEquals(tags[i], data[0] & 0xFF, "tag of " + values[i]);
         BERElement element = BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(data), new int[1]);
         SnmpObject back = SMI.getSnmpObjectFactory().getSnmpObject(element);
         assertArrayEquals(data, back.encode(), "round trip of " + values[i]);
      }
      assertArrayEquals(new byte[] {0x02, 0x01, (byte) 0xFB}, new SnmpInteger(-5).encode());
      assertArrayEquals(new byte[] {0x41, 0x05, 0, -1, -1, -1, -1}, new SnmpCounter(4294967295L).encode());
      assertEquals("2.999.1.300000", new SnmpOID(SMI.getSnmpObjectFactory().getSnmpObject(BERElement.getElement(
            SMI.getBERDecoder(), new ByteArrayInputStream(new SnmpOID("2.999.1.300000").encode()), new int[1]))
            .toLongArray()).toString());
   }

   @Test
   void smiOidsIndexesAndAddressesFollowTheStandards() {
      assertEquals("1.3.6.1.2 1.3.6.1.3 1.3.6.1.4 1.3.6.1.4.1",
            SMI.mgmt + " " + SMI.experimental + " " + SMI.privateOID + " " + SMI.enterprises);
      SnmpOID row = new SnmpOID("1.3.6.1");
      row.append(new byte[] {(byte) 0xC8, 1});
      row.appendImplied(new byte[] {(byte) 0x80});
      assertEquals("1.3.6.1.2.200.1.128", row.toString());
      SnmpIPAddress ip = new SnmpIPAddress();
      ip.setData("10.1.2.3");
      assertArrayEquals(new byte[] {0x40, 0x04, 10, 1, 2, 3}, ip.encode());
      ip.setData(new SnmpIPAddress("192.168.0.1"));
      assertEquals("192.168.0.1", ip.stringValue());
   }

   @Test
   void binaryOctetValuesKeepTheirBytesThroughDecodeAndCopy() throws Exception {
      byte[] raw = {0x47, (byte) 0x80, (byte) 0xFF, 0x00, (byte) 0xC3};
      SnmpObject[] values = {new com.mileno.snmp.core.smi.SnmpOpaque(raw), new com.mileno.snmp.core.smi.SnmpNSAPAddress(raw)};
      for (SnmpObject value : values) {
         BERElement element = BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(value.encode()), new int[1]);
         assertArrayEquals(raw, SMI.getSnmpObjectFactory().getSnmpObject(element).toByteArray(), "decoded " + value);
      }
      assertArrayEquals(raw, new com.mileno.snmp.core.smi.SnmpOpaque((com.mileno.snmp.core.smi.SnmpOpaque) values[0]).toByteArray());
      assertArrayEquals(raw, new SnmpOctetString(new SnmpOctetString(raw)).toByteArray());
      SnmpOctetString copy = new SnmpOctetString();
      copy.setData(new SnmpOctetString(raw));
      assertArrayEquals(raw, copy.toByteArray());
   }

   @Test
   void bitStringArraysKeepEveryBit() {
      BitSet bits = new BitSet();
      bits.set(1);
      bits.set(31);
      bits.set(40);
      SnmpBitString value = new SnmpBitString(bits);
      assertArrayEquals(new byte[] {2, 0, 0, (byte) 0x80, 0, 1}, value.toByteArray());
      assertArrayEquals(new int[] {0x80000002, 0x100}, value.toIntArray());
      assertArrayEquals(new long[] {0x80000002L, 0x100L}, value.toLongArray());
   }

   @Test
   void longFormLengthAndTruncatedPacket() throws Exception {
      byte[] text = new byte[300];
      Arrays.fill(text, (byte) 'x');
      byte[] data = new SnmpOctetString(text).encode();
      assertArrayEquals(new byte[] {0x04, (byte) 0x82, 0x01, 0x2C}, Arrays.copyOf(data, 4));
      int[] read = new int[1];
      BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(data), read);
      assertEquals(data.length, read[0]);

      SnmpV1Message msg = new SnmpV1Message("public", new SnmpReqRespPdu());
      byte[] packet = msg.getBERElement(false).encode();
      byte[] truncated = Arrays.copyOf(packet, packet.length - 3);
      assertThrows(java.io.IOException.class, () -> decodeMessage(truncated));
      SnmpPacket snmp = new SnmpPacket(null, truncated);
      SnmpDecodeException e = assertThrows(SnmpDecodeException.class, () -> SnmpProtocolEngine.getSnmpVersion(snmp));
      assertEquals(SnmpDecodeException.WRONG_LENGTH, e.getErrorCode());
      assertThrows(java.io.IOException.class, () -> decodeMessage(new byte[] {0x7F, 0x00}));
   }
}
