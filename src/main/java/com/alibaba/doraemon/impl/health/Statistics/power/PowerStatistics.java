package com.alibaba.doraemon.impl.health.Statistics.power;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.impl.health.Statistics.StatisticsBase;
import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LaunchMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LocationMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LwpConnectionMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.MonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.TrafficMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;
import com.alibaba.doraemon.impl.statistics.StatisticsTrigger;
import com.selrovel.protocol.android.Foreground;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The power statistics: the monitor features (the app's and the device's states, wake locks,
 * alarms, launches, Wi-Fi and Bluetooth scans, traffic, long-connection calls, threads, and the
 * location while the program's "isLocationMonitorEnabled" switch is on), started and stopped
 * together and told as the app goes to the foreground and the background. The reporter traces the
 * app's time in the background: it begins as the app leaves, and each background sample and the
 * return to the foreground report the features' change since. Delayed work runs on the statistics'
 * thread.
 */
public class PowerStatistics implements StatisticsBase {
    private static final String TAG = "PowerStatistics";

    private final Context mContext;
    private final MonitorConfig mMonitorConfig;
    private final List<MonitorFeature> mFeatures = new ArrayList<MonitorFeature>();
    private final PowerReporter mPowerReporter;
    private volatile boolean mIsStart;

    public PowerStatistics(Context context) {
        mContext = context;
        mMonitorConfig = MonitorConfig.fromSwitches(HealthSwitch.getSwitchProvider());
        mFeatures.add(new AppStatMonitorFeature(this, context));
        mFeatures.add(new DeviceStatMonitorFeature(this, context));
        mFeatures.add(new WakeLockMonitorFeature(this, context));
        mFeatures.add(new AlarmMonitorFeature(this, context));
        mFeatures.add(new LaunchMonitorFeature(this, context));
        mFeatures.add(new WifiMonitorFeature(this, context));
        mFeatures.add(new BlueToothMonitorFeature(this, context));
        mFeatures.add(new TrafficMonitorFeature(this, context));
        mFeatures.add(new LwpConnectionMonitorFeature(this, context));
        mFeatures.add(new ThreadMonitorFeature(this, context));
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        if (provider != null && provider.isLocationMonitorEnabled()) {
            mFeatures.add(new LocationMonitorFeature(this, context));
        }
        mPowerReporter = new PowerReporter(this);
    }

    public PowerReporter getPowerReporter() {
        return mPowerReporter;
    }

    /** The feature of the class; null when the statistics do not run it. */
    public <T extends MonitorFeature> T getMonitorFeature(Class<T> clazz) {
        for (MonitorFeature feature : mFeatures) {
            if (clazz.isInstance(feature)) {
                return clazz.cast(feature);
            }
        }
        return null;
    }

    public MonitorConfig getMonitorConfig() {
        return mMonitorConfig;
    }

    public Handler getHandler() {
        return StatisticsTrigger.getInstance().getHandler();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isStart() {
        return mIsStart;
    }

    @Override
    public void doStart() {
        HealthLogUtil.log(TAG, "doStart features=%s", mFeatures.size());
        for (MonitorFeature feature : mFeatures) {
            feature.doStart();
        }
        mIsStart = true;
    }

    @Override
    public void doStop() {
        for (MonitorFeature feature : mFeatures) {
            feature.doStop();
        }
        mIsStart = false;
    }

    @Override
    public void enterBGStatistics() {
        for (MonitorFeature feature : mFeatures) {
            feature.enterBGStatistics();
        }
        mPowerReporter.onTraceBegin();
    }

    @Override
    public void bgSampleStatistics() {
        mPowerReporter.onTraceEnd(false);
    }

    @Override
    public void enterFGStatistics() {
        mPowerReporter.onTraceEnd(false);
        for (MonitorFeature feature : mFeatures) {
            feature.enterFGStatistics();
        }
    }

    @Override
    public void fgSampleStatistics() {
        mPowerReporter.onTraceEnd(true);
    }

    /** Reports the features' change since the last trace began, as the app stands now. */
    public void dumpPowerReport() {
        mPowerReporter.onTraceEnd(Foreground.get().isForeground());
    }

    /**
     * What the power checker holds the features to: the switches of the checks and warnings, and
     * the limits, from the program's "power monitor config" (a JSON object with the fields' names
     * as keys). No file names the limits' values: a limit the config doesn't give is none.
     */
    public static class MonitorConfig {
        public boolean isEnableExceptionCheck;
        public boolean isEnableRobotWarn;
        public boolean isEnableLongTimeThreadMonitor;

        /** Bytes in a span of up to an hour, or per hour beyond. */
        public long mTrafficMaxBytes = Long.MAX_VALUE;
        public int mMaxLaunchCountPer10Min = Integer.MAX_VALUE;
        public int mMaxLaunchCountPerHour = Integer.MAX_VALUE;

        public long mAlarmCheckTime = 60L * 60 * 1000;
        public int mAlarmMaxCount = Integer.MAX_VALUE;
        public int mAlarmMaxCountScreenOff = Integer.MAX_VALUE;

        public long mWakelockCheckTime = 60L * 60 * 1000;
        /** Ms held in the window. */
        public long mWakelockMaxTime = Long.MAX_VALUE;
        public long mWakelockMaxTimeScreenOn = Long.MAX_VALUE;

        public long mBlueToothCheckTime = 60L * 60 * 1000;
        public int mBlueToothScanMaxCount = Integer.MAX_VALUE;

        public long mWifiCheckTime = 60L * 60 * 1000;
        public int mWifiScanMaxCount = Integer.MAX_VALUE;

        /** Jiffies of one thread in the span. */
        public long mThreadTimeThreshold = Long.MAX_VALUE;

        static MonitorConfig fromSwitches(HealthSwitchProvider provider) {
            MonitorConfig config = new MonitorConfig();
            if (provider == null) {
                return config;
            }
            config.isEnableExceptionCheck = provider.isEnablePowerExceptionCheck();
            config.isEnableRobotWarn = provider.isEnablePowerExceptionRobotWarn();
            config.isEnableLongTimeThreadMonitor = provider.isEnableLongTimeThreadMonitor();
            String json = provider.getPowerMonitorConfig();
            if (TextUtils.isEmpty(json)) {
                return config;
            }
            try {
                JSONObject object = new JSONObject(json);
                config.mTrafficMaxBytes = object.optLong("mTrafficMaxBytes", config.mTrafficMaxBytes);
                config.mMaxLaunchCountPer10Min = object.optInt("mMaxLaunchCountPer10Min", config.mMaxLaunchCountPer10Min);
                config.mMaxLaunchCountPerHour = object.optInt("mMaxLaunchCountPerHour", config.mMaxLaunchCountPerHour);
                config.mAlarmCheckTime = object.optLong("mAlarmCheckTime", config.mAlarmCheckTime);
                config.mAlarmMaxCount = object.optInt("mAlarmMaxCount", config.mAlarmMaxCount);
                config.mAlarmMaxCountScreenOff = object.optInt("mAlarmMaxCountScreenOff", config.mAlarmMaxCountScreenOff);
                config.mWakelockCheckTime = object.optLong("mWakelockCheckTime", config.mWakelockCheckTime);
                config.mWakelockMaxTime = object.optLong("mWakelockMaxTime", config.mWakelockMaxTime);
                config.mWakelockMaxTimeScreenOn = object.optLong("mWakelockMaxTimeScreenOn", config.mWakelockMaxTimeScreenOn);
                config.mBlueToothCheckTime = object.optLong("mBlueToothCheckTime", config.mBlueToothCheckTime);
                config.mBlueToothScanMaxCount = object.optInt("mBlueToothScanMaxCount", config.mBlueToothScanMaxCount);
                config.mWifiCheckTime = object.optLong("mWifiCheckTime", config.mWifiCheckTime);
                config.mWifiScanMaxCount = object.optInt("mWifiScanMaxCount", config.mWifiScanMaxCount);
                config.mThreadTimeThreshold = object.optLong("mThreadTimeThreshold", config.mThreadTimeThreshold);
            } catch (Throwable t) {
                HealthLogUtil.log(TAG, "power monitor config unreadable: %s", t.toString());
            }
            return config;
        }
    }
}
