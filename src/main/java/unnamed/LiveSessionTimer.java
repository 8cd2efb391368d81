/*
 * Collects per-session playback statistics in a mutable SessionStats object. Callers mark the
 * start, errors, buffering and render times. stop converts the start timestamp into a duration,
 * hands the stats to VideoVoiceInfoStatistician and Ipv6Statistician, then clears them. The
 * duration field doubles as the running flag: zero means idle, and a non-zero value during a
 * session is the start timestamp. The buffer and render marks rely on markPlayStart and
 * markUserRenderStart having stored their base times first.
 */
package unnamed;

import android.os.SystemClock;

public final class LiveSessionTimer  {
    /**
     * Elapsed-realtime base for the 3-second buffer split and the first render time; it is 0 until
     * markPlayStart runs and is cleared by stop.
     */
    private long playStartMillis;
    private long userRenderStartMillis;
    public final SessionStats stats = new SessionStats();

    public static final class SessionStats {
        String uuid;
        String scene;
        
        public String type;
        String playerType;
        byte state;
        long duration;
        String cdnIp;

        int errorCount;
        String errorInfo;

        long bufferStartMillis;
        int bufferCount;
        long bufferTotalTime;
        long bufferTimeAfter3s;
        long bufferTimeAfterFirstFrame;
        int bufferCountFirst3s;
        int bufferCountAfter3s;
        int bufferCountAfterFirstFrame;
        int bufferCountIgnore100;
        int bufferCountIgnore200;

        String anchorDevice;
        long firstRenderTime;
        long userFirstRenderTime;

        SessionStats() {
        }

        // cdnIp is kept across resets
        void reset() {
            state = 0;
            uuid = null;
            scene = null;
            type = null;
            playerType = null;

            duration = 0;
            errorCount = 0;
            errorInfo = null;

            bufferCount = 0;
            bufferStartMillis = 0;
            bufferTotalTime = 0;
            bufferTimeAfter3s = 0;
            bufferTimeAfterFirstFrame = 0;
            bufferCountFirst3s = 0;
            bufferCountAfter3s = 0;
            bufferCountAfterFirstFrame = 0;
            bufferCountIgnore100 = 0;
            bufferCountIgnore200 = 0;

            anchorDevice = null;
            firstRenderTime = 0;
            userFirstRenderTime = 0;
        }
    }

    public void start() {
        // A repeated start within a running session is ignored, so the first start time wins; the
        // stats are cleared here as well as in stop.
        if (stats.duration == 0) {
            stats.reset();
            stats.duration = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (stats.duration == 0) {
            return;
        }
        // Example: a session started at 10000 ms and stopped at 25000 ms gives a duration of 15000
        // ms.
        stats.duration = SystemClock.elapsedRealtime() - stats.duration;
        VideoVoiceInfoStatistician.commitVoiceInfo(stats);
        Ipv6Statistician.commitPlayState(stats);
        stats.reset();
        playStartMillis = 0L;
        userRenderStartMillis = 0L;
    }

    public void addState(byte state) {
        // States are OR-ed in as bit flags, so adding 1 and then 4 leaves 5; reset sets the value
        // back to 0.
        stats.state |= state;
    }

    public void setUuid(String s) {
        stats.uuid = s;
    }

    public void setScene(String s) {
        stats.scene = s;
    }

    public void setPlayerType(String t) {
        stats.playerType = t;
    }

    public void setAnchorDevice(String device) {
        stats.anchorDevice = device;
    }

    public void setCdnIp(String ip) {
        stats.cdnIp = ip;
    }

    public void recordError(String errMsg) {
        ++stats.errorCount;
        stats.errorInfo = errMsg;
    }

    public void markBufferStart() {
        stats.bufferStartMillis = System.currentTimeMillis();
    }

    public void markBufferEnd() {
        ++stats.bufferCount;
        // The buffer length uses wall-clock time since markBufferStart, while the 3-second split
        // uses elapsed realtime since markPlayStart.
        long duration = System.currentTimeMillis() - stats.bufferStartMillis;
        stats.bufferTotalTime += duration;
        // Example: a 150 ms stall ending 5 s after play start adds to the after-3s count and time
        // and to the over-100 count, but not to the over-200 count. If markPlayStart was never
        // called, the base is 0 and the difference is the time since boot, so the stall is counted
        // as after 3 s.
        if (SystemClock.elapsedRealtime() - playStartMillis > 3000L) {
            ++stats.bufferCountAfter3s;
            stats.bufferTimeAfter3s += duration;
            if (duration > 100L) {
                ++stats.bufferCountIgnore100;
            }
            if (duration > 200L) {
                ++stats.bufferCountIgnore200;
            }
        } else {
            ++stats.bufferCountFirst3s;
        }
        // firstRenderTime stays 0 until recordRenderTimes runs, so stalls before the first frame
        // are not counted here.
        if (stats.firstRenderTime > 0L) {
            ++stats.bufferCountAfterFirstFrame;
            stats.bufferTimeAfterFirstFrame += duration;
        }
    }

    public void markUserRenderStart() {
        if (userRenderStartMillis == 0) {
            userRenderStartMillis = SystemClock.elapsedRealtime();
        }
    }

    public void markPlayStart() {
        if (playStartMillis == 0L) {
            playStartMillis = SystemClock.elapsedRealtime();
        }
    }

    public void recordRenderTimes() {
        // Both values are measured from their start marks; if a mark was never set, its base is 0
        // and the value becomes the time since boot.
        stats.userFirstRenderTime = SystemClock.elapsedRealtime() - userRenderStartMillis;
        stats.firstRenderTime = SystemClock.elapsedRealtime() - playStartMillis;
        LogHelper.logLive("firstRenderTime = ", stats.firstRenderTime,
                ", userRenderTime = ", stats.userFirstRenderTime);
    }
}
