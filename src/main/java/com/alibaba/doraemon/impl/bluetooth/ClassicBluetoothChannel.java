package com.alibaba.doraemon.impl.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A channel over a classic (rfcomm) socket: once connected, a thread reads the socket and hands
 * each read to the listener until the socket closes.
 */
public class ClassicBluetoothChannel extends BluetoothChannel {
    private static final String TAG = "ClassicBluetoothChannel";

    private final String mType;
    private final UUID mUUID;
    private final String mName;
    private BluetoothSocket mSocket;
    private OutputStream mOutput;
    private boolean mIsServer;

    public ClassicBluetoothChannel(Listener listener, String type, UUID uuid, String name) {
        super(listener);
        mType = type;
        mUUID = uuid;
        mName = name;
    }

    public synchronized void connected(final BluetoothSocket socket, boolean isServer) {
        mSocket = socket;
        mIsServer = isServer;
        final InputStream input;
        try {
            input = socket.getInputStream();
            mOutput = socket.getOutputStream();
        } catch (IOException e) {
            Log.e(TAG, "streams of " + mType + " not got", e);
            close();
            return;
        }
        notifyConnected();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                while (true) {
                    try {
                        int read = input.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        notifyDataReceived(Arrays.copyOf(buffer, read));
                    } catch (IOException e) {
                        Log.e(TAG, "disconnected " + mName + mUUID, e);
                        break;
                    }
                }
                close();
            }
        }, "Bluetooth-ConnectedThread");
        reader.start();
    }

    public boolean isServer() {
        return mIsServer;
    }

    @Override
    public synchronized boolean write(byte[] data) {
        if (mOutput == null) {
            return false;
        }
        try {
            mOutput.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            return false;
        }
    }

    @Override
    public void close() {
        BluetoothSocket socket;
        synchronized (this) {
            socket = mSocket;
            mSocket = null;
            mOutput = null;
        }
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close() of socket failed", e);
        }
        notifyDisconnected();
    }
}
