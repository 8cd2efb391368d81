package com.alibaba.wukong;

import android.content.Context;
import android.os.Build;

/**
 * The messaging SDK's session facts: the temporary token and kick-out message left by a forced
 * sign-out, and the user agent it presents.
 */
public class WKManager {
    private static volatile String tempToken;
    private static volatile String kickOutMsg;

    public static String getTempToken() {
        return tempToken;
    }

    public static String getKickOutMsg() {
        return kickOutMsg;
    }

    /** Records a forced sign-out: the token to sign in again without a password, and why. */
    public static void setKickOut(String token, String message) {
        tempToken = token;
        kickOutMsg = message;
    }

    private static final java.util.List<WKListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final java.util.List<ConnectionListener> connectionListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Hears whether the SDK's long connection is up. */
    public interface ConnectionListener {
        void onConnectionChanged(boolean connected);
    }

    public static void registerListener(WKListener listener) {
        listeners.add(listener);
    }

    public static java.util.List<WKListener> getListeners() {
        return listeners;
    }

    public static void registerConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The long connection went up or down. */
    public static void notifyConnectionChanged(boolean connected) {
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnectionChanged(connected);
        }
    }

    public static String getUserAgent(Context context) {
        return "DingTalk(" + Build.VERSION.RELEASE + ")";
    }
}
