/*
 * Runs the replay player screen. onCreate reads the intent and lines up the screen with the shared
 * ReplayManager singleton, resetting that singleton when a different non-empty live uuid arrives.
 * It then wires views, gestures and the seek bar, and waits for DynamicSoLoader before binding
 * live info it already holds or fetching it. bindLiveInfo fills the title, praise, barrage and
 * extension widgets, may fetch a live config, and then initVideoPlayer attaches the player view,
 * registers the lifecycle listener and starts playback. Url, rate, mute, barrage choice and
 * background play live in the singleton, and replayData is the singleton's own object, so both
 * outlive one screen; onDestroy clears the callbacks the singleton holds.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.plugin.title.TitleWidget;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.widget.ConfirmDialog;
import com.alibaba.android.avbase.widget.KeyboardRelativeLayout;
import com.alibaba.android.avbase.widget.menu.FunctionMenuDialog;
import com.alibaba.android.avbase.widget.sheet.ISheetItemClickListener;
import com.alibaba.android.avbase.widget.sheet.SheetDialog;
import com.alibaba.android.dingtalk.live.LiveConfigs;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;
import com.alibaba.android.dingtalk.live.business.PraiseManager;
import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;
import com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse;
import com.alibaba.android.dingtalk.live.idl.models.PlayerDeviceConfig;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.AuthorExtension.AnchorExtensionWidget;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.BottomToolsExtension.BottomToolsExtensionWidget;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.CardExtension.CardExtensionWidget;
import com.alibaba.android.dingtalk.live.ui.gesture.GestureFrameLayout;
import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;
import com.alibaba.android.dingtalk.live.ui.gesture.ScreenRotationController;
import com.alibaba.android.dingtalk.live.ui.playplugin.ILivePlayerPlugin;
import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.alibaba.android.dingtalk.live.ui.projection.controller.ProjectionViewController;
import com.alibaba.android.dingtalk.live.util.ColorPickerUtils;
import com.alibaba.android.dingtalk.live.util.ScreenRotateHelper;
import com.alibaba.android.dingtalk.live.widget.RecordRateFrame;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomAnchorViewExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.dingtalk.videokit.base.sdk.MediaAspectRatio;
import com.alibaba.android.dingtalk.videokit.base.snapshot.IVideoSnapshotHelper;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import unnamed.LogUtils2;
import unnamed.LiveEventStateStatistician;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.taobao.dd.mediaplay.MediaPlayCenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AdjustHintHelper;
import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AnchorRelationStatusObject;
import unnamed.AppLogger;
import unnamed.BarrageListenerAdapter;
import unnamed.BarrageManager;
import unnamed.BarrageStyle;
import unnamed.BeautyGuider;
import unnamed.CallbackProxyFactory;
import unnamed.CollectionUtils3;
import unnamed.ContactHelper;
import unnamed.ContentPaddingConstants;
import unnamed.DeviceTypes;
import unnamed.DeviceUtils;
import unnamed.TimeFormatter;
import unnamed.Dimens;
import unnamed.DynamicSoLoader;
import unnamed.ErrorInfo;
import unnamed.ErrorReporter;
import unnamed.ExtensionInfo;
import unnamed.FlashMinutesConvertResult;
import unnamed.LiveInfo2;
import unnamed.FunctionMenuItem;
import unnamed.GetLiveConfigRspObject;
import unnamed.IntentExtras;
import unnamed.LinkMicConfig;
import unnamed.LiveConfigFetcher;
import unnamed.LiveCrashStatistician;
import unnamed.LiveEudemonInterceptor;
import unnamed.LiveGrayUtils;
import unnamed.LiveGuardHelper;
import unnamed.LiveResources.AppColor;
import unnamed.LiveResources.AppDimen;
import unnamed.LiveResources.AppDrawable;
import unnamed.LiveResources.AppId;
import unnamed.LiveResources.AppLayout;
import unnamed.LiveResources.AppString;
import unnamed.LiveRecordCache;
import unnamed.GaeaFeatureUtils;
import unnamed.LiveSessionTimer;
import unnamed.LogHelper;
import unnamed.MainHandler4;
import unnamed.NumberUtils;
import unnamed.OptionItem;
import unnamed.PermissionListener;
import unnamed.PermissionRequester;
import unnamed.PlayResultStatistician;
import unnamed.PlayerManager;
import unnamed.ProjectionManager2;
import unnamed.RecordBarrageFrame;
import unnamed.RedDotHelper;
import unnamed.ReplayData;
import unnamed.ReplayWebFallbackCallback;
import unnamed.ResourceUtils4;
import unnamed.ScrollTipHelper;
import unnamed.SeekHintState;
import unnamed.SeekHintView;
import unnamed.StringUtils2;
import unnamed.TitleViewModel;
import unnamed.ToastUtils;
import unnamed.ClickTrackHelper;
import unnamed.TrackerManager;
import unnamed.ViewAnimationUtils;

public class ReplayActivity extends DingtalkBaseActivity implements View.OnClickListener, View.OnKeyListener,
        KeyboardRelativeLayout.OnKeyboardListener, ScreenRotationController.ScreenLockStateChangeListener,
        ScreenRotateHelper.OrientationListener {

    /**
     * Message codes handled by uiHandler, one per case in handleMessage. For buffering and retry,
     * callers check hasMessages first, so at most one of each is pending. onDestroy drops every
     * pending message, so none of them runs on a finished screen.
     */
    private static final int MSG_ID_HIDE_BUFFERING = 1991;

    private static final int MSG_ID_RETRY_PLAY = 1992;

    private static final int MSG_ID_HIDE_LOCK_BUTTON = 1993;

    private static final int MSG_ID_MEDIA_COLOR_BACKGROUND = 1994;

    String cid;

    private TextView functionMenuButton;

    private LinearLayout operateLayout;

    private SeekBar seekBar;

    private TextView totalText;

    /**
     * The ReplayData owned by the ReplayManager singleton, taken in onCreate after the singleton
     * creates or keeps it. Writes through this field change the shared object. Values such as
     * liveInfo, playConfig and projecting are therefore seen by the manager, and they stay for a
     * later screen with the same uuid unless the singleton is reset.
     */
    ReplayData replayData;

    /**
     * Live id from the "liveUuid" extra. onCreate compares it with the singleton's uuid to decide
     * on a reset. It is also the key for the barrage subscription, progress saving, the config
     * fetch and feedback.
     */
    String uuid;

    private ImageView pausePlayButton;

    private TextView lockScreenButton;

    TextView resetGestureButton;

    FrameLayout barrageLayout;

    TextView barrageInputText;
    ImageView barrageOptButton;

    private RecyclerView barrageRecycler;
    private TextView floatWindowButton;
    private ViewGroup bizContainer;
    KeyboardRelativeLayout rootLayout;
    private ImageView coverImage;
    private TextView rotateScreenButton;
    private View topLayerView;
    private View bottomLayerView;

    private AnchorExtensionWidget anchorWidget;
    private CardExtensionWidget cardWidget;
    private BottomToolsExtensionWidget bottomToolsWidget;
    private PraiseManager praiseManager;
    private BeautyGuider guideTip;
    /**
     * Set after the function menu guide has been shown on the first window focus, so later focus
     * changes do not show it again.
     */
    private boolean windowFocusHandled;
    GestureFrameLayout gestureLayout;
    TextView currentPositionText;
    FrameLayout projectionContainer;
    private TitleWidget titleWidget;
    private View topContainer;
    private View bottomContainer;
    /**
     * Set by pauseIfPlaying when it finds playback running. onResume reads and clears it, and
     * restarts playback only if the singleton is not already playing.
     */
    private boolean resumeNeeded;
    /**
     * Parsed from liveInfo with 0 as the fallback. A value of 1 is the only case in which a -404
     * player error is retried.
     */
    private int liveRecordStatus;
    /**
     * Hidden flag set by barrage degrade and by room entry. It is kept apart from the singleton's
     * barrageHidden, which holds the viewer's own on/off choice. isBarrageHidden combines this
     * flag with two switches.
     */
    boolean barrageHidden;
    private View commentLayout;
    View moreRedDot;
    private EditText commentEdit;
    private View loadingView;
    /**
     * True while the video is zoomed or moved by gestures. It lets showControls bring the reset
     * button back; onReset clears it.
     */
    boolean resetButtonVisible;
    /**
     * Hint view for speed, brightness, volume and seek gestures. ensureSpeedTip builds it on the
     * first gesture, and it is reused after that. onConfigurationChanged moves its top margin.
     */
    SeekHintView statusBarHolder;
    IVideoSnapshotHelper snapshotHelper;
    /**
     * Whether the top and bottom controls are slid out. Taps on the root or the player flip it
     * through onClick, and screen lock sets it through hideControls and showControls.
     */
    boolean controlsHidden;
    private ILivePlayerPlugin livePlayerPlugin;
    private RecordBarrageFrame barrageController;
    private BarrageManager barrageRoom;
    /**
     * Width the comment input is animated back to when the barrage is shown. It starts from a
     * constant. With the live room open, applyLayoutForOrientation recomputes it from the screen
     * width in portrait or from a dimension in landscape.
     */
    private int barrageInputWidth;
    private IMediaPlayLifecycleListener mediaLifecycleListener;
    /**
     * Read once in onCreate. It decides whether playback pauses in onPause or in onStop.
     */
    private boolean quickNoteEnabled;
    /**
     * Main looper handler for delayed UI work. The retry case resets the player before calling
     * startPlayback, so the next attempt runs on a fresh player rather than the one that failed.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ID_HIDE_BUFFERING:
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                case MSG_ID_RETRY_PLAY:
                    ReplayManager.SingletonHolder.getInstance().resetPlayer();
                    startPlayback();
                    break;
                case MSG_ID_HIDE_LOCK_BUTTON:
                    if (lockScreenButton != null) {
                        lockScreenButton.setVisibility(View.GONE);
                    }
                    break;
                case MSG_ID_MEDIA_COLOR_BACKGROUND:
                    // Asks ColorPickerUtils for a background color from the video kit, then
                    // animates the root layout from the default player background to that color
                    // over 500 ms. The ArgbEvaluator makes the animator blend each color channel;
                    // without it the packed int would be interpolated as one number and the
                    // in-between colors would be wrong.
                    ColorPickerUtils.extractBackgroundColor(videoKit, new ColorPickerUtils.IBackGroundColorCallback() {
                        @Override
                        public final void onColorGet(final int color) {
                            final ObjectAnimator colorAnim = ObjectAnimator.ofInt(rootLayout, "backgroundColor",
                                    ResourceUtils4.getColor(AppColor.live_player_bg), color);
                            colorAnim.setDuration(500);
                            colorAnim.setEvaluator(new ArgbEvaluator());
                            colorAnim.start();
                            // Only a MediaPlayCenter kit receives the picked color; other kits
                            // keep their own background.
                            if (videoKit instanceof MediaPlayCenter) {
                                ((MediaPlayCenter) videoKit).setBackgroundColor(color);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    ScreenRotationController screenRotationController;

    String title;

    ProjectionViewController projectionController;

    private boolean landscape;

    String coverUrl;

    LiveInteractionSettingObject interactionSetting;

    int publicType;

    String publicLandingUrl;

    LiveInfoObject pendingLiveInfo;

    /**
     * True from the first user drag of the seek bar until the touch ends. While it is true,
     * onMediaProgressChanged leaves the bar and labels alone, so they do not jump back under the
     * finger.
     */
    boolean seeking;

    /**
     * When this is true and canFillScreen allows it, the video is center-cropped to fill the
     * screen instead of fitted. toggleFullFill flips it, and bindLiveInfo may set it for portrait
     * videos.
     */
    boolean fullFillScreen;

    /**
     * One hint state shared by every gesture hint. Each gesture sets its mode, text or position
     * and visibility on this object, which the SeekHintView shows.
     */
    final SeekHintState controlsHider = new SeekHintState();

    /**
     * Hides the gesture hint. It is posted on MainHandler4's handler, not on uiHandler, so
     * onDestroy removes it from that handler separately.
     */
    final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public final void run() {
            controlsHider.setVisible(false);
        }
    };

    /**
     * Shared by the top and bottom containers: any touch on them closes an open keyboard. It
     * returns true for every event, so those containers consume all touches that reach this
     * listener.
     */
    private final View.OnTouchListener keyboardDismissTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            if (rootLayout != null && rootLayout.isInputShown()) {
                rootLayout.hideKeyboard();
            }
            return true;
        }
    };

    /**
     * False until the first onMediaStart. That first start keeps the loading view; only later
     * starts hide it, including onMediaPlay, which reuses onMediaStart.
     */
    private boolean mediaStarted;

    IVideoKit videoKit;

    /**
     * Last known playback position in ms. The progress callback, seek drags and resetPlaybackUi
     * write it. The end of a seek touch reads it as the target, and pause and completion save it
     * through ReplayManager.saveProgress.
     */
    int lastProgress;

    /**
     * True while the function or speed menu is open. onOrientationChange ignores sensor rotation
     * during that time.
     */
    boolean menuShowing;

    /**
     * When the plugin reports that its parameters are enough, the player is started at once
     * without a fetch. Otherwise the fetch goes through the plugin, with a callback that
     * TrackerManager wraps for this screen. A result reaches bindLiveInfo, which checks again that
     * the screen is alive.
     */
    private void fetchLiveInfo() {
        LogHelper.logLive(StringUtils2.concat(new String[]{"fetchLiveInfo uuid = "}), uuid);
        if (livePlayerPlugin.checkParams()) {
            initVideoPlayer();
        } else {
            final Callback callback = TrackerManager.wrap(new Callback() {
                @Override
                public final void onException(String code, String reason) {
                    // The failure is counted even when the screen is gone.
                    LiveEventStateStatistician.commitEventState2("scene_live_record_get_detail", "1");
                    if (!ActivityUtils2.isActivityAlive(ReplayActivity.this)) {
                        return;
                    }
                    LogHelper.logLive(StringUtils2.concat("fetchLiveInfo failed, code=", code, ", reason=", reason, "; cid = ", cid, "; uuid = ", uuid));
                    // The shared replay state is cleared before the error is shown. The dialog
                    // cannot be cancelled, so leaving goes through its button.
                    ReplayManager.SingletonHolder.getInstance().reset();
                    new DDAppCompatAlertDialog.Builder(ReplayActivity.this).setMessage(TextUtils.isEmpty(reason)
                            ? ResourceUtils4.getString(AppString.dt_live_rpc_error_and_try_again_later) : reason)
                            .setPositiveButton(AppString.dt_common_i_know, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialogInterface, final int which) {
                                    LogHelper.logLive("ReplayActivity: fetchLiveInfo exception dialog - confirm");
                                    // The switch picks between finish() and onBackPressed().
                                    // onBackPressed may only hide the keyboard or turn a landscape
                                    // screen back to portrait, so with the switch off a tap may
                                    // turn or keep the screen instead of closing it.
                                    if (LiveGrayUtils.isBugFix0526Enabled()) {
                                        finish();
                                    } else {
                                        onBackPressed();
                                    }
                                }
                            }).setCancelable(false).show();
                }

                @Override
                public final void onProgress(Object obj, int i) {}

                @Override
                public final void onSuccess(Object obj) {
                    LiveInfoObject liveInfo = (LiveInfoObject) obj;
                    LiveEventStateStatistician.commitEventState2("scene_live_record_get_detail", "0");
                    // Before replayData is initialized, the info is held in pendingLiveInfo.
                    if (replayData.initialized) {
                        replayData.liveInfo = liveInfo;
                    } else {
                        pendingLiveInfo = liveInfo;
                    }
                    // bindLiveInfo receives the fetched object in both cases, so the screen
                    // updates whether the info was stored in replayData or in pendingLiveInfo.
                    bindLiveInfo(liveInfo);
                }
            }, Callback.class, this);
            livePlayerPlugin.fetchLiveInfo(callback);
        }
    }

    /**
     * Reads the launch extras and aligns the shared ReplayManager state with this live. It then
     * either hands off to a web page and finishes, or builds the views and listeners. Playback
     * does not start here; it begins from the DynamicSoLoader callback at the end, once the
     * libraries are loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayout.live_activity_replay_v2);
        // With the no-animation extra set, the window enters without a transition.
        if (IntentExtras.getBoolean(getIntent(), "intent_extra_replay_disable_anim", false)) {
            overridePendingTransition(0, 0);
        }
        // True when the screen is opened from inside the replay flow; such launches never take the
        // web fallback below.
        boolean innerNav = IntentExtras.getBoolean(getIntent(), "intent_extra_replay_inner_nav", false);
        LogHelper.logLive("LiveReplayActivity-onCreate: innerNav = ", innerNav);
        Intent intent = getIntent();
        DeviceUtils.recordIntent(intent);
        LiveConfigs.reset();
        String playUrl = IntentExtras.getString(intent, "intent_extra_play_url");
        uuid = IntentExtras.getString(intent, "liveUuid");
        String liveKey = IntentExtras.getString(intent, "intent_extra_live_key");
        cid = IntentExtras.getString(intent, "cid");
        title = IntentExtras.getString(intent, "title");
        LiveInfoObject liveInfo = (LiveInfoObject) IntentExtras.getExtra(intent, "intent_extra_live_info");
        // The play url is parsed only to log its host. A parse failure is printed and ignored. An
        // empty url is logged but not refused, since bindLiveInfo can supply one later.
        if (TextUtils.isEmpty(playUrl)) {
            LogHelper.logLive("LiveReplayActivity playUrl is empty");
        } else {
            try {
                Uri uri = Uri.parse(playUrl);
                if (uri != null) {
                    LogHelper.logLive("LiveReplayActivity-initData: host = ", uri.getHost());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ReplayManager manager = ReplayManager.SingletonHolder.getInstance();
        String newUuid = uuid;
        LogHelper.logLive("ReplayManager-checkUuidAndInitIfNeed uuid=", newUuid, "; mUuid=", manager.uuid);
        // The shared state is reset only when a non-empty uuid differs from the singleton's.
        // Example: singleton "a" and intent "b" reset it. Intent "a", or an empty uuid, keeps the
        // old data, including playback state.
        if (!TextUtils.isEmpty(newUuid) && !TextUtils.equals(manager.uuid, newUuid)) {
            ReplayManager.SingletonHolder.getInstance().reset();
        }
        // ReplayData is made once per singleton lifetime. The two feature switches are read at
        // creation, so they stay fixed for as long as that data is reused, even if the switches
        // change.
        if (manager.replayData == null) {
            LogHelper.logLive("ReplayManager-init create new ReplayData");
            manager.replayData = new ReplayData();
            manager.replayData.liveConfigEnabled = LiveGrayUtils.isReplayLiveConfigEnabled();
            manager.replayData.liveRoomOpen = GaeaFeatureUtils.isLiveRoomOpenEnabled();
        }
        this.replayData = ReplayManager.SingletonHolder.getInstance().replayData;
        // With the live room closed, the intent's info goes only to pendingLiveInfo. With it open,
        // the intent's info fills replayData.liveInfo only when that is empty, so info kept from
        // an earlier screen for the same uuid wins.
        if (!replayData.liveRoomOpen) {
            pendingLiveInfo = liveInfo;
        } else if (replayData.liveInfo == null) {
            replayData.liveInfo = liveInfo;
        }
        // init, handleIntent and the url and key are all set before any view exists. The url from
        // the intent may be empty; bindLiveInfo later overwrites both url and key from the live
        // info.
        ReplayManager.SingletonHolder.getInstance().init();
        ReplayManager.SingletonHolder.getInstance().handleIntent(intent);
        ReplayManager.SingletonHolder.getInstance().setPlayUrlAndKey(playUrl, liveKey);
        replayData.fillScreenDisabled = DeviceUtils.isFillScreenRestricted(this);
        quickNoteEnabled = LiveGrayUtils.isQuickNoteEnabled();
        barrageInputWidth = ContentPaddingConstants.barrageInputWidth;
        // The web fallback finishes before any findViewById. The return is needed: every view
        // field would still be null and the code below would throw.
        if (!innerNav && LiveGrayUtils.isLiveFeatureOnNonCached("enable_new_replay_fall_back_android")) {
            final Intent launchIntent = getIntent();
            TrackerManager.from(this).to("https://live.example/replay.html", new ReplayWebFallbackCallback(launchIntent, this));
            finish();
            return;
        }
        // Every view field is looked up before any listener is set, and later methods use these
        // fields without null checks. An id missing from the layout therefore fails during these
        // lookups or when the listeners are set on the results.
        rootLayout = (KeyboardRelativeLayout) findViewById(AppId.root);
        rootLayout.setFullScreen(true);
        gestureLayout = (GestureFrameLayout) findViewById(AppId.fl_player_container);
        coverImage = (ImageView) findViewById(AppId.iv_replay_cover);
        loadingView = findViewById(AppId.player_loading);
        lockScreenButton = (TextView) findViewById(AppId.tv_lock_screen);
        rotateScreenButton = (TextView) findViewById(AppId.tv_rotate_screen);
        barrageLayout = (FrameLayout) findViewById(AppId.layout_barrage);
        barrageRecycler = (RecyclerView) findViewById(AppId.recyclerview_barrage);
        bizContainer = (ViewGroup) findViewById(AppId.rl_biz_container);
        topContainer = findViewById(AppId.layout_top_container);
        bottomContainer = findViewById(AppId.layout_bottom_container);
        topLayerView = findViewById(AppId.view_layer_top);
        bottomLayerView = findViewById(AppId.view_layer_bottom);
        titleWidget = (TitleWidget) findViewById(AppId.widget_title);
        functionMenuButton = (TextView) findViewById(AppId.tv_function_menu);
        operateLayout = (LinearLayout) findViewById(AppId.ll_player_operate);
        pausePlayButton = (ImageView) findViewById(AppId.im_pause_play);
        currentPositionText = (TextView) findViewById(AppId.tv_current_position);
        seekBar = (SeekBar) findViewById(AppId.seek_bar_pos);
        totalText = (TextView) findViewById(AppId.tv_total);
        speedText = (TextView) findViewById(AppId.tv_speed);
        barrageInputText = (TextView) findViewById(AppId.tv_barrage_input);
        barrageOptButton = (ImageView) findViewById(AppId.im_barrage_opt);
        resetGestureButton = (TextView) findViewById(AppId.tv_reset_gesture_transform);
        projectionContainer = (FrameLayout) findViewById(AppId.fl_projection_container_v2);
        commentLayout = findViewById(AppId.layout_comment_edit);
        commentEdit = (EditText) findViewById(AppId.et_comment);
        floatWindowButton = (TextView) findViewById(AppId.tv_float_window);
        topContainer.setOnTouchListener(keyboardDismissTouchListener);
        bottomContainer.setOnTouchListener(keyboardDismissTouchListener);

        lockScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DeviceUtils.onViewClick(v);
                if (screenRotationController != null) {
                    // The state is read before toggling, so "unlock" is tracked when the screen
                    // is locked now.
                    ClickTrackHelper.trackClickWithProp("Lock-Screen", "options",
                            screenRotationController.locked ? "unlock" : "lock");
                    screenRotationController.toggleLock();
                }
            }
        });

        // The rotate button shares onClick, which branches on view id, with the root, the play
        // button, the barrage buttons, the menu, float and speed buttons, the reset button and the
        // send button.
        rotateScreenButton.setOnClickListener(this);
        titleWidget.setCallback(new TitleWidget.ICallback() {
            @Override
            public final void onBackClick() {
                // Back goes through onBackPressed, so the screen's own back handling still applies.
                onBackPressed();
            }

            @Override
            public final void onAvatarClick() {
                openAnchorProfile();
            }

            @Override
            public final void onAnchorNameClick() {
                openAnchorProfile();
            }
        });

        rootLayout.setOnClickListener(this);
        pausePlayButton.setOnClickListener(this);
        barrageInputText.setOnClickListener(this);
        barrageOptButton.setOnClickListener(this);
        resetGestureButton.setOnClickListener(this);
        // commentEdit sends on an Enter key-up through onKey, and the soft keyboard action below
        // calls sendComment as well. Both paths ignore empty text.
        commentEdit.setOnKeyListener(this);
        DeviceUtils.setSoftKeyListener(commentEdit, new Runnable() {
            @Override
            public final void run() {
                sendComment();
            }
        });
        ActivityUtils.limitInputLength(commentEdit);
        functionMenuButton.setOnClickListener(this);
        floatWindowButton.setOnClickListener(this);
        updateSpeedText(ReplayManager.SingletonHolder.getInstance().playRate);
        speedText.setOnClickListener(this);
        findViewById(AppId.tv_send).setOnClickListener(this);
        // With quick note off, the keyboard listener is set once here. With it on, the listener is
        // added when the comment input opens and removed in onKeyboardHide, so the keyboard
        // margins follow the comment box only while it is in use.
        if (!LiveGrayUtils.isQuickNoteEnabled()) {
            rootLayout.setOnKeyboardListener(this);
        }
        rootLayout.setOnKeyListener(this);
        // The screen is passed as the single-tap target. onClick treats the player container id
        // like the root: it toggles the controls, or shows the lock button while the screen is
        // locked.
        gestureLayout.setSingleTapConfirmed(this);
        gestureLayout.setDoubleTapListener(new MediaPlayGestureController.IDoubleTapListener() {
            @Override
            public final boolean onDoubleTap() {
                // A locked screen swallows the double tap; without a player it does nothing.
                if (screenRotationController != null && screenRotationController.locked) {
                    return true;
                }
                if (videoKit != null) {
                    if (isReplayPlaying()) {
                        ClickTrackHelper.trackClickWithProp("DoubleTapToPause", "options", "pause");
                        pauseReplay();
                        showControls();
                    } else {
                        ClickTrackHelper.trackClickWithProp("DoubleTapToPause", "options", "play");
                        startPlayback();
                    }
                }
                // Outside the locked case, the tap is reported as not consumed, whether or not
                // playback changed.
                return false;
            }
        });
        gestureLayout.setTransformListener(new MediaPlayGestureController.ITransformListener() {
            @Override
            public final void onReset() {
                resetButtonVisible = false;
                resetGestureButton.setVisibility(View.GONE);
            }

            @Override
            public final void onTransform() {
                // The flag is kept while the controls are hidden, so showControls brings the
                // button back with them.
                resetButtonVisible = true;
                if (!controlsHidden) {
                    resetGestureButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // A max of 1000 makes the bar work in thousandths of the duration. onMediaProgressChanged
        // scales positions into this range, and onProgressChanged scales them back.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int startPosition;

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags set the target and its label; the seek is applied when the
                // touch ends. Example: duration 120000 and progress 250 aim at 30000.
                if (videoKit != null && fromUser) {
                    seeking = true;
                    lastProgress = (int) (videoKit.getDuration() * (progress / 1000.0f));
                    currentPositionText.setText(TimeFormatter.formatDuration(lastProgress));
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Kept so the seek report can give the position the drag started from.
                startPosition = videoKit != null ? videoKit.getCurrentPosition() : 0;
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (videoKit == null) {
                    return;
                }
                int duration = videoKit.getDuration();
                // An unknown duration still seeks; a target at or past the end of a looping video
                // starts it over, of another one completes and releases the player.
                if (duration <= 0 || lastProgress < duration) {
                    videoKit.seekTo(lastProgress);
                } else if (videoKit.isLoop()) {
                    lastProgress = 0;
                    currentPositionText.setText(TimeFormatter.formatDuration(lastProgress));
                    videoKit.seekTo(lastProgress);
                } else {
                    videoKit.onCompletion();
                    videoKit.release();
                }
                seeking = false;
                // The seek report uses the start position kept at touch-down and the position
                // after the seek. It is skipped when the singleton has no worker.
                PlayHolmesWorker holmesWorker = ReplayManager.SingletonHolder.getInstance().mHolmesWorker;
                if (holmesWorker != null && videoKit != null) {
                    holmesWorker.reportSeek(startPosition, videoKit.getCurrentPosition());
                }
            }
        });
        gestureLayout.setAdjustListener(new MediaPlayGestureController.IAdjustListener() {
            /** The hint view is built once and kept, so repeated gestures reuse it. */
            private void ensureSpeedTip() {
                if (statusBarHolder == null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // The margin follows the orientation at the time the hint is built;
                    // onConfigurationChanged updates it later.
                    layoutParams.topMargin = getTopHintMargin();
                    statusBarHolder = new SeekHintView(rootLayout, layoutParams, controlsHider);
                }
            }

            @Override
            public final void longPress(boolean pressed) {
                // A long press plays at double speed only while playing; on release the chosen
                // rate comes back.
                boolean speedUp = videoKit != null && videoKit.isPlaying() && pressed;
                if (speedUp) {
                    ClickTrackHelper.trackClick("LongPressToSpeed");
                    ensureSpeedTip();
                }
                applySpeed(speedUp ? RecordRateFrame.Rate.rate_2_0 : ReplayManager.SingletonHolder.getInstance().playRate);
                // The hint state is shared with the other gestures, so its mode and text are set
                // on every call; the speed tip stays until the next call hides it.
                controlsHider.setMode(3);
                controlsHider.hintText.setValue(getString(AppString.dt_live_double_speed_playing));
                controlsHider.setVisible(speedUp);
                // Clearing the pending hide stops an earlier progress timer from hiding the speed
                // tip while the press lasts.
                MainHandler4.getHandler().removeCallbacks(hideControlsRunnable);
            }

            @Override
            public final void updateBrightness(int value) {
                ensureSpeedTip();
                // Brightness and volume hand the hide runnable to AdjustHintHelper, which controls
                // their own hide timing.
                AdjustHintHelper.showBrightnessHint(controlsHider, value, hideControlsRunnable);
            }

            @Override
            public final void updateVideoProgress(long position, long duration) {
                ensureSpeedTip();
                controlsHider.setMode(2);
                // Duration is set before the position so the hint has both when it changes.
                controlsHider.duration = duration;
                controlsHider.position.setValue(position);
                controlsHider.setVisible(true);
                // The progress hint stays 3000 ms after the last update.
                MainHandler4.getHandler().removeCallbacks(hideControlsRunnable);
                MainHandler4.getHandler().postDelayed(hideControlsRunnable, 3000L);
            }

            @Override
            public final void updateVolume(int value) {
                ensureSpeedTip();
                AdjustHintHelper.showVolumeHint(controlsHider, value, hideControlsRunnable);
            }
        });
        // The red dot stub is inflated once, and only when a dot is due. updateMoreRedDot can
        // later hide it, but nothing here shows it again.
        if (LiveGrayUtils.isFeedbackV2Enabled() && moreRedDot == null && shouldShowMoreRedDot()) {
            moreRedDot = ((ViewStub) rootLayout.findViewById(AppId.stub_more_red_dot)).inflate();
        }
        // The plugin is built from the intent after the views. fetchLiveInfo, isBarrageHidden and
        // sendBarrage all read it.
        livePlayerPlugin = ILivePlayerPlugin.PluginHolder.create(getIntent());
        // Praise views exist only when the plugin allows them; every later use checks
        // praiseManager for null.
        if (!livePlayerPlugin.shouldHidePraiseView()) {
            praiseManager = new PraiseManager(this);
            praiseManager.showFavor = true;
            praiseManager.liveUuid = uuid;
            ViewStub favorStub = (ViewStub) findViewById(AppId.stub_favor);
            ViewStub favorCountStub = (ViewStub) findViewById(AppId.stub_favor_count);
            praiseManager.bindViews(favorStub, favorCountStub);
        }
        // The singleton pushes progress straight into the seek bar through this callback.
        // onDestroy clears it, so the singleton drops its hold on this screen's views.
        ReplayManager.SingletonHolder.getInstance().progressCallback = new ReplayManager.ProgressCallback() {
            @Override
            public final void onProgress(int cur, int time, int total) {
                seekBar.setProgress(time);
                seekBar.setSecondaryProgress(total);
            }
        };
        ReplayManager.SingletonHolder.getInstance().setCid(cid);
        // The rotation controller reports sensor orientation through onOrientationChange and lock
        // changes through onScreenLockStateChanged. It is paused and resumed with the screen, and
        // released in onDestroy.
        screenRotationController = new ScreenRotationController(this);
        screenRotationController.setOrientationListener(this);
        screenRotationController.lockStateListener = this;
        guideTip = new BeautyGuider(functionMenuButton, "live_replay_function_menu_guider",
                getString(AppString.dt_live_all_function_tip), 5);
        guideTip.setShadowColor(ResourceUtils4.getColor(AppColor.live_tip_popup_shadow_color_dark));
        guideTip.setBackgroundColor(ResourceUtils4.getColor(AppColor.live_tip_popup_bg_color_dark));
        // A player still shown in the small window is torn down before this screen makes its own.
        // The anchor manager and the record cache are cleared as well.
        if (PlayerManager.SingletonHolder.getInstance().isInSmall()) {
            PlayerManager.SingletonHolder.getInstance().destroy(false);
        }
        AnchorManager.getInstance().destroy();
        LiveRecordCache.getInstance().clearCache();
        LiveEudemonInterceptor.register();
        LiveCrashStatistician.setReplayLive(true);
        // Binding waits for the dynamic libraries. The source is chosen in order:
        // replayData.liveInfo when the room is open and the info has a play url, then
        // pendingLiveInfo with a play url, else a fetch. Example: room closed and an intent
        // carrying info with a url binds it without any request.
        DynamicSoLoader.loadSo(this, new DynamicSoLoader.SimpleLoadCallback() {
            @Override
            public final void onSuccess(final Object object) {
                if (!ActivityUtils2.isActivityAlive(ReplayActivity.this)) {
                    return;
                }
                if (replayData.liveRoomOpen && replayData.liveInfo != null
                        && !TextUtils.isEmpty(replayData.liveInfo.playUrl)) {
                    bindLiveInfo(replayData.liveInfo);
                } else if (pendingLiveInfo != null && !TextUtils.isEmpty(pendingLiveInfo.playUrl)) {
                    bindLiveInfo(pendingLiveInfo);
                } else {
                    fetchLiveInfo();
                }
            }
        });
    }

    /**
     * Restarts playback only if pauseIfPlaying paused it and the singleton is not already playing,
     * as when background play kept it running. resumeNeeded is cleared on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeNeeded && !ReplayManager.SingletonHolder.getInstance().isPlaying()) {
            startPlayback();
        }
        resumeNeeded = false;
        ScreenRotationController rotationController = screenRotationController;
        if (rotationController != null) {
            rotationController.resume();
        }
    }

    /**
     * Gesture handling pauses first. With quick note off, playback pauses here; with it on,
     * pausing waits for onStop, so playback continues while the screen is paused but still
     * visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gestureLayout != null && gestureLayout.gestureController != null) {
            gestureLayout.gestureController.pause();
        }
        if (!quickNoteEnabled) {
            pauseIfPlaying();
        }
        ScreenRotationController rotationController = screenRotationController;
        if (rotationController != null) {
            rotationController.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (quickNoteEnabled) {
            pauseIfPlaying();
        }
    }

    /**
     * The teardown runs in this order. Pending messages and the hint timer are dropped, and the
     * lifecycle listener is unregistered before videoKit is cleared. Barrage, praise, rotation and
     * snapshot are released, and projection is stopped if it is running. The singleton is reset
     * unless already released, and its callbacks are cleared so it no longer points at this
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        if (guideTip != null) {
            guideTip.dismiss();
            guideTip = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        MainHandler4.getHandler().removeCallbacks(hideControlsRunnable);
        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            IMediaPlayLifecycleListener listener = mediaLifecycleListener;
            if (listener != null) {
                videoKit.unregisterMediaLifecycleListener(listener);
                mediaLifecycleListener = null;
            }
            this.videoKit = null;
        }
        RecordBarrageFrame barrageFrame = barrageController;
        if (barrageFrame != null) {
            barrageFrame.stop();
        }
        if (barrageRoom != null) {
            barrageRoom.unsubscribe(uuid);
            barrageRoom.release();
        }
        PraiseManager praiseManager = this.praiseManager;
        if (praiseManager != null) {
            praiseManager.release();
        }
        ScreenRotationController rotationController = screenRotationController;
        if (rotationController != null) {
            rotationController.rotateHelper.release();
            screenRotationController = null;
        }
        IVideoSnapshotHelper snapshotHelper = this.snapshotHelper;
        if (snapshotHelper != null) {
            snapshotHelper.release();
            this.snapshotHelper = null;
        }
        ProjectionViewController projectionController = this.projectionController;
        if (projectionController != null) {
            if (projectionController.projecting) {
                this.projectionController.stop();
            }
            this.projectionController.release();
        }
        if (!ReplayManager.SingletonHolder.getInstance().isReleased()) {
            ReplayManager.SingletonHolder.getInstance().reset();
        }
        ReplayManager.SingletonHolder.getInstance().progressCallback = null;
        ReplayManager.SingletonHolder.getInstance().replyCallback = null;
        CardExtensionWidget cardWidget = this.cardWidget;
        if (cardWidget != null) {
            cardWidget.cancelFadeIn();
        }
    }

    /**
     * The keyboard closes first. Tablets leave at once. With the double-click switch on, a
     * landscape screen only turns to portrait; otherwise any requested orientation other than
     * portrait turns to portrait. Example: a phone in landscape needs two presses, one to rotate
     * and one to leave.
     */
    @Override
    public void onBackPressed() {
        if (rootLayout.isInputShown()) {
            rootLayout.hideKeyboard();
        } else if (DeviceTypes.isTablet()) {
            LogHelper.logLive("ReplayActivity-onBackPressed: tablet");
            super.onBackPressed();
        } else if (LiveGrayUtils.isDoubleClickReplayExitOpt()) {
            if (ActivityUtils.isLandscape(this)) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            super.onBackPressed();
        } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Acting only on the up event means one key press sends a comment, or closes the keyboard,
        // exactly once.
        if (view.getId() == AppId.et_comment && keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            sendComment();
            return true;
        } else if (view.getId() == AppId.root && keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (rootLayout.isInputShown()) {
                rootLayout.hideKeyboard();
                return true;
            }
        }
        return false;
    }

    /**
     * The hint margin is changed on the hint's existing layout params object, without a new layout
     * request. A texture render view is bound again to the gesture controller after each change.
     */
    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);

        SeekHintView holder = statusBarHolder;
        if (holder != null) {
            int margin = getTopHintMargin();
            if (holder.layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.layoutParams).topMargin = margin;
            }
        }
        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            View view = videoKit.getMediaRenderView();
            if (view instanceof TextureView) {
                MediaPlayGestureController.bindTextureView((TextureView) view);
            }
        }
    }

    /**
     * Each focus gain resets the window state. The function menu guide is shown only on the first
     * gain, guarded by windowFocusHandled.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DeviceUtils.resetWindowState(this);
            if (this.guideTip != null && !windowFocusHandled) {
                this.guideTip.show();
                windowFocusHandled = true;
            }
        }
    }

    /**
     * Does nothing for a dead screen or null info. Otherwise it copies the live's fields into the
     * screen and passes the play url and token to the singleton. It then builds the title, praise,
     * barrage and extension widgets, and finally either fetches the live config or goes straight
     * to refreshPlayer.
     */
    private void bindLiveInfo(LiveInfoObject liveInfo) {
        if (!ActivityUtils2.isActivityAlive(this) || liveInfo == null) {
            return;
        }

        title = liveInfo.title;
        // A missing or unparsable status becomes 0, which turns off the -404 retries in
        // onMediaError.
        liveRecordStatus = NumberUtils.parseIntOrDefault(liveInfo.liveRecordStatus, 0);
        publicLandingUrl = liveInfo.publicLandingUrl;
        publicType = liveInfo.publicType;
        coverUrl = liveInfo.coverUrl;
        interactionSetting = liveInfo.liveInteractionSetting;

        // Only isLandscape == 1 counts as a landscape video. With the full-fill switch on,
        // portrait videos start center-cropped; otherwise fullFillScreen keeps its earlier value.
        landscape = liveInfo.isLandscape == 1;
        if (LiveGrayUtils.isLiveFeatureOnNonCached("enable_portrait_video_full_fill_android")) {
            this.fullFillScreen = !landscape;
        }

        // The anchor device is written back into the intent, so later readers of the intent see
        // it.
        getIntent().putExtra("intent_key_anchor_device", liveInfo.anchorDevice);

        // The play url and token replace whatever onCreate set from the intent. The watch progress
        // is handed to the singleton before the player is made.
        ReplayManager.SingletonHolder.getInstance().setPlayUrlAndKey(liveInfo.playUrl, liveInfo.token);
        ReplayManager.SingletonHolder.getInstance().watchProgress = liveInfo.watchProgressMs;

        LogHelper.logLive("LiveReplayActivity-onGetLiveInfo: playUrl = ", liveInfo.playUrl,
                "; title = ", title, "; cid = ", cid, "; uuid = ", uuid);

        // 回放时间可靠性提示
        List<Integer> statusList = liveInfo.anchorReportStatusList;
        // One toast at most: the loop stops at the first status equal to 1 or 2, and null entries
        // are skipped.
        if (!CollectionUtils3.isEmpty(statusList) && ActivityUtils2.isActivityAlive(this)) {
            for (Integer status : statusList) {
                if (status != null && (status == 1 || status == 2)) {
                    ToastUtils.showToast(getString(AppString.dt_live_play_back_time_unreliable), null, 1);
                    break;
                }
            }
        }

        // image
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // An empty cover url falls back to a fixed default image.
        magician.setImageDrawable(coverImage, !TextUtils.isEmpty(coverUrl) ? coverUrl
                : "https://cdn.example/imgextra/i1/O1CN01XxSyTd1OlFnAQVOeQ_!!6000000001745-2-tps-320-180.png", null);

        // title
        long anchorUid = liveInfo.anchorId;
        // This profile is read from ContactInterface before any fetch and may be null; in that
        // case nameAndAvatar stays null.
        UserProfileObject anchorProfile = ContactInterface.getInterfaceImpl().getUserProfile(anchorUid);
        ContactHelper.StringPair nameAndAvatar = null;
        if (anchorProfile != null) {
            nameAndAvatar = new ContactHelper.StringPair(anchorProfile.nick, anchorProfile.avatarMediaId);
        }

        TitleViewModel model = new TitleViewModel();
        model.title = title;

        // With the room open, an anchor extension carrying both an icon and a title wins.
        // Otherwise a cached profile with both nick and avatar is used, and failing that the
        // profile is fetched. With the room closed, the cached profile is used, or both fields
        // become empty strings.
        if (replayData.liveRoomOpen) {
            model.setWatchCount(5);
            LiveRoomAnchorViewExtensionObject owner = null;
            if (replayData.liveInfo != null && replayData.liveInfo.roomCustomExtension != null) {
                owner = replayData.liveInfo.roomCustomExtension.anchorViewExtension;
            }

            LiveRoomCustomExtensionItemObject extension = owner == null ? null : owner.extension;
            if (extension != null && !TextUtils.isEmpty(extension.iconMediaId)
                    && !TextUtils.isEmpty(extension.title)) {
                model.nickname = extension.title;
                model.avatarMediaId = extension.iconMediaId;
            } else {
                final TitleViewModel data = model;
                final TitleWidget widget = this.titleWidget;
                final long uid = liveInfo.anchorId;
                ContactHelper.StringPair nameAvatar = nameAndAvatar;
                if (nameAvatar == null || TextUtils.isEmpty(nameAvatar.first)
                        || TextUtils.isEmpty(nameAvatar.second)) {
                    // The fetch result may arrive after setData below. Its handler fills the same
                    // model object and asks the widget to redraw the name and avatar. A null
                    // profile or an error only logs.
                    ContactInterface.getInterfaceImpl().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
                        @Override
                        public final void onDataReceived(UserProfileObject profile) {
                            if (profile == null) {
                                LogUtils2.log("TitlePlugin2-onDataReceived: null profile");
                                return;
                            }
                            data.nickname = profile.nick;
                            data.avatarMediaId = profile.avatarMediaId;
                            widget.updateAvatarAndNick();
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            LogUtils2.log("ReplayActivity-onException: s = ", code, "; s1 = ", reason);
                        }

                        @Override
                        public final void onProgress(UserProfileObject profile, int progress) {
                        }
                    });
                } else {
                    data.nickname = nameAvatar.first;
                    data.avatarMediaId = nameAvatar.second;
                }
            }
        } else {
            model.nickname = nameAndAvatar != null ? nameAndAvatar.first : "";
            model.avatarMediaId = nameAndAvatar != null ? nameAndAvatar.second : "";
        }
        // The watch count text formats the live's uv into the string resource.
        model.setWatchCountText(getString(AppString.dt_live_watch_count, liveInfo.uv));
        titleWidget.setData(model);

        // praise
        if (praiseManager != null) {
            praiseManager.setPraiseCount(liveInfo.praiseCount);
            // Thumb-up is disabled only when an interaction setting exists and sets
            // disableThumbup.
            praiseManager.setThumbupDisabled(interactionSetting != null && interactionSetting.disableThumbup);
        }

        if (liveInfo != null) {
            updateCommentHint();
            // RecordBarrageFrame starts with the setting from this live info. Its callback
            // replaces interactionSetting when the settings change.
            barrageController = new RecordBarrageFrame(this, liveInfo.liveInteractionSetting,
                    new DDCallback<LiveInteractionSettingObject>() {
                        @Override
                        public final void onSuccess(LiveInteractionSettingObject setting) {
                            // A settings push replaces the screen's settings; on failure the
                            // previous setting and hint are kept.
                            interactionSetting = setting;
                            updateCommentHint();
                        }

                        @Override
                        public final void onFail(ErrorInfo errorInfo) {
                        }
                    });
            barrageController.viewFactory = new BarrageStyle();
            barrageController.bindRecyclerView(barrageRecycler);
            // The fade length is a fifth of the portrait barrage list height. Example: a 200 px
            // list gives a 40 px fading edge.
            final int mask = getResources().getDimensionPixelSize(AppDimen.live_barrage_list_height_portrait);
            barrageRecycler.setVerticalFadingEdgeEnabled(true);
            barrageRecycler.setFadingEdgeLength(mask / 5);
            barrageRecycler.addOnScrollListener(new ScrollTipHelper.ScrollListener(barrageRecycler,
                    (TextView) findViewById(AppId.tv_move_to_least)));
            // Barrage playback starts with the cid, the uuid, and the live's datetime and
            // duration.
            barrageController.start(cid, uuid, liveInfo.datetime, liveInfo.duration);
            // A degrade hides the barrage through setBarrageHidden(true), and a recovery
            // shows it again.
            barrageController.degradeListener = new IBarrageDegradeListener() {
                @Override
                public final void onBarrageDegrade(boolean degraded) {
                    // The flag is passed through unchanged, so both degrading and recovering
                    // reach the screen.
                    setBarrageHidden(degraded);
                }
            };
            // A hidden flag set earlier by degrade is applied to the new barrage layer.
            if (barrageHidden) {
                barrageLayout.setVisibility(View.GONE);
            }
            // Entering the room returns the degrade state and the mute status. onDestroy
            // unsubscribes from the room and releases it.
            barrageRoom = new BarrageManager();
            barrageRoom.setListener(new BarrageListenerAdapter() {
                @Override
                public final void onEnterRoomSuccess(EnterInteractionRoomRspModel enterInteractionRoomRspModel) {
                    super.onEnterRoomSuccess(enterInteractionRoomRspModel);
                    setBarrageHidden(BarrageManager.isBarrageDegraded(enterInteractionRoomRspModel));
                    if (enterInteractionRoomRspModel != null && enterInteractionRoomRspModel.configModel != null) {
                        final int muteStatus = enterInteractionRoomRspModel.configModel.muteStatus;
                        // The mute status is stored before the comment hint is refreshed, so the
                        // hint reads the new value.
                        ReplayManager.SingletonHolder.getInstance().muteStatus = muteStatus;
                        LogHelper.logLive("LiveReplayActivity-muteStatus changed: ", muteStatus);
                        updateCommentHint();
                    }
                }
            });
            barrageRoom.subscribe(uuid, cid, false);
        }

        // ext view
        if (this.replayData.liveRoomOpen) {
            // Each extension stub is inflated once, and a widget is bound only when its extension
            // block is present. Bottom tools and card each get a fresh params object with the same
            // content.
            if (replayData.liveInfo == null) {
                LogHelper.logLive("ReplayActivity-", "initExtView liveInfo = null");
            } else {
                ExtensionInfo params = createExtensionParams();
                LiveRoomCustomExtensionObject extensions = replayData.liveInfo.roomCustomExtension;
                if (extensions != null) {
                    if (extensions.anchorViewExtension != null) {
                        ensureAnchorWidget();
                        anchorWidget.bind(params, extensions.anchorViewExtension);
                    }
                    if (extensions.bottomToolsExtension != null) {
                        if (bottomToolsWidget == null) {
                            bottomToolsWidget = (BottomToolsExtensionWidget) ((ViewStub) findViewById(
                                    AppId.stub_bottom_tools_extension)).inflate();
                        }
                        bottomToolsWidget.bind(createExtensionParams(), extensions.bottomToolsExtension);
                    }
                    if (extensions.cardExtension != null) {
                        ensureCardWidget();
                        cardWidget.bind(createExtensionParams(), extensions.cardExtension, true);
                    }
                }
            }
        }

        // config
        if (replayData.liveConfigEnabled) {
            // With config enabled, the orientation layout is applied before the request. A
            // response stores the play config, praise count and player flags, and stops without a
            // player when checkPlayAllowed refuses. A null response or a failure still leads to
            // refreshPlayer. Both replies are dropped if the screen has died.
            updateOrientation();
            final DDCallback callback = new DDCallback() {
                @Override
                public final void onSuccess(Object response) {
                    GetLiveConfigRspObject rsp = (GetLiveConfigRspObject) response;
                    if (rsp == null) {
                        LogHelper.logLive("ReplayActivity-getLiveConfig-onSuccess response null");
                    } else {
                        replayData.playConfig = rsp.play;
                        if (praiseManager != null) {
                            praiseManager.setPraiseCount(rsp.like);
                        }
                        if (rsp.playerDeviceConfig != null) {
                            PlayerDeviceConfig config = rsp.playerDeviceConfig;
                            // Example: "5" sets a 5 second wait before the background color pick.
                            // "0", a negative value or an unparsable value keeps the previous
                            // setting.
                            int backgroundColorSecond = NumberUtils.parseIntOrDefault(config.backgroundColorSecond, 0);
                            if (backgroundColorSecond > 0) {
                                replayData.backgroundColorSecond = backgroundColorSecond;
                            }
                            replayData.hardware264Decode = config.enable264HardwareDecode;
                            replayData.hardware265Decode = config.enable265HardwareDecode;
                        }
                        if (checkPlayAllowed()) {
                            return;
                        }
                    }
                    refreshPlayer();
                }

                @Override
                public final void onFail(final ErrorInfo error) {
                    refreshPlayer();
                }
            };
            LogHelper.logLive("ReplayActivity-getLiveConfig mUuid: ", uuid, "; mCid: ", cid);
            new LiveConfigFetcher().fetchConfig(uuid, cid, new DDCallback() {
                @Override
                public final void onSuccess(Object response) {
                    if (ActivityUtils2.isActivityAlive(ReplayActivity.this)) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public final void onFail(final ErrorInfo error) {
                    if (ActivityUtils2.isActivityAlive(ReplayActivity.this)) {
                        callback.onFail(error);
                    }
                }
            });
        } else {
            refreshPlayer();
        }
    }

    /**
     * When config is enabled, updateOrientation already ran before the request, so it runs here
     * only on the no-config path.
     */
    private void refreshPlayer() {
        initVideoPlayer();
        // Also resume orientation service
        ScreenRotationController rotationController = screenRotationController;
        if (rotationController != null) {
            rotationController.resume();
        }
        if (!replayData.liveConfigEnabled) {
            updateOrientation();
        }
    }

    /**
     * Only a tablet showing a landscape video is forced into landscape. Every other case applies
     * the portrait layout without changing the requested orientation.
     */
    private void updateOrientation() {
        if (!DeviceTypes.isTablet()
                || !landscape) {
            this.applyLayoutForOrientation(true);
            return;
        }
        LogHelper.logLive("ReplayActivity-doUpdateOrientation: tablet");
        this.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * disableComment comes before mute status 1, and mute status 1 comes before the normal
     * placeholder. The mute branch changes only the text, so the color set by an earlier call
     * stays.
     */
    final void updateCommentHint() {
        if (interactionSetting != null && interactionSetting.disableComment) {
            barrageInputText.setTextColor(ResourceUtils4.getColor(AppColor.text_color_white_alpha_60));
            barrageInputText.setText(AppString.dt_live_comment_disable_tips);
        } else if (ReplayManager.SingletonHolder.getInstance().muteStatus == 1) {
            barrageInputText.setText(AppString.dt_live_mute_comment);
        } else {
            barrageInputText.setTextColor(ResourceUtils4.getColor(AppColor.comment_text_color));
            barrageInputText.setText(AppString.lv_replay_comment_placeholder);
        }
    }

    /**
     * Any of three sources hides the barrage: a global degrade switch, the plugin, or this
     * screen's own flag.
     */
    final boolean isBarrageHidden() {
        return LiveGrayUtils.isLiveCommentDegraded() || livePlayerPlugin.shouldHideBarrage() || barrageHidden;
    }

    /**
     * A non-null videoKit means the player is already set up, so later calls do nothing. Order
     * matters: the view is attached and the video prepared before the listener and callbacks are
     * registered, and playback starts last.
     */
    private void initVideoPlayer() {
        if (videoKit != null) {
            return;
        }
        String playUrl = ReplayManager.SingletonHolder.getInstance().playUrl;
        // An empty url returns before the kit is made, leaving videoKit null, so a later call
        // after the url arrives can still build the player.
        if (TextUtils.isEmpty(playUrl)) {
            LogHelper.logLive("initVideoView playUrl empty");
            return;
        }

        attachVideoView();
        ReplayManager.SingletonHolder.getInstance().prepareVideo();
        registerPlayerListener();
        ReplayManager.SingletonHolder.getInstance().replyCallback = new ReplayManager.IReplyCallback() {
            @Override
            public final void onInvokeStart() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void toggleWindowSecurity(boolean protect) {
                LiveGuardHelper.setWindowSecurity(ReplayActivity.this, protect);
            }

            @Override
            public final void onAnchorRelationDataChange(AnchorRelationStatusObject relation) {
                if (replayData.liveRoomOpen) {
                    ensureAnchorWidget();
                    anchorWidget.setRelationStatus(relation);
                }
            }

            @Override
            public final void onCardExtensionDataChange(LiveRoomCardExtensionObject liveRoomCardExtension) {
                if (replayData.liveRoomOpen) {
                    ensureCardWidget();
                    cardWidget.bind(createExtensionParams(), liveRoomCardExtension, false);
                }
            }
        };
        // The watermark follows the interaction setting held at the moment the player is built.
        ReplayManager.SingletonHolder.getInstance().
                setWaterMask(interactionSetting != null && interactionSetting.enableWaterMask);
        if (!TextUtils.isEmpty(playUrl)) {
            startPlayback();
        }
    }

    /**
     * The kit comes from the singleton. Its view is removed from any parent it still has, then
     * added at index 0, so it sits behind every other child of the gesture layout.
     */
    private void attachVideoView() {
        if (videoKit == null) {
            videoKit = ReplayManager.SingletonHolder.getInstance().createVideoKit();
        }
        // Crop is used only when the orientation allows filling and fullFillScreen is set;
        // otherwise the video is fitted.
        videoKit.setMediaAspectRatio(canFillScreen() && fullFillScreen
                ? MediaAspectRatio.DW_CENTER_CROP
                : MediaAspectRatio.DW_FIT_CENTER);
        ViewGroup videoView = videoKit.getView();
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setBackgroundColor(ResourceUtils4.getColor(AppColor.live_player_bg));
        gestureLayout.addView(videoView, 0, params);
        gestureLayout.setVideoKit(videoKit);
        gestureLayout.setUuid(uuid);
    }

    /**
     * The listener object is made once and kept in mediaLifecycleListener, so its retry count
     * survives. It is registered with the current kit on each call and unregistered in onDestroy.
     */
    private void registerPlayerListener() {
        if (mediaLifecycleListener == null) {
            mediaLifecycleListener = new IMediaPlayLifecycleListener() {
                private int retryCount;

                // The session timer is taken from the singleton when the listener is made, and
                // every report from this listener uses it.
                private final LiveSessionTimer sessionTimer = ReplayManager.SingletonHolder.getInstance().sessionTimer;

                // Hides the cover, shows the pause icon and keeps the screen on while the video
                // plays.
                @Override
                public final void onMediaStart(IMediaPlayer player) {
                    coverImage.setVisibility(View.GONE);
                    pausePlayButton.setImageResource(AppDrawable.avsdk_video_btn_pause);
                    if (mediaStarted) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        mediaStarted = true;
                    }
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(true);
                    }

                    // The background color pick is scheduled after backgroundColorSecond seconds.
                    // Example: 3 gives 3000 ms. Each start or play posts another message.
                    uiHandler.sendEmptyMessageDelayed(MSG_ID_MEDIA_COLOR_BACKGROUND,
                            replayData.backgroundColorSecond * 1000L);
                }

                @Override
                public final void onMediaPause(IMediaPlayer player, boolean byUser) {
                    pausePlayButton.setImageResource(AppDrawable.avsdk_video_btn_start);
                    loadingView.setVisibility(View.GONE);
                    // The last position is saved on every pause.
                    ReplayManager.saveProgress(uuid, lastProgress);
                }

                @Override
                public final void onMediaPlay(IMediaPlayer mediaPlayer) {
                    onMediaStart(mediaPlayer);
                }

                @Override
                public final void onMediaSeekComplete(IMediaPlayer mediaPlayer) {
                }

                // The UI is reset to zero before the duration label is set. A negative duration
                // leaves the old label.
                @Override
                public final void onMediaPrepared(IMediaPlayer mediaPlayer) {
                    resetPlaybackUi();
                    int total = videoKit.getDuration();
                    LogHelper.logLive("LiveReplayActivity-onMediaPrepared: total = ", total);
                    if (total >= 0) {
                        totalText.setText(TimeFormatter.formatDuration(total));
                    }
                }

                // The controls are reset and loading is hidden before the error code decides
                // between DNS retry, -404 retry and reporting.
                @Override
                public final void onMediaError(IMediaPlayer mediaPlayer, int what, int extra) {
                    resetPlaybackUi();
                    loadingView.setVisibility(View.GONE);

                    final String playUrl = ReplayManager.SingletonHolder.getInstance().playUrl;
                    // Errors -110 and -5 go to the HTTP DNS parser when the singleton has one. Its
                    // callback sets the player up and starts it again, using the returned IP when
                    // it is non-empty, and the handler returns so no failure is reported. Without
                    // a parser these codes fall through to the normal failure path.
                    if (what == -110 || what == -5) {
                        HttpDnsParse httpDnsParse = ReplayManager.SingletonHolder.getInstance().httpDnsParser;
                        if (httpDnsParse != null) {
                            httpDnsParse.parseIps(playUrl, new HttpDnsParse.IParseIpsCallback() {
                                @Override
                                public final void ipsResultCallBack(String ip, boolean isDnsResponse) {
                                    // The kit may have been cleared by onDestroy while the DNS
                                    // lookup ran; then nothing restarts.
                                    if (videoKit != null) {
                                        LogHelper.logLive("httpDns wait to HttpDnsSetter start ip = "
                                                .concat(String.valueOf(ip)));
                                        if (!TextUtils.isEmpty(ip)) {
                                            videoKit.setCdnIP(ip);
                                        }
                                        videoKit.setup();
                                        videoKit.start();
                                    }
                                }
                            });
                            return;
                        }
                    }

                    // a recording that is still being generated may not be found yet; retry a few times
                    boolean needRetry = (liveRecordStatus == 1
                            && what == -404
                            && retryCount < 5);
                    // Example: with status 1, each of the first five -404 errors schedules a retry
                    // 200 ms later, and hasMessages keeps only one pending. The sixth error
                    // reports the failure and zeroes the count. Info 3 also zeroes it.
                    if (needRetry) {
                        LogHelper.logLive("Player onError, what = -404", " retryCount = " + retryCount);
                        retryCount += 1;
                        if (!uiHandler.hasMessages(MSG_ID_RETRY_PLAY)) {
                            uiHandler.sendEmptyMessageDelayed(MSG_ID_RETRY_PLAY, 200);
                        }
                        return;
                    }
                    retryCount = 0;
                    sessionTimer.recordError(String.valueOf(what));
                    PlayResultStatistician.commitFailure("scene_live_record");
                    // Only -404 shows a toast; other codes are reported and logged without one.
                    if (what == -404) {
                        ToastUtils.showToast(AppString.dt_lv_replay_failed);
                    }
                    String whatText = String.valueOf(what);
                    String extraText = String.valueOf(extra);
                    String liveUuid = uuid;
                    ReplayManager.SingletonHolder.getInstance();
                    ErrorReporter.report(whatText, extraText, liveUuid, playUrl, "taobao");

                    AppLogger.log("live", null, StringUtils2.concat(new String[]{"Play error, what=",
                            String.valueOf(what), "extra=", String.valueOf(extra)}));
                }

                @Override
                public final void onMediaInfo(IMediaPlayer mp, long what, long detail1, long detail2, Object ext) {
                    // Info 3 counts as playback started: success is committed, the cover and
                    // loading hide, and the timer records a render. 701 marks the start of
                    // buffering and shows loading at once. 702 marks the end and hides loading 200
                    // ms later through uiHandler.
                    if (what == 3L) {
                        PlayResultStatistician.commitSuccess("scene_live_record");
                        retryCount = 0;
                        coverImage.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        sessionTimer.addState((byte) 1);
                        sessionTimer.recordRenderTimes();
                    } else if (what == 702L) {
                        sessionTimer.markBufferEnd();
                        if (!uiHandler.hasMessages(MSG_ID_HIDE_BUFFERING)) {
                            uiHandler.sendEmptyMessageDelayed(MSG_ID_HIDE_BUFFERING, 200);
                        }
                    } else if (what == 701L) {
                        sessionTimer.markBufferStart();
                        if (!loadingView.isShown()) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    } else if (what == 10002L) {
                        sessionTimer.addState((byte) 2);
                    }
                }

                @Override
                public final void onMediaProgressChanged(int cur, int second, int total) {
                    // Updates are skipped during a drag and when the position has not moved.
                    // Example: cur 30001 and total 120000 give ceil(250.008) = 251 of 1000. A zero
                    // total leaves progress at 0, and a second of 40 puts the secondary bar at
                    // 400.
                    if (!seeking && cur != lastProgress) {
                        lastProgress = cur;

                        int progress = 0;
                        if (total > 0) {
                            progress = (int) Math.ceil(cur * 1.0f / total * 1000);
                        }
                        totalText.setText(TimeFormatter.formatDuration(total));
                        // The current label is capped at total, so it never shows more than the
                        // duration.
                        currentPositionText.setText(TimeFormatter.formatDuration(Math.min(cur, total)));
                        seekBar.setProgress(progress);
                        seekBar.setSecondaryProgress(second * 10);
                        lastProgress = cur;
                    }
                }

                @Override
                public final void onMediaSeekTo(int cur) {
                }

                @Override
                public final void onMediaClose() {
                }

                @Override
                public final void onMediaComplete(IMediaPlayer mediaPlayer) {
                    // resetPlaybackUi runs first and sets lastProgress to 0, so the progress saved
                    // for a finished replay is 0. Keep-screen-on is released.
                    resetPlaybackUi();
                    loadingView.setVisibility(View.GONE);
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(false);
                    }
                    ReplayManager.saveProgress(uuid, lastProgress);
                }
            };
        }
        videoKit.registerMediaLifecycleListener(mediaLifecycleListener);
    }

    /**
     * Puts the controls back to the start: zero position, empty bars and the play icon.
     */
    public final void resetPlaybackUi() {
        lastProgress = 0;
        pausePlayButton.setImageResource(AppDrawable.avsdk_video_btn_start);
        currentPositionText.setText(TimeFormatter.formatDuration(lastProgress));
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    /**
     * Playback is refused when the live config blocks it or the network is unavailable, each with
     * its own message; otherwise the singleton starts.
     */
    final void startPlayback() {
        if (checkPlayAllowed()) {
            return;
        }
        if (!ActivityUtils2.isNetworkAvailable(this)) {
            LogHelper.logLive("LiveReplayActivity-startPlay: network not available");
            ToastUtils.showToast(AppString.dt_live_network_poor);
            return;
        }
        ReplayManager.SingletonHolder.getInstance().startPlay();
    }

    /**
     * resumeNeeded is set whenever playback is running, even when background play keeps it going.
     * onResume then finds it playing and does not restart it.
     */
    private void pauseIfPlaying() {
        if (ReplayManager.SingletonHolder.getInstance().isPlaying() && !ReplayManager.SingletonHolder.getInstance().isReleased()) {
            resumeNeeded = true;
            if (!LiveGrayUtils.isBackgroundPlayEnabled() || !ReplayManager.SingletonHolder.getInstance().backgroundPlay) {
                ReplayManager.SingletonHolder.getInstance().pausePlayback();
            }
        }
    }

    @Override
    public String getPageName() {
        return "OneLive_ReplayRoom";
    }

    @Override
    public String getPageSpmCnt() {
        return "a213l2.b67517653";
    }

    /**
     * Returns true when playback is blocked, after showing the config message or a generic error.
     * It blocks only when config is enabled and a play config exists with enabled set to false.
     */
    private boolean checkPlayAllowed() {
        if (replayData.liveConfigEnabled) {
            LinkMicConfig config = replayData.playConfig;
            if (config != null && !config.enabled) {
                LogHelper.logLive("ReplayActivity-startPlay: not allow play");
                String msg = !TextUtils.isEmpty(config.message) ? config.message : getString(AppString.unknown_error);
                ActivityUtils2.showTip(this, msg);
                return true;
            }
        }
        return false;
    }

    /**
     * While the screen is locked, only taps on the root or the player do anything, and they show
     * the lock button; every other id is ignored. Unlocked, a root tap closes the keyboard first,
     * and otherwise flips the controls.
     */
    @Override
    public void onClick(View view) {
        DeviceUtils.recordClick(view);
        int id = view.getId();
        ScreenRotationController rotationController = screenRotationController;
        if (rotationController != null && rotationController.locked) {
            if (id == AppId.root || id == AppId.fl_player_container) {
                showLockButtonTemporarily();
            }
        } else if (id == AppId.root || id == AppId.fl_player_container) {
            if (rootLayout.isInputShown()) {
                rootLayout.hideKeyboard();
            } else if (controlsHidden) {
                showControls();
            } else {
                hideControls();
            }
        } else if (id == AppId.tv_rotate_screen) {
            if (rootLayout.isInputShown()) {
                rootLayout.hideKeyboard();
                return;
            }
            ClickTrackHelper.trackClick("Landscape");
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == AppId.tv_float_window) {
            ClickTrackHelper.trackClick("Small-Window");
            enterFloatWindow();
        } else if (id == AppId.tv_function_menu) {
            // The menu is rebuilt on every open. Some items that cannot act now stay listed with
            // the white-alpha-40 color, and their handler shows a toast instead. Examples are
            // share with publicType 0 and quick note in landscape.
            List<FunctionMenuItem> items = new ArrayList<>();
            int captionColor = ResourceUtils4.getColor(AppColor.comment_text_color);
            if (!isBarrageHidden()) {
                items.add(new FunctionMenuItem(1, getString(AppString.dt_live_comments), false, getBarrageIconRes()));
            }
            items.add(new FunctionMenuItem(2, getString(AppString.dt_live_float_window), false,
                    getString(AppString.icon_smallwindowplayback_outlined), captionColor));
            FunctionMenuItem share = new FunctionMenuItem(3, getString(AppString.dt_live_share), false,
                    getString(AppString.icon_sharefile),
                    publicType == 0 ? ResourceUtils4.getColor(AppColor.text_color_white_alpha_40) : captionColor);
            items.add(share);
            if (quickNoteEnabled) {
                boolean redDotSet = RedDotHelper.isRedDotSet("live_quick_note");
                FunctionMenuItem quickNote = new FunctionMenuItem(10, getString(AppString.dt_live_quick_note),
                        redDotSet, getString(AppString.icon_XDS_note),
                        isPortrait() ? captionColor : ResourceUtils4.getColor(AppColor.text_color_white_alpha_40));
                items.add(quickNote);
            }
            // The screenshot item is left out entirely while projecting.
            if (!isProjecting()) {
                int color = ReplayManager.SingletonHolder.getInstance().projectionActive ?
                        ResourceUtils4.getColor(AppColor.text_color_white_alpha_40) : captionColor;
                items.add(new FunctionMenuItem(4, getString(AppString.dt_live_screenshot), false,
                        getString(AppString.icon_camera), color));
            }
            if (!replayData.fillScreenDisabled) {
                boolean mFullFillAvailable = canFillScreen();
                int color = !mFullFillAvailable ? ResourceUtils4.getColor(AppColor.text_color_white_alpha_40) :
                        (fullFillScreen ? ResourceUtils4.getColor(AppColor.ui_common_blue1_color) : captionColor);
                String str = getString(mFullFillAvailable && fullFillScreen ?
                        AppString.icon_live_nofullscreen_outlined : AppString.icon_live_fullscreen_outlined);
                String fillText = getString(mFullFillAvailable && fullFillScreen ?
                        AppString.dt_live_not_fill_screen : AppString.dt_live_fill_screen);
                boolean redDot = LiveGrayUtils.isFeedbackV2Enabled() ? mFullFillAvailable && RedDotHelper
                        .isRedDotSet("live_red_dot_full_fill_screen") : false;
                FunctionMenuItem fillItem = new FunctionMenuItem(8, fillText, redDot, str, color);
                items.add(fillItem);
            }
            // The projection item appears only when the feature is on and the projection manager
            // is initialized, and it turns blue while projecting.
            if (LiveGrayUtils.isProjectionEnabled()
                    && ProjectionManager2.getInstance().hasInit()) {
                int color = ReplayManager.SingletonHolder.getInstance().projectionActive ?
                        ResourceUtils4.getColor(AppColor.text_color_white_alpha_40)
                        : (isProjecting() ? ResourceUtils4.getColor(AppColor.ui_common_blue1_color) : captionColor);
                FunctionMenuItem projectItem = new FunctionMenuItem(5, getString(AppString.dt_projection_title),
                        false, getString(AppString.icon_airplay), color);
                items.add(projectItem);
            }

            int colorBackgroundPlay = isProjecting() ? ResourceUtils4.getColor(AppColor.text_color_white_alpha_40)
                    : (ReplayManager.SingletonHolder.getInstance().backgroundPlay ?
                            ResourceUtils4.getColor(AppColor.ui_common_blue1_color) : captionColor);
            FunctionMenuItem bgPlayItem = new FunctionMenuItem(6, getString(AppString.dt_live_background_play),
                    false, getString(AppString.icon_headset_line), colorBackgroundPlay);
            items.add(bgPlayItem);

            // The video-to-text item appears only when the intent's type equals the GROUP_LIVE
            // value; a missing type reads as 0.
            int liveType = IntentExtras.getInt(getIntent(), "type", 0);
            boolean isGroupLive = liveType == LiveType.GROUP_LIVE.value();
            if (isGroupLive) {
                FunctionMenuItem speechT2tItem = new FunctionMenuItem(7, getString(AppString.dt_common_video_to_text),
                        false, getString(AppString.icon_voice_to_text_line), captionColor);
                items.add(speechT2tItem);
            }
            if (LiveGrayUtils.isFeedbackV2Enabled()) {
                boolean redDotSet = RedDotHelper.isRedDotSet("live_feedback_replay");
                FunctionMenuItem feedback = new FunctionMenuItem(9, getString(AppString.dt_live_feedback), redDotSet,
                        getString(AppString.icon_star),
                        !isPortrait() ? ResourceUtils4.getColor(AppColor.text_color_white_alpha_40) : captionColor);
                items.add(feedback);
            }
            // Item ids from the list above are dispatched here. Cases that refuse the action
            // return before the red dot refresh at the end.
            FunctionMenuDialog dialog = new FunctionMenuDialog(this, isPortrait(), new ISheetItemClickListener() {
                @Override
                public final void onSheetItemClick(View sheet, int id) {
                    switch (id) {
                        case 1:
                            toggleBarrage("Barrage-Switch-Click");
                            break;
                        case 2:
                            ClickTrackHelper.trackClick("More-Small-Window");
                            enterFloatWindow();
                            break;
                        case 3:
                            ClickTrackHelper.trackClick("More-Share");
                            // A publicType of 0 blocks sharing; only 1 shares as public.
                            if (publicType == 0) {
                                ToastUtils.showToast(AppString.dt_lv_live_setting_share_no_permission);
                                return;
                            }
                            LiveGuardHelper.shareLive(ReplayActivity.this, publicLandingUrl, title, coverUrl, publicType == 1, true);
                            break;
                        case 4:
                            ClickTrackHelper.trackClick("More-Screenshot");
                            // Screenshots are refused while projecting. The helper is made on first
                            // use and kept for later screenshots.
                            if (isProjecting()) {
                                ToastUtils.showToast(AppString.dt_live_snapshot_disable_projection);
                                return;
                            }
                            if (snapshotHelper == null) {
                                snapshotHelper = VideoKitInterface.getInstance().createSnapshotHelper();
                            }
                            LiveGuardHelper.takeScreenshot(ReplayActivity.this, videoKit, snapshotHelper);
                            break;
                        case 5:
                            ClickTrackHelper.trackClick("More-CastScreen");
                            if (isProjecting()) {
                                stopProjection();
                            } else {
                                initProjection();
                            }
                            break;
                        case 6:
                            ClickTrackHelper.trackClick("More-Backgroud-Play");
                            // Background play is refused while projecting.
                            if (isProjecting()) {
                                ToastUtils.showToast(unnamed.LiveResources.string.dt_live_bg_play_disable_projection);
                                return;
                            }
                            toggleBackgroundPlay();
                            break;
                        case 7:
                            ClickTrackHelper.trackClick("More-VideoToText");
                            openFlashMinutes();
                            break;
                        case 8:
                            toggleFullFill();
                            break;
                        case 9:
                            openFeedback();
                            break;
                        case 10:
                            onQuickNoteClick();
                            break;
                        default:
                            break;
                    }
                    // After each action that did not return early, when the feedback switch is on.
                    if (LiveGrayUtils.isFeedbackV2Enabled()) {
                        updateMoreRedDot();
                    }
                }
            });
            // Dismissal clears menuShowing, which lets sensor rotation through again, and
            // refreshes the red dot.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(final DialogInterface dialogInterface) {
                    menuShowing = false;
                    updateMoreRedDot();
                }
            });
            dialog.show(items);
            // menuShowing is set once the menu has been shown, so rotation events are ignored
            // while it is open.
            menuShowing = true;
        } else if (id == AppId.im_pause_play) {
            // The play button does nothing while projecting.
            if (!isProjecting()) {
                if (ReplayManager.SingletonHolder.getInstance().isPlaying()) {
                    ClickTrackHelper.trackClickWithProp("Pause-Play", "options", "pause");
                    ReplayManager.SingletonHolder.getInstance().pausePlayback();
                } else {
                    ClickTrackHelper.trackClickWithProp("Pause-Play", "options", "play");
                    startPlayback();
                }
            }
        } else if (id == AppId.tv_speed) {
            if (isProjecting()) {
                ToastUtils.showToast(AppString.dt_live_speed_disable_projection);
                return;
            }
            showSpeedMenu();
        } else if (id == AppId.tv_barrage_input) {
            ClickTrackHelper.trackClick("Comment");
            // A muted viewer gets no toast; the hint text from updateCommentHint already shows the
            // mute.
            if (ReplayManager.SingletonHolder.getInstance().muteStatus == 1) {
                return;
            }
            if (interactionSetting != null && interactionSetting.disableComment) {
                ToastUtils.showToast(AppString.dt_live_comment_disable_tips);
                return;
            }
            commentLayout.setVisibility(View.VISIBLE);

            if (LiveGrayUtils.isQuickNoteEnabled()) {
                rootLayout.setOnKeyboardListener(this);
            }
            rootLayout.showKeyboard(commentEdit);
        } else if (id == AppId.im_barrage_opt) {
            toggleBarrage("Barrage-Switch");
        } else if (id == AppId.tv_reset_gesture_transform) {
            ClickTrackHelper.trackClick("Restore-Screen");
            gestureLayout.resetTransform();
        } else if (id == AppId.tv_send) {
            sendComment();
        }
    }

    /**
     * Any pending hide is removed first, so the button stays for 3000 ms after the last tap. It is
     * shown only while the screen is locked.
     */
    private void showLockButtonTemporarily() {
        if (lockScreenButton == null) {
            return;
        }
        if (uiHandler.hasMessages(MSG_ID_HIDE_LOCK_BUTTON)) {
            uiHandler.removeMessages(MSG_ID_HIDE_LOCK_BUTTON);
        }
        if (screenRotationController != null && screenRotationController.locked) {
            lockScreenButton.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(MSG_ID_HIDE_LOCK_BUTTON, 3000);
        }
    }

    /**
     * Portrait with a landscape video shows the rotate button; other layouts show the bottom layer
     * and the lock button. The reset button comes back only while a gesture transform is active.
     */
    final void showControls() {
        controlsHidden = false;
        ViewAnimationUtils.slideIn(topLayerView, ViewAnimationUtils.measureOffset(
                topLayerView, rootLayout, true, true));
        ViewAnimationUtils.slideIn(topContainer, ViewAnimationUtils.measureOffset(
                topContainer, rootLayout, true, true));
        ViewAnimationUtils.slideIn(bottomContainer, ViewAnimationUtils.measureOffset(
                bottomContainer, rootLayout, true, false));
        ViewAnimationUtils.fadeIn(operateLayout);

        if (!isPortrait() || !landscape) {
            ViewAnimationUtils.slideIn(bottomLayerView, ViewAnimationUtils.measureOffset(
                    bottomLayerView, rootLayout, true, false));
            ViewAnimationUtils.fadeIn(lockScreenButton);
        } else {
            ViewAnimationUtils.fadeIn(rotateScreenButton);
        }
        if (resetButtonVisible) {
            ViewAnimationUtils.fadeIn(resetGestureButton);
        }
        if (cardWidget != null) {
            cardWidget.setSuppressed(false);
        }
    }

    /**
     * The guide tip is dismissed along with the controls. The lock button stays while the screen
     * is locked. The rotate button is faded only in the portrait-with-landscape-video layout where
     * it was shown.
     */
    final void hideControls() {
        controlsHidden = true;
        if (guideTip != null) {
            guideTip.dismiss();
        }
        ViewAnimationUtils.slideOut(topLayerView, ViewAnimationUtils.measureOffset(
                topLayerView, rootLayout, false, true), true);
        ViewAnimationUtils.slideOut(topContainer, ViewAnimationUtils.measureOffset(
                topContainer, rootLayout, false, true), true);
        ViewAnimationUtils.slideOut(bottomLayerView, ViewAnimationUtils.measureOffset(
                bottomLayerView, rootLayout, false, false), true);
        ViewAnimationUtils.slideOut(bottomContainer, ViewAnimationUtils.measureOffset(
                bottomContainer, rootLayout, false, false), false);
        ViewAnimationUtils.fadeOut(operateLayout, true);
        if (screenRotationController == null || !screenRotationController.locked) {
            ViewAnimationUtils.fadeOut(lockScreenButton, true);
        }
        if (isPortrait() && landscape) {
            ViewAnimationUtils.fadeOut(rotateScreenButton, true);
        }
        ViewAnimationUtils.fadeOut(resetGestureButton, true);
        if (cardWidget != null) {
            cardWidget.setSuppressed(true);
        }
    }

    /**
     * Refused while projecting. When permission is needed, the request runs and startFloatWindow
     * follows only on grant; otherwise it starts now.
     */
    final void enterFloatWindow() {
        if (isProjecting()) {
            ToastUtils.showToast(AppString.dt_live_float_disable_projection);
        } else if (!requestFloatPermission()) {
            startFloatWindow();
        }
    }

    private boolean requestFloatPermission() {
        if (FloatWindowUtil.needRequestPermission()) {
            PermissionRequester.request(this, 0,
                    new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}, new PermissionListener() {
                        @Override
                        public final void grant() {
                            startFloatWindow();
                        }

                        @Override
                        public final void onDenied() {
                            super.onDenied();
                            ToastUtils.showToast(AppString.dt_live_float_window_permission_background_tips);
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Leaves early when the singleton says a small window is not possible. Otherwise gesture zoom
     * is reset, the singleton call runs and the screen finishes.
     */
    private void startFloatWindow() {
        if (!ReplayManager.SingletonHolder.getInstance().canEnterFloat()) {
            return;
        }
        if (gestureLayout != null) {
            gestureLayout.resetTransform();
        }
        ReplayManager.SingletonHolder.getInstance().exitFloatWindow();
        finish();
    }

    /**
     * Filling needs the screen and the video to share an orientation, and no projection. Example:
     * a portrait screen with a portrait video allows it, but a portrait screen with a landscape
     * video does not. fillScreenDisabled blocks every case.
     */
    final boolean canFillScreen() {
        return !replayData.fillScreenDisabled && (isPortrait() && !landscape || !isPortrait() && landscape)
                && !isProjecting();
    }

    /**
     * Items follow the order of RecordRateFrame.rates, so a sheet index maps straight back to a
     * rate; out-of-range indexes are ignored. The chosen rate is stored in the singleton, so
     * releasing a long press returns to it.
     */
    private void showSpeedMenu() {
        List<OptionItem> items = new ArrayList<>();
        for (RecordRateFrame.Rate rate : RecordRateFrame.rates) {
            items.add(new OptionItem(StringUtils2.formatFloat(rate.rate, "X"),
                    ReplayManager.SingletonHolder.getInstance().playRate == rate));
        }
        SheetDialog dialog = new SheetDialog(this, isPortrait(), getString(AppString.dt_lv_record_play_rate),
                new ISheetItemClickListener() {
                    @Override
                    public final void onSheetItemClick(View sheet, int index) {
                        if (index >= 0 && index < RecordRateFrame.rates.size()) {
                            RecordRateFrame.Rate rate = RecordRateFrame.rates.get(index);
                            ClickTrackHelper.trackClickWithProp("Speed", "options", StringUtils2.formatFloat(rate.rate, "X"));
                            ReplayManager.SingletonHolder.getInstance().playRate = rate;
                            applySpeed(rate);
                            updateSpeedText(rate);
                            ToastUtils.showToast(getString(AppString.dt_live_change_speed_success_tips, rate.rate),
                                    null, 0);
                        }
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                menuShowing = false;
            }
        });
        dialog.show(items);
        menuShowing = true;
    }

    private TextView speedText;

    /**
     * Rate 1.0 shows the speed label instead of the formatted rate.
     */
    private void updateSpeedText(RecordRateFrame.Rate rate) {
        String text = StringUtils2.formatFloat(rate.rate, "X");
        speedText.setText(rate == RecordRateFrame.Rate.rate_1_0
                ? getString(AppString.dt_lv_record_play_rate) : text);
    }

    /**
     * Applies the rate through float property 10003 on the kit; without a kit it does nothing.
     */
    private void applySpeed(RecordRateFrame.Rate rate) {
        if (videoKit != null) {
            videoKit.setPropertyFloat(10003, rate.rate);
        }
    }

    /**
     * Blocked with a toast when comments are disabled. hidden is the new state: true when the
     * layer is visible now. The choice is stored in the singleton first. If the screen's own flag
     * hides the barrage, the layer is hidden with no toast or tracking.
     */
    private void toggleBarrage(String source) {
        if (interactionSetting != null && interactionSetting.disableComment) {
            ToastUtils.showToast(AppString.dt_live_comment_disable_tips);
            return;
        }
        boolean hidden = barrageLayout.getVisibility() == View.VISIBLE;
        ReplayManager.SingletonHolder.getInstance().barrageHidden = hidden;
        if (barrageHidden) {
            hideBarrageLayer();
            return;
        }

        if (hidden) {
            ClickTrackHelper.trackClickWithProp(source, "options", "close");
            hideBarrageLayer();
        } else {
            ClickTrackHelper.trackClickWithProp(source, "options", "open");
            showBarrageLayer();
        }
        ToastUtils.showToast(hidden ? AppString.dt_live_disabled : AppString.dt_live_enabled, AppString.dt_live_comments);
    }

    /**
     * The input shrinks to width 0 and becomes GONE; the icon follows the singleton's stored
     * choice.
     */
    private void hideBarrageLayer() {
        ViewAnimationUtils.fadeOut(barrageLayout, true);
        ViewAnimationUtils.animateWidth(barrageInputText, 0, View.GONE);
        barrageOptButton.setImageResource(getBarrageIconRes());
    }

    /**
     * The input grows back to barrageInputWidth, which depends on the last orientation layout.
     */
    private void showBarrageLayer() {
        ViewAnimationUtils.fadeIn(barrageLayout);
        ViewAnimationUtils.animateWidth(barrageInputText, barrageInputWidth, View.VISIBLE);
        barrageOptButton.setImageResource(getBarrageIconRes());
    }

    /**
     * Empty text is ignored without closing the keyboard.
     */
    final void sendComment() {
        String comment = commentEdit.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        rootLayout.hideKeyboard();
        sendBarrage(comment);
    }

    /**
     * The input is cleared before any result, and it is cleared even when no barrage plugin exists
     * and nothing is sent. On success the comment is echoed into the barrage list, and the layer
     * is shown unless the viewer hid it.
     */
    private void sendBarrage(final String content) {
        if (!ActivityUtils2.isActivityAlive(this)) {
            return;
        }
        commentEdit.setText(null);
        final ILivePlayerPlugin.IBarragePlayerPlugin plugin = livePlayerPlugin.getBarragePlayerPlugin();
        if (plugin != null) {
            LogHelper.logLive("send barrage: ", content);
            plugin.setDisableSyncGroupMsg(interactionSetting != null && interactionSetting.disableSyncGroupMsg);

            final Callback callback = TrackerManager.wrap(new Callback() {

                @Override
                public final void onException(String code, String reason) {
                    if (!TextUtils.isEmpty(reason)) {
                        ToastUtils.showToast(reason, null, 0);
                    } else {
                        ToastUtils.showToast(AppString.unknown_error);
                    }
                }

                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onSuccess(Object obj) {
                    // A null or false result counts as a failure.
                    Boolean value = (Boolean) obj;
                    if (value == null || !value) {
                        LogHelper.logLive("[sendTxt] rspMode = null");
                        ToastUtils.showToast(AppString.unknown_error);
                    } else {
                        ToastUtils.showToast(AppString.dt_common_has_sent);
                        // show the sent comment locally right away
                        BarrageMessage msg = new BarrageMessage();
                        msg.isLiveBarrage = true;
                        msg.liveNick = AccountManager2.getInstance().getNickname();
                        msg.liveContent = content;
                        msg.timestamp = ActivityUtils2.getCurrentTime();
                        if (barrageController != null) {
                            List<BarrageMessage> messages = CollectionUtils3.newList(1);
                            messages.add(msg);
                            barrageController.onBarrageMessages(messages);
                        }
                        if (!ReplayManager.SingletonHolder.getInstance().barrageHidden
                                && !barrageLayout.isShown()) {
                            barrageLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, Callback.class, this);
            plugin.sendBarrage(content, callback);
        }
    }

    /**
     * The comment box is raised by the keyboard height through its bottom margin. A layout is
     * requested only when the margin changes.
     */
    @Override
    public void onKeyboardShow(int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) commentLayout.getLayoutParams();
        if (lp != null && lp.bottomMargin != height) {
            lp.bottomMargin = height;
            commentLayout.requestLayout();
        }
    }

    /**
     * Hiding puts the margin back to 0, hides the comment box and resets the window state. With
     * quick note on, the listener is also removed until the next comment tap.
     */
    @Override
    public void onKeyboardHide() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) commentLayout.getLayoutParams();
        if (lp != null && lp.bottomMargin != 0) {
            lp.bottomMargin = 0;
            commentLayout.requestLayout();
        }
        commentLayout.setVisibility(View.GONE);
        DeviceUtils.resetWindowState(this);

        if (LiveGrayUtils.isQuickNoteEnabled()) {
            rootLayout.setOnKeyboardListener(null);
        }
    }

    /**
     * A lock change closes the keyboard, hides or shows the controls, and turns gestures off while
     * locked. It also swaps the icon and shows the lock button for 3000 ms.
     */
    @Override
    public void onScreenLockStateChanged(boolean locked) {
        if (rootLayout.isInputShown()) {
            rootLayout.hideKeyboard();
        }
        if (locked) {
            hideControls();
        } else {
            showControls();
        }
        if (gestureLayout != null) {
            gestureLayout.setEnableGestures(!locked);
        }
        if (lockScreenButton != null) {
            lockScreenButton.setText(locked ? AppString.icon_lock1_line : AppString.icon_unlock1_line);
        }
        showLockButtonTemporarily();
    }

    /**
     * Sensor rotation is applied only when system rotation is on, no keyboard is open, no gesture
     * is in progress and no menu is open.
     */
    @Override
    public void onOrientationChange(int orientation) {
        // check system rotation
        if (!ScreenRotateHelper.isSystemRotateEnabled(this)) {
            return;
        }
        // check softKeyboard
        if (rootLayout.isInputShown()) {
            return;
        }
        // check gesture
        GestureFrameLayout gesture = gestureLayout;
        if (gesture.gestureController != null && gesture.gestureController.isGestureActive()) {
            return;
        }
        if (menuShowing) {
            return;
        }
        ClickTrackHelper.trackClick("GravityRotate-Screen");
        setOrientation(orientation);
    }

    /**
     * Without window focus the request is dropped, for example while a dialog holds focus. Reverse
     * portrait also counts as portrait for the layout, and any other orientation adds the
     * fullscreen flag.
     */
    private void setOrientation(int orientation) {
        if (!hasWindowFocus()) {
            return;
        }
        setRequestedOrientation(orientation);
        boolean isPortrait = (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        applyLayoutForOrientation(isPortrait);
        if (getWindow() != null) {
            if (isPortrait) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Sets sizes and margins for portrait or landscape, then sizes the player. With a landscape
     * video in portrait, the bottom layer and lock button hide and the rotate button shows. The
     * reset button's top margin follows getTopHintMargin.
     */
    private void applyLayoutForOrientation(boolean portrait) {
        ViewGroup.LayoutParams topLayer = topLayerView.getLayoutParams();
        ViewGroup.LayoutParams bottomLayer = bottomLayerView.getLayoutParams();
        ViewGroup.MarginLayoutParams bottomContainerParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams lockScreenButtonLP = (ViewGroup.MarginLayoutParams) lockScreenButton.getLayoutParams();
        ViewGroup.MarginLayoutParams title = (ViewGroup.MarginLayoutParams) titleWidget.getLayoutParams();
        ViewGroup.MarginLayoutParams floatWindowButtonLP = (ViewGroup.MarginLayoutParams) floatWindowButton.getLayoutParams();
        ViewGroup.LayoutParams barrageInputTextLP = barrageInputText.getLayoutParams();
        ViewGroup.MarginLayoutParams resetGestureButtonLP = (ViewGroup.MarginLayoutParams) resetGestureButton.getLayoutParams();
        resetGestureButtonLP.topMargin = getTopHintMargin();
        resetGestureButton.setLayoutParams(resetGestureButtonLP);

        if (portrait) {
            topLayer.height = ContentPaddingConstants.topLayerHeightPortrait;
            bottomLayer.height = ContentPaddingConstants.bottomLayerHeightPortrait;
            bottomLayerView.setVisibility(landscape ? View.GONE : View.VISIBLE);
            lockScreenButton.setVisibility(landscape ? View.GONE : View.VISIBLE);
            lockScreenButtonLP.rightMargin = Dimens.edgeMargin;
            rotateScreenButton.setVisibility(landscape ? View.VISIBLE : View.GONE);
            bizContainer.setPadding(0, 0, 0, 0);
            bottomContainerParams.bottomMargin = Dimens.bottomMarginPortrait;
            title.topMargin = Dimens.edgeMargin + DeviceUtils.getStatusBarHeight(this);
            floatWindowButtonLP.rightMargin = Dimens.floatButtonMargin;
            if (replayData.liveRoomOpen) {
                barrageInputWidth = ActivityUtils2.getScreenWidth(this) - ContentPaddingConstants.barrageInputWidthOffset;
            }
        } else {
            topLayer.height = ContentPaddingConstants.topLayerHeightLandscape;
            bottomLayer.height = ContentPaddingConstants.bottomLayerHeightLandscape;
            bottomLayerView.setVisibility(View.VISIBLE);
            lockScreenButton.setVisibility(View.VISIBLE);
            lockScreenButtonLP.rightMargin = ContentPaddingConstants.marginLandscape;
            rotateScreenButton.setVisibility(View.GONE);
            bizContainer.setPadding(Dimens.horizontalPaddingLandscape, 0, Dimens.horizontalPaddingLandscape, 0);
            bottomContainerParams.bottomMargin = Dimens.bottomMarginLandscape;
            title.topMargin = Dimens.edgeMarginLandscape;
            floatWindowButtonLP.rightMargin = Dimens.edgeMarginLandscape;
            if (replayData.liveRoomOpen) {
                barrageInputWidth = getResources().getDimensionPixelSize(AppDimen.live_barrgae_input_width_landscape);
            }
        }
        if (replayData.liveRoomOpen) {
            barrageInputTextLP.width = barrageInputWidth;
            barrageInputText.setLayoutParams(barrageInputTextLP);
        }
        topLayerView.setLayoutParams(topLayer);
        bottomLayerView.setLayoutParams(bottomLayer);
        lockScreenButton.setLayoutParams(lockScreenButtonLP);
        titleWidget.setLayoutParams(title);
        floatWindowButton.setLayoutParams(floatWindowButtonLP);

        ViewGroup.MarginLayoutParams glLP = (ViewGroup.MarginLayoutParams) gestureLayout.getLayoutParams();
        FrameLayout.LayoutParams llLp = (FrameLayout.LayoutParams) operateLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams barragePortrait = (ViewGroup.MarginLayoutParams) barrageLayout.getLayoutParams();
        if (portrait && landscape) {
            // landscape video in portrait: 16:9 player at the top, controls below it
            glLP.topMargin = ContentPaddingConstants.topLayerHeightPortrait;
            // Example: a 1080 px short side gives a player 607 px high (1080 × 9 / 16 = 607.5, cut
            // to 607), and the controls' top margin becomes operateTopMargin plus 607.
            glLP.height = (int) (Math.min(ActivityUtils2.getScreenWidth(this), ActivityUtils2.getScreenHeight(this))
                    * 9.0f / 16.0f);
            if (llLp != null) {
                llLp.gravity = Gravity.TOP;
                llLp.topMargin = ContentPaddingConstants.operateTopMargin + glLP.height;
            }
            barragePortrait.bottomMargin = ContentPaddingConstants.barrageBottomMarginHalfScreen;
            barragePortrait.leftMargin = Dimens.edgeMargin;
            barragePortrait.height = getResources().getDimensionPixelSize(AppDimen.live_barrage_list_height_portrait);
        } else {
            glLP.topMargin = 0;
            glLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (llLp != null) {
                llLp.gravity = Gravity.BOTTOM;
                llLp.bottomMargin = portrait
                        ? getResources().getDimensionPixelSize(AppDimen.live_replay_operate_frame_bottom_margin_portrait)
                        : getResources().getDimensionPixelSize(AppDimen.live_replay_operate_frame_bottom_margin_landscape);
            }
            barragePortrait.bottomMargin = portrait
                    ? ContentPaddingConstants.barrageBottomMarginPortrait
                    : ContentPaddingConstants.barrageBottomMarginLandscape;
            barragePortrait.leftMargin = portrait ? Dimens.edgeMargin : ContentPaddingConstants.marginLandscape;
            barragePortrait.height = portrait
                    ? getResources().getDimensionPixelSize(AppDimen.live_barrage_list_height_portrait)
                    : getResources().getDimensionPixelSize(AppDimen.live_barrage_list_height_landscape);
        }
        gestureLayout.setLayoutParams(glLP);
        operateLayout.setLayoutParams(llLp);
        barrageLayout.setLayoutParams(barragePortrait);

        operateLayout.setVisibility(View.VISIBLE);
        // canFillScreen depends on orientation, so the aspect ratio is recomputed after each
        // layout change.
        if (videoKit != null) {
            videoKit.setMediaAspectRatio(canFillScreen() && fullFillScreen
                    ? MediaAspectRatio.DW_CENTER_CROP : MediaAspectRatio.DW_FIT_CENTER);
        }

        if (this.replayData.liveRoomOpen) {
            updateCardMargins(portrait);
        }
    }

    /**
     * Chooses by the requested orientation, not by the current configuration.
     */
    final int getTopHintMargin() {
        if (isPortrait()) {
            return ResourceUtils4.getDimenPx(AppDimen.live_top_hint_margin_portrait);
        }
        return ResourceUtils4.getDimenPx(AppDimen.live_top_hint_margin_landscape);
    }

    static int getBarrageIconRes() {
        return ReplayManager.SingletonHolder.getInstance().barrageHidden ?
                AppDrawable.live_icon_barrage_off : AppDrawable.live_icon_barrage_on;
    }

    /**
     * Every requested orientation other than landscape and reverse landscape counts as portrait,
     * including unspecified and sensor.
     */
    final boolean isPortrait() {
        return getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * Projecting when the shared data says so, or when this screen's controller reports it.
     */
    final boolean isProjecting() {
        return replayData.projectionEnabled || (projectionController != null && projectionController.projecting);
    }

    /**
     * A dot is due when any of three features has its red dot set and is available: filling,
     * feedback or quick note.
     */
    final boolean shouldShowMoreRedDot() {
        return canFillScreen() && RedDotHelper.isRedDotSet("live_red_dot_full_fill_screen")
                || LiveGrayUtils.isFeedbackV2Enabled() && RedDotHelper.isRedDotSet("live_feedback_replay")
                || quickNoteEnabled && RedDotHelper.isRedDotSet("live_quick_note");
    }

    private void ensureAnchorWidget() {
        if (anchorWidget == null) {
            anchorWidget = (AnchorExtensionWidget) ((ViewStub) findViewById(
                    AppId.stub_anchor_extension)).inflate();
        }
    }

    private void ensureCardWidget() {
        if (cardWidget == null) {
            cardWidget = (CardExtensionWidget) ((ViewStub) findViewById(
                    AppId.stub_float_card_extension)).inflate();
        }
    }

    private void updateCardMargins(boolean portrait) {
        if (cardWidget != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardWidget.getLayoutParams();
            if (portrait && landscape) {
                layoutParams.bottomMargin = ContentPaddingConstants.barrageBottomMarginHalfScreen;
                layoutParams.rightMargin = Dimens.edgeMargin;
            } else {
                layoutParams.bottomMargin = portrait
                        ? ContentPaddingConstants.barrageBottomMarginPortrait
                        : ContentPaddingConstants.barrageBottomMarginLandscape;
                layoutParams.rightMargin = ContentPaddingConstants.marginLandscape;
            }
            cardWidget.setLayoutParams(layoutParams);
        }
    }

    /**
     * A new object on each call, carrying the live uuid when it is known; extraInfo is always
     * null.
     */
    private ExtensionInfo createExtensionParams() {
        ExtensionInfo params = new ExtensionInfo();
        if (replayData != null) {
            if (replayData.liveInfo != null) {
                params.liveUuid = replayData.liveInfo.liveUuid;
            }
            params.extraInfo = null;
        }
        return params;
    }

    /**
     * Opens the anchor extension's jump url in a panel, but only in portrait; landscape shows a
     * tip instead. Tracking runs before the orientation check.
     */
    void onAnchorExtensionClick() {
        if (replayData != null && replayData.liveInfo != null) {
            LiveRoomCustomExtensionObject extensions = replayData.liveInfo.roomCustomExtension;
            if (extensions != null && extensions.anchorViewExtension != null
                    && extensions.anchorViewExtension.extension != null
                    && !TextUtils.isEmpty(extensions.anchorViewExtension.extension.jumpUrl)) {
                String jumpUrl = extensions.anchorViewExtension.extension.jumpUrl;
                ClickTrackHelper.trackClickWithProp("Extension-Anchor-View", "bizType",
                        extensions.anchorViewExtension.extension.bizType);
                if (ActivityUtils.isLandscape(this)) {
                    ActivityUtils2.showToast(AppString.dt_live_need_portrait_tip);
                    return;
                }
                ActivityUtils.openAnchorUrl(this, ActivityUtils.buildHybridPanelUrl(jumpUrl, "percent83"));
            }
        }
    }

    /** The anchor's profile, from the live the screen holds. */
    void openAnchorProfile() {
        // The info comes from the shared data when the room is open and from pendingLiveInfo
        // otherwise. Without info the tap does nothing.
        LiveInfoObject liveInfo = replayData.liveRoomOpen ? replayData.liveInfo : pendingLiveInfo;
        if (liveInfo != null) {
            ContactHelper.openProfile(this, liveInfo.anchorId);
        }
    }

    static boolean isReplayPlaying() {
        return ReplayManager.SingletonHolder.getInstance().isPlaying();
    }

    static void pauseReplay() {
        ReplayManager.SingletonHolder.getInstance().pausePlayback();
    }

    /**
     * When any source hides the barrage, the input, the layer and the button all go. Otherwise the
     * viewer's stored choice decides the input and the layer, and the button shows with the
     * matching icon.
     */
    void setBarrageHidden(boolean hidden) {
        barrageHidden = hidden;
        if (isBarrageHidden()) {
            barrageInputText.setVisibility(View.GONE);
            barrageLayout.setVisibility(View.GONE);
            barrageOptButton.setVisibility(View.GONE);
            return;
        }
        boolean userHidden = ReplayManager.SingletonHolder.getInstance().barrageHidden;
        barrageInputText.setVisibility(userHidden ? View.GONE : View.VISIBLE);
        barrageLayout.setVisibility(!userHidden ? View.VISIBLE : View.GONE);
        barrageOptButton.setVisibility(View.VISIBLE);
        barrageOptButton.setImageResource(getBarrageIconRes());
    }

    /**
     * The red dot is cleared before the portrait check, so a refused tap still clears it. Without
     * info, the anchor id passed is 0.
     */
    private void onQuickNoteClick() {
        RedDotHelper.clearRedDot("live_quick_note");
        boolean portrait = isPortrait();
        LogHelper.logLive("ReplayActivity-onQuickNoteClick isPortrait: ", portrait);
        if (!portrait) {
            ToastUtils.showToast(AppString.dt_live_quick_note_require_portrait_tips);
            return;
        }
        long anchorId = 0L;
        if (replayData.liveRoomOpen) {
            if (replayData.liveInfo != null) {
                anchorId = replayData.liveInfo.anchorId;
            }
        } else if (pendingLiveInfo != null) {
            anchorId = pendingLiveInfo.anchorId;
        }
        LiveGuardHelper.openQuickNote(this, uuid, cid, anchorId);
    }

    /**
     * The controller is made on first use only; later calls do nothing. Its callback, wrapped by
     * CallbackProxyFactory for this screen, supplies the request and keeps replayData.projecting
     * and the container in step with the projection.
     */
    private void initProjection() {
        if (projectionController == null) {
            projectionController = new ProjectionViewController();
            projectionController.init("replay", this, projectionContainer,
                    CallbackProxyFactory.create(new ProjectionViewController.ProjectionCallback() {
                        @Override
                        public void getPlayReq(ProjectionManager.Callback<ProjectionManager.ProjectionRequest> callback) {
                            // A null callback is ignored; the play url is the replay's own.
                            if (callback != null) {
                                ProjectionManager.ProjectionRequest request = new ProjectionManager.ProjectionRequest();
                                request.cid = cid;
                                request.title = title;
                                request.url = ReplayManager.SingletonHolder.getInstance().playUrl;
                                request.sourceType = 2;
                                callback.callback(request);
                            }
                        }

                        @Override
                        public void onProjectionStart() {
                            if (replayData != null) {
                                replayData.projecting = true;
                            }
                            projectionContainer.setVisibility(View.VISIBLE);
                            // Playback does not go on behind the projection.
                            pauseReplay();
                        }

                        @Override
                        public void onProjectionStop() {
                            if (replayData != null) {
                                replayData.projecting = false;
                            }
                            projectionContainer.setVisibility(View.GONE);
                            // Playback restarts through startPlayback, so the config and network
                            // checks apply again.
                            startPlayback();
                        }
                    }, ProjectionViewController.ProjectionCallback.class, this),
                    cid, uuid);
        }
    }

    /**
     * Stop is skipped when LiveGuardHelper reports projection as blocked for the singleton's
     * projectionActive value.
     */
    private void stopProjection() {
        if (!LiveGuardHelper.isProjectionBlocked(ReplayManager.SingletonHolder.getInstance().projectionActive)) {
            ProjectionViewController controller = projectionController;
            if (controller != null) {
                controller.stop();
            }
        }
    }

    /**
     * The toast reads the state after the toggle, so it reports the new setting.
     */
    static void toggleBackgroundPlay() {
        ReplayManager.SingletonHolder.getInstance().toggleBackgroundPlay();
        ToastUtils.showToast(ReplayManager.SingletonHolder.getInstance().backgroundPlay
                ? AppString.dt_live_enabled : AppString.dt_live_disabled, AppString.dt_live_audio_background_play);
    }

    /**
     * Picks the info by room mode and shows an error toast when there is none. A loading dialog is
     * shown, and each reply closes it if the screen is still alive. The request always uses the
     * GROUP_LIVE type value.
     */
    private void openFlashMinutes() {
        LiveInfoObject liveInfo;
        if (replayData.liveRoomOpen) {
            liveInfo = replayData.liveInfo;
        } else {
            liveInfo = pendingLiveInfo;
        }
        if (liveInfo == null) {
            LogHelper.logLive("LiveReplayActivity: TAG_TO_FLASH_MINUTES, no live info obj.");
            ToastUtils.showToast(AppString.unknown_error);
            return;
        }
        LiveInfo2 request = new LiveInfo2(liveInfo.liveUuid, LiveType.GROUP_LIVE.value(),
                liveInfo.anchorId, title, liveInfo.cid, liveInfo.duration, "6");
        showLoadingDialog();
        FlashMinutesInterface.getInstance().createFlashMinutesFromLiveReplay(this, request, new RequestCallback<FlashMinutesConvertResult>() {
            @Override
            public final void onException(final String code, final String reason, final Throwable cause) {
                LogHelper.logLive(StringUtils2.concat("LiveReplayActivity: createFlashMinutesFromLiveReplay: onException: code = [", code, "], reason = [", reason, "], cause = [", cause, "]"));
                if (ActivityUtils2.isActivityAlive(ReplayActivity.this)) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(reason, null, 0);
                }
            }

            @Override
            public final void onLoadSuccess(final FlashMinutesConvertResult result) {
                if (ActivityUtils2.isActivityAlive(ReplayActivity.this)) {
                    dismissLoadingDialog();
                    // A null result only logs. Code 0 shows a confirm dialog, 1 and 2 show toasts;
                    // any other code shows nothing after the loading dialog closes.
                    if (result == null) {
                        LogHelper.logLive("ReplayActivity-FlashMinutes onLoadSuccess result null");
                    } else if (result.resultCode == 0) {
                        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ReplayActivity.this);
                        builder.title = getString(AppString.dt_common_video_to_text);
                        builder.message = getString(AppString.dt_flash_minutes_live_convert_success_tip);
                        builder.setConfirmButton(AppString.dt_common_know, null).create().show();
                    } else if (result.resultCode == 1) {
                        ToastUtils.showToast(AppString.dt_flash_minutes_live_convert_ing_tip);
                    } else if (result.resultCode == 2) {
                        ToastUtils.showToast(AppString.dt_flash_minutes_request_fail);
                    }
                }
            }
        });
    }

    /**
     * Refused while projecting. Otherwise it works only when the orientation allows filling and a
     * kit exists, and a toast says so when it cannot. Each switch clears the red dot, applies the
     * ratio and resets zoom.
     */
    private void toggleFullFill() {
        if (isProjecting()) {
            ToastUtils.showToast(AppString.dt_live_fullscreen_disable_projection);
            return;
        }
        if (canFillScreen() && videoKit != null) {
            RedDotHelper.clearRedDot("live_red_dot_full_fill_screen");
            fullFillScreen = !fullFillScreen;
            videoKit.setMediaAspectRatio(fullFillScreen ? MediaAspectRatio.DW_CENTER_CROP
                    : MediaAspectRatio.DW_FIT_CENTER);
            if (fullFillScreen) {
                ClickTrackHelper.trackClickWithProp("More-Fullscreen", "options", "full");
                ToastUtils.showToast(AppString.dt_live_enabled, AppString.dt_live_full_fill_play);
            } else {
                ClickTrackHelper.trackClickWithProp("More-Fullscreen", "options", "notfull");
                ToastUtils.showToast(AppString.dt_live_recover, AppString.dt_live_origin_size_play);
            }
            if (gestureLayout != null) {
                gestureLayout.resetTransform();
            }
            return;
        }
        ToastUtils.showToast(AppString.dt_live_cannot_full_fill_screen);
    }

    /**
     * Only in portrait; the red dot is cleared only when feedback actually opens.
     */
    private void openFeedback() {
        if (!isPortrait()) {
            ToastUtils.showToast(AppString.dt_live_feedback_portrait_tips);
            return;
        }
        RedDotHelper.clearRedDot("live_feedback_replay");
        LiveGuardHelper.openFeedback("98", uuid, "ReplayActivity");
    }

    /**
     * Only hides the dot; nothing here makes it visible again.
     */
    private void updateMoreRedDot() {
        if (moreRedDot != null && !shouldShowMoreRedDot()) {
            moreRedDot.setVisibility(View.GONE);
        }
    }

}
