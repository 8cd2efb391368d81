package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the app's Bluetooth scanner registrations, discoveries and scans (each scan stamped
 * "scene_bluetooth_scan"), keeping the class of the last scan's caller; each scan is then checked.
 */
public final class BlueToothMonitorFeature extends AbsSystemResFeature {
    private final BlueToothTracing mTracing = new BlueToothTracing();
    private final List<TimeBreaker.Stamp> mStamps = new ArrayList<>();

    public BlueToothMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context, Monitor.RES_TYPE_BLUETOOTH);
    }

    @Override
    void onResCalled(String methodName, String stack, Object... params) {
        if ("registerScanner".equals(methodName)) {
            mTracing.onRegisterScanner();
        } else if ("startDiscovery".equals(methodName)) {
            mTracing.onStartDiscovery();
        } else if ("startScan".equals(methodName)) {
            mTracing.onStartScan(stack);
            synchronized (mStamps) {
                mStamps.add(new TimeBreaker.Stamp("scene_bluetooth_scan"));
            }
            if (isCheckEnabled()) {
                mPowerStatistics.getPowerReporter().onCheckBlueTooth();
            }
        }
    }

    public List<TimeBreaker.Stamp> getSceneStampList() {
        return mStamps;
    }

    public BlueToothTracing getTracing() {
        return mTracing;
    }

    public BlueToothSnapshot currentSnapshot() {
        return mTracing.getSnapshot();
    }

    public interface BlueToothListener {
        void onCheckBlueTooth();
    }

    public static final class BlueToothTracing {
        private int mRegsCount;
        private int mDiscCount;
        private int mScanCount;
        private String mLastStack = "";

        synchronized void onRegisterScanner() {
            mRegsCount++;
        }

        synchronized void onStartDiscovery() {
            mDiscCount++;
        }

        synchronized void onStartScan(String stack) {
            mScanCount++;
            if (!TextUtils.isEmpty(stack)) {
                mLastStack = stack;
            }
        }

        public synchronized String getLastStack() {
            return mLastStack;
        }

        synchronized BlueToothSnapshot getSnapshot() {
            BlueToothSnapshot snapshot = new BlueToothSnapshot();
            snapshot.regsCount = Snapshot.Entry.DigitEntry.of(mRegsCount);
            snapshot.discCount = Snapshot.Entry.DigitEntry.of(mDiscCount);
            snapshot.scanCount = Snapshot.Entry.DigitEntry.of(mScanCount);
            snapshot.stack = mLastStack;
            return snapshot;
        }
    }

    public static class BlueToothSnapshot extends Snapshot<BlueToothSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> regsCount;
        public Snapshot.Entry.DigitEntry<Integer> discCount;
        public Snapshot.Entry.DigitEntry<Integer> scanCount;
        public String stack;

        @Override
        public Delta<BlueToothSnapshot> diff(BlueToothSnapshot bgn) {
            return new Delta<BlueToothSnapshot>(bgn, this) {
                @Override
                protected BlueToothSnapshot computeDelta() {
                    BlueToothSnapshot delta = new BlueToothSnapshot();
                    delta.regsCount = Differ.DigitDiffer.globalDiff(bgn.regsCount, end.regsCount);
                    delta.discCount = Differ.DigitDiffer.globalDiff(bgn.discCount, end.discCount);
                    delta.scanCount = Differ.DigitDiffer.globalDiff(bgn.scanCount, end.scanCount);
                    delta.stack = end.stack;
                    return delta;
                }
            };
        }
    }
}
