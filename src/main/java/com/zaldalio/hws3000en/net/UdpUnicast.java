/*
 * Sends each string as one datagram to the host and port last given to setParameters, and hands
 * every datagram received on the same socket to a single listener from a background thread. send
 * works only after open has made the socket, and close ends the receive loop by closing that
 * socket.
 */
package com.zaldalio.hws3000en.net;

import com.zaldalio.hws3000en.model.TransparentTransmissionListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP link to one address and port: open() makes the socket and a thread that hands each
 * datagram received to the listener with its size; send() writes one datagram.
 */
public class UdpUnicast implements INetworkTransmission {
    private String mIp;
    private int mPort;
    private DatagramSocket mSocket;
    private TransparentTransmissionListener mListener;

    public UdpUnicast(String ip, int port) {
        setParameters(ip, port);
    }

    public void setListener(TransparentTransmissionListener listener) {
        mListener = listener;
    }

    @Override
    public boolean open() {
        boolean ok;
        try {
            // Bound to a port the system picks; replies from the module arrive on this same
            // socket.
            mSocket = new DatagramSocket();
            // Local copy, so the thread keeps reading the socket it started with even if mSocket
            // is replaced.
            final DatagramSocket socket = mSocket;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Datagrams longer than 1024 bytes are cut to that size, and the buffer is
                    // reused, so the listener must copy the bytes before it returns.
                    byte[] buffer = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        while (!socket.isClosed()) {
                            // Reset on each pass, because receive shrinks the packet length to the
                            // size of the last datagram.
                            packet.setLength(buffer.length);
                            socket.receive(packet);
                            onReceive(buffer, packet.getLength());
                        }
                    } catch (IOException e) {
                        // closed
                    }
                }
            }).start();
            ok = true;
        } catch (IOException e) {
            ok = false;
        }
        // onOpen runs on the caller's thread and gets false when the socket could not be created.
        if (mListener != null) {
            mListener.onOpen(ok);
        }
        return ok;
    }

    @Override
    public void close() {
        if (mSocket != null) {
            mSocket.close();
        }
    }

    @Override
    public synchronized boolean send(String message) {
        // Before open nothing is sent and false is returned.
        if (mSocket == null) {
            return false;
        }
        try {
            // Encoded with the platform default charset.
            byte[] data = message.getBytes();
            // The host is resolved on every send, which can block; an unknown host is an
            // IOException, so send returns false.
            mSocket.send(new DatagramPacket(data, data.length, InetAddress.getByName(mIp), mPort));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onReceive(byte[] buffer, int size) {
        if (mListener != null) {
            mListener.onReceive(buffer, size);
        }
    }

    @Override
    public void setParameters(String host, int port) {
        mIp = host;
        mPort = port;
    }
}
