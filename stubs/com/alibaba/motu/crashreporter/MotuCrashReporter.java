// Stand-in for the maker's crash reporter: enabled once with the app's key, version, user and
// configuration, it keeps them (with the report host, its send listeners and whether it follows the
// app's activities) for the reports it would send; nothing is sent here.
package com.alibaba.motu.crashreporter;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<ICrashReportSendListener> listeners = new CopyOnWriteArrayList<ICrashReportSendListener>();
    private volatile boolean enabled;
    private volatile boolean lifeCallbacksRegistered;
    private volatile String host;
    private volatile String appId;
    private volatile ReporterConfigure configure;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void changeHost(String host) {
        this.host = host;
    }

    public void enable(Context context, String appId, String appKey, String appVersion, String channel,
            String userNick, ReporterConfigure configure) {
        this.appId = appId;
        this.configure = configure;
        keep("APP_ID", appId);
        keep("APP_KEY", appKey);
        keep("APP_VERSION", appVersion);
        keep("CHANNEL_VERSION", channel);
        keep("USER_NICK", userNick);
        enabled = true;
    }

    private static void keep(String key, String value) {
        if (value != null) {
            CrashReporter.getInstance().addProperty(key, value);
        }
    }

    public void registerLifeCallbacks(Context context) {
        lifeCallbacksRegistered = enabled;
    }

    public void addCrashReportSendListener(ICrashReportSendListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public ReporterConfigure getConfigure() {
        return configure;
    }

    public List<ICrashReportSendListener> getListeners() {
        return listeners;
    }
}
