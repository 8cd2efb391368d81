/*
 * Adapts the client's media control to the MediaControl interface, fetching
 * client.getMediaControl() on every call rather than caching it. Camera toggles return increasing
 * operation ids, and getCameraOprationId reports the last one handed out, so a caller can compare
 * its id with the latest.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class MediaControlImpl implements MediaControl {
    /**
     * Starts at 0, and being atomic, concurrent toggles still get distinct ids.
     */
    private AtomicInteger operationIdCounter = new AtomicInteger();
    private McsClientInterface client;

    public MediaControlImpl(McsClientInterface client) {
        this.client = client;
    }

    @Override
    public int getCameraOprationId() {
        return operationIdCounter.get();
    }

    @Override
    public int toggleCamera(boolean open) {
        return toggleCamera(open, null);
    }

    @Override
    public int toggleCamera(boolean open, DDCallback callback) {
        client.getMediaControl().setCameraEnabled(open, callback);
        // The id is bumped after the request is issued: the third toggle returns 3, and
        // getCameraOprationId then returns 3 too.
        return operationIdCounter.incrementAndGet();
    }

    @Override
    public void toggleMic(boolean open) {
        // Mic toggles return no id and do not touch the counter.
        client.getMediaControl().setAudioEnabled(open);
    }

    @Override
    public void setCameraDefaultFacing(boolean front) {
        client.getMediaControl().setCameraDefaultFacing(front);
    }

    @Override
    public void switchCamera(boolean front, DDCallback callback) {
        // Asking for the side already in use returns at once without invoking the callback.
        if (front == this.isFacingFront()) {
            return;
        }
        client.getMediaControl().switchCamera(front, callback);
    }

    @Override
    public void setCameraOrientation(int orientation) {
        client.getMediaControl().setCameraOrientation(orientation);
    }

    @Override
    public void setBeautifyEnabled(boolean enabled) {
        client.getMediaControl().setBeautifyEnabled(enabled);
    }

    @Override
    public boolean isBeautifyEnabled() {
        return client.getMediaControl().isBeautifyEnabled();
    }

    @Override
    public boolean isFacingFront() {
        return client.getMediaControl().isFrontCamera();
    }

    @Override
    public boolean isCameraOpen() {
        return client.getMediaControl().isCameraEnabled();
    }

    @Override
    public boolean isMicOpen() {
        return client.getMediaControl().audioEnabled;
    }

    @Override
    public int getLocalAudioVolume() {
        return client.getMediaControl().getVolume2();
    }


}
