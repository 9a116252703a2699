package com.mileno.snmp.core;

/** This class represents the SNMPv1 context. 
  */

public final class SnmpV1Context implements SnmpContext
{

 //------------------------------------------------------

 /** Compares this context with the given context object.
  * @return true if this context is equal to obj. false otherwise
  */
 public boolean equals(Object obj)
 {
  if (obj == null)
      return false;

  if(obj instanceof SnmpV1Context)
     return true;
  else
     return false;

 }

 /**
  * Every SnmpV1Context equals every other one, so all of them share one fixed hash code.
  */
 public int hashCode()
 {
   return 0;
 }


}
