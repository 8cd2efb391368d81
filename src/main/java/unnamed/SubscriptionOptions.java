package unnamed;

import java.util.ArrayList;
import java.util.List;

import owt.base.AudioCodecParameters;
import owt.base.CheckCondition;
import owt.base.VideoCodecParameters;

/**
 * Parameters for subscribing a stream.
 */
public final class SubscriptionOptions
{
    /**
     * Video codec parameters.
     *
     */
    public static final class VideoCodecs
    {
        /**
         * Fields that are never set stay 0, and enabled stays true. build() copies them as they
         * are.
         */
        public static final class VideoCodecsBuilder
        {
            private final List<VideoCodecParameters> codecList = new ArrayList<>();

            private int width = 0;

            private int height = 0;

            public int maxFps = 0;

            public int minFps = 0;

            public double scale = 0;

            private boolean enabled = true;

            /**
             * Set resolution
             *
             * @param width  Width
             * @param height Height
             * @return Self
             */
            public final VideoCodecsBuilder setResolution(int width, int height)
            {
                // Values are stored as given, with no check for zero or negative sizes.
                this.width = width;
                this.height = height;
                return this;
            }

            /**
             * Add a video codec.
             *
             * @param frameRate Codec
             * @return Self.
             */
            public final VideoCodecsBuilder addCodec(
                VideoCodecParameters frameRate)
            {
                // Each codec passes RCHECK before it is added. The order of addCodec calls becomes
                // the list order.
                CheckCondition.RCHECK(frameRate);
                this.codecList.add(frameRate);
                return this;
            }

            /**
             * Instantiate a new instance of VideoCodecs
             *
             * @return Instance
             */
            public final VideoCodecs build()
            {
                // The list is passed, not copied, so codecs added to this builder after build()
                // also appear in the built VideoCodecs.
                VideoCodecs codecs = new VideoCodecs(this.codecList);
                codecs.width = this.width;
                codecs.height = this.height;
                codecs.maxFps = this.maxFps;
                codecs.minFps = this.minFps;
                // maxFps, minFps and scale are public builder fields, assigned directly by
                // callers. No range is checked.
                codecs.scale = this.scale;
                codecs.enabled = this.enabled;
                return codecs;
            }
        }

        /**
         * List of video codecs
         */
        final List<VideoCodecParameters> codecs;

        /**
         * Width
         */
        int width = 0;

        /**
         * Height
         */
        int height = 0;

        /**
         * Maximum FPS
         */
        int maxFps = 0;

        /**
         * Minimum FPS
         */
        int minFps = 0;

        /**
         * Scale
         */
        double scale = 0;

        /**
         * Enabled
         */
        boolean enabled = true;

        /**
         * Private constructor
         *
         * @param codecs Codecs
         */
        private VideoCodecs(List<VideoCodecParameters> codecs)
        {
            this.codecs = codecs;
        }
    }

    /**
     * Audio codec parameters.
     */
    public static final class AudioCodecs
    {
        public static final class AudioCodecsBuilder
        {
            private final List<AudioCodecParameters> codecs
                = new ArrayList<>();

            /**
             * Add codec to codecs
             *
             * @param codec Codec
             * @return Self
             */
            public final AudioCodecsBuilder addCodec(
                AudioCodecParameters codec)
            {
                CheckCondition.RCHECK(codec);
                this.codecs.add(codec);
                return this;
            }

            /**
             * Instantiate a new instance of AudioCodecs
             *
             * @return Instance
             */
            public final AudioCodecs build()
            {
                // The builder's list is handed over without a copy, so later addCodec calls change
                // this instance too.
                return new AudioCodecs(this.codecs);
            }
        }

        /**
         * List of audio codecs
         */
        final List<AudioCodecParameters> codecs;

        /**
         * Private constructor
         *
         * @param codecs Codecs
         */
        private AudioCodecs(List<AudioCodecParameters> codecs)
        {
            this.codecs = codecs;
        }
    }

    /**
     * Video codecs
     */
    public final VideoCodecs video;

    /**
     * Audio codecs
     */
    public final AudioCodecs audio;

    /**
     * Private constructor
     *
     * @param audio Audio params
     * @param video Video params
     */
    private SubscriptionOptions(AudioCodecs audio, VideoCodecs video)
    {
        this.audio = audio;
        this.video = video;
    }

    /**
     * Parameters for subscription builder.
     */
    public static final class Builder
    {
        /**
         * These flags are fixed when newBuilder creates the builder. They decide which codecs
         * build() requires and keeps.
         */
        private final boolean hasAudio;

        private final boolean hasVideo;

        public AudioCodecs audio;

        public VideoCodecs video;

        /**
         * Constructor
         *
         * @param hasAudio Audio support flag
         * @param hasVideo Video support flag
         */
        Builder(boolean hasAudio, boolean hasVideo)
        {
            this.hasAudio = hasAudio;
            this.hasVideo = hasVideo;
        }

        /**
         * Instantiate a SubscriptionOptions based on the internal state
         *
         * @return SubscriptionOptions
         */
        public final SubscriptionOptions build()
        {
            // Codecs are required only for the kinds that were requested. A kind that was not
            // requested is not checked.
            CheckCondition.RCHECK(!this.hasAudio || this.audio != null);

            CheckCondition.RCHECK(!this.hasVideo || this.video != null);

            // Codecs for a kind that was not requested are dropped. Audio set while hasAudio is
            // false still yields null audio.
            AudioCodecs audioCodecs
                = this.hasAudio ? this.audio : null;
            VideoCodecs videoCodecs
                = this.hasVideo ? this.video : null;
            return new SubscriptionOptions(audioCodecs, videoCodecs);
        }
    }

    /**
     * Retrieve a valid builder.
     *
     * @param needAudio Audio indicator
     * @param needVideo Video indicator
     * @return Builder
     */
    public static Builder newBuilder(boolean needAudio, boolean needVideo)
    {
        return new SubscriptionOptions.Builder(needAudio, needVideo);
    }
}
