package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
*Class to get a new socket connection
*/
public class CynClientSocketFactory  implements RMIClientSocketFactory, Serializable {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-L62\n" +
        '\n' +
        "(C) Copyright Example Vendor 2004 All Rights Reserved.\n" +
        '\n' +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
        '\n' +
        "@(#)39  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynClientSocketFactory.java, am_pollingagent, claret, 20050609070012 5/12/05 15:57:48\n";

  /**
   * Equality and hash rest on this code alone, so two factories with the same code but different
   * timeouts compare equal.
   */
  private final int hashCode_;
  private int timeOut_ = 60000;

  public CynClientSocketFactory(int code, int timeOut){
    hashCode_= code;
    timeOut_ = timeOut;
  }

  /**
   *create socket
   */
  public Socket createSocket(String host, int port) throws IOException {
    CynSocket soc = new CynSocket(host, port);
    // If the timeout cannot be set, the error is only printed and the socket is still returned
    // without that timeout.
    try { soc.setCynSoTimeout(timeOut_); } catch(Throwable e){ e.printStackTrace(); }
    return soc;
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
    if(obj instanceof CynClientSocketFactory ){
      CynClientSocketFactory other =  (CynClientSocketFactory)obj;
      if(hashCode_ == other.hashCode_) return true;
    }
    return false;
  }

  /**
   *special method for resetting timeout setup at creation of this object
   */
  public void setTimeOut(int timeout){
     // Only sockets created after this call get the new timeout.
     timeOut_ = timeout;
  }
}
