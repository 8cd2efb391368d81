package com.alibaba.doraemon.impl.health.Statistics.feature.utils;

import android.os.SystemClock;

import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;

import java.util.Map;

/**
 * The app's and the device's states over a span that ends now: the share (percent) of the span the
 * app spent in the foreground, the background and with a foreground service, and the device
 * charging, discharging with its screen on, with its screen off and in power saving; with the
 * states they are in now.
 */
public class AppStats {
    public static final int APP_STAT_FOREGROUND = 1;
    public static final int APP_STAT_BACKGROUND = 2;
    public static final int APP_STAT_FOREGROUND_SERVICE = 3;

    public static final int DEV_STAT_CHARGING = 1;
    public static final int DEV_STAT_UN_CHARGING = 2;
    public static final int DEV_STAT_SCREEN_OFF = 3;
    public static final int DEV_STAT_LOW_ENERGY = 4;

    public long duringMillis;
    public int appFgRatio;
    public int appBgRatio;
    public int appFgSrvRatio;
    public int devChargingRatio;
    public int devUnChargingRatio;
    public int devScreenOffRatio;
    public int devLowEnergyRatio;
    private int mAppStat = APP_STAT_FOREGROUND;
    private int mDevStat = DEV_STAT_UN_CHARGING;
    private boolean mForeground;

    /** The states over the last duringMillis; a feature missing leaves its shares at 0. */
    public static AppStats current(AppStatMonitorFeature appStatFeature, DeviceStatMonitorFeature devStatFeature, long duringMillis) {
        AppStats stats = new AppStats();
        stats.duringMillis = duringMillis;
        long end = SystemClock.uptimeMillis();
        long bgn = end - duringMillis;
        if (appStatFeature != null) {
            Map<String, Long> times = TimeBreaker.configureTimes(appStatFeature.getSceneStampList(), bgn, end);
            stats.appFgRatio = ratio(times.get(AppStatMonitorFeature.SCENE_FG), duringMillis);
            stats.appBgRatio = ratio(times.get(AppStatMonitorFeature.SCENE_BG), duringMillis);
            stats.appFgSrvRatio = ratio(times.get(AppStatMonitorFeature.SCENE_FG_SRV), duringMillis);
            stats.mAppStat = appStatFeature.getAppStat();
        }
        if (devStatFeature != null) {
            Map<String, Long> times = TimeBreaker.configureTimes(devStatFeature.getSceneStampList(), bgn, end);
            stats.devChargingRatio = ratio(times.get(DeviceStatMonitorFeature.SCENE_CHARGING), duringMillis);
            stats.devUnChargingRatio = ratio(times.get(DeviceStatMonitorFeature.SCENE_UN_CHARGING), duringMillis);
            stats.devScreenOffRatio = ratio(times.get(DeviceStatMonitorFeature.SCENE_SCREEN_OFF), duringMillis);
            stats.devLowEnergyRatio = ratio(times.get(DeviceStatMonitorFeature.SCENE_LOW_ENERGY), duringMillis);
            stats.mDevStat = devStatFeature.getDevStat();
        }
        return stats;
    }

    private static int ratio(Long time, long during) {
        return time == null || during <= 0 ? 0 : (int) (time * 100 / during);
    }

    public AppStats setForeground(boolean foreground) {
        mForeground = foreground;
        return this;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public long getMinute() {
        return duringMillis / 60000;
    }

    /** APP_STAT_FOREGROUND, APP_STAT_BACKGROUND or APP_STAT_FOREGROUND_SERVICE, now. */
    public int getAppStat() {
        return mAppStat;
    }

    /** DEV_STAT_CHARGING, DEV_STAT_UN_CHARGING, DEV_STAT_SCREEN_OFF or DEV_STAT_LOW_ENERGY, now. */
    public int getDevStat() {
        return mDevStat;
    }
}
