package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's state timeline (charging; else screen off; else power saving; else discharging with
 * the screen on), stamped as the battery, screen and power saving change, and the battery's
 * temperature and level.
 */
public final class DeviceStatMonitorFeature extends AbsPowerMonitorFeature {
    public static final String SCENE_CHARGING = "dev_charging";
    public static final String SCENE_UN_CHARGING = "dev_un_charging";
    public static final String SCENE_SCREEN_OFF = "dev_screen_off";
    public static final String SCENE_LOW_ENERGY = "dev_low_energy";

    private final List<TimeBreaker.Stamp> mStamps = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    public DeviceStatMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context);
    }

    @Override
    public void doStart() {
        super.doStart();
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateScene();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            mContext.registerReceiver(mReceiver, filter, null, mPowerStatistics.getHandler());
        }
        updateScene();
    }

    @Override
    public void doStop() {
        super.doStop();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private Intent batteryIntent() {
        return mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private String scene() {
        Intent battery = batteryIntent();
        if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            return SCENE_CHARGING;
        }
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && !powerManager.isInteractive()) {
            return SCENE_SCREEN_OFF;
        }
        if (powerManager != null && powerManager.isPowerSaveMode()) {
            return SCENE_LOW_ENERGY;
        }
        return SCENE_UN_CHARGING;
    }

    /** Stamps the device's state when it changed. */
    private void updateScene() {
        String scene = scene();
        synchronized (mStamps) {
            if (mStamps.isEmpty() || !mStamps.get(mStamps.size() - 1).key.equals(scene)) {
                mStamps.add(new TimeBreaker.Stamp(scene));
            }
        }
    }

    public List<TimeBreaker.Stamp> getSceneStampList() {
        return mStamps;
    }

    /** The device's state now, one of AppStats' DEV_STAT_*. */
    public int getDevStat() {
        String scene;
        synchronized (mStamps) {
            scene = mStamps.isEmpty() ? SCENE_UN_CHARGING : mStamps.get(mStamps.size() - 1).key;
        }
        if (SCENE_CHARGING.equals(scene)) {
            return AppStats.DEV_STAT_CHARGING;
        }
        if (SCENE_SCREEN_OFF.equals(scene)) {
            return AppStats.DEV_STAT_SCREEN_OFF;
        }
        if (SCENE_LOW_ENERGY.equals(scene)) {
            return AppStats.DEV_STAT_LOW_ENERGY;
        }
        return AppStats.DEV_STAT_UN_CHARGING;
    }

    /** The stamp the device began discharging at (the first after its last charge), while it is; null while charging. */
    public TimeBreaker.Stamp findDischargingStamp() {
        synchronized (mStamps) {
            TimeBreaker.Stamp found = null;
            for (int i = mStamps.size() - 1; i >= 0; i--) {
                if (SCENE_CHARGING.equals(mStamps.get(i).key)) {
                    break;
                }
                found = mStamps.get(i);
            }
            return found;
        }
    }

    /** The battery's temperature (tenths of a degree) and level now. */
    public BatteryStatSnapshot currentBatteryStats() {
        BatteryStatSnapshot snapshot = new BatteryStatSnapshot();
        Intent battery = batteryIntent();
        snapshot.temp = Snapshot.Entry.DigitEntry.of(battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
        snapshot.level = Snapshot.Entry.DigitEntry.of(battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        snapshot.setValid(battery != null);
        return snapshot;
    }

    public static class BatteryStatSnapshot extends Snapshot<BatteryStatSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> temp;
        public Snapshot.Entry.DigitEntry<Integer> level;

        @Override
        public Delta<BatteryStatSnapshot> diff(BatteryStatSnapshot bgn) {
            return new Delta<BatteryStatSnapshot>(bgn, this) {
                @Override
                protected BatteryStatSnapshot computeDelta() {
                    BatteryStatSnapshot delta = new BatteryStatSnapshot();
                    delta.temp = Differ.DigitDiffer.globalDiff(bgn.temp, end.temp);
                    delta.level = Differ.DigitDiffer.globalDiff(bgn.level, end.level);
                    return delta;
                }
            };
        }
    }
}
