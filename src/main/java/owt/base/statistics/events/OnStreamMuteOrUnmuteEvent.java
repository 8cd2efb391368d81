package owt.base.statistics.events;

import owt.base.MediaConstraints;

/** A remote stream's track muted or unmuted, with the SSRC of its media. */
public final class OnStreamMuteOrUnmuteEvent extends BaseTrackingEvent {
    private final String streamId;
    private final MediaConstraints.TrackKind trackKind;
    private final String ssrc;
    private final boolean muted;

    public OnStreamMuteOrUnmuteEvent(String streamId, MediaConstraints.TrackKind trackKind, String ssrc, boolean muted) {
        super(new EventInfo(muted ? "stream_mute" : "stream_unmute", 1L,
                buildAttrs("stream_id", streamId, "track_kind", trackKind, "ssrc", ssrc)));
        this.streamId = streamId;
        this.trackKind = trackKind;
        this.ssrc = ssrc;
        this.muted = muted;
    }

    public String getStreamId() {
        return streamId;
    }

    public MediaConstraints.TrackKind getTrackKind() {
        return trackKind;
    }

    public String getSsrc() {
        return ssrc;
    }

    public boolean isMuted() {
        return muted;
    }
}
