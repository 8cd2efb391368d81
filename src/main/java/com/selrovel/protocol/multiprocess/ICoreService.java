package com.selrovel.protocol.multiprocess;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The service of the process that holds the connection, as the other processes call it.
 */
public interface ICoreService extends IInterface {
    void send(String requestId, Bundle message) throws RemoteException;

    void tokenChanged(String messageId, String token) throws RemoteException;

    void deviceTokenChanged(String messageId, String token) throws RemoteException;

    void detectRTT(long timeout) throws RemoteException;

    List<String> getConnectUris() throws RemoteException;

    String getSessionId() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isIdle() throws RemoteException;

    void disconnect() throws RemoteException;

    void logout() throws RemoteException;

    void destroy() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void refreshCacheHeader() throws RemoteException;

    void refreshAladdin(String info) throws RemoteException;

    void refreshAladdinCaches(boolean forceAll) throws RemoteException;
}
