package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.ICameraEventsListener;
import com.alibaba.android.mozisdk.mozi.client.capture.OnFrontFacingChangeListener;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.CameraSessionData;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.OnCameraPreviewFrameListener;

import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.OwtSessionConfig;
import owt.base.PreviewFrame;
import owt.base.VideoCapturer;
import owt.conference.api.BeautifyEffect;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.McsTextureFilter;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

/**
 * Camera capturer over ICameraVideoCapture. Resolution, orientation, facing, preview callback and
 * effects are kept here so each new capture built by createCapturer gets them again.
 */
public final class CameraCapture extends AbstractCameraCapture implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * Static and shared by all instances, and every constructor overwrites it, so the instance
     * built most recently decides its value.
     */
    private static VideoResolution defaultResolution;
    private int displayOrientation;
    private ICameraVideoCapture cameraCapture;
    private Camera.PreviewCallback previewCallback;
    private int previewWidth;
    private int previewHeight;
    private OnCameraPreviewFrameListener previewFrameListener;
    private ICameraEventsListener eventsListener;
    private OnFrontFacingChangeListener frontFacingListener;
    private DDCallback closeCallback;
    private BeautifyEffect beautifyEffect;
    private Map<BeautyFilterOption, Object> pendingBeautifyParams;
    private List<VideoEffect> videoEffects;
    private boolean alive = true;
    /**
     * 0 means not set, 1 front and 2 back. createCapturer treats anything but 2 as front facing,
     * so a new camera opens front facing until back is chosen.
     */
    private int facingState = 0;
    private String lastOperation = "";
    private ClientMonitorEvent monitorItem = null;
    /**
     * Holds single-option beautify updates until the beautify effect exists. It is applied after
     * pendingBeautifyParams, so these updates win over the full map.
     */
    private Map<BeautyFilterOption, Object> pendingBeautifyUpdates = new ConcurrentHashMap();
    private boolean roomsCodeEnabled;
    private VideoResolution currentResolution;
    private boolean allowAutoResolution;
    private VideoResolution requestedResolution;
    private MoziClient client4;
    private ClientOptions sessionConfig;

    public CameraCapture(final Context context, final MoziClient client4, final ClientOptions config) {
        super(context);
        this.allowAutoResolution = true;
        this.client4 = client4;
        this.sessionConfig = config;
        this.videoEffects = new LinkedList<>();
        // With CAMERA_RESOLUTION_IMPROVE on, the default is 1280x720 at 20 fps, otherwise 640x360
        // at 20 fps.
        if (this.client4 != null && this.client4.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE)) {
            defaultResolution = new VideoResolution(1280, 720, 20);
        } else {
            defaultResolution = new VideoResolution(640,360,20);
        }

        // The configured value is a JSON VideoResolution. An empty string or unparsable text gives
        // null and falls back to the default.
        final VideoResolution fromConfig = parseResolution((this.client4 != null) ? this.client4.getConfig().getPropertyString(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_CONFIG) : "");
        final VideoResolution currentResolution = CameraCapture.defaultResolution;
        VideoResolution currentResolution2;
        if (fromConfig != null) {
            currentResolution2 = fromConfig;
        } else {
            currentResolution2 = currentResolution;
        }
        // Needs a client and a switch provider. When the switch is on, the session's resolution
        // takes priority and auto resolution follows enableAutoGain.
        this.roomsCodeEnabled = (this.client4 != null && this.client4.getSwitchProvider() != null && this.client4.getSwitchProvider().getProperty(ClientSwitchKey.ROOMS_CODE_ENABLE));
        if (this.roomsCodeEnabled) {
            this.currentResolution = ((this.sessionConfig.videoResolution != null) ? this.sessionConfig.videoResolution : currentResolution2);
            this.allowAutoResolution = this.sessionConfig.enableAutoGain;
        } else {
            this.currentResolution = currentResolution2;
        }
    }

    /**
     * Returns null instead of throwing, so a bad config only costs the override.
     */
    private static VideoResolution parseResolution(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return JSON.parseObject(s, VideoResolution.class);
        }
        catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final VideoConfig toVideoConfig(final PublishConfig publishConfig) {
        if (publishConfig == null) {
            return null;
        }
        return publishConfig.camera;
    }

    /**
     * A publish config without a camera resolution is ignored.
     */
    @Override
    public final void applyPublishConfig(final PublishConfig publishConfig) {
        DDLog.d("CameraCapture", "applyPublishConfig");
        if (publishConfig != null) {
            if (publishConfig.camera != null) {
                final VideoResolution resolution = publishConfig.camera.getResolution();
                if (resolution == null) {
                    return;
                }
                // Under rooms code, a resolution below the session's configured one is dropped, so
                // publishing never asks for less than that floor.
                if (this.roomsCodeEnabled) {
                    if (this.sessionConfig.videoResolution != null) {
                        if (this.sessionConfig.videoResolution.isHigherThan(resolution)) {
                            DDLog.d("CameraCapture", "applyPublishConfig failed low than default");
                            return;
                        }
                        DDLog.d("CameraCapture", "applyPublishConfig higher than default");
                    }
                    else {
                        DDLog.d("CameraCapture", "applyPublishConfig default null");
                    }
                }
                // Here the camera restarts only to go higher. A lower request keeps the capture
                // size and only scales the output. For example, with 1280x720 open, a 640x360
                // request gives 640x360 output from the 1280x720 camera.
                if (this.client4 != null && this.client4.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE)) {
                    if (resolution.isHigherThan(this.currentResolution)) {
                        // Both are set so that a capture rebuilt later also outputs the requested
                        // size.
                        this.requestedResolution = (this.currentResolution = resolution);
                        DDLog.d("CameraCapture", StringUtils3.join(resolution.toString(), ", need to restart camera"));
                        this.changeResolution(this.currentResolution);
                    }
                    else {
                        this.requestedResolution = resolution;
                        DDLog.d("CameraCapture", StringUtils3.join(resolution.toString(), ", don't need to restart camera"));
                    }
                    if (this.cameraCapture != null) {
                        this.cameraCapture.setOutputFormatRequest(this.requestedResolution.width, this.requestedResolution.height, this.requestedResolution.fps);
                    }
                }
                else {
                    // Without the improve flag, every request restarts at exactly that resolution,
                    // up or down.
                    this.changeResolution(this.currentResolution = resolution);
                }
            }
        }
    }

    @Override
    public final void prepareCapture() {
        super.prepareCapture();
        this.runOnCaptureThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("CameraCapture", "[prepare]isFixCameraAnr");
            }
        });
    }

    /**
     * The flag is stored as facing state (1 front, 2 back) for the next capture, and listeners are
     * told at once.
     */
    @Override
    public final void setPaused(final boolean frontFacing) {
        if (frontFacing) {
            this.facingState = 1;
        }
        else {
            this.facingState = 2;
        }
        if (this.frontFacingListener != null) {
            this.frontFacingListener.onFrontFacingChange(frontFacing);
        }
    }

    /**
     * Switches between front and back camera. lastOperation names the switch in camera error
     * reports.
     */
    @Override
    public final void queryCameras(final DDCallback ddCallback) {
        if (this.cameraCapture == null) {
            CallbackUtils3.deliver(ddCallback, ErrorInfo.create("no camera capture"));
            return;
        }
        this.lastOperation = "switchCamera";
        this.cameraCapture.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public final void onCameraSwitchDone(final boolean flag) {
                // Mirror state and listeners are updated on the main handler. Once alive is false
                // the result and the callback are dropped.
                MainHandler5.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (!CameraCapture.this.alive) {
                            return;
                        }
                        // Mirroring follows facing: front facing is mirrored.
                        final boolean peekLocalStream = CameraCapture.this.peekLocalStream();
                        if (CameraCapture.this.getMoziLocalStream() != null) {
                            CameraCapture.this.getMoziLocalStream().setMirror(peekLocalStream);
                        }
                        if (CameraCapture.this.frontFacingListener != null) {
                            CameraCapture.this.frontFacingListener.onFrontFacingChange(peekLocalStream);
                        }
                        CallbackUtils3.deliver(ddCallback, (Object)null);
                    }
                });
            }

            @Override
            public final void onCameraSwitchError(final String s) {
                // Failure is reported and delivered right away, not posted to the main handler.
                ClientMonitor.reportError(McsError.McsCameraSwitchFailed);
                CallbackUtils3.deliver(ddCallback, ErrorInfo.create(s));
            }
        });
    }

    @Override
    public final void setCaptureMode(final int displayOrientation) {
        // Stored so that a capture created later gets the same orientation.
        this.displayOrientation = displayOrientation;
        if (this.cameraCapture != null) {
            this.cameraCapture.setDisplayOrientation(displayOrientation);
        }
    }

    /**
     * Reports front facing. Both "no capture" and a throwing query give false, and the throwing
     * case is also reported.
     */
    @Override
    public final boolean peekLocalStream() {
        boolean frontFacing = false;
        try {
            if (this.cameraCapture != null && this.cameraCapture.isFrontFacing()) {
                frontFacing = true;
            }
            return frontFacing;
        }
        catch (Throwable t) {
            DDLog.c("CameraCapture", "isFrontFacing error: " + t.getMessage());
            ClientMonitor.reportError(McsError.McsVideoDeviceFacingFailed);
            return false;
        }
    }

    /**
     * The beautify effect is created on the first enable only. A disable before that does nothing.
     * Pending settings are applied after creation, the full map first and single updates second,
     * and both are then cleared.
     */
    @Override
    public final void setEnabled2(final boolean working) {
        if (this.beautifyEffect == null && working && this.client4 != null) {
            this.beautifyEffect = this.client4.getClient().createBeautifyEffect(this.sessionConfig.beautifyStrategy);
            if (this.beautifyEffect == null) {
                // The check fails on purpose. If the check does not throw, the effect stays absent
                // and a later enable tries again.
                Preconditions2.check(false, "create beautify effect failed");
                return;
            }
            if (this.cameraCapture != null) {
                // Added last so that effects set through setVideoEffect run before beautify.
                this.cameraCapture.addVideoEffectAtLast(this.beautifyEffect);
            }
            this.videoEffects.add(this.beautifyEffect);
            this.beautifyEffect.setBeautifyParams(this.pendingBeautifyParams);
            this.pendingBeautifyParams = null;
            for (final Map.Entry<BeautyFilterOption, Object> entry : this.pendingBeautifyUpdates.entrySet()) {
                this.beautifyEffect.updateBeautifyParam(entry.getKey(), entry.getValue());
            }
            this.pendingBeautifyUpdates.clear();
        }
        if (this.beautifyEffect != null) {
            this.beautifyEffect.setWorking(working);
        }
    }

    @Override
    public final boolean isFixedThreadModel() {
        // True only while a beautify effect exists and is working.
        return this.beautifyEffect != null && this.beautifyEffect.isWorking();
    }

    @Override
    public final void startVideoCapture() {
        this.lastOperation = "startVideoCapture";
        super.startVideoCapture();
    }

    @Override
    public final VideoCapturer createCapturer(final Context context) {
        DDLog.d("CameraCapture", "createCapture");
        // Under the improve flag, a saved publish config can raise the starting resolution but
        // never lower it.
        if (this.client4 != null && this.client4.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE)) {
            final String config = McsConfigUtils.readConfig();
            DDLog.d("CameraCapture", "pre saved config = " + String.valueOf(config));
            PublishConfig resolve = null;
            if (config != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONObject.parseObject(config);
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    DDLog.c("CameraCapture", "parse config failed " + t.toString());
                }
                if (jsonObject != null) {
                    resolve = PublishConfig.resolve(jsonObject.getJSONObject("publishConfig"));
                }
            }
            if (resolve != null && resolve.camera != null && resolve.camera.getResolution() != null) {
                final VideoResolution resolution = resolve.camera.getResolution();
                DDLog.d("CameraCapture", "saved resolution = " + resolution.toString());
                if (resolution.isHigherThan(this.currentResolution)) {
                    this.currentResolution = resolution;
                }
            }
        }
        // If no resolution is set yet, the shared default is used.
        final VideoResolution obj = (this.currentResolution != null) ? this.currentResolution : CameraCapture.defaultResolution;
        // Frame caching needs both the session setting and device support.
        final boolean b = this.sessionConfig != null && this.sessionConfig.enableCache && McsSupportChecker.isSupported(context);
        // Preview frames are described with this size, so it must match the size the capture opens
        // with.
        this.previewWidth = obj.width;
        this.previewHeight = obj.height;
        try {
            final ICameraVideoCapture.CameraCaptureOptions cameraCaptureOptions = new ICameraVideoCapture.CameraCaptureOptions();
            cameraCaptureOptions.width = obj.width;
            cameraCaptureOptions.height = obj.height;
            cameraCaptureOptions.fps = obj.fps;
            cameraCaptureOptions.roomsCodeEnabled = this.roomsCodeEnabled;
            if (this.roomsCodeEnabled) {
                cameraCaptureOptions.allowAutoResolution = this.allowAutoResolution;
            }
            else {
                cameraCaptureOptions.allowAutoResolution = true;
            }
            cameraCaptureOptions.cacheSupported = b;
            cameraCaptureOptions.frontFacing = (this.facingState != 2);
            // -1 is passed when there is no session config.
            cameraCaptureOptions.maxCount = ((this.sessionConfig != null) ? this.sessionConfig.maxCount : -1);
            cameraCaptureOptions.displayOrientation = this.displayOrientation;
            cameraCaptureOptions.preferRace = (this.client4.getOptions().beautifyStrategy == BeautifyStrategy.PreferRace);
            // The requested size lets the capture output less than it captures (see
            // applyPublishConfig).
            if (this.client4.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE) && this.requestedResolution != null) {
                cameraCaptureOptions.requestedWidth = this.requestedResolution.width;
                cameraCaptureOptions.requestedHeight = this.requestedResolution.height;
                cameraCaptureOptions.requestedFps = this.requestedResolution.fps;
            }
            this.cameraCapture = this.client4.getClient().getVideoCaptureFactory().createCameraVideoCapture(context, cameraCaptureOptions, this);
            // A preview callback installed before this capture existed is attached now.
            if (this.previewCallback != null) {
                this.cameraCapture.setPreviewCallbackWithBuffer(this.previewCallback);
            }
            // The list already holds the effect order: setVideoEffect entries at the front,
            // beautify at the back. Adding them in list order rebuilds the same chain.
            final Iterator<VideoEffect> iterator = this.videoEffects.iterator();
            while (iterator.hasNext()) {
                this.cameraCapture.addVideoEffectAtLast(iterator.next());
            }
        }
        catch (Throwable t2) {
            // On failure the error is reported and the field's current value is returned.
            ClientMonitor.reportError(McsError.McsVideoDeviceOpenFailed);
            DDLog.c("CameraCapture", "create camera capture failed " + t2.toString());
        }
        return this.cameraCapture;
    }

    /**
     * Closes the open-camera trace as failed and clears it, so only the first outcome of an open
     * is reported. The error then goes to the client and the listener.
     */
    public final void onCameraError(final CameraSessionData cameraSessionData, final String s) {
        DDLog.d("CameraCapture", "onCameraError");
        if (this.monitorItem != null) {
            DDLog.d("CameraCapture", "onCameraError item fail");
            this.monitorItem.extras = cameraExtras(cameraSessionData, s);
            ClientMonitor.reportFailure(this.monitorItem, ErrorInfo.create(StringUtils3.join("camera error in ", this.lastOperation, " : ", s)));
            this.monitorItem = null;
        }
        final McsEvent mcsEvent = new McsEvent("video_device", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCode.kMcsVideoOpenDeviceFailed.getCode(), "camera error " + s, "");
        this.client4.fireMcsEvent(mcsEvent);
        if (this.eventsListener != null) {
            this.eventsListener.onCameraError(this, cameraExtras(cameraSessionData, null), s);
        }
    }

    /**
     * Ends the open trace the same way as onCameraError, but with the start-capture-failed code.
     */
    public final void onCameraDisconnected(final CameraSessionData cameraSessionData) {
        DDLog.d("CameraCapture", "onCameraDisconnected");
        if (this.monitorItem != null) {
            DDLog.d("CameraCapture", "onCameraDisconnected item fail");
            this.monitorItem.extras = cameraExtras(cameraSessionData, "camera disconnected");
            ClientMonitor.reportFailure(this.monitorItem, ErrorInfo.create("onCameraDisconnected"));
            this.monitorItem = null;
        }
        final McsEvent mcsEvent = new McsEvent("video_device", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCode.kMcsVideoStartCaptureFailed.getCode(), "camera disconnected ", "");
        this.client4.fireMcsEvent(mcsEvent);
        if (this.eventsListener != null) {
            this.eventsListener.onCameraDisconnected(this, cameraExtras(cameraSessionData, null));
        }
    }

    public final void onCameraFreezed(final String s) {
        if (this.eventsListener != null) {
            this.eventsListener.onCameraFreezed(this, s);
        }
    }

    /**
     * Starts a new open-camera trace, replacing any unfinished one. Mirror state is refreshed on
     * the main handler.
     */
    public final void onCameraOpening(final String s) {
        DDLog.d("CameraCapture", "xpmaidian camera open item = " + String.valueOf(s));
        this.monitorItem = ClientMonitor.createTrace(null, "camera_open");
        if (this.eventsListener != null) {
            this.eventsListener.onCameraOpening(this, s);
        }
        MainHandler5.post(new Runnable() {
            @Override
            public final void run() {
                if (CameraCapture.this.getMoziLocalStream() != null) { CameraCapture.this.getMoziLocalStream().setMirror(CameraCapture.this.peekLocalStream()); }
            }
        });
    }

    /**
     * The first frame closes the open trace as a success.
     */
    public final void onFirstFrameAvailable(final CameraSessionData cameraSessionData) {
        DDLog.d("CameraCapture", "onFirstFrameAvailable");
        if (this.monitorItem != null) {
            DDLog.d("CameraCapture", "xpmaidian onFirstFrameAvailable item success");
            this.monitorItem.extras = cameraExtras(cameraSessionData, "");
            ClientMonitor.reportSuccess(this.monitorItem);
            this.monitorItem = null;
        }
        final McsEvent mcsEvent = new McsEvent("video_device", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.kMcsVideoStartCaptureSuccess.getCode(), "camera capture success ", "");
        this.client4.fireMcsEvent(mcsEvent);
        if (this.eventsListener != null) {
            this.eventsListener.onFirstFrameAvailable(this, cameraExtras(cameraSessionData, null));
        }
    }

    /**
     * The close callback fires once and is then cleared.
     */
    public final void onCameraClosed() {
        if (this.closeCallback != null) {
            this.closeCallback.onSuccess(null);
            this.closeCallback = null;
        }
        if (this.eventsListener != null) {
            this.eventsListener.onCameraClosed(this);
        }
    }

    /**
     * Only stores the callback that the next onCameraClosed completes. A second call before that
     * replaces the first.
     */
    @Override
    public final void switchCamera(final DDCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Session keys are added only when data is present. The reason is added only when non-null, so
     * "" adds an empty reason.
     */
    private static Map<String, String> cameraExtras(final CameraSessionData cameraSessionData, final String s) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        if (cameraSessionData != null) {
            hashMap.put("extra_camera_target_resolution", cameraSessionData.getTargetResolution());
            hashMap.put("extra_camera_target_fps", cameraSessionData.getTargetFps());
            hashMap.put("extra_camera_actual_resolution", cameraSessionData.getActualResolution());
            hashMap.put("extra_camera_actual_fps", cameraSessionData.getActualFps());
            hashMap.put("extra_camera_support_size", cameraSessionData.getSupportSize());
            hashMap.put("extra_camera_support_range", cameraSessionData.getSupportRange());
        }
        if (s != null) {
            hashMap.put("extra_camera_open_fail_reason", s);
        }
        return hashMap;
    }

    /**
     * true installs a buffer-based preview callback once. false detaches and drops it.
     */
    @Override
    public final void setPreviewMirrored(boolean flag) {
        if (flag) {
            // Every preview buffer must go back through addCallbackBuffer, or the camera runs out
            // of buffers and preview frames stop.
            if (previewCallback == null) {
                DDLog.d("CameraCapture", "capture set PreviewCallback");
                previewCallback = new Camera.PreviewCallback() {
                    public final void onPreviewFrame(final byte[] bytes, final Camera camera) {
                        if (CameraCapture.this.previewFrameListener != null) {
                            // the buffer is handed back to the camera once the frame is released
                            final PreviewFrame previewFrame = new PreviewFrame(bytes, CameraCapture.this.previewWidth, CameraCapture.this.previewHeight, new Runnable() {
                                @Override
                                public final void run() {
                                    camera.addCallbackBuffer(bytes);
                                }
                            });
                            // The listener runs synchronously, and the frame is released as soon
                            // as it returns.
                            CameraCapture.this.previewFrameListener.onPreviewFrame(previewFrame);
                            previewFrame.release();
                        }
                        else {
                            camera.addCallbackBuffer(bytes);
                        }
                    }
                };
                // Without a capture yet, createCapturer attaches the callback later.
                if (cameraCapture != null) { cameraCapture.setPreviewCallbackWithBuffer(previewCallback); }

            }
        }
        else {
            if (previewCallback != null) {
                DDLog.d("CameraCapture", "capture set PreviewCallback null");
                if (cameraCapture != null) { cameraCapture.setPreviewCallbackWithBuffer(null); }
                previewCallback = null;
            }
        }
    }

    @Override
    public final void setPreviewFrameListener(final OnCameraPreviewFrameListener previewFrameListener) {
        this.previewFrameListener = previewFrameListener;
    }

    /**
     * Each new effect goes to the front and runs before the earlier ones. The list is updated too
     * so a rebuilt capture keeps the same order.
     */
    @Override
    public final void setVideoEffect(final VideoEffect videoEffect) {
        if (this.cameraCapture != null) {
            this.cameraCapture.addVideoEffectAtFirst(videoEffect);
        }
        this.videoEffects.add(0, videoEffect);
    }

    /**
     * Before the effect exists, a later call replaces the earlier pending map.
     */
    @Override
    public final void setBeautyOptions(final Map<BeautyFilterOption, Object> pendingBeautifyParams) {
        if (this.beautifyEffect != null) {
            this.beautifyEffect.setBeautifyParams(pendingBeautifyParams);
        }
        else {
            this.pendingBeautifyParams = pendingBeautifyParams;
        }
    }

    @Override
    public final void setBeautyOption(final BeautyFilterOption beautyFilterOption, final Object o) {
        if (this.beautifyEffect != null) {
            this.beautifyEffect.updateBeautifyParam(beautyFilterOption, o);
        }
        else {
            this.pendingBeautifyUpdates.put(beautyFilterOption, o);
        }
    }

    @Override
    public final void setTextureFilter(final McsTextureFilter mcsTextureFilter) {
        this.setVideoEffect(new VideoEffectAdapter(mcsTextureFilter));
    }

    @Override
    public final void setFrontFacingChangeListener(final OnFrontFacingChangeListener frontFacingListener) {
        this.frontFacingListener = frontFacingListener;
    }

    @Override
    public final String getStatistics() {
        // Without a capture the statistics are an empty string.
        if (this.cameraCapture == null) {
            return "";
        }
        return this.cameraCapture.getFrameStatistics();
    }

    @Override
    public final void setCameraEventsListener(final ICameraEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /**
     * Returns whether the capture is running, and false when there is none.
     */
    @Override
    public final boolean releaseResources() {
        if (this.cameraCapture != null) {
            return this.cameraCapture.isCapturing();
        }
        return false;
    }

    @Override
    public final String getCapturerName() {
        return "camera";
    }

    @Override
    public final boolean needsAudioTrack() {
        return true;
    }
}
