// Stand-in for the WebRTC engine's MediaCodec video decoder (native engine and device codec): it
// asks its fallback controller at set-up whether the stream goes to the software decoder instead,
// and tells which one it uses; no frames are decoded.
package org.webrtc.mozi;

public class HardwareVideoDecoder implements VideoDecoder {

    /** Decides at set-up whether a stream is left to the software decoder. */
    public interface FallbackController {
        boolean isFallback(VideoDecoder.Settings setting);
    }

    private final String codecName;
    private final EglBase.Context sharedContext;
    private FallbackController fallbackController;
    private boolean fallback;
    private boolean initialized;

    HardwareVideoDecoder(String codecName, EglBase.Context sharedContext) {
        this.codecName = codecName;
        this.sharedContext = sharedContext;
    }

    public void setFallbackController(FallbackController controller) {
        this.fallbackController = controller;
    }

    @Override
    public boolean initDecode(VideoDecoder.Settings settings) {
        fallback = fallbackController != null && fallbackController.isFallback(settings);
        initialized = true;
        return true;
    }

    @Override
    public void release() {
        initialized = false;
    }

    /** The software decoder's name where the stream fell back, else the hardware one's. */
    @Override
    public String getImplementationName() {
        if (initialized && fallback) {
            return "libvpx/ffmpeg (fallback from MediaCodec " + codecName + ")";
        }
        return "MediaCodec " + codecName;
    }

    public boolean isFallback() {
        return initialized && fallback;
    }
}
