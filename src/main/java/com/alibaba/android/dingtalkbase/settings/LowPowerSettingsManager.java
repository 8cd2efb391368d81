/*
 * Process-wide singleton that holds the low-power-mode interval options read once from remote
 * config, plus static helpers. The constructor registers a lifecycle listener that clears
 * inLowPowerMode each time the app comes to the foreground. It then parses a JSON setting of
 * string intervals and a default, filling intervalList and currentInterval. The static helpers
 * read the user's mode from the default shared preferences, read the v3 feature flag from config,
 * and report events to the app logger.
 */
package com.alibaba.android.dingtalkbase.settings;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.FastJsonUtils;
import unnamed.AppContextHolder3;

/**
 * 低功耗
 */
public final class LowPowerSettingsManager {
    /**
     * Filled in config order; stays empty if the setting is empty, unparsable or has no intervals.
     */
    public List<Integer> intervalList = new ArrayList<Integer>();
    /**
     * Kept at 15 when config gives no intervals; otherwise set from the default or from the first
     * interval.
     */
    public int currentInterval = 15;
    public Long lowPowerStartTime = null;
    public boolean inLowPowerMode = false;

    private APPStateListener appStateListener =  new APPStateListener() {
        //退出低功耗模式时记录日志
        @Override
        public void onEnterForeground() {
            inLowPowerMode = false;
            logEvent("LowPowerSettingsManager", "exitLowPowerMode");
        }

        @Override
        public void onEnterBackground() {
        }
    };


    /**
     * The instance is built when this holder class is first initialised, at the first getInstance
     * call, which gives lazy, thread-safe creation.
     */
    static public final class LowPowerSettingsManagerHolder {
        private static final LowPowerSettingsManager instance = new LowPowerSettingsManager();

        private LowPowerSettingsManagerHolder() {
        }

        public static LowPowerSettingsManager getInstance() {
            return instance;
        }
    }

    private LowPowerSettingsManager() {
        LifecycleMonitor  lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // Registered before config parsing, so the listener is active even when the constructor
        // returns early.
        lifecycleMonitor.registerAppStateListener(appStateListener);

        // 读取配置
        String lowPowerSettingStr = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.LOW_POWER_MODE_INTERVAL_SETTING,
                "{\"defaultInterval\":\"15\",\"intervals\":[\"5\",\"15\",\"30\"]}");

        // An empty setting leaves intervalList empty and currentInterval at 15.
        if(TextUtils.isEmpty(lowPowerSettingStr)){
            logEvent("LowPowerSettingsManager", "low power setting is empty");
            return;
        }

        LowPowerSetting lowPowerSetting =  FastJsonUtils.parseAs(lowPowerSettingStr, LowPowerSetting.class);

        if(lowPowerSetting == null){
            logEvent("LowPowerSettingsManager", "lowPowerSetting is null");
            return;
        }

        List<String> tmpIntervals  = lowPowerSetting.intervals;
        String defaultInterval = lowPowerSetting.defaultInterval;
        // Each entry goes through Integer.parseInt, so a non-numeric entry throws
        // NumberFormatException out of the constructor.
        if(tmpIntervals.size() > 0){
            for (String tmpInterval : tmpIntervals){
                intervalList.add(Integer.parseInt(tmpInterval));
            }
            // With the built-in JSON, intervals ["5","15","30"] contain default "15", so
            // currentInterval becomes 15; a default of "10" would be logged and replaced by the
            // first entry, 5. The match is on strings, so "015" would not match "15".
            if(tmpIntervals.contains(defaultInterval)){
                currentInterval = Integer.parseInt(defaultInterval);
            } else {
                logEvent("LowPowerSettingsManager", "defaultInterval is not in intervals");
                currentInterval = Integer.parseInt(tmpIntervals.get(0));
            }
        } else {
            logEvent("LowPowerSettingsManager", "intervals size is 0");
        }
    }


    /**
     * Returns the stored "sp_low_power_mode" value, or 1 when it is unset.
     */
    public static int getLowPowerMode() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext()).getInt("sp_low_power_mode",
                1);
    }

    /** The low power settings are offered with the third version of the low power mode. */
    public static boolean isSettingsEnabled() {
        return isLowPowerModeV3Enabled();
    }

    /**
     * Deep mode is any stored value above 1; the unset default of 1 is not deep.
     */
    public static boolean isDeepLowPowerMode() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext()).getInt("sp_low_power_mode",
                1) > 1;
    }

    public static boolean isLowPowerModeV3Enabled() {
        // Reads the flag from the GENERAL module, defaulting to enabled.
        return GaeaConfigInterface.getInstance().getModuleBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "enable_low_power_mode_v3_android", true, true);
    }

    public static final void logEvent(String action, String msg) {
        // Every event is reported; the same text also goes to Logcat at error level, but only in
        // debug mode. For example, ("LowPowerSettingsManager", "intervals size is 0") yields
        // "[LowPowerSettingsManager]intervals size is 0".
        AppLogger.report("lowpower", action, String.format("[%s]%s", action,msg));
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e("AppStatusTracker", String.format("[%s]%s",action, msg));
        }
    }

    /**
     * JSON shape mapped by fastjson; intervals and defaultInterval are strings, not numbers, and
     * the manager's constructor converts them.
     */
    static class LowPowerSetting implements Serializable {
        private static final long serialVersionUID = -6178977552012089101L;

        @JSONField(name = "intervals")
        public List<String> intervals  = new ArrayList<String>();

        @JSONField(name = "defaultInterval")
        public String defaultInterval = null;

        public LowPowerSetting() {
        }

        public LowPowerSetting(List<String> intervals, String defaultInterval) {
            this.intervals = intervals;
            this.defaultInterval = defaultInterval;
        }


    }

}
