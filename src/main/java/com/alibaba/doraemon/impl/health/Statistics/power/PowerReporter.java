/*
 * Builds a power-usage report for this process over a trace window. onTraceBegin looks up each
 * monitor feature that PowerStatistics provides and stores a baseline snapshot for it. onTraceEnd
 * takes fresh snapshots, diffs them against those baselines and passes each Delta to
 * onWritingSectionContent. That method appends readable lines to a Printer buffer and fills a
 * PowerStatsModel, which is then handed to the IPowerStats reporter while the text is logged. The
 * feature listener callbacks forward threshold checks to an IPowerChecker, and those checks read
 * the same feature fields and trace-start times.
 */
package com.alibaba.doraemon.impl.health.Statistics.power;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.impl.health.Statistics.checker.IPowerChecker;
import com.alibaba.doraemon.impl.health.Statistics.checker.PowerChecker;
import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LaunchMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LocationMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.LwpConnectionMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.MonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.MonitorFeature.Snapshot.Delta;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.TrafficMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStatsUtils;
import com.alibaba.doraemon.impl.health.Statistics.stats.IPowerStats;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsImpl;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;
import com.selrovel.protocol.android.Foreground;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the listener for seven monitor features, so those features call back into the check
 * methods near the end of the class. It also owns the per-trace baselines that every report
 * section diffs against.
 */
