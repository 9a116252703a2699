/*
 * Holds the SNMP agent's trap counts and its peer settings, Serializable so it can be returned to
 * a remote caller. The counters are long, so counts past 2^31-1 still fit.
 */
package com.welnomex.trapdispatcher.snmp;

import java.io.Serializable;

/**
 * State of the SNMP agent: traps received and sent, and the SNMP peer it sends to.
 */
public class SnmpAgentInfo implements Serializable {
   private long trapsReceived;
   private long trapsSent;
   /**
    * Peer host, port and community string have setters only; of these fields, only the two trap
    * counters can be read back.
    */
   private String snmpPeerHost;
   private int snmpPeerPort;
   private String communityString;

   public long getTrapsReceived() {
      return trapsReceived;
   }

   public void setTrapsReceived(long trapsReceived) {
      this.trapsReceived = trapsReceived;
   }

   public long getTrapsSent() {
      return trapsSent;
   }

   public void setTrapsSent(long trapsSent) {
      this.trapsSent = trapsSent;
   }

   public void setSnmpPeerHost(String snmpPeerHost) {
      this.snmpPeerHost = snmpPeerHost;
   }

   public void setSnmpPeerPort(int snmpPeerPort) {
      this.snmpPeerPort = snmpPeerPort;
   }

   public void setCommunityString(String communityString) {
      this.communityString = communityString;
   }
}
