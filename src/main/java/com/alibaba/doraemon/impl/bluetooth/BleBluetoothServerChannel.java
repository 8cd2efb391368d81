package com.alibaba.doraemon.impl.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;


import java.util.UUID;

/**
 * A channel to one device connected to the low-energy server: the device's writes come to the
 * listener, what is written here is notified on the read (or custom) characteristic.
 */
public class BleBluetoothServerChannel extends BluetoothChannel {
    private final BluetoothGattServer mGattServer;
    private final BluetoothDevice mDevice;
    private final BluetoothGattCharacteristic mReadCharacteristic;
    private final BluetoothGattCharacteristic mCustomCharacteristic;
    private final UUID mUUID;
    private volatile boolean mConnected;

    public BleBluetoothServerChannel(Listener listener, BluetoothGattServer gattServer, BluetoothDevice device,
                                     BluetoothGattCharacteristic readCharacteristic,
                                     BluetoothGattCharacteristic customCharacteristic, UUID uuid) {
        super(listener);
        mGattServer = gattServer;
        mDevice = device;
        mReadCharacteristic = readCharacteristic;
        mCustomCharacteristic = customCharacteristic;
        mUUID = uuid;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            mConnected = true;
            notifyConnected();
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            mConnected = false;
            notifyDisconnected();
        }
    }

    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattCharacteristic characteristic) {
        mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
    }

    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                             BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                             boolean responseNeeded, int offset, byte[] value) {
        if (responseNeeded) {
            mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
        notifyDataReceived(value);
    }

    @Override
    public boolean write(byte[] data) {
        BluetoothGattCharacteristic characteristic = mCustomCharacteristic != null ? mCustomCharacteristic : mReadCharacteristic;
        if (!mConnected || characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        return mGattServer.notifyCharacteristicChanged(mDevice, characteristic, false);
    }

    @Override
    public void close() {
        if (mConnected) {
            mGattServer.cancelConnection(mDevice);
        }
    }
}
