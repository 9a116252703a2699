package com.mileno.snmp.mibs.target;

import com.mileno.snmp.core.SnmpParameters;
import com.mileno.snmp.core.SnmpV1Parameters;
import com.mileno.snmp.core.SnmpV2cParameters;
import com.mileno.snmp.core.SnmpV3Parameters;
import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.transport.SnmpIPPeer;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Helper class to provide functionality based on the target mib such as 
 * retreiving peer object
 *
 */
public class SnmpTargetMibHelper {

    public static String category = "SnmpTargetMibHelper";  
    /**
     * The UDP transport domain. targetAddress2SnmpPeer builds peers only for rows whose domain
     * equals this OID.
     */
    public static SnmpOID udpDomain = new SnmpOID("1.3.6.1.6.1.1");  
    private SNMP_TARGET_MIB targetMib;  

    public SnmpTargetMibHelper(SNMP_TARGET_MIB targetMib) {      
        this.targetMib = targetMib;
    }

    public SNMP_TARGET_MIB getTargetMib() {
        return targetMib;
    }
    
    /**
     * Retrieves the <CODE>SnmpTargetAddrTable</CODE> rows that match the given 
     * tag
     * 
     * @param tag the tag
     * @return <CODE>java.util.Vector</CODE> containing only the matched rows
     */

    public java.util.Vector getMatchingAddressEntries(byte[] tag) {      
        // Both the tag and each row's tag list are decoded with the platform default charset, so
        // they are compared as strings, not as bytes. The tag must equal one whole tag of the
        // list, whose tags are separated by white space, so an empty tag selects no row.
        String matchTag = new String(tag);
        Vector vec = new Vector();
        Vector rows = targetMib.getSnmpTargetObjects().getSnmpTargetAddrTable().getRows();
        for (int i=0; i<rows.size(); i++) {        
            SnmpTargetAddrEntry addrEntry = (SnmpTargetAddrEntry)rows.elementAt(i);        
            String tagList = new String(addrEntry.getSnmpTargetAddrTagList());
            if (Collections.list(new StringTokenizer(tagList)).contains(matchTag)) vec.addElement(addrEntry);
     
        }
        return vec;
    }

    /** 
     * Retrieves the <CODE>SnmpTargetAddrEntry</CODE> by name.
     * @param name The target name
     */

    public com.mileno.snmp.mibs.target.SnmpTargetAddrEntry getAddressEntryByName(byte[] name) {      
        // Linear scan where the first row whose name equals the given bytes wins. Returns null
        // when no row matches.
        String target = new String(name);
        Vector rows = targetMib.getSnmpTargetObjects().getSnmpTargetAddrTable().getRows();
        for (int i=0; i<rows.size(); i++) {        
            SnmpTargetAddrEntry addrEntry = (SnmpTargetAddrEntry)rows.elementAt(i);        
            String entryName = new String(addrEntry.getSnmpTargetAddrName());
            if (target.equals(entryName)) return addrEntry;     
        }
        return null;
    }

    /** 
     * Retrieves the <CODE>SnmpTargetParamsEntry</CODE> by name.
     * @param name The params name
     */

    public com.mileno.snmp.mibs.target.SnmpTargetParamsEntry getParamEntryByName(byte[] name) {      
          // Same lookup as getAddressEntryByName, but over the params table. A null result makes
          // targetAddress2SnmpPeer leave the peer's parameters unset.
          String targetParams = new String(name);      
          Vector rows = targetMib.getSnmpTargetObjects().getSnmpTargetParamsTable().getRows();
          
          for (int i=0; i<rows.size(); i++) {        

              SnmpTargetParamsEntry paramsEntry = (SnmpTargetParamsEntry)rows.elementAt(i);        
              String paramsEntryName = new String(paramsEntry.getSnmpTargetParamsName());
              if (targetParams.equals(paramsEntryName)) return paramsEntry;
          }
          return null;
    }


    /**
     * Creates a <CODE>SnmpPeer</CODE> object using information from the 
     * <CODE>SnmpTargetAddrEntry</CODE> and associated <CODE>SnmpTargetParamsEntry
     * </CODE>.
     *
     */

