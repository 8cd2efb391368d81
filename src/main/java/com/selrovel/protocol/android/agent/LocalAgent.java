package com.selrovel.protocol.android.agent;

import android.content.Context;
import android.os.SystemClock;

import com.selrovel.protocol.ResetListener;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agent of the connection that this process holds: each call goes to LWP. Signing in sends
 * the token on "/reg", the device token on "/reg/device"; "/!" measures the round trip;
 * "/logout" signs out, and the logout listeners hear it.
 */
public class LocalAgent implements Agent {
    private final Context context;
    private final CopyOnWriteArrayList<ResetListener> logoutListeners = new CopyOnWriteArrayList<ResetListener>();
    private final CopyOnWriteArrayList<NetworkListener> networkListeners = new CopyOnWriteArrayList<NetworkListener>();

    public LocalAgent(Context context) {
        this.context = context;
    }

    @Override
    public void addLogoutListener(ResetListener listener) {
        logoutListeners.addIfAbsent(listener);
    }

    @Override
    public void addNetworkListener(NetworkListener listener) {
        networkListeners.addIfAbsent(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        networkListeners.remove(listener);
    }

    @Override
    public void ask(Request request) {
        LWP.ask(request, request.getReply());
    }

    @Override
    public void destroy() {
        LWP.release();
    }

    @Override
    public void detect(NetworkListener listener) {
        addNetworkListener(listener);
        LWP.bootstrap(context);
    }

    @Override
    public void detectRTT(long interval, final NetworkListener.OnDetechRTTListener listener) {
        final long start = SystemClock.elapsedRealtime();
        Request ping = Request.request("/!").timeout(interval).build();
        LWP.ask(ping, new Reply<Response>() {
            @Override
            public void on(Response response) {
                if (listener == null) {
                    return;
                }
                if (response.status() == Constants.Status.OK) {
                    listener.onRTT(SystemClock.elapsedRealtime() - start);
                } else {
                    listener.onFail();
                }
            }
        });
    }

    @Override
    public void deviceTokenChanged(String deviceToken, Reply<Response> reply) {
        LWP.ask(Request.request("/reg/device").header("device-token", deviceToken).build(), reply);
    }

    @Override
    public void tokenChanged(String token, Reply<Response> reply) {
        LWP.ask(Request.request("/reg").header("token", token).build(), reply);
    }

    @Override
    public void disconnect() {
        LWP.release();
    }

    /**
     * The connection is in this process, reached by no address.
     */
    @Override
    public List<URI> getConnectUris(boolean dns) {
        return Collections.emptyList();
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public boolean isConnected() {
        return LWP.isConnected();
    }

    @Override
    public boolean isIdle() {
        return LWP.isIdle();
    }

    @Override
    public void logout() {
        LWP.ask(Request.request("/logout").build(), new Reply<Response>() {
            @Override
            public void on(Response response) {
                for (ResetListener listener : logoutListeners) {
                    listener.onReset();
                }
            }
        });
    }

    @Override
    public void pause() {
        LWP.release();
    }

    @Override
    public void resume() {
        LWP.bootstrap(context);
    }

    /**
     * One server in process: there are no routes to refresh.
     */
    @Override
    public void refreshAladdin(String info) {
    }

    @Override
    public void refreshAladdinCaches() {
    }

    @Override
    public void refreshAladdinCaches(boolean forceAll) {
    }

    @Override
    public void refreshCacheHeader() {
    }
}
