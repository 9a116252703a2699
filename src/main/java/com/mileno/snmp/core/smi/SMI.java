package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTag;
import com.mileno.snmp.core.ber.BERTagDecoder;

/** 
 *<p>
 *This class contains the SNMP Structure of Management Information.
 *</p>
 */
public class SMI {

    /** SMI Constants.
     */
    public static final int 
    GET_REQUEST_ID = 160,
    GET_NEXT_REQUEST_ID = 161,
    GET_RESPONSE_ID = 162,
    SET_REQUEST_ID = 163,
    TRAP_ID = 164,
    GET_BULK_REQUEST_ID = 165,
    INFORM_REQUEST_ID = 166,
    V2TRAP_ID = 167,
    REPORT_ID = 168,

    NOSUCHOBJECT_ID = 128,
    NOSUCHINSTANCE_ID = 129,
    ENDOFMIBVIEW_ID = 130,

    IP_ADDRESS_ID = 64,
    COUNTER32_ID = 65,
    GAUGE32_ID = 66,
    TIME_TICKS_ID = 67,
    OPAQUE_ID = 68,
    NSAPADDRESS_ID = 69,
    COUNTER64_ID = 70,
    UINTEGER32_ID = 71,

    INTEGER_ID = 2,
    BITSTRING_ID = 3,
    OCTETSTRING_ID = 4,
    NULL_ID = 5,
    OBJECTIDENTIFIER_ID = 6;

    /** NoSuchObject Exception.
     */
    public static final SnmpObject NOSUCHOBJECT = getTaggedObject(NOSUCHOBJECT_ID, new SnmpNull());
    /** NoSuchInstance Exception.
     */
    public static final SnmpObject NOSUCHINSTANCE = getTaggedObject(NOSUCHINSTANCE_ID, new SnmpNull());
    /** ENDOFMIBVIEW Exception.
     */
    public static final SnmpObject ENDOFMIBVIEW = getTaggedObject(ENDOFMIBVIEW_ID, new SnmpNull());
    
    
    /* Useful oids */
    public static final SnmpOID org = new SnmpOID("1.3");
    public static final SnmpOID dod = new SnmpOID("1.3.6");
    public static final SnmpOID internet = new SnmpOID("1.3.6.1");
    public static final SnmpOID directory = new SnmpOID("1.3.6.1.1");
    public static final SnmpOID mgmt = new SnmpOID("1.3.6.1.2");
    public static final SnmpOID experimental = new SnmpOID("1.3.6.1.3");
    public static final SnmpOID privateOID = new SnmpOID("1.3.6.1.4");
    public static final SnmpOID enterprises = new SnmpOID("1.3.6.1.4.1"); 
    
    /** An actual snmp object factory.
     */
    
    public static final SnmpObjectFactory snmpObjectFactory = SnmpObjectFactory.getInstance();
    public static final BERDecoder berDecoder = new BERDecoder();
    
    /** Returns the BERTagDecoder instance.
     *  @return BERTagDecoder instance.
     */	
    public static BERTagDecoder getBERDecoder()
    {
    	return berDecoder;
    }
    
    /** Compose a SnmpObject out of a SMI object reference and tag value.
     *  @param _tag SMI type indentifier.
     *  @param _element A reference to a valid SMI type.
     *  @return SnmpObject instance.
     */
    public static SnmpObject getTaggedObject(int _tag, BERElement _element)
    {
    	BERTag tag =new BERTag(_tag, _element, true);
    	return new SnmpTaggedObject(tag);

    }

    /** Get a BERTag element from an SMI tag value.
     *  @param _tag SMI type indentifier.
     *  @return BERTag instance.
     */

    public static BERTag pduBERElement(int _tag)
    {
        return new BERTag(_tag, new BERSequence(), true);
    }
    
    public static SnmpObjectFactory getSnmpObjectFactory() {
    	return snmpObjectFactory;
    }

    /** Each SMI tag value has its own identifier.
     *  This class defines generic SMI objects.
     * SMI tagged objects, packages de ber element in a tagged 
     * (PDU, Errors between others) and snmpObject.
     */

    private static class SnmpTaggedObject implements SnmpObject {

        BERTag element = null;

        SnmpTaggedObject(BERTag _element)
        {
            this.element = _element;
        }

        public byte[] encode()
        {
            return element.encode();
        }

        public BERElement getBERElement()
        {
            return element;
        }

        public String toString(){
            return element.toString();
        }


        public int getType(){
            return element.getTag();
        }

        // The value conversions below are not supported for tagged objects.
        public int intValue()
        {
            throw new ClassCastException("Actual Type : Snmp TAGGED Type");
        }
        public long longValue()
        {
            throw new ClassCastException("Actual Type : Snmp TAGGED Type");
        }
        public byte[] toByteArray()
        {
            throw new ClassCastException("Actual Type : Snmp TAGGED Type");
        }
        public int[] toIntArray()
        {
            throw new ClassCastException("Actual Type : Snmp TAGGED Type");
        }
        
        public long[] toLongArray()
        {
            throw new ClassCastException("Actual Type : Snmp TAGGED Type");
        }
    	public Object toObject() {
            throw new ClassCastException("Actual Type : Snmp TAGGED Type");    		
    	}
    }
}
