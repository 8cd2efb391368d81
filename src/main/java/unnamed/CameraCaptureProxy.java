/*
 * Wraps a camera capturer and forwards most calls to it unchanged, while tracking locally whether
 * capture is running. Capture only starts when no capture has been started through this wrapper
 * yet and the app holds the CAMERA permission, and it only stops after such a start. The first
 * answers for front-facing, video source and screencast are fetched from the delegate once and
 * then served from fields. A camera switch clears only the front-facing value, so the next
 * isFrontFacing() asks the delegate again. getWrappedObject() hands the inner capturer back to the
 * IPC layer.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Process;

import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.OnCameraPreviewFrameListener;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.Stream;
import owt.base.ipc.IPCWrapperInterface;
import owt.base.log.OwtLog;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;

public final class CameraCaptureProxy implements IPCWrapperInterface, ICameraVideoCapture {

    private ICameraVideoCapture delegate;
    private Context context;

    /**
     * Boxed so that null means "not asked yet"; isFrontFacing() fills it and switchCamera() resets
     * it.
     */
    private Boolean frontFacing;
    /**
     * Reflects only start and stop calls made through this wrapper, not the delegate's own state.
     */
    private boolean capturing;
    /**
     * Filled on the first getVideoSource() call and never cleared afterwards, so later changes in
     * the delegate are not seen.
     */
    private Stream.StreamSourceInfo.VideoSourceInfo sourceInfo;
    /**
     * Null until the first isScreencast() call; unlike frontFacing, nothing resets it.
     */
    private Boolean screencast;

    private static String logTag = "CameraVideoCaptureProxy";

    public CameraCaptureProxy(ICameraVideoCapture delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void setOutputFormatRequest(int width, int height, int fps) {
        delegate.setOutputFormatRequest(width, height, fps);
    }

    @Override
    public final void setDisplayOrientation(int orientation) {
        delegate.setDisplayOrientation(orientation);
    }

    @Override
    public final void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        delegate.switchCamera(handler);
        // to refresh below cache
        this.frontFacing = null;
    }

    @Override
    public final void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        delegate.setPreviewCallbackWithBuffer(callback);
    }

    @Override
    public final void setPreviewCallbackEnable(boolean enable) {
        delegate.setPreviewCallbackEnable(enable);
    }

    @Override
    public final void setPreviewFrameListener(OnCameraPreviewFrameListener listener) {
        delegate.setPreviewFrameListener(listener);
    }

    @Override
    public final void addVideoEffectAtFirst(VideoEffect effect) {
        delegate.addVideoEffectAtFirst(effect);
    }

    @Override
    public final void addVideoEffectAtLast(VideoEffect effect) {
        delegate.addVideoEffectAtLast(effect);
    }

    @Override
    public final void setTextureFilter(SurfaceTextureHelper.TextureFilter filter) {
        delegate.setTextureFilter(filter);
    }

    @Override
    public final void setTextureFilterWithTransform(boolean enable) {
        delegate.setTextureFilterWithTransform(enable);
    }

    @Override
    public final String getFrameStatistics() {
        return delegate.getFrameStatistics();
    }

    @Override
    public final boolean isFrontFacing() {
        // A null returned by the delegate cannot happen for a primitive boolean, so after the
        // first call this branch is skipped until switchCamera() clears the field.
        if (this.frontFacing == null) {
            this.frontFacing = delegate.isFrontFacing();
        }
        return this.frontFacing;
    }

    @Override
    public final boolean isCapturing() {
        // Answered from the local flag without calling the delegate, so it stays false if capture
        // was started on the delegate directly.
        return this.capturing;
    }

    @Override
    public final int getWidth() {
        return delegate.getWidth();
    }

    @Override
    public final int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public final int getPublishWidth() {
        return delegate.getPublishWidth();
    }

    @Override
    public final int getPublishHeight() {
        return delegate.getPublishHeight();
    }

    @Override
    public final int getFps() {
        return delegate.getFps();
    }

    @Override
    public final int getRotation() {
        return delegate.getRotation();
    }

    @Override
    public final Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        if (this.sourceInfo == null) {
            this.sourceInfo = delegate.getVideoSource();
        }
        return this.sourceInfo;
    }

    @Override
    public final void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        delegate.initialize(helper, context, observer);
    }

    @Override
    public final void startCapture(int width, int height, int framerate) {
        // A second start while capturing is ignored, as is a start without the CAMERA permission;
        // in both cases the delegate is not called.
        if (this.capturing || !hasCameraPermission()) {
            OwtLog.i(logTag, "[startCapture] no need startCapture, mCapturing=" + this.capturing);
            return;
        }

        delegate.startCapture(width, height, framerate);
        // The flag is set only after the delegate returns, so if startCapture throws, the wrapper
        // still reports not capturing and a later start is retried.
        this.capturing = true;
    }

    @Override
    public final void startCapture() {
        if (this.capturing || !hasCameraPermission()) {
            OwtLog.i(logTag, "[startCapture] no need startCapture, mCapturing=" + this.capturing);
            return;
        }

        delegate.startCapture();
        this.capturing = true;
    }

    @Override
    public final void stopCapture() throws InterruptedException {
        // Stopping without an earlier successful start through this wrapper does nothing.
        if (!this.capturing) {
            return;
        }

        delegate.stopCapture();
        // If the delegate throws InterruptedException, this line is skipped and the wrapper keeps
        // reporting capturing, so a later stopCapture() calls the delegate again.
        this.capturing = false;
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int framerate) {
        delegate.changeCaptureFormat(width, height, framerate);
    }

    @Override
    public final void dispose() {
        delegate.dispose();
    }

    @Override
    public final boolean isScreencast() {
        if (this.screencast == null) {
            this.screencast = delegate.isScreencast();
        }
        return this.screencast;
    }

    private boolean hasCameraPermission() {
        // Checks the permission for this process's own pid and uid, which makes it a runtime check
        // of whether the app currently holds CAMERA.
        return this.context.checkPermission(
                Manifest.permission.CAMERA,
                Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final Object getWrappedObject() {
        // Exposes the inner capturer so the IPC layer can reach the object this wrapper forwards
        // to.
        return delegate;
    }
}
