package unnamed;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

import owt.conference.api.VideoFrameType;

/** Counts the frames a stats overlay is told of: the rate since it was last read, and the last frame's type. */
public final class FrameCounter {

    public final AtomicReference<VideoFrameType> lastFrameType = new AtomicReference<>();
    private int frames;
    private long since = SystemClock.elapsedRealtime();

    public synchronized void record(VideoFrameType type) {
        frames++;
        lastFrameType.set(type);
    }

    /** The frames per second since the last read; the count starts again. */
    public synchronized double getFps() {
        long now = SystemClock.elapsedRealtime();
        double fps = now > since ? frames * 1000.0 / (now - since) : 0;
        frames = 0;
        since = now;
        return fps;
    }
}
