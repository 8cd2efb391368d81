package com.alibaba.doraemon.impl.bluetooth;

/**
 * One connection to a device, over a classic socket or a low-energy characteristic; what comes in
 * is handed to its listener.
 */
public abstract class BluetoothChannel {

    public interface Listener {
        void onConnected(BluetoothChannel channel);

        void onDataReceived(BluetoothChannel channel, byte[] data);

        void onDisconnected(BluetoothChannel channel);
    }

    protected final Listener mListener;

    protected BluetoothChannel(Listener listener) {
        mListener = listener;
    }

    /** Sends the bytes to the device; false when the channel is not connected. */
    public abstract boolean write(byte[] data);

    public abstract void close();

    protected void notifyConnected() {
        if (mListener != null) {
            mListener.onConnected(this);
        }
    }

    protected void notifyDataReceived(byte[] data) {
        if (mListener != null) {
            mListener.onDataReceived(this, data);
        }
    }

    protected void notifyDisconnected() {
        if (mListener != null) {
            mListener.onDisconnected(this);
        }
    }
}