    public SnmpPeer targetAddress2SnmpPeer(SnmpTargetAddrEntry addrEntry) throws UnknownHostException {
           // Returns null, not an exception, when the row's domain is not UDP. Any failure inside,
           // including in the params lookup, is logged and rethrown as UnknownHostException
           // carrying only the message.
           SnmpPeer peer = null;
           try {
               long[] domain = addrEntry.getSnmpTargetAddrTDomain();
               SnmpOID addrOID = new SnmpOID(domain);
               
               // Currently we are supporting only udp based targets        
               if (udpDomain.equals(addrOID)) {
                 int retries = addrEntry.getSnmpTargetAddrRetryCount();
                 int timeout = addrEntry.getSnmpTargetAddrTimeout();
                 byte[] addressByte = addrEntry.getSnmpTargetAddrTAddress();
                 String ipAddress = DataConverter.toIPAddressString(addressByte);
                 int port = 0;
                 // the port follows the 4 address bytes, high byte first
                 for (int i=4; i < Math.min(6, addressByte.length); i++) {                
                     int temp = addressByte[i];
                     // Java bytes are signed, so adding 256 maps -112 (0x90) back to 144 before
                     // the shift.
                     if (temp < 0) temp += 256;
                     port = port | (temp << ((5-i)*8));
                 }
                 // create the ip peer
                 peer = new SnmpIPPeer(ipAddress,port,retries,timeout);
                 // get the param info and set for the peer            
                 SnmpTargetParamsEntry paramsEntry = null;
                 // The address row names its params row. If no params row has that name,
                 // setSnmpParam is not called and the peer is returned as built.
                 byte[] par = addrEntry.getSnmpTargetAddrParams();
                 paramsEntry = getParamEntryByName(par);
                 if (paramsEntry != null) {
                     peer.setSnmpParam(targetParams2SnmpParameter(paramsEntry));
                 }
                 
               }        
               return peer;    
           } catch (Exception e) {
               SnmpLogger.error(category, "Error while retrieving the host information", e);
               throw new UnknownHostException(e.getMessage());        
           }
    }


    /**
     * Creates a <CODE>SnmpParameters</CODE> object using the information 
     * from the <CODE>SnmpTargetParamsEntry</CODE>.
     *
     */

    public SnmpParameters targetParams2SnmpParameter(SnmpTargetParamsEntry params) {

          // MP models 0, 1 and 3 map to the v1, v2c and v3 parameter classes. A null entry or any
          // other model returns null. For v1 and v2c the security name is the community.
          SnmpParameters peerParam = null;
          if (params == null) return peerParam;
          String community = new String(params.getSnmpTargetParamsSecurityName());

          if (params.getSnmpTargetParamsMPModel() == 0) {
              peerParam = new SnmpV1Parameters(community, community, community);
            } else
                if (params.getSnmpTargetParamsMPModel() == 1) {
                    peerParam = new SnmpV2cParameters(community, community, community);
                  } else
                      if (params.getSnmpTargetParamsMPModel() == 3) {
                          SnmpV3Parameters v3Param = new SnmpV3Parameters();
                          v3Param.setSecurityModelNumber(params.getSnmpTargetParamsSecurityModel());
                          // A null security level throws NullPointerException here. checkState
                          // rejects rows with a null level.
                          v3Param.setSecurityLevel(new SecurityLevel(params.getSnmpTargetParamsSecurityLevel().intValue()));        
                          v3Param.setUserName(params.getSnmpTargetParamsSecurityName());
        
                          peerParam = v3Param;
                      }
          return peerParam;
    }


    /**
     * Retrieves the peer by name.
     */

    public SnmpPeer getPeerByName(String name) throws UnknownHostException {      

        SnmpPeer peer = null;

        // name.getBytes() uses the default charset, matching how row names are decoded. Returns
        // null both for an unknown name and for a non-UDP row.
        SnmpTargetAddrEntry entry = getAddressEntryByName(name.getBytes());
        if (entry != null) peer = targetAddress2SnmpPeer(entry);        
        return peer;
    }


    /**
     * Returns a <CODE>java.util.Vector</CODE> object containing all the peers
     * which have an entry present in the <CODE>SnmpTargetAddrTable</CODE>.
     */

    public java.util.Vector getAllPeers() {
      // One element per address row, in table order. A row whose conversion throws is logged and
      // skipped. A non-UDP row adds a null element, so callers must allow nulls.
      Vector peers = new Vector();
      Vector rows = targetMib.getSnmpTargetObjects().getSnmpTargetAddrTable().getRows();
      for (int i=0; i<rows.size(); i++) {        
          try {
              peers.addElement(targetAddress2SnmpPeer((SnmpTargetAddrEntry)rows.elementAt(i)));
          } catch (Exception e) {
              SnmpLogger.error(category,"Error while retrieving the info as SnmpPeer objects",e);
            }
      }

      return peers;
    }


    /** Test Driver
     */

    public static final void main(String args[]) throws Exception {

        // Parses the file named on the command line and writes it back to test.conf in the working
        // directory. It then prints every peer and the peer named test1.
        SnmpTargetMibConfigParser parser = null;
        if (args.length < 1) {
          System.out.println("Usage : java SnmpTargetMibConfigParser <filename>");
          return;
        }     
        parser = new SnmpTargetMibConfigParser(args[0]);      
        parser.parse();      
        // save the parsed info into a file      
        parser.toFile("test.conf"); 

        // create the instance of this class using the parsed mib
        SnmpTargetMibHelper mibHelper = new SnmpTargetMibHelper(parser.getTargetMib());            
        Vector peers = mibHelper.getAllPeers();        
        System.out.println("peers = "+peers);       
        System.out.println("test1 peer = "+mibHelper.getPeerByName("test1")); 
    }

}
