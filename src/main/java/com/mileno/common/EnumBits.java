package com.mileno.common;

import java.util.BitSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *  The EnumBits class provides an easy way to type sets of bits, similar to
 *  the Enum class typing integers.  Concrete subclasses map each bit index
 *  to a description String.
 * 
 *  @see Enum
 */
public abstract class EnumBits
{
    // Attributes.

    public static String category = "EnumBits";
    protected BitSet value;
    protected String sValue;


    // Constructors.

    public EnumBits(BitSet bs)
    {
        setValue(bs);
    }

    public EnumBits(Object o)
    {
        // Note: delegates to constructor for BitSet.
        this((BitSet)o);
    }

    public EnumBits(String s)
    {
        if (s == null) throw new IllegalArgumentException("Null value not allowed.");
        
        // String format "{n1, n2, ..., nN}", where each entry is the index
        // of a bit to set.

        BitSet bits = new BitSet();

        StringTokenizer st = new StringTokenizer(s, "{, }");

        while(st.hasMoreTokens())
        {
            bits.set(Integer.parseInt(st.nextToken()));
        }

        setValue(bits);
    }

    /**
        Translate from a list of 32-bit integers into a BitSet of the
        corresponding bit values.
    */
    public EnumBits(int[] ai)
    {
        if (ai == null) throw new IllegalArgumentException("Null value not allowed.");
        
        BitSet bits = new BitSet();

        for (int i = 0; i < ai.length; i++)
        {
            for (int j = 0; j < 32; j++)
            {
                if ((ai[i] & (1 << j)) != 0)
                {
                    bits.set(i*32 + j);
                }
            }
        }

        setValue(bits);
    }

    // Functions.

    public BitSet toBitSet()
    {
        return value;
    }

    public String stringValue()
    {
        return sValue;
    }

    public String toString()
    {
        return stringValue();
    }

    public void setValue(BitSet bs)
    {
        this.value = bs;

        StringBuffer sb = new StringBuffer();
        sb.append("{");

        int numItems = 0;
        for (int i = 0; i < bs.length(); i++)
        {
            if (bs.get(i))
            {
                Hashtable map = getMap();
                Object obj = map.get(new Integer(i));
                if (obj != null)
                {
                    if (numItems++ == 0)
                    {
                        sb.append( (String)obj);
                    }
                    else
                    {
                        sb.append(", " + (String)obj);
                    }
                }
                else
                    throw new IllegalArgumentException(bs.toString());
            }
        }
        sb.append("}");
        sValue = sb.toString();
        
        System.out.println("EnumBits setvalue : " + sValue);
        System.out.println("bitset: " + value);
    }

    // ***********************************************************************
    // Abstract methods
    // ***********************************************************************

    public BitSet baseValue()
    {
        return toBitSet();
    }

    protected abstract Hashtable getMap();
}
