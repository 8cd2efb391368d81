package com.alibaba.android.mozisdk.conf;

/** A media stream in the conference: its id, its video type and the participant that publishes it. */
public class ConfStream {
    private final String streamId;
    private final String videoType;
    /** Participant id of the publisher. */
    public final String origin;
    private Orientation orientation = Orientation.Unknown;

    public ConfStream(String streamId, String videoType, String origin) {
        this.streamId = streamId;
        this.videoType = videoType;
        this.origin = origin;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getOrigin() {
        return origin;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
