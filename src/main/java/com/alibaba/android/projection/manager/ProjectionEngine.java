/*
 * Drives screen projection from the phone to a receiver named by a cast code, as one process-wide
 * instance that holds the session state. startProjection asks SoLoadManager whether the native
 * libraries are ready, asking the user first when off Wi-Fi, runs init once, and hands a fresh
 * device to startDeviceProjection. That method opens a server session and then either projects
 * locally at once for five-character codes or queries the server for other codes. Local projection
 * probes the receiver over TCP, asks PwpClient to connect and arms a timeout that may switch to
 * the online path through OnlineProjector. Status changes go through updateShareStatus to
 * ProjectionState and statusHandler, and failures and stops end in reset, which clears per-session
 * fields, saves the buffered log and stops CaptureService.
 */
package com.alibaba.android.projection.manager;

import ali.mmpc.interfaces.ConferenceException;
import ali.mmpc.pwp.LogCallback;
import ali.mmpc.pwp.NetworkInfo;
import ali.mmpc.pwp.NetworkType;
import ali.mmpc.pwp.PwpClient;
import ali.mmpc.pwp.PwpClientCallback;
import ali.mmpc.util.AdResourceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.projection.common.Callback;
import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.projection.idl.model.CalcShareUidParam;
import com.alibaba.android.projection.idl.model.DevShareInfo;
import com.alibaba.android.projection.idl.model.DeviceInfoModel;
import com.alibaba.android.projection.idl.model.HotSpotModel;
import com.alibaba.android.projection.idl.model.LocalShareCreateModel;
import com.alibaba.android.projection.idl.model.LocalShareStatusIndicationModel;
import com.alibaba.android.projection.idl.model.LocalShareStatusIndicationResult;
import com.alibaba.android.projection.idl.model.ProjectionInfoModel;
import com.alibaba.android.projection.idl.model.QueryShareInfoParam;
import com.alibaba.android.projection.idl.model.ShareTerminateModel;
import com.alibaba.android.projection.idl.model.ShareTerminateResultModel;
import com.alibaba.android.projection.idl.model.WifiEnvInfoModel;
import com.alibaba.android.projection.idl.model.WifiModel;
import com.alibaba.android.projection.service.CaptureService;
import com.alibaba.android.projection.utils.WifiUtil;
import com.alibaba.android.projection.widget.ProjectionDetailFailDialog;
import com.alibaba.android.projection.widget.ProjectionFailDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.AccountManager2;
import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.DateUtils;
import unnamed.DynamicSoInfo;
import unnamed.FloatingIndicator;
import unnamed.FloatingInfo;
import unnamed.FloatingWindow;
import unnamed.FocusLogger;
import unnamed.IpResolver;
import unnamed.MainHandler4;
import unnamed.MainHandler6;
import unnamed.NumberUtils;
import unnamed.OnlineProjector;
import unnamed.PermissionRequester;
import unnamed.PreferenceUtils;
import unnamed.ProjectionConfig;
import unnamed.ProjectionDialogs$1;
import unnamed.ProjectionDialogs$2;
import unnamed.ProjectionDialogs$3;
import unnamed.ProjectionDialogs$4;
import unnamed.ProjectionLogStore;
import unnamed.ProjectionNotifier;
import unnamed.ProjectionRequest;
import unnamed.ProjectionState;
import unnamed.R;
import unnamed.RecentCode;
import unnamed.RequestCodec;
import unnamed.ShareInfoRpc;
import unnamed.ShareRpc;
import unnamed.StatusChange;
import unnamed.StringUtils;
import unnamed.TrackerManager;

/**
 * 投屏引擎
 */

public final class ProjectionEngine {

    /**
     * Steps of a local share setup. localTimeoutTask stops capture only in Prepare_ShareReq, which
     * startLocalProjection sets right after issuing the PwpClient request, and reset sets the
     * state back to Prepare_Idle.
     */
    enum AppSharePrepareState {
        Prepare_Idle,
        Prepare_RpcReq,
        Prepare_IpReq,
        Prepare_ShareReq,
        Prepare_ShareComplete,
        Prepare_ShareFail
    }
    /**
     * Static buffer shared by log and logEngine that collects timestamped lines for the current
     * session. startDeviceProjection empties it at the start of a session, and reset hands it to
     * ProjectionLogStore together with nativeLogDir and sessionId before clearing it.
     */
    static DDStringBuilder logBuilder = new DDStringBuilder();

    public FocusDeviceObject currentDevice;
    /**
     * Server share info read by startOnlineProjection. An internetShareResult of 1 with a positive
     * device uid creates the online session with its confId, 2 starts code verification, and any
     * other value, or null, fails the start.
     */
    DevShareInfo devShareInfo;
    /**
     * Quality preset passed to every requestProjection call and reported by reportLocalFailure as
     * 1 for FLUENCY_FIRST and 2 otherwise. init sets it once from the saved preference, and
     * selectAdaptionStrategy may change it on each start.
     */
    PwpClient.ADAPTION_STRETEGY adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
    /**
     * Encoder mode for both requestProjection variants; init replaces this default with
     * ProjectionConfig's codecType.
     */
    private PwpClient.CODEC_TYPE codecType = PwpClient.CODEC_TYPE.INDIRECT_MEDIACODEC;

    private MediaProjectionManager mediaProjectionManager;
    private Display display;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Recently used cast codes, most recent first. loadRecentCodes fills it from a comma-separated
     * preference, and saveRecentCode keeps at most three entries and writes them back.
     */
    private List<RecentCode> recentCodes;
    public PwpClient pwpClient;

    /**
     * Receiver reply to the probe, set by fetchProjectorInfo and null when the probe got no
     * answer. It selects the local timeout length, orientation encoding, the receiver half of
     * NetworkInfo, the device id and the pingResult in status uploads.
     */
    private DeviceInfoModel deviceInfo;
    /**
     * Wall-clock time at which the last probe finished, or -1 when no probe has finished;
     * uploadShareStatus subtracts startTime from it to report pingCost.
     */
    private long connectTime = -1;

    /**
     * Set at the end of init so later calls return early. reset leaves it set, so the
     * configuration switches below are read once per process.
     */
    public boolean initialized;

    private boolean hasLocationPermission;//是否有位置权限
    /**
     * Remote config switches read in init and passed unchanged to both requestProjection variants.
     */
    public boolean recentTimeoutEnabled;
    public boolean netConfigEnabled;
    boolean serverShareCodeEnabled;//是否开放非5数字激活码支持
    public boolean tryMcsAfterLocalFailed;//ip请求失败或者投屏失败，都尝试走互联网流程
    private boolean orientationEncodingEnabled;//handshake时，是否做屏幕方向检测及编码的配置
    /**
     * When true, createOnlineProjection passes the conference id to OnlineProjector.create;
     * otherwise it passes null.
     */
    private boolean inVideoConf;
    private boolean audioProjectionEnabled;//是否开启音频投屏
    /**
     * Orientation-encoding switch used only when the probe reports the device name tested in the
     * second orientation branch of startLocalProjection.
     */
    private boolean roomsOrientationEnabled;
    private boolean audioSwitchEnabled;//是否开启外放音频开关

    /**
     * One-shot flag: startDeviceProjection copies it into the session-create request and then
     * clears it, so it affects only the next session. requestQuickProjection sets it.
     */
    boolean quickProjection = false;

    /**
     * Directory reported by PwpClient after init; reset passes it to ProjectionLogStore when
     * saving the session log.
     */
    public String nativeLogDir;

    /**
     * Session status that the timeout tasks, the online listener and handleStartFailure read to
     * decide whether a failure or stop still applies. updateShareStatus writes it together with
     * ProjectionState and notifies statusHandler.
     */
    public FocusConstants.AppShareStatus shareStatus = FocusConstants.AppShareStatus.Idle;
    /**
     * Filled by the native log callback from the first non-empty tag it sees; reset leaves it as
     * it is.
     */
    public String logTag;//只取第一个
    /**
     * Host screen for dialogs, toasts and the foreground-service start. The async callbacks check
     * it with ActivityUtils2.isActivityAlive before showing anything.
     */
    public Activity activity;
    /**
     * Set by startDeviceProjection when a session begins and zeroed by reset; it is the base for
     * pingCost and goes into the failure alarm.
     */
    long startTime;
    /**
     * Per-session id built from the prefix "android" and a random UUID by startDeviceProjection.
     * It is sent in the create, status and terminate requests, and reset nulls it.
     */
    String sessionId;
    public FocusInterface.StatusHandler statusHandler;
    public long lastUpdateTime;

    AppSharePrepareState prepareState = AppSharePrepareState.Prepare_Idle;
    /**
     * Selects the path that stopProjection and setCaptureResult drive. It is true after
     * createOnlineProjection or the local-timeout fallback, and false once startLocalProjection
     * issues its request. It is mirrored into ProjectionState, whose copy decides shareType in
     * status uploads.
     */
    boolean onlineMode = false;

    /**
     * Created lazily by createOnlineProjection or setCaptureResult and kept across sessions, since
     * reset does not clear it.
     */
    private OnlineProjector onlineProjector;

    public SoLoadManager soLoadManager;

