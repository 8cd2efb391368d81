package org.webrtc.mozi;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** An audio track; sinks added receive its audio (the native engine's, so none here). */
public class AudioTrack extends MediaStreamTrack {

    private final Set<AudioSink> sinks = new CopyOnWriteArraySet<>();

    public AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return "audio";
    }

    public void addSink(AudioSink sink) {
        if (sink != null) {
            sinks.add(sink);
        }
    }

    public void removeSink(AudioSink sink) {
        sinks.remove(sink);
    }

    public Set<AudioSink> getSinks() {
        return sinks;
    }
}
