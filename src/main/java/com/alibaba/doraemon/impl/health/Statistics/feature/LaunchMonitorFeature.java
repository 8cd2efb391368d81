/*
 * Counts app launches that are not started by an activity and reports, to the power reporter, the
 * count, when counting began and how long it has run. The count and its start stamp live in the
 * default SharedPreferences, so they survive process restarts. `doStart` adds one launch and
 * reports a snapshot. `enterFGStatistics` schedules `LaunchTracing.onInit` one second later, which
 * zeroes the count and restarts the stamp. Each snapshot reads the stored values again when it is
 * built.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthPowerInterface;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

public final class LaunchMonitorFeature extends AbsPowerMonitorFeature {
    private static final String TAG = "LaunchMonitor";

    final LaunchTracing mTracing = new LaunchTracing();
    private static final String KEY_LAUNCH_COUNT = "key_launch_count";
    private static final String KEY_LAUNCH_COUNT_STAMP = "key_launch_count_stamp";

    public LaunchMonitorFeature(final PowerStatistics powerStatistics,
                                final Context context) {
        super(powerStatistics, context);
    }

    /**
     * The power reporter is handed back as a `LaunchListener`, so the reporter returned by
     * `PowerStatistics` must implement that interface; a null reporter skips the report in
     * `doStart`.
     */
    private LaunchListener getListener() {
        return mPowerStatistics.getPowerReporter();
    }

    /**
     * Does nothing extra when no interface provider is set. Otherwise it counts the launch, asks
     * the provider to report, and passes a fresh snapshot to the listener. `onLaunch` writes with
     * `apply()`, but `getSnapshot` right after it already sees the new count, because `apply`
     * updates the in-memory preferences at once.
     */
    @Override
    public final void doStart() {
        super.doStart();
        if(HealthPowerInterface.getInterfaceProvider() != null){
            final boolean isLaunchByActivity = HealthPowerInterface.getInterfaceProvider().isLaunchByActivity();
            HealthLogUtil.log(TAG,"isLaunchByActivity=%s",isLaunchByActivity);
            if(!isLaunchByActivity){
                mTracing.onLaunch();
                HealthPowerInterface.getInterfaceProvider().reportLaunchStats();
                final LaunchSnapshot snapshot = mTracing.getSnapshot();
                if (getListener() != null) {
                    HealthLogUtil.log(TAG,"[doStart]onLaunchReport: duringMills =%s , LaunchCount = %s，statsStartTime = %s",
                            snapshot.statsDuringMills.get(),snapshot.count.get(),snapshot.statsStartTime.get());
                    getListener().onLaunchReport(
                            snapshot.statsDuringMills.get(),
                            snapshot.count.get(),
                            snapshot.statsStartTime.get()
                    );
                }
            }
        }
    }

    /**
     * The reset runs one second later on the statistics handler. Any `onLaunch` that lands before
     * then is wiped by the zeroed count.
     */
    @Override
    public final void enterFGStatistics() {
        super.enterFGStatistics();
        mPowerStatistics.getHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        mTracing.onInit();
                    }
                }, 1000
        );
    }

    public final LaunchTracing getTracing() {
        return mTracing;
    }

    public final LaunchSnapshot currentSnapshot() {
        return mTracing.getSnapshot();
    }

    public static interface LaunchListener {
        void onLaunchReport(long statsDuringMills, int launchCount, long statsStartTime);
    }

    /**
     * Holds cumulative launch values read from preferences, not per-interval increments.
     */
    public static class LaunchSnapshot extends Snapshot<LaunchSnapshot> {

        public Snapshot.Entry.DigitEntry<Integer> count;
        public Snapshot.Entry.DigitEntry<Long> statsStartTime;//统计开始的时间戳
        public Snapshot.Entry.DigitEntry<Long> statsDuringMills;//统计时长

        /**
         * Unlike a numeric diff, the delta copies the end snapshot's three entries unchanged and
         * ignores the begin snapshot. The count is already a running total since the last
         * `onInit`, and the duration is measured against the stored stamp.
         */
        @Override
        public Delta<LaunchSnapshot> diff(LaunchSnapshot launchSnapshot) {
            return new Delta<LaunchSnapshot>(launchSnapshot, this) {

                @Override
                protected LaunchSnapshot computeDelta() {
                    final LaunchSnapshot diff = new LaunchSnapshot();
                    diff.count = end.count;
                    diff.statsStartTime = end.statsStartTime;
                    diff.statsDuringMills = end.statsDuringMills;
                    return diff;
                }
            };
        }
    }

    public static final class LaunchTracing {

        /**
         * Sets the start stamp only when both the count and the stamp are still zero. After
         * `onInit` has stored a stamp, later launches just increment the count. For example, on
         * the first run (count 0, stamp 0, time T) it stores stamp T and count 1. If
         * `getCurrentTime` returns 0, the stamp stays 0 and is retried on the next launch.
         */
        public final void onLaunch() {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Doraemon.getContext());
            int count = preferences.getInt(KEY_LAUNCH_COUNT, 0);
            SharedPreferences.Editor editor = preferences.edit();
            if(count == 0 && preferences.getLong(KEY_LAUNCH_COUNT_STAMP, 0) == 0){//需要更新开始时间
                final long currentTime = getCurrentTime();
                editor.putLong(KEY_LAUNCH_COUNT_STAMP,currentTime);
                HealthLogUtil.log(TAG, "[onLaunch]update statsStartTime=%s", currentTime);
            }
            ++count;
            editor.putInt(KEY_LAUNCH_COUNT, count);
            editor.apply();
            HealthLogUtil.log(TAG, "update LaunchCount=%s",count);
        }

        /**
         * Starts a new counting window: count 0 and stamp set to now.
         */
        public final void onInit() {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Doraemon.getContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_LAUNCH_COUNT, 0);
            final long currentTime = getCurrentTime();
            editor.putLong(KEY_LAUNCH_COUNT_STAMP,currentTime);
            editor.apply();
            HealthLogUtil.log(TAG,"[onInit]LaunchCount=%s, curTime=%s",0, currentTime);
        }

        /**
         * If no stamp is stored, the current time is used as the default, so the duration comes
         * out 0. Otherwise, with stamp 1000 and now 61000, `statsDuringMills` is 60000.
         */
        public final LaunchSnapshot getSnapshot() {
            LaunchSnapshot snapshot = new LaunchSnapshot();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Doraemon.getContext());
            snapshot.count = Snapshot.Entry.DigitEntry.of(preferences.getInt(KEY_LAUNCH_COUNT, 0));
            snapshot.statsStartTime = Snapshot.Entry.DigitEntry.of(preferences.getLong(KEY_LAUNCH_COUNT_STAMP,getCurrentTime()));
            snapshot.statsDuringMills = Snapshot.Entry.DigitEntry.of(getCurrentTime() - snapshot.statsStartTime.get());
            return snapshot;
        }


    }

    /**
     * Returns 0 when no interface provider is set. That leaves the stamp at 0 and can make
     * durations equal the raw provider time later.
     */
    private static long getCurrentTime(){
        if(HealthPowerInterface.getInterfaceProvider() != null){
            return HealthPowerInterface.getInterfaceProvider().getLwpSystemTime();
        }
        return 0;
    }
}
