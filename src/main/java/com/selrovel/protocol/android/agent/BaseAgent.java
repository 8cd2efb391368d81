package com.selrovel.protocol.android.agent;

import com.selrovel.protocol.ResetListener;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.net.URI;
import java.util.List;

/**
 * What a process can do with the long connection: send, sign in with its tokens, and control and
 * watch the connection.
 */
public interface BaseAgent {
    void addLogoutListener(ResetListener listener);

    void addNetworkListener(NetworkListener listener);

    void removeNetworkListener(NetworkListener listener);

    /**
     * Sends the request; its answer goes to the request's reply.
     */
    void ask(Request request);

    void destroy();

    void detect(NetworkListener listener);

    void detectRTT(long interval, NetworkListener.OnDetechRTTListener listener);

    void deviceTokenChanged(String deviceToken, Reply<Response> reply);

    void tokenChanged(String token, Reply<Response> reply);

    void disconnect();

    List<URI> getConnectUris(boolean dns);

    String getSessionId();

    boolean isConnected();

    boolean isIdle();

    void logout();

    void pause();

    void resume();

    void refreshAladdin(String info);

    void refreshAladdinCaches();

    void refreshAladdinCaches(boolean forceAll);

    void refreshCacheHeader();
}
