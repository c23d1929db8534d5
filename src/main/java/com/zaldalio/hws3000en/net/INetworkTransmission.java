package com.zaldalio.hws3000en.net;

/**
 * Network link; onReceive passes the byte count separately from the buffer, so use size, not
 * buffer.length.
 */
public interface INetworkTransmission {
    boolean open();
    void close();
    boolean send(String message);
    void onReceive(byte[] buffer, int size);
    void setParameters(String host, int port);
}
