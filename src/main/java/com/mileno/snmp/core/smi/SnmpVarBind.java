/*
 * Pairs an OID with its value for an SNMP variable binding and converts the pair to and from a
 * two-element BER sequence. Decoding reads the OID first and the value second, and encoding writes
 * them in that order. Either half may be replaced after construction, and valid() gates both
 * output paths.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.SnmpDecodeException;
import com.mileno.snmp.core.SnmpEncodeException;
import com.mileno.snmp.core.ber.BERConstruct;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERObjectId;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTagDecoder;

import java.io.InputStream;

public final
class SnmpVarBind
{
   public static String category = SnmpVarBind.class.getSimpleName();

   protected SnmpOID oid;
   protected SnmpObject var;

   public SnmpVarBind(){
      // Defaults to OID 0.0 with an SnmpNull value.
      this(new SnmpOID(), new SnmpNull());
   }

   public SnmpVarBind(SnmpOID oid){
      this(oid, new SnmpNull());
   }

   public SnmpVarBind(SnmpOID oid, SnmpObject value){
      this.oid = oid;
      var = value;
   }

   /**
    * Shares the other binding's OID and value objects rather than copying them, so changing one
    * changes both.
    */
   public SnmpVarBind(SnmpVarBind varbind){
      this.oid = varbind.getOID();
      this.var = varbind.getValue();
   }

   public SnmpVarBind(InputStream in, int[] len, BERTagDecoder decoder) throws SnmpDecodeException{
      try{
         BERConstruct ber = new BERSequence(decoder, in, len);
         oid = new SnmpOID((BERObjectId)ber.elementAt(0));
         // Relies on the decoder building SnmpObject elements; any failure here, including a bad
         // cast, becomes an ASN decode error.
         var = (SnmpObject)ber.elementAt(1);
      }
      catch(Exception e){
         throw new SnmpDecodeException(SnmpDecodeException.ASN_DECODE_ERROR);
      }
   }

   public BERElement getBERElement(){
      // Returns null instead of throwing when either half is missing, unlike encode.
      if(!valid()){
         return null;
      }

      BERConstruct result = new BERSequence();
      result.addElement(oid);
      result.addElement(var.getBERElement());

      return result;
   }

   public byte[] encode() throws SnmpEncodeException{
      if(!valid()){
         throw new SnmpEncodeException(SnmpEncodeException.ILLEGAL_VALUE);
      }

      try{
         BERConstruct result = new BERSequence();
         result.addElement(oid);
         result.addElement(var.getBERElement());
         return result.encode();
      }catch(Exception e){
         // Any encoding failure is rethrown with its message as an ASN encode error.
         throw new SnmpEncodeException(e.getMessage(), SnmpEncodeException.ASN_ENCODE_ERROR);
      }
   }

   public void setOID(SnmpOID value){
      oid = value;
   }

   public SnmpOID getOID(){
      return oid;
   }

   public void setValue(SnmpObject value){
      var = value;
   }

   public SnmpObject getValue(){
      return var;
   }

   public boolean valid(){
      return !(oid == null || var == null);
   }

   public String toString(){
      return "SnmpVarBind = {OID = " + oid + ", Value = " + var + " }";
   }
}
