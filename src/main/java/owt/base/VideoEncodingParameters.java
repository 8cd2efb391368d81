package owt.base;

/** A video codec and the bitrate (kbps) it is published with. */
public final class VideoEncodingParameters {
    public final VideoCodecParameters codec;
    public final int maxBitrate;

    public VideoEncodingParameters(VideoCodecParameters codec, int maxBitrate) {
        this.codec = codec;
        this.maxBitrate = maxBitrate;
    }
}
