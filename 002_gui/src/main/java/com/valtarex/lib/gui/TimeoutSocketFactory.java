/*
 * Supplies RMI sockets for the duplicate-instance check: outgoing sockets get a read timeout so a
 * hung peer cannot block a call indefinitely, and listening sockets accept only local connections.
 */
package com.valtarex.lib.gui;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * RMI socket factory that sets a read timeout on the client sockets it creates.
 */
class TimeoutSocketFactory extends RMISocketFactory 
{ 
    private int timeoutSeconds; 

    public TimeoutSocketFactory(int timeoutSeconds) 
    { 
        this.timeoutSeconds = timeoutSeconds; 
    } 

    @Override 
    public Socket createSocket(String host, int port) 
            throws IOException 
    { 
        Socket socket = 
                RMISocketFactory.getDefaultSocketFactory().createSocket(host, port); 
        // Seconds become milliseconds; callers pass 5, giving 5000 ms before a blocked read throws
        // SocketTimeoutException.
        socket.setSoTimeout(timeoutSeconds * 1000); 
        return socket; 
    } 

    @Override 
    public ServerSocket createServerSocket(int port) 
            throws IOException 
    { 
        // Backlog 0 selects the default queue length; binding to loopback keeps the port
        // unreachable from other hosts.
        return new ServerSocket(port, 0, InetAddress.getLoopbackAddress()); 
    } 
}
