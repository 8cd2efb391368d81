/*
 * Debug bookkeeping of frames that were retained but not yet released back to their last count.
 * dumpFrames logs each frame with its count, stream id and buffer, then forgets them all.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import org.webrtc.mozi.Logging;

public final class FrameMonitor {

    private final Set<RefCountedVideoFrame> frames = new HashSet<>();

    final synchronized void addFrame(RefCountedVideoFrame frame) {
        frames.add(frame);
    }

    final synchronized void removeFrame(RefCountedVideoFrame frame) {
        // A frame leaves the set only when its counter reads 1 after a release, which is the
        // starting value of a RefCountedVideoFrame counter.
        if (frame.refCount.get() == 1) {
            frames.remove(frame);
        }
    }

    public final synchronized void dumpFrames() {
        StringBuilder builder = new StringBuilder();
        for (RefCountedVideoFrame frame : frames) {
            builder.append(String.format("refCount: %s, streamId: %s, obj: %s", frame.refCount.get(), frame.streamId, frame.getBuffer()));
            builder.append("\n=====\n");
        }
        Logging.e("McsVideoFrameMonitor", "dumpFrame: ==========> total Size: " + frames.size() + "\n");
        Logging.e("McsVideoFrameMonitor", builder.toString());
        Logging.e("McsVideoFrameMonitor", "<========== dumpFrame");
        frames.clear();
    }
}
