package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;

/**
 * Maps a decoded BER element to its SMI wrapper by type number.
 */
public final
class SnmpObjectFactory
{
   /**
    * One shared instance, which holds no state.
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

      // Universal tags 2 to 6 are the basic types. Tags 64 to 71 are the application tags each
      // wrapper passes to BERTag. Tags 128 to 130 return shared SMI constants rather than new
      // objects.
      switch(type){
         case 3:
            return new SnmpBitString(value);
         case 2:
            return new SnmpInteger(value);
         case 5:
            return new SnmpNull();
         case 6:
            return new SnmpOID(value);
         case 4:
            return new SnmpOctetString(value);
         case 128:
            return SMI.NOSUCHOBJECT;
         case 129:
            return SMI.NOSUCHINSTANCE;
         case 130:
            return SMI.ENDOFMIBVIEW;
         case 64:
            return new SnmpIPAddress(value);
         case 65:
            return new SnmpCounter(value);
         case 66:
            return new SnmpGauge(value);
         case 67:
            return new SnmpTimeTicks(value);
         case 68:
            return new SnmpOpaque(value);
         case 69:
            return new SnmpNSAPAddress(value);
         case 70:
            return new SnmpCounter64(value);
         case 71:
            return new SnmpUInteger(value);
      }
      // An unknown type gives null, so callers must check the result.
      return null;
   }
}
