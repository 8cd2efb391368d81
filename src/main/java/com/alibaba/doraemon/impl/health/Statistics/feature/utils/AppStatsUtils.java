package com.alibaba.doraemon.impl.health.Statistics.feature.utils;

/**
 * Names of the app states AppStats tells.
 */
public final class AppStatsUtils {
    private AppStatsUtils() {
    }

    public static String convertAppStat(int appStat) {
        switch (appStat) {
            case AppStats.APP_STAT_FOREGROUND:
                return "fg";
            case AppStats.APP_STAT_BACKGROUND:
                return "bg";
            case AppStats.APP_STAT_FOREGROUND_SERVICE:
                return "fgSrv";
            default:
                return "unknown";
        }
    }
}
