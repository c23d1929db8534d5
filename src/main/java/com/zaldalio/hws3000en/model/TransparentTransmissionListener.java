/*
 * Callback for received bytes and for the result of opening a connection.
 */
package com.zaldalio.hws3000en.model;

public interface TransparentTransmissionListener {
    void onReceive(byte[] value, int size);
    void onOpen(boolean isOK);
}
