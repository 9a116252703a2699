package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERUnsignedInteger;

/**
 * This class stands for the SMI <it>Gauge32</it> type.
 * It extends @see com.mileno.snmp.core.ber.BERTag and implements the
 * <it>SnmpObject</it> interface.
 */

public final class SnmpGauge extends BERTag implements SnmpObject {


    /**Default constructor.
     */
    public SnmpGauge()
    {
        this(0);
    }

    /**Basic constructor.
     *@param _val: our gauge value.
     */
    public SnmpGauge(long _val)
    {
        super(SMI.GAUGE32_ID, new BERUnsignedInteger(_val), true);
    }

    /**Cloner.
     *@param _gauge: another SnmpGauge instance.
     */
    public SnmpGauge(SnmpGauge _gauge)
    {
        this(_gauge.longValue());
    }

    /**Basic constructor.
     *@param _element: generic reference to a BERElement object.
     */
    public SnmpGauge(BERElement _element)
    {
        this(((BERUnsignedInteger) _element).getValue());
    }

    /**Compose data.
     *@param _val: our new gauge value.
     */
    public void setData(long _val)
    {
        m_element = new BERUnsignedInteger(_val);
    }

    /**Copy data.
     *@param _gauge: another gauge instance.
     */
    public void setData(SnmpGauge _gauge)
    {
        setData(_gauge.longValue());
    }

    /**Conver the value to long integer.
     *@return long int value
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
