/*
 * Counts frames passing through a texture filter and keeps a histogram of frames seen per second.
 * The filter callback increments a counter, and while enabled a task on the shared scheduler runs
 * every 1000 ms, takes and zeroes that counter, and adds one to one of five buckets. A generation
 * number, bumped by each start() that actually enables sampling, lets tasks left over from an
 * earlier run stop themselves. getStatisticsJson serializes the bucket array as a JSON array.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.thread.ThreadHelper;
import owt.conference.videoeffect.McsTextureFilter;

public final class FrameRateMonitor {
    /**
     * Buckets for seconds with at most 5, 6 to 10, 11 to 20, 21 to 30 and over 30 frames, so 24
     * frames in one second adds 1 to index 3. Nothing here resets them, so counts add up across
     * stop and start.
     */
    final long[] bucketCounts = new long[5];
    final AtomicInteger frameCount = new AtomicInteger(0);
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    private final AtomicInteger generation = new AtomicInteger(0);
    String streamId;

    public final void start() {
        // getAndSet makes a second start() while running a no-op, so only one sampling chain
        // exists per generation.
        if (!this.enabled.getAndSet(true)) {
            this.generation.incrementAndGet();
            this.scheduleSample();
        }
    }

    public final void stop() {
        // Only clears the flag. A sample already scheduled still runs once more unless start() is
        // called first, then stops rescheduling because scheduleSample() sees the flag off.
        this.enabled.set(false);
    }

    public final String getStatisticsJson() {
        return JSONArray.toJSON(this.bucketCounts).toString();
    }

    public FrameRateMonitor(String streamId) {
        this.streamId = streamId;
        this.textureFilter.setWorking(true);
    }

    public McsTextureFilter textureFilter = new McsTextureFilter() {
        @Override
        public final String getFilterName() {
            return streamId;
        }

        @Override
        public final void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
            frameCount.addAndGet(1);
        }
    };

    // Every second, sorts the number of frames seen into a frame-rate bucket
    final void scheduleSample() {
        scheduleSample(this.generation.get());
    }

    private void scheduleSample(final int gen) {
        if (!this.enabled.get() || gen != this.generation.get()) {
            return;
        }
        ThreadHelper.getScheduler().schedule(new Runnable() {
            @Override
            public final void run() {
                if (gen != generation.get()) {
                    return;
                }
                // Reading and clearing in one atomic step keeps frames counted by the filter
                // between the read and the reset from being lost.
                int frames = frameCount.getAndSet(0);
                if (frames <= 5) {
                    bucketCounts[0] = bucketCounts[0] + 1L;
                } else if (frames <= 10) {
                    bucketCounts[1] = bucketCounts[1] + 1L;
                } else if (frames <= 20) {
                    bucketCounts[2] = bucketCounts[2] + 1L;
                } else if (frames <= 30) {
                    bucketCounts[3] = bucketCounts[3] + 1L;
                } else {
                    bucketCounts[4] = bucketCounts[4] + 1L;
                }
                scheduleSample(gen);
            }
        }, 1000L, TimeUnit.MILLISECONDS);
    }

}
