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
}
