/*
 * Server socket that hands out CynSocket instances for accepted connections instead of plain
 * sockets. The constructors only pass the port, backlog and bind address through to ServerSocket,
 * and accept builds the socket object that the accepted connection fills.
 */
package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
*new server socket class instance
*/
public class CynServerSocket extends ServerSocket {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-L62\n" +
        '\n' +
        "(C) Copyright Example Vendor 2004 All Rights Reserved.\n" +
        '\n' +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
        '\n' +
        "@(#)37  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynServerSocket.java, am_pollingagent, claret, 20050609070012 5/12/05 15:57:21\n";

    /**
    *constructor accepting port
    */
    public CynServerSocket(int port) throws IOException {
       super(port);
    }

    /**
    *constructor accepting port, backlog and bindaddr
    */
    public CynServerSocket(int port, int backlog, InetAddress binAddr) throws IOException {
       // A backlog of zero or less makes ServerSocket use its default queue length.
       super(port, backlog, binAddr);
    }

    /**
    *accept a connection
    */
    public Socket accept() throws IOException{
	// The socket is created unconnected so that implAccept can attach the incoming connection to
	// it; callers then get a socket whose setSoTimeout does nothing.
	Socket soc = new CynSocket();
	// Blocks until a client connects.
	implAccept(soc);
	return soc;
    }
}
