/*
 * Runs a Bluetooth server for one service UUID in two forms: a classic RFCOMM listener on a
 * background thread and, on Lollipop and later, a BLE GATT server whose characteristic UUIDs come
 * from the BLUETOOTH artifact. Each accepted RFCOMM socket becomes a ClassicBluetoothChannel and
 * each GATT connection a BleBluetoothServerChannel, and both are handed to the
 * BluetoothServerListener through onBluetoothSocketConnected. BLE channels are kept in a map keyed
 * by device, so GATT read and write callbacks reach the channel of the device that sent them.
 * Listen or accept failures call restart, which rebuilds the GATT server and starts a new accept
 * thread. Once stop has run, start does nothing, so a stopped server cannot be started again.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothServer{
    private static final String TAG = "BluetoothServer";
    private static final String NAME_INSECURE = "BluetoothChatInsecure";

    private BluetoothAdapter mAdapter;
    private AcceptThread mAcceptThread;
    /**
     * Set by stop and never cleared, so it permanently blocks start and therefore restart.
     */
    private  volatile  boolean mStoped = false;
    /**
     * Guards start against a second run; restart clears it so start can run again.
     */
    private  volatile  boolean mIsStarted;
    private BluetoothServerListener mServerListener;

    private UUID mUUID;
    private String mName;
    /**
     * Synchronized because GATT callbacks add, look up and remove entries while stopBleServer
     * clears the map from other threads.
     */
    private Map<BluetoothDevice,BleBluetoothServerChannel> mBleConnectedChannelMap;

    public BluetoothServer(UUID uuid) {
        mUUID = uuid;
        mBleConnectedChannelMap = Collections.synchronizedMap(new HashMap<BluetoothDevice,BleBluetoothServerChannel>());
    }

    private BluetoothChannel.Listener mBluetoothChannelListener;
    private BluetoothManager mBluetoothManager;

    /**
     * Synchronized so that a call from the user and a restart from the accept thread cannot both
     * build servers at once.
     */
    public synchronized  void start(BluetoothServerListener listener, BluetoothChannel.Listener channelListener){
        if (mIsStarted||mStoped) {
            return;
        }
        final StringBuilder output = new StringBuilder();
        output.append("uuid: ").append(mUUID.toString()).append("START" );
        mServerListener = listener;
        mBluetoothChannelListener = channelListener;
        // mBluetoothManager is only assigned on this branch; initBleServer depends on it and needs
        // API 21, so it is always set whenever initBleServer gets past its version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBluetoothManager = (BluetoothManager)Doraemon.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            mAdapter = mBluetoothManager.getAdapter();
        }else {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter != null) {
            mName = mAdapter.getName();
            if (!mAdapter.isEnabled()) {
                mAdapter.enable();
            }
        }

        // The third condition covers restart called from inside the accept thread: that thread is
        // still alive while it runs start, and without this check no replacement listener would be
        // created.
        if (mAdapter != null && (mAcceptThread == null||!mAcceptThread.isAlive()||mAcceptThread == Thread.currentThread())) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
        initBleServer();
        mIsStarted = true;
    }

    private void initBleServer(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final StringBuilder output = new StringBuilder();
        output.append("uuid: ").append(mUUID.toString()).append(" BLE START" );

        // A null result means no GATT server, and the method returns before any service is built.
        mGattServer = mBluetoothManager.openGattServer(Doraemon.getContext(), new GattServerCallback());
        if (mGattServer == null) {
            return;
        }
        mBleServer = new BluetoothGattService(mUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);

        BleCharacteristic OneNetCharacteristic = ((BluetoothMagician)Doraemon.getArtifact("BLUETOOTH")).getBleCharacteristic();
        // When a custom UUID is given, a single read/notify characteristic is exposed; otherwise a
        // read/notify characteristic and a separate writable one are built from two other UUIDs.
        if (OneNetCharacteristic.getCustomCharacteristicUUID() != null) {
            mCustomCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(OneNetCharacteristic.getCustomCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        }else {
            mReadCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(OneNetCharacteristic.getReadCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            // 可写的characteristic
            mWriteCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(OneNetCharacteristic.getWriteCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        }
        if (mCustomCharacteristic != null) {
            mBleServer.addCharacteristic(mCustomCharacteristic);
        } else {
            // 将characteristic添加到service中
            mBleServer.addCharacteristic(mReadCharacteristic);
            mBleServer.addCharacteristic(mWriteCharacteristic);
        }
        mGattServer.addService(mBleServer);
    }

    /**
     * Removing the service and closing the server come before the map is emptied, so new GATT
     * connections should not add channels to a map that is about to be cleared.
     */
    private void stopBleServer(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (mGattServer != null) {
            mGattServer.removeService(mBleServer);
            mGattServer.close();
        }
        mBleConnectedChannelMap.clear();
    }

    public String name(){
        return mName;
    }
    /**
     * Clears mIsStarted so the guard in start lets it run, and closes the old GATT server before
     * initBleServer opens a new one.
     */
    private void restart(){
        mIsStarted = false;
        stopBleServer();
        start(mServerListener, mBluetoothChannelListener);

    }
    public UUID getUUID() {
        return mUUID;
    }

    /**
     * mStoped is set before the socket is closed: cancel makes the pending accept throw, the
     * accept thread then calls restart, and start returns at once because of the flag.
     */
    public void stop(){
        mStoped = true;
        final StringBuilder output = new StringBuilder();
        output.append("STOP").append(mUUID.toString());

        if (mAcceptThread != null) {mAcceptThread.cancel();}
        if (mServerListener != null) {
            mServerListener.onBluetoothServerStoped(this);
        }
        stopBleServer();
    }

    public void setBluetoothServerListener(BluetoothServerListener serverListener) {
        mServerListener = serverListener;
    }

    public interface BluetoothServerListener {
        void onBluetoothListenerFailed(BluetoothServer server);

        void onBluetoothServerStoped(BluetoothServer server);

        void onBluetoothSocketConnected(BluetoothChannel channel);
    }

    /**
     * Owns the RFCOMM server socket; its run method keeps accepting clients until listen or accept
     * fails.
     */
    class AcceptThread extends Thread {

        private BluetoothServerSocket mmServerSocket;
        public AcceptThread() {

            setName("Bluetooth-AcceptThread");
        }

        public void run() {
            BluetoothSocket socket = null;
            // 在BluetoothServerSocket上监听
            try {
                // The listening socket is insecure RFCOMM, registered under NAME_INSECURE with the
                // server's UUID as its service record.
                mmServerSocket = mAdapter.listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE,
                        mUUID);
            } catch (IOException e) {
                // On a listen failure the listener is told, the adapter is turned off and on, and
                // restart runs; because this thread is mAcceptThread, start creates a new accept
                // thread.
                mServerListener.onBluetoothListenerFailed(BluetoothServer.this);
                Log.w(TAG, "listen() failed", e);
                mAdapter.disable();
                mAdapter.enable();
                restart();
                return;
            }

            // Each pass blocks in accept and turns one client into a channel, so several clients
            // can connect one after another.
            while (true) {
                try {
                    final StringBuilder output = new StringBuilder();
                    output.append("BEGIN mAcceptThread").append(this).append("uuid: ").append(mUUID);
                    Log.e(TAG, "ready to connect");

                    socket = mmServerSocket.accept();
                    Log.e(TAG, "Socket connected "+ socket.isConnected());
                } catch (IOException e) {

                    // Any accept error, including the one caused by stop closing the socket,
                    // closes the socket and hands over to restart before the loop ends.
                    Log.e(TAG, "accept() failed", e);
                    cancel();
                    restart();
                    break;
                }
                // If a connection was accepted
                if (socket != null) {
                    // Each accepted socket gets its own channel, which shares the channel listener
                    // given to start.
                    ClassicBluetoothChannel channel = new ClassicBluetoothChannel(
                            mBluetoothChannelListener, "bluetooth_server", mUUID, "NAME_" );
                    channel.connected(socket, true);
                    if (mServerListener != null) {
                        mServerListener.onBluetoothSocketConnected(channel);
                    }
                }
            }
        }

        /**
         * Closing the server socket is the only way to make a blocked accept return, and it does
         * so by throwing.
         */
        public void cancel() {
            final StringBuilder output = new StringBuilder();
            output.append("cancel ").append(this);
            try {
                if( mmServerSocket != null){
                mmServerSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of server failed", e);
            }
        }
    }

    BluetoothGattServer mGattServer;
    BluetoothGattService mBleServer;
    private BluetoothGattCharacteristic mCustomCharacteristic;
    private BluetoothGattCharacteristic mReadCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Routes GATT events to per-device channels through mBleConnectedChannelMap.
     */
    class GattServerCallback extends BluetoothGattServerCallback{
        @Override
        public void onConnectionStateChange(final BluetoothDevice device, final int status, final int newState) {
            super.onConnectionStateChange(device, status, newState);
            final StringBuilder output = new StringBuilder();
            output.append("onConnectionStateChange ")
                    .append(mUUID.toString())
                    .append(" device ").append(device.getName())
                    .append(" new_status ").append(newState)
            ;


            // On connect a new channel is built with the read and custom characteristics; one of
            // them is null depending on which set initBleServer created.
            if(newState == BluetoothGatt.STATE_CONNECTED ){

                BleBluetoothServerChannel channel = new BleBluetoothServerChannel(
                        mBluetoothChannelListener, mGattServer, device, mReadCharacteristic, mCustomCharacteristic , mUUID);
                if (mServerListener != null) {
                    mServerListener.onBluetoothSocketConnected(channel);
                }
                // The server listener gets the channel before it is stored in the map, and the
                // channel sees the connect event only after it is stored.
                mBleConnectedChannelMap.put(device,channel);
                channel.onConnectionStateChange(device,status,newState);

            }else if(newState ==  BluetoothGatt.STATE_DISCONNECTED){
                // remove returns null for a device that never reached the connected branch, and in
                // that case only the connection is cancelled.
                BleBluetoothServerChannel channel = mBleConnectedChannelMap.remove(device);
                if (channel  != null) {
                    channel.onConnectionStateChange(device, status, newState);
                }
                if (mGattServer != null) {
                    mGattServer.cancelConnection(device);
                }
            }


        }

        @Override
        public void onCharacteristicReadRequest(final BluetoothDevice device, final int requestId, final int offset, final BluetoothGattCharacteristic characteristic) {
            final StringBuilder output = new StringBuilder();
            output.append("onCharacteristicReadRequest  device ").append(device.getName())
                    .append(" characteristic ").append(characteristic.getUuid())
            ;
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            // A read request from a device with no stored channel is passed to no channel, so this
            // code sends no reply.
            BleBluetoothServerChannel channel = mBleConnectedChannelMap.get(device);
            if (channel != null) {
                channel.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(final BluetoothDevice device, final int requestId, final BluetoothGattCharacteristic characteristic, final boolean preparedWrite, final boolean responseNeeded, final int offset, final byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            final StringBuilder output = new StringBuilder();
            output.append("onCharacteristicWriteRequest  device ").append(device.getName())
                    .append(" characteristic ").append(characteristic.getUuid())
            ;

            // Write requests are routed the same way as reads, with every argument passed through
            // unchanged.
            BleBluetoothServerChannel channel = mBleConnectedChannelMap.get(device);
            if (channel != null) {
                channel.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            }
        }
    }
}
