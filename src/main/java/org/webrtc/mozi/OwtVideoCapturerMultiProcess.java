/*
 * Wraps the Camera1 capturer so each camera frame passes through an effect pipeline whose last
 * stage feeds a frame-rate monitor, and keeps window and sensor rotation in step with the live
 * Camera1Session. The static factory applies session-config switches, builds a dispatcher that
 * sends camera events both to the caller's handler and to this capturer, and stores size, fps,
 * display orientation and output format. When a session is created, its Camera1Session and its raw
 * Camera are kept, so later rotation, display-orientation and preview-callback calls reach them.
 * startCapture and stopCapture are guarded by one capturing flag and attach or detach the sensor
 * detector and the window-rotation listener together.
 */
package org.webrtc.mozi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Process;

import java.lang.reflect.Field;

import owt.base.OwtSessionConfig;
import owt.base.PreviewFrame;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.utils.ISensorRotationDetector;
import owt.conference.utils.SensorRotationDetector;

import unnamed.DeviceOrientationUtil;
import unnamed.FrameRateMonitor;
import unnamed.VideoEffectAdapter;

/**
 * Also acts as its own camera events handler through the dispatcher built in create, using
 * first-frame, error and disconnect events to start and stop the capture monitor.
 */
public final class OwtVideoCapturerMultiProcess extends Camera1Capturer implements
    CameraVideoCapturer.CameraEventsHandler, ICameraVideoCapture {

    /**
     * 需要拿到实际的Camera实例时使用
     */
    private Camera mCamera;
    /**
     * 窗口旋转参数
     */
    private int mWindowRotation = -1;
    /**
     * A negative value means the rotation is not fixed. A value of zero or more is copied into
     * mWindowRotation, and startCapture then skips the window-rotation listener.
     */
    private int mFixedWindowRotation = -1;
    private static final String TAG = "OwtVideoCapturer";
    /**
     * Set only after super.startCapture succeeds without throwing and cleared in stopCapture. It
     * blocks repeated starts and stops, and decides whether changeCaptureFormat reaches the
     * session.
     */
    private boolean mCapturing;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    //上下文
    private Context mContext;

    /**
     * Non-null only while registered, which keeps startCapture from adding a second listener;
     * stopCapture removes it and sets it back to null.
     */
    private WindowRotationContextHelper.WindowRotationListener mWindowRotationListener;
    private ISensorRotationDetector mSensorRotationDetector;

    // 视频帧处理
    private CameraEnumerator mCameraEnumerator;
    /**
     * Installed as the surface texture filter in initialize; front facing is set at construction
     * and again after each successful camera switch.
     */
    private VideoProcessPipeline mVideoEffectPipeline;
    /**
     * 统计输入输出帧
     */
    private FrameRateMonitor mCaptureMonitor;
    /**
     * Read only in initialize, so a change takes effect only if it is made before initialize runs.
     */
    private boolean mTextureFilterWithTransform;

    /**
     * Kept so that applyOrientation can apply it to each newly opened Camera.
     */
    private int mDisplayOrientation;
    /**
     * 预览数据监听
     */
    private Camera.PreviewCallback mPreviewCallback;
    /**
     * Checked on every preview frame; while it is null each buffer goes straight back to the
     * camera.
     */
    private OnCameraPreviewFrameListener mPreviewFrameListener;

    /**
     * Requested capture size and rate, reported by getWidth, getHeight and getFps and reused by
     * the no-argument startCapture.
     */
    private int width;
    private int height;
    private int fps;
    /**
     * Size from the last output format request; used by the publish getters only when it is
     * positive and the config flag is on.
     */
    private int publishWidth;
    private int publishHeight;
    /**
     * Set from the most recent session that is a Camera1Session; while it is null the rotation
     * callbacks do nothing.
     */
    private Camera1Session mCameraSession;

    private CameraConfig config;

    private OwtVideoCapturerMultiProcess(Context context, String deviceName, boolean isFrontCamera,
                                         boolean captureToTexture, boolean isSensorRotationEnabled,
                                         CameraVideoCapturer.CameraEventsHandler eventsHandler, CameraConfig config) {
        super(deviceName, isFrontCamera, eventsHandler, captureToTexture, config);
        this.config = config;
        this.mCameraEnumerator = new Camera1Enumerator(captureToTexture);

        mVideoEffectPipeline = new VideoProcessPipeline();
        mCaptureMonitor = new FrameRateMonitor("camera");
        // 最后加一个统计数据的effect
        mVideoEffectPipeline.addEffectAtLast(new VideoEffectAdapter(mCaptureMonitor.textureFilter));
        // Must match the initial camera so that effects see the right facing before any switch
        // happens.
        mVideoEffectPipeline.setFrontFacing(isFrontCamera);
        if (isSensorRotationEnabled) {
            this.mSensorRotationDetector = new SensorRotationDetector(context) {
                @Override
                public void onRotationChange(int newRotation) {
                    if (mCameraSession == null) {
                        return;
                    }

                    // Converts the sensor angle to the opposite direction, so 90 becomes 270 and
                    // 270 becomes 90, while 0 stays 0 instead of becoming 360.
                    if (newRotation == 0) {
                        mCameraSession.setExtraDeviceRotation(0);
                    } else {
                        mCameraSession.setExtraDeviceRotation(360 - newRotation);
                    }
                }
            };
        }
    }

    /**
     * Builds a configured capturer without starting it; the caller still has to run initialize and
     * startCapture.
     */
    public static OwtVideoCapturerMultiProcess create(Context context, ICameraVideoCapture.CameraCaptureOptions options,
                                                      CameraVideoCapturer.CameraEventsHandler eventsHandler, OwtSessionConfig sessionConfig) {
        // These enumerator settings are class-wide static calls, so passing null also clears a
        // delegate that an earlier capturer set.
        Camera1Enumerator.setFixGetCameraNumberAnr(sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_GET_CAMERA_NUMBER_ANR));
        if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_CAMERA_FPS)) {
            CameraEnumerationAndroid.setFrameRateDelegate(OwtCameraHelper.createFrameRateDelegate());
        } else {
            CameraEnumerationAndroid.setFrameRateDelegate(null);
        }
        // The capturer is added to the dispatcher after construction because it needs the
        // instance, so the caller's handler sees each event first.
        CameraEventsDispatcher dispatcher = new CameraEventsDispatcher();
        dispatcher.addHandler(eventsHandler);

        CameraConfig config = new CameraConfig();
        // Always true here, so isFrontFacing uses getFrontFacing and not the enumerator.
        config.isFixCameraNumberAnr = true;
        config.isFixSwitchCamera = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_OWT_SWITCH_CAMERA);
        config.isOptPublishResolution = sessionConfig.getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE);

        final OwtVideoCapturerMultiProcess capturer = new OwtVideoCapturerMultiProcess(
            context, "", options.frontFacing,
            options.captureToTexture,
            options.enableSensorRotation,
            dispatcher, config);
        dispatcher.addHandler(capturer);
        capturer.setFixedWindowRotation(options.fixedWindowRotation);
        // Needed by the permission check in startCapture.
        capturer.mContext = context;
        capturer.width = options.width;
        capturer.height = options.height;
        capturer.fps = options.fps;
        capturer.setFixStopCameraAnr(true);
        capturer.setRestartAttemptsEnable(sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_FIX_CAMERA_ERROR));
        capturer.setDisplayOrientation(options.displayOrientation);
        capturer.setTextureFilterWithTransform(options.textureFilterWithTransform);
        // Applied only when all three values are non-negative; for example, an output width of -1
        // skips it, and the publish size then falls back to the capture size.
        if (options.outputWidth >= 0 && options.outputHeight >= 0 && options.outputFps >= 0) {
            capturer.setOutputFormatRequest(options.outputWidth, options.outputHeight, options.outputFps);
        }
        return capturer;
    }

    @Override
    public final void setDisplayOrientation(int displayOrientation) {
        mDisplayOrientation = displayOrientation;
        // With no camera open yet, the value is only stored and applyOrientation applies it when
        // the next session opens.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(displayOrientation);
        }
    }

    @Override
    public final void addVideoEffectAtFirst(VideoEffect effect) {
        if (effect != null) {
            // Binding happens before the effect joins the pipeline, so the effect can reach this
            // capturer from its first frame.
            effect.bindCamera(this);
        }
        mVideoEffectPipeline.addEffectAtFirst(effect);
    }

    @Override
    public final void addVideoEffectAtLast(VideoEffect effect) {
        if (effect != null) {
            effect.bindCamera(this);
        }
        mVideoEffectPipeline.addEffectAtLast(effect);
    }

    @Override
    public final void setTextureFilterWithTransform(boolean textureFilterWithTransform) {
        mTextureFilterWithTransform = textureFilterWithTransform;
    }

    @Override
    public final String getFrameStatistics() {
        if (mCameraEnumerator == null) {
            return "";
        }
        // The statistics cover the span between onFirstFrameAvailable starting the monitor and an
        // error, disconnect or stop halting it.
        return mCaptureMonitor.getStatisticsJson();
    }

    @Override
    public final void onCameraClosed() {

    }

    /**
     * External filters are ignored; the pipeline set in initialize remains the texture filter.
     */
    @Override
    public final void setTextureFilter(SurfaceTextureHelper.TextureFilter textureFilter) {
    }

    @Override
    public final void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
        CapturerObserver capturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        // Kept so that dispose can release the helper along with the capturer.
        mSurfaceTextureHelper = surfaceTextureHelper;
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.setTextureFilter(mVideoEffectPipeline, mTextureFilterWithTransform);
        }
    }

    /**
     * Wraps the caller's callback so that session state is captured before the caller is told the
     * session is ready.
     */
    @Override
    protected final void createCameraSession(final CameraSession.CreateSessionCallback createSessionCallback,
        CameraSession.Events events, Context applicationContext, SurfaceTextureHelper surfaceTextureHelper,
        String cameraName, int width, int height, int framerate) {
        try {
            super.createCameraSession(new CameraSession.CreateSessionCallback() {
                @Override
                public void onDone(final CameraSession session) {
                    if (session instanceof Camera1Session) {
                        mCameraSession = (Camera1Session) session;
                        // Gives the new session the rotation last seen by the listener or fixed by
                        // setFixedWindowRotation, because updates made while there was no session
                        // only set the field.
                        mCameraSession.setWindowRotation(mWindowRotation);
                    }
                    // Runs before the caller's onDone, so mCamera and the display orientation are
                    // ready when the caller uses the session.
                    applyOrientation(session);
                    createSessionCallback.onDone(session);
                }
                @Override
                public void onFailure(CameraSession.FailureType failureType,
                    String error) {
                    createSessionCallback.onFailure(failureType, error);
                }
            }, events, applicationContext, surfaceTextureHelper,
                cameraName, width, height, framerate);
        } catch (Throwable e) {
            // An exception thrown by super is reported as an ERROR failure with its message; if
            // the callback is null, the exception is dropped.
            if (createSessionCallback != null) {
                createSessionCallback.onFailure(CameraSession.FailureType.ERROR, e.getMessage());
            }
        }
    }

    /**
     * If the reflective read or the orientation call throws, the trace is only printed, and
     * mCamera keeps its previous value.
     */
    private void applyOrientation(CameraSession session) {
        if (!(session instanceof Camera1Session)) {
            return;
        }
        try {
            // the session keeps its Camera private, so read it by reflection
            Field field = Camera1Session.class.getDeclaredField("camera");
            field.setAccessible(true);
            Camera cam = (Camera) field.get(session);
            // Set before mCamera is assigned, so mCamera is stored only when the orientation call
            // succeeds.
            cam.setDisplayOrientation(mDisplayOrientation);
            mCamera = cam;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onCameraError(CameraSessionData data, final String error) {
        // Stopping here keeps a failed camera from counting as an idle capture period in the
        // statistics.
        if (mCaptureMonitor != null) {
            mCaptureMonitor.stop();
        }
    }

    @Override
    public final void onCameraDisconnected(CameraSessionData data) {
        if (mCaptureMonitor != null) {
            mCaptureMonitor.stop();
        }
    }

    @Override
    public final void onFirstFrameAvailable(CameraSessionData data) {
        // The monitor starts only once frames actually arrive, not when capture is requested.
        if (mCaptureMonitor != null) {
            mCaptureMonitor.start();
        }
    }

    @Override
    public final void onCameraOpening(final String cameraName) {
    }

    @Override
    public final void onCameraFreezed(String error) {
    }

    /**
     * Repeated calls with the same flag do nothing, because the callback is created once and
     * cleared once.
     */
    @Override
    public final void setPreviewCallbackEnable(final boolean enablePreviewData) {
        if (enablePreviewData) {
            if (mPreviewCallback == null) {
                OwtLog.i(TAG, "capture set PreviewCallback");
                mPreviewCallback = new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, final Camera camera) {
                        if (mPreviewFrameListener != null) {
                            // The runnable hands the buffer back to the camera; release is called
                            // as soon as the listener returns, so the listener should not hold the
                            // frame beyond that call.
                            PreviewFrame pf = new PreviewFrame(data, getWidth(), getHeight(), new Runnable() {
                                @Override
                                public void run() {
                                    camera.addCallbackBuffer(data);
                                }
                            });
                            mPreviewFrameListener.onPreviewFrame(pf);
                            pf.release();
                        } else {
                            // With buffer-based preview callbacks the camera needs its buffers
                            // back, or later frames have nowhere to go.
                            camera.addCallbackBuffer(data);
                        }
                    }
                };
                setPreviewCallbackWithBuffer(mPreviewCallback);
            }
        } else {
            if (mPreviewCallback != null) {
                OwtLog.i(TAG, "capture set PreviewCallback null");
                // The camera's callback is cleared only while capturing; otherwise just the stored
                // reference is dropped.
                if (isCapturing()) {
                    setPreviewCallbackWithBuffer(null);
                }
                mPreviewCallback = null;
            }
        }
    }

    @Override
    public final void setPreviewFrameListener(OnCameraPreviewFrameListener listener) {
        mPreviewFrameListener = listener;
    }

    @Override
    public final void startCapture(int width, int height, int fps) {
        // A second start, or a start without camera permission, returns silently and reports no
        // error.
        if (!mCapturing && isCameraPermissionGranted()) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            super.startCapture(width, height, fps);
            // 开启方向传感器
            if (mSensorRotationDetector != null) {
                mSensorRotationDetector.start();
            }
            mCapturing = true;

            // The listener is registered only when rotation is not fixed and a window context
            // exists.
            if (mFixedWindowRotation < 0) {
                WindowRotationContextHelper.WindowContext wc = WindowRotationContextHelper.getWindowContext();
                if (wc != null && mWindowRotationListener == null) {
                    mWindowRotationListener = new WindowRotationContextHelper.WindowRotationListener() {
                        @Override
                        public void onWindowRotation(int rotation) {
                            // The listener reports quarter turns, so 1 becomes 90 and 3 becomes
                            // 270 degrees.
                            rotation *= 90;
                            // 需要进行转换
                            if (mCameraSession != null) {
                                mCameraSession.setWindowRotation(rotation);
                            }
                            // Stored even when there is no session, so that onDone passes it to
                            // the next session.
                            mWindowRotation = rotation;
                        }
                    };
                    wc.addWindowRotationLister(mWindowRotationListener);
                }
            }
        }
    }

    @Override
    public final void startCapture() {
        // Uses the values from create or from the last startCapture or changeCaptureFormat call.
        startCapture(width, height, fps);
    }

    @Override
    public final void stopCapture() {
        if (!mCapturing) {
            return;
        }
        super.stopCapture();
        // Cleared so that setDisplayOrientation does not touch the stopped camera; the next
        // session sets it again.
        mCamera = null;
        // 关闭方向传感器
        if (mSensorRotationDetector != null) {
            mSensorRotationDetector.stop();
        }
        mCapturing = false;
        if (mCaptureMonitor != null) {
            mCaptureMonitor.stop();
        }
        WindowRotationContextHelper.WindowContext wc = WindowRotationContextHelper.getWindowContext();
        if (wc != null && mWindowRotationListener != null) {
            // Removed and set to null so that the next startCapture registers a fresh listener.
            wc.removeWindowRotationListener(mWindowRotationListener);
            mWindowRotationListener = null;
        }
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int framerate) {
        // An unchanged format returns early. While not capturing, only the stored values change,
        // so a later startCapture() opens the camera at, for example, 1280x720 at 30 fps if that
        // was the last request.
        if (this.width == width && this.height == height && this.fps == framerate) {
            return;
        }
        this.width = width;
        this.height = height;
        this.fps = framerate;
        if (mCapturing) {
            super.changeCaptureFormat(width, height, framerate);
        }
    }

    @Override
    public final void setOutputFormatRequest(int width, int height, int fps) {
        // The publish size is stored after super accepts the request.
        super.setOutputFormatRequest(width, height, fps);
        publishWidth = width;
        publishHeight = height;
    }

    @Override
    public final int getPublishWidth() {
        // For example, with the flag on and an output request of 640, this returns 640; with the
        // flag off, or with no positive request, it returns the capture width.
        if (config.isOptPublishResolution && publishWidth > 0) {
            return publishWidth;
        }
        return getWidth();
    }

    @Override
    public final int getPublishHeight() {
        if (config.isOptPublishResolution && publishHeight > 0) {
            return publishHeight;
        }
        return getHeight();
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getFps() {
        return this.fps;
    }

    @Override
    public final Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA;
    }

    @Override
    public final boolean isCapturing() {
        return mCapturing;
    }

    @Override
    public final int getRotation() {
        int degree = DeviceOrientationUtil.getCameraOrientation();
        // A value of -1 from the orientation utility falls back to 90 degrees.
        if (degree == -1) {
            degree = 90;
        }
        return degree;
    }

    @Override
    public final void switchCamera(final CameraVideoCapturer.CameraSwitchHandler switchEventsHandler) {
        super.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                // The pipeline learns the new facing before the caller's handler is notified.
                mVideoEffectPipeline.setFrontFacing(isFrontCamera);
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchDone(isFrontCamera);
                }
            }

            @Override
            public void onCameraSwitchError(String s) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError(s);
                }
            }
        });
    }

    @Override
    public final boolean isFrontFacing() {
        // create always sets this flag, so the facing comes from the capturer's own state and not
        // from enumerating devices.
        if (config.isFixCameraNumberAnr) {
            return getFrontFacing();
        }
        return mCameraEnumerator.isFrontFacing(getCameraName());
    }

    @Override
    public final void dispose() {
        // The helper passed to initialize is disposed here as well, so the caller must not dispose
        // it again.
        super.dispose();
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.dispose();
            mSurfaceTextureHelper = null;
        }
    }

    /**
     * Returns the first device whose facing matches, or else the first device listed; with no
     * devices at all, the index 0 lookup throws.
     */
    private static String getDeviceName(boolean captureToTexture, boolean isFcing) {
        CameraEnumerator camera1Enumerator = new Camera1Enumerator(captureToTexture);
        String camName = null;
        for (String name : camera1Enumerator.getDeviceNames()) {
            if (isFcing == camera1Enumerator.isFrontFacing(name)) {
                camName = name;
                break;
            }
        }
        if (camName == null) {
            camName = camera1Enumerator.getDeviceNames()[0];
        }

        return camName;
    }

    private boolean isCameraPermissionGranted() {
        // Checks the permission for this process and user through the context saved in create.
        return mContext.checkPermission(Manifest.permission.CAMERA, Process.myPid(),
            Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public final void setFixedWindowRotation(int value) {
        mFixedWindowRotation = value;
        // A negative value leaves mWindowRotation unchanged, and the listener is then used from
        // the next startCapture.
        if (mFixedWindowRotation >= 0) {
            // 手动设置窗口角度后，认为不监听角度变化
            mWindowRotation = mFixedWindowRotation;
        }
    }
}
