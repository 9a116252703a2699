package com.mileno.snmp.core;

public final class SnmpV2cContext implements SnmpContext
{
 //------------------------------------------------------

 /** Compares this context with the given context object.
  * @return true if context is equal to obj. false otherwise
  */

 public boolean equals(Object obj)
 {
  if (obj == null)
      return false;

  if(obj instanceof SnmpV2cContext)
     return true;
  else
     return false;
 }

 /**
  * Returns 0 when equal and -1 otherwise, never a positive value, so it defines no ordering.
  */
 public int compateTo(Object obj)
 {
  if (equals(obj))
      return 0;
  else
      return -1;
 }


 /**
  * All SnmpV2cContext objects are equal, so they share one hash code.
  */
 public int hashCode()
 {
   return 1;
 }

}
