package com.selrovel.protocol.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.Map;

/**
 * The callback that a client process registers with the process holding the connection: it gets
 * the pushes, answers and notices of the connection.
 */
public interface IIPCCallback extends IInterface {
    void onPush(Request push) throws RemoteException;

    void onReceive(Response response) throws RemoteException;

    void onReset() throws RemoteException;

    void onTokenInvalid(int type) throws RemoteException;

    void onTokenRequired(int type) throws RemoteException;

    void onNetChanged(NetworkListener.NetworkAction action, Bundle extInfo) throws RemoteException;

    void onHeartbeat() throws RemoteException;

    void onExtrasNotify(Map<String, String> extras) throws RemoteException;

    void onConfigChanged(Map<String, String> configs) throws RemoteException;
}
