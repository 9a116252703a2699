/*
 * Keeps the children of a constructed element in order. Decoding reads child elements one after
 * another out of the parent's contents, and encoding joins each child's full encoding as those
 * contents. Subclasses add only the identifier, through getType.
 */
package com.mileno.snmp.core.ber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A constructed element: an ordered list of elements, held by reference.
 */
public abstract
class BERConstruct
   extends BERElement
{
   private final Vector<BERElement> elements = new Vector<BERElement>();

   protected BERConstruct(){
   }

   /**
    * Reads elements until the contents octets given by the length are used up.
    */
   protected BERConstruct(BERTagDecoder decoder, InputStream in, int[] bytesRead) throws IOException{
      // The whole contents are read first, so a child can never read past the parent's end; the
      // caller's bytesRead already counts these octets.
      InputStream contents = new ByteArrayInputStream(readContents(in, bytesRead));
      // Children count into their own counter so their octets are not added to bytesRead a second
      // time; empty contents leave the list empty.
      int[] inner = new int[1];
      while(contents.available() > 0){
         elements.addElement(getElement(decoder, contents, inner));
      }
   }

   public void addElement(BERElement element){
      elements.addElement(element);
   }

   public BERElement elementAt(int index){
      return elements.elementAt(index);
   }

   public void setElement(int index, BERElement element){
      elements.setElementAt(element, index);
   }

   public int size(){
      return elements.size();
   }

   protected byte[] getContents(){
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for(int i = 0; i < elements.size(); i++){
         // Each child is encoded again on every call, so a change made through setElement shows in
         // the next encoding.
         out.writeBytes(elements.elementAt(i).encode());
      }
      return out.toByteArray();
   }

   public String toString(){
      return elements.toString();
   }
}
