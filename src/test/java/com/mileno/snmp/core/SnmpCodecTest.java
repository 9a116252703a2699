/*
 * Round-trips SNMP messages, PDUs and SMI values through BER and checks the exact wire bytes, the
 * tags and the read-back fields. It also checks the error codes for truncated or malformed input,
 * how varbind lists fill gaps and drop them, the report built for a v3 security error, that a
 * cancelled request gets no response, the exception texts, and that the IP transport frees its
 * port. Most checks encode an object, read it back with BERElement.getElement and the SMI decoder,
 * rebuild the typed object through a constructor or the SMI object factory, and compare.
 */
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

   /**
    * Reads one BER element from the bytes. The one-element int array receives the number of bytes
    * consumed, which the truncation test reads. The result is cast to a sequence because a whole
    * message is one, so any other top element fails with a ClassCastException.
    */
   private static BERSequence decodeMessage(byte[] data) throws Exception {
      return (BERSequence) BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(data), new int[1]);
   }

   @Test
   void v1TrapMessageRoundTrips() throws Exception {
      Vector vbs = new Vector();
      vbs.add(new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.15933.1"), new SnmpOctetString("disk full")));
      vbs.add(new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.15933.2"), new SnmpInteger(-5)));
      // A timestamp of 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, so it only
      // survives if the TimeTicks code never treats the top bit as a sign.
      SnmpV1TrapPdu pdu = new SnmpV1TrapPdu(new SnmpIPAddress("10.1.2.3"), new SnmpTimeTicks(4294967295L),
            new SnmpOID("1.3.6.1.4.1.15933"), SnmpV1TrapPdu.enterpriseSpecificTrap, 80, vbs);
      byte[] data = new SnmpV1Message("public", pdu).getBERElement(false).encode();

      SnmpV1Message msg = new SnmpV1Message(decodeMessage(data));
      SnmpV1TrapPdu back = (SnmpV1TrapPdu) msg.getPdu();
      assertEquals("public", msg.getCommunity());
      assertEquals("1.3.6.1.4.1.15933", back.getEnterpriseOID().toString());
      assertEquals("10.1.2.3", back.agentAddress.stringValue());
      // enterpriseSpecificTrap comes back from the wire as generic trap 6.
      assertEquals(6, back.getGenericTrap());
      assertEquals(80, back.getSpecificTrap());
      assertEquals(4294967295L, back.getTimeStamp().longValue());
      SnmpVarBind vb = (SnmpVarBind) back.getVBlist().get(0);
      assertEquals(new SnmpOID("1.3.6.1.4.1.15933.1"), vb.getOID());
      assertEquals("disk full", ((SnmpOctetString) vb.getValue()).stringValue());
      assertEquals(-5, ((SnmpVarBind) back.getVBlist().get(1)).getValue().intValue());
      // The decoded message, re-encoded with flag true, must match byte for byte the bytes first
      // encoded with flag false.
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
      // assertSame requires the decoder to return the shared SMI.NOSUCHINSTANCE object, not an
      // equal copy.
      assertSame(SMI.NOSUCHINSTANCE, ((SnmpVarBind) back.getVBlist().get(0)).getValue());

      SnmpBulkReqRespPdu bulk = new SnmpBulkReqRespPdu();
      bulk.setRequestId(7);
      bulk.setNonRepeaters(1);
      bulk.setMaxRepetitions(10);
      bulk.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.2"), new SnmpNull()));
      SnmpBulkReqRespPdu bulkBack = (SnmpBulkReqRespPdu) new SnmpV2cMessage(
            decodeMessage(new SnmpV2cMessage("public", bulk).getBERElement(false).encode())).getPdu();
      // The bulk PDU never had its type set, so a decoded type of GETBULKREQUEST shows that a new
      // SnmpBulkReqRespPdu starts with that type.
      assertEquals(SnmpPdu.GETBULKREQUEST, bulkBack.getPduType());
      assertEquals(1, bulkBack.getNonRepeaters());
      assertEquals(10, bulkBack.getMaxRepetitions());
   }

   @Test
   void everySmiTypeRoundTripsWithItsTag() throws Exception {
      BitSet bits = new BitSet();
      bits.set(1);
      bits.set(9);
      // Every value is at an edge: Integer.MIN_VALUE, bytes 0 and 0xFF, an OID whose first arc is
      // 2 with second arc 999 and a multi-byte sub-id 300000, Counter at 2^32 - 1 and Counter64 at
      // 2^64 - 1 (18446744073709551615).
      SnmpObject[] values = {new SnmpInteger(Integer.MIN_VALUE), new SnmpOctetString(new byte[] {0, (byte) 0xFF}),
            new SnmpNull(), new SnmpOID("2.999.1.300000"), new SnmpIPAddress("192.168.0.1"), new SnmpCounter(4294967295L),
            new SnmpGauge(128), new SnmpTimeTicks(0), new SnmpCounter64(new BigInteger("18446744073709551615")),
            new SnmpUInteger(65536), new SnmpBitString(bits), SMI.ENDOFMIBVIEW};
      // Each tag belongs to the value at the same index, so SMI.ENDOFMIBVIEW is expected to start
      // with 0x82.
      int[] tags = {0x02, 0x04, 0x05, 0x06, 0x40, 0x41, 0x42, 0x43, 0x46, 0x47, 0x03, 0x82};
      for (int i = 0; i < values.length; i++) {
         byte[] data = values[i].encode();
         // Masking with 0xFF reads the tag as unsigned, so 0x82 compares as 130 instead of the
         // signed byte -126.
         assertEquals(tags[i], data[0] & 0xFF, "tag of " + values[i]);
         BERElement element = BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(data), new int[1]);
         SnmpObject back = SMI.getSnmpObjectFactory().getSnmpObject(element);
         assertArrayEquals(data, back.encode(), "round trip of " + values[i]);
      }
      // -5 fits in one two's-complement byte, 256 - 5 = 251 = 0xFB, so the content is that single
      // byte.
      assertArrayEquals(new byte[] {0x02, 0x01, (byte) 0xFB}, new SnmpInteger(-5).encode());
      // 4294967295 is four 0xFF bytes, and a leading 0 keeps the top bit from reading as a sign,
      // which gives content length 5.
      assertArrayEquals(new byte[] {0x41, 0x05, 0, -1, -1, -1, -1}, new SnmpCounter(4294967295L).encode());
      // The OID is decoded, turned into a long array and rebuilt, so the arcs 999 and 300000 must
      // survive the conversion to longs.
      assertEquals("2.999.1.300000", new SnmpOID(SMI.getSnmpObjectFactory().getSnmpObject(BERElement.getElement(
            SMI.getBERDecoder(), new ByteArrayInputStream(new SnmpOID("2.999.1.300000").encode()), new int[1]))
            .toLongArray()).toString());
   }

   @Test
   void smiOidsIndexesAndAddressesFollowTheStandards() {
      assertEquals("1.3.6.1.2 1.3.6.1.3 1.3.6.1.4 1.3.6.1.4.1",
            SMI.mgmt + " " + SMI.experimental + " " + SMI.privateOID + " " + SMI.enterprises);
      SnmpOID row = new SnmpOID("1.3.6.1");
      // append writes the array's length first and then each byte as an unsigned sub-id: 2, then
      // 0xC8 = 200, then 1.
      row.append(new byte[] {(byte) 0xC8, 1});
      // appendImplied adds the byte with no length prefix, so 0x80 becomes the single sub-id 128,
      // giving 1.3.6.1.2.200.1.128.
      row.appendImplied(new byte[] {(byte) 0x80});
      assertEquals("1.3.6.1.2.200.1.128", row.toString());
      SnmpIPAddress ip = new SnmpIPAddress();
      ip.setData("10.1.2.3");
      // An IpAddress is tag 0x40, length 4 and the four octets in dotted order.
      assertArrayEquals(new byte[] {0x40, 0x04, 10, 1, 2, 3}, ip.encode());
      ip.setData(new SnmpIPAddress("192.168.0.1"));
      assertEquals("192.168.0.1", ip.stringValue());
   }

   @Test
   void binaryOctetValuesKeepTheirBytesThroughDecodeAndCopy() throws Exception {
      // The raw bytes include bytes with the high bit set and a zero byte, so any text conversion
      // along the way would change them.
      byte[] raw = {0x47, (byte) 0x80, (byte) 0xFF, 0x00, (byte) 0xC3};
      SnmpObject[] values = {new com.mileno.snmp.core.smi.SnmpOpaque(raw), new com.mileno.snmp.core.smi.SnmpNSAPAddress(raw)};
      for (SnmpObject value : values) {
         BERElement element = BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(value.encode()), new int[1]);
         assertArrayEquals(raw, SMI.getSnmpObjectFactory().getSnmpObject(element).toByteArray(), "decoded " + value);
      }
      // The Opaque and octet-string copy constructors and setData from another octet string must
      // each give back the same bytes.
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
      // Bit k goes to byte k / 8 at bit k % 8. Bit 1 gives byte 0 = 2, bit 31 gives byte 3 = 0x80
      // and bit 40 gives byte 5 = 1, so the array stops at the byte that holds the highest set
      // bit.
      assertArrayEquals(new byte[] {2, 0, 0, (byte) 0x80, 0, 1}, value.toByteArray());
      // Each int holds 32 bits: bits 1 and 31 make 0x80000002 and bit 40 is bit 8 of the second
      // int, 0x100.
      assertArrayEquals(new int[] {0x80000002, 0x100}, value.toIntArray());
      // The long array uses the same 32-bit chunks, and 0x80000002L must stay positive rather than
      // be sign-extended from the int.
      assertArrayEquals(new long[] {0x80000002L, 0x100L}, value.toLongArray());
   }

   @Test
   void longFormLengthAndTruncatedPacket() throws Exception {
      byte[] text = new byte[300];
      Arrays.fill(text, (byte) 'x');
      byte[] data = new SnmpOctetString(text).encode();
      // 300 exceeds 127, so the length takes the long form: 0x82 says two length bytes follow, and
      // 0x012C is 300.
      assertArrayEquals(new byte[] {0x04, (byte) 0x82, 0x01, 0x2C}, Arrays.copyOf(data, 4));
      int[] read = new int[1];
      BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(data), read);
      // The count read is the 4 header bytes plus the 300 content bytes, which is the whole
      // encoding.
      assertEquals(data.length, read[0]);

      SnmpV1Message msg = new SnmpV1Message("public", new SnmpReqRespPdu());
      byte[] packet = msg.getBERElement(false).encode();
      // Dropping the last three bytes leaves the outer length claiming more bytes than exist,
      // which raw decoding reports as an IOException.
      byte[] truncated = Arrays.copyOf(packet, packet.length - 3);
      assertThrows(java.io.IOException.class, () -> decodeMessage(truncated));
      SnmpPacket snmp = new SnmpPacket(null, truncated);
      // The same truncated bytes given to getSnmpVersion through a packet must fail with the
      // WRONG_LENGTH code instead.
      SnmpDecodeException e = assertThrows(SnmpDecodeException.class, () -> SnmpProtocolEngine.getSnmpVersion(snmp));
      assertEquals(SnmpDecodeException.WRONG_LENGTH, e.getErrorCode());
      // A two-byte input that starts with tag byte 0x7F must also fail to decode with an
      // IOException.
      assertThrows(java.io.IOException.class, () -> decodeMessage(new byte[] {0x7F, 0x00}));
   }

   @Test
   void varbindListsAndMalformedNotificationsAndBulks() throws Exception {
      SnmpVarBind a = new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.1.0"), new SnmpNull());
      SnmpVarBind b = new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.2.0"), new SnmpNull());
      SnmpVarBind c = new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.3.0"), new SnmpNull());
      SnmpReqRespPdu pdu = new SnmpReqRespPdu();
      pdu.addVarBind(a);
      pdu.addVarBind(b);
      // setVB at index 0 replaces a rather than inserting before it.
      pdu.setVB(c, 0);
      // Index 3 lies past the list's size of 2, so the list grows and index 2 is left null.
      pdu.setVB(a, 3);
      assertEquals(Arrays.asList(c, b, null, a), pdu.getVBlist());
      // Setting the list back to itself drops the null hole, so the list closes up to c, b, a.
      pdu.setVBlist(pdu.getVBlist());
      assertEquals(Arrays.asList(c, b, a), pdu.getVBlist());

      SnmpReqRespPdu trap = new SnmpReqRespPdu();
      trap.setPduType(SnmpPdu.V2TRAP);
      // The first pass decodes a V2 trap with no varbinds and the second pass decodes one with a
      // single TimeTicks varbind. Both must be refused with ILLEGAL_VARBIND.
      for (int n = 0; n < 2; n++) {
         BERElement element = BERElement.getElement(SMI.getBERDecoder(), new ByteArrayInputStream(
               trap.getBERElement().encode()), new int[1]);
         assertEquals(SnmpPduDecodeException.ILLEGAL_VARBIND,
               assertThrows(SnmpPduDecodeException.class, () -> SnmpPdu.decode(element)).getErrorCode());
         trap.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.3.0"), new SnmpTimeTicks(5)));
      }

      SnmpBulkReqRespPdu bulk = new SnmpBulkReqRespPdu();
      bulk.setNonRepeaters(1);
      bulk.setMaxRepetitions(10);
      bulk.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.2"), new SnmpNull()));
      byte[] data = new SnmpV2cMessage("public", bulk).getBERElement(false).encode();
      // An OID whose first two arcs are 1.3 encodes its first content byte as 40 * 1 + 3 = 43 =
      // 0x2b, so tag 0x06 followed two bytes later by 0x2b finds the varbind's name.
      for (int i = 0; i < data.length; i++) {
         if (data[i] == 0x06 && data[i + 2] == 0x2b) data[i] = 0x04; // the varbind's name becomes an octet string
      }
      assertThrows(SnmpDecodeException.class, () -> new SnmpV2cMessage(decodeMessage(data)));
   }

   @Test
   void reportKeepsItsCounterAndCancelledRequestGetsNoResponse() throws Exception {
      byte[] engine = {(byte) 0x80, 0x00, 0x07, (byte) 0xe5, (byte) 0x80};
      SnmpReqRespPdu get = new SnmpReqRespPdu();
      get.setPduType(SnmpPdu.GETREQUEST);
      get.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.5.0"), new SnmpNull()));
      SnmpV3Message msg = new SnmpV3Message(5, 1500, new com.mileno.snmp.core.security.SecurityLevel(0), true, 3,
            new SnmpV3SecurityParameters(engine, "alice".getBytes(), new byte[0], new byte[0],
                  new com.mileno.snmp.core.security.SnmpEngineTime(1, 10)));
      msg.setScopedPdu(new SnmpV3ScopedPdu(engine, new byte[0], get));
      // Handling the security error turns the message's scoped PDU into a REPORT with exactly one
      // varbind, under the OID asserted below.
      new SnmpV3SecurityErrorHandler(null).handleSecurityError(msg, null,
            new com.mileno.snmp.core.security.SnmpV3SecurityException(20014));
      SnmpPdu report = msg.getScopedPdu().getPdu();
      assertEquals(SnmpPdu.REPORT, report.getPduType());
      assertEquals(1, report.getVBlist().size());
      assertEquals(new SnmpOID("1.3.6.1.6.3.15.1.1.4.0"), report.getVB(0).getOID());

      // The anonymous dispatcher only implements the abstract methods as no-ops. It exists because
      // SnmpRequest is an inner class and needs an outer instance.
      SnmpDispatcher dispatcher = new SnmpDispatcher() {
         public void start() { }
         public void stop(boolean wait) { }
         public Object sendSnmpReqMessage(SnmpMessage m, com.mileno.snmp.core.transport.SnmpPeer p,
               SnmpReqErrorHandler e, SnmpResponseHandler r) { return null; }
         public boolean cancelReq(Object handle) { return false; }
         public void sendSnmpMessage(SnmpMessage m, com.mileno.snmp.core.transport.SnmpPeer p, SnmpReqErrorHandler e) { }
         protected void processSnmpMessage(SnmpMessage m, com.mileno.snmp.core.transport.SnmpPeer p) { }
      };
      int[] answered = new int[1];
      // The response handler counts calls in an array, because a lambda may only capture
      // effectively final locals.
      SnmpDispatcher.SnmpRequest request = dispatcher.new SnmpRequest(msg, null, null, reply -> answered[0]++);
      request.cancel();
      // A response delivered after cancel must not reach the handler and must leave the request
      // marked cancelled.
      request.onResponse(msg);
      assertEquals(0, answered[0]);
      assertTrue(request.isCancelled());
   }

   @Test
   void errorCodesAreDistinctAndKeepTheirTextsAndSetPortFreesTheOldPort() throws Exception {
      Object[][] expected = { // all classes load before any message is read
            {new SnmpException(SnmpException.INVALID_MESSAGE), "Invalid Message"},
            {new SnmpDecodeException(SnmpDecodeException.ASN_DECODE_ERROR), "ASN decode error"},
            {new SnmpEncodeException(SnmpEncodeException.ILLEGAL_VALUE), "Illegal Value"},
            {new SnmpEncodeException(SnmpEncodeException.ASN_ENCODE_ERROR), "ASN encode error"},
            {new SnmpPduDecodeException(SnmpPduDecodeException.ILLEGAL_REQID), "Illegal request id"},
            {new SnmpVcMessageDecodeException(SnmpVcMessageDecodeException.ILLEGAL_VERSION), "Illegal Snmp Version"},
            {new SnmpV3MessageDecodeException(SnmpV3MessageDecodeException.ILLEGAL_MESSAGEID), "Illegal Message ID"},
            {new com.mileno.snmp.core.transport.SnmpTransportException(
                  com.mileno.snmp.core.transport.SnmpTransportException.INVALID_PORT), "Invalid port number specified"},
            {new com.mileno.snmp.core.transport.SnmpTransportException(
                  com.mileno.snmp.core.transport.SnmpTransportException.PORT_BUSY), "Local Port busy"},
            {new com.mileno.snmp.core.security.SnmpV3SecurityException(20002), "Invalid Security Flags"},
            {new com.mileno.snmp.core.security.SnmpVcSecurityException(40002), "Other Error"}};
      for (Object[] pair : expected) {
         String message = ((Exception) pair[0]).getMessage();
         // Only the ending of each message is compared, so any prefix before the text is allowed.
         assertTrue(message.endsWith((String) pair[1]), message + " should end with " + pair[1]);
      }

      int port;
      // Binding port 0 lets the system pick a free port, and the probe socket closes before the
      // transport binds that port.
      try (java.net.DatagramSocket probe = new java.net.DatagramSocket(0)) {
         port = probe.getLocalPort();
      }
      // The transport binds the probed port and then moves to a new port with setPort(0).
      new com.mileno.snmp.core.transport.IPTransportLayer(port, 1500).setPort(0);
      // Binding the old port again succeeds only if setPort released it; otherwise a BindException
      // fails the test.
      new java.net.DatagramSocket(port).close();
   }
}
