package com.alibaba.android.rimet.biz.splash;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;

/**
 * Times the stages of showing the splash; each ended stage is logged with its time and properties.
 */
public class SplashStatsUtils {
    private static final SplashStatsUtils INSTANCE = new SplashStatsUtils();
    private final Map<String, Long> started = new HashMap<>();

    public static SplashStatsUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void startStage(String stage) {
        started.put(stage, SystemClock.elapsedRealtime());
    }

    public synchronized void endStage(String stage, Map<String, String> properties) {
        Long begin = started.remove(stage);
        if (begin != null) {
            AppLogger.log("splash", "SplashStats", stage + ": " + (SystemClock.elapsedRealtime() - begin) + "ms "
                    + (properties == null ? "" : properties.toString()));
        }
    }
}
