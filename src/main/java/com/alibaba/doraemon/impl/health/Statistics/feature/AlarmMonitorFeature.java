package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;

import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the alarms the app sets (each stamped "scene_alarm"), by the class that set them, and the
 * alarms set and not cancelled. Each alarm set is checked; when the screen comes back on, the
 * alarms set while it was off are checked too.
 */
public final class AlarmMonitorFeature extends AbsSystemResFeature {
    private final List<TimeBreaker.Stamp> mStamps = new ArrayList<>();
    private int mTotalCount;
    private int mTracingCount;
    private final Map<String, Integer> mInstanceCount = new HashMap<>();
    private long mScreenOffTime;
    private int mScreenOffCount;

    private final ScreenWatcher mScreenWatcher = new ScreenWatcher() {
        @Override
        void onScreenOff(long elapsedRealtime, long uptime) {
            synchronized (AlarmMonitorFeature.this) {
                mScreenOffTime = elapsedRealtime;
                mScreenOffCount = mTotalCount;
            }
        }

        @Override
        void onScreenOn(long elapsedRealtime, long uptime) {
            long start;
            int count;
            synchronized (AlarmMonitorFeature.this) {
                start = mScreenOffTime;
                count = mTotalCount - mScreenOffCount;
                mScreenOffTime = 0;
            }
            if (start > 0 && isCheckEnabled()) {
                mPowerStatistics.getPowerReporter().onCheckAlarmOfScreenOff(elapsedRealtime - start, count, start);
            }
        }
    };

    public AlarmMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context, Monitor.RES_TYPE_ALARM);
    }

    @Override
    public void doStart() {
        super.doStart();
        mScreenWatcher.register(mContext, mPowerStatistics.getHandler());
    }

    @Override
    public void doStop() {
        super.doStop();
        mContext.unregisterReceiver(mScreenWatcher);
    }

    @Override
    void onResCalled(String methodName, String stack, Object... params) {
        if (methodName == null) {
            return;
        }
        if (methodName.startsWith("set")) {
            synchronized (this) {
                mTotalCount++;
                mTracingCount++;
                Integer count = mInstanceCount.get(stack);
                mInstanceCount.put(stack, count == null ? 1 : count + 1);
            }
            synchronized (mStamps) {
                mStamps.add(new TimeBreaker.Stamp("scene_alarm"));
            }
            if (isCheckEnabled()) {
                mPowerStatistics.getPowerReporter().onCheckAlarm();
            }
        } else if ("cancel".equals(methodName)) {
            synchronized (this) {
                if (mTracingCount > 0) {
                    mTracingCount--;
                }
            }
        }
    }

    public List<TimeBreaker.Stamp> getSceneStampList() {
        return mStamps;
    }

    public synchronized AlarmSnapshot currentAlarms() {
        AlarmSnapshot snapshot = new AlarmSnapshot();
        snapshot.totalCount = Snapshot.Entry.DigitEntry.of(mTotalCount);
        snapshot.tracingCount = Snapshot.Entry.DigitEntry.of(mTracingCount);
        Map<String, Snapshot.Entry.DigitEntry<Integer>> instances = new HashMap<>();
        for (Map.Entry<String, Integer> entry : mInstanceCount.entrySet()) {
            instances.put(entry.getKey(), Snapshot.Entry.DigitEntry.of(entry.getValue()));
        }
        snapshot.instanceCount = Snapshot.Entry.MapEntry.of(instances);
        return snapshot;
    }

    public interface AlarmListener {
        void onCheckAlarm();

        /** The alarms set while the screen was off: the span (ms), their count and the span's start. */
        void onCheckAlarmOfScreenOff(long timePeriod, int totalNumber, long timeAvg);
    }

    public static class AlarmSnapshot extends Snapshot<AlarmSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> totalCount;
        public Snapshot.Entry.DigitEntry<Integer> tracingCount;
        /** Alarms set by each class. */
        public Snapshot.Entry.MapEntry<String, Snapshot.Entry.DigitEntry<Integer>> instanceCount;

        @Override
        public Delta<AlarmSnapshot> diff(AlarmSnapshot bgn) {
            return new Delta<AlarmSnapshot>(bgn, this) {
                @Override
                protected AlarmSnapshot computeDelta() {
                    AlarmSnapshot delta = new AlarmSnapshot();
                    delta.totalCount = Differ.DigitDiffer.globalDiff(bgn.totalCount, end.totalCount);
                    delta.tracingCount = Differ.DigitDiffer.globalDiff(bgn.tracingCount, end.tracingCount);
                    delta.instanceCount = Snapshot.Entry.MapEntry.of(Differ.MapDiffer.globalDiff(bgn.instanceCount.getMap(), end.instanceCount.getMap()));
                    return delta;
                }
            };
        }
    }
}
