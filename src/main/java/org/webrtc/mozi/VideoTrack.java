package org.webrtc.mozi;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A video track; the frames its source delivers go to each sink added. */
public class VideoTrack extends MediaStreamTrack {

    private final Set<VideoSink> sinks = new CopyOnWriteArraySet<>();

    public VideoTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return "video";
    }

    public void addSink(VideoSink sink) {
        if (sink != null) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public Set<VideoSink> getSinks() {
        return sinks;
    }

    /** Hands a frame of the source to the sinks while the track is enabled. */
    public void deliver(VideoFrame frame) {
        if (!enabled()) {
            return;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }
}
