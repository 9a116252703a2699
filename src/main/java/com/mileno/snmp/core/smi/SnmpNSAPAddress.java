/*
 * Represents an NSAP address as a BER tag with SMI.NSAPADDRESS_ID wrapping an octet string. Each
 * setter replaces the wrapped BEROctetString in m_element, and the getters cast m_element back to
 * read its bytes.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERTag;

public final
class SnmpNSAPAddress
   extends BERTag
   implements SnmpObject
{
   public SnmpNSAPAddress(){
      this("");
   }

   public SnmpNSAPAddress(String value){
      super(SMI.NSAPADDRESS_ID, new BEROctetString(value), true);
   }

   public SnmpNSAPAddress(byte[] value){
      super(SMI.NSAPADDRESS_ID, new BEROctetString(value), true);
   }

   public SnmpNSAPAddress(SnmpNSAPAddress value){
      // Clones the other address's bytes so the two objects never hold the same array.
      this(value.toByteArray().clone());
   }

   /**
    * Expects the untagged BEROctetString that SnmpObjectFactory takes out of the tag.
    */
   public SnmpNSAPAddress(BERElement element){
      this(((BEROctetString)element).getValue());
   }

   public void setData(String value){
      m_element = new BEROctetString(value);
   }

   public void setData(SnmpNSAPAddress value){
      m_element = new BEROctetString(value.toByteArray().clone());
   }

   public String stringValue(){
      return new String(((BEROctetString)m_element).getValue());
   }

   public BERElement getBERElement(){
      return this;
   }

   /**
    * Reads the bytes as decimal text, so the bytes of "42" give 42, and anything non-numeric
    * throws NumberFormatException.
    */
   public int intValue(){
      return Integer.parseInt(new String(((BEROctetString)m_element).getValue()));
   }

   public long longValue(){
      return Long.parseLong(new String(((BEROctetString)m_element).getValue()));
   }

   public byte[] toByteArray(){
      return ((BEROctetString)m_element).getValue();
   }

   public int[] toIntArray(){
      int[] result = {intValue()};
      return result;
   }

   public long[] toLongArray(){
      long[] result = {longValue()};
      return result;
   }

   public Object toObject(){
      return toByteArray();
   }
}
