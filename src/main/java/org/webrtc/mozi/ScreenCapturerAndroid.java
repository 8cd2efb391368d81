package org.webrtc.mozi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

/** Captures the screen through a MediaProjection. Stand-in: no frames are captured. */
public class ScreenCapturerAndroid {
    public interface MediaProjectionStopInterceptor {
        /** Asked before a projection handed in by the caller is stopped; true keeps it running. */
        boolean onMediaProjectionNeedStop(android.media.projection.MediaProjection projection);
    }

    private Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private MediaProjectionStopInterceptor stopInterceptor;
    private MediaProjection mediaProjection;
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private boolean resizeEnabled;
    private int rotation;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
    }

    public synchronized void startCapture(int width, int height, int fps) {
        if (mediaProjection == null && applicationContext != null && mediaProjectionPermissionResultData != null) {
            MediaProjectionManager manager = (MediaProjectionManager) applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (manager != null) {
                mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, mediaProjectionPermissionResultData);
            }
        }
        if (capturerObserver != null) {
            capturerObserver.onCapturerStarted(true);
        }
    }

    public synchronized void stopCapture() {
        if (mediaProjection != null && (stopInterceptor == null || !stopInterceptor.onMediaProjectionNeedStop(mediaProjection))) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (capturerObserver != null) {
            capturerObserver.onCapturerStopped();
        }
    }

    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
    }

    public synchronized void dispose() {
    }

    public void onFrame(VideoFrame frame) {
        if (capturerObserver != null) {
            capturerObserver.onFrameCaptured(frame);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public void setMediaProjectionStopInterceptor(MediaProjectionStopInterceptor interceptor) {
        stopInterceptor = interceptor;
    }

    public void setMediaProjectionPermissionResultData(Intent intent) {
        mediaProjectionPermissionResultData = intent;
    }

    public void setResizeEnabled(boolean resize) {
        resizeEnabled = resize;
    }

    public boolean isScreencast() {
        return true;
    }
}
