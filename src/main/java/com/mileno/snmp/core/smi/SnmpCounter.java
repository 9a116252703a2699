package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERUnsignedInteger;

/**
 * This class stands for the SMI <it>Counter32</it> type.
 * It extends @see com.mileno.snmp.core.ber.BERTag and implements the
 * <it>SnmpObject</it> interface.
 */

public final class SnmpCounter extends BERTag implements SnmpObject {
    /**Default constructor.
     *@param _val: our counter value.
     */
    public SnmpCounter(long _val)
    {
        super(SMI.COUNTER32_ID, new BERUnsignedInteger(_val), true);
    }

    /**Default constructor.
     */
    public SnmpCounter()
    {
        this(0);
    }

    /**Cloner.
     *@param _counter: another SnmpCounter object.
     */
    public SnmpCounter(SnmpCounter _counter)
    {
        this(_counter.longValue());
    }

    /**Basic constructor.
     *@param _element: a generic BERElement reference.
     */
    public SnmpCounter(BERElement _element)
    {
        this(((BERUnsignedInteger) _element).getValue());
    }

    /**Compose data.
     *@param _val: our counter value.
     */
    public void setData(long _val)
    {
        m_element = new BERUnsignedInteger(_val);
    }

    /**Copy data.
     *@param _counter: counter instance.
     */
    public void setData(SnmpCounter _counter)
    {
        setData(_counter.longValue());
    }

    /**Get a long int value of the counter object.
     *@return long in value.
     */
    public long longValue()
    {
        return (((BERUnsignedInteger) m_element).getValue());
    }

    /**Convert to a <it>BERElement</it> instance.
     *@return this instance.
     */
    public BERElement getBERElement()
    {
        return this;
    }

    public int intValue()
    {
        return ((int) this.longValue());
    }

    public byte[] toByteArray()
    {
        return String.valueOf(this.longValue()).getBytes();
    }

    /**@see SnmpObject#toIntArray()
     **/
    public int[] toIntArray()
    {
        int[] val = new int[1];
        val[0] = this.intValue();
        return val;
    }
    
    public long[] toLongArray()
    {
        long[] val = new long[1];
        val[0] = this.longValue();
        return val;
    }

    public Object toObject() {
        return new Long(this.longValue());
    }
}
