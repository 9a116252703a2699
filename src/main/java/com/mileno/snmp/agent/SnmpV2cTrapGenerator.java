package com.mileno.snmp.agent;

import com.mileno.common.internal.LicenseException;
import com.mileno.common.internal.LicenseManager;
import com.mileno.snmp.core.SnmpDispatcher;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpException;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqErrorHandler;
import com.mileno.snmp.core.SnmpResponseHandler;
import com.mileno.snmp.core.SnmpV1TrapPdu;
import com.mileno.snmp.core.SnmpV2TrapPdu;
import com.mileno.snmp.core.SnmpV2cMessage;
import com.mileno.snmp.core.SnmpVcParameters;
import com.mileno.snmp.core.smi.SnmpIPAddress;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpTimeTicks;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

/**
 * SnmpV2cTrapGenerator - Used to construct and send the V1/V2 traps to a target device (trap receiver) identified by an
 * SnmpPeer object. The parameters to construct the SNMP Traps can be passed individually to the methods of this class
 * or can be passed in batches such as with SnmpV1TrapPdu/ SnmpV2TrapPdu objects or with SnmpV1TrapParameters and SnmpV2TrapParameters objects.
 *
 *
  * @ingroup snmpagentapi
 */
public final class SnmpV2cTrapGenerator {

  /**
   * Used as the log category for every message this class writes.
   */
  public static String category = "SnmpV2cTrapGenerator";
  private SnmpDispatcher dispatcher;

  private static final String product = "Mileno SNMP Agent Toolkit - 1.0";
  private static final String feature = "KSA|SNMPV2C";


  /**
   * Constructor
   * @param dispatcher Reference to a dispatcher used to send traps on a port
   */
  public SnmpV2cTrapGenerator(SnmpDispatcher dispatcher) {
    // On license failure the JVM exits with status -1 before the dispatcher is stored, so no
    // generator is ever returned.
    try {
      LicenseManager.checkLicense(product, feature);
    } catch (LicenseException lx) {
      System.err.println(lx.getMessage());
      System.exit( -1);
    }
    // A null dispatcher is accepted. sendTrapPdu then builds the message but sends nothing, counts
    // nothing and calls no error handler.
    this.dispatcher = dispatcher;
  }

  /**
   * Sets  the dispatcher for the Snmp engine.
   *
   *@param disp  the value of the dispatcher
   */
  public void setDispatcher(SnmpDispatcher disp) {
    // The new dispatcher is used by every later send. Passing null turns sends into silent no-ops.
    this.dispatcher = disp;
  }

  /**
   * Send a V1 Trap given the parameters
   *
   * @param agentAddress Specifies the IP Address of the agent sending the trap
   * @param timeStamp Time Ticks for the trap PDU
   * @param enterpriseOID OID identifying the enterprise for trap PDU
   * @param generalTrap The general trap type field. It can be one among COLDSTART, WARMSTART, etc.. or ENTERPRISESPECIFIC
   * @param specificTrap The specific trap type field. It can be used only when generalTrap is ENTERPRISESPECIFIC
   * @param varBinds Vector of SnmpVarbinds
   * @param peer SnmpPeer identifying the target to which the trap is to be sent
   * @param lstnr Error handler instance for handling the error responses
   */
  public void sendSnmpV1Trap(SnmpIPAddress agentAddress, SnmpTimeTicks timeStamp,
                             SnmpOID enterpriseOID, int generalTrap, int specificTrap,
                             Vector varBinds, SnmpPeer peer, SnmpReqErrorHandler lstnr) {
    // The PDU is built straight from the arguments with no check that specificTrap is only set
    // when generalTrap is ENTERPRISESPECIFIC.
    SnmpV1TrapPdu v1TrapPdu = new SnmpV1TrapPdu(agentAddress, timeStamp, enterpriseOID,
                                                generalTrap, specificTrap, varBinds);
    sendSnmpV1Trap(v1TrapPdu, peer, lstnr);
  }

  /**
   * Send a V1 Trap given PDU , Peer and Listener
   *
   * @param v1TrapPdu Reference to a SnmpV1TrapPdu
   * @param peer Reference to an SnmpPeer - the target to which the trap is to be sent
   * @param lstnr Reference to an SnmpReqErrorHandler for handling the error responses
   */
  public void sendSnmpV1Trap(SnmpV1TrapPdu v1TrapPdu, SnmpPeer peer, SnmpReqErrorHandler lstnr) {
    // V1 traps pass a null response handler, so only error callbacks are possible for them.
    sendTrapPdu(v1TrapPdu, peer, lstnr, null);
  }

  /**
   * Send a V1 Trap given the std V1 trap parameters bundled together. The SnmpV1TrapParameters object can
   * be constructed beforehand, and this single object reference can be passed in this method to send a V1 trap
   *
   * @param snmpV1TrapParams Reference to an SnmpV1TrapParameters instance
   * @param peer Reference to an SnmpPeer - the target to which the trap is to be sent
   * @param lstnr Reference to an SnmpReqErrorHandler for handling the error responses
   */
  public void sendSnmpV1Trap(SnmpV1TrapParameters snmpV1TrapParams, SnmpPeer peer, SnmpReqErrorHandler lstnr) {
    // getVariables returns the parameters object's own vector, so that vector, not a copy, is
    // handed to the new PDU.
    sendSnmpV1Trap(snmpV1TrapParams.getAgentAddress(), snmpV1TrapParams.getTimeStamp(),
                   snmpV1TrapParams.getEnterpriseOID(), snmpV1TrapParams.getGenericTrap(),
                   snmpV1TrapParams.getSpecificTrap(), snmpV1TrapParams.getVariables(),
                   peer, lstnr);

  }

