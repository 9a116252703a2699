package com.mileno.snmp.core.ber;

/**
 * An element under an application or context identifier. An implicit tag replaces the identifier of
 * the element it holds (tag octet, then the element's length and contents); an explicit one wraps
 * the element's whole encoding.
 */
public class BERTag
   extends BERElement
{
   protected BERElement m_element;

   private final int tag;

   private final boolean implicit;

   public BERTag(int tag, BERElement element, boolean implicit){
      this.tag = tag;
      this.m_element = element;
      this.implicit = implicit;
   }

   public BERElement getValue(){
      return m_element;
   }

   public int getTag(){
      return tag;
   }

   public byte[] encode(){
      return encode(tag, getContents());
   }

   protected byte[] getContents(){
      return implicit ? m_element.getContents() : m_element.encode();
   }

   public int getType(){
      return -1;
   }

   public String toString(){
      return "[" + tag + "] " + m_element;
   }
}
