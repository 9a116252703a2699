/*
 * Turns an SNMPv3 request message into a response PDU. The shorter constructors delegate to the
 * two full ones, which call the superclass, check the license, store the context and set version
 * to 3. handleRequest optionally builds access parameters from the access control module. It then
 * dispatches on the PDU type to the inherited get, getNext, getBulk or set operations, which
 * report error status and index through a two-element array. Finally it builds a RESPONSE PDU
 * carrying the request id and updates the engine statistics.
 */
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
import com.mileno.snmp.core.SnmpV3Context;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.security.AccessControlModule;
import com.mileno.snmp.core.security.AccessParameters;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

/**
 * SnmpV3CommandResponder
 *
 * @ingroup snmpagentapi
 *
 */

/**
 * @ingroup snmpagentapi
 */
public final class SnmpV3CommandResponder extends SnmpCommandResponder {

  public static String category = "SnmpV3CommandResponder";
  /**
   * Either the context passed by the caller or a fresh SnmpV3Context from the shorter
   * constructors; getContext hands out this same instance.
   */
  protected SnmpV3Context ctx;

  private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
  private static final String feature = "KSA|SNMPV3";

  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpMibInfo mibinfo) {
    // No access control module is given, so handleRequest leaves its access parameters null and
    // passes null to the inherited operations.
    this(mibinfo, new SnmpV3Context(), null);
  }
  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpMibInfo mibinfo, SnmpV3Context ctx) {
    this(mibinfo, ctx, null);
  }

  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpMibInfo mibinfo, AccessControlModule acm) {
    this(mibinfo, new SnmpV3Context(), acm);
  }

  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpMibInfo mibinfo, SnmpV3Context ctx, AccessControlModule acm) {
    super(mibinfo, acm);
    try {
      // A license failure prints the message and ends the whole JVM with exit code -1, not just
      // this object.
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    this.ctx = ctx;
    // SNMPv3
    version = 3;
  }

  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpAgentRepository rep) {
    this(rep, new SnmpV3Context(), null);
  }
  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpAgentRepository rep, SnmpV3Context ctx) {
    this(rep, ctx, null);
  }

  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpAgentRepository rep, AccessControlModule acm) {
    this(rep, new SnmpV3Context(), acm);
    version = 3;
  }

  /**
   * Constructor
   */
  public SnmpV3CommandResponder(SnmpAgentRepository rep, SnmpV3Context ctx, AccessControlModule acm) {
    super(rep, acm);
    try {
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    this.ctx = ctx;

    version = 3;
  }


  /**
   * Handle Request
   *
   *@param msg    a value of Snmp message
   *@return          a SnmpPdu
   */
  public SnmpReqRespPdu handleRequest(SnmpMessage msg) throws SnmpSecurityException {
    SnmpV3Message snmpMsg = (SnmpV3Message)msg;

    AccessParameters customParam = null;

    // Without a module, customParam stays null and every branch below skips setting a view type.
    if(acm != null) {
      customParam = acm.buildAccessParameters(msg);
    }
    SnmpReqPdu reqPdu = (SnmpReqPdu) snmpMsg.getPdu();

    SnmpReqRespPdu respReqPdu = null;

    Vector vbResult = null;

    Vector vecVB = reqPdu.getVBlist();

    int errorStatus = 0;
    int errorIndex = 0;

    // The inherited operations write the error status into element 0 and the error index into
    // element 1.
    int[] errorInfo = new int[2]; // work array

    SnmpLogger.info(category, "Processing Snmp V3 Request: msg = " + msg);
    // Only requests that decoded without errors are dispatched; otherwise the response is built
    // from the initial values: null varbinds, status 0, index 0.
    if (!reqPdu.hasDecodeErrors) {
      // Build the response according to the request type
      // GET
      if (reqPdu.getPduType() == SnmpPdu.GETREQUEST) {
        SnmpEngineStatsHelper.incrSnmpInGetRequests();
        if(customParam != null) {
          // read view
          customParam.setViewType(AccessParameters.READ_VIEW);
        }

        vbResult = super.get(customParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // GETNEXT
      else if (reqPdu.getPduType() == SnmpPdu.GETNEXTREQUEST) {

        SnmpEngineStatsHelper.incrSnmpInGetNexts();

        if(customParam != null) {
          customParam.setViewType(AccessParameters.READ_VIEW);
        }
        vbResult = super.getNext(customParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // GETBULK
      else if (reqPdu.getPduType() == SnmpPdu.GETBULKREQUEST) {
        if(customParam != null) {
          customParam.setViewType(AccessParameters.READ_VIEW);
        }

        int nonRepeaters = ((SnmpBulkReqRespPdu)reqPdu).getNonRepeaters();
        int maxRepeaters = ((SnmpBulkReqRespPdu)reqPdu).getMaxRepetitions();
        // For GETBULK the array also carries input. For example, non-repeaters 1 and
        // max-repetitions 10 go in as [1, 10], and after the call the same slots are read back as
        // error status and index.
        errorInfo[0] = nonRepeaters;
        errorInfo[1] = maxRepeaters;

        vbResult = super.getBulk(customParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // SET
      else if (reqPdu.getPduType() == SnmpPdu.SETREQUEST) {
        SnmpEngineStatsHelper.incrSnmpInSetRequests();
        // The SET response echoes the request's own varbind list, because set's results arrive
        // only through errorInfo.
        vbResult = vecVB;

        if(customParam != null) {
          // write view
          customParam.setViewType(AccessParameters.WRITE_VIEW);
        }

        super.set(customParam, vecVB, errorInfo);
        errorStatus = errorInfo[0];
        errorIndex = errorInfo[1];
      }
      // Unknown Req Type
      else {
        // genErr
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
    // The response is counted first, then the error counters are updated according to the final
    // status.
    super.incrEngineErrorStats(errorStatus);

    SnmpLogger.info(category, "Response : " + respReqPdu);

    return respReqPdu;
  }

  /**
   * Get Request Context. Returns the SnmpV3Context of this responder.
   * @return an instance of SnmpV3Context
   */
  public SnmpContext getContext() {
    // Returns the stored context itself, so callers share one instance, unlike the v2c responder,
    // which creates a new one each call.
    return ctx;
  }

}
