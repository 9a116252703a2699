package com.mileno.snmp.core.ber;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * One BER (X.690) element. Decoding constructors start after the identifier octet, read the length
 * and the contents, and add the octets they consumed to bytesRead[0]. encode() builds the whole
 * identifier, length and contents from the current state each time it is called.
 */
public abstract
class BERElement
{
   /**
    * Reads one element: the universal types become their own classes, any other identifier a
    * BERTag whose value the decoder builds.
    */
   public static BERElement getElement(BERTagDecoder decoder, InputStream in, int[] bytesRead) throws IOException{
      int tag = readIdentifier(in, bytesRead);
      switch(tag){
         case 0x02:
            return new BERInteger(in, bytesRead);
         case 0x03:
            return new BERBitString(in, bytesRead);
         case 0x04:
            return new BEROctetString(decoder, in, bytesRead);
         case 0x05:
            return new BERNull(in, bytesRead);
         case 0x06:
            return new BERObjectId(in, bytesRead);
         case 0x30:
            return new BERSequence(decoder, in, bytesRead);
      }
      boolean[] implicit = {true};
      BERElement value = decoder.getElement(decoder, tag, in, bytesRead, implicit);
      if(value == null){
         throw new IOException("Unknown BER identifier " + tag);
      }
      return new BERTag(tag, value, implicit[0]);
   }

   public static int readIdentifier(InputStream in, int[] bytesRead) throws IOException{
      return readOctet(in, bytesRead);
   }

   /**
    * Short and long definite forms; the indefinite form is refused.
    */
   public static int readLengthOctets(InputStream in, int[] bytesRead) throws IOException{
      int first = readOctet(in, bytesRead);
      if(first < 0x80){
         return first;
      }
      int count = first & 0x7F;
      if(count == 0 || count > 4){
         throw new IOException("Unsupported BER length form " + first);
      }
      int length = 0;
      for(int i = 0; i < count; i++){
         length = (length << 8) | readOctet(in, bytesRead);
      }
      if(length < 0){
         throw new IOException("BER length out of range");
      }
      return length;
   }

   /**
    * Reads the length octets and then exactly that many contents octets.
    */
   protected static byte[] readContents(InputStream in, int[] bytesRead) throws IOException{
      int length = readLengthOctets(in, bytesRead);
      byte[] contents = in.readNBytes(length);
      if(contents.length < length){
         throw new EOFException("Truncated BER element");
      }
      bytesRead[0] += length;
      return contents;
   }

   private static int readOctet(InputStream in, int[] bytesRead) throws IOException{
      int octet = in.read();
      if(octet < 0){
         throw new EOFException("Truncated BER element");
      }
      bytesRead[0]++;
      return octet;
   }

   protected static byte[] encode(int identifier, byte[] contents){
      ByteArrayOutputStream out = new ByteArrayOutputStream(contents.length + 6);
      out.write(identifier);
      writeLength(out, contents.length);
      out.write(contents, 0, contents.length);
      return out.toByteArray();
   }

   private static void writeLength(ByteArrayOutputStream out, int length){
      if(length < 0x80){
         out.write(length);
         return;
      }
      int count = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
      out.write(0x80 | count);
      for(int i = count - 1; i >= 0; i--){
         out.write(length >>> (8 * i));
      }
   }

   public byte[] encode(){
      return encode(getType(), getContents());
   }

   /**
    * The contents octets of this element, without identifier and length.
    */
   protected abstract byte[] getContents();

   public abstract int getType();
}
