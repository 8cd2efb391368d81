package unnamed;

import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;

/** Holds the conference's video decoding while its page is in front; stopped, the page decodes nothing. */
public final class VideoDecoderManager {
    private static final VideoDecoderManager INSTANCE = new VideoDecoderManager();
    private boolean decoding;

    public static VideoDecoderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onResume() {
        decoding = true;
    }

    public synchronized void onStop() {
        decoding = false;
    }

    public synchronized boolean isDecoding() {
        return decoding;
    }

    /** Who is told of the projection's status; no projection runs in the build to tell it, so none is kept. */
    public synchronized void registerStatusHandler(TelConfProjectionInterface.StatusHandler handler) {
    }

    public synchronized void unregisterStatusHandler() {
    }
}
