/*
 * Converts SubscriptionParams into client SubscriptionOptions, and recognises subscribe errors by
 * code 0x05dc, whose message may carry a number used for retry decisions.
 */
package unnamed;

import owt.base.AudioCodecParameters;
import owt.base.MediaCodecs;
import owt.base.OwtError;
import owt.base.VideoCodecParameters;
import owt.conference.api.SubscriptionParams;

public final class SubscriptionOptionsUtil {

    public static SubscriptionOptions createOptions(SubscriptionParams params) {
        if (params == null) {
            return null;
        }

        SubscriptionOptions.VideoCodecs video = null;
        if (params.videoEnabled) {
            // Video offers only H264 at the requested resolution; the fps and scale fields are
            // copied from keyFrameInterval, frameRate and bitRate.
            SubscriptionOptions.VideoCodecs.VideoCodecsBuilder videoCodecsBuilder = new SubscriptionOptions.VideoCodecs.VideoCodecsBuilder().setResolution(params.videoWidth, params.videoHeight);
            videoCodecsBuilder.minFps = params.keyFrameInterval;
            videoCodecsBuilder.maxFps = params.frameRate;
            videoCodecsBuilder.scale = params.bitRate;

            VideoCodecParameters codecParameters = new VideoCodecParameters(MediaCodecs.VideoCodec.H264);
            video = videoCodecsBuilder.addCodec(codecParameters).build();
        }

        SubscriptionOptions.AudioCodecs audio = null;
        if (params.audioEnabled) {
            SubscriptionOptions.AudioCodecs.AudioCodecsBuilder audioCodecsBuilder = new SubscriptionOptions.AudioCodecs.AudioCodecsBuilder();
            AudioCodecParameters codecParameters = new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS);
            AudioCodecParameters codecParameters2 = new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU);

            // Audio lists OPUS first and PCMU second.
            audio = audioCodecsBuilder.addCodec(codecParameters).addCodec(codecParameters2).build();
        }

        // With audio and video both disabled there is nothing to request, so null is returned
        // instead of empty options.
        if (video == null && audio == null) {
            return null;
        }
        SubscriptionOptions.Builder builder = SubscriptionOptions.newBuilder(params.audioEnabled, params.videoEnabled);
        builder.audio = audio;
        builder.video = video;
        return builder.build();
    }

    public static boolean isSubscribeError(OwtError error) {
        if (error == null) {
            return false;
        }

        return error.errorCode == 0x05dc;
    }

    /**
     * Returns the number in the message of a 0x05dc error, else -1: message "3" gives 3, "busy"
     * gives -1, and "-2" gives -2, which RetryCallback treats like no code.
     */
    public static int parseErrorCode(OwtError error) {
        if (error == null) {
            return -1;
        }

        if (error.errorCode != 0x05dc) {
            return -1;
        }

        try {
            return Integer.parseInt(error.errorMessage);
        } catch (Exception e) {
            return -1;
        }
    }
}
