/*
 * Builds the matching SnmpObject subclass from a decoded BER element through one shared instance;
 * getSnmpObject picks the class from the element's type code.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;

public final
class SnmpObjectFactory
{
   /**
    * Created eagerly when the class loads; the private constructor keeps it the only instance.
    */
   static SnmpObjectFactory instance = new SnmpObjectFactory();

   public static SnmpObjectFactory getInstance(){
      return instance;
   }

   private SnmpObjectFactory(){
   }

   public SnmpObject getSnmpObject(BERElement berElement){
      int type = berElement.getType();
      BERElement value = berElement;
      // tagged elements carry the SMI type in their tag
      if(berElement.getType() == -1){
         value = ((BERTag)berElement).getValue();
         type = ((BERTag)berElement).getTag();
      }

      // Constructors receive the untagged inner element, so for a tagged Counter32 the SnmpCounter
      // sees the wrapped value rather than the tag. The three exception values return shared SMI
      // constants instead of new objects.
      switch(type){
         case SMI.BITSTRING_ID:
            return new SnmpBitString(value);
         case SMI.INTEGER_ID:
            return new SnmpInteger(value);
         case SMI.NULL_ID:
            return new SnmpNull();
         case SMI.OBJECTIDENTIFIER_ID:
            return new SnmpOID(value);
         case SMI.OCTETSTRING_ID:
            return new SnmpOctetString(value);
         case SMI.NOSUCHOBJECT_ID:
            return SMI.NOSUCHOBJECT;
         case SMI.NOSUCHINSTANCE_ID:
            return SMI.NOSUCHINSTANCE;
         case SMI.ENDOFMIBVIEW_ID:
            return SMI.ENDOFMIBVIEW;
         case SMI.IP_ADDRESS_ID:
            return new SnmpIPAddress(value);
         case SMI.COUNTER32_ID:
            return new SnmpCounter(value);
         case SMI.GAUGE32_ID:
            return new SnmpGauge(value);
         case SMI.TIME_TICKS_ID:
            return new SnmpTimeTicks(value);
         case SMI.OPAQUE_ID:
            return new SnmpOpaque(value);
         case SMI.NSAPADDRESS_ID:
            return new SnmpNSAPAddress(value);
         case SMI.COUNTER64_ID:
            return new SnmpCounter64(value);
         case SMI.UINTEGER32_ID:
            return new SnmpUInteger(value);
      }
      // Unknown type codes yield null, so callers must check the result.
      return null;
   }
}
