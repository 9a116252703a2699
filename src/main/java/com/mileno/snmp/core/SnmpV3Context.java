package com.mileno.snmp.core;

/** This class represents an SNMPv3 context. Provides context
  * information. An snmpEngineID and a contextName serve to identify
  * uniquely, within an administrative domain, a contextEngineID and
  * a contextName.
  */

public final class SnmpV3Context implements SnmpContext
{

 /** Context ID for this context represented as byte[]. Stored
  * as ASCII string.
  */

 byte[] contextID;

  //---------------------------------------------------------------

 /** Snmp ALL contexts inpack format */

 public final static byte[] CTX_ALL = { '*' }; 


 /**
  * Default SnmpV3Context constructor. Sets the context to 
  * all matching context ("*")
  */

 public SnmpV3Context()
 {
  // The CTX_ALL array itself is shared, so writing into it would change every default context.
  contextID = CTX_ALL;
 }


 //----------------------------------------------------------------------
 /** SnmpV3Context constructor
  * @param ctxID Context ID for this context represented as byte[].
  * Stored as ASCII string.
  */

 public SnmpV3Context(byte[] ctxID)
 {
  // The array is kept as passed, so later changes by the caller show through.
  contextID = ctxID;
 }


 //----------------------------------------------------------------------
 /** SnmpV3Context constructor
  * @param ctxId  Context ID for this context represented as String.
  */

 public SnmpV3Context(String ctxId)
 {
  // This uses the platform default charset, as getContextID does when turning the bytes back into
  // a String.
  contextID = ctxId.getBytes();
 }



 //---------------------------------------------------------------------
 /** Gets the ContextID value for this Context. 
  * @return ContextID value
  */

 public String getContextID()
 {
  return new String(contextID);
 }


 //------------------------------------------------------
 /** Compares this context with the given context object.
  * returns true if this context matches all contexts or has the
  * same context ID as obj. false otherwise
  */

 public boolean equals(Object obj)
 {
  if (obj == null)
      return false;

  if(obj instanceof SnmpV3Context) {
     SnmpV3Context ctx = (SnmpV3Context)obj;
     // This context matches any other if its own ID is "*"; otherwise the IDs must be equal.
     // Matching is one-way: a "*" context equals one with ID "a", but "a" does not equal "*".
     if ( getContextID().equals(new String(CTX_ALL)) || 
          ctx.getContextID().equals(getContextID()))
          return true;
     else
          return false;
    }  
 else 
     return false;
      
}


 /**
  * Returns 0 when equals holds and -1 otherwise, never a positive value.
  */
 public int compateTo(Object obj) 
 {
  if (equals(obj))
      return 0;
  else
      return -1; 
 }


 /** Returns the hash code for the context. 
  * Contexts that are equal must have same hash code 
  */

 public int hashCode()
 {
   // One fixed hash for every context, because a "*" context equals contexts with any ID.
   return 3;

 }



}
