package com.alibaba.doraemon;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.StatisticsImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's registry: the application context, the running mode, and the artifacts
 * (statistics, image loader, navigator, ...) looked up by name.
 */
public final class Doraemon {
    public static final int MODE_DEBUG = 1;
    public static final int MODE_RELEASE = 2;

    private static final Map<String, Object> ARTIFACTS = new HashMap<>();
    private static Context sContext;
    private static int sRunningMode = MODE_RELEASE;

    private Doraemon() {
    }

    public static void init(Context context, int runningMode) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sRunningMode = runningMode;
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }

    public static int getRunningMode() {
        return sRunningMode;
    }

    public static synchronized void registerArtifact(String name, Object artifact) {
        ARTIFACTS.put(name, artifact);
    }

    /** The artifact registered under the name; statistics are kept in memory unless one is registered. */
    public static synchronized Object getArtifact(String name) {
        Object artifact = ARTIFACTS.get(name);
        if (artifact == null && Statistics.STATISTICS_ARTIFACT.equals(name)) {
            artifact = new StatisticsImpl();
            ARTIFACTS.put(name, artifact);
        }
        return artifact;
    }
}
