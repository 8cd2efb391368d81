/*
 * Drives a live-stream player screen: it inflates the player view into a host activity, turns a
 * play object's URLs into a list of clarity choices, starts playback through the shared
 * PlayerManager singleton and follows the video's callbacks to show loading, tips, cover and
 * errors. Calls normally go createView, then refreshView, then handlePlay, whose async config
 * request and library load end in initPlayer and updateVideoPath; destroy undoes the registrations
 * and comes last. The current layout is tracked in sceneViewType and switched among the half view
 * and scene views by trySwitchSceneViewType, by rotation events and by flags queued from the
 * launching intent. Most play state lives in the manager's shared data (selected URL, play status,
 * orientation) rather than in this object. A main-thread Handler serializes live-end, small-view,
 * full-screen and color-pick work, and LiveVideoStatusListener retries failed plays with bounded
 * counters.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.IEventListener;
import com.alibaba.android.avbase.event.LiveAction;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.linkmic.ILinkMicView;
import com.alibaba.android.avbase.linkmic.LinkMicListener;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.utils.SimpleCallBack;
import com.alibaba.android.avbase.widget.ConfirmDialog;
import com.alibaba.android.avbase.widget.sheet.SheetDialog;
import com.alibaba.android.dingtalk.live.LiveConfigs;
import com.alibaba.android.dingtalk.live.business.Ipv6NetworkHelper;
import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;
import com.alibaba.android.dingtalk.live.player.IBridge;
import com.alibaba.android.dingtalk.live.player.ILivePlayer;
import com.alibaba.android.dingtalk.live.player.LiveHostIpResolver;
import com.alibaba.android.dingtalk.live.player.VideoChoppyHintHelper;
import com.alibaba.android.dingtalk.live.player.half.HalfPlayerContract;
import com.alibaba.android.dingtalk.live.player.half.IHalfPlayerView;
import com.alibaba.android.dingtalk.live.player.live.ILiveContainer;
import com.alibaba.android.dingtalk.live.rpc.IntBoolValue;
import com.alibaba.android.dingtalk.live.ui.gesture.ScreenRotationController;
import com.alibaba.android.dingtalk.live.ui.projection.controller.ProjectionViewController;
import com.alibaba.android.dingtalk.live.util.ColorPickerUtils;
import com.alibaba.android.dingtalk.live.util.ScreenRotateHelper;
import com.alibaba.android.dingtalk.livebase.LiveStatusListener;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.ResolutionUrlObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.dingtalk.videokit.base.snapshot.IVideoSnapshotHelper;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.taobao.dd.mediaplay.MediaPlayCenter;
import com.taobao.taolive.sdk.utils.DingTalkUtils;
import com.youku.multiscreen.Client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base whose subclasses fill the hooks onViewRefresh, onViewAttached, onPlayInterrupted
 * and handleEndLinkMic; the implemented interfaces make this one object the callback target for
 * scene views, the half player, the choppy helper, the rotation controller and view clicks.
 */
