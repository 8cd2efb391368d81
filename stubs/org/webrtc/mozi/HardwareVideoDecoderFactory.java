// Stand-in for the WebRTC engine's hardware video decoder factory (native engine and device
// codecs): it makes a MediaCodec decoder stand-in for the H264, VP8 and VP9 codecs, none for others.
package org.webrtc.mozi;

public class HardwareVideoDecoderFactory {
    private final EglBase.Context sharedContext;

    public HardwareVideoDecoderFactory(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    public VideoDecoder createDecoder(VideoCodecInfo codecInfo) {
        if (codecInfo == null || codecInfo.name == null) {
            return null;
        }
        String name = codecInfo.name.toUpperCase(java.util.Locale.ROOT);
        if (!name.equals("H264") && !name.equals("VP8") && !name.equals("VP9")) {
            return null;
        }
        return new HardwareVideoDecoder(name, sharedContext);
    }
}
