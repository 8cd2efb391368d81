package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import owt.base.AudioEncodingParameters;
import owt.base.VideoEncodingParameters;

/** How a local stream is published: its encodings, attributes and whether audio goes with it. */
public final class EncodingParams {
    public final List<AudioEncodingParameters> audioParams;
    public final List<VideoEncodingParameters> videoParams;
    public final HashMap<String, String> attributes;
    public final boolean audioEnabled;

    private EncodingParams(Builder builder) {
        this.audioParams = builder.audioParams;
        this.videoParams = builder.videoParams;
        this.attributes = builder.attributes;
        this.audioEnabled = builder.audioEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public final List<AudioEncodingParameters> audioParams = new ArrayList<>();
        public final List<VideoEncodingParameters> videoParams = new ArrayList<>();
        public HashMap<String, String> attributes;
        public boolean audioEnabled = true;

        public EncodingParams build() {
            return new EncodingParams(this);
        }
    }
}
