/*
 * Wraps a platform camera capturer for a conferencing client and keeps its settings so they
 * survive each time the capturer is rebuilt. The constructor picks a default and a target
 * resolution from session gray keys, a saved config string and the rooms-code switch. It also
 * builds the beautify filter, which is wrapped in a filter list with an optional frame-rate
 * monitor. createCapturer builds the capturer and replays into it the stored orientation, preview
 * callback, texture filter, pending output format and video effects. Camera event callbacks close
 * the open trace in ClientMonitor, fire MCS events, start or stop the monitor and forward to
 * eventsListener.
 */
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.webrtc.mozi.CameraCaptureFactory;
import org.webrtc.mozi.CameraConfig;
import org.webrtc.mozi.CameraSessionData;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.OnCameraPreviewFrameListener;
import org.webrtc.mozi.OwtVideoCapturer;

import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.PreviewFrame;
import owt.base.VideoCapturer;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.McsTextureFilter;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

public final class CameraCapture extends AbstractCameraCapture implements CameraVideoCapturer.CameraEventsHandler {

    /**
     * Assigned only in createCapturer; every other method checks it for null before use.
     */
    private ICameraVideoCapture cameraCapturer;
    /**
     * setPaused writes it. createCapturer asks for the front camera unless it is 2, so an unset 0
     * also opens the front camera.
     */
    private int facingState = 0; // 0 未设置，1 前置，2 后置
    /**
     * Stored by switchCamera. onCameraClosed fires it once and clears it, so a second close does
     * not call it again.
     */
    private DDCallback closeCallback;
    private ICameraEventsListener eventsListener;
    /**
     * Created once in the constructor and never reassigned.
     */
    private FilterBase beautifyFilter;
    /**
     * Created only when video is enabled or the capture-monitor gray key is on. When null,
     * createCapturer installs beautifyFilter directly and setTextureFilter does nothing.
     */
    private TextureFilterList releaseFilter;
    /**
     * Exists only under the capture-monitor gray key. It is started on the first frame and stopped
     * on stop, error, disconnect and release.
     */
    private FrameRateMonitor cameraMonitor;

    private OnFrontFacingChangeListener frontFacingListener;
    /**
     * Starts true and is only ever set to true again in startVideoCapture. queryCameras skips its
     * completion work while it is false.
     */
    private boolean ready = true;
    /**
     * Size the camera is opened at. It can grow through applyPublishConfig and through the saved
     * publish config read in createCapturer.
     */
    private VideoResolution targetResolution;

    /**
     * Static, so each new instance overwrites it for all instances with the value chosen by that
     * instance's gray key.
     */
    private static VideoResolution defaultResolution;

    private MoziClient client3;
    private Camera.PreviewCallback previewCallback;
    private OnCameraPreviewFrameListener previewFrameListener;
    /**
     * width and height record the size chosen in createCapturer and are used to describe each
     * preview frame buffer.
     */
    private int width;
    private int height;
    private int displayOrientation;
    /**
     * Included in the failure message that onCameraError reports.
     */
    private String lastAction = "";
    /**
     * Trace opened by onCameraOpening. It is closed once as success or failure and then nulled, so
     * later events do not report it again.
     */
    private ClientMonitorEvent monitorItem = null;
    /**
     * Changed only when rooms code is enabled, from options.enableAutoGain; it then becomes
     * allowAutoResolution in createCapturer.
     */
    private boolean keepAspectRatio = true;
    private boolean roomsCodeEnabled;
    /**
     * Latest published resolution under the resolution-improve key. It is sent as an output format
     * request and may be lower than targetResolution, which fixes the camera open size.
     */
    private VideoResolution pendingResolution;
    private ClientOptions options;

