/*
 * Carries the dispatcher's settings together with the email engine's and SNMP agent's own state
 * objects. It is Serializable so a remote caller can receive it, and only the two nested state
 * objects can be read back.
 */
package com.welnomex.trapdispatcher;

import com.welnomex.trapdispatcher.emailengine.EmailEngineInfo;
import com.welnomex.trapdispatcher.snmp.SnmpAgentInfo;

import java.io.Serializable;

/**
 * State of the Message Dispatcher, as returned by dumpState.
 */
public class TrapDispatcherInfo implements Serializable {
   private String policyFilePath;
   private String kernelCodebase;
   private String connectedKernel;
   /**
    * Both nested state classes are Serializable themselves, so the whole object serializes with
    * them; either one stays null until it is set.
    */
   private EmailEngineInfo emailEngineInfo;
   private SnmpAgentInfo snmpAgentInfo;

   public void setPolicyFilePath(String policyFilePath) {
      this.policyFilePath = policyFilePath;
   }

   public void setKernelCodebase(String kernelCodebase) {
      this.kernelCodebase = kernelCodebase;
   }

   public void setConnectedKernel(String connectedKernel) {
      this.connectedKernel = connectedKernel;
   }

   public EmailEngineInfo getEmailEngineInfo() {
      return emailEngineInfo;
   }

   public void setEmailEngineInfo(EmailEngineInfo emailEngineInfo) {
      this.emailEngineInfo = emailEngineInfo;
   }

   public SnmpAgentInfo getSnmpAgentInfo() {
      return snmpAgentInfo;
   }

   public void setSnmpAgentInfo(SnmpAgentInfo snmpAgentInfo) {
      this.snmpAgentInfo = snmpAgentInfo;
   }
}
