/*
 * Represents an SNMP object identifier as the long array m_value inherited from BERObjectId, built
 * from dotted text, int or long arrays, or a BER stream. The setData, append and trim methods
 * replace m_value with a fresh array. The getNextIndexSubComponent methods consume leading
 * components instead, and together with append this is how table index values are written into and
 * read back out of an instance OID. Comparison and equality work component by component.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.SnmpException;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERObjectId;
import com.mileno.snmp.util.DataConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public final
class SnmpOID
   extends BERObjectId
   implements SnmpObject
{
   public SnmpOID(){
      this("0.0");
   }

   public SnmpOID(BERObjectId value){
      this(value.getValue());
   }

   public SnmpOID(BERElement element){
      this((BERObjectId)element);
   }

   public SnmpOID(String value){
      super(value);
   }

   /**
    * Narrows each component by cast, so 4294967295 becomes -1.
    */
   private static int[] toInt(long[] longValue){
      int[] result = new int[longValue.length];

      for(int i = 0; i < longValue.length; i++){
         result[i] = (int)longValue[i];
      }

      return result;
   }

   private static long[] toLong(int[] intValue){
      long[] result = new long[intValue.length];

      for(int i = 0; i < intValue.length; i++){
         result[i] = intValue[i];
      }

      return result;
   }

   public SnmpOID(long[] value){
      super(value);
   }

   public SnmpOID(int[] value){
      this(toLong(value));
   }

   public SnmpOID(InputStream in, int[] len) throws IOException{
      super(in, len);
   }

   public int getLength(){
      return m_value.length;
   }

   /**
    * Splits on dots and parses each part, so "1.3.6" becomes {1,3,6}; StringTokenizer skips empty
    * parts between dots, and non-numeric parts throw NumberFormatException.
    */
   public void setData(String value){
      StringTokenizer s = new StringTokenizer(value, ".");
      m_value = new long[s.countTokens()];
      for(int i = 0; i < m_value.length; i++){
         m_value[i] = Long.parseLong(s.nextToken());
      }
   }

   public void setData(SnmpOID value){
      setData(value.getValue());
   }

   public void setData(long[] value){
      m_value = new long[value.length];
      System.arraycopy(value, 0, m_value, 0, value.length);
   }

   public int hashCode(){
      return toString().hashCode();
   }

   public boolean equals(Object obj){
      // Only another SnmpOID can be equal; text is compared through equals(String).
      if(obj instanceof SnmpOID){
         return equals((SnmpOID)obj);
      }
      else{
         return false;
      }
   }

   public boolean equals(String obj){
      return equals(new SnmpOID(obj));
   }

   public boolean equals(SnmpOID obj){
      return compareTo(obj) == 0;
   }

   /**
    * Returns 0 when equal, otherwise a signed 1-based position: positive where this OID is larger
    * or longer, negative where it is smaller or a prefix. For example, 1.3.7 against 1.3.6 gives
    * 3, 1.3.6 against 1.3.7 gives -3, and 1.3 against 1.3.6 gives -3.
    */
   private int compareTo(SnmpOID anObject){
      int i = 0;
      for(i = 0; i < m_value.length; i++){
         if(i >= anObject.getValue().length || m_value[i]>anObject.getValue()[i]){
            return i + 1;
         }
         if(m_value[i] < anObject.getValue()[i]){
            return -(i + 1);
         }
      }

      if(anObject.getValue().length == m_value.length){
         return 0;
      }

      return -(i + 1);
   }

   public void append(String value){
      append(new SnmpOID(value));
   }

   public void append(SnmpOID value){
      append(value.getValue());
   }

   /**
    * Builds a new array covering both lengths, so {1,3} plus {6,1} yields {1,3,6,1}; the previous
    * array is left untouched.
    */
   public void append(long[] value){
      long[] result = m_value;
      m_value = new long[result.length + value.length];

      for(int i = 0; i < result.length; i++){
         m_value[i] = result[i];
      }

      for(int i = 0; i < value.length; i++){
         m_value[result.length + i] = value[i];
      }
   }

   public void append(int value){
      long[] buf = new long[1];
      buf[0] = value;

      append(buf);
   }

   public void append(com.mileno.common.Enum value){
      append(value.intValue());
   }

   /**
    * Table-index form. With imp the bytes are appended as they are; otherwise the length comes
    * first, so {0x61,0x62} appends .2.97.98. Bytes are taken unsigned, so 0xC8 becomes 200.
    */
   public void append(byte[] value, boolean imp){
      long[] result = null;
      if(value == null){
         return;
      }

      if(imp){
         result = new long[value.length];

         for(int i = 0; i < value.length; i++){
            result[i] = value[i] & 0xFF;
         }
      }
      else{
         result = new long[value.length + 1];
         result[0] = value.length;
         for(int i = 0; i < value.length; i++){
            result[i + 1] = value[i] & 0xFF;
         }
      }
      append(result);
   }

   /**
    * Uses the same index encoding as the byte form but without unsigned masking: with imp the
    * values go in as they are, otherwise {5,9} appends .2.5.9.
    */
   public void append(long[] value, boolean imp){
      long[] tmpResult = null;
      if(value == null){
         return;
      }

      if(imp){
         tmpResult = new long[value.length];

         for(int i = 0; i < value.length; i++){
            tmpResult[i] = value[i];
         }
      }
      else{
         tmpResult = new long[value.length + 1];
         tmpResult[0] = value.length;
         for(int i = 0; i < value.length; i++){
            tmpResult[i + 1] = value[i];
         }
      }
      append(tmpResult);
   }

   public void append(byte[] value){
      append(value, false);
   }

   public void appendImplied(byte[] value){
      append(value, true);
   }

   public void appendImplied(long[] value){
      append(value, true);
   }

   public void append(long value){
      long[] buf = new long[1];
      buf[0] = value;

      append(buf);
   }

   /**
    * Returns a copy, so callers cannot change this OID through it; toLongArray instead returns the
    * held array itself.
    */
   public long[] getValue(){
      long[] result = new long[m_value.length];
      for(int i = 0; i < m_value.length; i++){
         result[i] = m_value[i];
      }

      return result;
   }

   /**
    * Rejects an index outside the component range with IllegalArgumentException rather than an
    * array index error.
    */
   public long elementAt(int index){
      if(index < 0 || index >= m_value.length){
         throw new IllegalArgumentException();
      }

      return m_value[index];
   }

   public void trim(){
      trim(1);
   }

   public void trim(int n){
      long[] result = new long[m_value.length - n];
      for(int i = 0; i < result.length; i++){
         result[i] = m_value[i];
      }

      setData(result);
   }

   public static SnmpOID decode(InputStream in, int[] length) throws IOException{
      return new SnmpOID(in, length);
   }

   public BERElement getBERElement(){
      return this;
   }

   public int intValue(){
      throw new ClassCastException("Actual Type : SnmpOID");
   }

   public long longValue(){
      throw new ClassCastException("Actual Type : SnmpOID");
   }

   public byte[] toByteArray(){
      return DataConverter.toByteArray(m_value);
   }

   public int[] toIntArray(){
      return toInt(m_value);
   }

   /**
    * Returns the held array, so writes to it change this OID.
    */
   public long[] toLongArray(){
      return m_value;
   }

   /**
    * Takes one length-prefixed index off the front and keeps the rest, so {2,97,98,5} returns
    * 97.98 and leaves {5}. A negative count, or one larger than the remaining parts, throws
    * SnmpException. With fewer than two parts, the whole value is returned and this OID is left as
    * it is.
    */
   public SnmpOID getNextIndexSubComponent() throws SnmpException{
      long[] newIndex = new long[0];
      long[] result = null;
      int i;

      if(m_value == null){
         result = null;
      }
      else{
         if(m_value.length >= 2){
            long count = m_value[0];
            if(count < 0 || count > m_value.length - 1){
               throw new SnmpException("Invalid Index "+DataConverter.toPrintableString(m_value));
            }
            newIndex = new long[(int)count];

            for(i = 1; i <= newIndex.length; i++){
               newIndex[i - 1] = m_value[i];
            }
            long[] remainder = new long[m_value.length - newIndex.length - 1];
            for(i = newIndex.length+1; i < m_value.length; i++){
               remainder[i-newIndex.length-1] = m_value[i];
            }
            setData(remainder);
            result = newIndex;
         }
         else{
            result = m_value;
         }
      }
      return new SnmpOID(result);
   }

   /**
    * Takes a fixed number of leading components, so idLength 2 on {1,2,3} returns 1.2 and leaves
    * {3}. Asking for more parts than exist throws SnmpException.
    */
   public SnmpOID getNextIndexSubComponent(int idLength) throws SnmpException{
      long[] newIndex = new long[0];
      int i;

      if(m_value == null){
         newIndex = new long[0];
      }
      else{
         newIndex = new long[idLength];
         if(m_value.length < newIndex.length){
            throw new SnmpException(new StringBuffer().append("Invalid Index ").append(DataConverter.toPrintableString(m_value)).toString());
         }
         for(i = 0; i < newIndex.length; i++){
            newIndex[i] = m_value[i];
         }
         long[] remainder = new long[m_value.length - newIndex.length];
         for(i = newIndex.length; i < m_value.length; i++){
            remainder[i - newIndex.length] = m_value[i];
         }
         setData(remainder);
      }
      return new SnmpOID(newIndex);
   }

   public Object toObject(){
      return toLongArray();
   }

   /**
    * Joins the components with dots, so {1,3,6} gives "1.3.6"; an empty array gives an empty
    * string, while a null array gives "0.0".
    */
   public String toDottedString(){
      if(m_value == null){
         return "0.0";
      }
      else{
         String s = "";
         for(int i = 0; i<m_value.length; i++){
            if(i != 0){
               s += ".";
            }
            s += m_value[i];
         }
         return s;
      }
   }
}
