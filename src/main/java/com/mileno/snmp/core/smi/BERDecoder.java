package com.mileno.snmp.core.smi;

import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BERNull;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.ber.BERTagDecoder;
import com.mileno.snmp.core.ber.BERUnsignedInteger;
import com.mileno.snmp.core.ber.BERUnsignedLong;
import com.mileno.snmp.util.SnmpLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 *<p>This class implements the BERTagDecoder interface. It is responsible for
 *decoding a SNMP ASN1 stream
 *</p>
 */

public class BERDecoder extends BERTagDecoder {

	public static String category = "BERTagDecoder";
    
	/**
	 *<p>getElement</p>
	 *@param btd  
	 *@param _tag : the encoded tag
	 *@param _is  : Input stream where tag,
	 * 			   length and value are read
	 *                 from
	 *@param _len        an array of int with one
	 *              element : the length of the element
	 *@param _over_flow        a boolean array with one element
	 */
		public BERElement getElement(BERTagDecoder btd, int _tag, InputStream _is,
				int[] _len, boolean[] _over_flow) throws IOException {

			BERElement berelement = null;

			_over_flow[0] = true;

			SnmpLogger.debug(category,"Decoding element with tag : " + _tag);

			// IpAddress
			if (_tag == SMI.IP_ADDRESS_ID) {
				berelement = new BEROctetString(_is, _len);
			}
			// Counter32
			else if (_tag == SMI.COUNTER32_ID) {
				berelement = new BERUnsignedInteger(_is, _len);
			}
			// Gauge32
			else if (_tag == SMI.GAUGE32_ID) {
				berelement = new BERUnsignedInteger(_is, _len);
			}
			// TimeTicks
			else if (_tag == SMI.TIME_TICKS_ID) {
				berelement = new BERUnsignedInteger(_is, _len);
			}
			// Opaque
			else if (_tag == SMI.OPAQUE_ID) {
				berelement = new BEROctetString(btd, _is, _len);
			}
			// NsapAddress
			else if (_tag == SMI.NSAPADDRESS_ID) {
				berelement = new BEROctetString(btd, _is, _len);
			}
			// Counter64
			else if (_tag == SMI.COUNTER64_ID) {
				berelement = new BERUnsignedLong(_is, _len);
			}
			// Uinteger32
			else if (_tag == SMI.UINTEGER32_ID) {
			    berelement = new BERUnsignedInteger(_is, _len);				
			}
			// GetRequest
			else if (_tag == SMI.GET_REQUEST_ID
					// GetNextRequest
					|| _tag == SMI.GET_NEXT_REQUEST_ID
					// GetResponse
					|| _tag == SMI.GET_RESPONSE_ID
					// SetRequest
					|| _tag == SMI.SET_REQUEST_ID
					// Trap
					|| _tag == SMI.TRAP_ID
					// GetBulk
					|| _tag == SMI.GET_BULK_REQUEST_ID
					// InformRequest
					|| _tag == SMI.INFORM_REQUEST_ID
					// Snmpv2Trap
					|| _tag == SMI.V2TRAP_ID
					// Report
					|| _tag == SMI.REPORT_ID) {
				berelement = new BERSequence(this, _is, _len);
			} 
			// NoSuchObject
			else if (_tag == SMI.NOSUCHOBJECT_ID
					// NoSuchInstance
					|| _tag == SMI.NOSUCHINSTANCE_ID
					// EndOfMibView
					|| _tag == SMI.ENDOFMIBVIEW_ID) {
				berelement = new BERNull(_is, _len);
			}

			return berelement;
		}
	}
