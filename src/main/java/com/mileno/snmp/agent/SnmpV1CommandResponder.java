/*
 * Answers SNMPv1 get, get-next and set requests with a response PDU. When an access control module
 * is set, it builds access parameters from the message and marks them for a read or a write view.
 * The inherited get, getNext and set fill a two-slot result with the error status and error index.
 * The response repeats the request id and is counted in the engine statistics. Each constructor
 * runs a license check after the superclass constructor and sets version 0, the SNMPv1 message
 * version.
 */
package com.mileno.snmp.agent;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.SnmpContext;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.SnmpV1Context;
import com.mileno.snmp.core.SnmpV1Message;
import com.mileno.snmp.core.security.AccessControlModule;
import com.mileno.snmp.core.security.AccessParameters;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

/**
 * A Command Responder for SNMP V1 messages.
 */
public final class SnmpV1CommandResponder extends com.mileno.snmp.agent.SnmpCommandResponder {

	public static String category = "SnmpV1CommandResponder";
	private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
	private static final String feature = "KSA|SNMPV1";

	public SnmpV1CommandResponder(SnmpMibInfo mibInfo) {
		super(mibInfo);
		try {
			// If the check fails, the message is printed and System.exit(-1) ends the whole JVM,
			// so the constructor never returns.
			LicenseManager.checkLicense(product,feature);
			}
		catch(LicenseException e) {
			System.err.println(e.getMessage());
			System.exit(-1);
		}
		this.version = 0;
	}

	public SnmpV1CommandResponder(SnmpMibInfo mibInfo,
								  AccessControlModule acm) {
		super(mibInfo, acm);
		try {
			LicenseManager.checkLicense(product,feature);
			}
		catch(LicenseException e) {
			System.err.println(e.getMessage());
			System.exit(-1);
		}
		this.version = 0;
	}

	public SnmpV1CommandResponder(SnmpAgentRepository repository) {
		super(repository);
		try {
			LicenseManager.checkLicense(product,feature);
			}
		catch(LicenseException e) {
			System.err.println(e.getMessage());
			System.exit(-1);
		}
		this.version = 0;
	}

	public SnmpV1CommandResponder(SnmpAgentRepository repository,
								  AccessControlModule acm) {
		super(repository, acm);
		try {
			LicenseManager.checkLicense(product,feature);
			}
		catch(LicenseException e) {
			System.err.println(e.getMessage());
			System.exit(-1);
		}
		this.version = 0;
	}

	public SnmpReqRespPdu handleRequest(SnmpMessage request) 
		throws SnmpSecurityException 
	{
		// Only v1 messages are accepted, and any other message type causes a ClassCastException.
		SnmpV1Message req = (SnmpV1Message) request;

		AccessParameters accessParams = null;
		// Without an access control module, accessParams stays null, the view-type steps are
		// skipped, and null is passed to get, getNext and set.
		if (this.acm != null) {
			accessParams = this.acm.buildAccessParameters(req);
		}
		
		SnmpReqRespPdu reqPdu = (SnmpReqRespPdu) req.getPdu();

		Vector respVBL = null;

		SnmpReqRespPdu respPdu;

		Vector vbl = reqPdu.getVBlist();

		int errorStatus = 0;
		int index = 0;
		// result[0] receives the error status and result[1] the error index, both 0 unless an
		// operation sets them.
		int[] result = new int[2];

		SnmpLogger.debug(category, "handleRequest: vb list size = "+ vbl.size());
		
		if (!reqPdu.hasDecodeErrors) {
			// 160 get, 161 get-next, 163 set
			if (reqPdu.getPduType() == SnmpPdu.GETREQUEST) {
				SnmpEngineStatsHelper.incrSnmpInGetRequests();
				if (accessParams != null) {
					accessParams.setViewType(AccessParameters.READ_VIEW);
				}
				respVBL = get(accessParams, vbl, result);
			}
			else if (reqPdu.getPduType() == SnmpPdu.GETNEXTREQUEST) {
				SnmpEngineStatsHelper.incrSnmpInGetNexts();
				if (accessParams != null) {
					accessParams.setViewType(AccessParameters.READ_VIEW);
				}
				respVBL = getNext(accessParams, vbl, result);
			}
			else if (reqPdu.getPduType() == SnmpPdu.SETREQUEST) {
				SnmpEngineStatsHelper.incrSnmpInSetRequests();
				// The request's own varbind list is returned for a set, because set returns
				// nothing.
				respVBL = vbl;
				if (accessParams != null) {
					accessParams.setViewType(AccessParameters.WRITE_VIEW);
				}
				set(accessParams, vbl, result);
			}
			else {
				// Any other PDU type gets genErr with index 0 and a null varbind list.
				result[0] = SnmpPdu.genErr;
			}
			errorStatus = result[0];
			index = result[1];
		}
		else { 
			// A PDU with decode errors is answered with genErr, index 0 and no varbinds.
			errorStatus = SnmpPdu.genErr;
		}

		respPdu = new SnmpReqRespPdu();
		respPdu.setPduType(SnmpPdu.RESPONSE);

		respPdu.setRequestId(reqPdu.getRequestId());
		respPdu.setVBlist(respVBL);

		respPdu.setErrorStatus(errorStatus);
		respPdu.setErrorIndex(index);

		// Update the response and error stats
		SnmpEngineStatsHelper.incrSnmpOutGetResponses();
		// The final status is also counted, whether it is 0 or an error.
		incrEngineErrorStats(errorStatus);
		
		SnmpLogger.debug(category, "Response : " + respPdu);
		
		return respPdu;
	}
	
	public SnmpContext getContext(){
		return new SnmpV1Context();
	}
}
