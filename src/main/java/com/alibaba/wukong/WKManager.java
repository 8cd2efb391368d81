package com.alibaba.wukong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CommandEvent;
import unnamed.CommandListener;

/**
 * The messaging SDK's session facts: the temporary token and kick-out message left by a forced
 * sign-out, and the user agent it presents.
 */
public class WKManager {
    private static final List<CommandListener> COMMAND_LISTENERS = new CopyOnWriteArrayList<CommandListener>();

    /** The temporary token a refresh left in the SDK's sign-in store (AuthStore), for a sign-in without a password. */
    public static String getTempToken() {
        return com.alibaba.wukong.auth.AuthStore.getInstance().getTempToken();
    }

    /** The server's message that came with the temporary token. */
    public static String getKickOutMsg() {
        return com.alibaba.wukong.auth.AuthStore.getInstance().getTempTokenMessage();
    }

    /** Records a forced sign-out: the token to sign in again without a password, and why. */
    public static void setKickOut(String token, String message) {
        com.alibaba.wukong.auth.AuthStore.getInstance().saveTempToken(token, message);
    }

    /** Takes the config version over as the signed-in person's own, so both sides match. */
    public static void saveConfigVersion(String version) {
        unnamed.PreferenceUtils2.getPreferences("au_preferences").edit()
                .putString("CS_IDX_VER" + com.alibaba.wukong.auth.AuthService.getInstance().getOpenId(), version).apply();
    }

    /** The id of this install, made at its first use and kept. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wk_device", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /** Adds the handler of a server command. */
    public static void registerListener(CommandListener listener) {
        if (listener != null) {
            COMMAND_LISTENERS.add(listener);
        }
    }

    /** Hands a command the server sent to the handlers of its name. */
    public static void onCommand(CommandEvent event) {
        for (CommandListener listener : COMMAND_LISTENERS) {
            if (listener.command.equals(event.command)) {
                listener.onReceived(event);
            }
        }
    }

    public static String getUserAgent(Context context) {
        return "DingTalk(" + Build.VERSION.RELEASE + ")";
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

    private static final java.util.concurrent.ExecutorService EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor(
            new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "wk-executor");
                    t.setDaemon(true);
                    return t;
                }
            });

    /** The SDK's own thread, for its writes off the caller's. */
    public static java.util.concurrent.Executor getExecutor() {
        return EXECUTOR;
    }

    /**
     * What the app tells the SDK of itself (its key, locale, user agent, cache headers, low power
     * mode, beta build) and where the SDK reports traffic alarms; each answers nothing by default.
     */
    public abstract static class CustomInterface {
        public String getAppKey() {
            return null;
        }

        public java.util.Map<String, String> getCustomCacheHeaders() {
            return null;
        }

        public String getCustomLocale() {
            return null;
        }

        public String getCustomUA() {
            return null;
        }

        public int getLowPowerMode() {
            return 0;
        }

        public String getUserAgent() {
            return null;
        }

        public boolean isBeta() {
            return false;
        }

        public void reportFlowAlarm(java.util.Map<String, String> alarmInfo) {
        }
    }
}
