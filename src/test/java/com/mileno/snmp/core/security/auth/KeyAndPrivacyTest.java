/*
 * Checks that MD5 and SHA1 password-to-key localization gives fixed hex keys for one password and
 * engine ID, and that DES encryption of an encoded scoped PDU decrypts back to the same bytes and
 * PDU fields.
 */
package com.mileno.snmp.core.security.auth;

import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.SnmpV3ScopedPdu;
import com.mileno.snmp.core.security.priv.DESPrivacyModule;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class KeyAndPrivacyTest {

   /**
    * A 12-byte engine ID: eleven zero bytes and then 2.
    */
   private static final byte[] ENGINE_ID = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2};

   private static String hex(byte[] b) {
      // BigInteger(1, b) reads the bytes as unsigned, and zero padding to two digits per byte
      // keeps leading zero bytes. For example, {0x00, 0x0A} gives "000a", not "a".
      return String.format("%0" + (b.length * 2) + "x", new BigInteger(1, b));
   }

   @Test
   void passwordToKeyGivesRfc3414Keys() {
      assertEquals("526f5eed9fcce26f8964c2930787d82b",
            hex(MD5AuthenticationModule.Password2Key("maplesyrup".getBytes(), ENGINE_ID)));
      assertEquals("6695febc9288e36282235fc7151f128497b38f3f",
            hex(SHA1AuthenticationModule.Password2Key("maplesyrup".getBytes(), ENGINE_ID)));
   }

   @Test
   void desEncryptsAndDecryptsScopedPduBack() throws Exception {
      SnmpReqRespPdu pdu = new SnmpReqRespPdu();
      pdu.setPduType(SnmpPdu.GETREQUEST);
      pdu.setRequestId(99);
      pdu.addVarBind(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.1.5.0"), new SnmpOctetString("router-1")));
      byte[] plain = new SnmpV3ScopedPdu("engine", "ctx", pdu).encode();
      // The privacy key is the MD5-localized key for the same password and engine ID.
      byte[] privKey = MD5AuthenticationModule.Password2Key("maplesyrup".getBytes(), ENGINE_ID);

      DESPrivacyModule des = new DESPrivacyModule();
      byte[][] encrypted = new byte[1][];
      byte[][] salt = new byte[1][];
      des.encrypt(privKey, plain, encrypted, salt);
      // DES works on 8-byte blocks, so the ciphertext length is a multiple of 8 and may be longer
      // than the plaintext.
      assertEquals(0, encrypted[0].length % 8);
      // Only the first plain.length bytes are compared, because the ciphertext can be longer.
      assertFalse(Arrays.equals(Arrays.copyOf(encrypted[0], plain.length), plain));

      // Decryption needs the salt that encrypt returned through its one-element output array.
      byte[] decrypted = des.decrypt(privKey, salt[0], encrypted[0]);
      // The decrypted bytes may carry padding past plain.length, so only that prefix is compared.
      // The scoped PDU is then parsed straight from the padded bytes.
      assertArrayEquals(plain, Arrays.copyOf(decrypted, plain.length));
      SnmpV3ScopedPdu back = new SnmpV3ScopedPdu(new ByteArrayInputStream(decrypted));
      assertEquals("ctx", back.getContextName());
      assertEquals(99, ((SnmpReqRespPdu) back.getPdu()).getRequestId());
   }
}
