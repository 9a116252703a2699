package com.mileno.snmp.agent;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.SnmpBulkReqRespPdu;
import com.mileno.snmp.core.SnmpContext;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqPdu;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.SnmpV2cContext;
import com.mileno.snmp.core.SnmpV2cMessage;
import com.mileno.snmp.core.security.AccessControlModule;
import com.mileno.snmp.core.security.AccessParameters;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

/**
 *
 * <em>SnmpV2cCommandResponder</em> is an implementation of the SNMPv2c CommandResponder Application.
 * It is derived from the <em>SnmpCommandResponder</em> and implements the required abstract methods. This
 * class handles request PDU types like GET, GETNEXT, GETBULK and SET.
 *
 */

/**
 * @ingroup snmpagentapi
 */
public final class SnmpV2cCommandResponder extends SnmpCommandResponder {

  public static String category = "SnmpV2cCommandResponder";

  /**
   * Every constructor passes product and feature to LicenseManager.checkLicense.
   */
  private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
  private static final String feature = "KSA|SNMPV2C";

  /**
   * Constructor of the SnmpV2cCommandResponder Class
   * @param mibinfo Specifies a valid instance of the <em>SnmpMibInfo</em> Class
   */
  public SnmpV2cCommandResponder(SnmpMibInfo mibinfo) {
    super(mibinfo);
    // The license check runs after super(...); on failure it prints the message and ends the whole
    // JVM with status -1, so no caller can catch it.
    try {
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    // SNMPv2c
    version = 1;
  }

  /**
   * Constructor of the SnmpV2cCommandResponder Class
   * @param mibinfo Specifies a valid instance of the <em>SnmpMibInfo</em> Class
   * @param acm Specifies a valid instance of the <em>AccessControlModule</em> Class
   */
  public SnmpV2cCommandResponder(SnmpMibInfo mibinfo, AccessControlModule acm) {
    super(mibinfo, acm);
    try {
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    // The SNMP message version field uses 1 for SNMPv2c (0 is v1, 3 is v3).
    version = 1;
  }

  /**
   * Constructor of the SnmpV2cCommandResponder Class
   * @param rep Specifies a valid instance of the <em>SnmpAgentRepository</em> Class
   */
  public SnmpV2cCommandResponder(SnmpAgentRepository rep) {
    super(rep);
    try {
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    version = 1;
  }

  /**
   * Constructor of the SnmpV2cCommandResponder Class
   * @param rep Specifies a valid instance of the <em>SnmpAgentRepository</em> Class
   * @param acm Specifies a valid instance of the <em>AccessControlModule</em> Class
   */
  public SnmpV2cCommandResponder(SnmpAgentRepository rep,
                                 AccessControlModule acm) {
    super(rep, acm);
    try {
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    version = 1;
  }


  /**
   * Handle Request
   *
   *@param msg    a value of Snmp message
   *@return          a SnmpPdu
   */
  public SnmpReqRespPdu handleRequest(SnmpMessage msg) throws SnmpSecurityException {
    SnmpLogger.info(category, "Processing Request: msg = " + msg);

    // Assumes the caller hands over only SnmpV2cMessage instances; any other message type throws
    // ClassCastException.
    SnmpV2cMessage v2cMsg = (SnmpV2cMessage)msg;

    AccessParameters accessParam = null;

    if(acm != null) {
      // Without an access control module accessParam stays null, and get, getNext, getBulk and set
      // receive null.
      accessParam = acm.buildAccessParameters(msg);
    }
    // The tags tested below are the PDU tags 160 GetRequest, 161 GetNextRequest, 163 SetRequest
    // and 165 GetBulkRequest; the reply always uses 162, the Response tag.
    SnmpReqPdu reqPdu = (SnmpReqPdu) v2cMsg.getPdu();

    SnmpReqRespPdu respReqPdu = null;

    Vector vbResult = null;

    Vector vecVB = reqPdu.getVBlist();

    int errorStatus = 0;
    int errorIndex = 0;

    // errorInfo is filled as [0] error status and [1] error index; for GETBULK it also carries the
    // inputs in the same slots.
    int[] errorInfo = new int[2]; // work array

    SnmpLogger.debug(category, "handleRequest: vb list size = "
                     + vecVB.size());

    // On decode errors no request is processed: the response is genErr (5) with errorIndex 0 and a
    // null varbind list.
    if (reqPdu.hasDecodeErrors) {
      // genErr
      errorStatus = SnmpPdu.genErr;
    }
    else {
      // Build the response according to the request type
      // GET
      if (reqPdu.getPduType() == SnmpPdu.GETREQUEST) {
        SnmpEngineStatsHelper.incrSnmpInGetRequests();
        if(accessParam != null) {
          // read view
          accessParam.setViewType(AccessParameters.READ_VIEW);
        }

        vbResult = get(accessParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // GETNEXT
      else if (reqPdu.getPduType() == SnmpPdu.GETNEXTREQUEST) {

        SnmpEngineStatsHelper.incrSnmpInGetNexts();

        if(accessParam != null) {
          accessParam.setViewType(AccessParameters.READ_VIEW);
        }

        vbResult = getNext(accessParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // GETBULK
      else if (reqPdu.getPduType() == SnmpPdu.GETBULKREQUEST) {
        if(accessParam != null) {
          accessParam.setViewType(AccessParameters.READ_VIEW);
        }
        // Assumes a PDU tagged 165 was decoded as an SnmpBulkReqRespPdu; otherwise the cast throws
        // ClassCastException.
        int nonRepeaters = ( (SnmpBulkReqRespPdu) reqPdu).getNonRepeaters();
        int maxRepeaters = ( (SnmpBulkReqRespPdu) reqPdu).getMaxRepetitions();
        // getBulk reads non-repeaters and max-repetitions from these slots and overwrites them
        // with status and index, so these writes must come before the call and the reads after it.
        errorInfo[0] = nonRepeaters;
        errorInfo[1] = maxRepeaters;
        vbResult = getBulk(accessParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // SET
      else if (reqPdu.getPduType() == SnmpPdu.SETREQUEST) {
        SnmpEngineStatsHelper.incrSnmpInSetRequests();
        // The SET response returns the request's own varbind vector, not a copy.
        vbResult = vecVB;

        if(accessParam != null) {
          // write view
          accessParam.setViewType(AccessParameters.WRITE_VIEW);
        }

        set(accessParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // Unknown Req Type
      else {
        // An unrecognised PDU type gets genErr (5) with errorIndex 0 and a null varbind list.
        errorStatus = SnmpPdu.genErr;
      }
    }

    respReqPdu = new SnmpReqRespPdu();
    // GET response
    respReqPdu.setPduType(SnmpPdu.RESPONSE);
    // The request id is copied so the manager can match this response to its request.
    respReqPdu.setRequestId(reqPdu.getRequestId());
    respReqPdu.setVBlist(vbResult);
    respReqPdu.setErrorStatus(errorStatus);
    respReqPdu.setErrorIndex(errorIndex);

    // Update the stats for the response
    SnmpEngineStatsHelper.incrSnmpOutGetResponses();
    incrEngineErrorStats(errorStatus);

    SnmpLogger.info(category, "Response : " + respReqPdu);

    return respReqPdu;
  }

  /**
   * Get Request Context. SNMPv2c does not have a context field. It returns an instance
   * of SnmpV2cContext.
   * @return an instance of SnmpV2cContext
   */
  public SnmpContext getContext() {
    // Returns a new context on each call because SNMPv2c messages carry no context.
    return new SnmpV2cContext();
  }

}
