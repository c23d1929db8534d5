package com.zaldalio.hws3000en.model;

import android.os.Handler;
import android.os.Looper;

import com.zaldalio.hws3000en.net.UdpUnicast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * AT commands to the Wi-Fi module over its UDP command port. Command mode is entered by sending
 * "HF-A11ASSISTHREAD", which the module answers "<ip>,<mac>,<module id>", then "+ok". Each reply
 * to a command reaches the listener as received; all callbacks run on the main thread.
 */
public class ATCommand {
    private static final String ASSIST = "HF-A11ASSISTHREAD";
    private static final int TRIES = 3;
    private static final int REPLY_TIMEOUT_MS = 1000;

    private final UdpUnicast mUdpUnicast;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BlockingQueue<String> mHandshakeReplies = new LinkedBlockingQueue<>();
    private volatile boolean mEntering;
    private ATCommandListener mListener;

    public ATCommand(UdpUnicast udpUnicast) {
        mUdpUnicast = udpUnicast;
        mUdpUnicast.setListener(new TransparentTransmissionListener() {
            @Override
            public void onReceive(byte[] value, int size) {
                final String reply = new String(value, 0, size);
                if (mEntering) {
                    mHandshakeReplies.offer(reply);
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onResponse(reply);
                        }
                    }
                });
            }

            @Override
            public void onOpen(boolean isOK) {
            }
        });
    }

    public void setListener(ATCommandListener listener) {
        mListener = listener;
    }

    /** Blocks while it handshakes; call it off the main thread. Ends in onEnterCMDMode. */
    public void enterCMDMode() {
        boolean ok = false;
        mHandshakeReplies.clear();
        mEntering = true;
        try {
            for (int i = 0; i < TRIES && !ok; i++) {
                mUdpUnicast.send(ASSIST);
                String reply = mHandshakeReplies.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                ok = reply != null && reply.split(",").length == 3;
            }
            ok = ok && send("+ok");
        } catch (InterruptedException e) {
            ok = false;
        } finally {
            mEntering = false;
        }
        final boolean succeed = ok;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEnterCMDMode(succeed);
                }
            }
        });
    }

    public synchronized boolean send(String command) {
        return mUdpUnicast.send(command);
    }
}
