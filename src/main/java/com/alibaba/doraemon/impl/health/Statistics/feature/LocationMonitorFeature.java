/*
 * Counts calls to start location updates while monitoring runs, and remembers the class name of
 * the most recent caller. `doStart` registers one listener with the `MONITOR` artifact for
 * resource type 8, and `doStop` unregisters it and resets the count. The listener feeds
 * `LocationTracing`, whose in-memory count and caller are read into `LocationSnapshot`s. Two
 * snapshots are compared by count, and the later caller is kept.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.health.monitor.SystemResListener;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

public final class LocationMonitorFeature extends AbsPowerMonitorFeature {
    private static final String TAG = "LocationMonitor";

    final LocationTracing mTracing = new LocationTracing();
    private SystemResListener mResListener;

    public LocationMonitorFeature(final PowerStatistics powerStatistics,
                                  final Context context) {
        super(powerStatistics, context);
    }

    /**
     * Registration is guarded, so repeated starts add the listener only once.
     */
    @Override
    public final void doStart() {
        super.doStart();
        registerListeners();
    }

    /**
     * Only the scan count is cleared. The last recorded caller class survives into the next run.
     */
    @Override
    public final void doStop() {
        super.doStop();
        unregisterListeners();
        mTracing.onClear();
    }


    /**
     * Only `requestLocationUpdates` affects tracing, by recording the caller's class and counting
     * one scan. The other location methods are just logged.
     */
    private void registerListeners() {
        if (mResListener == null) {
            mResListener = new SystemResListener() {
                @Override
                public void onSystemResCalled(int resourceType, String methodName, StackTraceElement stackTraceElement, Object... params) {
                    // 8: location resource type
                    if (8 == resourceType) {
                        if("requestLocationUpdates".equals(methodName)){
                            final String currentStack = stackTraceElement.getClassName();
                            mTracing.setStack(currentStack);
                            mTracing.onStartScan();
                            HealthLogUtil.log(TAG,"#%s, #%s",methodName,currentStack);
                        }else if("onLocationChanged".equals(methodName)){
                            HealthLogUtil.log(TAG,"#%s, #%s",methodName,stackTraceElement.getClassName());
                        }else if("getLastLocation".equals(methodName)){
                            HealthLogUtil.log(TAG,"#%s, #%s",methodName,stackTraceElement.getClassName());
                        }else if("removeUpdates".equals(methodName)){
                            HealthLogUtil.log(TAG,"#%s, #%s",methodName,stackTraceElement.getClassName());
                        }
                    }
                }
            };
            final Monitor monitor = (Monitor) Doraemon.getArtifact("MONITOR");
            monitor.addSystemResListener(8, mResListener);
        }
    }

    /**
     * Nulling the field after removal lets a later `doStart` build and register a fresh listener.
     */
    private void unregisterListeners() {
        if (mResListener != null) {
            final Monitor monitor = (Monitor) Doraemon.getArtifact("MONITOR");
            monitor.removeSystemResListener(8, mResListener);
            mResListener = null;
        }
    }



    public final LocationTracing getTracing() {
        return mTracing;
    }

    public final LocationSnapshot currentSnapshot() {
        return mTracing.getSnapshot();
    }

    /**
     * `scanCount` is a running total, so deltas subtract it; `stack` is a label and is taken from
     * the end snapshot.
     */
    public static class LocationSnapshot extends Snapshot<LocationSnapshot> {
        public Snapshot.Entry.DigitEntry<Integer> scanCount;
        public String stack;
        @Override
        public Delta<LocationSnapshot> diff(LocationSnapshot locationSnapshot) {
            return new Delta<LocationSnapshot>(locationSnapshot, this){

                @Override
                protected LocationSnapshot computeDelta() {
                    final LocationSnapshot diff = new LocationSnapshot();
                    // The interval's scan count is derived from the begin and end counts by
                    // `Differ.DigitDiffer.globalDiff`, not copied.
                    diff.scanCount = Differ.DigitDiffer.globalDiff(bgn.scanCount, end.scanCount);
                    diff.stack = end.stack;
                    return diff;
                }
            };
        }
    }

    /**
     * Keeps plain fields that the monitor listener and snapshot readers share. It has no
     * persistence, so values reset with the process or on `onClear`.
     */
    public static final class LocationTracing {

        private int mScanCount;
        private String mLastConfiguredStack = "";

        /**
         * Null or empty class names are ignored, so an empty caller never overwrites the last real
         * one.
         */
        public final void setStack(String stack) {
            if(!TextUtils.isEmpty(stack)){
                mLastConfiguredStack = stack;
            }
        }

        public final void onStartScan() {
            ++mScanCount;
        }

        public final void onClear(){
            mScanCount = 0;
        }

        public final LocationSnapshot getSnapshot() {
            LocationSnapshot snapshot = new LocationSnapshot();
            snapshot.scanCount = Snapshot.Entry.DigitEntry.of(mScanCount);
            snapshot.stack = mLastConfiguredStack;
            return snapshot;
        }

    }

}
