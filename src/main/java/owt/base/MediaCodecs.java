package owt.base;

/** The audio and video codecs a stream may use. */
public final class MediaCodecs {
    public enum AudioCodec {
        PCMU("PCMU"), OPUS("opus"), PCMA("PCMA"), G722("G722"), ISAC("ISAC"), ILBC("ILBC"), AAC("AAC"), AC3("AC3"),
        ASAO("ASAO"), INVALID("");

        public final String name;

        AudioCodec(String codecName) {
            name = codecName;
        }

        public static AudioCodec get(String codecName) {
            for (AudioCodec codec : values()) {
                if (codec.name.equalsIgnoreCase(codecName)) {
                    return codec;
                }
            }
            return INVALID;
        }
    }

    public enum VideoCodec {
        VP8("VP8"), VP9("VP9"), H264("H264"), H265("H265"), INVALID("");

        public final String name;

        VideoCodec(String codecName) {
            name = codecName;
        }

        public static VideoCodec get(String codecName) {
            for (VideoCodec codec : values()) {
                if (codec.name.equalsIgnoreCase(codecName)) {
                    return codec;
                }
            }
            return INVALID;
        }
    }

    public enum H264Profile {
        CONSTRAINED_BASELINE("CB"), BASELINE("B"), MAIN("M"), HIGH("H"), INVALID("");

        public final String profile;

        H264Profile(String profile) {
            this.profile = profile;
        }

        public static H264Profile get(String profile) {
            for (H264Profile p : values()) {
                if (p.profile.equals(profile)) {
                    return p;
                }
            }
            return INVALID;
        }
    }
}
