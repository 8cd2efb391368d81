package com.selrovel.protocol.android;

import android.content.Context;

import com.selrovel.idl.client.push.ReceiverMessageHandler;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.multiprocess.provider.MainInfoProvider;
import com.selrovel.protocol.multiprocess.provider.PushInfoProvider;

/**
 * The long connection of this process: brought up by the bootstrap of the LWP service, or by the
 * first request.
 */
public class LWP {
    private static volatile LWPConnection connection;

    private static final java.util.List<NetworkListener> networkListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Hears the connection's traffic, request by request. */
    public static void addNetworkListener(NetworkListener listener) {
        networkListeners.add(listener);
    }

    /** The bytes of one request went through the connection. */
    public static void notifyTraffic(NetworkListener.TrafficInfo info) {
        for (NetworkListener listener : networkListeners) {
            listener.onRequest(info);
        }
    }

    public static synchronized LWPConnection bootstrap(Context context) {
        if (context != null) {
            AppContextProvider.setContext(context);
            // The other processes reach the providers of this one by these authorities.
            MainInfoProvider.initAuthority(context);
            PushInfoProvider.initAuthority(context);
        }
        if (connection == null) {
            final LWPConnection c = new LWPConnection(LWPConnection.ConnectionType.DEFAULT);
            // The server's pushes go to the receivers of their topics; their answers go back.
            c.setPushListener(new LWPConnection.PushListener() {
                @Override
                public void onPush(Request push) {
                    ReceiverMessageHandler.dispatch(push, new Reply<Response>() {
                        @Override
                        public void on(Response response) {
                            c.answerPush(response);
                        }
                    });
                }
            });
            connection = c;
        }
        connection.connect();
        TraceLogger.i("[LWP] bootstrap");
        return connection;
    }

    /**
     * Closes the connection; the next request or bootstrap brings it up again.
     */
    public static synchronized void release() {
        if (connection != null) {
            connection.cancel();
            connection.release();
        }
    }

    public static boolean isConnected() {
        LWPConnection c = connection;
        return c != null && c.isConnected();
    }

    /** The state of the long connection: lwpConnectState is 1 while it is up. */
    public static NetworkState getNetworkState(Context context) {
        NetworkState state = new NetworkState();
        state.lwpConnectState = isConnected() ? 1 : 0;
        return state;
    }

    public static class NetworkState {
        public int lwpConnectState;
    }

    public static void ask(Request request, Reply<Response> reply) {
        LWPConnection c = connection;
        if (c == null || !c.isConnected()) {
            c = bootstrap(AppContextProvider.getContext());
        }
        c.send(request, reply);
    }

    /**
     * True when no request is waiting for its answer.
     */
    public static boolean isIdle() {
        LWPConnection c = connection;
        return c == null || c.pendingCount() == 0;
    }

    public static long currentServerTime() {
        LWPConnection c = connection;
        return c == null ? System.currentTimeMillis() : c.currentServerTime();
    }

    /** Whether the long connection goes to the China site; the in-process server is that site. */
    public static boolean isFromChina() {
        return true;
    }

    private static volatile com.selrovel.protocol.android.agent.Agent agent;

    private static com.selrovel.protocol.android.agent.Agent agent() {
        if (agent == null) {
            agent = com.selrovel.protocol.ipc.IPCShareProxy.createLocalAgent();
        }
        return agent;
    }

    /** Registers the person's access token on the connection ("/reg"); the reply gets the server's answer. */
    public static void tokenChanged(String token, Reply<Response> reply) {
        agent().tokenChanged(token, reply);
    }

    /** Registers this device's token on the connection ("/reg/device"). */
    public static void deviceTokenChanged(String deviceToken, Reply<Response> reply) {
        agent().deviceTokenChanged(deviceToken, reply);
    }

    /** Measures the connection's round trip (a ping, "/!"); the listener gets it, or a failure. */
    public static void detechRTT(long timeout, NetworkListener.OnDetechRTTListener listener) {
        agent().detectRTT(timeout, listener);
    }

    /** Signs the connection's session out; a connection never brought up has none. */
    public static void logout() {
        if (connection != null) {
            agent().logout();
        }
    }
}
