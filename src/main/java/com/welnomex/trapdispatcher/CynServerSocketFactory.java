package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
*Class to create a new server socket
*/
public class CynServerSocketFactory  implements RMIServerSocketFactory{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-L62\n" +
        '\n' +
        "(C) Copyright Example Vendor 2004 All Rights Reserved.\n" +
        '\n' +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
        '\n' +
        "@(#)41  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynServerSocketFactory.java, am_pollingagent, claret, 20050609070012 5/12/05 15:58:16\n";

  /**
   * Equality and hash use only this code; the bind ip plays no part, so factories with the same
   * code and different ips compare equal.
   */
  private final int hashCode_;
  private final String ip_;

  /**
   * constructor with special parameter
   * @param code sets the hash value for this socket factory object
   * @param ip sets the bindip value
   */
  public CynServerSocketFactory(int code, String ip){
    hashCode_= code;
    ip_=ip;
  }

  /**
   * create server socket at the specified port, bound to the bind ip if it resolves
   */
  public ServerSocket createServerSocket(int port) throws IOException {
    InetAddress inet=null;
    // A null or unresolvable ip falls back without logging to binding on every local address.
    try { if(ip_!=null){ inet = InetAddress.getByName(ip_); } } catch(Exception e){ inet=null; }
    if(inet!=null) {  System.out.println("Support Debug: binding server socket to " + ip_ + " " + port); }
    // A backlog of 0 makes ServerSocket use its default queue length.
    return (inet==null) ?  new CynServerSocket(port) : new CynServerSocket(port, 0, inet);
  }

  /**
   *override to return custom hashcode based on passed value
   */
  public int hashCode(){
    return hashCode_;
  }

  /**
   *override to check if the hashcode matches
   */
  public boolean equals(Object obj){
    if(obj instanceof CynServerSocketFactory ){
      CynServerSocketFactory other =  (CynServerSocketFactory)obj;
      if(hashCode_ == other.hashCode_) return true;
    }
    return false;
  }
}