    /**
     * Posted ten seconds after createOnlineProjection and removed when the online listener reports
     * onStart. If it fires while the session is still Preparing, the online attempt is stopped and
     * reported as a start failure; any other status makes it a no-op.
     */
    public Runnable onlineTimeoutTask = () -> {
        log("ProjectionEngine", "Online create timeout called");
        if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
            stopOnlineProjection();
            handleStartFailure("start_online_timeout");
        }
    };

    /**
     * Posted by startLocalProjection with 10 s when the receiver answered the probe and 3 s when
     * it did not. If the session is still Preparing, it stops any capture already requested and
     * then either falls back to the online path or reports a start failure.
     */
    public Runnable localTimeoutTask = () -> {
        logEngine("CreateTimeout", "Local create timeout called mPrepareState:" + prepareState);

        if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
            // Capture is stopped only once PwpClient has been asked to project; before that there
            // is nothing to stop.
            if (prepareState == AppSharePrepareState.Prepare_ShareReq) {
                stopLocalCapture("start_timeout");
            }
            // onlineMode is set before startOnlineProjection so that later status uploads report
            // shareType 2 and stopProjection targets the online projector.
            if (tryMcsAfterLocalFailed) {
                FocusConstants.markLocalTimeout();
                onlineMode = true;
                ProjectionState.getInstance().onlineMode = onlineMode;
                logEngine("CreateTimeout", "called startOnlineProjection when Local create timeout ");
                // Inside the lambda, this is the enclosing ProjectionEngine, which is the instance
                // the static method expects.
                startOnlineProjection(this, currentDevice);
            } else {
                logEngine("CreateTimeout", "OnlineProjection not work");
                handleStartFailure("start_timeout");
            }
        }
    };

    /**
     * Native client events are handled by ProjectionEngine$17. The online listener also calls its
     * onAcceptProjection, so both paths share one accept handling.
     */
    private PwpClientCallback pwpCallback = new ProjectionEngine$17(this);

    /**
     * Private so that the holder below owns the only instance. ProjectionConfig is loaded here so
     * that its codecType is ready when init reads it.
     */
    private ProjectionEngine() {
        // 预加一次配置
        ProjectionConfig.getInstance().load();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and Java
     * class initialization makes that creation happen once across threads.
     */
    private static final class SingletonHolder {
        public static ProjectionEngine instance = new ProjectionEngine();

        private SingletonHolder() {

        }
    }

    public static ProjectionEngine getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static bridge for helper classes. Passing false selects the long 10-second connect and read
     * timeouts of sendRequest.
     */
    static Object sendRequestLongTimeout(ProjectionEngine engine, FocusDeviceObject device, ProjectionRequest request) {
        return engine.sendRequest(device, request, false);
    }

    static void createOnlineSession(ProjectionEngine engine, long calcUid, String confId) {
        engine.createOnlineProjection(calcUid, confId);
    }

    static void setShareStatus(ProjectionEngine engine, FocusConstants.AppShareStatus status) {
        engine.updateShareStatus(status);
    }

    static void startLocalSession(ProjectionEngine engine, FocusDeviceObject device) {
        engine.startLocalProjection(device);
    }

    /**
     * Always returns true. The flag is consumed and cleared by the next startDeviceProjection.
     */
    static boolean requestQuickProjection(ProjectionEngine engine) {
        engine.quickProjection = true;
        return true;
    }

    static void refreshFloatingInfo(ProjectionEngine engine) {
        engine.updateFloatingInfo(false);
    }

    static void uploadShareStarted(ProjectionEngine engine) {
        engine.uploadShareStatus(true, null, null);
    }

    /**
     * Entry point for a typed cast code. It picks the quality preset, then checkSoReady either
     * runs init and reports true at once or goes through the download confirmation first. The
     * listener goes on only for true with a live activity and an Idle status, and builds a new
     * FocusDeviceObject from the code and audio flag. A null or false result, or an exception,
     * puts the status back to Idle.
     */
    public final void startProjection(final String castCode, String strategy, final Boolean enableAudio) {
        logEngine("startProjectionReq", "发起投屏 ".concat(String.valueOf(castCode)));
        selectAdaptionStrategy(strategy);

        checkSoReady(new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean success) {
                if (success != null && success && ActivityUtils2.isActivityAlive(activity)) {
                    // A session already in progress is left untouched: the early return neither
                    // starts a new one nor changes the status.
                    if (shareStatus != FocusConstants.AppShareStatus.Idle) {
                        logEngine("startProjectionReq", "projectionStatus not Idle :" + shareStatus);
                        return;
                    }
                    logEngine("startProjectionReq", "so load success");

                    if (!TextUtils.isEmpty(null)) {
                        quickProjection = true;
                    }

                    FocusDeviceObject device = new FocusDeviceObject();
                    device.deviceCastCode = castCode;
                    device.enableAudio = enableAudio;
                    startDeviceProjection(ProjectionEngine.this, device);
                } else {
                    updateShareStatus(FocusConstants.AppShareStatus.Idle);
                    logEngine("startProjectionReq", "so load failed");
                }
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                // isVersionUnsupported chooses between posting the init-failure dialog a second
                // later and only logging; both branches then force Idle.
                if (FocusConstants.isVersionUnsupported()) {
                    logEngine("startProjectionReq", "so load exception:版本不可用");
                    Activity currentActivity = activity;
                    String message = AppContextHolder.getInstance().getContext().getString(R.string.dt_init_fail);
                    if (!TextUtils.isEmpty(message) && ActivityUtils2.isActivityAlive(currentActivity)) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(currentActivity);
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.dt_common_i_know, new ProjectionDialogs$1(builder));
                        MainHandler4.getInstance().postDelayed(new ProjectionDialogs$2(currentActivity, builder), 1000L);
                    }
                } else {
                    logEngine("startProjectionReq", "so load exception:".concat(String.valueOf(errorMessage)));
                }
                updateShareStatus(FocusConstants.AppShareStatus.Idle);
            }

            @Override
            public void onProgress(Boolean data, int progress) {

            }
        });


    }

    /**
     * Only the strings 1080p and 720p, in any case, change the preset; null or any other value
     * keeps the current one, because equalsIgnoreCase on the literal returns false for them.
     */
    private void selectAdaptionStrategy(String strategy) {
        if ("1080p".equalsIgnoreCase(strategy)) {
            adaptionStrategy = PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST;
        } else if ("720p".equalsIgnoreCase(strategy)) {
            adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
        }
    }
    /**
     * 检查so是否已经load完毕, 是否已经同意Wifi下载流量, 然后init
     */
    private void checkSoReady(ApiEventListener<Boolean> callback) {
        // Three outcomes from SoLoadManager.state: Loaded runs init and reports true
        // synchronously, LoadInvaliad reports an exception with code -1, and any other state goes
        // through the Wi-Fi check. The result of that check is handed to ProjectionEngine$21
        // together with the original listener.
        logEngine("checkSoReady", "检测so");

        SoLoadManager.SoState state = soLoadManager.state;
        if (state == SoLoadManager.SoState.Loaded) {
            init();
            callback.onDataReceived(true);
        } else if (state == SoLoadManager.SoState.LoadInvaliad) {
            callback.onException("-1", "Invalid android version");
        } else {
            log("ProjectionEngine", StringUtils.join("checkSoReady --> so not ready"));
            checkWifiOrConfirm(new ProjectionEngine$21(this, callback));
        }
    }

    /**
     * On Wi-Fi the download is approved at once with true; otherwise the user has to answer the
     * confirmation dialog.
     */
    private void checkWifiOrConfirm(Callback<Boolean> callback) {
        if (ActivityUtils.isWifiConnected(AppContextHolder.getInstance().getContext())) {
            callback.success(true);
        } else {
            log("ProjectionEngine", StringUtils.join("checkSoReady --> is not wifi"));
            confirmSoDownload(callback);
        }
    }

    /**
     * Shows the confirmation one second later on MainHandler6. If the activity is gone by then,
     * the callback fails with code 101 and no dialog appears. The message includes the combined
     * zip size of the pwp_client and yuvlibrary packages when either is known; a total of zero
     * leaves the size text empty.
     */
    private void confirmSoDownload(Callback<Boolean> callback) {
        MainHandler6.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    callback.failed(101, "activity_detach", null);
                    return;
                }
                long totalSize = 0;

                DynamicSoInfo pwpInfo = DynamicSoManager.getInstance().getSoInfo("pwp_client");
                DynamicSoInfo yuvInfo = DynamicSoManager.getInstance().getSoInfo("yuvlibrary");

                if (pwpInfo != null) {
                    totalSize += pwpInfo.zipSize;
                }

                if (yuvInfo != null) {
                    totalSize += yuvInfo.zipSize;
                }

                String sizeDesc = "";
                if (totalSize > 0) {
                    // Converts bytes to megabytes and rounds to one decimal: 2,621,440 bytes is
                    // 2.5 and stays 2.5, while 1,100,000 bytes is about 1.049, and rounding 10.49
                    // to 10 gives 1.0.
                    float size = totalSize * 1.0f / (1024 * 1024);
                    sizeDesc = StringUtils.join(" ", String.valueOf(Math.round(size * 10) / 10f), "M ");
                }

                String title = AppContextHolder.getInstance().getContext().getString(R.string.and_focus_so_loading_warning, sizeDesc);
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                builder.setMessage(title);
                builder.setPositiveButton(AppContextHolder.getInstance().getContext().getString(R.string.dt_common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        log("ProjectionEngine", "Confirm loading so");
                        builder.dismissDialog();
                        callback.success(true);
                    }
                });
                builder.setNegativeButton(AppContextHolder.getInstance().getContext().getString(R.string.dt_common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        log("ProjectionEngine", "Cancel loading so");
                        builder.dismissDialog();
                        // Cancel still reports through success, with false; failed is used only
                        // for a dead activity.
                        callback.success(false);
                    }
                });
                builder.showDialog();
            }
        }, 1000);
    }

    /**
     * One-time setup. It reads the permission and remote-config switches, restores the saved
     * quality preset, gets the projection service and default display, and initializes PwpClient
     * with logging, speaker capture and the engine callback, then loads the recent codes. A
     * ConferenceException from PwpClient.init is only printed, and initialized is still set at the
     * end.
     */
    final void init() {

        if (initialized) {
            logEngine("init", "failed : has init");
            return;
        }

        log("ProjectionEngine", "init");

        // Location permission is captured once here and then copied into every Wi-Fi environment
        // report built by buildWifiEnvInfo.
        hasLocationPermission = PermissionRequester.hasPermissions(AppContextHolder.getInstance().getContext(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");

        recentTimeoutEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "config_timeout_recent", false);
        netConfigEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "config_net_config", false);
        serverShareCodeEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "focus_server_share_code", false);
        tryMcsAfterLocalFailed = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "try_project_with_mcs_after_local_failed_v2", false);
        orientationEncodingEnabled = MainModuleInterface.getInstance().getConfigBoolean("sdevice", "orientation_encoding_enable_v2", false);

        // Either config source enables passing the conference id to the online projector.
        boolean inVideoConf = GaeaConfigInterface.getConfigBoolean(GaeaConfigInterface.getInstance(), "sdevice", "projection_in_videoconf_v3_android", false) ||
                MainModuleInterface.getInstance().getConfigBoolean("sdevice", "config_projection_in_videoconf_v2_android", false);

        this.inVideoConf = inVideoConf;

        //GS端配置是否开启音频投屏
        audioProjectionEnabled = GaeaConfigInterface.getConfigBoolean(GaeaConfigInterface.getInstance(), "sdevice", "android_audio_projection_enable_android", true);
        roomsOrientationEnabled = GaeaConfigInterface.getConfigBoolean(GaeaConfigInterface.getInstance(), "sdevice", "windows_rooms_orientation_enable_android", false);
        audioSwitchEnabled = GaeaConfigInterface.getConfigBoolean(GaeaConfigInterface.getInstance(), "sdevice", "enable_audio_projection_switch_android", false);

        adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
        // An absent preference (-1) keeps FLUENCY_FIRST. A stored value equal to FLUENCY_FIRST's
        // ordinal keeps it as well, and any other non-negative value selects CLARITY_FIRST.
        int mode = PreferenceUtils.getInt("focus_key_projection_mode", -1);
        if (mode >= 0) {
            if (mode == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST.ordinal()) {
                adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
            } else {
                adaptionStrategy = PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST;
            }
        }

        codecType = ProjectionConfig.getInstance().codecType;

        mediaProjectionManager = (MediaProjectionManager)AppContextHolder.getInstance().getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        WindowManager windowManager = (WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        pwpClient = PwpClient.getInstance();
        // Native log lines go into the same session buffer through log, so the saved session log
        // interleaves engine and native lines.
        pwpClient.setJavaLogcallback(new LogCallback() {
            @Override
            public void LogPrint(LogCallback.LogLevel level, String tag, String message) {
                log(tag, message);
                if (TextUtils.isEmpty(logTag)) {
                    logTag = tag;
                }
            }
        });
        try {
            pwpClient.init(AppContextHolder.getInstance().getContext().getApplicationContext(), display);
            // Speaker capture starts from the remote audio switch; when audioSwitchEnabled is on,
            // startLocalProjection may override it with the device's own preference.
            pwpClient.enableSpeakerCapture(audioProjectionEnabled);
            pwpClient.setPwpClientCallback(pwpCallback);
        } catch (ConferenceException e) {
            e.printStackTrace();
        }
        nativeLogDir = pwpClient.getNativeLogDir();

        loadRecentCodes();

        initialized = true;
    }

    /**
     * Stops whichever path onlineMode names. The local branch needs pwpClient, which is set only
     * by init.
     */
    public final void stopProjection(String reason) {
        log("ProjectionEngine", "stopProjection");
        if (onlineMode) {
            stopOnlineProjection();
        } else {
            if (pwpClient != null) {
                stopLocalCapture(reason);
            }
        }
    }

    /**
     * A non-zero return from stopScreenCapture is only logged, and exceptions are caught, so the
     * timeout task and the stop paths continue to terminate and reset.
     */
    private void stopLocalCapture(String reason) {
        try {
            int err = pwpClient.stopScreenCapture();
            if (err == 0) {
                log("ProjectionEngine", StringUtils.join("stopProjectorSuccess reson=", reason));
            } else {
                log("ProjectionEngine", StringUtils.join("stopProjectorFailed: errorCode=", String.valueOf(err), ",reson=", reason));
            }
        } catch (Exception e) {
            logEngine("stopProjection", "exception:" + StringUtils.describe(e));
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no online projector was ever created.
     */
    private void stopOnlineProjection() {

        if (onlineProjector != null) {
            onlineProjector.stop();
        }
    }

    /**
     * Parses the comma-separated preference into recentCodes and skips empty items, so
     * "12345,,67890" gives two entries. An absent or empty preference leaves the existing list
     * untouched, even when it is null.
     */
    private void loadRecentCodes() {
        String strCodes = PreferenceUtils.getString("focus_key_projection_recents", null);
        if (!TextUtils.isEmpty(strCodes)) {
            String[] codes = strCodes.split(",");
            if (codes != null && codes.length > 0) {
                if (recentCodes == null) {
                    recentCodes = new ArrayList<>();
                } else {
                    recentCodes.clear();
                }
                for (int i = 0; i < codes.length; i++) {
                    String code = codes[i];
                    if (!TextUtils.isEmpty(code)) {
                        RecentCode rc = new RecentCode(code);
                        recentCodes.add(rc);
                    }
                }
            }
        }
    }

    /**
     * Keeps the screen on during projection. An existing lock makes the call a no-op, and reset
     * releases it through releaseWakeLock. Any exception during creation or acquire is printed,
     * not thrown.
     */
    private void acquireWakeLock() {
        if (wakeLock != null) {
            return;
        }
        log("ProjectionEngine", "start screen on");
        try {
            powerManager = (PowerManager) AppContextHolder.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            // ON_AFTER_RELEASE | SCREEN_BRIGHT_WAKE_LOCK
            wakeLock = powerManager.newWakeLock(536870922, "ProjectionEngine");
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking request and response with the receiver on TCP port 12345. It uses device.devIp or
     * resolves an address from the cast code through IpResolver, writes the request with
     * RequestCodec and returns the body of the decoded reply. Invalid input, no address, I/O
     * errors, timeouts and a null reply all give null, which callers read as no answer. As a
     * network call it must run off the Android main thread, as the callers do.
     */
    private Object sendRequest(FocusDeviceObject device, ProjectionRequest request, boolean timeoutShort) {
        if (request == null || device == null || !isCastCodeValid(device.deviceCastCode)) {
            return null;
        }

        String ip = device.devIp;
        // A NumberFormatException from IpResolver is logged and leaves the address empty, so the
        // request returns null below.
        if (TextUtils.isEmpty(ip)) {
            try {
                ip = IpResolver.resolve(device.deviceCastCode);
            } catch (NumberFormatException e) {
                log("ProjectionEngine", StringUtils.join("request exception ", e.getMessage()));
            }
        }

        if (TextUtils.isEmpty(ip)) {
            AppLogger.log("focus", "ProjectionEngine", "12345request ip empth");
            return null;
        }

        // The resolved address is cached in the device, so later requests and the address-based
        // projection request can use it without resolving again.
        device.devIp = ip;

        try {
            Socket socket = new Socket();
            int connTimeout = 10000;
            // timeoutShort uses 2 s for both connect and read, otherwise 10 s applies to each;
            // fetchProjectorInfo uses the short form so that an unreachable receiver fails
            // quickly.
            if (timeoutShort) {
                connTimeout = 2000;
            }
            socket.connect(new InetSocketAddress(ip, 12345), connTimeout);

            int timeout = 10000;
            if (timeoutShort) {
                timeout = 2000;
            }
            socket.setSoTimeout(timeout);

            try {
                RequestCodec.write(request, socket.getOutputStream());
                AppLogger.log("focus", "ProjectionEngine", "12345request write");
                ProjectionRequest response = RequestCodec.read(socket.getInputStream());
                if (response == null) {
                    return null;
                }
                AppLogger.log("focus", "ProjectionEngine", "12345request read");
                return response.body;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The socket is closed in finally after the exchange, whether the write and read
                // succeeded or threw.
                socket.close();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Ends a session on any outcome. It returns to Idle and notifies listeners, clears the
     * floating windows and the wake lock, saves and clears the session log, stops CaptureService,
     * and forgets the device, timing and probe result. pwpClient, onlineProjector, onlineMode and
     * the configuration stay, and so does initialized, so the next start skips init.
     */
    public final void reset() {
        prepareState = AppSharePrepareState.Prepare_Idle;
        // Runs while currentDevice is still set, so the Idle notification still carries the cast
        // code.
        updateShareStatus(FocusConstants.AppShareStatus.Idle);
        ProjectionState.getInstance().reset();

        clearFloatingWindows();
        releaseWakeLock();

        // sessionId is passed to the log store here and nulled only further down.
        String path = nativeLogDir;
        String content = logBuilder.toString();
        String session = sessionId;
        ProjectionLogStore.save(path, content, session);
        logBuilder.setLength(0);

        Intent intent = new Intent(Doraemon.getContext(), CaptureService.class);
        Doraemon.getContext().stopService(intent);

        currentDevice = null;
        sessionId = null;
        startTime = 0;
        deviceInfo = null;
        connectTime = -1;
    }

    /**
     * Writes the status to the engine and to ProjectionState, then, if a handler is registered,
     * sends it a JSON StatusChange. The JSON holds the current cast code, the mode "local", the
     * status tag and, when the audio switch is on and the device set a preference, audioEnabled as
     * 1 or 0.
     */
    private void updateShareStatus(FocusConstants.AppShareStatus status) {
        logEngine("updateProjectionStatus", "status:".concat(String.valueOf(status)));
        shareStatus = status;
        ProjectionState.getInstance().shareStatus = shareStatus;

        if (statusHandler != null) {
            StatusChange change = new StatusChange();
            if (currentDevice != null) {
                change.code = currentDevice.deviceCastCode;
            }
            StatusChange.Detail detail = new StatusChange.Detail();
            detail.mode = "local";
            detail.status = status.tag();
            change.detail = detail;

            if (audioSwitchEnabled && currentDevice != null && currentDevice.enableAudio != null) {
                detail.audioEnabled = currentDevice.enableAudio ? 1 : 0;
            }

            FocusLogger.log("focus", "ProjectionEngine", "[onStatusCHange]"+new GsonBuilder().create().toJson(change));
            statusHandler.onStatusChange(new GsonBuilder().create().toJson(change));
        }
    }

    /**
     * Snapshot of the phone's network for the server. It records hotspot state with its SSID and
     * BSSID, VPN state, whether Wi-Fi is on, one WifiModel with a single BSSID per scan result,
     * and the location-permission flag; isCanOpenWifi is always true. A null WifiManager counts as
     * Wi-Fi on, and an empty or failed scan leaves wifiModels unset.
     */
    private WifiEnvInfoModel buildWifiEnvInfo() throws Throwable {

        WifiManager wifiManager = (WifiManager)AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);

        WifiEnvInfoModel wifiEnvInfo = new WifiEnvInfoModel();
        wifiEnvInfo.isCanOpenWifi = true;
        wifiEnvInfo.isHotSpotOpen = ActivityUtils.isHotspotEnabled(AppContextHolder.getInstance().getContext());
        if (wifiEnvInfo.isHotSpotOpen) {
            WifiConfiguration config = WifiUtil.getWifiApConfiguration(wifiManager);
            if (config != null) {
                HotSpotModel hotSpotModel = new HotSpotModel();
                hotSpotModel.ssid = config.SSID;
                hotSpotModel.bssid = config.BSSID;
                wifiEnvInfo.wifiHotSpotInfo = hotSpotModel;
            }
        }

        wifiEnvInfo.isVPNOpen = WifiUtil.isVpnOpen();

        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiEnvInfo.isWifiOpen = false;
        } else {
            wifiEnvInfo.isWifiOpen = true;
            List<ScanResult> wifiList = null;
            try {
                // Scan results are read through a wrapper around WifiManager.getScanResults, and
                // its exceptions are printed, not thrown.
                wifiList = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getScanResults(wifiManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (wifiList != null && wifiList.size() > 0) {
                ArrayList<WifiModel> list = new ArrayList<WifiModel>();

                for (int i = 0; i < wifiList.size(); i++) {
                    ScanResult wifiResult = wifiList.get(i);
                    if (null != wifiResult) {
                        WifiModel wifiModel = new WifiModel();
                        wifiModel.ssid = wifiResult.SSID;
                        wifiModel.bssids = new ArrayList<>(1);
                        wifiModel.bssids.add(wifiResult.BSSID);
                        list.add(wifiModel);
                    }
                }
                wifiEnvInfo.wifiModels = list;
            }
        }

        wifiEnvInfo.hasPermission = hasLocationPermission;

        return wifiEnvInfo;
    }

    /**
     * Switches the engine to online mode, creates OnlineProjector if needed, points it at
     * videoProjectionListener and creates the remote session, then arms the ten-second
     * onlineTimeoutTask. Removing the task before posting it keeps only one timeout pending when
     * this runs more than once.
     */
    private void createOnlineProjection(long calcUid, String confId) {

        log("ProjectionEngine", "creatOnlineProjection ");

        onlineMode = true;
        ProjectionState.getInstance().onlineMode = onlineMode;
        if (onlineProjector == null) {
            onlineProjector = new OnlineProjector();
        }
        onlineProjector.setListener(videoProjectionListener);
        if (inVideoConf) {
            onlineProjector.create(activity, calcUid, confId);
        } else {
            onlineProjector.create(activity, calcUid, null);
        }
        if (onlineTimeoutTask != null) {
            MainHandler6.getInstance().removeCallbacks(onlineTimeoutTask);
            MainHandler6.getInstance().postDelayed(onlineTimeoutTask, 10 * 1000);
        }

    }

    /**
     * Validates synchronously and throws RuntimeException when the client or device is missing or
     * the code is invalid. The blocking work then runs on a new thread: probe the receiver, stop
     * on error -101, set orientation encoding and audio, ask PwpClient to project, mark
     * Prepare_ShareReq, start the prepare thread and arm the local timeout. handleStartFailure
     * calls this again with a server-corrected code.
     */
    private void startLocalProjection(final FocusDeviceObject device) {
        if (pwpClient == null || device == null || !isCastCodeValid(device.deviceCastCode)) {
            logEngine("startLocalProjection", StringUtils.join("failed-> client:"
                    , pwpClient == null ? "null" : "not null", "device:", device == null ? "null" : "not null"));
            throw new RuntimeException("startLocalProjection exception");
        }


        logEngine("startLocalProjection", StringUtils.join("begin->device:", device.toString()));

        ActivityUtils.newThread("ProjectionEngine").start(new Runnable() {
            @Override
            public void run() {
                // The activity can die between scheduling this thread and running it; in that case
                // nothing is started and no timeout is armed.
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    logEngine("startLocalProjection", "failed: activity destory");
                    return;
                }

                if (pwpClient == null) {
                    logEngine("startLocalProjection", "failed: client null");
                    return;
                }

                // Blocking probe that fills deviceInfo and connectTime for the steps below.
                fetchProjectorInfo(ProjectionEngine.this, device);

                // Error -101 from the receiver leads to a toast, a server terminate and reset, all
                // posted to the main handler because the toast and the UI changes need the main
                // thread.
                if (deviceInfo != null && NumberUtils.parseInt(deviceInfo.errorCode, 0) == -101) {
                    MainHandler6.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            logEngine("startLocalProjection", "stopProjection by sharing");
                            if (!ActivityUtils2.isActivityAlive(activity)) {
                                logEngine("startLocalProjection", "tip share error failed: activity destory");
                                return;
                            }
                            ActivityUtils.showToast(activity.getResources().getString(R.string.dt_focus_cast_sharing_error), 1);
                            terminateProjection(currentDevice);
                            reset();
                        }
                    });
                    return;
                }

                // Orientation encoding follows orientationEncodingEnabled only when the probe
                // reply carries the non-null flag checked here and one of the four listed device
                // names, and follows roomsOrientationEnabled for the next listed name. Every other
                // receiver, including a failed probe, gets it off.
                if (deviceInfo != null && deviceInfo.supportAirplay != null && ("sdm710".equals(deviceInfo.device)
                        || "p211".equals(deviceInfo.device)
                        || "DingProjector_A2".equals(deviceInfo.device)
                        || "MagicCast_M18C".equals(deviceInfo.device))) {
                    pwpClient.enableOrientationEncoding(orientationEncodingEnabled);
                } else if (deviceInfo != null && "RoomsWin".equals(deviceInfo.device)) {
                    pwpClient.enableOrientationEncoding(roomsOrientationEnabled);
                } else {
                    pwpClient.enableOrientationEncoding(false);
                }

                // With the switch on, a null enableAudio keeps the speaker setting that init
                // applied.
                if (audioSwitchEnabled) {
                    if (device.enableAudio != null) {
                        pwpClient.enableSpeakerCapture(device.enableAudio);
                    }
                    log("ProjectionEngine", "startProjector switch audio:" + device.enableAudio);
                } else {
                    log("ProjectionEngine", "startProjector swich audio failed: not gray");
                }

                // Set before the request so that status uploads and stopProjection treat this
                // attempt as local, also when it retries after an online attempt.
                onlineMode = false;
                ProjectionState.getInstance().onlineMode = onlineMode;

                int result;
                // The probe stores the resolved address in devIp, so a resolvable code normally
                // takes the address-based request; the code-based variant is used only when no
                // address is known.
                if (!TextUtils.isEmpty(device.devIp)) {
                    result = pwpClient.requestProjectionEx(true, device.devIp, adaptionStrategy, codecType,
                            recentTimeoutEnabled, netConfigEnabled, buildNetworkInfo());
                } else {
                    result = pwpClient.requestProjection(device.deviceCastCode, adaptionStrategy, codecType,
                            recentTimeoutEnabled, netConfigEnabled, buildNetworkInfo());
                }

                // A non-zero result is only logged; the local timeout and the PwpClient callbacks
                // decide the outcome.
                if (result == 0) {
                    log("ProjectionEngine", "startProjectorSuccess");
                } else {
                    log("ProjectionEngine", "startProjectorFailed errorCode=".concat(String.valueOf(result)));
                }

                prepareState = AppSharePrepareState.Prepare_ShareReq;
                startPrepareThread(ProjectionEngine.this, device);
                if (localTimeoutTask != null) {
                    MainHandler6.getInstance().removeCallbacks(localTimeoutTask);
                    // An answered probe gets 10 s to finish, an unanswered one only 3 s before the
                    // timeout task fails it or switches it to the online path.
                    MainHandler6.getInstance().postDelayed(localTimeoutTask, deviceInfo != null ? 10000L : 3000L);
                }
            }
        });
    }

    /**
     * Fills the receiver's network type and RSSI from the probe: lanType 0, 1 and 2 give 2.4 GHz,
     * 5 GHz and wired, any other value gives unknown, and no probe gives unknown with no RSSI. The
     * sender's type and RSSI come from the current Wi-Fi connection through WifiUtil.is5GHz. An
     * exception part-way is logged and the partly filled object is still returned.
     */
    private NetworkInfo buildNetworkInfo() {
        try {
            NetworkInfo networkInfo = new NetworkInfo();
            try {
                if (deviceInfo != null) {
                    AppLogger.log("focus", "ProjectionEngine", "generalNetworkInfo not null");
                    networkInfo.receiverRssi = deviceInfo.rssi;
                    switch (deviceInfo.lanType) {
                        case 0:
                            networkInfo.receiverNetworkType = NetworkType.NetworkType_24g;
                            break;
                        case 1:
                            networkInfo.receiverNetworkType = NetworkType.NetworkType_5g;
                            break;
                        case 2:
                            networkInfo.receiverNetworkType = NetworkType.NetworkType_Wired;
                            break;
                        default:
                            networkInfo.receiverNetworkType = NetworkType.NetworkType_unknown;
                            break;
                    }
                } else {
                    AppLogger.log("focus", "ProjectionEngine", "generalNetworkInfo null");
                    networkInfo.receiverNetworkType = NetworkType.NetworkType_unknown;
                }

                AppLogger.log("focus", "ProjectionEngine", "generalNetworkInfo " + networkInfo.receiverNetworkType);
                WifiManager wifiManager = (WifiManager)AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);

                if (wifiInfo != null) {
                    if (WifiUtil.is5GHz(wifiInfo)) {
                        networkInfo.senderNetworkType = NetworkType.NetworkType_5g;
                    } else {
                        networkInfo.senderNetworkType = NetworkType.NetworkType_24g;
                    }
                    networkInfo.senderRssi = wifiInfo.getRssi();
                } else {
                    networkInfo.senderNetworkType = NetworkType.NetworkType_unknown;
                }

            } catch (Exception e) {
                AppLogger.log("focus", "ProjectionEngine", StringUtils.join("generalNetworkInfo exception", e.getMessage()));
                e.printStackTrace();
            }
            return networkInfo;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Nulling the field makes later calls skip the release.
     */
    private void releaseWakeLock() {
        log("ProjectionEngine", "stop screen on");
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Tells the server to end the session named by sessionId for the current user and adds the
     * device uid when it is positive. The result is only logged. The callers usually call reset
     * right after, which nulls sessionId, but the model has already captured the id.
     */
    public final void terminateProjection(FocusDeviceObject device) {
        ShareTerminateModel terminateModel = new ShareTerminateModel();
        terminateModel.sessionId = sessionId;
        terminateModel.creatorId = AccountManager2.getInstance().getUserId();
        if (device != null && device.deviceUid > 0) {
            terminateModel.callerId = device.deviceUid;
        }

        log("ProjectionEngine", "terminateProjection ");

        ShareRpc.send(terminateModel, new ApiEventListener<ShareTerminateResultModel>() {
            @Override
            public void onDataReceived(ShareTerminateResultModel data) {
                // A null code counts as success, as does 200.
                if (data != null && (data.code == null || data.code.intValue() == 200)) {
                    log("ProjectionEngine", "Terminate projection success:" + data.result);
                } else {
                    log("ProjectionEngine", "Terminate projection fail " + (data != null ? data.code : "null"));
                }
            }

            @Override
            public void onException(String code, String desc) {
                log("ProjectionEngine", "Terminate projection fail:" + code + "," + desc);
            }

            @Override
            public void onProgress(ShareTerminateResultModel data, int progress) {

            }
        });
    }

    /**
     * Common start-failure path. Nothing happens when the status is already Idle; otherwise it
     * uploads a failed status, and on the reply it either retries locally with a server-corrected
     * code or shows the failure dialog, which also reports the failure and resets. A failed upload
     * still leads to the generic failure dialog.
     */
    final void handleStartFailure(final String reason) {
        if (shareStatus == FocusConstants.AppShareStatus.Idle) {
            logEngine("onStartProjectionFailed", "failed:status is idle");
            return;
        }

        uploadShareStatus(false, reason, TrackerManager.wrapListener(new ApiEventListener<LocalShareStatusIndicationResult>() {
            @Override
            public void onDataReceived(LocalShareStatusIndicationResult data) {
                logEngine("onStartProjectionFailed", StringUtils.join("local share status success ", data != null ? data.toString() : ""));
                if (ActivityUtils2.isActivityAlive(activity)) {
                    // 服务端返回了修正后的投屏码时, 用新码重新发起本地投屏
                    if (data != null && data.reason.intValue() == 21 && !TextUtils.isEmpty(data.code)
                            && currentDevice != null && !data.code.equalsIgnoreCase(currentDevice.deviceCastCode)) {
                        // devIp is cleared so that the next probe resolves the corrected code. The
                        // status is not reset, so the session stays Preparing during the retry.
                        currentDevice.deviceCastCode = data.code;
                        currentDevice.devIp = null;
                        ActivityUtils.showToast(activity.getResources().getString(R.string.dt_focus_cast_code_fixed_tips), 1);
                        startLocalProjection(currentDevice);
                        return;
                    }
                    showStartFailureDialog(ProjectionEngine.this, reason, data);
                }
            }

            @Override
            public void onException(String s, String s1) {
                logEngine("onStartProjectionFailed", StringUtils.join("local share status fail ", s, ",", s1));
                if (ActivityUtils2.isActivityAlive(activity)) {
                    showStartFailureDialog(ProjectionEngine.this, reason, null);
                }
            }

            @Override
            public void onProgress(LocalShareStatusIndicationResult data, int progress) {

            }
        }, ApiEventListener.class, activity));
    }

    /**
     * Reports the failure to three sinks: a click counter, a custom event plus click props with
     * the resolution, is_succ 0 and the reason, and a FocusAlarmManager alarm with the session id
     * (empty when there is none), the start time and the reason.
     */
    final void reportLocalFailure(String reason) {
        TrackerManager.getInstance().ctrlClicked("focus_start_click_fail");
        Map<String, String> map = new HashMap<String, String>();
        map.put("resolution", adaptionStrategy == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST ? "1" : "2");
        map.put("is_succ", "0");
        map.put("result", reason);

        map.put("_field_event_id", "2101");
        map.put("log_ding_version", "1.0");
        map.put("device_type", "focus");

        TrackerManager.getInstance().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_submit_click_result", map);
        DoraemonUT.uploadClickProps(null, "failed", map, "a2q0r.11900331.1.failed");
        FocusAlarmManager.Params params = new FocusAlarmManager.Params();
        params.type = FocusAlarmManager.AlarmType.TYPE_PRJ_LOCAL_FAIL;
        params.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        params.startTime = startTime;
        params.reason = reason;
        FocusAlarmManager.getInstance().report(params);
    }

    /**
     * Shows a type-1 floating window with connecting text while Preparing or projecting text while
     * Running; nothing appears when Idle, and any other status shows the window without text. With
     * forkWindow the window is hidden again and the floating indicator is shown instead, but only
     * with an activity present and no foreground service required.
     */
    public final void updateFloatingInfo(boolean forkWindow) {
        log("ProjectionEngine", "updateFloatingInfo");

        if (shareStatus == FocusConstants.AppShareStatus.Idle) {
            return;
        }

        FloatingInfo fi = new FloatingInfo();
        fi.type = 1;

        String text = null;
        if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
            text = AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_local_connecting);
        } else if (shareStatus == FocusConstants.AppShareStatus.Running) {
            text = AppContextHolder.getInstance().getContext().getString(R.string.dt_projection_projecting_title);
        }

        if (!TextUtils.isEmpty(text)) {
            fi.text = text;
        }

        FloatingWindow.getInstance().show(fi);

        if (forkWindow) {
            FloatingWindow.getInstance().hide();
            if (activity != null && !isForegroundServiceRequired()) {
                FloatingIndicator.getInstance().show();
            }
        }
    }


    public static void clearFloatingWindows() {
        FloatingWindow.getInstance().clear();
        FloatingIndicator.getInstance().clear();
    }

    /**
     * Builds the status report for the server. It sends status 0 for success and 1 for failure,
     * shareType 2 online and 1 local, the input code with its resolved remote address, the probe's
     * device id, the Wi-Fi environment and connection details, and the timing. Checked exceptions,
     * such as those declared by buildWifiEnvInfo, leave through rethrow unchanged.
     */
    private void uploadShareStatus(boolean status, String desc, ApiEventListener<LocalShareStatusIndicationResult> listener) {
        try {
            LocalShareStatusIndicationModel shareStatus = new LocalShareStatusIndicationModel();
            shareStatus.sessionId = sessionId;
            shareStatus.status = status ? 0 : 1;
            shareStatus.localIp = AdResourceUtils.getLocalIpAddress();

            shareStatus.supportEngines = new ArrayList<>();
            shareStatus.supportEngines.add(Integer.valueOf(2));

            shareStatus.shareType = ProjectionState.getInstance().onlineMode ? 2 : 1;

            if (currentDevice != null) {
                shareStatus.inputShareCode = currentDevice.deviceCastCode;
                shareStatus.devServiceId = currentDevice.devServId;

                // The remote address is resolved only for codes that pass isCastCodeValid, and a
                // parse failure leaves it unset.
                if (!TextUtils.isEmpty(currentDevice.deviceCastCode) && isCastCodeValid(currentDevice.deviceCastCode)) {
                    try {
                        shareStatus.remoteIp = IpResolver.resolve(currentDevice.deviceCastCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (deviceInfo != null) {
                shareStatus.devId = (long) deviceInfo.devId;
            }

            WifiManager wifiManager = (WifiManager)AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiManager != null) {
                try {
                    wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            shareStatus.wifiEnvInfo = buildWifiEnvInfo();

            ProjectionInfoModel model = new ProjectionInfoModel();
            model.startTime = startTime;
            model.endTime = System.currentTimeMillis();
            // pingResult is 1 when the probe answered, 2 when it finished without an answer, and 0
            // when no probe finished. For example, startTime 1,000 and connectTime 1,450 give a
            // pingCost of 450 ms; without a finished probe the cost runs up to now.
            if (deviceInfo != null) {
                model.pingCost = (int)(connectTime - startTime);
                model.pingResult = 1;
            } else {
                if (connectTime >= 0) {
                    model.pingCost = (int)(connectTime - startTime);
                    model.pingResult = 2;
                } else {
                    model.pingCost = (int)(System.currentTimeMillis() - startTime);
                    model.pingResult = 0;
                }
            }

            model.errorDesc = desc;
            shareStatus.projectionInfo = model;

            if (wifiInfo != null) {
                shareStatus.macAddr = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiInfo.getMacAddress(wifiInfo);
                shareStatus.userWifi = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(shareStatus.userWifi)) {
                    // Strips the quotes Android puts around SSIDs and the placeholder it returns
                    // when the SSID is not available to the app.
                    shareStatus.userWifi = shareStatus.userWifi.replace("\"", "").replace("<unknown ssid>", "");
                }

                shareStatus.userWifiUuid = wifiInfo.getBSSID();
                shareStatus.userWifiRssi = wifiInfo.getRssi();
                // WifiInfo.getFrequency exists from API 21, so older systems leave the frequency
                // unset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shareStatus.userWifiChCenterFrequency = wifiInfo.getFrequency();
                }
                shareStatus.userWifiTxRate = wifiInfo.getLinkSpeed();
            }

            log("ProjectionEngine", StringUtils.join("upload status ", shareStatus.localIp, ":", shareStatus.remoteIp));

            ShareRpc.send(shareStatus, listener);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Logs with a [tag] prefix under the fixed ProjectionEngine tag and appends a timestamped line
     * to the session buffer. Once the buffer passes 100 KB of characters, it keeps the first 10 KB
     * and the last 1 KB and drops the middle: at 102,500 characters, delete(10,240, 101,476)
     * leaves 10,240 + 1,024 = 11,264.
     */
    public static void logEngine(String tag, String log) {
        FocusLogger.log("focus", "ProjectionEngine", StringUtils.join("[", tag, "]", log));
        if (!TextUtils.isEmpty(log) && logBuilder != null) {
            if (logBuilder.length() > 100 * 1024) {
                logBuilder.delete(10 * 1024, logBuilder.length() - 1024);
            }
            logBuilder.append(DateUtils.format(ActivityUtils.now()))
                    .append(":")
                    .append("[")
                    .append("ProjectionEngine")
                    .append("]")
                    .append("[")
                    .append(tag)
                    .append("]")
                    .append(log)
                    .append("\n")
            ;
        }
    }

    /**
     * Same buffering and trimming as logEngine, but the caller's tag is used for both the logger
     * and the buffered line.
     */
    public static void log(String tag, String log) {
        FocusLogger.log("focus", tag, log);

        if (!TextUtils.isEmpty(log) && logBuilder != null) {
            if (logBuilder.length() > 100 * 1024) {
                logBuilder.delete(10 * 1024, logBuilder.length() - 1024);
            }
            logBuilder.append(DateUtils.format(ActivityUtils.now()))
                    .append(":")
                    .append("[")
                    .append(tag)
                    .append("]")
                    .append(log)
                    .append("\n")
            ;
        }
    }

    /**
     * Valid when non-empty and either exactly five characters long or the flag allows other
     * lengths; for example, "1234" passes only when serverShareCodeEnabled is true.
     */
    private static boolean isCodeValid(String code, boolean b) {
        return !TextUtils.isEmpty(code) && (code.length() == 5 || b);
    }

    private boolean isCastCodeValid(String castCode) {
        return isCodeValid(castCode, serverShareCodeEnabled);
    }

    /**
     * Feeds OnlineProjector events into the engine. onStart cancels the online timeout and reuses
     * the native accept path. onFinish while Preparing counts as a start failure, and while
     * Running as a broken stop. onStop while Running is a normal end, and events in any other
     * status are ignored.
     */
    private OnVideoProjectionListener videoProjectionListener = new OnVideoProjectionListener() {
        @Override
        public void onStart() {
            if (onlineTimeoutTask != null) {
                MainHandler6.getInstance().removeCallbacks(onlineTimeoutTask);
            }
            pwpCallback.onAcceptProjection();
        }

        @Override
        public void onFinish(int code) {
            log("ProjectionEngine", StringUtils.join("OnVideoProjectionListener onFinish code=", String.valueOf(code)));
            if (shareStatus == FocusConstants.AppShareStatus.Preparing) {
                stopOnlineProjection();
                handleStartFailure("start_online");
            } else if (shareStatus == FocusConstants.AppShareStatus.Running) {
                onProjectionStopped(ProjectionEngine.this, true);
            }
        }

        @Override
        public void onStop() {
            log("ProjectionEngine", "OnVideoProjectionListener onStop");
            if (shareStatus == FocusConstants.AppShareStatus.Running) {
                onProjectionStopped(ProjectionEngine.this, false);
            }
        }

        @Override
        public void onAddRemoteProjection(int code) {
            log("ProjectionEngine", StringUtils.join("onAddRemoteProjection code=", String.valueOf(code)));
        }
    };

    /**
     * Returns the connected Wi-Fi SSID without quotes, or the hotspot SSID when the phone is not
     * on Wi-Fi but its hotspot is on, and null otherwise. An exception is logged and also gives
     * null. startDeviceProjection sends this value in the share-info query for codes that are not
     * five characters long.
     */
    static String getCurrentSsid() {
        try {
            String ssid = null;
            try {
                WifiManager wifiManager = (WifiManager)AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
                    if (wifiInfo != null && ActivityUtils.isWifiConnected(AppContextHolder.getInstance().getContext())) {
                        ssid = wifiInfo.getSSID();
                        if (!TextUtils.isEmpty(ssid)) {
                            ssid = ssid.replace("\"", "").replace("<unknown ssid>", "");
                        }
                    } else if (ActivityUtils.isHotspotEnabled(AppContextHolder.getInstance().getContext())) {
                        WifiConfiguration config = WifiUtil.getWifiApConfiguration(wifiManager);
                        if (config != null) {
                            ssid = config.SSID;
                        }
                    }
                }
            } catch (Exception e) {
                log("ProjectionEngine" ,StringUtils.join("getSsid:",e.toString()));
            }
            return ssid;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Receives the outcome of the screen-capture permission. On success it hands the Intent to the
     * online projector or to the local capture path, keeps the screen on and records the cast code
     * as recent. On refusal it stops, terminates the server session and resets.
     */
    public final void setCaptureResult(Intent data, boolean success) {
        log("ProjectionEngine", "setCaptureResult");
        if (success) {
            TrackerManager.getInstance().ctrlClicked("focus_start_click_success");
            if (onlineMode) {
                if (onlineProjector == null) {
                    onlineProjector = new OnlineProjector();
                }

                if (audioSwitchEnabled) {
                    // Audio defaults to false when the device has no preference.
                    onlineProjector.setCaptureResult(data, currentDevice != null && currentDevice.enableAudio != null ? currentDevice.enableAudio : false);
                } else {
                    onlineProjector.setCaptureResult(data);
                }

                log("ProjectionEngine", "startScreenCapture  online really end");
            } else {
                if (pwpClient != null) {
                    trySetLocalCaptureResult(data);
                }
            }

            // The wake lock is taken only after capture is granted; reset releases it.
            acquireWakeLock();

            FocusDeviceObject fd = currentDevice;
            String code = null;
            if (fd != null && !TextUtils.isEmpty(fd.deviceCastCode)) {
                code = currentDevice.deviceCastCode;
            }
            saveRecentCode(code);
        } else {
            stopProjection("request startScreenCapture really fail");
            terminateProjection(currentDevice);
            reset();
        }
    }

    /**
     * True only when both the app's targetSdkVersion and the running system are at API level Q or
     * later; a missing activity or application info gives false.
     */
    private boolean isForegroundServiceRequired() {
        Activity activity = this.activity;
        ApplicationInfo applicationInfo = activity != null ? activity.getApplicationInfo() : null;
        return applicationInfo != null && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * From API Q, media projection has to run inside a foreground service, so the Intent goes to
     * CaptureService there; otherwise capture starts directly through startCapture.
     */
    private void trySetLocalCaptureResult(Intent data) {
        if (isForegroundServiceRequired()) {
            Intent intent = new Intent(activity, CaptureService.class);
            intent.putExtra("data", data);
            activity.startForegroundService(intent);
            log("ProjectionEngine", "trySetLocalCaptureResult from service");
        } else {
            startCapture(data);
        }
        log("ProjectionEngine",
                "trySetLocalCaptureResult local really end");
    }

    /**
     * Also stores the Intent in ProjectionState; without a client only a failure line is logged.
     */
    public final void startCapture(Intent data) {
        if (pwpClient != null) {
            pwpClient.startScreenCapture(data);
            ProjectionState.getInstance().captureIntent = data;
            log("ProjectionEngine", "startCapture");
        } else {
            log("ProjectionEngine", "startCapture failed : client null");
        }
    }

    /**
     * Reloads the list from preferences, puts the code at the front and writes the list back
     * joined by commas. A code already present by RecentCode.equals is moved to the front. A new
     * code is inserted at the front, and when three are already stored, the last one is dropped,
     * so stored "A,B,C" plus a new D becomes "D,A,B".
     */
    private void saveRecentCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        loadRecentCodes();
        RecentCode newCode = new RecentCode(code);

        if (recentCodes == null || recentCodes.isEmpty()) {
            if (recentCodes == null) {
                recentCodes = new ArrayList<>();
            }
            recentCodes.add(newCode);
        } else {
            int count = recentCodes.size();
            if (recentCodes.contains(newCode)) {
                // A list holding only the matching entry needs no reordering.
                if (count > 1) {
                    recentCodes.remove(newCode);
                    recentCodes.add(0, newCode);
                }
            } else {
                if (count >= 3) {
                    recentCodes.remove(count - 1);
                }
                recentCodes.add(0, newCode);
            }
        }

        DDStringBuilder strBuilder = DDStringBuilderProxy.getDDStringBuilder();
        for (int i = 0; i < recentCodes.size(); i++) {
            RecentCode c = recentCodes.get(i);
            if (c == null) {
                continue;
            }

            strBuilder.append(c.code);
            if (i != recentCodes.size() - 1) {
                strBuilder.append(",");
            }
        }

        PreferenceUtils.putString("focus_key_projection_recents", strBuilder.toString());
    }

    /**
     * Online fallback. For a device with a known address and a code that is not five characters
     * long, it uses devShareInfo: result 1 with a positive device uid creates the online session
     * directly, result 2 runs code verification through VerfCodeHelper, and anything else fails
     * the start. Otherwise it asks the server to compute the share uid from the code, the local
     * and resolved remote addresses, the Wi-Fi SSID and BSSID and the environment snapshot, and
     * ProjectionEngine$24 handles the reply.
     */
    static void startOnlineProjection(ProjectionEngine engine, FocusDeviceObject device) {
        try {
            log("ProjectionEngine", "startOnlineProjection");
            if (device != null && !TextUtils.isEmpty(device.devIp) && device.deviceCastCode != null
                    && device.deviceCastCode.length() != 5) {
                if (device.deviceUid > 0) {
                    DevShareInfo info = engine.devShareInfo;
                    if (info != null && info.internetShareResult.intValue() == 1) {
                        engine.createOnlineProjection(device.deviceUid, engine.devShareInfo.confId);
                        return;
                    }
                }
                DevShareInfo info = engine.devShareInfo;
                if (info != null && info.internetShareResult.intValue() == 2) {
                    String castCode = device.deviceCastCode;
                    log("ProjectionEngine", "tryVerfCode ");
                    VerfCodeHelper helper = new VerfCodeHelper(engine.activity);
                    helper.verify(castCode, new ProjectionEngine$25(engine, helper));
                    return;
                }
                DevShareInfo shareInfo = engine.devShareInfo;
                logEngine("startOnlineProjection", new StringBuilder("fail:")
                        .append(shareInfo != null ? shareInfo.toString() : device.toString()).toString());
                engine.handleStartFailure("startOnlineProjection failed: not 5 num shareinfo null");
                return;
            }
            logEngine("startOnlineProjection", "get ip from server->tryCalcShareUid");
            CalcShareUidParam param = new CalcShareUidParam();
            param.inputShareCode = device.deviceCastCode;
            param.localIp = AdResourceUtils.getLocalIpAddress();
            // A NumberFormatException from IpResolver leaves through the outer catch and rethrow.
            param.remoteIp = IpResolver.resolve(device.deviceCastCode);

            WifiManager wifiManager = (WifiManager)AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiManager != null) {
                try {
                    wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    ssid = ssid.replace("\"", "").replace("<unknown ssid>", "");
                }
                param.userWifiSsid = ssid;
                param.userWifiBssid = wifiInfo.getBSSID();
            }

            param.wifiEnvInfo = engine.buildWifiEnvInfo();

            ShareRpc.send(param, new ProjectionEngine$24(engine, device));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Begins a session. A missing device or empty code is rejected with a toast. Otherwise it
     * records the device and start time, clears the session log, moves to Preparing, creates
     * sessionId and sends the session-create request without waiting for the reply. Five-character
     * codes go straight to local projection; other codes query share info when the server-code
     * switch is on and fail immediately otherwise.
     */
    static void startDeviceProjection(ProjectionEngine engine, FocusDeviceObject device) {
        if (device == null || TextUtils.isEmpty(device.deviceCastCode)) {
            logEngine("startProjection", (device == null ? "FocusDeviceObject is null" : "castcode empty"));

            ActivityUtils.showToast(R.string.dt_focus_input_projection_code);
            return;
        }

        logEngine("startProjection", "begin");

        // currentDevice is set before the status update so that the Preparing notification carries
        // the cast code.
        engine.currentDevice = device;
        engine.startTime = System.currentTimeMillis();
        logBuilder.setLength(0);
        engine.updateShareStatus(FocusConstants.AppShareStatus.Preparing);

        long userId = device.deviceUid;
        engine.sessionId = StringUtils.join("android", UUID.randomUUID().toString());

        LocalShareCreateModel model = new LocalShareCreateModel();
        model.creatorId = AccountManager2.getInstance().getUserId();
        // Non-positive uids are sent as null.
        model.deviceUid = userId <= 0 ? null : userId;
        model.disconRemoteShare = 1;//断开其他
        model.clientSessionId = engine.sessionId;
        model.quickProjection = engine.quickProjection;
        engine.quickProjection = false;//默认都是false

        log("ProjectionEngine", "createSessionId");

        ShareRpc.send(model, new ProjectionEngine$4(engine));

        String code = device.deviceCastCode;
        // The create request is already on its way, so the local attempt runs without waiting for
        // its reply.
        if (!TextUtils.isEmpty(code) && code.length() == 5) {
            engine.startLocalProjection(device);
            return;
        }

        if (engine.serverShareCodeEnabled) {
            if (device != null) {
                QueryShareInfoParam param = new QueryShareInfoParam();
                param.shareCode = device.deviceCastCode;
                param.ssid = getCurrentSsid();
                param.supportEngines = new ArrayList<>();
                param.supportEngines.add(Integer.valueOf(2));

                ShareInfoRpc.query(param, new ProjectionEngine$2(engine, device));
            }
            return;
        }
        ActivityUtils.showToast(R.string.dt_focus_cast_code_error);
        logEngine("startProjection", "failed : is not 5 code, not support 6 code");
        // The status is Preparing at this point, so handleStartFailure goes on to upload and show
        // the failure.
        engine.handleStartFailure("is not 5 code, not support 6 code");
    }

    static boolean isConfigEnabled(String key) {
        return GaeaConfigInterface.getConfigBoolean(GaeaConfigInterface.getInstance(), "sdevice", key, false);
    }

    /**
     * Shows the receiver's message for five seconds if the activity is alive, reports a
     * user-reject failure and resets.
     */
    static void onProjectionReject(ProjectionEngine engine, String message) {
        logEngine("onProjectionReject", message);
        if (ActivityUtils2.isActivityAlive(engine.activity)) {
            DtToastTool.showToast(message, 5000);
        }
        engine.reportLocalFailure("user reject");
        engine.reset();
    }

    /**
     * Clears the previous probe, sends request 5 with the short timeouts and stores the reply,
     * which is null on any failure. It blocks, and the caller runs it on a worker thread.
     * connectTime is stamped even when the probe failed, which uploadShareStatus reports as
     * pingResult 2.
     */
    static void fetchProjectorInfo(ProjectionEngine engine, FocusDeviceObject device) {
        engine.deviceInfo = null;
        engine.connectTime = -1;

        if (device != null) {
            log("ProjectionEngine", "fetchProjectorInfo: code=" + device.deviceCastCode);
        } else {
            log("ProjectionEngine", "fetchProjectorInfo");
        }

        DeviceInfoModel info = (DeviceInfoModel) engine.sendRequest(device, new ProjectionRequest(5, null), true);
        if (info != null) {
            log("ProjectionEngine", StringUtils.join("fetchProjectorInfoSuccess: nick=", info.nick, "devId=", String.valueOf(info.devId),
                    "macAddr=", info.macAddr, " device:", info.device));
        } else {
            log("ProjectionEngine", "fetchProjectorInfoFailed: errorDesc=result null");
        }

        engine.deviceInfo = info;
        engine.connectTime = System.currentTimeMillis();
        AppLogger.log("focus", "ProjectionEngine", "connectTime:" + engine.connectTime);
    }

    static void startPrepareThread(ProjectionEngine engine, FocusDeviceObject device) {
        ActivityUtils.newThread("ProjectionEngine").start(new ProjectionEngine$5(engine, device));
    }

    /**
     * Picks the failure UI from the server reason. Reason 31 gets the dialog built from the
     * wifi_isolute strings, 11 and 12 the Wi-Fi-differ dialog (11 also shows result.ssid), and 21
     * and 22 the cast-code-error dialog, each with its own click prop. Any other reason or a null
     * result logs failed_other and shows the generic dialog when the device has a nick or code.
     * Every path then reports the failure and resets.
     */
    static void showStartFailureDialog(ProjectionEngine engine, String reason, LocalShareStatusIndicationResult result) {
        log("ProjectionEngine", reason);
        if (result != null && result.reason.intValue() != 0 && (result.reason.intValue() == 31
                || result.reason.intValue() == 11 || result.reason.intValue() == 12 || result.reason.intValue() == 21
                || result.reason.intValue() == 22)) {
            ProjectionDetailFailDialog dialog = new ProjectionDetailFailDialog(engine.activity);
            dialog.cancelListener = new ProjectionEngine$8(engine, dialog);
            dialog.actionListener = new ProjectionEngine$9(engine, result, dialog);
            if (31 == result.reason.intValue()) {
                dialog.title = engine.activity.getResources().getString(R.string.dt_focus_wifi_isolute);
                dialog.actionText = engine.activity.getResources().getString(R.string.dt_focus_wifi_isolute_fix_method);
                dialog.tips = engine.activity.getResources().getString(R.string.dt_focus_wifi_isolute_tips);
                dialog.icon = engine.activity.getResources().getDrawable(R.drawable.icon_geli);
                Map<String, String> map = new HashMap<>();
                map.put("_field_event_id", "2101");
                map.put("log_ding_version", "1.0");
                map.put("device_type", "focus");
                DoraemonUT.uploadClickProps(null, "failed_network_isolated", map,
                        "a2q0r.11900331.1.failed_network_isolated");
            } else if (11 != result.reason.intValue() && 12 != result.reason.intValue()) {
                if (22 == result.reason.intValue() || 21 == result.reason.intValue()) {
                    dialog.title = engine.activity.getResources().getString(R.string.dt_focus_cast_code_error);
                    dialog.tips = engine.activity.getResources().getString(R.string.dt_focus_cast_code_tips);
                    dialog.actionText = engine.activity.getResources().getString(R.string.dt_focus_re_enter);
                    dialog.icon = engine.activity.getResources().getDrawable(R.drawable.icon_input);
                    Map<String, String> map = new HashMap<>();
                    map.put("_field_event_id", "2101");
                    map.put("log_ding_version", "1.0");
                    map.put("device_type", "focus");
                    DoraemonUT.uploadClickProps(null, "failed_error_code", map, "a2q0r.11900331.1.failed_error_code");
                }
            } else {
                dialog.title = engine.activity.getResources().getString(R.string.dt_focus_wifi_differ);
                dialog.tips = engine.activity.getResources().getString(R.string.dt_focus_wifi_differ_tips);
                dialog.actionText = engine.activity.getResources().getString(R.string.dt_focus_wifi_set);
                if (11 == result.reason.intValue() && !TextUtils.isEmpty(result.ssid)) {
                    dialog.wifiName = engine.activity.getResources().getString(R.string.dt_focus_wifi_name) + result.ssid;
                }
                dialog.icon = engine.activity.getResources().getDrawable(R.drawable.icon_wifi);
                Map<String, String> map = new HashMap<>();
                map.put("_field_event_id", "2101");
                map.put("log_ding_version", "1.0");
                map.put("device_type", "focus");
                DoraemonUT.uploadClickProps(null, "failed_error_wifi", map, "a2q0r.11900331.1.failed_error_wifi");
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("_field_event_id", "2101");
            map.put("log_ding_version", "1.0");
            map.put("device_type", "focus");
            DoraemonUT.uploadClickProps(null, "failed_other", map, "a2q0r.11900331.1.failed_other");
            Activity activity = engine.activity;
            FocusDeviceObject focus = engine.currentDevice;
            if (focus != null) {
                String nick = focus.deviceNick;
                // The nick falls back to the cast code, and the generic dialog appears only if one
                // of them is non-empty.
                if (!TextUtils.isEmpty(TextUtils.isEmpty(nick) ? focus.deviceCastCode : nick)) {
                    ProjectionFailDialog dialog = new ProjectionFailDialog(activity);
                    dialog.cancelListener = new ProjectionDialogs$3(dialog);
                    dialog.actionListener = new ProjectionDialogs$4(activity, dialog);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }
        engine.reportLocalFailure(reason);
        engine.reset();
    }

    /**
     * Handles the end of a running projection. When called off the main thread it reposts itself
     * there and returns. On the main thread it counts a broken or normal stop, cancels the
     * notification, stops capture, terminates the server session, toasts the device name and, with
     * a live activity, shows a disconnect dialog before resetting.
     */
    static void onProjectionStopped(ProjectionEngine engine, boolean broken) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            MainHandler6.getInstance().post(new ProjectionEngine$14(engine, broken));
            return;
        }
        log("ProjectionEngine", "onProjectionStopped");
        if (broken) {
            TrackerManager.getInstance().ctrlClicked("focus_local_share_breakoff_error");
        } else {
            TrackerManager.getInstance().ctrlClicked("focus_local_share_breakoff_normal");
        }
        ProjectionNotifier.getInstance().cancel();
        engine.stopProjection("onProjectionStopped");
        engine.terminateProjection(engine.currentDevice);
        FocusDeviceObject focus = engine.currentDevice;

        if (focus != null) {
            String nick = focus.deviceNick;
            if (TextUtils.isEmpty(nick)) {
                nick = focus.deviceCastCode;
            }
            if (focus != null && !TextUtils.isEmpty(nick)) {
                ActivityUtils.showToast(StringUtils.join("「", nick, "」", AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_projection_disconnect)));
            }
        }
        focus = engine.currentDevice;
        if (focus != null) {
            String nickName = focus.deviceNick;
            if (TextUtils.isEmpty(nickName)) {
                nickName = focus.deviceCastCode;
            }
            if (focus != null && !TextUtils.isEmpty(nickName)) {
                String title = AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_device_disconnect_title);
                String desc = null;
                if (TextUtils.isEmpty(nickName)) {
                    nickName = null;
                } else {
                    // The locale tag is cut to five characters and compared with Locale.CHINA's
                    // string zh_CN. In that locale, names longer than 6 characters become 6 plus
                    // "...", elsewhere names longer than 12 become 12 plus "..."; a 15-character
                    // name under an English locale keeps its first 12 characters.
                    String tag = ActivityUtils.getLocaleTag();
                    if (!TextUtils.isEmpty(tag) && tag.length() >= 5) {
                        tag = tag.substring(0, 5);
                    }
                    if (Locale.CHINA.toString().equals(tag)) {
                        if (nickName.length() > 6) {
                            nickName = StringUtils.join(nickName.substring(0, 6), "...");
                        }
                    } else {
                        if (nickName.length() > 12) {
                            nickName = StringUtils.join(nickName.substring(0, 12), "...");
                        }
                    }
                }

                // broken selects the exception wording for the message, otherwise the normal
                // disconnect wording is used.
                if (broken) {
                    desc = AppContextHolder.getInstance().getContext().getString(R.string.and_focus_local_disconnect_exp, nickName);
                } else {
                    desc = AppContextHolder.getInstance().getContext().getString(R.string.and_focus_local_disconnect, nickName);
                }

                String cancelText = AppContextHolder.getInstance().getContext().getString(R.string.dt_common_i_know);
                if (!TextUtils.isEmpty(desc) && (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(cancelText))
                        && ActivityUtils2.isActivityAlive(engine.activity)) {
                    final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(engine.activity);
                    if (!TextUtils.isEmpty(title)) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(desc);

                    if (!TextUtils.isEmpty(null)) {
                        builder.setPositiveButton(null, new ProjectionEngine$15(engine, builder, focus));
                    }

                    if (!TextUtils.isEmpty(cancelText)) {
                        builder.setNegativeButton(cancelText, new ProjectionEngine$16(engine, builder));
                    }

                    builder.showDialog();
                }
            }
        }
        // reset runs whether or not the dialog appeared, so the engine is Idle when the user sees
        // it.
        engine.reset();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged.
        // Callers write throw rethrow(t) so that the compiler sees a throw statement.
        throw (T) thrown;
    }

}
