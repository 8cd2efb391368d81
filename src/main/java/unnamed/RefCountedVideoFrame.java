/*
 * Wraps a video frame's buffer with its own counter that starts at 1, so that a cache and
 * renderers can share the frame. retain and release move this counter and the superclass's
 * reference together. Once a release leaves the counter at 1 or below, released is set and both
 * calls stop changing counts. Every call, including those after that point, also reports to the
 * attached monitor if there is one.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameSink;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.mozi.VideoFrame;

public final class RefCountedVideoFrame extends VideoFrame {

    public final AtomicBoolean released = new AtomicBoolean();
    final AtomicInteger refCount = new AtomicInteger(1);
    final McsVideoFrameSink frameSink;
    final String streamId;
    FrameMonitor monitor = null;

    int refCountUnused = 0;

    final Rect srcRect = new Rect();
    final Rect dstRect = new Rect();
    final Rect cropRect = new Rect();
    final Matrix transformMatrix = new Matrix();

    public RefCountedVideoFrame(String streamId, VideoFrame frame, McsVideoFrameSink frameSink) {
        super(frame.getBuffer(), frame.getRotation(), frame.getExtraRotation(), frame.getTimestampNs(), frame.isKeyframe(), frame.getSsrc());

        this.streamId = streamId;
        this.frameSink = frameSink;
    }

    @Override
    public final void retain() {
        if (!released.get()) {
            refCount.incrementAndGet();
            super.retain();
        }
        // Reading the field into a local means that a concurrent change of monitor between the
        // null check and the call cannot lead to a null call.
        FrameMonitor monitor = this.monitor;
        if (monitor != null) {
            monitor.addFrame(this);
        }
    }

    @Override
    public final void release() {
        if (!released.get()) {
            int count = refCount.decrementAndGet();
            // For example, with a count of 2 (one retain), a release brings it to 1 and marks the
            // frame released; a later retain then changes no counts.
            this.released.set(count <= 1);
            super.release();
        }
        FrameMonitor monitor = this.monitor;
        if (monitor != null) {
            monitor.removeFrame(this);
        }
    }
}
