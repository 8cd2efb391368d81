package owt.base;

/** A media stream: its id, attributes and where its audio and video come from. */
public abstract class Stream {
    public static class StreamSourceInfo {
        public enum VideoSourceInfo {
            CAMERA("camera"), SCREEN_CAST("screen-cast"), RAW_FILE("raw-file"), ENCODED_FILE("encoded-file"),
            MIXED("mixed");

            public final String type;

            VideoSourceInfo(String type) {
                this.type = type;
            }
        }

        public enum AudioSourceInfo {
            MIC("mic"), SCREEN_CAST("screen-cast"), RAW_FILE("raw-file"), ENCODED_FILE("encoded-file"), MIXED("mixed");

            public final String type;

            AudioSourceInfo(String type) {
                this.type = type;
            }
        }

        public final VideoSourceInfo videoSourceInfo;
        public final AudioSourceInfo audioSourceInfo;

        public StreamSourceInfo(VideoSourceInfo videoSourceInfo, AudioSourceInfo audioSourceInfo) {
            this.videoSourceInfo = videoSourceInfo;
            this.audioSourceInfo = audioSourceInfo;
        }
    }

    private static final java.util.concurrent.ExecutorService EXECUTOR =
            java.util.concurrent.Executors.newSingleThreadExecutor();

    protected org.webrtc.mozi.MediaStream mediaStream;
    protected StreamSourceInfo streamSourceInfo;
    private java.util.HashMap<String, String> attributes = new java.util.HashMap<>();
    private boolean mirror;

    /** The one thread on which streams change their media. */
    protected java.util.concurrent.Executor getExecutor() {
        return EXECUTOR;
    }

    public StreamSourceInfo getStreamSourceInfo() {
        return streamSourceInfo;
    }

    public java.util.HashMap<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(java.util.HashMap<String, String> attributes) {
        this.attributes = attributes == null ? new java.util.HashMap<String, String>() : attributes;
    }

    public boolean hasAudio() {
        return mediaStream != null && !mediaStream.audioTracks.isEmpty();
    }

    public boolean hasVideo() {
        return mediaStream != null && !mediaStream.videoTracks.isEmpty();
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean isMirror) {
        this.mirror = isMirror;
    }

    public void attach(org.webrtc.mozi.VideoSink sink) {
        attach(sink, mirror);
    }

    public void attach(org.webrtc.mozi.VideoSink sink, boolean isMirror) {
        if (hasVideo()) {
            mediaStream.videoTracks.get(0).addSink(sink);
        }
    }

    public void attach(boolean isMirror, org.webrtc.mozi.VideoSink sink, boolean displayId) {
        attach(sink, isMirror);
    }

    public void detach(org.webrtc.mozi.VideoSink sink) {
        if (hasVideo()) {
            mediaStream.videoTracks.get(0).removeSink(sink);
        }
    }

    public void disableVideo() {
        if (hasVideo()) {
            mediaStream.videoTracks.get(0).setEnabled(false);
        }
    }

    public void enableVideo() {
        if (hasVideo()) {
            mediaStream.videoTracks.get(0).setEnabled(true);
        }
    }

    public void disableAudio() {
        if (hasAudio()) {
            mediaStream.audioTracks.get(0).setEnabled(false);
        }
    }

    public void enableAudio() {
        if (hasAudio()) {
            mediaStream.audioTracks.get(0).setEnabled(true);
        }
    }

    public void removeVideoTracks() {
        if (mediaStream != null) {
            mediaStream.videoTracks.clear();
        }
    }

    /** The stream's id. */
    public abstract String id();
}
