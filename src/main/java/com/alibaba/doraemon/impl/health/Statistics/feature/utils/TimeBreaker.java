package com.alibaba.doraemon.impl.health.Statistics.feature.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Breaks a feature's timeline into what happened in a window. A timeline is a list of stamps, the
 * oldest first, each a scene (a state begun, or an event) with its uptime and its elapsed realtime.
 */
public final class TimeBreaker {
    private TimeBreaker() {
    }

    /** A scene begun, or an event, at a moment on both clocks. */
    public static class Stamp {
        public final String key;
        public final long upTime;
        public final long statMillis;

        public Stamp(String key) {
            this.key = key;
            this.upTime = SystemClock.uptimeMillis();
            this.statMillis = SystemClock.elapsedRealtime();
        }

        /**
         * The start (elapsed realtime) of the window in which the app has been in the background,
         * the device discharging and which began no earlier than windowStart: the latest of the
         * three.
         */
        public static long getMinimumWindowStartTime(Stamp appStateStamp, Stamp deviceStateStamp, long windowStart) {
            return Math.max(windowStart, Math.max(appStateStamp.statMillis, deviceStateStamp.statMillis));
        }

        /** The same window on the uptime clock. */
        public static long getMinimumWindowStartUpTime(Stamp appStateStamp, Stamp deviceStateStamp, long windowStart) {
            return Math.max(windowStart, Math.max(appStateStamp.upTime, deviceStateStamp.upTime));
        }
    }

    /** How many stamps of the scene fell at or after windowStart (elapsed realtime). */
    public static int configureCount(String scene, List<Stamp> stamps, long windowStart) {
        int count = 0;
        synchronized (stamps) {
            for (Stamp stamp : stamps) {
                if (scene.equals(stamp.key) && stamp.statMillis >= windowStart) {
                    count++;
                }
            }
        }
        return count;
    }

    /** How long (ms, uptime) the timeline was in the scene from windowStartUpTime until now. */
    public static long configureTime(String scene, List<Stamp> stamps, long windowStartUpTime) {
        Long time = configureTimes(stamps, windowStartUpTime, SystemClock.uptimeMillis()).get(scene);
        return time == null ? 0 : time;
    }

    /** The time (ms, uptime) the timeline spent in each scene between the two uptimes. */
    public static Map<String, Long> configureTimes(List<Stamp> stamps, long bgnUpTime, long endUpTime) {
        Map<String, Long> times = new HashMap<>();
        synchronized (stamps) {
            for (int i = 0; i < stamps.size(); i++) {
                Stamp stamp = stamps.get(i);
                long from = Math.max(stamp.upTime, bgnUpTime);
                long to = i + 1 < stamps.size() ? Math.min(stamps.get(i + 1).upTime, endUpTime) : endUpTime;
                if (to > from) {
                    Long time = times.get(stamp.key);
                    times.put(stamp.key, (time == null ? 0 : time) + to - from);
                }
            }
        }
        return times;
    }
}
