package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Camera and mic of a session on the RTC engine, passed to its client; as MediaControlImpl does for
 * the MCS client, each camera toggle gets an id.
 */
public final class RtcMediaControl implements MediaControl {
    private final AtomicInteger operationIdCounter = new AtomicInteger();
    private final RtcClient client;

    public RtcMediaControl(RtcClient client) {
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
        client.toggleCamera(open, callback);
        return operationIdCounter.incrementAndGet();
    }

    @Override
    public void toggleMic(boolean open) {
        client.toggleMic(open);
    }

    @Override
    public void setCameraDefaultFacing(boolean front) {
        client.setCameraDefaultFacing(front);
    }

    @Override
    public void switchCamera(boolean front, DDCallback callback) {
        if (front == isFacingFront()) {
            return;
        }
        client.switchCamera(front, callback);
    }

    @Override
    public void setCameraOrientation(int orientation) {
        client.setCameraOrientation(orientation);
    }

    @Override
    public void setBeautifyEnabled(boolean enabled) {
        client.setBeautifyEnabled(enabled);
    }

    @Override
    public boolean isBeautifyEnabled() {
        return client.isBeautifyEnabled();
    }

    @Override
    public boolean isFacingFront() {
        return client.isFacingFront();
    }

    @Override
    public boolean isCameraOpen() {
        return client.isCameraOpen();
    }

    @Override
    public boolean isMicOpen() {
        return client.isMicOpen();
    }

    @Override
    public int getLocalAudioVolume() {
        return client.getLocalAudioVolume();
    }
}
