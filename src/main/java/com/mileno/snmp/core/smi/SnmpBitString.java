package com.mileno.snmp.core.smi;

import com.mileno.common.EnumBits;
import com.mileno.snmp.core.ber.BERBitString;
import com.mileno.snmp.core.ber.BERElement;

import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * This class stands for the SMI <it>BitString</it> type.
 * It extends @see com.mileno.snmp.core.ber.BERBitString class and implements the
 * <it>SnmpObject</it> interface.
 */
public final class SnmpBitString extends BERBitString implements SnmpObject{
	
    /**Default constructor.
     */

    public SnmpBitString()
    {
        super(new BitSet());
    }

    /**Basic constructor.
     *@param _bs an instance of BitSet.
     */
    public SnmpBitString(BitSet _bs) 
    {
        super(_bs);
    }

    /**Equivalent to SnmpBitString(_bs.toBitSet())
     * @param _bs an Enumerated bits instance.
     */
    public SnmpBitString(EnumBits _bs) 
    {
        this(_bs.toBitSet());
    }

    /**Builds the bit string from a list of bit indexes such as "{1, 3, 5}".
     * @param _tab the input String.
     */
    public SnmpBitString(String _tab) {
        super(new BitSet());

        StringTokenizer st = new StringTokenizer(_tab, "{, }");
        int bit;
        while (st.hasMoreTokens()) {
            bit = Integer.parseInt(st.nextToken());
            m_value.set(bit);
        }
    }

    /**Constructor.
     *@param _octets: our byte array.
     */
    public SnmpBitString(byte[] _octets)
    {
        super(new BitSet());
        for (int i=0; i<_octets.length; i++) {
            for (int j=0; j<8; j++) {
                if ((_octets[i] & (1<<j)) != 0) {
                    m_value.set(i*8+j);
                }
            }
        }
    }

    /**Cloner.
     *@param _bs: another sn.bs object.
     */
    public SnmpBitString(SnmpBitString _bs)
    {
        super(_bs.toBitSet());
    }

    /**Basic constructor.
     *@param _element: reference to a <it>BERBitString</it> element.
     */
    public SnmpBitString(BERElement _element) {
        this(((BERBitString) _element).getValue());
    }


    /**Copy data.
     *@param _bs: our new BitSet data.
     */
    public void setData(BitSet _bs) {
        if (_bs == null) return;
        try {
            m_value = _bs;
        }
        catch (Throwable _t) {}
    }

    /**Copy data.
     *@param _bs: reference to a new SnmpBitString instance.
     */
    public void setData(SnmpBitString _bs)
    {
        setData(_bs.toBitSet());
    }

    /**toString method.
     *@return String value
     */
    public String stringValue() {
        if (getValue() != null) {
            return getValue().toString();
        }
        return "";
    }

    /**Convert to a <it>BERElement</it> instance.
     *@return this instance.
     */
    public BERElement getBERElement()
    {
        return this;
    }
    /**Conver the value to integer.
     *@return int value
     */

    public int intValue()
    {
    	throw new ClassCastException("Actual Type : SnmpBitString");
    }

    /**Conver the value to long integer.
     *@return long int value
     */
    public long longValue()
    {
    	throw new ClassCastException("Actual Type : SnmpBitString");
    }

    /**Compose an array of octets.
     *@return a byte array.
     */
    public byte[] toByteArray()
    {
        byte[] _octets = new byte[(m_value.length()+7)/8];

        for (int i=0; i<_octets.length; i++) {
            for (int j=0; j<8; j++) {
                if (m_value.get(i*8+j)) {
                    _octets[i] |= (1<<j);
                }
            }
        }
        return (_octets);
    }

    /**Convert the value to an array of 32 bit integers.
     *@return int array
     */
    public int[] toIntArray()
    {
        int[] _octets = new int[(m_value.length()+31)/32];

        for (int i=0; i<_octets.length; i++) {
            for (int j=0; j<32; j++) {
                if (m_value.get(i*32+j)) {
                    _octets[i] |= (1<<j);
                }
            }
        }
        return (_octets);
    }
    	    
    public long[] toLongArray()
    {
        long[] _octets = new long[(m_value.length()+31)/32];

        for (int i=0; i<_octets.length; i++) {
            for (int j=0; j<32; j++) {
                if (m_value.get(i*32+j)) {
                    _octets[i] |= (1L<<j);
                }
            }
        }
        return (_octets);
    }

	public BitSet toBitSet() {
		return m_value;
	}

	public Object toObject() {
		return this.toBitSet();
	}
}
