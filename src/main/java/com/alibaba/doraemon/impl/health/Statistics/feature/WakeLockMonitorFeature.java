package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Traces the wake locks the app takes, by token: the tag, the class that took it, how often and
 * how long (uptime) it was held. The app's timeline is stamped "scene_wakelock_locking" when it
 * comes to hold a lock and "scene_wakelock_idle" when it holds none. Each release is checked; when
 * the screen goes off, the time locks were held while it was on is checked too.
 */
public final class WakeLockMonitorFeature extends AbsSystemResFeature {
    private static final String SCENE_LOCKING = "scene_wakelock_locking";
    private static final String SCENE_IDLE = "scene_wakelock_idle";

    private final List<TimeBreaker.Stamp> mStamps = new ArrayList<>();
    private final Map<String, WakeLockTrace> mWorkedWakeLocks = new HashMap<>();
    private int mHeldCount;
    private long mScreenOnUpTime = SystemClock.uptimeMillis();

    private final ScreenWatcher mScreenWatcher = new ScreenWatcher() {
        @Override
        void onScreenOff(long elapsedRealtime, long uptime) {
            long start = mScreenOnUpTime;
            Long locked = TimeBreaker.configureTimes(mStamps, start, uptime).get(SCENE_LOCKING);
            if (isCheckEnabled()) {
                mPowerStatistics.getPowerReporter().onCheckWakelockOfScreenOn(uptime - start, locked == null ? 0 : locked, start);
            }
        }

        @Override
        void onScreenOn(long elapsedRealtime, long uptime) {
            mScreenOnUpTime = uptime;
        }
    };

