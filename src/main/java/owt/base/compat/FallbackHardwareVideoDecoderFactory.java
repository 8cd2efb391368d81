/*
 * Wraps the parent hardware decoder factory so that every HardwareVideoDecoder it creates gets a
 * controller that reports fallback for streams no larger than the threshold on each side. Decoders
 * of any other type are returned untouched.
 */
package owt.base.compat;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.HardwareVideoDecoder;
import org.webrtc.mozi.HardwareVideoDecoderFactory;
import org.webrtc.mozi.VideoCodecInfo;
import org.webrtc.mozi.VideoDecoder;

public class FallbackHardwareVideoDecoderFactory extends HardwareVideoDecoderFactory {
    /**
     * Inclusive per-side limit in pixels. For example, 960x540 gives true, while 1280x720 gives
     * false because its width exceeds 1000.
     */
    private final static int FALLBACK_RESOLUTION_THRESHOLD = 1000;
    public FallbackHardwareVideoDecoderFactory(EglBase.Context sharedContext) {
        super(sharedContext);
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo codecInfo) {
        VideoDecoder decoder = super.createDecoder(codecInfo);

        if (decoder instanceof HardwareVideoDecoder) {
            ((HardwareVideoDecoder) decoder).setFallbackController(new HardwareVideoDecoder.FallbackController() {
                @Override
                public boolean isFallback(VideoDecoder.Settings setting) {
                    // Without settings there is no size to check, so fallback is not reported.
                    if (setting == null) {
                        return false;
                    }
                    // Resolutions within the threshold on both sides use the fallback decoder.
                    return (setting.width <= FALLBACK_RESOLUTION_THRESHOLD && setting.height <= FALLBACK_RESOLUTION_THRESHOLD);
                }
            });
        }
        return decoder;
    }
}
