/*
 * Defines the engine that turns outgoing messages into packets and received packets back into
 * messages, with each engine reporting the protocol version it handles. Its static getSnmpVersion
 * reads just the start of raw message bytes, which gives the version without a full decode.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERInteger;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.transport.SnmpPacket;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public abstract class SnmpProtocolEngine {

   /**
    * Null unless a subclass assigns it; getSecurityErrorHandler returns it as is.
    */
   protected SnmpSecurityErrorHandler secErrorHandler = null;

   public SnmpProtocolEngine() {
   }

   public abstract SnmpPacket prepareSnmpPacket(SnmpPeer sp, SnmpMessage sm) throws SnmpSecurityException, SnmpEncodeException;

   public abstract SnmpMessage processSnmpPacket(SnmpReceivedPacket snmpPacket) throws SnmpSecurityException, SnmpDecodeException;

   /**
    * Reads only the outer header and the first field: the outer identifier must be 48, the
    * universal BER SEQUENCE tag, its length must fit in the remaining bytes, and the first field
    * must be an INTEGER whose value is returned. Any runtime or I/O failure while reading becomes
    * ASN_DECODE_ERROR.
    */
   public static int getSnmpVersion(SnmpPacket snmpPacket) throws SnmpDecodeException {
      int version = -1;
      try {
         ByteArrayInputStream bais = new ByteArrayInputStream(snmpPacket.getMessage());
         bais.available();
         int tag = -1;
         int versionId = -1;
         int[] lenRead = new int[1];
         tag = BERElement.readIdentifier(bais, lenRead);
         int len = BERElement.readLengthOctets(bais, lenRead);

         if (tag != 48) {
            throw new SnmpDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
         }

         if (len > bais.available()) {
            throw new SnmpDecodeException(SnmpDecodeException.WRONG_LENGTH);
         }

         versionId = BERElement.readIdentifier(bais, lenRead);
         if (versionId != SMI.INTEGER_ID) {
            throw new SnmpDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
         }
         version = new BERInteger(bais, lenRead).getValue();

      }
      catch (RuntimeException ex) {
         throw new SnmpDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
      }
      catch (IOException ex1) {
         throw new SnmpDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
      }
      return version;
   }

   public abstract int getProtocolVersion();

   public final SnmpSecurityErrorHandler getSecurityErrorHandler() {
      return secErrorHandler;
   }
}
