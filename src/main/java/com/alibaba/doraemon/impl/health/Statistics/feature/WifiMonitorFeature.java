package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the app's Wi-Fi scans (each stamped "scene_wifi_scan") and scan result queries, keeping
 * the class of the last scan's caller; each scan is then checked.
 */
public final class WifiMonitorFeature extends AbsSystemResFeature {
    private final WifiTracing mTracing = new WifiTracing();
    private final List<TimeBreaker.Stamp> mStamps = new ArrayList<>();

    public WifiMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context, Monitor.RES_TYPE_WIFI);
    }

    @Override
    void onResCalled(String methodName, String stack, Object... params) {
        if ("startScan".equals(methodName)) {
            mTracing.onStartScan(stack);
            synchronized (mStamps) {
                mStamps.add(new TimeBreaker.Stamp("scene_wifi_scan"));
            }
            if (isCheckEnabled()) {
                mPowerStatistics.getPowerReporter().onCheckWifi();
            }
        } else if ("getScanResults".equals(methodName)) {
            mTracing.onQueryScanResults();
        }
    }

    public List<TimeBreaker.Stamp> getSceneStampList() {
        return mStamps;
    }

    public WifiTracing getTracing() {
        return mTracing;
    }

    public WifiSnapshot currentSnapshot() {
        return mTracing.getSnapshot();
    }

    public interface WifiListener {
        void onCheckWifi();
    }

    public static final class WifiTracing {
        private int mScanCount;
        private int mQueryCount;
        private String mLastStack = "";

        synchronized void onStartScan(String stack) {
            mScanCount++;
            if (!TextUtils.isEmpty(stack)) {
                mLastStack = stack;
            }
        }

        synchronized void onQueryScanResults() {
            mQueryCount++;
        }

        public synchronized String getLastStack() {
            return mLastStack;
        }

        synchronized WifiSnapshot getSnapshot() {
            WifiSnapshot snapshot = new WifiSnapshot();
            snapshot.scanCount = Snapshot.Entry.DigitEntry.of(mScanCount);
            snapshot.queryCount = Snapshot.Entry.DigitEntry.of(mQueryCount);
            snapshot.stack = mLastStack;
            return snapshot;
        }
    }

    public static class WifiSnapshot extends Snapshot<WifiSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> scanCount;
        public Snapshot.Entry.DigitEntry<Integer> queryCount;
        public String stack;

        @Override
        public Delta<WifiSnapshot> diff(WifiSnapshot bgn) {
            return new Delta<WifiSnapshot>(bgn, this) {
                @Override
                protected WifiSnapshot computeDelta() {
                    WifiSnapshot delta = new WifiSnapshot();
                    delta.scanCount = Differ.DigitDiffer.globalDiff(bgn.scanCount, end.scanCount);
                    delta.queryCount = Differ.DigitDiffer.globalDiff(bgn.queryCount, end.queryCount);
                    delta.stack = end.stack;
                    return delta;
                }
            };
        }
    }
}
