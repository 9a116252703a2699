/*
 * Represents an SNMP IpAddress value as a BER tag with IP_ADDRESS_ID wrapped around an octet
 * string. Each constructor and setData call turns its input into bytes: dotted strings and int
 * arrays go through the static toByteArray helpers, which always produce four bytes, while a byte
 * array is stored as given. The readers (stringValue, toIntArray, longValue, toString) all read
 * the stored octets back and treat each byte as unsigned. Copying one address into another goes
 * through the dotted string form.
 */
package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERTag;

import java.util.StringTokenizer;

/**
 * This class stands for the SMI <it>IPAddress</it> type.
 * It extends @see com.mileno.snmp.core.ber.BERTag and implements the
 * <it>SnmpObject</it> interface.
 */

public final class SnmpIPAddress extends BERTag implements SnmpObject {

    /**Default constructor.
     */
    public SnmpIPAddress()
    {
        // A zero-filled int[4] gives the address 0.0.0.0.
        this(new int[4]);
    }

    /**Constructor.
     *@param _val: an xxx.xxx.xxx.xxx ip address.
     */
    public SnmpIPAddress(String _val)
    {
        super(SMI.IP_ADDRESS_ID, new BEROctetString(toByteArray(_val)), true);
    }

    /**Basic constructor.
     *@param _val: octet array representation of the ip address.
     */
    public SnmpIPAddress(byte[] _val)
    {
        super(SMI.IP_ADDRESS_ID, new BEROctetString(_val), true);
    }

    /**Basic constructor.
     *@param _val
     */
    public SnmpIPAddress(int[] _val)
    {
        super(SMI.IP_ADDRESS_ID, new BEROctetString(toByteArray(_val)), true);
    }

    /**Cloner.
     *@param _ipaddr
     */
    public SnmpIPAddress(SnmpIPAddress _ipaddr)
    {
        // The copy goes through the dotted string, and toByteArray(String) keeps only four parts,
        // so a stored 6-byte value would lose its last two octets.
        this(_ipaddr.stringValue());
    }

    /**Default constructor.
     *@param _element: a BERElement instance.
     */
    public SnmpIPAddress(BERElement _element) {
        this(((BEROctetString) _element).getValue());
    }

    /**Compose data.
     *@param _val: an string formatted ipaddress.
     */
    public void setData(String _val) {
        m_element = new BEROctetString(toByteArray(_val));
    }

    /**Copy data.
     *@param _ipaddr
     */
    public void setData(SnmpIPAddress _ipaddr)
    {
        setData(_ipaddr.stringValue());
    }

    /**Get a Strinf value of the ip address.
     *@return string value.
     */
    public String stringValue()
    {
        int tab[] = toIntArray();

        StringBuffer sb = new StringBuffer();

        for (int i=0; i<tab.length; i++) {
            sb.append(tab[i]);
            if (i<tab.length-1) {
                sb.append(".");
            }
        }
        return sb.toString();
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

    public long longValue()
    {
        long _val = 0L;
        byte[] _oct = toByteArray();

        for (int i=0; i<Math.min(4, _oct.length); i++) {
            _val |= ((long) (_oct[i] & 0xFF)) << (24 - 8 * i);
        }
        return (_val);
    }

    public byte[] toByteArray()
    {
        return ((BEROctetString) m_element).getValue();
    }

    public int[] toIntArray()
    {
        byte[] oct = toByteArray();
        int[] val = new int[oct.length];

        for (int i=0; i<oct.length; i++) {
            // Adding 256 maps a negative byte to its unsigned value, so -64 becomes 192.
            if (oct[i] < 0) {
                val[i] = 256 + oct[i];
            }
            else {
                val[i] = oct[i];
            }
        }
        return val;
    }
    
    public long[] toLongArray()
    {
        byte[] oct = toByteArray();
        long[] val = new long[oct.length];

        for (int i=0; i<oct.length; i++) {
            if (oct[i] < 0) {
                val[i] = 256 + oct[i];
            }
            else {
                val[i] = oct[i];
            }
        }
        return val;
    }

    public String toString()
    {
        byte[] buf = toByteArray();
        if (buf == null) {
            return "SnmpIpAddress { null }";
        }

        StringBuffer sb = new StringBuffer("SnmpIpAddress { ");

        for (int i=0; i<buf.length; i++)
        {
            int val = buf[i];
            if (val < 0)
            {
                val = (256 + val);
            }
            sb.append(val + " ");
        }
        sb.append("} ");
        return sb.toString();
    }

    static byte[] toByteArray(int[] inum)
    {
        byte[] oct = new byte[4];
        for (int i=0; i<4 && i<inum.length; i++) {
            // The cast keeps only the low 8 bits, so 300 becomes 44. Entries missing from a short
            // array stay 0, and entries past the fourth are dropped.
            oct[i] = (byte) inum[i];
        }
        return oct;
    }

    static byte[] toByteArray(String _snum) {
        try {
            byte[] oct = new byte[4];

            StringTokenizer st = new StringTokenizer(_snum, ".");

            for (int i=0; i<4 && st.hasMoreTokens(); i++)
            {
                oct[i] = (byte) Integer.parseInt(st.nextToken());
            }
            return oct;
        }
        catch (Exception e)
        {
            // A token that is not a number is reported as IllegalArgumentException. Out-of-range
            // numbers are not caught here and are cut to 8 bits.
            throw new IllegalArgumentException("SnmpIPAddress: String should be of the form xxx.xxx.xxx.xxx");
        }
    }

	public Object toObject() {
		return this.toIntArray();
	}
}
