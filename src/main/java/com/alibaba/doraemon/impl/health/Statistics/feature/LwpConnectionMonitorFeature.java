package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.doraemon.health.HealthPowerInterface;
import com.alibaba.doraemon.health.HealthPowerInterfaceProvider;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

/**
 * Counts the calls on the long connection (answers to requests, type 101, and pushes) and the
 * longest run of calls each within CONTINUE_INTERVAL of the one before, which keeps the radio
 * awake. A run reaching MAX_CONTINUES_COUNT is told to the listener as an overheat, once a run.
 */
public final class LwpConnectionMonitorFeature extends AbsPowerMonitorFeature {
    private static final int TYPE_RPC = 101;
    private static final long CONTINUE_INTERVAL = 10 * 1000L;
    private static final int MAX_CONTINUES_COUNT = 60;

    private int mRpcCounts;
    private int mPushCounts;
    private int mMaxContinuesCounts;
    private int mContinuesCounts;
    private long mLastEventTime;

    private final HealthPowerInterface.RpcEventListener mRpcListener = new HealthPowerInterface.RpcEventListener() {
        @Override
        public void onRpcEvent(String url, int type, boolean success) {
            onEvent(type);
        }
    };

    public LwpConnectionMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context);
    }

    @Override
    public void doStart() {
        super.doStart();
        HealthPowerInterface.addRpcEventListener(mRpcListener);
        HealthPowerInterfaceProvider provider = HealthPowerInterface.getInterfaceProvider();
        if (provider != null) {
            provider.addLwpEventListener();
        }
    }

    @Override
    public void doStop() {
        super.doStop();
        HealthPowerInterfaceProvider provider = HealthPowerInterface.getInterfaceProvider();
        if (provider != null) {
            provider.removeLwpEventListener();
        }
        HealthPowerInterface.removeRpcEventListener(mRpcListener);
    }

    private void onEvent(int type) {
        long now = SystemClock.elapsedRealtime();
        boolean overheat;
        int continues;
        synchronized (this) {
            if (type == TYPE_RPC) {
                mRpcCounts++;
            } else {
                mPushCounts++;
            }
            mContinuesCounts = mLastEventTime > 0 && now - mLastEventTime <= CONTINUE_INTERVAL ? mContinuesCounts + 1 : 1;
            mLastEventTime = now;
            mMaxContinuesCounts = Math.max(mMaxContinuesCounts, mContinuesCounts);
            continues = mContinuesCounts;
            overheat = continues == MAX_CONTINUES_COUNT;
        }
        if (overheat && mPowerStatistics.getMonitorConfig().isEnableExceptionCheck && mPowerStatistics.getPowerReporter() != null) {
            mPowerStatistics.getPowerReporter().onLwpConnOverHeat(now, continues);
        }
    }

    public synchronized LwpConnectionSnapshot currentLwpTrafficSnapshot() {
        LwpConnectionSnapshot snapshot = new LwpConnectionSnapshot();
        snapshot.rpcCounts = Snapshot.Entry.DigitEntry.of(mRpcCounts);
        snapshot.pushCounts = Snapshot.Entry.DigitEntry.of(mPushCounts);
        snapshot.maxContinuesCounts = Snapshot.Entry.DigitEntry.of(mMaxContinuesCounts);
        return snapshot;
    }

    public interface LwpConnListener {
        /** A run of calls overheats: the moment (elapsed realtime) and the run's length. */
        void onLwpConnOverHeat(long timePeriod, long freq);
    }

    public static class LwpConnectionSnapshot extends Snapshot<LwpConnectionSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> rpcCounts;
        public Snapshot.Entry.DigitEntry<Integer> pushCounts;
        public Snapshot.Entry.DigitEntry<Integer> maxContinuesCounts;

        @Override
        public Delta<LwpConnectionSnapshot> diff(LwpConnectionSnapshot bgn) {
            return new Delta<LwpConnectionSnapshot>(bgn, this) {
                @Override
                protected LwpConnectionSnapshot computeDelta() {
                    LwpConnectionSnapshot delta = new LwpConnectionSnapshot();
                    delta.rpcCounts = Differ.DigitDiffer.globalDiff(bgn.rpcCounts, end.rpcCounts);
                    delta.pushCounts = Differ.DigitDiffer.globalDiff(bgn.pushCounts, end.pushCounts);
                    // the longest run so far, not a difference
                    delta.maxContinuesCounts = end.maxContinuesCounts;
                    return delta;
                }
            };
        }
    }
}
