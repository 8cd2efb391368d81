package owt.base;

/** A video codec with its profile. */
public final class VideoCodecParameters {
    public final MediaCodecs.VideoCodec name;
    public final MediaCodecs.H264Profile profile;

    public VideoCodecParameters(MediaCodecs.VideoCodec codecName) {
        this(codecName, null);
    }

    public VideoCodecParameters(MediaCodecs.VideoCodec codecName, MediaCodecs.H264Profile profile) {
        this.name = codecName;
        this.profile = profile;
    }
}