public class PowerReporter implements AlarmMonitorFeature.AlarmListener, BlueToothMonitorFeature.BlueToothListener, LaunchMonitorFeature.LaunchListener, LwpConnectionMonitorFeature.LwpConnListener,
        ThreadMonitorFeature.ThreadJiffiesListener, WakeLockMonitorFeature.WakelockListener, WifiMonitorFeature.WifiListener {
    private static final String TAG = "PowerReporter";
    /**
     * Sixty thousand milliseconds. Durations are turned into whole minutes with integer division,
     * so 150000 ms becomes 2 and 59999 ms becomes 0.
     */
    private static final int ONE_MIN = 1000 * 60;

    /**
     * One shared text buffer for the end-of-trace report. onCanaryDump clears it at its start, so
     * each report holds only one trace. dumpSections uses its own Printer instead.
     */
    private final Printer mPrinter = new Printer();
    private PowerStatistics mPowerStatistics;
    /**
     * Uptime clock reading at trace start, which does not count deep sleep. It stays zero until
     * onTraceBegin runs, and onTraceEnd uses that zero to detect a missing begin.
     */
    private long mTraceBgnMillis;
    /**
     * Elapsed-realtime reading at trace start, which does count sleep. The traffic and lwp checks
     * use it as the start time, and fall back to mInitStatMills while it is still zero.
     */
    private long mTraceBgnStatMills;
    /**
     * Elapsed-realtime reading taken when the reporter is built. It seeds the default bgId and is
     * the fallback start time before any trace begins.
     */
    private long mInitStatMills;
    /**
     * Holds the app and device state for the trace being reported. It is set only inside
     * onTraceEnd and cleared again before that method returns.
     */
    AppStats mAppStats;
    protected ThreadMonitorFeature mJiffiesFeat;
    /**
     * Every mLast* field below is a baseline taken in onTraceBegin and is assigned nowhere else in
     * this class. So each later diff measures from the most recent trace start, and repeated
     * reports without a new begin cover a growing window.
     */
    protected AlarmMonitorFeature.AlarmSnapshot mLastAlarmSnapshot;
    protected AlarmMonitorFeature mAlarmFeat;
    protected DeviceStatMonitorFeature.BatteryStatSnapshot mLastBatteryStatSnapshot;
    protected DeviceStatMonitorFeature mDevStatFeat;
    protected TrafficMonitorFeature.RadioStatSnapshot mLastRadioStatSnapshot;
    protected TrafficMonitorFeature mTrafficFeat;
    protected ThreadMonitorFeature.JiffiesSnapshot mLastJiffiesSnapshot;
    protected LwpConnectionMonitorFeature.LwpConnectionSnapshot mLastLwpConnSnapshot;
    protected LwpConnectionMonitorFeature mLwpConnFeat;
    protected WakeLockMonitorFeature.WakeLockSnapshot mLastWakeWakeLockSnapshot;
    protected WakeLockMonitorFeature mWakeLockFeat;
    protected WifiMonitorFeature.WifiSnapshot mLastWifiSnapshot;
    protected WifiMonitorFeature mWifiMonitorFeat;

    protected BlueToothMonitorFeature.BlueToothSnapshot mLastBlueToothSnapshot;
    protected BlueToothMonitorFeature mBlueToothFeat;

    protected LocationMonitorFeature.LocationSnapshot mLastLocationSnapshot;
    protected LocationMonitorFeature mLocationFeat;

    protected LaunchMonitorFeature.LaunchSnapshot mLastLaunchSnapshot;
    protected LaunchMonitorFeature mLaunchFeat;
    /**
     * Receives the threshold checks from the listener callbacks and the traffic section. It is
     * built once in the constructor and never replaced.
     */
    IPowerChecker mChecker;

    /**
     * setPowerStatsImpl swaps only this field. The checker was given the instance that existed at
     * construction time.
     */
    protected IPowerStats mPowerStats;

    protected AppStatMonitorFeature mAppStatFeat;
    /**
     * Replaced with a new model by each onCanaryDump. onTraceEnd hands that fresh model to
     * reportNormalPowerStats, which is why the dump has to run first.
     */
    private PowerStatsModel mPowerStatsModel;
    /**
     * Identifier written into the report header and into every model. It is recomputed at each
     * trace begin and created lazily by getCurrentBgId otherwise.
     */
    private String mBgId;

    /**
     * Sets up a default PowerStatsImpl and a PowerChecker that shares it. It also records the
     * construction time used as the fallback start.
     */
    public PowerReporter(PowerStatistics powerStatistics) {
        this.mPowerStatistics = powerStatistics;
        mPowerStats = new PowerStatsImpl();
        mChecker = new PowerChecker(mPowerStatistics, mPowerStats);
        mInitStatMills = SystemClock.elapsedRealtime();
    }

    public void setPowerStatsImpl(IPowerStats impl) {
        mPowerStats = impl;
    }

    /**
     * Derives a name-based (MD5, version 3) UUID from the decimal text of mInitStatMills when no
     * id exists yet. The same start value always yields the same id. Once onTraceBegin has set
     * mBgId, that value is returned instead.
     */
    public String getCurrentBgId() {
        if (TextUtils.isEmpty(mBgId)) {
            mBgId = UUID.nameUUIDFromBytes(String.valueOf(mInitStatMills).getBytes()).toString();
        }
        return mBgId;
    }

    /**
     * Records both clocks and a new bgId derived from the uptime value, then captures a baseline
     * for each available feature. A feature that is not registered leaves its field null, and the
     * matching writer then skips its section even if an older baseline is still held.
     */
    public void onTraceBegin() {
        HealthLogUtil.log(TAG, "onTraceBegin");
        this.mTraceBgnMillis = SystemClock.uptimeMillis();
        this.mTraceBgnStatMills = SystemClock.elapsedRealtime();
        mBgId = UUID.nameUUIDFromBytes(String.valueOf(this.mTraceBgnMillis).getBytes()).toString();

        mWakeLockFeat = mPowerStatistics.getMonitorFeature(WakeLockMonitorFeature.class);
        if (mWakeLockFeat != null) {
            mLastWakeWakeLockSnapshot = mWakeLockFeat.currentWakeLocks();
        }

        mAlarmFeat = mPowerStatistics.getMonitorFeature(AlarmMonitorFeature.class);
        if (mAlarmFeat != null) {
            mLastAlarmSnapshot = mAlarmFeat.currentAlarms();
        }

        mTrafficFeat = mPowerStatistics.getMonitorFeature(TrafficMonitorFeature.class);
        if (mTrafficFeat != null) {
            mLastRadioStatSnapshot = mTrafficFeat.currentRadioSnapshot();
        }
        // No baseline is taken for app state; AppStats.current reads this feature directly at the
        // end of the trace.
        mAppStatFeat = mPowerStatistics.getMonitorFeature(AppStatMonitorFeature.class);
        mDevStatFeat = mPowerStatistics.getMonitorFeature(DeviceStatMonitorFeature.class);
        if (mDevStatFeat != null) {
            mLastBatteryStatSnapshot = mDevStatFeat.currentBatteryStats();
        }

        mWifiMonitorFeat = mPowerStatistics.getMonitorFeature(WifiMonitorFeature.class);
        if (mWifiMonitorFeat != null) {
            mLastWifiSnapshot = mWifiMonitorFeat.currentSnapshot();
        }

        mBlueToothFeat = mPowerStatistics.getMonitorFeature(BlueToothMonitorFeature.class);
        if (mBlueToothFeat != null) {
            mLastBlueToothSnapshot = mBlueToothFeat.currentSnapshot();
        }

        mJiffiesFeat = mPowerStatistics.getMonitorFeature(ThreadMonitorFeature.class);
        if (mJiffiesFeat != null) {
            mLastJiffiesSnapshot = mJiffiesFeat.currentJiffiesSnapshot();
        }
        mLwpConnFeat = mPowerStatistics.getMonitorFeature(LwpConnectionMonitorFeature.class);
        if (mLwpConnFeat != null) {
            mLastLwpConnSnapshot = mLwpConnFeat.currentLwpTrafficSnapshot();
        }

        mLocationFeat = mPowerStatistics.getMonitorFeature(LocationMonitorFeature.class);
        if (mLocationFeat != null) {
            mLastLocationSnapshot = mLocationFeat.currentSnapshot();
        }

        mLaunchFeat = mPowerStatistics.getMonitorFeature(LaunchMonitorFeature.class);
        if (mLaunchFeat != null) {
            mLastLaunchSnapshot = mLaunchFeat.currentSnapshot();
        }
    }

    /**
     * Reports only when a begin was recorded and the uptime clock has moved forward. For example,
     * begin at 10000 and end at 70000 gives an elapsed of 60000 ms. Otherwise it only logs.
     */
    public void onTraceEnd(boolean foreground) {
        HealthLogUtil.log(TAG, "onTraceEnd isForeground = %s", foreground);
        long elapsed = SystemClock.uptimeMillis() - mTraceBgnMillis;
        if (this.mTraceBgnMillis > 0 && elapsed > 0) {
            // Builds AppStats from the app and device features over the elapsed window and stamps
            // it with the foreground flag the caller passes in.
            mAppStats = AppStats.current(mAppStatFeat, mDevStatFeat, elapsed).setForeground(foreground);
            onCanaryDump(mAppStats, elapsed);

            if (mPowerStats != null) {
                // The first argument is true when the trace ended in the background.
                // mPowerStatsModel is the model onCanaryDump has just filled.
                mPowerStats.reportNormalPowerStats(mAppStats != null && !mAppStats.isForeground(), mPowerStatsModel);
            }

            // Drops the per-trace stats so that no stale state is left for the next report.
            mAppStats = null;
        }
        else{
            HealthLogUtil.log(TAG,"no TraceBegin");
        }
    }

    /**
     * Writes the report in a fixed order: header with bgId, jiffies, awake and scanning, app stats
     * and device stats. Network sections follow only in the background. Each writer adds text to
     * mPrinter and fields to the new model, and the full buffer is logged once at the end.
     */
    protected void onCanaryDump(AppStats appstat, long elapsed) {
        mPrinter.clear();
        mPowerStatsModel = new PowerStatsModel();
        // The id, duration and background flag go into the model before any section, so every
        // later write belongs to this trace.
        mPowerStatsModel.writeStatsId(mBgId, elapsed, appstat != null && !appstat.isForeground());
        mPrinter.writeTitle();
        mPrinter.append("| ").append("bgId=").append(mBgId).enter();
        onWritingJiffiesSection(appstat);
        writingSections(appstat);
        writingAppStatSection(appstat);
        writingDevStatSection(appstat);
        // network usage is only reported while in background
        if(!appstat.isForeground()){
            mPrinter.createSection("network");
            writeTraffic(appstat);
            writeLwpConnections(appstat);
        }
        mPrinter.writeEnding();
        mPrinter.dump();
    }


    /**
     * Builds an on-demand model for one feature class while a trace is still running. Only the
     * wake-lock and alarm classes add content; any other non-null class returns a model holding
     * only the id. The text goes to a local Printer that is thrown away, and the foreground state
     * is read live.
     */
    public PowerStatsModel dumpSections(Class<?> clazz) {
        if(clazz == null)
            return null;
        // If no trace has begun, mTraceBgnMillis is zero, so elapsed is the whole uptime.
        long elapsed = SystemClock.uptimeMillis() - mTraceBgnMillis;
        AppStats appStats = AppStats.current(mAppStatFeat, mDevStatFeat, elapsed).setForeground(Foreground.get().isForeground());
        PowerStatsModel model = new PowerStatsModel();
        model.writeStatsId(mBgId, elapsed, appStats != null && !appStats.isForeground());
        Printer printer = new Printer();
        if(clazz == WakeLockMonitorFeature.class){
            writeWakeLock(appStats, printer, model);
        }

        if(clazz == AlarmMonitorFeature.class){
            writeAlarm(appStats, printer, model);
        }
        return model;
    }

    /**
     * Diffs the current per-thread CPU jiffies against the baseline; without a feature or a
     * baseline the section is left out.
     */
    protected void onWritingJiffiesSection(AppStats appstat) {
        if (this.mJiffiesFeat != null && this.mLastJiffiesSnapshot != null) {
            ThreadMonitorFeature.JiffiesSnapshot current = mJiffiesFeat.currentJiffiesSnapshot();
            Delta<ThreadMonitorFeature.JiffiesSnapshot> delta = current.diff(mLastJiffiesSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    /**
     * Groups wake locks, alarms and launches under "awake", and Wi-Fi, Bluetooth and location
     * under "scanning". Each writer skips itself when its feature or baseline is missing, so a
     * section can end up with only a header.
     */
    private void writingSections(AppStats appstat) {
        mPrinter.createSection("awake");
        writeWakeLock(appstat);
        writeAlarm(appstat);
        writeLaunch(appstat);

        mPrinter.createSection("scanning");
        writeWifi(appstat);
        writeBlueTooth(appstat);
        writeLocation(appstat);
    }

    /**
     * Unlike most writers, this one also checks that the current radio snapshot is non-null before
     * diffing it.
     */
    private void writeTraffic(AppStats appstat) {
        if (this.mTrafficFeat != null && this.mLastRadioStatSnapshot != null) {
            TrafficMonitorFeature.RadioStatSnapshot current = mTrafficFeat.currentRadioSnapshot();
            if (current != null) {
                Delta<TrafficMonitorFeature.RadioStatSnapshot> delta = current.diff(mLastRadioStatSnapshot);
                onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
            }
        }
    }

    /**
     * Diffs lwp connection counters from the baseline, with the same null checks as writeTraffic.
     */
    private void writeLwpConnections(AppStats appstat) {
        if (mLwpConnFeat != null && mLastLwpConnSnapshot != null) {
            LwpConnectionMonitorFeature.LwpConnectionSnapshot current = mLwpConnFeat.currentLwpTrafficSnapshot();
            if (current != null) {
                Delta<LwpConnectionMonitorFeature.LwpConnectionSnapshot> delta = current.diff(mLastLwpConnSnapshot);
                onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
            }
        }
    }

    private void writeLocation(AppStats appstat) {
        if (mLocationFeat != null && mLastLocationSnapshot != null) {
            LocationMonitorFeature.LocationSnapshot current = mLocationFeat.currentSnapshot();
            Delta<LocationMonitorFeature.LocationSnapshot> delta = current.diff(mLastLocationSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    private void writeAlarm(AppStats appstat) {
        if (this.mAlarmFeat != null && this.mLastAlarmSnapshot != null) {
            AlarmMonitorFeature.AlarmSnapshot current = mAlarmFeat.currentAlarms();
            Delta<AlarmMonitorFeature.AlarmSnapshot> delta = current.diff(mLastAlarmSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    /**
     * Overload used by dumpSections. It writes to the caller's printer and model so the shared
     * report buffer and model stay untouched.
     */
    private void writeAlarm(AppStats appstat, Printer printer, PowerStatsModel model) {
        if (mAlarmFeat != null && mLastAlarmSnapshot != null) {
            AlarmMonitorFeature.AlarmSnapshot current = mAlarmFeat.currentAlarms();
            Delta<AlarmMonitorFeature.AlarmSnapshot> delta = current.diff(mLastAlarmSnapshot);
            onWritingSectionContent(delta, appstat, printer, model);
        }
    }

    private void writeWakeLock(AppStats appstat) {
        if (this.mWakeLockFeat != null && this.mLastWakeWakeLockSnapshot != null) {
            WakeLockMonitorFeature.WakeLockSnapshot current = mWakeLockFeat.currentWakeLocks();
            Delta<WakeLockMonitorFeature.WakeLockSnapshot> delta = current.diff(mLastWakeWakeLockSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    /**
     * dumpSections counterpart of writeWakeLock above, writing to the given printer and model.
     */
    private void writeWakeLock(AppStats appstat, Printer printer, PowerStatsModel model) {
        if (mWakeLockFeat != null && mLastWakeWakeLockSnapshot != null) {
            WakeLockMonitorFeature.WakeLockSnapshot current = mWakeLockFeat.currentWakeLocks();
            Delta<WakeLockMonitorFeature.WakeLockSnapshot> delta = current.diff(mLastWakeWakeLockSnapshot);
            onWritingSectionContent(delta, appstat, printer, model);
        }
    }

    private void writeWifi(AppStats appstat) {
        if (this.mWifiMonitorFeat != null && this.mLastWifiSnapshot != null) {
            WifiMonitorFeature.WifiSnapshot current = this.mWifiMonitorFeat.currentSnapshot();
            Delta<WifiMonitorFeature.WifiSnapshot> delta = current.diff(mLastWifiSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    private void writeBlueTooth(AppStats appstat) {
        if (this.mBlueToothFeat != null && this.mLastBlueToothSnapshot != null) {
            BlueToothMonitorFeature.BlueToothSnapshot current = this.mBlueToothFeat.currentSnapshot();
            Delta<BlueToothMonitorFeature.BlueToothSnapshot> delta = current.diff(mLastBlueToothSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    private void writeLaunch(AppStats appstat) {
        if (this.mLaunchFeat != null && this.mLastLaunchSnapshot != null) {
            LaunchMonitorFeature.LaunchSnapshot current = this.mLaunchFeat.currentSnapshot();
            Delta<LaunchMonitorFeature.LaunchSnapshot> delta = current.diff(mLastLaunchSnapshot);
            onWritingSectionContent(delta, appstat, mPrinter, mPowerStatsModel);
        }
    }

    // Writes the section matching the snapshot type of the delta; returns false for unknown types.
    protected boolean onWritingSectionContent(Delta<?> delta, AppStats appStat, Printer printer, PowerStatsModel powerStatsModel) {
        // Dispatch is based on the runtime type of delta.dlt. dlt holds the increments and end
        // holds the current values. The Bluetooth branch matches only on API 26 or later, so on
        // older devices a Bluetooth delta falls through to the final else and returns false.
        if (delta.dlt instanceof ThreadMonitorFeature.JiffiesSnapshot) {
            // At most six threads are listed in the text and stored in the model.
            int len = 6;
            // Floors the window at one minute so the averages never divide by zero. A 30000 ms
            // window becomes 1, and 300000 ms becomes 5.
            long min = Math.max(1, delta.during / ONE_MIN);
            // Jiffies per minute. For example, 6000 jiffies over 5 minutes gives 1200, which the
            // check below marks as overheat.
            long per = ((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).totalJiffies.get() / min;
            printer.append("| ").append("pid=").append(android.os.Process.myPid()).tab().tab().append("fg=").append(AppStatsUtils.convertAppStat(appStat.getAppStat())).tab().tab().append("during(min)=").append(min).tab().tab()
                    .append("diff(jiffies)=").append(((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).totalJiffies.get()).tab().tab().append("avg(jiffies/min)=").append(per).enter();
            // The title carries the number of thread entries in the delta, for example
            // "jiffies(12)". This can be more than the six listed below.
            printer.createSection("jiffies(" + (((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).threadJiffiesEntries.getList().size()) + ")");
            printer.writeLine("desc", "(status)name(tid)\tavg/total");
            // The thread-number increase comes from dlt, while the current thread count on the
            // next line comes from end.
            printer.writeLine("inc_thread_num", String.valueOf(((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).threadNum.get()));
            printer.writeLine("cur_thread_num", String.valueOf(((ThreadMonitorFeature.JiffiesSnapshot) delta.end).threadNum.get()));
            powerStatsModel.writeProcJiffiesStats(((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).name, ((ThreadMonitorFeature.JiffiesSnapshot) delta.end).threadNum.get(),
                    ((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).totalJiffies.get());
            // Takes the first len entries in whatever order the snapshot list holds them. For
            // example, 3 entries give len 3 and 20 entries give len 6.
            len = Math.min(((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).threadJiffiesEntries.getList().size(), len);
            List<PowerStatsModel.ThreadJiffiesStat> threadJiffiesStatList = new ArrayList<>(len);
            for (ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry entry : ((ThreadMonitorFeature.JiffiesSnapshot) delta.dlt).threadJiffiesEntries.getList().subList(0, len)) {
                long val = entry.get();
                // Marks each thread with "+" if it was newly added or "~" if it changed. Next
                // comes its status, name and tid, then its per-minute average and total jiffies.
                printer.append("|   -> (").append((entry.isNewAdded) ? "+" : "~").append("/").append(entry.stat).append(")")
                        .append(entry.name).append("(").append(entry.tid).append(")\t")
                        .append(val / min).append("/").append(val)
                        .append("\tjiffies").append("\n");
                threadJiffiesStatList.add(new PowerStatsModel.ThreadJiffiesStat(entry.name, val));
            }
            powerStatsModel.writeThreadJiffiesStats(threadJiffiesStatList);
            // The ellipsis line is written even when every thread was listed.
            printer.append("|\t\t......\n");

            // More than 1000 jiffies per minute counts as overheat. Either that or an invalid
            // delta adds a tag line.
            boolean overheat = per > 1000;
            if (overheat || !delta.isValid()) {
                printer.append("|  ")
                        .append(overheat ? " #overHeat" : "")
                        .append(!delta.isValid() ? " #invalid" : "")
                        .append("\n");
            }
            return true;
        } else if (delta.dlt instanceof WakeLockMonitorFeature.WakeLockSnapshot) {
            printer.createSubSection("wake_lock");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("inc_lock_count", String.valueOf(((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockCount));
            printer.writeLine("inc_time_total", String.valueOf(((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockTime));
            powerStatsModel.writeWakelockStats(((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockCount.get(), ((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockTime.get());
            // Locks that are currently held come from the end snapshot, not the increment. They
            // are sorted in place with the longest locking time first.
            List<MonitorFeature.Snapshot.Entry.BeanEntry<WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord>> locks = ((WakeLockMonitorFeature.WakeLockSnapshot) delta.end).totalWakeLockRecords.getList();
            if (!locks.isEmpty()) {
                printer.createSubSection("locking");
                List<PowerStatsModel.WakelockStat> lockingWakeLocks = new ArrayList<>();
                Collections.sort(locks, new Comparator<MonitorFeature.Snapshot.Entry.BeanEntry<WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord>>() {
                    @Override
                    public int compare(MonitorFeature.Snapshot.Entry.BeanEntry<WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord> lhs, MonitorFeature.Snapshot.Entry.BeanEntry<WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord> rhs) {
                        return (int) (rhs.get().getLockingTimeMillis() - lhs.get().getLockingTimeMillis());
                    }
                });
                for (MonitorFeature.Snapshot.Entry.BeanEntry<WakeLockMonitorFeature.WakeLockTrace.WakeLockRecord> entry : locks) {
                    // Only records not yet finished are printed and stored, each with a count of 1
                    // and its current locking time.
                    if (!entry.get().isFinished()) {
                        printer.writeLine(entry.get().toString());
                        lockingWakeLocks.add(new PowerStatsModel.WakelockStat(entry.get().stack, entry.get().tag, 1, entry.get().getLockingTimeMillis()));
                    }
                }
                powerStatsModel.writeWorkingWakelockTimeStatsList(lockingWakeLocks);

            }
            List<PowerStatsModel.WakelockStat> wakelockCountStats = new ArrayList<>();
            List<PowerStatsModel.WakelockStat> wakelockTimeStats = new ArrayList<>();
            // Per-tag details are written only when the lock count rose in this window. Otherwise
            // both stat lists below stay empty.
            if (((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockCount.get() > 0) {
                Map<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> wakeLockFrequencyMap = ((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockFrequency.getMap();
                if (wakeLockFrequencyMap.size() > 0) {
                    printer.createSubSection("wakelock_count_detail");
                    List<Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>>> frequencyList = new ArrayList<>(wakeLockFrequencyMap.entrySet());
                    Collections.sort(frequencyList, new Comparator<Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>>>() {
                        @Override
                        public int compare(Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> o1, Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> o2) {
                            // Sorts by increase in count, highest first.
                            return o2.getValue().get() - o1.getValue().get();
                        }
                    });
                    // Keeps at most the top two entries, and skips entries whose increase is not
                    // positive. So zero, one or two lines can appear.
                    int count = Math.min(frequencyList.size(), 2);
                    Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> entry;
                    for (int i = 0; i < count; i++) {
                        entry = frequencyList.get(i);
                        if (entry != null && entry.getValue().get() > 0) {
                            // The map key is a lock token. The matching trace in mWorkedWakeLocks
                            // supplies the tag and stack for the line and the stat.
                            WakeLockMonitorFeature.WakeLockTrace t = ((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).mWorkedWakeLocks.get(entry.getKey());
                            printer.writeLine(String.format("token = %s,  tag = %s,  stack = %s,  inc_count = %s", entry.getKey(), t.getRecord().tag, t.getRecord().stack, entry.getValue().get().toString()));
                            // Count stats carry a time of 0. The time stats further down carry a
                            // count of 0, so each list fills only one measure.
                            wakelockCountStats.add(new PowerStatsModel.WakelockStat(t.getRecord().stack, t.getRecord().tag, entry.getValue().get(), 0));
                        }
                    }
                }
                Map<String, MonitorFeature.Snapshot.Entry.DigitEntry<Long>> wakeLockTimeMap = ((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).totalWakeLockMills.getMap();
                if (wakeLockTimeMap.size() > 0) {
                    printer.createSubSection("wakelock_time_detail");
                    List<Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Long>>> timeList = new ArrayList<>(wakeLockTimeMap.entrySet());
                    Collections.sort(timeList, new Comparator<Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Long>>>() {
                        @Override
                        public int compare(Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Long>> o1, Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Long>> o2) {
                            // Sorts by increase in held time, highest first, using the same
                            // top-two rule as the count list.
                            return (int) (o2.getValue().get() - o1.getValue().get());
                        }
                    });

                    int count = Math.min(timeList.size(), 2);
                    Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Long>> entry;
                    for (int i = 0; i < count; i++) {
                        entry = timeList.get(i);
                        if (entry != null && entry.getValue().get() > 0) {
                            WakeLockMonitorFeature.WakeLockTrace t = ((WakeLockMonitorFeature.WakeLockSnapshot) delta.dlt).mWorkedWakeLocks.get(entry.getKey());
                            printer.writeLine(String.format("token = %s,  tag = %s,  stack = %s,  inc_time = %s", entry.getKey(), t.getRecord().tag, t.getRecord().stack, entry.getValue().get().toString()));
                            wakelockTimeStats.add(new PowerStatsModel.WakelockStat(t.getRecord().stack, t.getRecord().tag, 0, entry.getValue().get()));
                        }
                    }
                }
            }
            // Both lists are written even when empty, so the model always receives them for a
            // wake-lock delta.
            powerStatsModel.writeWakelockTimeStatsList(wakelockTimeStats);
            powerStatsModel.writeWakelockCountStatsList(wakelockCountStats);

        } else if (delta.dlt instanceof AlarmMonitorFeature.AlarmSnapshot) {
            printer.createSubSection("alarm");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("inc_alarm_count", String.valueOf(((AlarmMonitorFeature.AlarmSnapshot) delta.dlt).totalCount.get()));
            printer.writeLine("inc_trace_count", String.valueOf(((AlarmMonitorFeature.AlarmSnapshot) delta.dlt).tracingCount.get()));
            powerStatsModel.writeAlarmStats(((AlarmMonitorFeature.AlarmSnapshot) delta.dlt).totalCount.get(), ((AlarmMonitorFeature.AlarmSnapshot) delta.dlt).tracingCount.get());
            List<PowerStatsModel.AlarmStat> alarmStatList = new ArrayList<>();

            // Entries are keyed by stack string, with each value holding the increase in alarm
            // instances for that stack.
            List<Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>>> list = new ArrayList<>(((AlarmMonitorFeature.AlarmSnapshot) delta.dlt).instanceCount.getMap().entrySet());

            Collections.sort(list, new Comparator<Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>>>() {
                @Override
                public int compare(Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> o1, Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> o2) {
                    return o2.getValue().get() - o1.getValue().get();
                }
            });
            // Only the top two stacks are printed, but every stack with a positive increase goes
            // into the model. For example, five such stacks give two lines and five AlarmStat
            // entries.
            int count = Math.min(list.size(), 2);
            if (((AlarmMonitorFeature.AlarmSnapshot) delta.dlt).totalCount.get() > 0) {
                printer.createSubSection("alarm_detail");
                for (Map.Entry<String, MonitorFeature.Snapshot.Entry.DigitEntry<Integer>> entry : list) {
                    if (entry.getValue().get() > 0) {
                        int inc = entry.getValue().get().intValue();
                        String stack = entry.getKey();
                        // The post-decrement lets exactly count entries through to the printer,
                        // while the add below still runs for every entry.
                        if (count-- > 0) {
                            printer.writeLine(String.format("stack = %s,  inc_count = %s", stack, String.valueOf(inc)));
                        }
                        alarmStatList.add(new PowerStatsModel.AlarmStat(stack, inc));
                    }
                }
            }
            powerStatsModel.writeAlarmStatsList(alarmStatList);

        } else if (delta.dlt instanceof LaunchMonitorFeature.LaunchSnapshot) {
            printer.createSubSection("launch");
            // The launch window comes from the snapshot's own statsDuringMills, not from
            // delta.during. For example, 180000 ms prints as 3 minutes.
            printer.writeLine(((LaunchMonitorFeature.LaunchSnapshot) delta.dlt).statsDuringMills.get() + "(mls)" + "\t" + ((LaunchMonitorFeature.LaunchSnapshot) delta.dlt).statsDuringMills.get() / ONE_MIN + "(min)");
            printer.writeLine("launch_count", String.valueOf(((LaunchMonitorFeature.LaunchSnapshot) delta.dlt).count.get()));
            powerStatsModel.writeLaunchStats(((LaunchMonitorFeature.LaunchSnapshot) delta.dlt).statsStartTime.get(), ((LaunchMonitorFeature.LaunchSnapshot) delta.dlt).statsDuringMills.get(), ((LaunchMonitorFeature.LaunchSnapshot) delta.dlt).count.get());

        } else if (delta.dlt instanceof WifiMonitorFeature.WifiSnapshot) {
            printer.createSubSection("wifi");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("inc_scan_count", String.valueOf(((WifiMonitorFeature.WifiSnapshot) delta.dlt).scanCount.get()));
            printer.writeLine("inc_qury_count", String.valueOf(((WifiMonitorFeature.WifiSnapshot) delta.dlt).queryCount.get()));
            // The Wi-Fi stack captured by the snapshot is passed into the model along with the
            // scan and query counts.
            powerStatsModel.writeWifiStats(((WifiMonitorFeature.WifiSnapshot) delta.dlt).scanCount.get(), ((WifiMonitorFeature.WifiSnapshot) delta.dlt).queryCount.get(), ((WifiMonitorFeature.WifiSnapshot) delta.dlt).stack);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && delta.dlt instanceof BlueToothMonitorFeature.BlueToothSnapshot)
        {
            // Reached only on API level 26 (O) or later. It records registration, discovery and
            // scan increases together with the snapshot's stack.
            printer.createSubSection("bluetooh");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("inc_regs_count", String.valueOf(((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).regsCount.get()));
            printer.writeLine("inc_dics_count", String.valueOf(((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).discCount.get()));
            printer.writeLine("inc_scan_count", String.valueOf(((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).scanCount.get()));

            powerStatsModel.writeBluetoothStats(((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).regsCount.get(), ((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).discCount.get(),
                    ((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).scanCount.get(), ((BlueToothMonitorFeature.BlueToothSnapshot) delta.dlt).stack);
        }
        else if(delta.dlt instanceof LocationMonitorFeature.LocationSnapshot)
        {
            printer.createSubSection("location");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("inc_scan_count", String.valueOf(((LocationMonitorFeature.LocationSnapshot) delta.dlt).scanCount.get()));

            // The location scan count is stored directly in the model's public field rather than
            // through a write method.
            powerStatsModel.locationScanCount = ((LocationMonitorFeature.LocationSnapshot) delta.dlt).scanCount.get();
        }
        else if (delta.dlt instanceof TrafficMonitorFeature.RadioStatSnapshot) {
            printer.createSubSection("traffic");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            // Each byte count is scaled for display with formatTraffic, while the model below gets
            // the raw byte counts.
            printer.writeLine("inc_wifi_Rx_Bytes", formatTraffic(((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).wifiRxBytes.get()));
            printer.writeLine("inc_wifi_Tx_Bytes", formatTraffic(((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).wifiTxBytes.get()));
            printer.writeLine("inc_mobile_Rx_Bytes", formatTraffic(((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).mobileRxBytes.get()));
            printer.writeLine("inc_mobile_Tx_Bytes", formatTraffic(((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).mobileTxBytes.get()));
            powerStatsModel.writeTrafficStats(((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).wifiRxBytes.get(), ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).wifiTxBytes.get(),
                    ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).mobileRxBytes.get(), ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).mobileTxBytes.get());
            // The traffic check runs only when the monitor config enables exception checks. It
            // receives the window, the four byte counts, the trace start (or the construction time
            // if no trace began) and the app state.
            if(mPowerStatistics.getMonitorConfig().isEnableExceptionCheck)
                mChecker.checkTraffic(delta.during, ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).wifiRxBytes.get(), ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).wifiTxBytes.get(),
                        ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).mobileRxBytes.get(), ((TrafficMonitorFeature.RadioStatSnapshot) delta.dlt).mobileTxBytes.get(),mTraceBgnStatMills==0?mInitStatMills:mTraceBgnStatMills,appStat);

        } else if (delta.dlt instanceof LwpConnectionMonitorFeature.LwpConnectionSnapshot) {
            // Records RPC and push increases plus the longest run of consecutive counts the
            // snapshot reports.
            printer.createSubSection("lwp");
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("inc_rpc_count", String.valueOf(((LwpConnectionMonitorFeature.LwpConnectionSnapshot) delta.dlt).rpcCounts.get()));
            printer.writeLine("inc_push_count", String.valueOf(((LwpConnectionMonitorFeature.LwpConnectionSnapshot) delta.dlt).pushCounts.get()));
            printer.writeLine("max_continues_count", String.valueOf(((LwpConnectionMonitorFeature.LwpConnectionSnapshot) delta.dlt).maxContinuesCounts.get()));
            powerStatsModel.writeLwpStats(((LwpConnectionMonitorFeature.LwpConnectionSnapshot) delta.dlt).rpcCounts.get(), ((LwpConnectionMonitorFeature.LwpConnectionSnapshot) delta.dlt).pushCounts.get(), ((LwpConnectionMonitorFeature.LwpConnectionSnapshot) delta.dlt).maxContinuesCounts.get());
        } else if (delta.dlt instanceof DeviceStatMonitorFeature.BatteryStatSnapshot) {
            // This branch writes no subsection header; it appears under the "dev_stats" section
            // that writingDevStatSection opens first. inc values come from dlt and cur values from
            // end.
            printer.writeLine(delta.during + "(mls)" + "\t" + delta.during / ONE_MIN + "(min)");
            printer.writeLine("incTemp", String.valueOf(((DeviceStatMonitorFeature.BatteryStatSnapshot) delta.dlt).temp.get()));
            printer.writeLine("curTemp", String.valueOf(((DeviceStatMonitorFeature.BatteryStatSnapshot) delta.end).temp.get()));
            printer.writeLine("incLevel", String.valueOf(((DeviceStatMonitorFeature.BatteryStatSnapshot) delta.dlt).level.get()));
            printer.writeLine("curLevel", String.valueOf(((DeviceStatMonitorFeature.BatteryStatSnapshot) delta.end).level.get()));
        } else {
            return false;
        }

        return true;
    }

    /**
     * stat_time shows the AppStats ratios for the trace window. run_time shows a live app-state
     * snapshot. An invalid snapshot is only logged and is still printed.
     */
    protected void writingAppStatSection(AppStats appstat) {
        mPrinter.createSection("app_stats");
        mPrinter.createSubSection("stat_time");
        mPrinter.writeLine("time", appstat.getMinute() + "(min)");
        mPrinter.writeLine("fg", String.valueOf(appstat.appFgRatio));
        mPrinter.writeLine("bg", String.valueOf(appstat.appBgRatio));
        mPrinter.writeLine("fgSrv", String.valueOf(appstat.appFgSrvRatio));
        mPrinter.writeLine("devCharging", String.valueOf(appstat.devChargingRatio));
        mPrinter.writeLine("devUnCharging", String.valueOf(appstat.devUnChargingRatio));
        mPrinter.writeLine("devScreenOff", String.valueOf(appstat.devScreenOffRatio));

        if (this.mAppStatFeat != null) {
            AppStatMonitorFeature.AppStatSnapshot snapshot = this.mAppStatFeat.currentAppStatSnapshot();

            if(!snapshot.isValid()){
                HealthLogUtil.log(TAG,"AppStatSnapshot is invalid");
            }
            mPrinter.createSubSection("run_time");
            mPrinter.writeLine("time", (snapshot.uptime.get() / ONE_MIN) + "(min)");
            mPrinter.writeLine("fg", String.valueOf(snapshot.fgRatio.get()));
            mPrinter.writeLine("bg", String.valueOf(snapshot.bgRatio.get()));
            mPrinter.writeLine("fgSrv", String.valueOf(snapshot.fgSrvRatio.get()));
        }
        // The model also receives devLowEnergyRatio, which is not printed in the text.
        mPowerStatsModel.writeAppStateStats(appstat.appFgRatio, appstat.appBgRatio, appstat.appFgSrvRatio);
        mPowerStatsModel.writeDevStateStats(appstat.devChargingRatio, appstat.devUnChargingRatio, appstat.devScreenOffRatio, appstat.devLowEnergyRatio);
    }

    /**
     * The section header is written even when the device feature or its baseline is missing,
     * leaving an empty section.
     */
    protected void writingDevStatSection(AppStats appStats) {
        mPrinter.createSection("dev_stats");
        if (this.mDevStatFeat != null && this.mLastBatteryStatSnapshot != null) {
            DeviceStatMonitorFeature.BatteryStatSnapshot current = mDevStatFeat.currentBatteryStats();
            Delta<DeviceStatMonitorFeature.BatteryStatSnapshot> delta = current.diff(mLastBatteryStatSnapshot);
            onWritingSectionContent(delta, appStats, mPrinter,mPowerStatsModel);
        }
    }


    /**
     * Scales a byte count to two decimals at 1024-based thresholds. 512 gives "512b", 1536 gives
     * "1.50KB" and 3145728 gives "3.00MB". The value is converted to float before dividing.
     */
    private String formatTraffic(long wifiRxBytes) {
        String unit = "b";
        DecimalFormat format = new DecimalFormat("##0.00");
        float value = wifiRxBytes;
        if (wifiRxBytes >= 1024 * 1024) {
            return format.format(value / (1024 * 1024)) + "MB";
        } else if (wifiRxBytes >= 1024) {
            return format.format(value / 1024) + "KB";
        }
        return String.valueOf(wifiRxBytes) + unit;
    }

    /**
     * Each listener callback wraps its checker call in a catch of Throwable and only logs it, so a
     * failing check does not reach the feature that invoked it. Feature fields that are still null
     * before onTraceBegin are passed through as null.
     */
    @Override
    public void onCheckAlarm() {
        try {
            mChecker.checkAlarm(mAppStatFeat,mDevStatFeat,mAlarmFeat);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkAlarm exception : "+throwable.toString());
        }
    }

    @Override
    public void onCheckAlarmOfScreenOff(long timePeriod, int totalNumber, long timeAvg) {
        try {
            mChecker.checkAlarmOfScreenOff(timePeriod,totalNumber,timeAvg);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkAlarmOfScreenOff exception : "+throwable.toString());
        }
    }

    @Override
    public void onCheckWakelock() {
        try {
            mChecker.checkWakelock(mAppStatFeat,mDevStatFeat,mWakeLockFeat);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkWakelock exception : "+throwable.toString());
        }
    }

    @Override
    public void onCheckWakelockOfScreenOn(long timePeriod, long totalNumber, long timeAvg) {
        try {
            mChecker.checkWakelockOfScreenOn(timePeriod,totalNumber,timeAvg);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkWakelockOfScreenOn exception : "+throwable.toString());
        }
    }

    @Override
    public void onCheckBlueTooth() {
        try {
            mChecker.checkBlueTooth(mAppStatFeat,mDevStatFeat,mBlueToothFeat);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkBlueTooth exception : "+throwable.toString());
        }
    }

    @Override
    public void onCheckWifi() {
        try {
            mChecker.checkWifi(mAppStatFeat,mDevStatFeat,mWifiMonitorFeat);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkWifi exception : "+throwable.toString());
        }
    }

    @Override
    public void onLwpConnOverHeat(long timePeriod, long freq) {
        try {
            // Turns timePeriod into an offset from the trace start, or from construction if no
            // trace began. For example, 500000 minus a start of 200000 gives 300000.
            mChecker.reportLwpConnOverHeat(timePeriod-(mTraceBgnStatMills==0?mInitStatMills:mTraceBgnStatMills),freq);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"reportLwpConnOverHeat exception : "+throwable.toString());
        }
    }

    @Override
    public void onLaunchReport(long period, int freq, long timeStartStats) {
        // Forwards the launch period, frequency and stats start time unchanged.
        try {
            mChecker.checkLaunchCount(period, freq,timeStartStats);
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"checkLaunchCount exception : "+throwable.toString());
        }
    }

    @Override
    public void onWatchingThreads() {
        if(mJiffiesFeat == null)
            return;
        if(!mPowerStatistics.getMonitorConfig().isEnableLongTimeThreadMonitor)
            return;
        ThreadMonitorFeature.JiffiesSnapshot current = mJiffiesFeat.currentJiffiesSnapshot();
        Delta<ThreadMonitorFeature.JiffiesSnapshot> delta = current.diff(mLastJiffiesSnapshot);
        try {
            mChecker.checkLongTimeThread(delta.during,delta.dlt.threadJiffiesEntries.getList());
        }catch (Throwable throwable){
            HealthLogUtil.log(TAG,"onWatchingThreads exception : "+throwable.toString());
        }
    }

    /**
     * Collects report text in one StringBuilder. Each write method returns this so calls can be
     * chained, and nothing is output until dump.
     */
    public static class Printer {
        private final StringBuilder sb = new StringBuilder();

        public Printer append(Object any) {
            sb.append(any);
            return this;
        }

        public Printer writeTitle() {
            sb
                    .append("****************************************** PowerReport ****************************************\n");
            return this;
        }

        public Printer tab() {
            sb.append("\t");
            return this;
        }

        public Printer enter() {
            sb.append("\n");
            return this;
        }

        /**
         * Writes a dashed rule, then "| title :". For example, "awake" gives the rule followed by
         * "| awake :".
         */
        public Printer createSection(String title) {
            sb
                    .append("+ --------------------------------------------------------------------------------------------\n")
                    .append("| ").append(title).append(" :").append("\n");
            return this;
        }

        public Printer writeLine(String line) {
            sb
                    .append("|   -> ").append(line).append("\n");
            return this;
        }

        public Printer writeLine(String title, String value) {
            sb
                    .append("|   -> ").append(title).append("\t= ").append(value).append("\n");
            return this;
        }

        /**
         * Writes the title in angle brackets under the section indent, for example "|   <wifi>".
         */
        public Printer createSubSection(String title) {
            sb
                    .append("|   ").append("<").append(title).append(">").append("\n");
            return this;
        }

        public Printer writeEnding() {
            // The closing rule has no trailing newline.
            sb.append("**********************************************************************************************");
            return this;
        }

        public void clear() {
            // Empties the buffer so the next report starts fresh; StringBuilder keeps its capacity
            // after delete.
            sb.delete(0, sb.length());
        }

        public void dump() {
            try {
                // A tab and newline come before the text so the report starts on its own line in
                // the log. It uses the outer class TAG, and any failure while formatting or
                // logging is caught and logged.
                HealthLogUtil.log(TAG, String.format("%s", '\t' + "\n" + sb.toString()));
            }catch (Throwable throwable){
                HealthLogUtil.log(TAG,"dump power report exception : "+throwable.toString());
            }

        }

        @Override
        public String toString() {
            // Returns the buffered text without clearing it, so the same content can be read more
            // than once.
            return sb.toString();
        }
    }
}
