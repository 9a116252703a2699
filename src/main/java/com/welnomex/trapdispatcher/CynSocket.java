package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
*new socket class
*/
public class CynSocket extends Socket {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-L62\n" +
        '\n' +
        "(C) Copyright Example Vendor 2004 All Rights Reserved.\n" +
        '\n' +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
        '\n' +
        "@(#)35  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynSocket.java, am_pollingagent, claret, 20050609070012 5/12/05 15:56:39\n";

    /**
    *constructor
    */
    public CynSocket() throws IOException {
       super();
    }

    /**
    *constructor accepting host and port
    */
    public CynSocket(String host, int port) throws IOException {
       // Connects in the constructor, so the connect itself is not bounded by the read timeout set
       // afterwards.
       super(host, port);
    }

    /**
    *new function used to set timeout directly. only used from clientSocketFactory
    */
    public synchronized void setCynSoTimeout(int timeout) throws SocketException {
        // Calls the superclass directly to get past the no-op override below, making this the only
        // way to change the read timeout.
        super.setSoTimeout(timeout);
    }

    /**
    *dummy version of setSoTimeout, so callers cannot change the timeout set through setCynSoTimeout
    */
    public synchronized void setSoTimeout(int x) throws SocketException  {
        // no op
    }
}
