/*
 * Holds the newest reference-counted frame for each stream id, and lets a consumer take a snapshot
 * of them while producers keep putting frames. snapshot() sets a flag that stays set until
 * commitPending() or clearAll(). While it is set, putFrame writes into the pending map, and
 * removeFrame and clearAll do not release entries of the main map, which the snapshot list still
 * points at. Each stored frame carries one retain taken by putFrame, and that retain is dropped
 * when a newer frame for the same id replaces it.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FrameCache {

    /**
     * Frames are tracked only in debug mode; in any other mode the monitor is null and frames
     * carry no monitor.
     */
    private final FrameMonitor monitor = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ? new FrameMonitor() : null;

    private final Map<String, RefCountedVideoFrame> frames = new LinkedHashMap<>();
    // 快照期间新放入的帧先暂存在这里，commitPending 时再合并
    private final Map<String, RefCountedVideoFrame> pendingFrames = new LinkedHashMap<>();
    private boolean inSnapshot = false;

    public final synchronized void putFrame(String streamId, RefCountedVideoFrame frame) {
        frame.monitor = monitor;
        frame.retain();
        if (inSnapshot) {
            RefCountedVideoFrame existFrame = pendingFrames.put(streamId, frame);
            if (existFrame != null) {
                existFrame.release();
            }
        } else {
            RefCountedVideoFrame existFrame = frames.put(streamId, frame);
            if (existFrame != null) {
                existFrame.release();
            }
        }
    }

    public final synchronized void commitPending() {
        // A pending entry overwrites a main entry with the same stream id. For example, a frame
        // put for "a" during a snapshot replaces the frame for "a" that the snapshot returned.
        frames.putAll(pendingFrames);
        pendingFrames.clear();
        inSnapshot = false;
    }

    public final synchronized List<RefCountedVideoFrame> snapshot() {
        inSnapshot = true;
        return new ArrayList<>(frames.values());
    }

    public final synchronized void removeFrame(String streamId) {
        RefCountedVideoFrame remove = frames.remove(streamId);
        if (remove != null && !inSnapshot) {
            remove.release();
        }
        remove = pendingFrames.remove(streamId);
        if (remove != null) {
            remove.release();
        }
    }

    public final synchronized void clearAll() {
        if (!pendingFrames.isEmpty()) {
            for (RefCountedVideoFrame frame : pendingFrames.values()) {
                frame.release();
            }
        }
        if (!frames.isEmpty() && !inSnapshot) {
            for (RefCountedVideoFrame frame : frames.values()) {
                frame.release();
            }
        }
        frames.clear();
        pendingFrames.clear();
        inSnapshot = false;

        // dumpFrames also empties the monitor, so each clearAll reports only the frames tracked
        // since the previous dump.
        if (monitor != null) {
            monitor.dumpFrames();
        }
    }
}
