package owt.conference.api;

import android.hardware.Camera;
import owt.base.VideoCapturer;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.OnCameraPreviewFrameListener;
import org.webrtc.mozi.SurfaceTextureHelper;

/** A camera as a video source of a local stream. */
public interface ICameraVideoCapture extends VideoCapturer {
    void setOutputFormatRequest(int width, int height, int fps);
    void setDisplayOrientation(int orientation);
    void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler);
    void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback);
    void setPreviewCallbackEnable(boolean enable);
    void setPreviewFrameListener(OnCameraPreviewFrameListener listener);
    void addVideoEffectAtFirst(VideoEffect effect);
    void addVideoEffectAtLast(VideoEffect effect);
    void setTextureFilter(SurfaceTextureHelper.TextureFilter filter);
    void setTextureFilterWithTransform(boolean enable);
    String getFrameStatistics();
    boolean isFrontFacing();
    boolean isCapturing();

    /** What the camera is opened with. */
    class CameraCaptureOptions {
        public int width;
        public int height;
        public int fps;
        public int requestedWidth;
        public int requestedHeight;
        public int requestedFps;
        public int outputWidth;
        public int outputHeight;
        public int outputFps;
        public boolean allowAutoResolution = true;
        public boolean cacheSupported;
        public boolean frontFacing = true;
        public boolean roomsCodeEnabled;
        public int maxCount = -1;
        public int displayOrientation;
        public boolean preferRace;
        public boolean multiProcess;
        public boolean captureToTexture = true;
        public boolean enableSensorRotation;
        public int fixedWindowRotation = -1;
        public boolean textureFilterWithTransform;
    }
}
