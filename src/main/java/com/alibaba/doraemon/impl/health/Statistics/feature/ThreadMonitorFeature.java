package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.content.Context;

import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CPU time (jiffies) of the process and of each of its threads, read from /proc. While the app
 * is in the background its listener is asked every few minutes to watch the threads.
 */
public final class ThreadMonitorFeature extends AbsPowerMonitorFeature {
    private static final String TAG = "ThreadMonitor";
    private static final long WATCH_INTERVAL = 5 * 60 * 1000L;

    private final Runnable mWatchRunnable = new Runnable() {
        @Override
        public void run() {
            ThreadJiffiesListener listener = mPowerStatistics.getPowerReporter();
            if (listener != null) {
                listener.onWatchingThreads();
            }
            mPowerStatistics.getHandler().postDelayed(this, WATCH_INTERVAL);
        }
    };

    public ThreadMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context);
    }

    @Override
    public void doStop() {
        super.doStop();
        mPowerStatistics.getHandler().removeCallbacks(mWatchRunnable);
    }

    @Override
    public void enterBGStatistics() {
        super.enterBGStatistics();
        mPowerStatistics.getHandler().removeCallbacks(mWatchRunnable);
        mPowerStatistics.getHandler().postDelayed(mWatchRunnable, WATCH_INTERVAL);
    }

    @Override
    public void enterFGStatistics() {
        super.enterFGStatistics();
        mPowerStatistics.getHandler().removeCallbacks(mWatchRunnable);
    }

    public JiffiesSnapshot currentJiffiesSnapshot() {
        JiffiesSnapshot snapshot = new JiffiesSnapshot();
        String[] procStat = readStat("/proc/self/stat");
        snapshot.name = procStat == null ? String.valueOf(android.os.Process.myPid()) : procStat[1];
        snapshot.totalJiffies = Snapshot.Entry.DigitEntry.of(procStat == null ? 0L : jiffies(procStat));
        List<JiffiesSnapshot.ThreadJiffiesEntry> entries = new ArrayList<>();
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks != null) {
            for (File task : tasks) {
                String[] stat = readStat(task.getPath() + "/stat");
                if (stat != null) {
                    JiffiesSnapshot.ThreadJiffiesEntry entry = new JiffiesSnapshot.ThreadJiffiesEntry(jiffies(stat));
                    entry.tid = Integer.parseInt(stat[0]);
                    entry.name = stat[1];
                    entry.stat = stat[2];
                    entries.add(entry);
                }
            }
        }
        snapshot.threadNum = Snapshot.Entry.DigitEntry.of(entries.size());
        snapshot.threadJiffiesEntries = Snapshot.Entry.ListEntry.of(entries);
        snapshot.setValid(procStat != null);
        return snapshot;
    }

    private static long jiffies(String[] stat) {
        // utime and stime, the 14th and 15th fields
        return Long.parseLong(stat[13]) + Long.parseLong(stat[14]);
    }

    /** The fields of a /proc stat line, the name (in parentheses, maybe with spaces) as one field; null when unreadable. */
    private static String[] readStat(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            int open = line.indexOf('(');
            int close = line.lastIndexOf(')');
            String[] rest = line.substring(close + 2).split(" ");
            String[] fields = new String[rest.length + 2];
            fields[0] = line.substring(0, open).trim();
            fields[1] = line.substring(open + 1, close);
            System.arraycopy(rest, 0, fields, 2, rest.length);
            return fields.length > 14 ? fields : null;
        } catch (Throwable t) {
            HealthLogUtil.log(TAG, "read %s failed: %s", path, t.toString());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public interface ThreadJiffiesListener {
        void onWatchingThreads();
    }

    public static class JiffiesSnapshot extends Snapshot<JiffiesSnapshot> {
        public String name;
        public Snapshot.Entry.DigitEntry<Long> totalJiffies;
        public Snapshot.Entry.DigitEntry<Integer> threadNum;
        public Snapshot.Entry.ListEntry<ThreadJiffiesEntry> threadJiffiesEntries;

        /** The delta's threads are the end's, each with the jiffies it used since bgn, the busiest first. */
        @Override
        public Delta<JiffiesSnapshot> diff(JiffiesSnapshot bgn) {
            return new Delta<JiffiesSnapshot>(bgn, this) {
                @Override
                protected JiffiesSnapshot computeDelta() {
                    JiffiesSnapshot delta = new JiffiesSnapshot();
                    delta.name = end.name;
                    delta.totalJiffies = Differ.DigitDiffer.globalDiff(bgn.totalJiffies, end.totalJiffies);
                    delta.threadNum = Differ.DigitDiffer.globalDiff(bgn.threadNum, end.threadNum);
                    Map<Integer, ThreadJiffiesEntry> last = new HashMap<>();
                    for (ThreadJiffiesEntry entry : bgn.threadJiffiesEntries.getList()) {
                        last.put(entry.tid, entry);
                    }
                    List<ThreadJiffiesEntry> entries = new ArrayList<>();
                    for (ThreadJiffiesEntry entry : end.threadJiffiesEntries.getList()) {
                        ThreadJiffiesEntry before = last.get(entry.tid);
                        ThreadJiffiesEntry diff = new ThreadJiffiesEntry(before == null ? entry.get() : entry.get() - before.get());
                        diff.tid = entry.tid;
                        diff.name = entry.name;
                        diff.stat = entry.stat;
                        diff.isNewAdded = before == null;
                        entries.add(diff);
                    }
                    Collections.sort(entries, new Comparator<ThreadJiffiesEntry>() {
                        @Override
                        public int compare(ThreadJiffiesEntry o1, ThreadJiffiesEntry o2) {
                            return Long.compare(o2.get(), o1.get());
                        }
                    });
                    delta.threadJiffiesEntries = Snapshot.Entry.ListEntry.of(entries);
                    return delta;
                }
            };
        }

        /** A thread's jiffies, its name, tid and state letter; isNewAdded when it was not in the earlier snapshot. */
        public static class ThreadJiffiesEntry extends Snapshot.Entry.DigitEntry<Long> {
            public String name;
            public int tid;
            public String stat;
            public boolean isNewAdded;

            public ThreadJiffiesEntry(Long jiffies) {
                super(jiffies);
            }
        }
    }
}