public abstract class BaseLivePlayer implements View.OnClickListener, IEventListener, ILiveSceneViewController,
        com.alibaba.android.dingtalk.live.player.Callback, ILivePlayer, VideoChoppyHintHelper.IChoppyCallback,
        HalfPlayerContract.Callback, ScreenRotationController.ScreenLockStateChangeListener {
    /**
     * Counts CDN-side retries for error codes -110 and -5 in onError; at most three are tried
     * before a failure is reported, and it returns to zero on that report or when the first frame
     * renders.
     */
    private int cdnRetryCount;
    /**
     * Activity identity used in logs and crash statistics; both are set only when createView binds
     * a new activity and destroy does not clear them.
     */
    int activityHash;
    String activityName;
    /**
     * True from a user clarity pick in onUrlInfoChanged until the next buffer-end info (702);
     * meanwhile updateChoppyHint refuses to offer a lower clarity and onStart keeps the loading
     * view up.
     */
    private boolean clarityChanging;
    /**
     * Created in createView only when ScreenRotationController.isSupported() is true, so it can be
     * null and every use checks it.
     */
    ScreenRotationController screenRotationController;
    private ViewGroup sceneViewContainer;
    private ProjectionViewController projectionController;
    private APPStateListener appStateListener;
    private VideoStatusListener videoStatusListener;
    private LiveStatusListener liveStatusListener;
    private IDataChangedListener<PowerMessage> dataChangedListener;
    private ConversationListener2 liveEndState;
    /**
     * Wraps the activity window's original callback to swallow the back key while the screen is
     * locked; destroy puts the wrapped callback back on the window.
     */
    private WindowCallbackWrapper windowCallbackWrapper;
    private ActivityLifecycleCallbacksCompatAdapter lifecycleCallbacks;
    /**
     * Replaced by a new instance on each initVideoFrame when the choppy option is on; its
     * runnables run on MainHandler, so they must be removed there, as destroy does.
     */
    VideoChoppyHintHelper choppyHintHelper;
    private IVideoSnapshotHelper snapshotHelper;
    SheetDialog sheetDialog;
    ConfirmDialog confirmDialog;
    protected View playerView;
    protected String liveCid;
    protected LivePlayObject playObject;
    protected Activity activity;
    protected IHalfPlayerView halfPlayerView;
    protected ILiveSceneView sceneView;
    protected ILinkMicView linkMicView;
    protected IBridge.ICallback bridgeCallback;
    protected ILinkMicManager linkMicManager;
    ViewGroup videoFrame;
    /**
     * Parent the half-size player view belongs in; createView sets it from a non-null view group
     * and onScreenFull updates it in every type except PORTRAIT.
     */
    private ViewParent containerParent;
    TextView trafficTipsView;
    View loadingView;
    TextView playButton;
    FrameLayout projectionContainer;
    private ImageView coverImageView;
    /**
     * Flags read from the launching intent in createView: autoPlay is used and cleared by the
     * first refreshView, while autoFullPlayer and needPortraitSwitch wait for applyPendingSwitch
     * once a video path has been applied.
     */
    private boolean autoPlay;
    private boolean autoFullPlayer;
    private boolean needPortraitSwitch;
    /**
     * Set by refreshViewForce so the next refreshView runs even for the same cid, uuid and key;
     * refreshView clears it on a real refresh.
     */
    private boolean forceRefresh;
    /**
     * Immediate retries made in onError for the listed error codes; reset to zero when a retry is
     * refused or when the first frame renders.
     */
    private int retryCount;
    protected boolean playStarted = false;
    /**
     * Holds the clarity choices built by refreshView and refreshLiveDetail together with the play
     * object and cid they came from; applyVideoPath and handleError work on it.
     */
    protected final UrlInfoHolder urlInfoHolder = new UrlInfoHolder();
    protected IBridge bridge = new BridgeImpl();
    /**
     * Starts as HALF and changes only through updateViewType.
     */
    protected LiveSceneViewType sceneViewType = LiveSceneViewType.HALF;
    /**
     * One state object reused for every update and published by reference to shared data, the
     * event bus and data listeners.
     */
    final PlayerState playerState = new PlayerState();
    /**
     * Copied from the manager in initVideoFrame and cleared by destroy; the color picker and
     * screenshots read it.
     */
    private IVideoKit videoKit = null;
    // 1: live ended, 2: show small view, 3: switch to full screen, 4: pick background color from video
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        if (what == 4) {
                            // The color comes from the current video kit; the player background
                            // animates from the default player color to it over 500 ms, with
                            // ArgbEvaluator blending each channel instead of interpolating the
                            // packed int.
                            ColorPickerUtils.extractBackgroundColor(BaseLivePlayer.this.videoKit, new ColorPickerUtils.IBackGroundColorCallback() {
                                @Override
                                public final void onColorGet(int color) {
                                    ValueAnimator animator = ObjectAnimator.ofInt(BaseLivePlayer.this.playerView, "backgroundColor",
                                            new int[]{ResourceUtils4.getColor(R.color.live_player_bg), color});
                                    animator.setDuration(500L);
                                    animator.setEvaluator(new ArgbEvaluator());
                                    animator.start();
                                    // Only a MediaPlayCenter kit also keeps the picked color.
                                    if (BaseLivePlayer.this.videoKit instanceof MediaPlayCenter) {
                                        ((MediaPlayCenter) BaseLivePlayer.this.videoKit).setBackgroundColor(color);
                                    }
                                }
                            });
                        }
                    } else if (BaseLivePlayer.this.halfPlayerView != null) {
                        BaseLivePlayer.this.halfPlayerView.toFull();
                        return;
                    }
                } else {
                    // Message 2 is posted when the app enters background. Nothing happens unless
                    // the manager is in small mode and either the app is still in front or
                    // background play is on.
                    if (!shouldShowSmallView()) {
                        LogHelper.logLive("It's in background, should not show small view");
                        return;
                    }
                    // Order matters: if the manager agrees to show the small view it wins;
                    // otherwise the floating window is destroyed unless both the keep switch and
                    // playStatus.keepSmallView hold, in which case it is left as it is.
                    if (PlayerManager.SingletonHolder.getInstance().shouldShowSmallView(BaseLivePlayer.this.activity, true)) {
                        PlayerManager.SingletonHolder.getInstance().showSmallView();
                        return;
                    }
                    if (!LiveSwitch.keepSmallViewEnabled() || !PlayerManager.SingletonHolder.getInstance().getData().playStatus.keepSmallView) {
                        PlayerManager.SingletonHolder.getInstance().destroyFloatingWindow();
                        return;
                    }
                }
                return;
            }
            onLiveEndMessage();
        }
    };
    private final ScreenRotateHelper.OrientationListener orientationListener = new ScreenRotateHelper.OrientationListener() {
        @Override
        public final void onOrientationChange(int orientation) {
            // Rotation is ignored without an activity, when system auto-rotate is off, while a
            // link mic dialog is open, or when the current view blocks rotation.
            if (BaseLivePlayer.this.activity == null) {
                LogHelper.logLive("BaseLivePlayer-mOrientationListener mActivity is null");
                return;
            }
            if (!ScreenRotateHelper.isSystemRotateEnabled(BaseLivePlayer.this.activity)) {
                return;
            }
            if (BaseLivePlayer.this.linkMicView != null && BaseLivePlayer.this.linkMicView.isLinkMicDialogShowing()) {
                return;
            }
            if (isBlockScreenRotation()) {
                return;
            }
            // The orientation is stored and tracked before any layout change, so it is recorded
            // even when the current type, such as HALF, reacts to nothing.
            PlayerManager.SingletonHolder.getInstance().getData().currentOrientation = orientation;
            LiveTracker.click("GravityRotate-Screen");
            // 0, 1 and 8 are passed to setRequestedOrientation, which reads them as landscape,
            // portrait and reverse landscape. Example: in FULL, a portrait tilt switches to
            // PORTRAIT if the live supports portrait; if not, the activity is only asked for
            // portrait and the type stays FULL.
            switch (BaseLivePlayer.this.sceneViewType) {
                case FULL:
                    if (orientation == 1 && PlayerManager.SingletonHolder.getInstance().getData().isPortraitSupported()) {
                        trySwitchSceneViewType(LiveSceneViewType.PORTRAIT);
                        return;
                    }
                    if (orientation != 1 && orientation != 0 && orientation != 8) {
                        break;
                    }
                    BaseLivePlayer.this.activity.setRequestedOrientation(orientation);
                    return;
                // A portrait view reacts only to landscape tilts, which switch back to the
                // matching full type.
                case PORTRAIT:
                    if (orientation != 0 && orientation != 8) {
                        break;
                    }
                    trySwitchSceneViewType(LiveSceneViewType.FULL);
                    return;
                // The TYPE_ pair works like FULL and PORTRAIT but goes to TYPE_PORTRAIT on any
                // portrait tilt without asking whether portrait is supported.
                case TYPE_FULL:
                    if (orientation == 1) {
                        trySwitchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
                        return;
                    }
                    if (orientation != 0 && orientation != 8) {
                        break;
                    }
                    BaseLivePlayer.this.activity.setRequestedOrientation(orientation);
                    return;
                case TYPE_PORTRAIT:
                    if (orientation != 0 && orientation != 8) {
                        break;
                    }
                    trySwitchSceneViewType(LiveSceneViewType.TYPE_FULL);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * These four values are read once when the instance is built, so later switch changes do not
     * reach an existing player.
     */
    private final boolean choppyHintEnabled = LiveGrayUtils.isIpv6TimeoutTipsEnabled();
    private final boolean ipv6AutoSwitchEnabled = LiveGrayUtils.isLiveFeatureOn("enable_ipv6_timeout_auto_switch_android");
    final boolean confirmDialogEnabled = LiveSwitch.confirmDialogEnabled;
    private final boolean multiLinkMic = PlayerManager.SingletonHolder.getInstance().getData().isMultiLinkMicEnabled();

    public BaseLivePlayer() {
        LogHelper.logLive("BaseLivePlayer-BaseLivePlayer: mIpv6TimeoutOpt = ", choppyHintEnabled, "; mIpv6TimeoutAutoSwitchOpt = ",
                ipv6AutoSwitchEnabled, "; mEnableMultiLinkmic=", multiLinkMic);
        // Host pre-resolution is started lazily at construction, before any view exists.
        if (LiveGrayUtils.isPreResolveOptimized()) {
            LiveHostIpResolver.INSTANCE.lazyPreResolveLiveHost();
        }
    }

    @Override
    public void refreshViewForce() {
        // Only sets the flag; nothing is redrawn until the next refreshView call.
        forceRefresh = true;
        LogHelper.logLive("BaseLivePlayer-refreshViewForce");
    }

    @Override
    public void registerLiveStatusListener(LiveStatusListener listener) {
        liveStatusListener = listener;
    }

    @Override
    public void unregisterLiveStatusListener() {
        liveStatusListener = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isLiveEnded() {
        ConversationListener2 endState = liveEndState;
        // False before refreshView creates the end listener and after destroy clears it.
        return endState != null && endState.ended;
    }

    @Override
    public void updateSettingStatus(LiveInteractionSettingObject object) {
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView instanceof InteractionSceneView) {
            ((InteractionSceneView) sceneView).updateSettingStatus(object);
        }
    }

    @Override
    public void refreshProjectionState(boolean z) {
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.updateProjectionStatus(z);
        }
    }

    @Override
    public void refreshLiveDetail(LiveDetailObject object) {
        if (object == null) {
            return;
        }
        // The scene and scene view hear of the new detail before this method updates state, share
        // data, counts and clarities.
        ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
        if (scene != null) {
            scene.onDataChanged();
        }
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.refreshLiveDetail(object);
        }
        LiveInfoObject liveInfo = object.liveInfo;
        int i = 0;
        if (liveInfo != null) {
            LiveInfoObject liveInfo1 = object.liveInfo;
            // liveInfo.status goes straight to updateState, which ignores it when it equals the
            // current state.
            updateState(liveInfo1.status, "refreshLiveDetail");
            String publicLandingUrl = liveInfo1.publicLandingUrl;
            boolean fromPublicLink = PlayerManager.SingletonHolder.getInstance().getData().fromPublicLink;
            boolean viewerShareEnabled = IntBoolValue.Companion.fromValue(liveInfo1.viewerShareType).isTrue();
            // Sharing shows only with a landing URL and either viewer sharing plus the
            // public-share switch, or an entry from a public link. Example: URL set,
            // viewerShareType false, fromPublicLink true gives a visible share.
            boolean shareVisible = !TextUtils.isEmpty(publicLandingUrl)
                    && (viewerShareEnabled && LiveSwitch.publicShareEnabled() || fromPublicLink);
            LiveDataManager dataManager = PlayerManager.SingletonHolder.getInstance().getScene().getDataManager();
            String title = liveInfo1.title;
            String coverUrl = liveInfo1.coverUrl;
            boolean isPublic = IntBoolValue.Companion.fromValue(liveInfo1.publicType).isTrue();
            dataManager.sceneState.shareData = new ShareData(publicLandingUrl, title, coverUrl, isPublic, shareVisible);
            dataManager.eventBus.publishEvent(Event.DATA_SHARE_DATA, dataManager.sceneState.shareData);
        }
        // Without statistics the watch count is still reported and stored, as 0, while praise
        // count and uv in shared data stay unchanged.
        int uv;
        if (object.statistics != null) {
            uv = object.statistics.uv;
            PlayerManager.SingletonHolder.getInstance().getData().praiseCount = object.statistics.praiseCount;
            PlayerManager.SingletonHolder.getInstance().publishEvent(Event.DATA_PRAISE_COUNT_UPDATE, Integer.valueOf(object.statistics.praiseCount));
            PlayerManager.SingletonHolder.getInstance().getData().setUv(uv);
        } else {
            uv = 0;
        }
        reportWatchCount(uv);
        PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().updateWatchCount(uv);
        LiveInfoObject liveInfo1 = object.liveInfo;
        if (liveInfo1 != null) {
            LogHelper.logLive("refreshLiveDetail, enableH265 = ", liveInfo1.enableH265);
            // An H265 live hides the cast container.
            if (liveInfo1.enableH265) {
                FrameLayout projectionContainer = this.projectionContainer;
                if (projectionContainer != null) {
                    projectionContainer.setVisibility(View.GONE);
                }
            }
        }
        UrlInfoHolder urlInfoHolder = this.urlInfoHolder;
        ArrayList<UrlInfo> list;
        // Builds up to four entries from 1080 down to 180, skipping empty URLs; index keeps the
        // slot, so a live with only 720 and 180 gives two entries with indices 1 and 3.
        if (object != null && object.liveInfo != null && object.liveInfo.resolutionUrlObject != null) {
            String[] labels = {ResourceUtils4.getString(R.string.dt_live_resolution_1080), ResourceUtils4.getString(R.string.dt_live_resolution_720),
                    ResourceUtils4.getString(R.string.dt_live_resolution_360), ResourceUtils4.getString(R.string.dt_live_resolution_180)};
            int[] icons = {R.string.icon_uhd_outlined, R.string.icon_hd_outlined, R.string.icon_sd_outlined,
                    R.string.icon_fluent_outlined};
            String[] bitRateLabels = {ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_5), ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_4),
                    ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_3), ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_2)};
            ResolutionUrlObject resolutionUrlObject = object.liveInfo.resolutionUrlObject;
            String[] urls = {resolutionUrlObject.liveUrl1080, resolutionUrlObject.liveUrl720,
                    resolutionUrlObject.liveUrl360, resolutionUrlObject.liveUrl180};
            String[] clarityNames = {"ultraclear", "HD", "SD", "smooth"};
            list = new ArrayList<>();
            for (; i < 4; i++) {
                if (!TextUtils.isEmpty(urls[i])) {
                    UrlInfo urlInfo = new UrlInfo();
                    urlInfo.url = urls[i];
                    urlInfo.label = labels[i];
                    urlInfo.bitRateLabel = bitRateLabels[i];
                    urlInfo.index = i;
                    urlInfo.iconRes = icons[i];
                    urlInfo.clarityName = clarityNames[i];
                    list.add(urlInfo);
                }
            }
        } else {
            list = null;
        }
        // An empty result keeps the list refreshView built. A new list replaces it, and the
        // selection moves to the picked entry only when the current URL starts with the picked
        // URL; otherwise the old selection object stays.
        if (!CollectionUtils.isEmpty(list)) {
            urlInfoHolder.urlInfos.clear();
            urlInfoHolder.urlInfos.addAll(list);
            UrlInfo selected = UrlInfoSelector.select(urlInfoHolder.urlInfos);
            UrlInfo current = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
            if (selected != null && current != null && current.url != null && current.url.startsWith(selected.url)) {
                PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo = selected;
            }
        }
        // Runs last so the hint sees the new list and selection.
        updateChoppyHint();
    }

    @Override
    public void destroy() {
        LogHelper.logLive("BaseLivePlayer-destroy ");
        // Dialogs are dismissed here only when the confirm-dialog switch is on.
        if (confirmDialogEnabled) {
            dismissConfirmDialog();
            SheetDialog dialog = sheetDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Each unregister also nulls its field, so a later refreshView on the same instance would
        // register afresh.
        if (dataChangedListener != null) {
            DataChangeBus.INSTANCE.unregister(dataChangedListener);
            dataChangedListener = null;
        }
        ConversationListener2 endState = liveEndState;
        if (endState != null) {
            endState.stop();
            liveEndState = null;
        }
        if (videoStatusListener != null) {
            PlayerManager.SingletonHolder.getInstance().removeVideoStatusListener(videoStatusListener);
            videoStatusListener = null;
        }
        if (lifecycleCallbacks != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        // The app-state listener stays set if the lifecycle artifact is missing.
        if (appStateListener != null) {
            LifecycleMonitor artifact = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (artifact != null) {
                artifact.unregisterAppStateListener(appStateListener);
                appStateListener = null;
            }
        }
        // Play status is marked stopped before the views are torn down.
        setVideoPlaying(false);
        ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
        if (scene != null) {
            scene.removeListener(this);
        }
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.destroy();
        }
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.destroy();
            this.sceneView = null;
        }
        ProjectionViewController controller = projectionController;
        if (controller != null) {
            controller.destroy();
        }
        // Every runnable the helper posts on MainHandler is removed; the IPv6 ones are only
        // removed when the helper enabled them.
        VideoChoppyHintHelper helper = choppyHintHelper;
        if (helper != null) {
            MainHandler.get().removeCallbacks(helper.resetAnchorChoppyRunnable);
            MainHandler.get().removeCallbacks(helper.choppyRunnable);
            if (helper.isIpv6Network) {
                MainHandler.get().removeCallbacks(helper.ipv6SwitchHintRunnable);
            }
            if (helper.ipv6AutoSwitchEnabled) {
                MainHandler.get().removeCallbacks(helper.ipv6AutoSwitchRunnable);
            }
        }
        // A null token clears every message and runnable on this handler, including pending
        // live-end, small-view, full-switch and color-pick messages and delayed retries.
        handler.removeCallbacksAndMessages(null);
        // The original window callback is restored while the activity is still referenced; the
        // next step drops that reference.
        if (windowCallbackWrapper != null) {
            Activity activity = this.activity;
            if (activity != null && activity.getWindow() != null) {
                this.activity.getWindow().setCallback(windowCallbackWrapper.wrapped);
            }
        }
        this.activity = null;
        videoKit = null;
        liveStatusListener = null;
        // The rotation helper is released last and the controller dropped.
        ScreenRotationController controller1 = screenRotationController;
        if (controller1 != null) {
            controller1.rotateHelper.release();
            screenRotationController = null;
        }
    }

    @Override
    public View createView(Activity activity, ViewGroup viewGroup, LiveEntryParams entryParams) {
        LogHelper.logLive("BaseLivePlayer-createView\uff0cstep1");
        LiveConfigs.reset();
        // containerParent keeps its old value when no view group is passed.
        if (viewGroup != null) {
            this.containerParent = viewGroup;
        }
        if (entryParams != null && entryParams.liveObject != null) {
            // fromPublicLink is true only for liveFromType 6; the trace worker starts on each call
            // that carries a live object.
            PlayerManager.SingletonHolder.getInstance().getData().fromPublicLink = entryParams.liveObject.liveFromType == 6;
            PlayHolmesWorker.start(PlayerManager.SingletonHolder.getInstance().getTraceId(), entryParams.liveObject);
        }
        // Same activity with an existing view: nothing is inflated again. When no scene view is up
        // and the type is not FULL_NEW, the view is moved back into containerParent if it sits
        // under another parent.
        if (this.activity == activity && playerView != null) {
            ILiveSceneView sceneView = this.sceneView;
            if ((sceneView == null || sceneView.getType() != LiveSceneViewType.PORTRAIT)
                    && sceneViewType != LiveSceneViewType.FULL_NEW && this.containerParent != null && this.sceneView == null) {
                ViewParent parent = playerView.getParent();
                if (parent instanceof ViewGroup && parent != this.containerParent) {
                    ((ViewGroup) parent).removeView(playerView);
                    ((ViewGroup) this.containerParent).addView(playerView);
                }
            }
        } else {
            this.activity = activity;
            activityHash = this.activity.hashCode();
            activityName = this.activity.getClass().getSimpleName();
            LogHelper.logLive("BaseLivePlayer-createView: init content activityName=", activityName, "; hashCode=", activityHash, ";\n",
                    Log.getStackTraceString(new Throwable()));
            if (LiveGrayUtils.crashStatisticsOpt) {
                LiveCrashStatistician.saveStringPreference("type_activity", activityName);
            }
            // Inflated with attachToRoot false, so layout params come from the view group but the
            // caller attaches the returned view.
            playerView = this.activity.getLayoutInflater().inflate(R.layout.live_layout_base_player, viewGroup, false);
            String liveUuid = PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid();
            // A live other than the one the manager holds gets a fresh default barrage plugin.
            if (liveUuid != null && entryParams != null && entryParams.liveObject != null && !TextUtils.equals(entryParams.liveObject.uuid, liveUuid)) {
                PlayerManager.SingletonHolder.getInstance().updateBarragePlugin(new BarrageDefaultPlugin());
            }
            PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
            // Live type is set up before the scene, and the scene must exist before addListener
            // and HalfPlayerView below; without a session both steps are skipped with a warning.
            if (manager.session != null) {
                manager.session.initLiveType(entryParams);
            } else {
                LinkMicLog.warn("PM-initLiveType");
            }
            PlayerManager manager2 = PlayerManager.SingletonHolder.getInstance();
            if (manager2.session != null) {
                manager2.session.initScene(entryParams);
            } else {
                LinkMicLog.warn("PM-initScene");
            }
            PlayerManager.SingletonHolder.getInstance().getScene().addListener(this);
            ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
            halfPlayerView = new HalfPlayerView(this.activity, this, playerView, (ViewGroup) this.containerParent, scene);
            ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
            // 16:9 height from screen width, capped by the half-player dimension. Example: width
            // 1080 gives 1080 * 9 / 16 = 607 with integer division, used unless the cap is
            // smaller.
            int height = ActivityUtils2.getScreenWidth(activity) * 9 / 16;
            int maxHeight = ResourceUtils4.getDimensionPixelSize(R.dimen.live_half_player_height);
            layoutParams.height = height > maxHeight ? maxHeight : height;
            playerView.setLayoutParams(layoutParams);
            // The orientation at entry is kept in shared data.
            PlayerManager.SingletonHolder.getInstance().getData().originalOrientation = this.activity.getRequestedOrientation();
            playerView.setOnClickListener(this);
            // The subclass hook runs before the child views are looked up.
            onViewAttached(activity, viewGroup, playerView);
            loadingView = playerView.findViewById(R.id.lighting_loading);
            trafficTipsView = (TextView) playerView.findViewById(R.id.tv_tips_traffic);
            this.playButton = (TextView) playerView.findViewById(R.id.tv_play);
            coverImageView = (ImageView) playerView.findViewById(R.id.iv_live_cover);
            projectionContainer = (FrameLayout) playerView.findViewById(R.id.fl_projection_container);
            sceneViewContainer = (ViewGroup) playerView.findViewById(R.id.scene_view_container);
            // The cast controller exists only when casting is enabled and its manager is
            // initialized; its callback goes through CallbackProxyFactory together with the
            // activity.
            if (LiveGrayUtils.isProjectionEnabled() && ProjectionManager2.getInstance().hasInit()) {
                projectionController = new ProjectionViewController();
                projectionController.init("live", this.activity, projectionContainer,
                        CallbackProxyFactory.create(new ProjectionViewController.ProjectionCallback() {
                            @Override
                            public void onProjectionStart(Client client) {
                                handleProjectionStart(client);
                            }

                            @Override
                            public void onProjectionEnd() {
                                handleProjectionEnd();
                            }
                        }, ProjectionViewController.ProjectionCallback.class, this.activity), liveCid,
                        PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid());
            }
            this.playButton.setOnClickListener(this);
            // Installed once per instance; if the window is missing nothing is wrapped and the
            // back key is never swallowed.
            if (windowCallbackWrapper == null) {
                Activity current = this.activity;
                if (current != null && current.getWindow() != null) {
                    windowCallbackWrapper = new WindowCallbackWrapper(this.activity.getWindow().getCallback()) {
                        @Override
                        public boolean dispatchKeyEvent(KeyEvent event) {
                            // a locked screen swallows the back key
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getScreenLocked()) {
                                return true;
                            }
                            return super.dispatchKeyEvent(event);
                        }
                    };
                    this.activity.getWindow().setCallback(windowCallbackWrapper);
                }
            }
            ((ImageMagician) Doraemon.getArtifact("IMAGE"))
                    .setImageDrawable(coverImageView,
                    entryParams != null && entryParams.liveObject != null && !TextUtils.isEmpty(entryParams.liveObject.coverUrl) ? entryParams.liveObject.coverUrl
                    : "https://cdn.example/live/default-cover-320-180.png",
                    null);
            // 8 and 0 are View.GONE and View.VISIBLE: the cover hides when the manager is already
            // playing.
            coverImageView.setVisibility(PlayerManager.SingletonHolder.getInstance().isPlaying() ? 8 : 0);
            PlayerManager.SingletonHolder.getInstance().prepare();
            Activity current = this.activity;
            if (current != null) {
                Intent intent = current.getIntent();
                autoPlay = DingTalkUtils.isAutoPlay(intent);
                autoFullPlayer = IntentExtras.getBooleanExtra(intent, "intent_key_live_auto_full_player", false);
                // A portrait switch is queued only for portrait video with the auto-portrait
                // switch on.
                needPortraitSwitch = PlayerManager.SingletonHolder.getInstance().isPortraitVideo() && LiveSwitch.autoPortraitEnabled();
                // A container that can go full directly, with a scene using the new full view,
                // switches at once and clears the flag; otherwise the flag waits for
                // applyPendingSwitch.
                if (autoFullPlayer) {
                    Activity container = this.activity;
                    if (container instanceof ILiveContainer && ((ILiveContainer) container).toFullDirectly() && scene != null
                            && scene.useNewFull()) {
                        autoFullPlayer = false;
                        trySwitchSceneViewType(LiveSceneViewType.FULL_NEW);
                    }
                }
                // An older controller is released first only behind a switch. The new one reports
                // lock changes to this player and starts with its rotate helper paused.
                if (ScreenRotationController.isSupported()) {
                    if (LiveSwitch.releaseRotationControllerEnabled()) {
                        ScreenRotationController controller = screenRotationController;
                        if (controller != null) {
                            controller.rotateHelper.release();
                            screenRotationController = null;
                        }
                    }
                    screenRotationController = new ScreenRotationController(this.activity);
                    screenRotationController.setOrientationListener(orientationListener);
                    ScreenRotationController controller = screenRotationController;
                    controller.lockStateListener = this;
                    controller.rotateHelper.paused = true;
                }
            }
            PlayerManager.SingletonHolder.getInstance().dispatchActionEvent(LiveAction.LIVE_ACTION_CREATE_VIEW, entryParams);
        }
        // Registered on every createView call, including the reuse path.
        LiveEudemonInterceptor.register();
        return playerView;
    }

    @Override
    public void refreshView(LivePlayObject playObject, String cid) {
        Object[] os = new Object[8];
        os[0] = "BaseLivePlayer-refreshView, step2; cid = ";
        os[1] = cid;
        os[2] = "; uuid = ";
        os[3] = playObject != null ? playObject.uuid : "";
        os[4] = "; mReFreshViewForce = ";
        os[5] = forceRefresh;
        os[6] = "; playObjectUuid = ";
        LivePlayObject current = this.playObject;
        os[7] = current != null ? current.uuid : "";
        LogHelper.logLive(os);
        // A null play object does nothing, not even clearing forceRefresh.
        if (playObject == null) {
            return;
        }
        // Skips the work when nothing changed: same cid, same uuid and same key, unless
        // refreshViewForce was called.
        if (!forceRefresh && TextUtils.equals(this.liveCid, cid)) {
            LivePlayObject previous = this.playObject;
            if (previous != null && TextUtils.equals(previous.uuid, playObject.uuid) && TextUtils.equals(this.playObject.key, playObject.key)) {
                return;
            }
        }
        forceRefresh = false;
        LogHelper.logLive("BaseLivePlayer-refreshView: real refresh");
        this.liveCid = cid;
        this.playObject = playObject;
        // State 1 is set on every real refresh; updateState ignores it if already 1.
        updateState(1, "refreshView");
        UrlInfoHolder urlInfoHolder = this.urlInfoHolder;
        LivePlayObject object = this.playObject;
        String liveCid = this.liveCid;
        urlInfoHolder.playObject = object;
        urlInfoHolder.cid = liveCid;
        urlInfoHolder.urlInfos.clear();
        ArrayList<UrlInfo> urlInfos = urlInfoHolder.urlInfos;
        // Five levels from high to ultra low; an entry is kept if either its normal or ARTP URL is
        // set. Labels use the bit-rate text in Chinese and fixed resolution names otherwise, and
        // every entry carries the single high RTS URL.
        String[] urls = {object.liveUrlHigh, object.liveUrlNormal, object.liveUrlLow, object.liveUrlVeryLow, object.liveUrlUltraLow};
        String[] artpUrls = {object.liveUrlArtpHigh, object.liveUrlArtpNormal, object.liveUrlArtpLow, object.liveUrlArtpVeryLow,
                object.liveUrlArtpUltraLow};
        String[] bitRateLabels = {ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_5), ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_4),
                ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_3), ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_2),
                ResourceUtils4.getString(R.string.dt_lv_live_bit_rate_1)};
        String[] resolutionLabels = {"720P", "480P", "360P", "270P", "180P"};
        ArrayList<UrlInfo> list = new ArrayList<>();
        boolean useBitRateLabel = ActivityUtils2.isChineseLanguage();
        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(urls[i]) || !TextUtils.isEmpty(artpUrls[i])) {
                UrlInfo urlInfo = new UrlInfo();
                urlInfo.url = urls[i];
                urlInfo.artpUrl = artpUrls[i];
                urlInfo.label = useBitRateLabel ? bitRateLabels[i] : resolutionLabels[i];
                urlInfo.index = i;
                urlInfo.rtsUrl = object.liveUrlRtsHigh;
                urlInfo.bitRateLabel = bitRateLabels[i];
                list.add(urlInfo);
                // With RTS enabled and an RTS URL present the loop stops after the first kept
                // entry, so only one clarity is offered. Example: high empty, normal set gives one
                // entry with index 1.
                if (LiveGrayUtils.isLiveRtsEnabled() && !TextUtils.isEmpty(object.liveUrlRtsHigh)) {
                    break;
                }
            }
        }
        urlInfos.addAll(list);
        // The selection is reset from the new list only when this live differs from the manager's.
        if (!TextUtils.equals(object.uuid, PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid())) {
            PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo = UrlInfoSelector.select(urlInfoHolder.urlInfos);
        }
        boolean sameLive;
        // Same live as the manager's: the player is reattached now. A new live shows the traffic
        // tips and the session unsubscribes until play starts.
        if (TextUtils.equals(this.playObject.uuid, PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid())) {
            initPlayer();
            sameLive = true;
        } else {
            trafficTipsView.setVisibility(View.VISIBLE);
            PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
            if (manager.session != null) {
                manager.session.unsubscribe();
            } else {
                LinkMicLog.warn("PM-unsubscribe");
            }
            sameLive = false;
        }
        LiveSessionPublicInfo sessionInfo = PlayerManager.SingletonHolder.getInstance().getData();
        String currentCid = this.liveCid;
        // cid is stored as an empty string when null.
        sessionInfo.cid = currentCid == null ? "" : currentCid;
        PlayerManager.SingletonHolder.getInstance().getData().playObject = this.playObject;
        boolean isTablet = DeviceUtils.isTablet(activity);
        PlayerManager.SingletonHolder.getInstance().getData().isPhone = !isTablet;
        // Full-fill for portrait video applies on phones only, and only when liveRotation is 0.
        if (LiveGrayUtils.isLiveFeatureOn("enable_portrait_video_full_fill_android") && !isTablet) {
            PlayerManager.SingletonHolder.getInstance().getData().portraitFullFill = this.playObject.liveRotation == 0;
        }
        PlayerManager.SingletonHolder.getInstance().getData().guardResult = LiveGuardHelper.resolveGuard(this.playObject);
        onViewRefresh();
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.refreshData(this.playObject);
        }
        PlayerManager.SingletonHolder.getInstance().dispatchActionEvent(LiveAction.LIVE_ACTION_REFRESH_VIEW, playObject);
        // This and the next three registrations happen once per instance; destroy undoes them.
        if (dataChangedListener == null) {
            dataChangedListener = new IDataChangedListener<PowerMessage>() {
                @Override
                public void onDataChanged(PowerMessage message) {
                    handlePowerMessage(message);
                }
            };
            DataChangeBus.INSTANCE.register(dataChangedListener);
        }
        if (liveEndState == null) {
            // Live end reaches the player through message 1, so it is handled on the main thread
            // and repeated signals collapse in onLiveEndMessage. A live start rebuilds the player.
            liveEndState = new ConversationListener2() {
                @Override
                protected void onLiveEnd() {
                    handler.sendEmptyMessage(1);
                }

                @Override
                protected void onLiveStart() {
                    reinitPlayer();
                }
            };
            liveEndState.start();
            LivePlayObject live = this.playObject;
            if (live != null) {
                // The first query uses an empty uuid if there is no play object.
                liveEndState.query(this.liveCid, live.uuid);
            } else {
                liveEndState.query(this.liveCid, "");
            }
        }
        if (lifecycleCallbacks == null) {
            // Every activity pause is passed on; showSmallView decides whether it concerns this
            // player.
            lifecycleCallbacks = new ActivityLifecycleCallbacksCompatAdapter() {
                @Override
                public void onActivityPaused(Activity pausedActivity) {
                    showSmallView(pausedActivity);
                }
            };
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Background play only: entering background posts message 2, entering foreground does
        // nothing.
        if (LiveGrayUtils.isBackgroundPlayEnabled() && appStateListener == null) {
            LifecycleMonitor artifact = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            appStateListener = new APPStateListener() {
                @Override
                public void onEnterForeground() {
                }

                @Override
                public void onEnterBackground() {
                    handler.sendEmptyMessage(2);
                }
            };
            if (artifact != null) {
                artifact.registerAppStateListener(appStateListener);
            }
        }
        // When the manager is already playing, the cached detail is applied and play resumes
        // without waiting for autoplay.
        if (PlayerManager.SingletonHolder.getInstance().isPlaying()) {
            LogHelper.logLive("BaseLivePlayer-refreshView: playing");
            refreshLiveDetail(PlayerManager.SingletonHolder.getInstance().getData().liveDetail);
            hideStatusViews();
            handlePlay();
        }
        // sameLive decides whether a running cast is restored or stopped.
        refreshProjection(sameLive);
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        if (manager.session != null) {
            manager.session.refreshHost();
        } else {
            LinkMicLog.warn("PM-refreshHost");
        }
        ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
        // Autoplay needs the intent flag, or the scene's decision based on it, and no active cast;
        // the flag is then cleared so later refreshes do not start play on their own.
        boolean needAutoPlay = scene == null ? autoPlay : scene.needAutoPlay(autoPlay);
        if (!getPlayerConfig().projecting && needAutoPlay) {
            LogHelper.logLive("BaseLivePlayer-refreshView: auto play");
            handlePlay();
        }
        autoPlay = false;
    }

    @Override
    public void handlePlay() {
        LogHelper.logLive("BaseLivePlayer-handlePlay: step3");
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        if (manager.session != null) {
            manager.session.onClickReport();
        } else {
            LinkMicLog.warn("PM-onClickReport");
        }
        // With loading-on-click, a guard conflict stops before the config request; otherwise the
        // status views give way to the loading view at once.
        if (LiveGrayUtils.isPlayerLoadingOnClickEnabled()) {
            if (LiveGuardHelper.isConflict("handlePlay")) {
                return;
            }
            hideStatusViews();
            View loadingView = this.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        PlayerManager manager2 = PlayerManager.SingletonHolder.getInstance();
        // The config call's outcome becomes the boolean passed to doHandPlay and on to
        // updateVideoPath; failure still tries to play.
        SimpleCallBack<Object> configCallback = new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                doHandPlay(true);
            }

            @Override
            public void onFail(Object o) {
                doHandPlay(false);
            }
        };
        // Without a session nothing plays and only a warning is logged.
        if (manager2.session != null) {
            manager2.session.getLiveConfig(configCallback);
            return;
        }
        LinkMicLog.warn("PM-getLiveConfig");
    }

    @Override
    public boolean isOnFullScreenPlayer() {
        ILiveSceneView sceneView = this.sceneView;
        return sceneView != null && sceneView.isOnFullScreenPlayer();
    }

    /**
     * Tears down play and returns to half screen. Listeners hear onStop then onFinish, the live's
     * start flag is removed, and selectedUrlInfo is cleared so the next live chooses its own
     * clarity.
     */
    @Override
    public void onLiveEnd() {
        releasePlayer();
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.toHalfScreen(activity, playerView);
        }
        showLeaveHint(false);
        loadingView.setVisibility(View.GONE);
        LiveStatusListener listener = liveStatusListener;
        if (listener != null) {
            listener.onStop();
        }
        showLeaveHint(false);
        LiveStatusListener listener1 = liveStatusListener;
        if (listener1 != null) {
            listener1.onFinish();
        }
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        String uuid = PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid();
        if (manager.session != null) {
            manager.session.removeLiveStartFlag(uuid);
        } else {
            LinkMicLog.warn("PM-removeLiveStartFlag");
        }
        PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo = null;
        PlayerManager.SingletonHolder.getInstance().setSmallViewShown(false);
    }

    @Override
    public void onLinkMicRequested() {
        // A link mic request first brings up a TYPE_PORTRAIT scene view if none exists, then
        // forwards only when that view listens for link mic.
        if (this.sceneView == null) {
            switchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
        }
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView instanceof LinkMicListener) {
            ((LinkMicListener) sceneView).onLinkMicRequested(true);
        }
    }

    @Override
    public IBridge getBridge() {
        return bridge;
    }

    @Override
    public void onScreenFull(ViewParent parent) {
        if (sceneViewType != LiveSceneViewType.PORTRAIT) {
            this.containerParent = parent;
        }
    }

    @Override
    public void trySwitchSceneViewType(final LiveSceneViewType type) {
        ILiveSceneView sceneView = this.sceneView;
        // Picks the view that must approve leaving: none in FULL, the half view in HALF, otherwise
        // the scene view.
        if (LiveSceneViewType.FULL == sceneViewType) {
            sceneView = null;
        } else if (LiveSceneViewType.HALF == sceneViewType) {
            sceneView = halfPlayerView;
        }
        if (sceneView != null) {
            ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
            // Only a move from a type that supports link mic to one that does not needs approval.
            // Example: leaving TYPE_PORTRAIT for HALF, when only the former supports it, asks the
            // view to end link mic and switches on success; on failure the type stays.
            if (scene != null && scene.isSupportLinkMic(sceneViewType) && !scene.isSupportLinkMic(type)) {
                LogHelper.logLive("trySwitchSceneViewType ensureCloseLMBeforeChangeSceneView ", type.toString());
                sceneView.ensureCloseLMBeforeChangeSceneView(type, new SimpleCallBack<Object>() {
                    @Override
                    public final void onSuccess(Object o) {
                        switchSceneViewType(type);
                        LogHelper.logLive("trySwitchSceneViewType ensureCloseLMBeforeChangeSceneView onSuccess ", type.toString());
                    }

                    @Override
                    public final void onFail(Object o) {
                        LogHelper.logLive("trySwitchSceneViewType ensureCloseLMBeforeChangeSceneView onFail ", type.toString());
                    }
                });
                return;
            }
        }
        switchSceneViewType(type);
    }

    @Override
    public LiveSceneViewType getCurrentSceneViewType() {
        return sceneViewType;
    }

    @Override
    public void onScreenHalf() {
        // The type is updated first so the half view runs with HALF already set.
        updateViewType(LiveSceneViewType.HALF);
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.onScreenHalf();
        }
    }

    @Override
    public ViewParent getParent() {
        return containerParent;
    }

    @Override
    public void toggleWindowSecurity(boolean z) {
        LiveGuardHelper.setWindowSecurity(activity, z);
    }

    @Override
    public void handleUserMute() {
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.handleUserMute();
        }
    }

    @Override
    public ArrayList<UrlInfo> getUrlInfos() {
        return urlInfoHolder.urlInfos;
    }

    @Override
    public void onUrlInfoChanged(UrlInfo urlInfo) {
        // A null choice or the already selected URL changes nothing. Otherwise the choice is
        // stored, the lower-clarity hint is blocked until the new stream buffers, and the player
        // restarts on it.
        if (urlInfo == null) {
            return;
        }
        UrlInfo current = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
        if (current != null && TextUtils.equals(current.url, urlInfo.url)) {
            return;
        }
        PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo = urlInfo;
        clarityChanging = true;
        updateChoppyHint();
        initPlayer();
        updateVideoPath(false);
    }

    private void updateChoppyHint() {
        VideoChoppyHintHelper helper = choppyHintHelper;
        if (helper != null) {
            // While a switch is under way, lowering is never offered.
            if (clarityChanging) {
                helper.setCanLowerClarity(false);
                return;
            }
            ArrayList<UrlInfo> urlInfos = getUrlInfos();
            UrlInfo selected = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
            // a lower clarity can still be offered unless the last (lowest) one is in use
            boolean canLower = urlInfos != null && urlInfos.size() > 1 && selected != null
                    && !TextUtils.equals(urlInfos.get(urlInfos.size() - 1).url, selected.url);
            // Example: list 720, 480, 360 with 360 selected gives false, with 480 selected gives
            // true; a one-entry list always gives false.
            choppyHintHelper.setCanLowerClarity(canLower);
        }
    }

    @Override
    public void onFullProjectionClick() {
        // Both cast entry points refuse when the guard blocks casting for the screenCastLocked
        // value.
        if (LiveGuardHelper.isProjectionBlocked(PlayerManager.SingletonHolder.getInstance().getData().screenCastLocked)) {
            return;
        }
        ProjectionViewController controller = projectionController;
        if (controller != null) {
            controller.showProjectionPanel();
        }
    }

    @Override
    public void onLinkMicRequestIncoming() {
        ILiveSceneView sceneView = this.sceneView;
        // An incoming request opens full screen from the half view unless a PORTRAIT scene view is
        // already showing.
        if (sceneView == null || sceneView.getType() != LiveSceneViewType.PORTRAIT) {
            IHalfPlayerView halfPlayerView = this.halfPlayerView;
            if (halfPlayerView != null) {
                halfPlayerView.toFull();
            }
        }
    }

    @Override
    public void onHalfProjectionClick() {
        if (LiveGuardHelper.isProjectionBlocked(PlayerManager.SingletonHolder.getInstance().getData().screenCastLocked)) {
            return;
        }
        ProjectionViewController controller = projectionController;
        if (controller != null) {
            controller.showProjectionPanel();
        }
    }

    @Override
    public void startProjection() {
        onHalfProjectionClick();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the player toggles clean screen only when a scene view exists; in half mode it
        // does nothing here.
        if (playerView == view) {
            ILiveSceneView sceneView = this.sceneView;
            if (sceneView != null) {
                cleanScreen(!sceneView.isScreenCleared());
                return;
            }
        } else {
            // Play and retry both go through the network check in handlePlayClick.
            if (id == R.id.tv_play) {
                handlePlayClick(view, "do play");
                return;
            }
            if (id == R.id.tv_projection_link) {
                WebViewInterface.getInstance().openUrlWithTitle(activity, "https://page.example/focusdevicealive", "");
                return;
            }
            if (id == R.id.error_retry_btn) {
                handlePlayClick(view, "retry btn click");
            }
        }
    }

    protected void handlePowerMessage(PowerMessage message) {
        // Only messages with data are handled: type 20010 carries JSON counts, 30001 marks the
        // anchor choppy, others are dropped.
        if (message != null && message.data != null) {
            int type = message.type;
            if (type != 20010) {
                if (type == 30001) {
                    VideoChoppyHintHelper helper = choppyHintHelper;
                    if (helper != null) {
                        LogHelper.logLive("VideoChoppyHintHelper-onAnchorChoppy");
                        helper.anchorChoppy = true;
                        // Removed before posting so each new 30001 restarts the 60 000 ms window
                        // instead of stacking resets.
                        MainHandler.get().removeCallbacks(helper.resetAnchorChoppyRunnable);
                        MainHandler.get().postDelayed(helper.resetAnchorChoppyRunnable, 60000L);
                    }
                }
                return;
            }
            try {
                // The bytes decode with the platform default charset.
                JSONObject object = new JSONObject(new String(message.data));
                int optInt = object.optInt("historyUserCount");
                // On a public live not entered from a public link, a positive pageViewCount
                // replaces historyUserCount. Example: 120 and 300 report 300; 120 and 0 report
                // 120.
                if (PlayerManager.SingletonHolder.getInstance().getLiveType() == LiveType.PUBLIC_LIVE && !PlayerManager.SingletonHolder.getInstance().getData().fromPublicLink) {
                    int pageViewCount = object.optInt("pageViewCount");
                    if (pageViewCount > 0) {
                        optInt = pageViewCount;
                    }
                }
                reportWatchCount(optInt);
                PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().updateWatchCount(optInt);
                return;
            } catch (JSONException e) {
                LogHelper.logLive("online exception");
                return;
            }
        }
    }

    /**
     * Sends the count to the manager as a watch-count data event.
     */
    private static void reportWatchCount(int count) {
        PlayerManager.SingletonHolder.getInstance().dispatchDataEvent(LiveDataType.LIVE_DATA_WATCH_COUNT, Integer.valueOf(count));
    }

    /**
     * Does nothing unless a cast is running. For the same live the cast view is restored when a
     * controller exists; for another live the cast is stopped.
     */
    final void refreshProjection(boolean z) {
        if (getPlayerConfig().projecting) {
            if (z) {
                ProjectionViewController controller = projectionController;
                if (controller != null) {
                    controller.restoreProjection();
                    return;
                }
            } else {
                ProjectionManager2.getInstance().stopProjection();
            }
        }
    }

    /**
     * Relies on views from createView. true shows the anchor-left text, false the not-watching
     * tip; both bring back the play button and hide the cast container.
     */
    private void showLeaveHint(boolean z) {
        trafficTipsView.setVisibility(View.VISIBLE);
        trafficTipsView.setText(z ? R.string.dt_lv_anchor_leave_hint : R.string.dt_lv_not_watch_tips);
        playButton.setVisibility(View.VISIBLE);
        projectionContainer.setVisibility(View.GONE);
    }

    /**
     * Null-safe, so it can run before createView.
     */
    protected final void hideStatusViews() {
        TextView playButton = this.playButton;
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
        TextView trafficTipsView = this.trafficTipsView;
        if (trafficTipsView != null) {
            trafficTipsView.setVisibility(View.GONE);
        }
        FrameLayout projectionContainer = this.projectionContainer;
        if (projectionContainer != null) {
            projectionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetStatusView() {
        // Only undoes what handlePlay hid, and only when loading-on-click is on.
        if (!LiveGrayUtils.isPlayerLoadingOnClickEnabled()) {
            return;
        }
        TextView playButton = this.playButton;
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        TextView trafficTipsView = this.trafficTipsView;
        if (trafficTipsView != null) {
            trafficTipsView.setVisibility(View.VISIBLE);
        }
        FrameLayout projectionContainer = this.projectionContainer;
        if (projectionContainer != null) {
            projectionContainer.setVisibility(View.VISIBLE);
        }
        View loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateCdnIp(String ip) {
        if (choppyHintHelper != null) {
            boolean usedIpv6;
            // IPv6 counts as used when the IP is non-empty and not IPv4; the helper changes only
            // when it already knows it is on an IPv6 network. onStart reads choppyTimeoutEnabled
            // before arming the IPv6 timers.
            if (!TextUtils.isEmpty(ip) && !Ipv6NetworkHelper.isIpv4(ip)) {
                usedIpv6 = true;
            } else {
                usedIpv6 = false;
            }
            VideoChoppyHintHelper helper = choppyHintHelper;
            if (helper.isIpv6Network) {
                helper.choppyTimeoutEnabled = usedIpv6;
                LogHelper.logLive("VideoChoppyHintHelper-setUsedIpv6: ", usedIpv6);
            }
        }
    }

    @Override
    public void onIpv6Downgrade() {
        // A downgrade already happened, so the pending automatic switch is cancelled.
        if (ipv6AutoSwitchEnabled) {
            VideoChoppyHintHelper helper = choppyHintHelper;
            if (helper != null && helper.ipv6AutoSwitchEnabled) {
                MainHandler.get().removeCallbacks(helper.ipv6AutoSwitchRunnable);
            }
        }
    }

    private void showCurrentView() {
        ILiveSceneView sceneView = this.sceneView;
        // The scene view shows only if its type matches the current type; otherwise the half view
        // is shown.
        if (sceneView != null && sceneViewType == sceneView.getType()) {
            this.sceneView.show();
            return;
        }
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.show();
        }
    }

    private void registerVideoListener() {
        // Registered once; later path updates reuse it.
        if (videoStatusListener == null) {
            videoStatusListener = new LiveVideoStatusListener();
            PlayerManager.SingletonHolder.getInstance().addVideoStatusListener(videoStatusListener);
        }
    }

    protected final boolean updateState(int state, String from) {
        LogHelper.logLive("[updateState] state = ", state, ", mLivePlayObject = ", playObject, ", mState = ", this.playerState.state, ". from = ", from);
        // Returns true only with a play object and a new state. Texts: 2 pauses (showing the
        // current view and hiding loading), 3 ended, and 1, 4 or any other value living. Example:
        // calling with 1 twice returns true, then false.
        if (playObject != null && this.playerState.state != state) {
            PlayerState playerState = this.playerState;
            playerState.state = state;
            playerState.from = from;
            Context context = AppContextHolder3.getInstance().getContext();
            String string = context.getString(R.string.dt_lv_live_status_living);
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            string = context.getString(R.string.dt_lv_live_status_living);
                        }
                    } else {
                        string = context.getString(R.string.dt_lv_live_ended);
                    }
                } else {
                    showCurrentView();
                    loadingView.setVisibility(View.GONE);
                    string = context.getString(R.string.dt_lv_live_pause);
                }
            } else {
                string = context.getString(R.string.dt_lv_live_status_living);
            }
            this.playerState.statusText = string;
            IHalfPlayerView halfPlayerView = this.halfPlayerView;
            if (halfPlayerView != null) {
                halfPlayerView.updateStatus(string);
            }
            // The same PlayerState object goes to shared data, the event bus and data listeners.
            PlayerManager.SingletonHolder.getInstance().getData().setPlayerState(this.playerState);
            PlayerManager.SingletonHolder.getInstance().publishEvent(Event.PM_LIVE_STATUS, this.playerState);
            PlayerManager.SingletonHolder.getInstance().dispatchDataEvent(LiveDataType.LIVE_DATA_ANCHOR_STATE, this.playerState);
            return true;
        }
        return false;
    }

    private void handlePlayClick(View view, String message) {
        // No network shows a toast and skips play.
        if (!ActivityUtils2.isNetworkConnected(activity)) {
            ToastUtils.showToast(R.string.dt_empty_view_net_error);
            return;
        }
        LogHelper.logLive(message);
        handlePlay();
        DeviceUtils.onViewClick(view);
    }

    protected final void initPlayer() {
        LogHelper.logLive("BaseLivePlayer-initPlayer");
        // A guard conflict or a missing play object stops before play status changes.
        if (LiveGuardHelper.isConflict("BaseLivePlayer")) {
            return;
        }
        if (playObject == null) {
            return;
        }
        setVideoPlaying(true);
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.initPlayer();
        }
        PlayerManager.SingletonHolder.getInstance().dispatchActionEvent(LiveAction.LIVE_ACTION_INIT_PLAYER, null);
        // The video frame needs the dynamic libraries; without them only an alarm is reported.
        if (DynamicSoLoader.areSoLoaded()) {
            initVideoFrame();
            return;
        }
        LiveAlarm.report("live", "initPlayer", "isDynamicSoReady false!");
    }

    final void releasePlayer() {
        LogHelper.logLive("BaseLivePlayer-releasePlayer");
        // Order: status off, loading hidden, floating window gone, play stopped, a view shown,
        // then the manager is told the player was released.
        setVideoPlaying(false);
        loadingView.setVisibility(View.GONE);
        PlayerManager.SingletonHolder.getInstance().destroyFloatingWindow();
        PlayerManager.SingletonHolder.getInstance().stopPlay();
        showCurrentView();
        PlayerManager.SingletonHolder.getInstance().onPlayerReleased();
    }

    final void initVideoFrame() {
        LogHelper.logLive("BaseLivePlayer-initVideoFrame");
        // The stub inflates only once; later calls reuse the frame, which matters after a cast has
        // emptied it.
        if (this.videoFrame == null) {
            ViewStub stub = (ViewStub) playerView.findViewById(R.id.stub_video);
            if (stub != null) {
                stub.setLayoutResource(R.layout.taolive_frame_video);
                this.videoFrame = (ViewGroup) stub.inflate();
            } else {
                LiveAlarm.report("live", null, "initVideoFrame: stubVideo is null");
            }
        }
        IVideoKit kit = PlayerManager.SingletonHolder.getInstance().getVideoKit();
        videoKit = kit;
        if (kit == null) {
            LogHelper.logLive("BaseLivePlayer-initVideoFrame: video kit null");
            return;
        }
        if (PlayerManager.SingletonHolder.getInstance().getData().hardwareAvc && kit instanceof MediaPlayCenter) {
            ((MediaPlayCenter) kit).setHardwareAvc(PlayerManager.SingletonHolder.getInstance().getData().hardwareAvc);
        }
        // The kit's view moves from any other parent into index 0 of the frame, below the frame's
        // other children, filling it.
        ViewGroup view = kit.getView();
        ViewParent parent = view.getParent();
        ViewGroup videoFrame = this.videoFrame;
        if (videoFrame != null && parent != videoFrame) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.videoFrame.addView(view, 0, params);
        } else {
            LogHelper.logLive("BaseLivePlayer-initVideoFrame: not add video view");
        }
        // A new choppy helper is made on every call when the option is on.
        if (LiveGrayUtils.isChoppyHintOptEnabled()) {
            choppyHintHelper = new VideoChoppyHintHelper(this);
        }
    }

    protected final void updateVideoPath(boolean z) {
        LogHelper.logLive("BaseLivePlayer-updateVideoPath");
        // Listener registration and queued switches wait until the holder reports the path as
        // applied.
        if (urlInfoHolder.applyVideoPath(activity, z)) {
            registerVideoListener();
            applyPendingSwitch();
        }
    }

    protected final void applyPendingSwitch() {
        // Full screen wins over portrait and is consumed once. New full uses FULL_NEW; otherwise
        // message 3 asks the half view for full screen on a later pass. A pending portrait switch
        // waits for the next call. Example: both flags set, first call goes full, second goes
        // TYPE_PORTRAIT.
        if (autoFullPlayer) {
            autoFullPlayer = false;
            ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
            if (scene != null && scene.useNewFull()) {
                trySwitchSceneViewType(LiveSceneViewType.FULL_NEW);
                return;
            }
            handler.sendEmptyMessage(3);
            return;
        }
        if (needPortraitSwitch) {
            needPortraitSwitch = false;
            trySwitchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
        }
    }

    private void switchSceneViewType(LiveSceneViewType type) {
        LogHelper.logLive("BaseLivePlayer-switchSceneViewTypeInner: mode = ", type);
        ILiveSceneView sceneView = this.sceneView;
        // A scene view of another type is destroyed before anything else, and dialogs close on
        // every switch.
        if (sceneView != null && sceneView.getType() != type) {
            this.sceneView.destroy();
            this.sceneView = null;
        }
        SheetDialog dialog = sheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (confirmDialogEnabled) {
            dismissConfirmDialog();
        }
        if (activity == null) {
            LogHelper.logLive("switchSceneViewTypeInner mActivity null");
            // Without an activity, debug runs throw; other runs log and return without changing
            // the type.
            if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                throw new RuntimeException("switchSceneViewTypeInner mActivity null");
            }
            return;
        }
        // Rotation state resets for every type but FULL_NEW.
        if (type != LiveSceneViewType.FULL_NEW) {
            ScreenRotationController controller = screenRotationController;
            if (controller != null) {
                controller.reset();
            }
            if (type == LiveSceneViewType.HALF) {
                IHalfPlayerView halfPlayerView = this.halfPlayerView;
                if (halfPlayerView != null) {
                    halfPlayerView.toHalfScreen(activity, playerView);
                }
                // onScreenHalf already sets HALF, so the final updateViewType returns early.
                onScreenHalf();
            } else {
                // Other types reuse a scene view of the same type or get one from the scene with
                // no extras; if none comes back the method returns and sceneViewType is unchanged.
                if (this.sceneView == null) {
                    ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
                    if (scene != null) {
                        this.sceneView = scene.getSceneViewByType(type, getActivity(), playerView, sceneViewContainer, this, null);
                    } else {
                        LogHelper.logLive("switchSceneViewTypeInner getScene null new");
                    }
                }
                ILiveSceneView newSceneView = this.sceneView;
                if (newSceneView == null) {
                    LogHelper.logLive("switchSceneViewTypeInner:" + type + " mSceneView null new!");
                    return;
                }
                // With multi link mic the view gets the manager, otherwise the single link mic
                // view.
                if (multiLinkMic) {
                    newSceneView.setLinkMicManager(linkMicManager);
                } else {
                    newSceneView.setLinkMicView(linkMicView);
                }
                this.sceneView.show();
                IHalfPlayerView halfPlayerView = this.halfPlayerView;
                if (halfPlayerView != null) {
                    halfPlayerView.onScreenFull(containerParent);
                }
            }
        } else {
            // FULL_NEW gets extras, moreMenu as null and the bridge, and always the link mic view,
            // even with multi link mic.
            if (this.sceneView == null) {
                HashMap<String, Object> map = new HashMap<>(2);
                map.put("moreMenu", null);
                map.put("bridge", bridge);
                ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
                if (scene != null) {
                    this.sceneView = scene.getSceneViewByType(type, getActivity(), playerView, sceneViewContainer, this, map);
                } else {
                    LogHelper.logLive("switchSceneViewTypeInner getScene null");
                }
            }
            ILiveSceneView newSceneView = this.sceneView;
            if (newSceneView == null) {
                LogHelper.logLive("switchSceneViewTypeInner:" + type + " mSceneView null!");
                return;
            }
            newSceneView.setLinkMicView(linkMicView);
            this.sceneView.show();
        }
        updateViewType(type);
    }

    private void updateViewType(LiveSceneViewType type) {
        // A repeated type does nothing.
        if (this.sceneViewType == type) {
            return;
        }
        this.sceneViewType = type;
        IHalfPlayerView halfPlayerView = this.halfPlayerView;
        if (halfPlayerView != null) {
            halfPlayerView.onSceneViewChanged(type);
        }
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            // A scene view of another type is destroyed. Example: going to HALF from TYPE_PORTRAIT
            // drops the portrait view.
            if (sceneView.getType() != type) {
                this.sceneView.destroy();
                this.sceneView = null;
            } else {
                this.sceneView.onSceneViewChanged(type);
            }
        }
        // Behind a feature switch, listeners get 0 for HALF and 1 for any other type.
        if (LiveGrayUtils.isLiveFeatureOn("enable_view_type_change_dispatch_android") && liveStatusListener != null) {
            if (type == LiveSceneViewType.HALF) {
                liveStatusListener.onViewTypeChange(0);
                return;
            }
            liveStatusListener.onViewTypeChange(1);
        }
    }

    @Override
    public void onScreenLockStateChanged(boolean z) {
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.onScreenLockStateChanged(z);
        }
        // The half view hears of lock changes only in HALF; the scene view always does.
        if (halfPlayerView != null && sceneViewType == LiveSceneViewType.HALF) {
            halfPlayerView.onScreenLockStateChanged(z);
        }
    }

    @Override
    public void onScreenLockClick() {
        ScreenRotationController controller = screenRotationController;
        if (controller != null) {
            controller.toggleLock();
        }
    }

    @Override
    public boolean getScreenLocked() {
        ScreenRotationController controller = screenRotationController;
        // Read by the window wrapper to swallow the back key.
        return controller != null && controller.locked;
    }

    @Override
    public IVideoKit getVideoKit() {
        return videoKit;
    }

    @Override
    public void showChoppyHint(int type) {
        // A scene view takes every hint type. Without one, the half view gets only type 2, and
        // only when choppy hints are on.
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.showChoppyHint(type);
            return;
        }
        if (choppyHintEnabled) {
            IHalfPlayerView halfPlayerView = this.halfPlayerView;
            if (halfPlayerView != null && type == 2) {
                halfPlayerView.showChoppyHint(type);
                LogHelper.logLive("BaseLivePlayer-showChoppyHint: half");
            }
        }
    }

    @Override
    public void dismissChoppyHint() {
        // Both views are told; the half view only when choppy hints are on.
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.dismissChoppyHint();
        }
        if (choppyHintEnabled) {
            IHalfPlayerView halfPlayerView = this.halfPlayerView;
            if (halfPlayerView != null) {
                halfPlayerView.dismissChoppyHint();
            }
        }
    }

    @Override
    public void onIpv6AutoSwitch() {
        LogHelper.logLive("BaseLivePlayer-onIpv6AutoSwitch");
        // The helper's request reaches the manager only when auto switching was on at
        // construction.
        if (ipv6AutoSwitchEnabled) {
            PlayerManager.SingletonHolder.getInstance().handleIpv6Downgrade();
        }
    }

    @Override
    public void onEvent(Event event, Object o) {
        switch (event) {
            case UI_SHOW_CLARITY_DIALOG:
                // The clarity sheet needs a FlagText: enabled goes to the dialog, text is only
                // logged. An empty list shows nothing.
                if (o instanceof FlagText) {
                    FlagText flagText = (FlagText) o;
                    boolean enabled = flagText.enabled;
                    final String source = flagText.text;
                    final ArrayList<UrlInfo> urlInfos = getUrlInfos();
                    if (urlInfos != null && !urlInfos.isEmpty()) {
                        List<OptionItem> list = new ArrayList<>();
                        UrlInfo selected = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
                        for (int i = 0; i < urlInfos.size(); i++) {
                            UrlInfo urlInfo = urlInfos.get(i);
                            if (urlInfo != null) {
                                // The check mark compares labels, not URLs.
                                list.add(new OptionItem(urlInfo.label, selected != null && urlInfo.label.equals(selected.label)));
                            }
                        }
                        sheetDialog = new SheetDialog(activity, enabled, ResourceUtils4.getString(R.string.dt_live_resolution),
                                new SheetDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Positions outside the list are ignored.
                                        if (position >= 0 && position < urlInfos.size()) {
                                            LogHelper.logLive("BaseLivePlayer clarity selected, from = ", source);
                                            onUrlInfoChanged(urlInfos.get(position));
                                        }
                                    }
                                });
                        // The field is cleared on dismiss so destroy and switches do not dismiss a
                        // stale dialog.
                        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                sheetDialog = null;
                            }
                        });
                        sheetDialog.show(list);
                    }
                    return;
                }
                LogHelper.logLive("BaseLivePlayer showClarityDialog data null");
                break;
            case COMMON_TO_FLOAT_WINDOW:
                {
                    SimpleCallBack<Object> floatCallback = new SimpleCallBack<Object>() {
                        @Override
                        public final void onSuccess(Object o) {
                            PlayerManager.SingletonHolder.getInstance().onFloatWindowClickClose(BaseLivePlayer.this.activity);
                        }

                        @Override
                        public final void onFail(Object o) {}
                    };
                    // During link mic the float window waits for the user to end the call after a
                    // warning; on success it closes through onFloatWindowClickClose. Without a
                    // manager or view, or outside link mic, the normal float path runs.
                    if (multiLinkMic) {
                        if (getPlayerConfig().playStatus.inLinkMic) {
                            ILinkMicManager manager = this.linkMicManager;
                            if (manager != null) {
                                manager.tryCloseLinkMicWithWarning(floatCallback);
                                return;
                            }
                        }
                        PlayerManager.SingletonHolder.getInstance().onFloatWindowClick(activity);
                        return;
                    }
                    if (PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().sceneState.playStatus.inLinkMic) {
                        ILinkMicView view = this.linkMicView;
                        if (view != null) {
                            view.tryCloseLinkMicWithWarning(floatCallback);
                            return;
                        }
                    }
                    PlayerManager.SingletonHolder.getInstance().onFloatWindowClick(activity);
                    return;
                }
            case UI_REFRESH_PLAYER:
                // Refresh, screenshot and cast are refused with a toast during link mic.
                if (PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().sceneState.playStatus.inLinkMic) {
                    ToastUtils.showToast(R.string.dt_live_cannot_refresh_by_linkmic);
                    return;
                }
                PlayerManager.SingletonHolder.getInstance().refreshPlayer();
                return;
            case COMMON_TAKE_SCREENSHOT:
                if (PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().sceneState.playStatus.inLinkMic) {
                    ToastUtils.showToast(R.string.dt_live_cannot_screenshot_by_linkmic);
                    return;
                }
                // The snapshot helper is made once and reused.
                if (snapshotHelper == null) {
                    snapshotHelper = VideoKitInterface.getInstance().createSnapshotHelper();
                }
                LiveGuardHelper.takeScreenshot(activity, videoKit, snapshotHelper);
                LiveTracker.click("ScreenShot");
                return;
            case COMMON_PROJECTION:
                if (PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().sceneState.playStatus.inLinkMic) {
                    ToastUtils.showToast(R.string.dt_live_cannot_projection_by_linkmic);
                    return;
                }
                LiveTracker.click("CastScreen");
                onFullProjectionClick();
                return;
            case UI_SCREEN_LOCK_CHANGED:
                {
                    ScreenRotationController controller = screenRotationController;
                    // The lock is set straight on the controller, then its state is redrawn and
                    // visibility listeners are told.
                    if (controller != null && o instanceof Boolean) {
                        controller.locked = (Boolean) o;
                        controller.updateLockState();
                        LogHelper.logLive("BaseLivePlayer-onEvent: UI_SCREEN_LOCK_CHANGED - UI_VISIBILITY_CHANGE");
                        PlayerManager.SingletonHolder.getInstance().publishEvent(Event.UI_VISIBILITY_CHANGE, null);
                        return;
                    }
                    break;
                }
            case UI_START_LINK_MIC_CALL:
                {
                    if (multiLinkMic) {
                        ILinkMicManager manager = this.linkMicManager;
                        if (manager == null) {
                            LogHelper.logLive("[mcs] BaseLivePlayer-showLinkMicDialog mLinkMicManager = null");
                            return;
                        }
                        // Link mic status picks a dialog: 0 apply, 1 applying, 4 link list; any
                        // other value is only logged.
                        int linkMicStatus = manager.getLinkMicStatus();
                        if (linkMicStatus != 0) {
                            if (linkMicStatus != 1) {
                                if (linkMicStatus != 4) {
                                    LogHelper.logLive("[mcs] BaseLivePlayer showLinkMicDialog illegal state = ", linkMicStatus);
                                    return;
                                }
                                this.linkMicManager.showLinkListDialog();
                                return;
                            }
                            this.linkMicManager.showApplyingDialog();
                            return;
                        }
                        this.linkMicManager.showApplyDialog();
                        return;
                    }
                    ILinkMicView view = this.linkMicView;
                    if (view != null) {
                        view.startLinkMicCall();
                        return;
                    }
                    break;
                }
            case UI_LINK_MIC_CAMERA:
                {
                    if (multiLinkMic) {
                        ILinkMicManager manager = this.linkMicManager;
                        if (manager != null) {
                            // Camera state comes from the manager with multi link mic, otherwise
                            // from shared play status.
                            manager.toggleCamera(!manager.isCameraOpen());
                            return;
                        }
                        break;
                    }
                    ILinkMicView view = this.linkMicView;
                    if (view != null) {
                        view.toggleCamera(!PlayerManager.SingletonHolder.getInstance().getData().playStatus.cameraOpen);
                        return;
                    }
                    break;
                }
            case UI_LINK_MIC_SWITCH_CAMERA:
                {
                    // Switching camera and beauty both need the camera on, as judged by
                    // isCameraOn.
                    if (!isCameraOn()) {
                        ToastUtils.showToast(R.string.dt_live_link_close_camera_switch_tips);
                        return;
                    }
                    if (multiLinkMic) {
                        ILinkMicManager manager = this.linkMicManager;
                        if (manager != null) {
                            manager.switchCamera();
                            return;
                        }
                        break;
                    }
                    ILinkMicView view = this.linkMicView;
                    if (view != null) {
                        view.switchCamera();
                        return;
                    }
                    break;
                }
            case UI_LINK_MIC_BEAUTY:
                {
                    if (!isCameraOn()) {
                        ToastUtils.showToast(R.string.dt_live_link_close_camera_beauty_tips);
                        return;
                    }
                    if (multiLinkMic) {
                        ILinkMicManager manager = this.linkMicManager;
                        if (manager != null) {
                            manager.toggleBeauty(!getPlayerConfig().playStatus.beautyOpen);
                            return;
                        }
                        break;
                    }
                    ILinkMicView view = this.linkMicView;
                    if (view != null) {
                        view.toggleBeauty();
                        return;
                    }
                    break;
                }
            case UI_ROTATE_SCREEN_CLICK:
                trySwitchSceneViewType(LiveSceneViewType.TYPE_FULL);
                return;
            case COMMON_LINK_MIC_CHANGED:
                // Only the link mic flag is saved for crash statistics.
                if (LiveGrayUtils.crashStatisticsOpt && o instanceof Boolean) {
                    LiveCrashStatistician.saveBooleanPreference("type_in_link_mic", ((Boolean) o).booleanValue());
                }
                break;
            default:
                break;
        }
    }

    private boolean isCameraOn() {
        if (multiLinkMic) {
            ILinkMicManager manager = this.linkMicManager;
            // With multi link mic a missing manager counts as camera off.
            return manager != null && manager.isCameraOpen();
        }
        return getPlayerConfig().playStatus.cameraOpen;
    }

    @Override
    public void cleanScreen(boolean z) {
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            sceneView.onClearScreen(z);
        }
    }

    protected static ILiveScene getLiveScene() {
        return PlayerManager.SingletonHolder.getInstance().getScene();
    }

    private static void setVideoPlaying(boolean z) {
        // Writes only on a change, so setPlaying runs on transitions only.
        if (PlayerManager.SingletonHolder.getInstance().getData().playStatus.playing != z) {
            PlayerManager.SingletonHolder.getInstance().getData().setPlaying(z);
        }
    }

    @Override
    public void onLinkMicInvite() {
        if (sceneView == null) {
            switchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
        }
    }

    /**
     * Assumes a scene exists; returns the same sceneState that the link mic checks read.
     */
    protected static LiveSessionPublicInfo getPlayerConfig() {
        return PlayerManager.SingletonHolder.getInstance().getScene().getDataManager().sceneState;
    }

    final void dismissConfirmDialog() {
        ConfirmDialog dialog = confirmDialog;
        if (dialog != null) {
            dialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public boolean useRts() {
        UrlInfo selected = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
        // RTS is used only when the chosen entry has an RTS URL and RTS is enabled.
        return selected != null && !TextUtils.isEmpty(selected.rtsUrl) && LiveGrayUtils.isLiveRtsEnabled();
    }

    private void onLiveEndMessage() {
        LogHelper.logLive("BaseLivePlayer-handleLiveEnd");
        // Pending end messages are removed so several end signals are handled once.
        handler.removeMessages(1);
        // On a full-screen player with a live activity, a play object and a cid, the data page
        // opens before the player tears down.
        if (isOnFullScreenPlayer()) {
            LogHelper.logLive("BaseLivePlayer-handleLiveEnd: onFullScreenPlayer, isObjectNull=", playObject != null, "; cid=", liveCid,
                    "; isActivityNull=", activity != null);
            if (ActivityUtils2.isActivityAlive(activity) && playObject != null && !TextUtils.isEmpty(liveCid)) {
                LiveNavigator.nav2Data(activity, liveCid, playObject.uuid, playObject.anchor, null);
            }
        }
        updateState(3, "end");
        onLiveEnd();
    }

    private static boolean shouldShowSmallView() {
        LifecycleMonitor artifact = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        boolean inSmall = PlayerManager.SingletonHolder.getInstance().isInSmall();
        // In small mode and foreground gives true; in small mode and background needs background
        // play; outside small mode gives false.
        if (inSmall && !artifact.isBackground()) {
            return true;
        }
        return LiveGrayUtils.isBackgroundPlayEnabled() && inSmall;
    }

    private boolean isBlockScreenRotation() {
        // In HALF the half view decides; if it is missing, or in other types, the scene view
        // decides; with neither, rotation is allowed.
        if (sceneViewType == LiveSceneViewType.HALF) {
            IHalfPlayerView halfPlayerView = this.halfPlayerView;
            if (halfPlayerView != null) {
                return halfPlayerView.isBlockScreenRotation();
            }
        }
        ILiveSceneView sceneView = this.sceneView;
        if (sceneView != null) {
            return sceneView.isBlockScreenRotation();
        }
        return false;
    }

    private void doHandPlay(final boolean z) {
        LogHelper.logLive("BaseLivePlayer-doHandPlay");
        // Each early exit restores the status views that handlePlay may have hidden.
        if (playObject == null) {
            resetStatusView();
            return;
        }
        if (LiveSwitch.guardCheckEnabled() && LiveGuardHelper.isConflict("doHandPlay")) {
            resetStatusView();
            return;
        }
        boolean notLocal = !ContactInterface.getInstance().isLocalUser(activity, true);
        // A live with isLiveAbord set blocks users not judged local. With the
        // is_lite_oversea_by_mobile flag, the second argument to isLocalUser follows the
        // is_local_for_tw_android feature; otherwise it is true.
        boolean restricted = ConfigUtils.getBoolean(R.string.is_lite_oversea_by_mobile, false)
                ? !ContactInterface.getInstance().isLocalUser(activity, !LiveGrayUtils.isLiveFeatureOn("is_local_for_tw_android")) : notLocal;
        if (playObject.isLiveAbord() && ActivityUtils2.isActivityAlive(activity) && restricted) {
            new DDAppCompatAlertDialog.Builder(activity).setMessage(R.string.dt_lv_for_local_only)
                    .setPositiveButton(R.string.dt_common_i_know, null).show();
            resetStatusView();
            return;
        }
        // The dynamic libraries load first so initPlayer finds them; a failed load restores the
        // status views.
        DynamicSoLoader.load(activity, new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                initPlayer();
                updateVideoPath(z);
            }

            @Override
            public void onFail(Object o) {
                resetStatusView();
            }
        });
    }

    private void handleProjectionStart(Client client) {
        // projecting is set before the live check, so it holds even when the cast is for another
        // live and the rest is skipped.
        getPlayerConfig().projecting = true;
        String name = client != null ? client.getName() : "";
        DlnaDevice currentProjectionInfo = ProjectionManager2.getInstance().getCurrentProjectionInfo();
        if (currentProjectionInfo != null && !TextUtils.isEmpty(currentProjectionInfo.liveUuid)) {
            LivePlayObject current = playObject;
            if (current != null && !TextUtils.equals(current.uuid, currentProjectionInfo.liveUuid)) {
                LogHelper.logLive("Projection start for a different live: ".concat(String.valueOf(name)));
                return;
            }
        }
        // Local playback stops: the video frame is emptied and play stopped while the cast
        // container shows.
        playButton.setVisibility(View.GONE);
        trafficTipsView.setVisibility(View.GONE);
        projectionContainer.setVisibility(View.VISIBLE);
        ViewGroup videoFrame = this.videoFrame;
        if (videoFrame != null) {
            videoFrame.removeAllViews();
            LogHelper.logLive("BaseLivePlayer-destroyVideoFrame");
        }
        loadingView.setVisibility(View.GONE);
        PlayerManager.SingletonHolder.getInstance().stopPlay();
    }

    private void handleProjectionEnd() {
        // For the same live, the video frame is rebuilt and play restarts through the full
        // handlePlay path.
        getPlayerConfig().projecting = false;
        DlnaDevice currentProjectionInfo = ProjectionManager2.getInstance().getCurrentProjectionInfo();
        if (currentProjectionInfo != null && !TextUtils.isEmpty(currentProjectionInfo.liveUuid)) {
            LivePlayObject current = playObject;
            if (current != null && !TextUtils.equals(current.uuid, currentProjectionInfo.liveUuid)) {
                LogHelper.logLive("Projection end for a different live");
                return;
            }
        }
        loadingView.setVisibility(View.GONE);
        hideStatusViews();
        initVideoFrame();
        handlePlay();
    }

    private void reinitPlayer() {
        // A restarted live prepares the manager again, reinitializes and restores any running
        // cast.
        PlayerManager.SingletonHolder.getInstance().prepare();
        initPlayer();
        refreshProjection(true);
    }

    private void showSmallView(Activity target) {
        // Runs when this player's activity pauses, or any activity when background play is on.
        // Another activity's pause stops here while this player's activity is still alive.
        if (target == activity || LiveGrayUtils.isBackgroundPlayEnabled()) {
            Activity current = activity;
            if (current != target && ActivityUtils2.isActivityAlive(current)) {
                LogHelper.logLive("LivePlayer.showSmallView failed : current activite ",
                        target != null ? target.getClass().getName() : "null");
                return;
            }
            // The pending background message is dropped since this call handles it; smallViewShown
            // is set even when the manager declines.
            handler.removeMessages(2);
            if (PlayerManager.SingletonHolder.getInstance().shouldShowSmallView(target, true)) {
                PlayerManager.SingletonHolder.getInstance().showSmallView();
            }
            PlayerManager.SingletonHolder.getInstance().setSmallViewShown(true);
        }
    }

    private void delayRetryStartAfterError(int what) {
        LogHelper.logLive(StringUtils2.concat(new String[]{"delayRetryStartAfterError, what=", String.valueOf(what), " retryCount = " + retryCount}));
        // The count rises before the post; onError allows four retries because it checks
        // retryCount <= 3. The retry runs 100 ms later on the handler, so destroy cancels it.
        retryCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doHandPlay(false);
            }
        }, 100L);
    }

    private static void setPlayError(boolean error) {
        // Writes only on a change, as setVideoPlaying does.
        if (PlayerManager.SingletonHolder.getInstance().getData().playStatus.error != error) {
            PlayerManager.SingletonHolder.getInstance().getData().playStatus.error = error;
        }
    }

    /**
     * Hooks with empty defaults: onViewRefresh runs during refreshView, onViewAttached in
     * createView before views are found, onPlayInterrupted when an error ends play with the
     * interrupted toast.
     */
    protected void onViewRefresh() {}

    protected void onViewAttached(Activity activity, ViewGroup group, View view) {}

    public void onPlayInterrupted() {}

    @Override
    public void handleEndLinkMic() {}

    /**
     * Hands this player to bridge users as their callback and keeps the callback they give; favor,
     * beauty and close queries answer null, false or nothing.
     */
    final class BridgeImpl implements IBridge {
        @Override
        public final boolean isFromGroupEducation() {
            PlayerManager.SingletonHolder.getInstance().getData();
            return false;
        }

        @Override
        public final com.alibaba.android.dingtalk.live.player.Callback getCallback() {
            return BaseLivePlayer.this;
        }

        @Override
        public final void setCallback(IBridge.ICallback callback) {
            BaseLivePlayer.this.bridgeCallback = callback;
        }

        @Override
        public final BeautyGuider getBeautyGuider() {
            return null;
        }

        @Override
        public final View getFavorCountView() {
            return null;
        }

        @Override
        public final View getFavorFrameView() {
            return null;
        }

        @Override
        public final boolean isCloseVisible() {
            return false;
        }

        @Override
        public final void reAddFavorView() {}

        @Override
        public final void updateFavorCount(long count) {}
    }

    final class LiveVideoStatusListener extends VideoStatusListener {
        /**
         * False until the first onStart, which separates the first start from later ones.
         */
        private boolean started;

        @Override
        public final boolean onError(IMediaPlayer player, int what, int extra) {
            PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
            String currentIp;
            if (manager.session != null) {
                currentIp = manager.session.getCurrentIp();
            } else {
                LinkMicLog.warn("PM-getCurrentIp");
                currentIp = null;
            }
            Object[] os = new Object[5];
            String[] ss = new String[4];
            ss[0] = "video status onError, what=";
            ss[1] = String.valueOf(what);
            ss[2] = ", extra=";
            ss[3] = String.valueOf(extra);
            os[0] = StringUtils2.concat(ss);
            os[1] = ", state = ";
            os[2] = playerState.state;
            os[3] = ", cdnIp = ";
            os[4] = currentIp;
            LogHelper.logLive(os);
            // The IP's error is recorded before any retry decision.
            Ipv6NetworkHelper.recordError(currentIp);
            if (ActivityUtils2.isActivityAlive(activity)) {
                LogHelper.logLive("allowRetry, what = ", what, ", isAnchorBack = ", false, ", mRetryCount = ", retryCount);
                // Listed codes retry while retryCount is at most 3 and the activity is alive with
                // network. Example: -104 four times retries four times; the fifth call falls
                // through and resets the count.
                boolean allowRetry = Arrays.asList(-103, -104, -400, -499, -500, -50009).contains(what) && retryCount <= 3;
                if (allowRetry && ActivityUtils2.isNetworkConnected(activity)) {
                    delayRetryStartAfterError(what);
                    return true;
                }
            }
            // Giving up clears counters and marks the error before reporting.
            playStarted = false;
            retryCount = 0;
            setPlayError(true);
            PlayerManager manager2 = PlayerManager.SingletonHolder.getInstance();
            String code = String.valueOf(what);
            if (manager2.session != null) {
                manager2.session.onPlayerError(code);
            } else {
                LinkMicLog.warn("PM-onPlayerError");
            }
            PlayerManager.SingletonHolder.getInstance().report();
            // If the URL holder takes the error, nothing else here runs.
            if (urlInfoHolder.handleError(what, activity)) {
                return false;
            }
            loadingView.setVisibility(View.GONE);
            // With the switch on, an error while the anchor is away (state 2) becomes the
            // anchor-left screen.
            if (LiveSwitch.ignoreErrorOnAnchorLeave() && playerState.state == 2) {
                LogHelper.logLive("anchor leave, but error: ", what, ", just ignore");
                LogHelper.logLive("LivePlayer.onAnchorLeave");
                releasePlayer();
                if (halfPlayerView != null) {
                    halfPlayerView.setStatusVisibility(false);
                }
                loadingView.setVisibility(View.GONE);
                showLeaveHint(true);
                PlayerManager.SingletonHolder.getInstance().dispatchDataEvent(LiveDataType.LIVE_DATA_ANCHOR_STATE, playerState);
                return false;
            }
            boolean playButtonShown;
            // Error -110 in state 2 with the play button already visible is treated as handled: no
            // toast, no end.
            if (playerState.state == 2 && what == -110) {
                View view = playButton;
                playButtonShown = view != null && view.getVisibility() == View.VISIBLE;
            } else {
                playButtonShown = false;
            }
            if (!playButtonShown) {
                PlayResultStatistician.commitFailureWithCode(what, PlayerManager.SingletonHolder.getInstance().getPlayType(), playerState.state);
                // Code -404 in state 2 shows the anchor-left toast; others show the interrupted
                // toast and call the hook.
                if (what == -404 && playerState.state == 2) {
                    ToastUtils.showToast(R.string.dt_lv_anchor_leave_hint);
                } else {
                    ToastUtils.showToast(R.string.dt_live_interrupted_and_retry);
                    onPlayInterrupted();
                }
                onEnd();
                boolean reportFailure = true;
                // Outside states 2 and 3, codes -110 and -5 refresh the CDN IP up to three times
                // instead of reporting. Example: four such errors in a row refresh three times and
                // report on the fourth, resetting the count.
                if (playerState.state != 2 && playerState.state != 3 && (what == -110 || what == -5) && cdnRetryCount < 3) {
                    // With IP refresh on, a new CDN IP is set and play restarts; otherwise the
                    // session only refreshes the IP.
                    if (LiveGrayUtils.isIpRefreshEnabled()) {
                        PlayerManager manager3 = PlayerManager.SingletonHolder.getInstance();
                        if (manager3.session != null) {
                            manager3.session.doSetCdnIp(true);
                        } else {
                            LinkMicLog.warn("PM-doSetCdnIp");
                        }
                        PlayerManager.SingletonHolder.getInstance().replay();
                    } else {
                        PlayerManager manager3 = PlayerManager.SingletonHolder.getInstance();
                        if (manager3.session != null) {
                            manager3.session.refreshIp();
                        } else {
                            LinkMicLog.warn("PM-refreshIp");
                        }
                    }
                    LogHelper.logLive("LiveVideoStatusListener-onError: retry -110 or -5");
                    cdnRetryCount++;
                    reportFailure = false;
                }
                if (reportFailure) {
                    cdnRetryCount = 0;
                    // The failure report needs network and a state other than 2 or 3; the IPv6
                    // failure is recorded either way.
                    if (ActivityUtils2.isNetworkAvailable(activity) && playerState.state != 2 && playerState.state != 3) {
                        String errorCode = String.valueOf(what);
                        String reason = String.valueOf(extra);
                        UrlInfo selected = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
                        LivePlayObject playObject = BaseLivePlayer.this.playObject;
                        String cid = liveCid;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", errorCode);
                        map.put("reason", reason);
                        if (selected != null) {
                            map.put("liveUrl", selected.url);
                        }
                        if (playObject != null) {
                            map.put("uuid", playObject.uuid);
                            map.put("anchor", String.valueOf(playObject.anchor));
                        }
                        map.put("cid", cid);
                        ErrorReporter.report(6001, "Live Player Failed", map);
                    }
                    Ipv6NetworkHelper.reportFailure(currentIp);
                }
            }
            // Every path reaching here leaves the cover showing.
            coverImageView.setVisibility(View.VISIBLE);
            if (halfPlayerView != null) {
                halfPlayerView.setStatusVisibility(false);
            }
            return false;
        }

        @Override
        public final void onStart(IMediaPlayer player) {
            setPlayError(false);
            LogHelper.logLive("LivePlayer.onStart");
            if (halfPlayerView != null) {
                halfPlayerView.setStatusVisibility(true);
            }
            // A later start outside a clarity change hides loading and cover. The first start, and
            // any start during a clarity change, arms the IPv6 timers, and loading stays until the
            // first frame or buffer end.
            if (started && !clarityChanging) {
                loadingView.setVisibility(View.GONE);
                coverImageView.setVisibility(View.GONE);
            } else {
                started = true;
                if (choppyHintEnabled && choppyHintHelper != null) {
                    VideoChoppyHintHelper helper = choppyHintHelper;
                    if (helper.choppyTimeoutEnabled) {
                        if (helper.isIpv6Network) {
                            MainHandler.get().removeCallbacks(helper.ipv6SwitchHintRunnable);
                            // The hint waits helper.networkType ms and the auto switch 10 000 ms;
                            // both are cancelled when info 3 arrives, so they fire only if no
                            // frame comes in time.
                            MainHandler.get().postDelayed(helper.ipv6SwitchHintRunnable, helper.networkType);
                        }
                        if (helper.ipv6AutoSwitchEnabled) {
                            MainHandler.get().removeCallbacks(helper.ipv6AutoSwitchRunnable);
                            MainHandler.get().postDelayed(helper.ipv6AutoSwitchRunnable, 10000L);
                        }
                    }
                }
            }
            hideStatusViews();
        }

        @Override
        public final void onPause(IMediaPlayer player) {
            setPlayError(false);
            LogHelper.logLive("LivePlayer.onPause");
            if (halfPlayerView != null) {
                halfPlayerView.setStatusVisibility(false);
            }
            loadingView.setVisibility(View.GONE);
            // A pause hides loading and shows the not-watching tip with the play button.
            showLeaveHint(false);
        }

        @Override
        public final void onCompletion(IMediaPlayer player) {
            LogHelper.logLive("LivePlayer.onCompletion");
            // Completion stops play and starts again through doHandPlay.
            PlayerManager.SingletonHolder.getInstance().stopPlay();
            doHandPlay(false);
        }

        @Override
        public final void onEnd() {
            setPlayError(false);
            LogHelper.logLive("LivePlayer.onEnd");
            releasePlayer();
            if (halfPlayerView != null) {
                halfPlayerView.setStatusVisibility(false);
            }
            loadingView.setVisibility(View.GONE);
            showLeaveHint(false);
        }

        @Override
        public final void onLoading() {
            setPlayError(false);
            LogHelper.logLive("LivePlayer.onLoading");
            setVideoPlaying(true);
            // Loading shows unless state is 2.
            if (playerState.state != 2) {
                loadingView.setVisibility(View.VISIBLE);
            }
            hideStatusViews();
        }

        @Override
        public final boolean onInfo(IMediaPlayer player, int what, int extra, long l, Object o) {
            LogHelper.logLive(" what = " + what + " extra = " + extra);
            setPlayError(false);
            // Info 3 is where onRenderStart is called: counters reset, success is committed with
            // the session's path delay, video size stored and published, and the IPv6 timers
            // cancelled.
            if (what == 3) {
                int videoWidth = PlayerManager.SingletonHolder.getInstance().getVideoKit().getVideoWidth();
                int videoHeight = PlayerManager.SingletonHolder.getInstance().getVideoKit().getVideoHeight();
                coverImageView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                retryCount = 0;
                cdnRetryCount = 0;
                playStarted = false;
                PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
                long setVideoPathDelayTime;
                if (manager.session != null) {
                    setVideoPathDelayTime = manager.session.getSetVideoPathDelayTime();
                } else {
                    LinkMicLog.warn("PM-getSetVideoPathDelayTime");
                    setVideoPathDelayTime = 0L;
                }
                PlayResultStatistician.commitSuccessWithDelay(setVideoPathDelayTime, PlayerManager.SingletonHolder.getInstance().getPlayType(), playerState.state);
                PlayerManager.SingletonHolder.getInstance().updatePlayStage((byte) 1);
                PlayerManager.SingletonHolder.getInstance().report();
                PlayerManager manager2 = PlayerManager.SingletonHolder.getInstance();
                if (manager2.session != null) {
                    manager2.session.playSuccess();
                } else {
                    LinkMicLog.warn("PM-playSuccess");
                }
                PlayerManager.SingletonHolder.getInstance().getData().setVideoWidth(videoWidth);
                PlayerManager.SingletonHolder.getInstance().getData().setVideoHeight(videoHeight);
                PlayerManager.SingletonHolder.getInstance().publishEvent(Event.UI_VIDEO_SIZE_CHANGE, null);
                Handler handler = BaseLivePlayer.this.handler;
                PlayerManager.SingletonHolder.getInstance().getData();
                // The color pick waits getColorPickDelaySeconds() seconds, converted to ms.
                // Example: 3 gives 3000 ms.
                handler.sendEmptyMessageDelayed(4, LiveSessionPublicInfo.getColorPickDelaySeconds() * 1000L);
                PlayerManager manager3 = PlayerManager.SingletonHolder.getInstance();
                if (manager3.session != null) {
                    manager3.session.onRenderStart();
                } else {
                    LinkMicLog.warn("PM-onRenderStart");
                }
                if (choppyHintEnabled && choppyHintHelper != null) {
                    VideoChoppyHintHelper helper = choppyHintHelper;
                    if (helper.isIpv6Network) {
                        MainHandler.get().removeCallbacks(helper.ipv6SwitchHintRunnable);
                    }
                    if (helper.ipv6AutoSwitchEnabled) {
                        MainHandler.get().removeCallbacks(helper.ipv6AutoSwitchRunnable);
                    }
                }
            } else if (what == 702) {
                PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
                if (manager.session != null) {
                    manager.session.onBufferEnd();
                } else {
                    LinkMicLog.warn("PM-onBufferEnd");
                }
                int videoWidth = PlayerManager.SingletonHolder.getInstance().getVideoKit().getVideoWidth();
                int videoHeight = PlayerManager.SingletonHolder.getInstance().getVideoKit().getVideoHeight();
                PlayStatus status = getLiveScene().getDataManager().sceneState.playStatus;
                // Size events go out only when width or height differs from the stored values.
                boolean sizeChanged = !(videoWidth == status.videoWidth && videoHeight == status.videoHeight);
                PlayerManager.SingletonHolder.getInstance().getData().setVideoWidth(videoWidth);
                PlayerManager.SingletonHolder.getInstance().getData().setVideoHeight(videoHeight);
                if (sizeChanged) {
                    PlayerManager.SingletonHolder.getInstance().publishEvent(Event.UI_VIDEO_SIZE_CHANGE, null);
                }
                // A clarity change ends here: flag cleared, hint recalculated, and a toast names
                // the new label.
                if (clarityChanging) {
                    clarityChanging = false;
                    updateChoppyHint();
                    UrlInfo selected = getLiveScene().getDataManager().sceneState.selectedUrlInfo;
                    ToastUtils.showFormatToast(ResourceUtils4.getString(R.string.dt_live_clarity_change_to), selected.label, 0);
                }
                loadingView.setVisibility(View.GONE);
                if (choppyHintHelper != null) {
                    VideoChoppyHintHelper helper = choppyHintHelper;
                    if (helper.buffering) {
                        helper.buffering = false;
                        MainHandler.get().removeCallbacks(helper.choppyRunnable);
                        // Buffering over 3000 ms reports a long stall. Example: start at 10 000 ms
                        // and end at 14 000 ms is 4000 ms, so onLongBuffering runs.
                        if (SystemClock.elapsedRealtime() - helper.bufferingStartTime > 3000L) {
                            helper.onLongBuffering();
                        }
                    }
                }
            } else if (what == 701) {
                PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
                if (manager.session != null) {
                    manager.session.onBuffering();
                } else {
                    LinkMicLog.warn("PM-onBuffering");
                }
                if (choppyHintHelper != null) {
                    VideoChoppyHintHelper helper = choppyHintHelper;
                    // Buffering start arms the choppy hint once per stall, only when audience
                    // choppy hints are on or the anchor was flagged choppy in the last minute.
                    if (!helper.buffering && (helper.audienceChoppyEnabled || helper.anchorChoppy)) {
                        helper.buffering = true;
                        helper.bufferingStartTime = SystemClock.elapsedRealtime();
                        MainHandler.get().postDelayed(helper.choppyRunnable, helper.hintDismissDelay);
                    }
                }
            } else if (what == 10002) {
                // 10002 only advances the play stage to 2.
                PlayerManager.SingletonHolder.getInstance().updatePlayStage((byte) 2);
            }
            return super.onInfo(player, what, extra, l, o);
        }
    }

    /** The viewer's single link mic (a live without several at once). */
    protected SmallLinkMicManager smallLinkMicManager;
    /** Told when the player goes full screen or back to half. */
    protected ScreenChangeListener screenChangeListener;

    public interface ScreenChangeListener {
        void onScreenChanged(boolean full);
    }

    /** The player's status views (play button, tips, cast) go before it plays again. */
    protected final void resetPlayerView() {
        hideStatusViews();
    }

    protected final void setLoadingVisible(boolean visible) {
        // Null-safe like the other view helpers, so it can run before createView.
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected final void hideCoverView() {
        if (coverImageView != null) {
            coverImageView.setVisibility(View.GONE);
        }
    }

    /** The player plays: status views, loading and cover give way to the video. */
    protected final void updatePlayingView() {
        hideStatusViews();
        setLoadingVisible(false);
        hideCoverView();
        // Shows the scene view if it matches the current type, otherwise the half view.
        showCurrentView();
    }
}
