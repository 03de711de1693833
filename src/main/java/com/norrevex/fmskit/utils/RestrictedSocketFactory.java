/*
 * Each of the five createSocket overloads builds a plain java.net.Socket from the same arguments
 * and passes it through updateSendBufferSize before returning it, so every socket this factory
 * hands out carries the one size fixed in the constructor. The overloads that take a host connect
 * first and only then get the size; the no-argument overload returns an unconnected socket.
 */
package com.norrevex.fmskit.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

/**
 * Makes sockets with a send buffer of the given size, so an upload's progress follows the bytes
 * actually sent rather than the bytes copied into a large buffer.
 */
public class RestrictedSocketFactory extends SocketFactory {
    /**
     * Applied as the socket's SO_SNDBUF, a hint to the platform, which may adjust the value it
     * actually uses.
     */
    private final int mSendBufferSize;

    public RestrictedSocketFactory(int sendBufferSize) {
        mSendBufferSize = sendBufferSize;
    }

    @Override
    public Socket createSocket() throws IOException {
        return updateSendBufferSize(new Socket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return updateSendBufferSize(new Socket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return updateSendBufferSize(new Socket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return updateSendBufferSize(new Socket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return updateSendBufferSize(new Socket(address, port, localAddress, localPort));
    }

    /**
     * Socket.setSendBufferSize throws IllegalArgumentException for zero or a negative size, so a
     * non-positive constructor argument makes every createSocket call throw.
     */
    private Socket updateSendBufferSize(Socket socket) throws SocketException {
        socket.setSendBufferSize(mSendBufferSize);
        return socket;
    }
}