    public CameraCapture(Context context, MoziClient client3, ClientOptions options) {
        super(context);
        this.client3 = client3;
        this.options = options;
        // The filter gets the client config, or null when there is no client.
        this.beautifyFilter = new FallbackBeautifyFilter(context, this.options.beautifyStrategy, this.client3 == null ? null : this.client3.getConfig());
        this.beautifyFilter.setObserver(new FilterStatsObserver());

        // The filter list is needed either for video or to host the monitor's texture filter.
        if (options.enableVideo || (client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.IS_CAPTURE_MONITOR_ENABLE))) {
            releaseFilter = new TextureFilterList();
            releaseFilter.forceApply = client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.RELEASE_FILTER_IGNORE_WORKING_STATE);
            releaseFilter.addFilter(this.beautifyFilter);
        }

        // This condition implies the one above, so releaseFilter is already non-null when the
        // monitor filter is added.
        if (client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.IS_CAPTURE_MONITOR_ENABLE)) {
            cameraMonitor = new FrameRateMonitor("camera");
            releaseFilter.addFilter(cameraMonitor.textureFilter);
        }

        // With the key on the default is 1280x720 at 20 fps; otherwise it is 640x360 at 20 fps.
        if (client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE)) {
            //默认帧率比较高 20帧
            defaultResolution = new VideoResolution(
                    1280,
                    720,
                    20
            );
        } else {
            defaultResolution = new VideoResolution(
                    640,
                    360,
                    20
            );
        }

        // A resolution parsed from the config string takes priority over the default. An empty
        // string or a parse failure gives null, and then the default is used.
        VideoResolution savedResolution = parseResolution(client3 == null ? "" : client3.getConfig().getPropertyString(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_CONFIG));
        VideoResolution realTargetResolution = savedResolution != null ? savedResolution : defaultResolution;
        this.roomsCodeEnabled = client3 != null
                && client3.getSwitchProvider() != null
                && client3.getSwitchProvider().getProperty(ClientSwitchKey.ROOMS_CODE_ENABLE);
        // With rooms code on, an explicit options.videoResolution overrides both the config value
        // and the default.
        if (roomsCodeEnabled) {
            targetResolution = options.videoResolution != null ? options.videoResolution : realTargetResolution;
            keepAspectRatio = options.enableAutoGain;
        } else {
            targetResolution = realTargetResolution;
        }
    }

    /**
     * Maps the string onto VideoResolution with fastjson. Any Throwable is swallowed and null is
     * returned.
     */
    private static VideoResolution parseResolution(String str) {
        VideoResolution resolution = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                resolution = JSON.parseObject(str, VideoResolution.class);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        return resolution;
    }

    @Override
    public final boolean needsAudioTrack() {
        return true;
    }

    @Override
    public final String getCapturerName() {
        return "camera";
    }

    @Override
    public final VideoConfig toVideoConfig(PublishConfig publishConfig) {
        // A null config yields a null VideoConfig rather than an exception.
        if (publishConfig == null) {
            return null;
        }
        return publishConfig.camera;
    }

    @Override
    public final void applyPublishConfig(PublishConfig config) {
        DDLog.d("CameraCapture", "applyPublishConfig");
        // Without a camera section or a camera resolution the call changes nothing.
        if (config != null && config.camera != null) {
            VideoResolution newResolution = config.camera.getResolution();

            if (newResolution == null) {
                return;
            }
            // With rooms code on and options.videoResolution higher than the published one, the
            // update is dropped. With no options resolution it always goes ahead.
            if (roomsCodeEnabled) {
                if (options.videoResolution != null) {
                    if (options.videoResolution.isHigherThan(newResolution)) {
                        DDLog.d("CameraCapture", "applyPublishConfig failed low than default");
                        //下发配置没有超过默认的配置，不进行配置下发
                        return;
                    } else {
                        DDLog.d("CameraCapture", "applyPublishConfig higher than default");
                    }
                } else {
                    DDLog.d("CameraCapture", "applyPublishConfig default null");
                }
            }

            // Under resolution-improve the camera is restarted only when the resolution grows. A
            // smaller one is only requested as output format. For example, if the target is
            // 1280x720@20 and 640x360 arrives and isHigherThan reports it as not higher, there is
            // no restart and the output request becomes 640x360.
            if (client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE)) {
                /**
                 * 实时更新摄像头的target size和相机的output format request
                 */
                if (newResolution.isHigherThan(targetResolution)) {
                    targetResolution = newResolution;
                    pendingResolution = newResolution;
                    DDLog.d("CameraCapture", ErrorDetailFormatter.concat(newResolution.toString(), ", need to restart camera"));
                    changeResolution(targetResolution);
                } else {
                    pendingResolution = newResolution;
                    DDLog.d("CameraCapture", ErrorDetailFormatter.concat(newResolution.toString(), ", don't need to restart camera"));
                }

                // pendingResolution was set in both branches above, so it is non-null here.
                if (cameraCapturer != null) {
                    cameraCapturer.setOutputFormatRequest(pendingResolution.width, pendingResolution.height, pendingResolution.fps);
                }

            } else {
                // Without the key every published resolution replaces the target and triggers
                // changeResolution, including lower ones.
                targetResolution = newResolution;
                changeResolution(targetResolution);
            }
        }
    }

    @Override
    public final void prepareCapture() {
        super.prepareCapture();
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                DDLog.d("CameraCapture", "[prepare]isFixCameraAnr");
            }
        });
    }

    /**
     * Maps paused to facingState 1 and false to 2. It passes the same boolean to both listeners as
     * the front-facing flag.
     */
    @Override
    public final void setPaused(boolean paused) {
        facingState = paused ? 1 : 2;
        if (frontFacingListener != null) {
            frontFacingListener.onFrontFacingChange(paused);
        }
        if (beautifyFilter != null) {
            beautifyFilter.onFrontFacingChange(paused);
        }
    }

    @Override
    public final void queryCameras(final DDCallback callback) {
        if (cameraCapturer == null) {
            CallbackUtil.notifyResult(callback, ErrorInfo.create("no camera capture"));
            return;
        }
        lastAction = "switchCamera";
        cameraCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                MainHandler5.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ready) {
                            // 在ready之前，其他操作将被屏蔽
                            return;
                        }

                        // The beautify filter is reset before it is told the new facing.
                        if (beautifyFilter != null) {
                            beautifyFilter.onReset();
                        }
                        // Facing is read back from the capturer after the switch rather than
                        // assumed. The local stream mirror then follows that value.
                        boolean frontFacing = peekLocalStream();
                        if (getMoziLocalStream() != null) {
                            getMoziLocalStream().setMirror(frontFacing);
                        }
                        if (frontFacingListener != null) {
                            frontFacingListener.onFrontFacingChange(frontFacing);
                        }
                        if (beautifyFilter != null) {
                            beautifyFilter.onFrontFacingChange(frontFacing);
                        }
                        CallbackUtil.notifyResult(callback, null);
                    }
                });
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                // The error path is not posted, so the callback runs on whichever thread the
                // capturer reports from.
                ClientMonitor.reportError(McsError.McsCameraSwitchFailed);
                CallbackUtil.notifyResult(callback, ErrorInfo.create(errorDescription));
            }
        });
    }

    @Override
    public final void setCaptureMode(int mode) {
        displayOrientation = mode;
        if (cameraCapturer != null) {
            cameraCapturer.setDisplayOrientation(mode);
        }
    }

    @Override
    public final boolean peekLocalStream() {
        try {
            return cameraCapturer != null && cameraCapturer.isFrontFacing();
        } catch (Throwable throwable) {
            DDLog.error("CameraCapture", "isFrontFacing error: " + throwable.getMessage());
            ClientMonitor.reportError(McsError.McsVideoDeviceFacingFailed);
        }
        return false;
    }

    @Override
    public final void setEnabled2(boolean enabled) {
        if (beautifyFilter != null) {
            beautifyFilter.setWorking(enabled);
        }
    }

    @Override
    public final boolean isFixedThreadModel() {
        return beautifyFilter != null && beautifyFilter.isWorking();
    }

    @Override
    public final void setBeautyOptions(Map<BeautyFilterOption, Object> params) {
        if (beautifyFilter != null) {
            beautifyFilter.setParams(params);
        }
    }

    @Override
    public final void setBeautyOption(BeautyFilterOption option, Object param) {
        if (beautifyFilter != null) {
            beautifyFilter.setParam(option, param);
        }
    }

    @Override
    public final void startVideoCapture() {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
            lastAction = "startVideoCapture";
            super.startVideoCapture();
        } else {
            lastAction = "startVideoCapture";
            ready = true;
            super.startVideoCapture();
        }
    }

    @Override
    public final VideoCapturer createCapturer(Context context) {
        DDLog.d("CameraCapture", "createCapture");
        // Under resolution-improve, a resolution stored in the persisted publish config can raise
        // the target before opening. The target is never lowered here.
        if (client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE)) {
            // 使用之前保存的发布配置中更高的分辨率
            String savedConfig = McsConfigUtils.readConfig();
            DDLog.d("CameraCapture", "pre saved config = " + savedConfig);
            PublishConfig savedPublishConfig = null;
            // A null config string skips this step. A JSON parse failure is logged and leaves
            // savedPublishConfig null.
            if (savedConfig != null) {
                JSONObject json = null;
                try {
                    json = JSONObject.parseObject(savedConfig);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    DDLog.error("CameraCapture", "parse config failed " + throwable.toString());
                }
                if (json != null) {
                    savedPublishConfig = PublishConfig.resolve(json.getJSONObject("publishConfig"));
                }
            }

            if (savedPublishConfig != null && savedPublishConfig.camera != null && savedPublishConfig.camera.getResolution() != null) {
                VideoResolution savedResolution = savedPublishConfig.camera.getResolution();
                DDLog.d("CameraCapture", "saved resolution = " + savedResolution.toString());

                if (savedResolution.isHigherThan(targetResolution)) {
                    targetResolution = savedResolution;
                }

            }
        }

        // Fallback in case targetResolution is null. width and height mirror the chosen size for
        // preview frames.
        VideoResolution currentTargetResoluton = targetResolution != null ? targetResolution : defaultResolution;
        // Caching needs both the option and McsSupportChecker support on this device.
        boolean enableCache = options != null && options.enableCache && McsSupportChecker.isSupported(context);
        width = currentTargetResoluton.width;
        height = currentTargetResoluton.height;
        try {
            ICameraVideoCapture.CameraCaptureOptions cameraCaptureOptions = new ICameraVideoCapture.CameraCaptureOptions();
            cameraCaptureOptions.width = currentTargetResoluton.width;
            cameraCaptureOptions.height = currentTargetResoluton.height;
            cameraCaptureOptions.fps = currentTargetResoluton.fps;
            cameraCaptureOptions.roomsCodeEnabled = roomsCodeEnabled;
            // Auto resolution is always allowed without rooms code. With rooms code it follows
            // keepAspectRatio.
            cameraCaptureOptions.allowAutoResolution = roomsCodeEnabled ? keepAspectRatio : true;
            cameraCaptureOptions.cacheSupported = enableCache;
            cameraCaptureOptions.frontFacing = facingState != 2;
            // Without options, maxCount is passed as -1.
            cameraCaptureOptions.maxCount = options != null ? options.maxCount : -1;
            cameraCaptureOptions.displayOrientation = displayOrientation;
            cameraCaptureOptions.preferRace = options != null && options.beautifyStrategy == BeautifyStrategy.PreferRace;
            // The requested size can differ from the open size. For example, the camera opens at
            // 1280x720 while 640x360 is requested for output.
            if (client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE) && pendingResolution != null) {
                cameraCaptureOptions.requestedWidth = pendingResolution.width;
                cameraCaptureOptions.requestedHeight = pendingResolution.height;
                cameraCaptureOptions.requestedFps = pendingResolution.fps;
            }

            CameraConfig cameraConfig = new CameraConfig();
            cameraConfig.isFixCameraNumberAnr = true;
            cameraConfig.isFixSwitchCamera = client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.FIX_OWT_SWITCH_CAMERA);
            cameraConfig.isOptPublishResolution = client3 != null && client3.getConfig().getProperty(OwtSessionConfig.GrayKey.CAMERA_RESOLUTION_IMPROVE);

            // The rooms-code switch selects which factory builds the capturer.
            if (roomsCodeEnabled) {
                cameraCapturer = CameraCaptureFactory.create(context, cameraCaptureOptions, this, getSessionConfig());
            } else {
                cameraCapturer = OwtVideoCapturer.create(context, cameraCaptureOptions, this, getSessionConfig());
            }

            // Settings stored before the capturer existed are replayed here so the new capturer
            // matches them.
            cameraCapturer.setDisplayOrientation(displayOrientation);
            cameraCapturer.setTextureFilterWithTransform(options.beautifyStrategy == BeautifyStrategy.PreferRace);
            if (previewCallback != null) {
                cameraCapturer.setPreviewCallbackWithBuffer(previewCallback);
            }
            // The filter list, when present, carries the beautify filter plus any monitor and
            // added filters; otherwise only the beautify filter is set.
            if (releaseFilter != null) {
                cameraCapturer.setTextureFilter(releaseFilter);
            } else {
                cameraCapturer.setTextureFilter(beautifyFilter);
            }

            if (cameraConfig.isOptPublishResolution) {
                //将pendingResolution中缓存最新的分辨率实时生效
                if (pendingResolution != null) {

                    cameraCapturer.setOutputFormatRequest(pendingResolution.width, pendingResolution.height, pendingResolution.fps);
                }
            }
            // The list already holds the effect order: setVideoEffect entries at the front.
            // Adding them in list order rebuilds the same chain.
            for (VideoEffect effect : videoEffects) {
                cameraCapturer.addVideoEffectAtLast(effect);
            }
        } catch (Throwable e) {
            ClientMonitor.reportError(McsError.McsVideoDeviceOpenFailed);
            DDLog.error("CameraCapture", "create camera capture failed " + e.toString());
        }

        return cameraCapturer;
    }

    @Override
    public final void stopVideoCapture() {
        super.stopVideoCapture();
        stopCameraMonitor();
    }

    private void stopCameraMonitor() {
        if (cameraMonitor != null) {
            cameraMonitor.stop();
        }
    }

    @Override
    public final void onCameraError(CameraSessionData data, String errorDescription) {
        DDLog.d("CameraCapture", "onCameraError");
        if (monitorItem != null) {
            DDLog.d("CameraCapture", "onCameraError item fail");
            monitorItem.extras = buildCameraExtras(data, errorDescription);
            ClientMonitor.reportFailure(monitorItem, ErrorInfo.create(ErrorDetailFormatter.concat("camera error in ", lastAction, " : ", errorDescription)));
            monitorItem = null;
        }

        // camera error本地埋点
        McsEvent mcsEvent = new McsEvent("video_device", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCode.kMcsVideoOpenDeviceFailed.getCode(),
                "camera error " + errorDescription,
                "");
        // The MCS event is fired only when a client exists. The monitor is stopped and the
        // listener notified in every case.
        if (client3 != null) {
            client3.fireMcsEvent(mcsEvent);
        }

        stopCameraMonitor();
        if (eventsListener != null) {
            eventsListener.onCameraError(this, buildCameraExtras(data, null), errorDescription);
        }
    }

    @Override
    public final void onCameraDisconnected(CameraSessionData data) {
        DDLog.d("CameraCapture", "onCameraDisconnected");
        if (monitorItem != null) {
            DDLog.d("CameraCapture", "onCameraDisconnected item fail");
            monitorItem.extras = buildCameraExtras(data, "camera disconnected");
            ClientMonitor.reportFailure(monitorItem, ErrorInfo.create("onCameraDisconnected"));
            monitorItem = null;
        }

        // camera disconnected本地埋点
        McsEvent mcsEvent = new McsEvent("video_device", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCode.kMcsVideoStartCaptureFailed.getCode(),
                "camera disconnected ",
                "");
        if (client3 != null) {
            client3.fireMcsEvent(mcsEvent);
        }

        stopCameraMonitor();
        if (eventsListener != null) {
            eventsListener.onCameraDisconnected(this, buildCameraExtras(data, null));
        }
    }

    @Override
    public final void onCameraFreezed(String errorDescription) {
        if (eventsListener != null) {
            eventsListener.onCameraFreezed(this, errorDescription);
        }
    }

    @Override
    public final void onCameraOpening(String cameraName) {
        DDLog.d("CameraCapture", "xpmaidian camera open item = " + cameraName);
        monitorItem = ClientMonitor.createTrace(null, "camera_open");
        if (eventsListener != null) {
            eventsListener.onCameraOpening(this, cameraName);
        }
        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                if (getMoziLocalStream() != null) {
                    getMoziLocalStream().setMirror(peekLocalStream());
                }
            }
        });
    }

    @Override
    public final void onFirstFrameAvailable(CameraSessionData data) {
        DDLog.d("CameraCapture", "onFirstFrameAvailable");
        if (monitorItem != null) {
            DDLog.d("CameraCapture", "xpmaidian onFirstFrameAvailable item success");
            monitorItem.extras = buildCameraExtras(data, "");
            ClientMonitor.reportSuccess(monitorItem);
            monitorItem = null;
        }
        // camera open success本地埋点
        McsEvent mcsEvent = new McsEvent("video_device", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.kMcsVideoStartCaptureSuccess.getCode(),
                "camera capture success ",
                "");
        if (client3 != null) {
            client3.fireMcsEvent(mcsEvent);
        }
        // start monitor
        if (cameraMonitor != null) {
            cameraMonitor.start();
        }

        if (eventsListener != null) {
            eventsListener.onFirstFrameAvailable(this, buildCameraExtras(data, null));
        }
    }

    @Override
    public final void onCameraClosed() {
        if (closeCallback != null) {
            closeCallback.onSuccess(null);
            closeCallback = null;
        }
        if (eventsListener != null) {
            eventsListener.onCameraClosed(this);
        }
    }

    @Override
    public final void switchCamera(DDCallback callback) {
        this.closeCallback = callback;
    }

    /**
     * Copies the session's target, actual and supported values under fixed keys when data is
     * non-null. The fail-reason key is added only for a non-null description.
     */
    private static Map<String, String> buildCameraExtras(CameraSessionData dataOrNull, String errorDescription) {
        Map<String, String> extras = new HashMap<>();
        CameraSessionData data = dataOrNull;
        if (data != null) {
            extras.put("extra_camera_target_resolution", data.getTargetResolution());
            extras.put("extra_camera_target_fps", data.getTargetFps());
            extras.put("extra_camera_actual_resolution", data.getActualResolution());
            extras.put("extra_camera_actual_fps", data.getActualFps());
            extras.put("extra_camera_support_size", data.getSupportSize());
            extras.put("extra_camera_support_range", data.getSupportRange());
        }
        if (errorDescription != null) {
            extras.put("extra_camera_open_fail_reason", errorDescription);
        }
        return extras;
    }

    @Override
    public final void setPreviewMirrored(boolean mirrored) {
        if (mirrored) {
            if (previewCallback == null) {
                DDLog.d("CameraCapture", "capture set PreviewCallback");
                previewCallback = new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(final byte[] data, final Camera camera) {
                        // With a listener, the buffer is wrapped with a runnable that hands it
                        // back through addCallbackBuffer, and release is called after the listener
                        // returns. Without a listener it is handed back at once, since a buffered
                        // preview callback only reuses queued buffers.
                        if (previewFrameListener != null) {
                            final PreviewFrame previewFrame = new PreviewFrame(data, width, height, new Runnable() {
                                @Override
                                public void run() {
                                    camera.addCallbackBuffer(data);
                                }
                            });
                            previewFrameListener.onPreviewFrame(previewFrame);
                            previewFrame.release();
                        } else {
                            camera.addCallbackBuffer(data);
                        }
                    }
                };
                if (cameraCapturer != null) {
                    cameraCapturer.setPreviewCallbackWithBuffer(previewCallback);
                }
            }
        } else {
            if (previewCallback != null) {
                DDLog.d("CameraCapture", "capture set PreviewCallback null");
                if (cameraCapturer != null) {
                    cameraCapturer.setPreviewCallbackWithBuffer(null);
                }
                previewCallback = null;
            }
        }
    }

    @Override
    public final void setPreviewFrameListener(OnCameraPreviewFrameListener listener) {
        previewFrameListener = listener;
    }

    @Override
    public final void setTextureFilter(McsTextureFilter filter) {
        TextureFilterList listeners = releaseFilter;
        if (listeners != null) {
            // The check and the insert run under one lock on the filters list.
            synchronized (listeners.filters) {
                if (!listeners.filters.contains(filter)) {
                    listeners.filters.addFirst(filter);
                }
            }
        }
    }

    @Override
    public final void setFrontFacingChangeListener(OnFrontFacingChangeListener listener) {
        this.frontFacingListener = listener;
    }

    @Override
    public final String getStatistics() {
        if (cameraMonitor != null) {
            return cameraMonitor.getStatisticsJson();
        }
        return super.getStatistics();
    }

    @Override
    public final void release() {
        super.release();
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                stopCameraMonitor();
            }
        });
    }

    @Override
    public final void setCameraEventsListener(ICameraEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    @Override
    public final boolean releaseResources() {
        return cameraCapturer != null && cameraCapturer.isCapturing();
    }

    /**
     * Newest effect first, matching the order setVideoEffect builds in the live capturer, so
     * createCapturer can rebuild the same chain.
     */
    private final List<VideoEffect> videoEffects = new LinkedList<>();

    @Override
    public final void setVideoEffect(final VideoEffect videoEffect) {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.addVideoEffectAtFirst(videoEffect);
        }
        this.videoEffects.add(0, videoEffect);
    }
}
