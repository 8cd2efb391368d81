package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.selrovel.protocol.android.Foreground;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's state timeline: a stamp each time it enters the foreground, the background, or the
 * background with a foreground service running.
 */
public final class AppStatMonitorFeature extends AbsPowerMonitorFeature {
    public static final String SCENE_FG = "app_fg";
    public static final String SCENE_BG = "app_bg";
    public static final String SCENE_FG_SRV = "app_fg_srv";

    private final List<TimeBreaker.Stamp> mStamps = new ArrayList<>();

    public AppStatMonitorFeature(PowerStatistics powerStatistics, Context context) {
        super(powerStatistics, context);
    }

    @Override
    public void doStart() {
        super.doStart();
        stamp(Foreground.get().isForeground() ? SCENE_FG : backgroundScene());
    }

    @Override
    public void enterFGStatistics() {
        super.enterFGStatistics();
        stamp(SCENE_FG);
    }

    @Override
    public void enterBGStatistics() {
        super.enterBGStatistics();
        stamp(backgroundScene());
    }

    private static String backgroundScene() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE ? SCENE_FG_SRV : SCENE_BG;
    }

    private void stamp(String scene) {
        synchronized (mStamps) {
            mStamps.add(new TimeBreaker.Stamp(scene));
        }
    }

    public List<TimeBreaker.Stamp> getSceneStampList() {
        return mStamps;
    }

    private String currentScene() {
        synchronized (mStamps) {
            return mStamps.isEmpty() ? null : mStamps.get(mStamps.size() - 1).key;
        }
    }

    /** The app's state now, one of AppStats' APP_STAT_*. */
    public int getAppStat() {
        String scene = currentScene();
        if (SCENE_BG.equals(scene)) {
            return AppStats.APP_STAT_BACKGROUND;
        }
        if (SCENE_FG_SRV.equals(scene)) {
            return AppStats.APP_STAT_FOREGROUND_SERVICE;
        }
        return AppStats.APP_STAT_FOREGROUND;
    }

    /** The stamp the app entered the background at, while it is there; null otherwise. */
    public TimeBreaker.Stamp findBgStamp() {
        synchronized (mStamps) {
            if (mStamps.isEmpty()) {
                return null;
            }
            TimeBreaker.Stamp last = mStamps.get(mStamps.size() - 1);
            return SCENE_BG.equals(last.key) ? last : null;
        }
    }

    /** The app's run since the feature started: its time and the share of it in each state. */
    public AppStatSnapshot currentAppStatSnapshot() {
        AppStatSnapshot snapshot = new AppStatSnapshot();
        long now = SystemClock.uptimeMillis();
        long bgn;
        synchronized (mStamps) {
            bgn = mStamps.isEmpty() ? now : mStamps.get(0).upTime;
        }
        long uptime = now - bgn;
        Map<String, Long> times = TimeBreaker.configureTimes(mStamps, bgn, now);
        snapshot.uptime = Snapshot.Entry.DigitEntry.of(uptime);
        snapshot.fgRatio = Snapshot.Entry.DigitEntry.of(ratio(times.get(SCENE_FG), uptime));
        snapshot.bgRatio = Snapshot.Entry.DigitEntry.of(ratio(times.get(SCENE_BG), uptime));
        snapshot.fgSrvRatio = Snapshot.Entry.DigitEntry.of(ratio(times.get(SCENE_FG_SRV), uptime));
        snapshot.setValid(uptime > 0);
        return snapshot;
    }

    private static long ratio(Long time, long during) {
        return time == null || during <= 0 ? 0 : time * 100 / during;
    }

    public static class AppStatSnapshot extends Snapshot<AppStatSnapshot> {
        public Snapshot.Entry.DigitEntry<Long> uptime;
        public Snapshot.Entry.DigitEntry<Long> fgRatio;
        public Snapshot.Entry.DigitEntry<Long> bgRatio;
        public Snapshot.Entry.DigitEntry<Long> fgSrvRatio;

        @Override
        public Delta<AppStatSnapshot> diff(AppStatSnapshot bgn) {
            // Shares are of the whole run, so the delta keeps the end's.
            return new Delta<AppStatSnapshot>(bgn, this) {
                @Override
                protected AppStatSnapshot computeDelta() {
                    AppStatSnapshot delta = new AppStatSnapshot();
                    delta.uptime = Differ.DigitDiffer.globalDiff(bgn.uptime, end.uptime);
                    delta.fgRatio = end.fgRatio;
                    delta.bgRatio = end.bgRatio;
                    delta.fgSrvRatio = end.fgSrvRatio;
                    return delta;
                }
            };
        }
    }
}
