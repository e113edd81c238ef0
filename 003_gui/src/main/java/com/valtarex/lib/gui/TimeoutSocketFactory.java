/*
 * RMI socket factory that gives client sockets a read timeout in whole seconds and leaves server
 * sockets as the default factory makes them.
 */
package com.valtarex.lib.gui;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

// RMI socket factory that applies a read timeout to client sockets.
class TimeoutSocketFactory extends RMISocketFactory
{

    private int timeoutSeconds;

    public TimeoutSocketFactory(int seconds) {
        timeoutSeconds = seconds;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = RMISocketFactory.getDefaultSocketFactory()
                .createSocket(host, port);
        // Converts seconds to milliseconds, so 5 becomes 5000; a value of 0 gives no timeout,
        // which is the setSoTimeout rule.
        socket.setSoTimeout(timeoutSeconds * 1000);
        return socket;
    }

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        // Server sockets get no timeout, so accepting connections can block without limit.
        return RMISocketFactory.getDefaultSocketFactory()
                .createServerSocket(port);
    }
}
