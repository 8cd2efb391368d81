package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppLogger;
import unnamed.ErrorReport;
import unnamed.StringUtils2;

/**
 * The main module's entry: its module switches, which read the caller's default until a config
 * service pushes values (none does in this program).
 */
public class MainModuleInterface {
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String module, String key, boolean defaultValue) {
        return defaultValue;
    }

    public String getString(String module, String key, String defaultValue) {
        return defaultValue;
    }

    private final java.util.List<Object[]> alarms = new java.util.ArrayList<>();

    /** Keeps an alarm (its point, parameters and sample rate) for the monitor, in memory. */
    public synchronized void reportAlarm(String point, java.util.Map<String, String> params, int sampleRate) {
        alarms.add(new Object[]{point, params, sampleRate});
    }

    public synchronized java.util.List<Object[]> getAlarms() {
        return new java.util.ArrayList<>(alarms);
    }

    public String getConfigValue(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    public static MainModuleInterface getInterfaceImpl() {
        return getInstance();
    }

    public boolean getBooleanConfig(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    /** Whether tab badges may be answered from the badge cache. */
    public boolean isBadgeCacheEnabled() {
        return false;
    }

    /** Opens the uri: a view intent with the extras given. */
    public void openUri(Activity activity, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.log("general", "MainModuleInterface", "no viewer for " + uri);
        }
    }

    public void openUri(Activity activity, Uri uri, Intent extras) {
        openUri(activity, uri, extras == null ? null : extras.getExtras());
    }

    /** Reports the error, sampled 1 in sampleRate (a rate of 100 reports every one). */
    public void reportError(ErrorReport report, String target, int sampleRate) {
        AppLogger.log("error", report.point, StringUtils2.concat(report.toString(), " ", String.valueOf(report.extras)));
    }
}