    public WakeLockMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context, Monitor.RES_TYPE_WAKELOCK);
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
        if (params == null || params.length == 0 || params[0] == null) {
            return;
        }
        String token = String.valueOf(params[0]);
        if ("acquire".equals(methodName)) {
            String tag = params.length > 1 ? String.valueOf(params[1]) : "";
            synchronized (this) {
                WakeLockTrace trace = mWorkedWakeLocks.get(token);
                if (trace == null) {
                    trace = new WakeLockTrace();
                    mWorkedWakeLocks.put(token, trace);
                }
                if (trace.onAcquire(tag, stack) && ++mHeldCount == 1) {
                    stamp(SCENE_LOCKING);
                }
            }
        } else if ("release".equals(methodName)) {
            boolean released = false;
            synchronized (this) {
                WakeLockTrace trace = mWorkedWakeLocks.get(token);
                if (trace != null && trace.onRelease()) {
                    released = true;
                    if (--mHeldCount == 0) {
                        stamp(SCENE_IDLE);
                    }
                }
            }
            if (released && isCheckEnabled()) {
                mPowerStatistics.getPowerReporter().onCheckWakelock();
            }
        }
    }

    private void stamp(String scene) {
        synchronized (mStamps) {
            mStamps.add(new TimeBreaker.Stamp(scene));
        }
    }

    public List<TimeBreaker.Stamp> getSceneStampList() {
        return mStamps;
    }

    public synchronized WakeLockSnapshot currentWakeLocks() {
        WakeLockSnapshot snapshot = new WakeLockSnapshot();
        int count = 0;
        long time = 0;
        List<Snapshot.Entry.BeanEntry<WakeLockTrace.WakeLockRecord>> records = new ArrayList<>();
        Map<String, Snapshot.Entry.DigitEntry<Integer>> frequency = new HashMap<>();
        Map<String, Snapshot.Entry.DigitEntry<Long>> mills = new HashMap<>();
        for (Map.Entry<String, WakeLockTrace> entry : mWorkedWakeLocks.entrySet()) {
            WakeLockTrace trace = entry.getValue();
            long held = trace.getTotalMillis();
            count += trace.mAcquireCount;
            time += held;
            records.add(Snapshot.Entry.BeanEntry.of(trace.getRecord().copy()));
            frequency.put(entry.getKey(), Snapshot.Entry.DigitEntry.of(trace.mAcquireCount));
            mills.put(entry.getKey(), Snapshot.Entry.DigitEntry.of(held));
        }
        snapshot.totalWakeLockCount = Snapshot.Entry.DigitEntry.of(count);
        snapshot.totalWakeLockTime = Snapshot.Entry.DigitEntry.of(time);
        snapshot.totalWakeLockRecords = Snapshot.Entry.ListEntry.of(records);
        snapshot.totalWakeLockFrequency = Snapshot.Entry.MapEntry.of(frequency);
        snapshot.totalWakeLockMills = Snapshot.Entry.MapEntry.of(mills);
        snapshot.mWorkedWakeLocks = new HashMap<>(mWorkedWakeLocks);
        return snapshot;
    }

    public interface WakelockListener {
        void onCheckWakelock();

        /** The locks held while the screen was on: the span (ms, uptime), the time held and the span's start. */
        void onCheckWakelockOfScreenOn(long timePeriod, long totalNumber, long timeAvg);
    }

    /** A token's wake lock: its last taking (the record), how often it was taken and the time held before. */
    public static class WakeLockTrace {
        private WakeLockRecord mRecord;
        int mAcquireCount;
        private long mFinishedMillis;

        /** False when the lock is held already. */
        synchronized boolean onAcquire(String tag, String stack) {
            if (mRecord != null && !mRecord.isFinished()) {
                return false;
            }
            mRecord = new WakeLockRecord(tag, stack);
            mAcquireCount++;
            return true;
        }

        /** False when the lock is not held. */
        synchronized boolean onRelease() {
            if (mRecord == null || mRecord.isFinished()) {
                return false;
            }
            mRecord.finish();
            mFinishedMillis += mRecord.getLockingTimeMillis();
            return true;
        }

        synchronized long getTotalMillis() {
            return mFinishedMillis + (mRecord != null && !mRecord.isFinished() ? mRecord.getLockingTimeMillis() : 0);
        }

        public synchronized WakeLockRecord getRecord() {
            return mRecord;
        }

        /** One taking of a lock: its tag, the class that took it, when (uptime) and, once released, till when. */
        public static class WakeLockRecord {
            public final String tag;
            public final String stack;
            final long timeBgn;
            long timeEnd = -1;

            WakeLockRecord(String tag, String stack) {
                this.tag = tag;
                this.stack = stack;
                this.timeBgn = SystemClock.uptimeMillis();
            }

            WakeLockRecord copy() {
                WakeLockRecord copy = new WakeLockRecord(tag, stack, timeBgn);
                copy.timeEnd = timeEnd;
                return copy;
            }

            private WakeLockRecord(String tag, String stack, long timeBgn) {
                this.tag = tag;
                this.stack = stack;
                this.timeBgn = timeBgn;
            }

            void finish() {
                timeEnd = SystemClock.uptimeMillis();
            }

            public boolean isFinished() {
                return timeEnd >= 0;
            }

            /** How long it is or was held. */
            public long getLockingTimeMillis() {
                return (isFinished() ? timeEnd : SystemClock.uptimeMillis()) - timeBgn;
            }

            @Override
            public String toString() {
                return "tag=" + tag + ", stack=" + stack + ", locking=" + getLockingTimeMillis() + "(mls)"
                        + (isFinished() ? ", finished" : ", locking");
            }
        }
    }

    public static class WakeLockSnapshot extends Snapshot<WakeLockSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> totalWakeLockCount;
        public Snapshot.Entry.DigitEntry<Long> totalWakeLockTime;
        public Snapshot.Entry.ListEntry<Snapshot.Entry.BeanEntry<WakeLockTrace.WakeLockRecord>> totalWakeLockRecords;
        /** Times each token was taken. */
        public Snapshot.Entry.MapEntry<String, Snapshot.Entry.DigitEntry<Integer>> totalWakeLockFrequency;
        /** Time each token was held. */
        public Snapshot.Entry.MapEntry<String, Snapshot.Entry.DigitEntry<Long>> totalWakeLockMills;
        public Map<String, WakeLockTrace> mWorkedWakeLocks;

        @Override
        public Delta<WakeLockSnapshot> diff(WakeLockSnapshot bgn) {
            return new Delta<WakeLockSnapshot>(bgn, this) {
                @Override
                protected WakeLockSnapshot computeDelta() {
                    WakeLockSnapshot delta = new WakeLockSnapshot();
                    delta.totalWakeLockCount = Differ.DigitDiffer.globalDiff(bgn.totalWakeLockCount, end.totalWakeLockCount);
                    delta.totalWakeLockTime = Differ.DigitDiffer.globalDiff(bgn.totalWakeLockTime, end.totalWakeLockTime);
                    delta.totalWakeLockRecords = end.totalWakeLockRecords;
                    delta.totalWakeLockFrequency = Snapshot.Entry.MapEntry.of(Differ.MapDiffer.globalDiff(bgn.totalWakeLockFrequency.getMap(), end.totalWakeLockFrequency.getMap()));
                    delta.totalWakeLockMills = Snapshot.Entry.MapEntry.of(Differ.MapDiffer.globalDiff(bgn.totalWakeLockMills.getMap(), end.totalWakeLockMills.getMap()));
                    delta.mWorkedWakeLocks = end.mWorkedWakeLocks;
                    return delta;
                }
            };
        }
    }
}
