/*
 * Wraps the client's AbstractCameraCapture component, looked up once in the constructor, and an
 * IAudioDeviceCtl to toggle video and audio capture and to forward camera settings. Video toggling
 * takes one of two paths by the IS_MEDIA_CONTROL_OPT gray flag: with the flag on, the capture's
 * own state is used; with it off, the cameraOn field is tracked. Audio is either muted at the
 * device level, when the options ask for it, or started and stopped on the capture. Every call
 * tolerates a missing capture component.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.OwtClientConfig;
import owt.base.api.IAudioDeviceCtl;

/**
 * Mute/unmute camera/audio device
 */
public final class CameraAudioController {
    /**
     * Tracked video state, used only when the IS_MEDIA_CONTROL_OPT flag is off.
     */
    private boolean cameraOn = true;
    public boolean audioEnabled = true;
    private AbstractCameraCapture cameraCapture;
    private ClientOptions options;
    private IAudioDeviceCtl audioDeviceCtl;

    public CameraAudioController(McsClientInterface mci, IAudioDeviceCtl audioDeviceCtl) {
        this.cameraCapture = mci.getComponentManager().getComponent(AbstractCameraCapture.class);
        this.options = mci.getOptions();
        this.audioDeviceCtl = audioDeviceCtl;
    }

    /**
     * fastToggle is the requested on state; with the flag on, the capture is switched and then
     * started or stopped on every call, with no early return.
     */
    public final void setCameraEnabled(boolean fastToggle, DDCallback callback) {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT))
        {
            if (cameraCapture != null) {
                cameraCapture.switchCamera(callback);
                if (fastToggle) {
                    cameraCapture.startVideoCapture();
                } else {
                    cameraCapture.stopVideoCapture();
                }
            }
        } else {
            // True when the controller believes the camera is on but the capture's
            // releaseResources reports false, so the state must be pushed again even if the
            // request matches cameraOn.
            boolean needUpdateCamera = (cameraOn && cameraCapture != null && !cameraCapture
                .releaseResources());

            // Example: cameraOn true, request true and releaseResources true give needUpdateCamera
            // false, so the method returns; with releaseResources false the camera is restarted.
            if (cameraOn == fastToggle && !needUpdateCamera) {
                return;
            }
            if (cameraCapture != null) {
                cameraCapture.switchCamera(callback);
                if (fastToggle) {
                    cameraCapture.startVideoCapture();
                } else {
                    cameraCapture.stopVideoCapture();
                }
            }
            // Recorded even when no capture component exists.
            cameraOn = fastToggle;
        }
    }

    public final void setAudioEnabled(boolean fastToggle) {
        if (audioEnabled == fastToggle) {
            return;
        }
        // Device-level mute keeps audio capture running and only silences recorded data; it needs
        // useAudioMute plus an audio controller, otherwise the capture is started or stopped.
        if (options != null && options.useAudioMute && audioDeviceCtl != null) {
            audioDeviceCtl.muteRecordedData(!fastToggle, true);
        } else if (cameraCapture != null) {
            if (fastToggle) {
                cameraCapture.startAudioCapture();
            } else {
                cameraCapture.stopAudioCapture();
            }
        }
        // Updated even when neither branch could act.
        audioEnabled = fastToggle;
    }

    public final void setPreviewMirror(boolean enable) {
        if (cameraCapture != null) {
            cameraCapture.setPaused(enable);
        }
    }

    public final void switchCamera(boolean front, DDCallback callback) {
        // A request that matches the current facing does nothing; otherwise queryCameras is called
        // with the callback.
        if (front == isFrontCamera()) return;
        if (cameraCapture != null) {
            cameraCapture.queryCameras(callback);
        }
    }

    public final void setZoom(int factor) {
        if (cameraCapture != null) {
            cameraCapture.setCaptureMode(factor);
        }
    }

    public final void setTorch(boolean val) {
        if (cameraCapture != null) {
            cameraCapture.setEnabled2(val);
        }
    }

    public final boolean isCapturing() {
        return cameraCapture != null && cameraCapture.isFixedThreadModel();
    }

    public final boolean isFrontCamera() {
        return cameraCapture != null && cameraCapture.peekLocalStream();
    }

    public final boolean isCameraEnabled() {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
            // With the flag on, the answer comes from the capture and is false when there is none;
            // otherwise the tracked field is returned.
            return cameraCapture != null && cameraCapture.releaseResources();
        }
        return cameraOn;
    }


    private boolean defaultFront = true;
    private int cameraOrientation;
    private boolean beautifyEnabled;

    /** The facing the camera opens with next. */
    public final void setCameraDefaultFacing(boolean front) {
        defaultFront = front;
    }

    public final void setCameraOrientation(int orientation) {
        cameraOrientation = orientation;
    }

    public final void setBeautifyEnabled(boolean enabled) {
        beautifyEnabled = enabled;
    }

    public final boolean isBeautifyEnabled() {
        return beautifyEnabled;
    }

    /**
     * Returns 0 when there is no capture or no local stream, otherwise the local stream's volume.
     */
    public final int getVolume2() {
        if (cameraCapture == null || cameraCapture.getLocalStream() == null) {
            return 0;
        }
        return cameraCapture.getLocalStream().getVolume();
    }
}
