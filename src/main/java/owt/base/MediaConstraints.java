package owt.base;

/** Constraints of the local media tracks. */
public final class MediaConstraints {
    public enum TrackKind {
        AUDIO("audio"), VIDEO("video"), AUDIO_AND_VIDEO("av");

        public final String kind;

        TrackKind(String kind) {
            this.kind = kind;
        }
    }

    public static final class AudioTrackConstraints {
        public AudioTrackConstraints() {
        }
    }
}
