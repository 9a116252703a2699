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
			if (_tag == 64) {
				berelement = new BEROctetString(_is, _len);
			}
			// Counter32
			else if (_tag == 65) {
				berelement = new BERUnsignedInteger(_is, _len);
			}
			// Gauge32
			else if (_tag == 66) {
				berelement = new BERUnsignedInteger(_is, _len);
			}
			// TimeTicks
			else if (_tag == 67) {
				berelement = new BERUnsignedInteger(_is, _len);
			}
			// Opaque
			else if (_tag == 68) {
				berelement = new BEROctetString(btd, _is, _len);
			}
			// NsapAddress
			else if (_tag == 69) {
				berelement = new BEROctetString(btd, _is, _len);
			}
			// Counter64
			else if (_tag == 70) {
				berelement = new BERUnsignedLong(_is, _len);
			}
			// Uinteger32
			else if (_tag == 71) {
			    berelement = new BERUnsignedInteger(_is, _len);				
			}
			// GetRequest
			else if (_tag == 160
					// GetNextRequest
					|| _tag == 161
					// GetResponse
					|| _tag == 162
					// SetRequest
					|| _tag == 163
					// Trap
					|| _tag == 164
					// GetBulk
					|| _tag == 165
					// InformRequest
					|| _tag == 166
					// Snmpv2Trap
					|| _tag == 167
					// Report
					|| _tag == 168) {
				berelement = new BERSequence(this, _is, _len);
			} 
			// NoSuchObject
			else if (_tag == 128
					// NoSuchInstance
					|| _tag == 129
					// EndOfMibView
					|| _tag == 130) {
				berelement = new BERNull(_is, _len);
			}

			return berelement;
		}
	}
