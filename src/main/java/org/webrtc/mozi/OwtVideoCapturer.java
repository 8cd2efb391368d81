/*
 * Adapts a Camera1-based WebRTC capturer to the conference camera-capture interface. The static
 * create methods turn session gray flags into a CameraConfig, set process-wide enumerator options,
 * and then build the capturer. initialize keeps the SurfaceTextureHelper so texture filters can be
 * pushed to it. startCapture checks its gates, starts the base capture and starts an optional
 * sensor rotation detector. createCameraSession intercepts each new session to keep the
 * Camera1Session, apply a fixed window rotation and set the display orientation through
 * reflection. The width, height and fps fields hold the last requested format, which the getters
 * and changeCaptureFormat use.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.hardware.Camera;

import java.lang.reflect.Field;

import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.base.utils.OwtCheck;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.utils.ISensorRotationDetector;
import owt.conference.utils.SensorRotationDetector;
import owt.conference.utils.SensorRotationDetectorLegacy;

import unnamed.DeviceOrientationUtil;

public final class OwtVideoCapturer extends Camera1Capturer implements ICameraVideoCapture {

    /**
     * Static flag shared by every instance and read only in the constructor, so changing it
     * affects only capturers built afterwards.
     */
    public static boolean sUseNewRotationDetector = true;
    /**
     * When false, startCapture returns without starting. setCaptureEnabled leaves it unchanged
     * while the IS_MEDIA_CONTROL_OPT client gray key is on.
     */
    private boolean mCaptureEnabled = true;
    /**
     * Guards startCapture and stopCapture against repeated calls. It is set once the base start
     * call returns and cleared after the base stop call.
     */
    private boolean mCapturing;
    private CameraEnumerator mCameraEnumerator;
    private ISensorRotationDetector mSensorRotationDetector;
    /**
     * Obtained by reflection in applyOrientation and cleared on stop and dispose.
     * setDisplayOrientation applies an angle immediately only while this is non-null.
     */
    private Camera mCamera;
    /**
     * Latest Camera1Session from onDone. The rotation detector callbacks read it and do nothing
     * while it is null.
     */
    private Camera1Session mCameraSession;
    /**
     * Kept so that a session created later gets the same orientation in applyOrientation.
     */
    private int mDisplayOrientation;

    private Context mContext;
    /**
     * Last requested capture format. The no-argument startCapture reuses it, and the getters
     * report it.
     */
    private int width;
    private int height;
    private int fps;
    /**
     * Output size from setOutputFormatRequest. getPublishWidth and getPublishHeight return it only
     * when isOptPublishResolution is set and the value is positive.
     */
    private int publishWidth;
    private int publishHeight;
    private CameraConfig config;

    private SurfaceTextureHelper mSurfaceTextureHelper;
    private SurfaceTextureHelper.TextureFilter mTextureFilter;
    /**
     * Read only when the filter is pushed to the helper, so it must be set before setTextureFilter
     * or initialize to take effect.
     */
    private boolean mTextureFilterWithTransform;
    /**
     * -1 means no fixed rotation. Any value of 0 or more is passed to each new Camera1Session in
     * onDone.
     */
    private int mFixedWindowRotation = -1;

    private OwtVideoCapturer(final Context context,
            String deviceName,
            boolean frontFacing,
            boolean captureToTexture,
            boolean enableSensorRotation,
            CameraEventsHandler eventsHandler,
            CameraConfig config) {

        super(deviceName, frontFacing, eventsHandler, captureToTexture, config);
        this.config = config;

        mCameraEnumerator = new Camera1Enumerator(captureToTexture);

        if (enableSensorRotation) {
            if (sUseNewRotationDetector) {
                mSensorRotationDetector = new SensorRotationDetector(context) {
                    @Override
                    public void onRotationChange(int rotation) {
                        if (mCameraSession == null) {
                            return;
                        }
                        // Converts the detector angle to the session's extra rotation as 360 minus
                        // the angle, so 90 becomes 270 and 270 becomes 90. Zero is handled
                        // separately so it stays 0 instead of becoming 360.
                        if (rotation == 0) {
                            mCameraSession.setExtraDeviceRotation(0);
                        } else {
                            mCameraSession.setExtraDeviceRotation(360 - rotation);
                        }
                    }
                };
            } else {
                mSensorRotationDetector = new SensorRotationDetectorLegacy(context) {
                    @Override
                    public void onRotationChange(int rotation) {
                        if (mCameraSession == null) {
                            return;
                        }
                        // Same mapping as the new detector: 0 stays 0, and any other angle r
                        // becomes 360 - r.
                        if (rotation == 0) {
                            mCameraSession.setExtraDeviceRotation(0);
                        } else {
                            mCameraSession.setExtraDeviceRotation(360 - rotation);
                        }
                    }
                };
            }
        }
    }

    public static OwtVideoCapturer create(final Context context,
            ICameraVideoCapture.CameraCaptureOptions options,
            CameraVideoCapturer.CameraEventsHandler eventsHandler,
            OwtSessionConfig sessionConfig) {
        // isFixCameraNumberAnr is forced to true here, so the overload below skips the device-name
        // lookup for capturers made through this path.
        CameraConfig config = new CameraConfig();
        config.isFixCameraNumberAnr = true;
        config.isFixSwitchCamera = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_OWT_SWITCH_CAMERA);
        config.isOptPublishResolution = sessionConfig.getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE);

        OwtVideoCapturer owtVideoCapturer = OwtVideoCapturer.create(context,
                options.width,
                options.height,
                options.fps,
                options.captureToTexture,
                options.enableSensorRotation,
                options.frontFacing,
                eventsHandler,
                sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_GET_CAMERA_NUMBER_ANR),
                sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_CAMERA_FPS),
                config);
        // These settings are applied after construction, from the capture options and session gray
        // keys.
        owtVideoCapturer.setFixedWindowRotation(options.fixedWindowRotation);
        owtVideoCapturer.setFixStopCameraAnr(true);
        owtVideoCapturer.setRestartAttemptsEnable(sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_FIX_CAMERA_ERROR));
        return owtVideoCapturer;
    }

    public static OwtVideoCapturer create(final Context context,
            int width,
            int height,
            int fps,
            boolean captureToTexture,
            boolean enableSensorRotation,
            final boolean frontFacing,
            CameraVideoCapturer.CameraEventsHandler eventsHandler,
            boolean fixGetCameraNumberAnr, boolean setFrameRateDelegate, CameraConfig config) {

        // The frame-rate delegate and the enumerator flag are static settings, so they also affect
        // other users of CameraEnumerationAndroid and Camera1Enumerator in the process.
        if (setFrameRateDelegate) {
            CameraEnumerationAndroid.setFrameRateDelegate(OwtCameraHelper.createFrameRateDelegate());
        } else {
            CameraEnumerationAndroid.setFrameRateDelegate(null);
        }
        Camera1Enumerator.setFixGetCameraNumberAnr(fixGetCameraNumberAnr);

        // With the fix flag, no cameras are enumerated here and the name is left empty.
        // isFrontFacing then uses getFrontFacing instead of looking the name up in the enumerator.
        String deviceName = config.isFixCameraNumberAnr ? "" : getDeviceName(captureToTexture, frontFacing);
        final OwtVideoCapturer owtVideoCapturer = new OwtVideoCapturer(context, deviceName, frontFacing, captureToTexture,
                enableSensorRotation, eventsHandler, config);
        // The constructor does not set these fields. mContext must be set before startCapture,
        // because the permission check reads it.
        owtVideoCapturer.mContext = context;
        owtVideoCapturer.width = width;
        owtVideoCapturer.height = height;
        owtVideoCapturer.fps = fps;
        return owtVideoCapturer;
    }

    @Override
    public final void setPreviewCallbackEnable(boolean open) {
    }

    @Override
    public final void setDisplayOrientation(int angle) {
        // Stored first so that sessions created later also get this angle.
        mDisplayOrientation = angle;
        if (mCamera != null) {
            mCamera.setDisplayOrientation(angle);
        }
    }

    @Override
    public final void addVideoEffectAtFirst(VideoEffect videoEffect) {
        // Video effects are not supported by this capturer. Any call reaches OwtCheck with a false
        // condition.
        OwtCheck.check(false, "OwtVideoCapturer#addVideoEffectAtFirst should not be called");
    }

    @Override
    public final void addVideoEffectAtLast(VideoEffect videoEffect) {
        OwtCheck.check(false, "OwtVideoCapturer#addVideoEffectAtLast should not be called");
    }

    @Override
    public final void setTextureFilter(SurfaceTextureHelper.TextureFilter textureFilter) {
        mTextureFilter = textureFilter;

        // If initialize has not run yet, the filter is applied when the helper arrives there.
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.setTextureFilter(mTextureFilter, mTextureFilterWithTransform);
        }
    }

    @Override
    public final void setTextureFilterWithTransform(boolean enable) {
        mTextureFilterWithTransform = enable;
    }

    @Override
    public final void setPreviewFrameListener(OnCameraPreviewFrameListener listener) {
    }

    @Override
    public final String getFrameStatistics() {
        OwtCheck.check(false, "OwtVideoCapturer#getFrameStatistics should not be called");
        return null;
    }

    public final void setCaptureEnabled(boolean captureEnable) {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
            return;
        }

        mCaptureEnabled = captureEnable;
    }

    @Override
    public final void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
            CapturerObserver capturerObserver) {
        // The base class is initialized first. The helper is then kept so filter changes and
        // dispose can reach it.
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        mSurfaceTextureHelper = surfaceTextureHelper;
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.setTextureFilter(mTextureFilter, mTextureFilterWithTransform);
        }
    }

    @Override
    protected final void createCameraSession(final CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events, Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, String capturerId, int w, int h, int framerate) {
        try {
            // Wraps the caller's callback so the session is recorded and oriented before the
            // caller is told it is done.
            super.createCameraSession(new CameraSession.CreateSessionCallback() {
                public void onDone(CameraSession cameraSession) {
                    if (cameraSession instanceof Camera1Session) {
                        mCameraSession = (Camera1Session) cameraSession;

                        if (mFixedWindowRotation >= 0) {
                            mCameraSession.setWindowRotation(mFixedWindowRotation);
                        }
                    }
                    // Runs for every session, but applyOrientation returns at once for types other
                    // than Camera1Session.
                    applyOrientation(cameraSession);
                    createSessionCallback.onDone(cameraSession);
                }

                public void onFailure(CameraSession.FailureType failureType, String errorMessage) {
                    createSessionCallback.onFailure(failureType, errorMessage);
                }
            }, events, applicationContext, surfaceTextureHelper, capturerId, w, h, framerate);
        } catch (Throwable e) {
            // An exception thrown synchronously by the base call is reported as an ERROR failure.
            // If the callback is null, nothing is reported.
            if (createSessionCallback != null) {
                createSessionCallback.onFailure(CameraSession.FailureType.ERROR, e.getMessage());
            }
        }
    }

    // Reads the session's private Camera via reflection to apply the display orientation.
    private void applyOrientation(CameraSession createSession) {
        if (!(createSession instanceof Camera1Session)) {
            return;
        }
        try {
            // Depends on Camera1Session having a private field named camera. If the lookup or cast
            // fails, the stack trace is printed and mCamera keeps its previous value.
            Field cameraField = Camera1Session.class.getDeclaredField("camera");
            cameraField.setAccessible(true);
            Camera cameraObject = (Camera)cameraField.get(createSession);
            cameraObject.setDisplayOrientation(mDisplayOrientation);
            mCamera = cameraObject;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void startCapture(int width, int height, int fps) {
        // The checks run in order: already capturing, disabled, then missing permission. Each one
        // returns silently without storing the requested format.
        if (mCapturing) {
            return;
        }
        if (!mCaptureEnabled) {
            return;
        }

        if (!isCameraPermissionGranted()) {
            return;
        }

        // Stored before starting, so the getters and the no-argument startCapture see this
        // request.
        this.width = width;
        this.height = height;
        this.fps = fps;
        super.startCapture(width, height, fps);

        // The rotation detector runs only between startCapture and stopCapture, which limits
        // sensor use to active capture.
        if (mSensorRotationDetector != null) {
            mSensorRotationDetector.start();
        }

        mCapturing = true;
    }

    @Override
    public final void startCapture() {
        startCapture(width, height, fps);
    }

    @Override
    public final void stopCapture() {
        if (!mCapturing) {
            return;
        }
        super.stopCapture();
        // Cleared so setDisplayOrientation stops calling into the stopped camera.
        // mDisplayOrientation is kept for the next session.
        mCamera = null;

        if (mSensorRotationDetector != null) {
            mSensorRotationDetector.stop();
        }

        mCapturing = false;
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int fps) {
        // A format equal to the stored one is ignored. When not capturing, the new format is only
        // stored and is used at the next startCapture().
        if (this.width == width && this.height == height && this.fps == fps) {
            return;
        }
        this.width = width;
        this.height = height;
        this.fps = fps;
        if (!mCapturing) {
            return;
        }
        super.changeCaptureFormat(width, height, fps);
    }

    @Override
    public final void setOutputFormatRequest(int publishWidth, int publishHeight, int fps) {
        super.setOutputFormatRequest(publishWidth, publishHeight, fps);
        this.publishWidth = publishWidth;
        this.publishHeight = publishHeight;
    }

    @Override
    public final int getPublishWidth() {
        // Example: with isOptPublishResolution on and publishWidth 640, this returns 640. If
        // setOutputFormatRequest was never called, publishWidth is 0 and the capture width is
        // returned instead.
        if (config.isOptPublishResolution && publishWidth > 0) {
            return publishWidth;
        } else {
            return getWidth();
        }
    }

    @Override
    public final int getPublishHeight() {
        if (config.isOptPublishResolution && publishHeight > 0) {
            return publishHeight;
        } else {
            return getHeight();
        }
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getFps() {
        return fps;
    }

    @Override
    public final int getRotation() {
        int cameraOrientation = DeviceOrientationUtil.getCameraOrientation();
        // -1 from the utility is treated as unknown, and 90 is returned in its place.
        return cameraOrientation != -1 ? cameraOrientation : 90;
    }

    @Override
    public final Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA;
    }

    @Override
    public final boolean isCapturing() {
        return mCapturing;
    }

    public final void switchCamera() {
        // Passes a null handler, so no switch result is reported back to the caller.
        super.switchCamera(null);
    }

    @Override
    public final boolean isFrontFacing() {
        // With the fix flag, the facing comes from the base getFrontFacing rather than from an
        // enumerator lookup by camera name.
        if (config.isFixCameraNumberAnr) {
            return getFrontFacing();
        }
        return mCameraEnumerator.isFrontFacing(getCameraName());
    }

    public final boolean isFixCameraAnr() {
        return config.isFixCameraNumberAnr;
    }

    @Override
    public final void dispose() {
        super.dispose();
        mCamera = null;

        if (mSurfaceTextureHelper != null) {
            // The client gray key chooses the dispose(true) variant. The helper reference is
            // cleared afterwards so it is not disposed twice.
            if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_FIX_SURFACE_TEXTURE_HELPER_DISPOSE_ANR)) {
                mSurfaceTextureHelper.dispose(true);
            } else {
                mSurfaceTextureHelper.dispose();
            }
            mSurfaceTextureHelper = null;
        }
    }

    /**
     * Returns the first camera whose facing matches. For example, with devices [back, front] and
     * frontFacing true, it returns front. If no camera matches, the first device name from a fresh
     * enumeration is used.
     */
    private static String getDeviceName(boolean captureToTexture, boolean frontFacing) {
        CameraEnumerator cameraEnumerator = new Camera1Enumerator(captureToTexture);
        String[] deviceNames = cameraEnumerator.getDeviceNames();

        String deviceName = null;
        for (String name : deviceNames) {
            if (frontFacing == cameraEnumerator.isFrontFacing(name)) {
                deviceName = name;
                break;
            }
        }

        if (deviceName == null) {
            deviceName = cameraEnumerator.getDeviceNames()[0];
        }
        return deviceName;
    }

    private boolean isCameraPermissionGranted() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, checked for this process's pid and
        // uid.
        return mContext.checkPermission("android.permission.CAMERA", android.os.Process.myPid(),
                android.os.Process.myUid()) == 0;
    }

    /**
     * Affects only sessions created after this call, because the rotation is applied in onDone.
     */
    public final void setFixedWindowRotation(int rotation) {
        mFixedWindowRotation = rotation;
    }
}
