package com.selrovel.protocol.multiprocess;

import android.content.Context;
import android.os.Bundle;

import com.selrovel.protocol.ResetListener;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.thread.IOExecutor;

/**
 * Takes, in the main process, what the other processes send it through MainInfoProvider.
 */
public interface IpcCallback {
    void onReceive(String id, Bundle bundle);

    void onTokenInvalid(int appInstanceId);

    void onTokenRequired(int appInstanceId);

    void onNetChanged(int appInstanceId, Bundle info);

    /**
     * The client side: hears the connection's process for the given client.
     */
    void init(Context context, IOExecutor executor, IpcClient client);

    void setService(ICoreService service);

    void addLogoutListener(ResetListener listener);

    void addNetworkListener(NetworkListener listener);

    void removeNetworkListener(NetworkListener listener);

    void setRttListener(NetworkListener.OnDetechRTTListener listener);

    /**
     * Keeps the request so that its answer, coming back by its id, reaches its reply.
     */
    void registerRequest(Request request);

    void registerReply(String id, Reply reply);

    void unregisterReply(String id);

    void reset();
}
