package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERUnsignedLong;

import java.math.BigInteger;

/**Corresponds to the SnmpCounter64 Object in the ASN definition.
 */

public final class SnmpCounter64 extends BERTag implements SnmpObject {
    /**Default constructor.
     */
    public SnmpCounter64()
    {
        this(new BigInteger("0"));
    }

    /**Default constructor.
     *@param _val: value as BigInteger type.
     */
    public SnmpCounter64(BigInteger _val)
    {
        super(SMI.COUNTER64_ID, new BERUnsignedLong(_val), true);
    }

    /**Cloner.
     *@param _cntr: another SnmpCounter64 instance.
     */
    public SnmpCounter64(SnmpCounter64 _cntr)
    {
        this(_cntr.bigIntegerValue());
    }

    /**Basic constructor.
     *@param _element: a reference to a BERElement object.
     */
    public SnmpCounter64(BERElement _element)
    {
        this(((BERUnsignedLong) _element).getValue());
    }

    /**Compose data.
     *@param _val: counter value as a BigInteger instance.
     */
    public void setData(BigInteger _val)
    {
        m_element = new BERUnsignedLong(_val);
    }

    /**Set data.
     *@param _cntr: a SnmpCounter64 instance.
     */
    public void setData(SnmpCounter64 _cntr)
    {
        setData(_cntr.bigIntegerValue());
    }

    /**Get a BigInteger value.
     *@return BigInteger object.
     */
    public BigInteger bigIntegerValue()
    {
        return (((BERUnsignedLong) m_element).getValue());
    }

    public BERElement getBERElement()
    {
        return this;
    }

    public int intValue()
    {
        return (this.bigIntegerValue().intValue());
    }

    public long longValue()
    {
        return (this.bigIntegerValue().longValue());
    }

    public byte[] toByteArray()
    {
        return (this.bigIntegerValue().toByteArray());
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
        return this.bigIntegerValue();
    }
}
