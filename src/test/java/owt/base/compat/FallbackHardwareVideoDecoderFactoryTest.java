package owt.base.compat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.webrtc.mozi.HardwareVideoDecoder;
import org.webrtc.mozi.VideoCodecInfo;
import org.webrtc.mozi.VideoDecoder;

/** Small streams (within 1000 on both sides) leave the hardware decoder for the software one. */
public class FallbackHardwareVideoDecoderFactoryTest {

    private static HardwareVideoDecoder decoderFor(int width, int height) {
        VideoDecoder decoder = new FallbackHardwareVideoDecoderFactory(null).createDecoder(new VideoCodecInfo("H264", null));
        decoder.initDecode(new VideoDecoder.Settings(1, width, height));
        return (HardwareVideoDecoder) decoder;
    }

    @Test
    public void streamsWithinTheThresholdOnBothSidesFallBack() {
        assertTrue(decoderFor(1000, 1000).isFallback());
        assertTrue(decoderFor(640, 360).isFallback());
        assertFalse(decoderFor(1280, 720).isFallback());
        assertFalse(decoderFor(720, 1280).isFallback());

        HardwareVideoDecoder unknown = (HardwareVideoDecoder) new FallbackHardwareVideoDecoderFactory(null)
                .createDecoder(new VideoCodecInfo("VP8", null));
        unknown.initDecode(null);
        assertFalse(unknown.isFallback());
        assertNull(new FallbackHardwareVideoDecoderFactory(null).createDecoder(new VideoCodecInfo("AV1", null)));
    }
}
