package com.mileno.common;

import java.util.Hashtable;

/**
 *  The Enum class provides an easy way to type integers , similar to the 
 *  java.lang.Character class typing chars.  Concrete subclasses are given an 
 *  int value, and a description String looked up in the subclass map.
 * 
 *  @see EnumBits
 */
public abstract class Enum
{
    // Attributes.

    public static String category = "Enum";
    protected Integer iValue;
    protected String sValue;


    // Constructors.

    public Enum(int i)
    {
        iValue = new Integer(i);
        Hashtable map = getMap();
        
        String s = (String)map.get(iValue);
        
        if (s == null)
            throw new IllegalArgumentException();

        sValue = s;
    }

    // Functions.

    public int intValue()
    {
        if (iValue != null)
        {
            return iValue.intValue();
        }
        else
            throw new IllegalStateException();
    }

    public String stringValue()
    {
        return sValue;
    }

    public String toString()
    {
        return stringValue();
    }

    // ***********************************************************************
    // Abstract methods
    // ***********************************************************************

    public int baseValue()
    {
        return intValue();
    }

    protected abstract Hashtable getMap();
}
