package owt.base;

import android.content.Context;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;

/** A source of video for a local stream: camera, screen or raw frames. */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void startCapture();

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();

    int getWidth();

    int getHeight();

    int getPublishWidth();

    int getPublishHeight();

    int getFps();

    int getRotation();

    Stream.StreamSourceInfo.VideoSourceInfo getVideoSource();
}
