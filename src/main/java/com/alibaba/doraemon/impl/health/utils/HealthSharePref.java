package com.alibaba.doraemon.impl.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The health statistics' stored values: the day's background traffic of a VIP user with its date
 * and warned flag, and the traffic counters each tag was last recorded at (one set of the
 * whole-uid counters, one of the counters seen on the active interfaces).
 */
public final class HealthSharePref {
    private static final String PREF_NAME = "doraemon_health";
    private static final String KEY_TRAFFIC_DATE = "traffic_date";
    private static final String KEY_BG_TRAFFIC = "bg_traffic";
    private static final String KEY_BG_TRAFFIC_WARNED = "bg_traffic_warned";
    private static final String PREFIX_NETWORK_STATS = "network_stats_";
    private static final String PREFIX_TAG_TRAFFIC = "tag_traffic_";

    private HealthSharePref() {
    }

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getTrafficDate(Context context) {
        return getPref(context).getString(KEY_TRAFFIC_DATE, null);
    }

    public static void putTrafficDate(Context context, String date) {
        getPref(context).edit().putString(KEY_TRAFFIC_DATE, date).apply();
    }

    public static float getBGTraffic(Context context) {
        return getPref(context).getFloat(KEY_BG_TRAFFIC, 0);
    }

    public static void putBGTraffic(Context context, float traffic) {
        getPref(context).edit().putFloat(KEY_BG_TRAFFIC, traffic).apply();
    }

    public static boolean getBGTrafficWarned(Context context) {
        return getPref(context).getBoolean(KEY_BG_TRAFFIC_WARNED, false);
    }

    public static void putBGTrafficWarned(Context context, boolean warned) {
        getPref(context).edit().putBoolean(KEY_BG_TRAFFIC_WARNED, warned).apply();
    }

    /** Drops the day's record: its date, its traffic and its warned flag. */
    public static void clearTrafficRecord(Context context) {
        getPref(context).edit().remove(KEY_TRAFFIC_DATE).remove(KEY_BG_TRAFFIC).remove(KEY_BG_TRAFFIC_WARNED).apply();
    }

    /** The whole-uid counters the tag was last recorded at, "fgWifi,fgOther,bgWifi,bgOther"; null for none. */
    public static String getNetworkStatsValue(Context context, String tagName) {
        return getPref(context).getString(PREFIX_NETWORK_STATS + tagName, null);
    }

    public static void putNetworkStatsValue(Context context, String tagName, String value) {
        getPref(context).edit().putString(PREFIX_NETWORK_STATS + tagName, value).apply();
    }

    /** Drops the whole-uid counters of every tag. */
    public static void removeNetworkStatsValue(Context context) {
        SharedPreferences pref = getPref(context);
        SharedPreferences.Editor editor = pref.edit();
        for (String key : pref.getAll().keySet()) {
            if (key.startsWith(PREFIX_NETWORK_STATS)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The counters seen on the active interfaces the tag was last recorded at; null for none. */
    public static String getTagTrafficRecord(Context context, String tagName) {
        return getPref(context).getString(PREFIX_TAG_TRAFFIC + tagName, null);
    }

    public static void putTagTrafficRecord(Context context, String tagName, String value) {
        getPref(context).edit().putString(PREFIX_TAG_TRAFFIC + tagName, value).apply();
    }

    public static void clearTagTrafficRecord(Context context, String... tagNames) {
        SharedPreferences.Editor editor = getPref(context).edit();
        for (String tagName : tagNames) {
            editor.remove(PREFIX_TAG_TRAFFIC + tagName);
        }
        editor.apply();
    }
}