  /**
   * Send a V2 Trap given the parameters to construct the SnmpV2Trap PDU
   *
   * @param sysUpTime Time Ticks value for the trap
   * @param snmpTrapOID OID identifying the trap
   * @param varBinds Vector of SnmpVarbinds
   * @param peer SnmpPeer identifying the target to which the trap is to be sent
   * @param lstnr Error handler instance for handling the error responses
   * @param respLstnr Response handler instance for handling the responses
   * @exception SnmpException if encode error occurs
   */
  public void sendSnmpV2Trap(SnmpTimeTicks sysUpTime,
                             SnmpOID snmpTrapOID,
                             Vector varBinds,
                             SnmpPeer peer,
                             SnmpReqErrorHandler lstnr,
                             SnmpResponseHandler respLstnr) throws SnmpException {
    SnmpV2TrapPdu v2TrapPdu = new SnmpV2TrapPdu(sysUpTime,
                                                snmpTrapOID,
                                                varBinds);
    sendSnmpV2Trap(v2TrapPdu, peer, lstnr, respLstnr );
  }

  /**
   * Send a V2 Trap given the std V2 trap parameters bundled together. The SnmpV2TrapParameters object can
   * be constructed beforehand, and this single object reference can be passed in this method to send a V2 trap
   *
   * @param snmpV2TrapParams Reference to an SnmpV2TrapParameters instance
   * @param peer Reference to an SnmpPeer - the target to which the trap is to be sent
   * @param lstnr Reference to an SnmpReqErrorHandler for handling the error responses
   * @param respLstnr Reference to an SnmpResponseHandler for handling RESPONSE pdu responses
   * @exception SnmpException if encode error occurs
   */
  public void sendSnmpV2Trap(SnmpV2TrapParameters snmpV2TrapParams, SnmpPeer peer,
                             SnmpReqErrorHandler lstnr,
                             SnmpResponseHandler respLstnr ) throws SnmpException {

    // getVariables returns the vector held by the parameters object, which may itself be shared
    // with whoever built those parameters.
    sendSnmpV2Trap(snmpV2TrapParams.getSysUpTime(), snmpV2TrapParams.getTrapOID(),
                   snmpV2TrapParams.getVariables(), peer, lstnr, respLstnr);
  }

  /**
   * Send a V2 Trap given the SnmpV2TrapPdu
   *
   * @param snmpV2TrapPdu Reference to an SnmpV2TrapPdu instance
   * @param peer Reference to an SnmpPeer - the target to which the trap is to be sent
   * @param lstnr Reference to an SnmpReqErrorHandler for handling the error responses
   * @param respLstnr Reference to an SnmpResponseHandler for handling RESPONSE pdu responses
   */
  public void sendSnmpV2Trap(SnmpV2TrapPdu snmpV2TrapPdu, SnmpPeer peer, SnmpReqErrorHandler lstnr,
                             SnmpResponseHandler respLstnr) {

    sendTrapPdu(snmpV2TrapPdu, peer, lstnr, respLstnr );
  }

  /**
   * Sends the trap pdu on to the network
   *
   * @param pdu SnmpPdu instance
   * @param peer SnmpPeer instance
   * @param lstnr SnmpReqErrorHandler instance
   * @param respLstnr SnmpResponseHandler instance
   */
  private void sendTrapPdu(SnmpPdu pdu, SnmpPeer peer, SnmpReqErrorHandler lstnr, SnmpResponseHandler respLstnr ) {
    // The attempt is logged before the community lookup, so failed sends also appear here.
    SnmpLogger.info(category, "Sending a trap " + pdu + " to " + peer);

    try {
      // The peer's parameters must be SnmpVcParameters. A null peer or other parameter type throws
      // inside the try and ends in the catch below.
      SnmpV2cMessage v2cMsg = new SnmpV2cMessage( ( (SnmpVcParameters) peer.getSnmpParam()).
                                          getNotifyCommunity(), pdu);

      // When no dispatcher is set, the built message is dropped without any error report.
      if(dispatcher != null) {
        SnmpLogger.info(category, "Sending trap msg : "+ v2cMsg);
        dispatcher.sendSnmpReqMessage(v2cMsg, peer, lstnr, respLstnr);
        // The out-traps counter rises only after sendSnmpReqMessage returns normally. A send that
        // throws is not counted.
        SnmpEngineStatsHelper.incrSnmpOutTraps();
      }

    }
    catch (Exception ex) {
      // Every exception, including cast and null-pointer errors, is logged and swallowed. onError
      // takes no argument, so the cause appears only in this log line.
      SnmpLogger.error(category, "Error Sending the trap !! " + ex);
      if (lstnr != null) {
        lstnr.onError();
      }
    }
  }
}
