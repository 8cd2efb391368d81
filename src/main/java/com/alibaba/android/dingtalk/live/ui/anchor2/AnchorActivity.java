/*
 * Runs the broadcaster's live-streaming screen. It binds the layout, passes the intent data and
 * all streaming, link-mic and reporting work to an AnchorContract.Presenter, and draws whatever
 * the presenter reports back through the AnchorContract.View callbacks. Startup runs in onCreate
 * (views, menus, presenter init); then onStart plays a three-second countdown that ends by
 * creating or publishing the live, and the living flag blocks almost every click and the back key
 * until that has happened. Link-mic has two modes chosen by presenter.isEnableMultiLinkMic(): a
 * multi-member LiveView grid, or one peer drawn in remoteContainer next to the local preview in
 * liveContainer, and the two can be swapped. On exit the stream can be handed to a floating small
 * view through AnchorManager, and showingSmallView decides in onDestroy whether that shared
 * manager is destroyed or kept alive.
 */
package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.widget.ConfirmDialog;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;
import com.alibaba.android.dingtalk.live.player.plugin.more.MoreMenu;
import com.alibaba.android.dingtalk.live.player.plugin.more.MoreMenuDialog;
import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.ui.IActivityOnResultListener;
import com.alibaba.android.dingtalk.live.ui.anchor.AnchorReportStatusHelper;
import com.alibaba.android.dingtalk.live.ui.linkmic.LinkMicDialogListener;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicManageListDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicManageListDialogV2;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view.LiveView;
import com.alibaba.android.dingtalk.live.ui.member.dialog.OnlineManageListDialog;
import com.alibaba.android.dingtalk.live.widget.LiveScreencastingView;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ActionSheetDeleteStyle;
import unnamed.ActionSheetStyle;
import unnamed.ActionSheetTextStyle;
import unnamed.ActivityHolder;
import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AnchorActivityPermissionHelper;
import unnamed.BackIconHelper;
import unnamed.BarrageDefaultPlugin;
import unnamed.BarrageFrame;
import unnamed.ClickTracker;
import unnamed.LiveGrayUtils;
import unnamed.DeviceCodecLists;
import unnamed.DimenRes;
import unnamed.EventTracker;
import unnamed.EventTrackHelper;
import unnamed.LiveGuardHelper;
import unnamed.GaeaSwitchHelper;
import unnamed.LiveAnchorPresenter;
import unnamed.LogHelper;
import unnamed.EventTracker;
import unnamed.LocalFlagStorage;
import unnamed.MainHandler2;
import unnamed.MoreMenuInfo;
import unnamed.NumberUtils;
import unnamed.PermissionRequester;
import unnamed.PreferenceUtils;
import unnamed.PreviewClickHandler;
import unnamed.R;
import unnamed.RedDotHelper;
import unnamed.ConfigUtils;
import unnamed.ResourceUtils2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserNamePluginFactory;

/**
 * Acts as the click listener for every control, as the presenter's view, as the activity-result
 * sink and as the listener of the link-mic and online-list dialogs it opens, so all of those paths
 * end up in methods of this one object.
 */
public class AnchorActivity extends DingtalkBaseActivity implements View.OnClickListener, IActivityOnResultListener, AnchorContract.View, LinkMicDialogListener {
    /**
     * Preference flag meaning "guide not yet shown". It reads as true when absent and is written
     * false the first time showLinkMicSwitchGuide schedules the guide, so the guide appears at
     * most once while that preference is kept.
     */
    private static final String SP_KEY_LIVE_LINK_MIC_SWITCH_GUIDE = "sp_key_live_link_mic_switch_guide";

    /**
     * In single-peer mode liveContainer holds the local preview and remoteContainer holds the
     * peer's render view, and the full-screen toggle swaps their children. In multi-member mode
     * onCreate sets liveContainer and fullAvatarView to null after removing the preview layout, so
     * any code that touches them must tolerate null in that mode.
     */
    RelativeLayout liveContainer;
    FrameLayout avatarLayout;
    AvatarImageView fullAvatarView;
    RelativeLayout remoteContainer;
    private View linkMicLayout;
    private View linkMicGuideView;
    private TextView linkMicRedDot;
    private TextView linkMicCallView;
    private TextView linkMicCallIconView;
    private TextView beautyView;
    private TextView screencastView;
    private ViewGroup rootContainer;

    /**
     * Assigned only in setPresenter. onCreate calls initData right after constructing
     * LiveAnchorPresenter, so the presenter has to be set by then or every later call fails.
     */
    AnchorContract.Presenter presenter;

    private final PreviewClickHandler clickHandler = new PreviewClickHandler();

    /**
     * Main-looper handler that acts only on message code 1, which tries to open the floating small
     * view; any other code falls through with no effect. onStart, onStop, onDestroy, finish,
     * stop-live and exitToSmallView all remove pending code-1 messages so that a queued request
     * cannot reopen the window after the user has returned or stopped.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 启动小窗口
                if (FloatWindowUtil.isOverlayPermissionRequired()
                        && !PermissionRequester.hasPermissions((Context) AnchorActivity.this, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"})) {
                    LogHelper.logLive("has not system alert window permission, not show anchor small view");
                    showingSmallView = false;
                } else {
                    // Even with permission, the small view is only opened while the lifecycle
                    // monitor reports the app in the foreground; in the background the request is
                    // just logged and dropped.
                    if (!((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).isBackground()) {
                        AnchorManager.getInstance().showSmallView();
                        return;
                    }
                    LogHelper.logLive("in background, not show anchor small view");
                }
            }
        }
    };

    /**
     * Receives duration ticks after AnchorManager.startTimeCount. onTime makes the red status
     * badge visible and writes the formatted time, while onHalfTime hides the badge, so
     * alternating calls toggle it. The null checks cover ticks arriving before or after the views
     * exist; the callback is wrapped by ClickTracker.createProxy with this activity.
     */
    private final TimeCountHelper.ITimeCallback timeCountCallback = ClickTracker.createProxy(new TimeCountHelper.ITimeCallback() {
        @Override
        public final void onTime(String timeStr) {
            if (statusView != null) {
                statusView.setVisibility(View.VISIBLE);
            }
            if (durationView != null) {
                durationView.setText(timeStr);
            }
        }

        @Override
        public final void onHalfTime() {
            if (statusView != null) {
                statusView.setVisibility(View.INVISIBLE);
            }
        }
    }, TimeCountHelper.ITimeCallback.class, this);

    private TextView onlineCountView;
    private TextView watchCountView;
    private TextView praiseView;
    private TextView praiseCountView;
    private TextView praiseCountAnimView;
    private TextView statusTextView;
    private TextView durationView;
    private View statusView;

    /**
     * The countdown shows its digit in startAnimView. countdownAnimator is kept so onStop can
     * cancel it, and countdown holds the digit on screen, starting at 3 and dropping by one on
     * each animator repeat.
     */
    private TextView startAnimView;
    private ObjectAnimator countdownAnimator;
    private int countdown;

    private OrientationEventListener orientationListener;
    private MoreMenuInfo moreMenu;
    private LinkMicDialog linkMicDialog;

    /**
     * Wall-clock millis at which a single-mode peer accepted. It is copied into
     * LinkMicManageListDialog when that dialog opens and reset to 0 when link-mic ends.
     */
    private long linkMicStartTime;
    private ConfirmDialog confirmDialog;
    /**
     * Request count from the previous refreshLinkMicRequestCount call, used there to work out how
     * many requests are new since the red dot was last hidden.
     */
    private int linkMicRequestCount;

    /**
     * Filled in asynchronously once the group conversation loads. Until then the link-mic and
     * online-list dialogs receive null for it.
     */
    LiveUserNameDisplayPlugin userNamePlugin;
    private AnchorReportStatusHelper reportStatusHelper;

    /**
     * Builder of the most recent alert dialog. Callers that run dismissDialogs before assigning it
     * close the previous alert first; onDestroy dismisses whatever is held here.
     */
    DDAppCompatAlertDialog.Builder alertDialogBuilder;

    TextView commentView;
    private BarrageFrame chatFrame;
    private TextView netStateText;
    private ImageView netStateIcon;
    private View networkTipsView;

    private View onlineRedDot;
    /**
     * Copied from LiveGrayUtils.commerceV2Enabled during onCreate.
     */
    private boolean enabledFlag;
    /**
     * True while the link-mic peer's view sits in liveContainer and the anchor's view sits in
     * remoteContainer; each toggle in the action sheet flips it, and exitLinkMicFullScreen clears
     * it.
     */
    boolean fullScreenLinkMic;
    /**
     * Becomes true when onGetLiveDetail finds the stream running or onUniformLivePublish reports
     * success. Before that, clicks, back presses and countdown cancellation all behave as "not
     * started".
     */
    boolean living;
    /**
     * Set the first time the wrong-orientation warning is shown; from then on the orientation
     * listener returns at once for the rest of the activity's life.
     */
    boolean orientationWarningShown;
    /**
     * True when the stream is being handed to the floating small view. finish then schedules the
     * window, and onDestroy keeps AnchorManager alive instead of destroying it.
     */
    boolean showingSmallView;
    /**
     * Latest online count, cached so a newly opened list dialog starts with the current value.
     */
    private long onlineCount;

    /**
     * Multi-member link-mic grid, non-null only in multi mode; it is started in onCreate and
     * stopped in onDestroy.
     */
    private LiveView liveView;

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast requires an AnchorContract.Presenter; any other BasePresenter would throw
        // ClassCastException here.
        presenter = ((AnchorContract.Presenter) basePresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_FULLSCREEN is set before setContentView so the first layout pass already has no
        // status bar.
        if (window != null) {
            // Full screen hides the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_anchor_new);
        enabledFlag = LiveGrayUtils.commerceV2Enabled;
        // The presenter must be in place before the next call, since initData dereferences it
        // immediately.
        new LiveAnchorPresenter(this);
        // 处理传参
        presenter.initData(getIntent());
        // With invalid intent data the activity shows an error and finishes, and nothing else is
        // bound.
        if (!presenter.isDataValid()) {
            ToastUtils.showToast(R.string.and_wukong_error_param_error);
            finish();
            return;
        }
        // 适配横竖屏
        setRequestedOrientation(presenter.getLiveInfo().isLandscape() ? 0 : 1);
        // 初始化View
        onlineCountView = (TextView) findViewById(R.id.tv_online);
        watchCountView = (TextView) findViewById(R.id.tv_watch);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        praiseCountView = (TextView) findViewById(R.id.tv_praise_count);
        praiseCountAnimView = (TextView) findViewById(R.id.tv_praise_count_anim);
        statusTextView = (TextView) findViewById(R.id.tv_status);
        durationView = (TextView) findViewById(R.id.tv_duration);
        statusView = findViewById(R.id.view_status);
        startAnimView = (TextView) findViewById(R.id.tv_anim_start);
        commentView = (TextView) findViewById(R.id.tv_comment);
        beautyView = (TextView) findViewById(R.id.tv_beauty);
        screencastView = (TextView) findViewById(R.id.tv_screencast);
        netStateText = (TextView) findViewById(R.id.net_state_text);
        netStateIcon = (ImageView) findViewById(R.id.net_state_icon);
        networkTipsView = findViewById(R.id.layout_network_tips);
        liveContainer = (RelativeLayout) findViewById(R.id.live_container);
        if (liveContainer != null) {
            liveContainer.setOnClickListener(this);
        }
        remoteContainer = (RelativeLayout) findViewById(R.id.remote_live_container);
        linkMicLayout = findViewById(R.id.layout_linkmic);
        linkMicGuideView = findViewById(R.id.layout_linkmic_guide);
        linkMicRedDot = (TextView) findViewById(R.id.view_red_dot);
        linkMicCallView = (TextView) findViewById(R.id.tv_link_mic_call);
        linkMicCallIconView = (TextView) findViewById(R.id.tv_link_mic_call_icon);
        // Starts with the "manage" label; refreshLinkMicRequestCount later switches the text and
        // colours depending on whether a peer is connected.
        linkMicCallView.setText(R.string.dt_live_link_mic_action_manage);
        findViewById(R.id.tv_watch_info).setVisibility(View.GONE);
        BackIconHelper.setup(this, (ImageView) findViewById(R.id.iv_back));
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(presenter.getLiveInfo() != null ? presenter.getLiveInfo().title : "");
        View onlineCountCheck = findViewById(R.id.online_count_check);
        onlineCountCheck.setVisibility(View.VISIBLE);
        onlineRedDot = onlineCountCheck.findViewById(R.id.online_red_dot);
        // The red dot on the online-count entry follows RedDotHelper.isOnlineListEntered(); the
        // online_count_check click resets it and hides the dot.
        if (RedDotHelper.isOnlineListEntered()) {
            onlineRedDot.setVisibility(View.VISIBLE);
        } else {
            onlineRedDot.setVisibility(View.GONE);
        }
        if (liveContainer != null) {
            liveContainer.setKeepScreenOn(true);
        }
        fullAvatarView = (AvatarImageView) findViewById(R.id.iv_avatar_full);
        avatarLayout = (FrameLayout) findViewById(R.id.layout_avatar);
        // Writing 0 here both sets onlineCount and shows "0" in the counter before any statistics
        // arrive.
        updateOnlineCount(0L);
        View navBarView = findViewById(R.id.iv_title_bar);
        boolean isPortrait = ActivityHolder.isPortrait(this);
        // The title bar needs extra adaptation only in landscape.
        if (!isPortrait) {
            ActivityHolder.adaptTitleBar(this, navBarView);
        }
        // 适配Pad等平板
        int tabletBottomMargin = 12;
        int bottomMargin;
        if (isPortrait) {
            if (ActivityHolder.isTablet((Context) this)) {
                tabletBottomMargin = 50;
            }
            bottomMargin = tabletBottomMargin;
        } else {
            bottomMargin = 45;
        }
        setBottomMargin(commentView, bottomMargin);
        setBottomMargin(findViewById(R.id.tv_camera), bottomMargin);
        setBottomMargin(findViewById(R.id.tv_link), bottomMargin);
        setBottomMargin(beautyView, bottomMargin);
        setBottomMargin(findViewById(R.id.tv_more), bottomMargin);
        // The link-mic call button gets the margin only in portrait; in landscape it keeps its
        // layout margin.
        if (isPortrait) {
            setBottomMargin(findViewById(R.id.layout_linkmic_call), bottomMargin);
        }

        // 设置事件监听
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_stop).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this); // 弹幕
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_link).setOnClickListener(this);
        findViewById(R.id.tv_beauty).setOnClickListener(this);
        findViewById(R.id.tv_screencast).setOnClickListener(this);
        findViewById(R.id.layout_linkmic_call).setOnClickListener(this);
        findViewById(R.id.layout_linkmic_close).setOnClickListener(this);
        findViewById(R.id.layout_linkmic).setOnClickListener(this);
        findViewById(R.id.online_count_check).setOnClickListener(this);
        rootContainer = (ViewGroup) findViewById(R.id.live_anchor_container);
        rootContainer.setOnClickListener(this);
        View btnMore = findViewById(R.id.tv_more);
        btnMore.setOnClickListener(this);
        btnMore.setVisibility(View.VISIBLE);
        // The link-mic icon depends on whether the group is a class group. With the
        // is_class_group_pass config the answer comes at once from createInfo and the call text
        // and red dot are hidden. Otherwise IMInterface.isTangoConversation is asked
        // asynchronously, a null result counts as false, and the text is left visible.
        if (!TextUtils.isEmpty(presenter.getCid())) {
            if (ConfigUtils.getBoolean(R.string.is_class_group_pass, false)) {
                updateLinkMicViews(presenter.getCreateInfo() != null && presenter.getCreateInfo().isClassGroup, true);
            } else {
                // 连麦按钮图标与群类型相关
                IMInterface.getInstance().isTangoConversation(presenter.getCid(), ClickTracker.createProxy(new Callback() {
                    @Override
                    public final void onSuccess(Object result) {
                        boolean isClassGroup = NumberUtils.toBoolean((Boolean) result, false);
                        updateLinkMicViews(isClassGroup, false);
                    }

                    @Override
                    public final void onException(String error, String reason) {
                        LogHelper.logLive("[tango-group] error = ", error, ", reason = ", reason);
                    }

                    @Override
                    public final void onProgress(Object obj, int progress) {
                        // ignore
                    }
                }, Callback.class, this));
            }
        }
        // 设置右上角菜单
        if (moreMenu == null) {
            moreMenu = new MoreMenuInfo(this);
        }
        moreMenu.addItem("share", false);
        moreMenu.addItem("clarity", false);
        updateClarityMenu();
        moreMenu.addItem("setting", false);
        // 遇到问题
        moreMenu.addItem("question", false);
        // 处理菜单点击事件
        moreMenu.setMenuItemListener(new MoreMenuDialog.IMoreMenuItemListener() {
            @Override
            public final void onMenuItemClick(View view, String item) {
                hideMoreMenu();
                int selectedItem = -1;
                switch (item) {
                    case "share":
                        selectedItem = 0;
                        break;
                    case "clarity":
                        selectedItem = 1;
                        break;
                    case "setting":
                        selectedItem = 2;
                        break;
                    case "question":
                        selectedItem = 3;
                        break;
                    case "feedback":
                        selectedItem = 4;
                        break;
                }
                if (selectedItem != 0) {
                    if (selectedItem != 1) {
                        if (selectedItem != 2) {
                            if (selectedItem != 3) {
                                if (selectedItem == 4) {
                                    // Feedback opens only in landscape; in portrait a tip is shown
                                    // instead and nothing opens.
                                    if (ActivityHolder.isPortrait(AnchorActivity.this)) {
                                        ToastUtils.showToast(R.string.dt_live_feedback_portrait_tips);
                                        return;
                                    }
                                    LiveInfoObject liveInfo = presenter.getLiveInfo();
                                    if (liveInfo != null) {
                                        LiveGuardHelper.openFeedback("98", liveInfo.liveUuid, "anchor2-AnchorActivity");
                                    }
                                }
                                return;
                            }
                            // The question item opens the URL from a string resource through
                            // GaeaSwitchHelper, passed under the "url" bundle key, and records the
                            // click with is_live set to 1.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", ResourceUtils2.getString(R.string.dt_live_top_question_anchor));
                            GaeaSwitchHelper.openUrlPage(AnchorActivity.this, bundle);
                            Map<String, String> args = new HashMap<>(1);
                            args.put("is_live", "1");
                            ClickTracker.getInstance().uploadClickPropsWithSpmD("Live_Question", args);
                            return;
                        }
                        presenter.nav2SettingActivity();
                        ClickTracker.getInstance().uploadClickPropsWithSpmD("more_setting");
                        return;
                    }
                    // 设置分辨率：标清/高清
                    final String[] levels = new String[]{
                            getString(R.string.dt_lv_live_code_level_standard),
                            getString(R.string.dt_lv_live_code_level_high)};
                    // Any open alert is closed first so the picker does not stack on another
                    // dialog.
                    dismissDialogs();
                    alertDialogBuilder = new DDAppCompatAlertDialog.Builder(AnchorActivity.this);
                    alertDialogBuilder.setItems(levels, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            LiveInfoObject liveInfo = presenter.getLiveInfo();
                            // Without live info there is nothing to change, so the choice is
                            // ignored.
                            if (liveInfo == null) {
                                return;
                            }
                            if (which == 0) {
                                liveInfo.codeLevel = 1;
                                ToastUtils.showToast(levels[0], null, 0);
                            } else {
                                liveInfo.codeLevel = 3;
                                ToastUtils.showToast(levels[1], null, 0);
                            }
                            updateClarityMenu();
                            presenter.updateVideoEncoderBitrate();
                            hideMoreMenu();
                        }
                    }).show();
                } else {
                    presenter.share();
                    EventTrackHelper.trackAnchorEvent("Share");
                }
            }
        });
        if (ActivityUtils2.isFeedbackEnabled()) {
            // The feedback item carries a red-dot key as an extra, under which the menu tracks
            // whether to flag the entry.
            MoreMenu.Item feedbackItem = new MoreMenu.Item("feedback").putExtra("extra_red_dot_key", "live_feedback_anchor");
            moreMenu.addItem(feedbackItem);
        }
        // 获取群会话，并设置自定义昵称插件
        IMEngine.getIMService(ConversationService.class).getConversation(((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                .newCallback(new Callback() {

                    @Override
                    public final void onSuccess(Object conversation) {
                        Conversation result = (Conversation) conversation;
                        userNamePlugin = UserNamePluginFactory.create((Context) AnchorActivity.this,
                                result);
                    }

                    @Override
                    public final void onException(String error, String reason) {
                    }

                    @Override
                    public final void onProgress(Object progress, int prog) {
                    }
                }, Callback.class, this), presenter.getCid());
        // 开始推流连麦
        presenter.initPushStreamAndLinkMic();
        // 打开连麦图层
        if (presenter.isEnableMultiLinkMic()) {
            FrameLayout previewLayout = (FrameLayout) findViewById(R.id.live_preview_container);
            previewLayout.setVisibility(View.GONE);
            // 移除预览
            ViewParent viewParent = previewLayout.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup parentLayout = (ViewGroup) viewParent;
                parentLayout.removeView(previewLayout);
            }
            liveContainer = null;
            fullAvatarView = null;
            liveView = (LiveView) findViewById(R.id.linkmic_view);
            liveView.setKeepScreenOn(true);
            liveView.setVisibility(View.VISIBLE);
            liveView.setIsLandscape(presenter.getLiveInfo().isLandscape());
            liveView.setClient(presenter.getLinkMicClientInterface());
            liveView.start();
        } else {
            // 连麦视频渲染视图的增删回调
            presenter.setOnLiveMemberRenderViewChangedListener(ClickTracker.createProxy(new IAnchorStrategy.OnLiveMemberRenderViewChangedListener() {
                @Override
                public final void onLiveMemberRenderAdd(final LiveMemberRenderView view) {
                    if (remoteContainer != null) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        remoteContainer.addView(view, layoutParams);
                        LogHelper.logLive("[mcs] addRemoteRenderView");
                    }
                }

                @Override
                public final void onLiveMemberRenderViewRemoved(LiveMemberRenderView liveMemberRenderView) {
                    if (remoteContainer != null) {
                        remoteContainer.removeView(liveMemberRenderView);
                        LogHelper.logLive("[mcs] removeRenderView");
                    }
                }
            }, IAnchorStrategy.OnLiveMemberRenderViewChangedListener.class, this));
        }
        // The screencast button is set from the presenter's current state before the live starts
        // or recovers.
        updateScreencastStatus(presenter.isScreencasting());
        // 恢复直播 or 创建/开始直播
        presenter.handleRecoverOrStartLive();
        LogHelper.logLive("AnchorActivity-onCreate");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain because the system can bring the navigation bar back, for
        // example after a dialog closes.
        if (hasFocus && LiveGrayUtils.isAnchorNavBarHidden()) {
            ActivityHolder.hideNavigationBar(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to this screen cancels any pending small-view request and destroys the
        // floating window (argument true), so the stream is shown here again.
        handler.removeMessages(1);
        AnchorManager.getInstance().destroySmallView(true);
        // Only single mode previews the local camera; multi mode renders everything through
        // LiveView.
        if (!presenter.isEnableMultiLinkMic()) {
            //预览
            presenter.previewSelf();
        }
        // 开始直播倒计时
        if (!living && !presenter.recoverLive()) {
            startCountdown(0);
        }
        // 横竖屏切换监听
        if (orientationListener == null) {
            // The listener is created once and re-enabled on each onStart. It acts only while
            // living, and only until the first warning sets orientationWarningShown.
            orientationListener = new OrientationEventListener(this) {
                @Override
                public final void onOrientationChanged(int orientation) {
                    if (living && presenter.getLiveInfo() != null) {
                        if (orientationWarningShown) {
                            return;
                        }
                        int message = 0;
                        // Landscape live: angles from 15 to 165 and from 195 to 345 are accepted.
                        // Anything under 15, over 345 or strictly between 165 and 195 (the device
                        // held upright) warns; for example 10 or 180 warns and 90 does not.
                        if (presenter.getLiveInfo().isLandscape()) {// 横屏
                            if (orientation >= 15 && orientation <= 345 && (orientation <= 165 || orientation >= 195)) {
                                return;
                            }
                            message = R.string.dt_lv_live_landscape_warning_tips;
                        } else {
                            // Portrait live: a warning is raised only for angles strictly between
                            // 75 and 105 or between 255 and 285 (the device on its side). For
                            // example 90 or 270 warns, while 45 or 0 returns without one.
                            if ((orientation <= 75 || orientation >= 105) && (orientation <= 255 || orientation >= 285)) {
                                return;
                            }
                            message = R.string.dt_lv_live_portrait_warning_tips;
                        }
                        if (message > 0) {
                            // The flag is set and the listener disabled before the dialog opens,
                            // so the warning appears once per activity. onStart re-enables the
                            // listener, but the flag makes it return at once.
                            orientationWarningShown = true;
                            disableOrientationListener();
                            dismissDialogs();
                            alertDialogBuilder = new DDAppCompatAlertDialog.Builder(AnchorActivity.this);
                            alertDialogBuilder.setMessage(message)
                                    // 点击“确定”不再弹
                                    .setPositiveButton(R.string.dt_common_i_know, null)
                                    .show();
                        }
                    }
                }
            };
        }
        // enable() is guarded because a failure to register the sensor listener should only be
        // logged, not crash onStart.
        try {
            orientationListener.enable();
        } catch (Throwable t) {
            LogHelper.logLive(StringUtils2.concat(new String[]{"enableOrientationEventListener failed, error=",
                    t.getMessage()}));
        }
    }

    /**
     * The argument chooses what follows the countdown: 2 publishes the existing live through
     * publishLive, and any other value creates a new one through createUniformLive.
     * showRetryDialog passes its type back in here to repeat the same step.
     */
    private void startCountdown(final int i) {
        countdown = 3;
        startAnimView.setVisibility(View.VISIBLE);
        startAnimView.setText(String.valueOf(countdown));
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 0.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.0F);
        countdownAnimator = ObjectAnimator.ofPropertyValuesHolder(startAnimView, scaleX, scaleY);
        // A repeat count of 2 gives three one-second runs. onAnimationRepeat fires twice, moving
        // the text from 3 to 2 to 1, and the 800 ms start delay applies only before the first run,
        // so onAnimationEnd comes about 3.8 s after start().
        countdownAnimator.setRepeatCount(2);
        countdownAnimator.setStartDelay(800L);
        countdownAnimator.setDuration(1000L);
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                startAnimView.setVisibility(View.GONE);
                // The presenter is null-checked because the end callback can run late.
                if (presenter != null) {
                    if (i == 2) {
                        presenter.publishLive(presenter.getLiveInfo());
                        return;
                    }
                    presenter.createUniformLive(presenter.getLiveInfo(), presenter.getCreateInfo());
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
                startAnimView.setText(String.valueOf(--countdown));
            }
        });
        countdownAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed to the presenter so it can manage the stream with the
        // activity's visibility.
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Before the live starts, the countdown is torn down with its listeners removed first.
        // Android's cancel() still calls onAnimationEnd, which would otherwise create or publish
        // the live while the screen is hidden; onStart restarts the countdown later.
        if (!living) {
            if (countdownAnimator != null) {
                countdownAnimator.removeAllListeners();
                countdownAnimator.cancel();
                countdownAnimator = null;
            }
            if (startAnimView != null) {
                startAnimView.setVisibility(View.GONE);
            }
        }
        disableOrientationListener();
        handler.removeMessages(1);
         // Single mode ends every link-mic session when the screen stops; multi mode keeps its
         // members connected.
         if(!presenter.isEnableMultiLinkMic()) {
             presenter.endAllLinkMic();
         }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        // The stream is handed to a floating window only when it is not already handed over,
        // AnchorManager is live, overlay permission is granted or not needed, and the app is in
        // the foreground. The window opens after 250 ms and showingSmallView is set, so the
        // destroy call below is skipped.
        if (!showingSmallView && AnchorManager.getInstance().isLive &&
                (!FloatWindowUtil.isOverlayPermissionRequired() || PermissionRequester.hasPermissions((Context) this, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}))) {
            if(!((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).isBackground()){
                LogHelper.logLive("AnchorActivity-onDestroy: showSmallView delay 250");
                AnchorManager.getInstance().showSmallViewDelayed(250L);
                showingSmallView = true;
            } else{
                LogHelper.logLive("AnchorActivity-onDestroy: in background");
            }
        }
        // With no small view taking over, the shared AnchorManager is torn down together with this
        // screen.
        if (!showingSmallView) {
            AnchorManager.getInstance().destroy();
        }
        // After the hand-over decision, the chat frame, the presenter, open dialogs and the
        // multi-member view are released, and the timer callback is detached from AnchorManager so
        // it no longer refers to this activity's views.
        if (chatFrame != null) {
            chatFrame.release();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (linkMicDialog != null) {
            linkMicDialog.dismiss();
        }
        if (alertDialogBuilder != null) {
            alertDialogBuilder.dismiss();
            alertDialogBuilder = null;
        }
        if (liveView != null) {
            liveView.stop();
        }
        AnchorManager.getInstance().clearTimeCallback();
        LogHelper.logLive("AnchorActivity-onDestroy");
    }

    @Override
    public void finish() {
        // When an exit to the small view has set the flag, finishing schedules the floating window
        // 500 ms later. The orientation is set back to portrait, and any failure there is
        // swallowed so finish never throws.
        super.finish();
        handler.removeMessages(1);
        if (showingSmallView) {
            AnchorManager.getInstance().showSmallViewDelayed(500L);
        }
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable t) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AnchorManager gets the first chance at each key, so volume keys it handles never reach
        // the default behaviour.
        return AnchorManager.getInstance().handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission helper sees every result, including the overlay-permission return; the
        // presenter gets only RESULT_OK results, and the rest are logged.
        AnchorActivityPermissionHelper.onActivityResult(this, requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            LogHelper.logLive("AnchorActivity-onActivityResult: requestCode = ", requestCode, "; resultCode = ", resultCode);
        }
    }

    @Override
    public void showLoading() {
        // Loading dialogs are touched only while the activity is alive, because presenter
        // callbacks can arrive after it finishes.
        if (ActivityUtils2.isActivityAlive(this)) {
            showLoadingDialog();
        }
    }

    @Override
    public void dismissLoading() {
        if (ActivityUtils2.isActivityAlive(this)) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String errorType, String reason) {
        ActivityUtils2.showError(errorType, reason);
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(this);
    }

    @Override
    public Map<String, String> getPageArgs() {
        // Builds the page's tracking properties, each encoded as a digit string. comment is 0
        // while the chat frame is visible and 1 otherwise; camera is 0 for the front camera.
        // clarity is 2 when codeLevel is 3 and 1 otherwise, and direction is 2 in landscape and 1
        // in portrait. For example, a live landscape stream with the chat shown gives comment=0,
        // living=1, direction=2.
        Map<String, String> args = new HashMap<String, String>();
        int barrage = 1;
        if (chatFrame != null && chatFrame.isVisible()) {
            barrage = 0;
        }
        int isLive = living ? 1 : 0;
        LiveInfoObject liveInfo = presenter.getLiveInfo();
        int linkAllowed = (liveInfo != null && liveInfo.enableLinkMic) ? 1 : 0;
        int saveReplay = (liveInfo != null && liveInfo.recordSeenLevel == 0) ? 1 : 0;
        int clarity = (liveInfo != null && liveInfo.codeLevel == 3) ? 2 : 1;
        int cameraFront = presenter.isCameraFront() ? 0 : 1;
        int beautyEnabled = presenter.isBeautyEnable() ? 1 : 0;
        int orientation = (liveInfo != null && liveInfo.isLandscape()) ? 2 : 1;
        args.put("comment", String.valueOf(barrage));
        args.put("living", String.valueOf(isLive));
        args.put("Golive", String.valueOf(linkAllowed));
        args.put("ReplaySave", String.valueOf(saveReplay));
        args.put("clarity", String.valueOf(clarity));
        args.put("camera", String.valueOf(cameraFront));
        args.put("filter", String.valueOf(beautyEnabled));
        args.put("direction", String.valueOf(orientation));
        return args;
    }

    @Override
    public void onGetLiveDetail(LiveDetailObject detail) {
        // The duration timer and the status reporter start as soon as details arrive, whether the
        // live is new or being recovered.
        AnchorManager.getInstance().startTimeCount(timeCountCallback);
        // 初始化上报助手
        initReportHelper();
        LiveInfoObject liveInfo = detail.liveInfo;
        // A non-empty input stream URL or any non-zero status counts as already streaming, so
        // living is set and the live badge shown; otherwise the countdown path still owns the
        // start.
        if (!TextUtils.isEmpty(liveInfo.inputStreamUrl) || liveInfo.status != 0) {
            living = true;
            updateStatusView(R.string.dt_lv_live_status_living, R.drawable.live_living_corner_background, true);
        }
        // Statistics are optional; without them the counters keep their previous values.
        if (detail.statistics != null) {
            updateWatchCount(detail.statistics.uv);
            updatePraiseCount(detail.statistics.praiseCount);
            updateOnlineCount(detail.statistics.onlineCount);
            LogHelper.logLive("AnchorActivity: uv=", detail.statistics.uv,
                    "; praise=", detail.statistics.praiseCount,
                    "; online=", detail.statistics.onlineCount);
        }
    }

    @Override
    public void processNormalLogic() {
        // The barrage plugin held by AnchorManager is switched to anchor mode before the frame is
        // built on it, then initialised with the cid and live uuid and linked to the frame. The
        // stub is inflated through setupView.
        BarrageDefaultPlugin plugin = AnchorManager.getInstance().getStatusHolder();
        plugin.anchorMode = true;
        chatFrame = new BarrageFrame(this, plugin);
        LiveInfoObject liveInfo = presenter.getLiveInfo();
        plugin.init(presenter.getCid(), liveInfo.liveUuid);
        plugin.setInteractionSetting(liveInfo.liveInteractionSetting);
        plugin.addBarrageView(chatFrame);
        chatFrame.setLinkCids(liveInfo.shareToCids);
        chatFrame.setupView((ViewStub) findViewById(R.id.stub_chat));
        // While already live the history is loaded straight away (true). Otherwise the frame first
        // waits for the system message and then loads with false.
        if (living) {
            chatFrame.loadComments(true);
        } else {
            chatFrame.waitForSystemMessage();
            chatFrame.loadComments(false);
        }
        // On degrade the comment button is hidden and AnchorManager's interaction is muted;
        // recovery shows the button again and unmutes.
        chatFrame.degradeListener = new IBarrageDegradeListener() {
            @Override
            public final void onBarrageDegrade(boolean degrade) {
                if (commentView != null) {
                    commentView.setVisibility(degrade ? View.GONE : View.VISIBLE);
                }
                AnchorManager.getInstance().setInteractionMuted(degrade);
            }
        };
        // The initial comment icon and chat visibility follow the creation choice isBarrageOn;
        // without createInfo the defaults from the layout stay.
        if (presenter.getCreateInfo() != null) {
            commentView.setText(presenter.getCreateInfo().isBarrageOn ? R.string.icon_barrage_on : R.string.icon_barrage_off);
            chatFrame.setVisibility(presenter.getCreateInfo().isBarrageOn ? View.VISIBLE : View.GONE);
        }
        updateBeautyButton();
        // 处理交互降级
        handleBarrageDegrade(AnchorManager.getInstance().interactionEnabled || LiveGrayUtils.isLiveCommentDegraded());
    }

    @Override
    public void onUniformLivePublish() {
        // Successful publish: the loading dialog closes, the reporter starts, the live badge
        // appears and the duration timer starts, and living is set last so clicks and back presses
        // become active.
        EventTracker.trackEvent("Live_GroupCreate");
        dismissLoadingDialog();
        // 初始化上报助手
        initReportHelper();
        updateStatusView(R.string.dt_lv_live_status_living, R.drawable.live_living_corner_background, true);
        // 开始计时
        AnchorManager.getInstance().startTimeCount(timeCountCallback);
        living = true;
    }

    @Override
    public void showRetryDialog(String message, final int type) {
        // Retry dialog that cannot be dismissed by tapping outside. "Sure" reruns the countdown
        // with the same type, so type 2 retries publishing and any other value retries creation;
        // "cancel" finishes the activity. An empty message falls back to the default retry text.
        dismissDialogs();
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        alertDialogBuilder.setMessage(TextUtils.isEmpty(message) ? getString(R.string.dt_lv_start_retry_message) : message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() { // 重试
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        startCountdown(type);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { // 退出
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLiveEndDialog(int message, final boolean navigate) {
        // End dialog with a resource message. The badge switches to the ended style and is hidden;
        // confirming opens the data page when navigate is true and otherwise finishes. This path
        // replaces alertDialogBuilder without calling dismissDialogs.
        ToastUtils.showToast(R.string.dt_lv_live_end);
        updateStatusView(R.string.dt_lv_live_ended, R.color.taolive_live_over_color, false);
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (navigate) {
                            presenter.gotoLiveDataPage(null, null, false);
                        } else {
                            finish();
                        }
                    }
                }).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLiveEndDialog(String message) {
        // End dialog with a text message. Any earlier confirm dialog is closed first, the new one
        // is kept in confirmDialog, and it cannot be dismissed outside; its only button opens the
        // live data page.
        updateStatusView(R.string.dt_lv_live_ended, R.color.taolive_live_over_color, false);
        dismissConfirmDialog();
        // 直播结束
        ConfirmDialog.Builder builder = (new ConfirmDialog.Builder(this)).setTitle(R.string.dt_lv_live_end);
        builder.message = message;
        // 知道了
        confirmDialog = builder.setConfirmButton(R.string.dt_common_know, (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        presenter.gotoLiveDataPage(null, null, false);
                    }
                }))
                .create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void setBottomMargin(View view, int bottomDp) {
        // A null view is skipped. The layout params must be MarginLayoutParams, otherwise the cast
        // throws; the dp value goes through ActivityUtils.dp2px before it is applied.
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = ActivityUtils.dp2px(this, bottomDp);
        view.setLayoutParams(layoutParams);
    }

    private void updateLinkMicViews(boolean isClassGroup, boolean hideCallText) {
        // Class groups get the raise-hand icon and other groups the connection icon. With
        // hideCallText set, the call label and request red dot are hidden; false leaves them as
        // they are.
        if (linkMicCallIconView != null) {
            linkMicCallIconView.setText(isClassGroup ? R.string.icon_raise_hand : R.string.icon_connection);
        }
        if (hideCallText) {
            if (linkMicCallView != null) {
                linkMicCallView.setVisibility(View.GONE);
            }
            if (linkMicRedDot != null) {
                linkMicRedDot.setVisibility(View.GONE);
            }
        }
    }

    final void updateClarityMenu() {
        // codeLevel 3 shows the high-definition subtitle and every other level the standard one;
        // the subtitle is only written once moreMenu exists.
        String text = ResourceUtils2.getString(presenter.getLiveInfo().codeLevel == 3 ? R.string.dt_lv_live_level_high : R.string.dt_lv_live_level_standard);
        if (moreMenu != null) {
            moreMenu.setItemSubTitle("clarity", text);
        }
    }

    final void disableOrientationListener() {
        // disable() is guarded like enable(), so any failure is only logged; a listener that was
        // never created is a no-op.
        try {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        } catch (Throwable t) {
            LogHelper.logLive(StringUtils2.concat(new String[]{"disableOrientationEventListener failed, error=",
                    t.getMessage()}));
        }
    }

    final void dismissDialogs() {
        // The alert is dismissed only while the activity is alive, and the builder reference is
        // kept. The confirm dialog is always closed and its reference cleared.
        if (alertDialogBuilder != null && ActivityUtils2.isActivityAlive(this)) {
            alertDialogBuilder.dismiss();
        }
        dismissConfirmDialog();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void initReportHelper() {
        // The reporter is created once and reused, so calls from both onGetLiveDetail and
        // onUniformLivePublish add no second instance. When it reports poor anchor status, the
        // listener replaces any pending message 4 with one 3 s later, switches the network
        // indicator to poor, shows the stuck tips and adds an "unreliable" line to the chat.
        if (reportStatusHelper == null) {
            reportStatusHelper = new AnchorReportStatusHelper(presenter.getLiveInfo().liveUuid, presenter.getCid(), true,
                    new AnchorReportStatusHelper.OnRealReportAnchorStatusListener() {
                        @Override
                        public final void onReport() {
                            handler.removeMessages(4);
                            handler.sendEmptyMessageDelayed(4, 3000L);
                            showPoorNetwork();
                            showStuckTips();
                            if (chatFrame != null) {
                                chatFrame.addTextBarrage(getString(R.string.dt_live_anchor_unreliable));
                            }
                        }
                    });
        }
    }

    @Override
    public ViewGroup getRootView() {
        return rootContainer;
    }

    @Override
    public RelativeLayout getPreviewParent() {
        // Multi mode has no single preview parent, so the presenter gets null there and
        // liveContainer only in single mode.
        if (presenter.isEnableMultiLinkMic()) {
            return null;
        }
        return liveContainer;
    }

    @Override
    public BarrageFrame getChatFrame() {
        return chatFrame;
    }

    @Override
    public void handleBarrageDegrade(boolean degrade) {
        // Degrade state goes to the barrage plugin held by AnchorManager, which may not exist yet,
        // hence the null check.
        BarrageDefaultPlugin plugin = AnchorManager.getInstance().getStatusHolder();
        if (plugin != null) {
            plugin.handleBarrageDegrade(degrade);
        }
    }

    @Override
    public void updateStatusView(int statusTextResId, int statusBgResId, boolean isVisible) {
        // The status text and background come from resources; isVisible false makes the badge
        // INVISIBLE, so it keeps its place in the layout.
        statusTextView.setText(statusTextResId);
        statusTextView.setBackgroundResource(statusBgResId);
        statusView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNetworkStateChanged(int quality) {
        // Quality 0 shows the poor indicator and the stuck tips and makes the reporter send now.
        // Quality 1 shows the normal indicator and leaves the tips as they are, quality 2 shows
        // the excellent indicator and hides the tips, and any other value changes nothing.
        if (quality == 0) {
            showPoorNetwork();
            showStuckTips();
            if (reportStatusHelper != null) {
                reportStatusHelper.reportNow();
            }
        } else if (quality == 1) {
            netStateIcon.setImageResource(R.drawable.network_normal);
            netStateText.setText(R.string.dt_lv_network_general);
            netStateText.setTextColor(getResources().getColor(R.color.network_normal));
        } else if (quality == 2) {
            netStateIcon.setImageResource(R.drawable.network_excellent);
            netStateText.setText(R.string.dt_lv_network_good);
            netStateText.setTextColor(getResources().getColor(R.color.network_excellent));
            networkTipsView.setVisibility(View.GONE);
        }
    }

    private void showPoorNetwork() {
        // Shared by network callbacks and status reports; it only sets icon, text and colour, and
        // the tips banner is handled by showStuckTips.
        netStateIcon.setImageResource(R.drawable.network_worse);
        netStateText.setText(R.string.dt_lv_network_poor);
        netStateText.setTextColor(getResources().getColor(R.color.network_worse));
    }

    private void showStuckTips() {
        // The banner stays for the number of seconds in the anchor_live_stuck_tips_time_android
        // config, with "5" when absent and 5 when unparsable. For example "8" hides it after 8000
        // ms; the hide is skipped if the activity is gone by then.
        networkTipsView.setVisibility(View.VISIBLE);
        String seconds = DeviceCodecLists.getLiveConfigString("anchor_live_stuck_tips_time_android", "5");
        MainHandler2.get().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // 只在Activity没有销毁的情况下，设置顶部网络状态栏消失
                if (ActivityUtils2.isActivityAlive(AnchorActivity.this)) {
                    networkTipsView.setVisibility(View.GONE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(NumberUtils.parseInt(seconds, 5)));
    }

    @Override
    public void updateScreencastStatus(boolean checked) {
        // Screencasting is offered only on API 21 (LOLLIPOP) and above and when the feature switch
        // is on. Otherwise the button stays hidden whatever checked says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (!LiveGrayUtils.isLiveFeatureOnNonCached("enable_mcs_screencast_android"))) {
            screencastView.setVisibility(View.GONE);
        } else {
            screencastView.setVisibility(View.VISIBLE);
            // The activated state and the icon reflect checked: while casting the button shows the
            // cast-off icon.
            screencastView.setActivated(checked);
            screencastView.setText(checked ? R.string.XDS_icon_castscreen_off : R.string.XDS_icon_castscreen);
        }
    }

    @Override
    public void updateOnlineCount(long count) {
        // The count is stored even when the counter view is hidden, so dialogs opened later still
        // see it.
        onlineCount = count;
        if (onlineCountView != null && onlineCountView.getVisibility() == View.VISIBLE) {
            onlineCountView.setText(String.valueOf(count));
        }
        // 刷新在线列表弹窗内容
        if (linkMicDialog != null && linkMicDialog.isShowing()) {
            if (linkMicDialog instanceof LinkMicManageListDialog) {
                ((LinkMicManageListDialog) linkMicDialog).setData(
                        presenter.getLinkMicListData(), onlineCount);
            } else if (linkMicDialog instanceof OnlineManageListDialog) {
                ((OnlineManageListDialog) linkMicDialog).setOnlineCount(onlineCount);
            } else if (linkMicDialog instanceof LinkMicManageListDialogV2) {
                ((LinkMicManageListDialogV2) linkMicDialog).setTotalCount(onlineCount);
            }
        }
    }

    @Override
    public void updateWatchCount(int count) {
        // The count is written as plain decimal text; praise and online counters are handled
        // separately.
        if (watchCountView != null) {
            watchCountView.setText(String.valueOf(count));
        }
    }

    @Override
    public void updatePraiseCount(long count) {
        if (praiseView != null) {
            // The praise icon animates on every update, starting after a 300 ms offset, even when
            // the count did not change.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_anim_praise);
            animation.setStartOffset(300L);
            praiseView.startAnimation(animation);
        }
        if (praiseCountView != null) {
            // The increase is worked out from the number currently on screen, with non-numeric
            // text read as 0. For example, "10" on screen and a new count of 15 give delta 5, so
            // "+5" floats up and the counter shows 15. A count equal to or below the shown one
            // produces no floating text.
            long delta = count - NumberUtils.parseLong(praiseCountView.getText().toString(), 0L);
            praiseCountView.setText(String.valueOf(count));
            if (delta > 0) {
                if (praiseCountAnimView != null) {
                    // +nnn
                    praiseCountAnimView.setText(StringUtils2.concat(new String[]{"+", String.valueOf(delta)}));
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_anim_praise_count);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {
                            praiseCountAnimView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            praiseCountAnimView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {
                        }
                    });
                    praiseCountAnimView.startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is first passed to ActivityHolder.onViewClicked. Until the live has started,
        // all controls only show a "not started" toast.
        ActivityHolder.onViewClicked(view);
        if (!living) {
            ToastUtils.showToast(R.string.dt_lv_live_unstart);
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_stop) {
            EventTracker.trackEvent("live_stream_stop_click");
            // Stopping needs the network, so without it only a toast is shown; the "Stop" click is
            // recorded either way.
            if (!ActivityUtils2.isNetworkAvailable((Context) getActivity())) {
                ToastUtils.showToast(R.string.dt_live_network_unavailable_tips);
            } else {
                dismissDialogs();
                alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.dt_lv_stop_live_confirm)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                LiveInfoObject liveInfo = presenter.getLiveInfo();
                                // Confirming does nothing when there is no live info or its status
                                // is 3. Otherwise the small-view flag and pending message are
                                // cleared so stopping never opens the floating window, then the
                                // live is stopped with the anchor's nick and AnchorManager's
                                // stored setting for this uuid is removed.
                                if (liveInfo != null && liveInfo.status != 3) {
                                    showingSmallView = false;
                                    handler.removeMessages(1);
                                    presenter.stopLive(liveInfo.nick);
                                    AnchorManager.getInstance();
                                    AnchorManager.removeSetting(liveInfo.liveUuid);
                                }
                                ClickTracker.getInstance().uploadClickPropsWithSpmD("StopConfirm");
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(false);
            }
            ClickTracker.getInstance().uploadClickPropsWithSpmD("Stop");
        } else if (id == R.id.tv_comment) {
            // The disable check reads AnchorManager's live info, not the presenter's. When
            // comments are disabled a tip is shown and the chat is not toggled.
            LiveInfoObject liveInfo = AnchorManager.getInstance().liveInfo;
            if (liveInfo != null && liveInfo.liveInteractionSetting != null && liveInfo.liveInteractionSetting.disableComment) {
                ToastUtils.showToast(R.string.dt_live_comment_disable_tips);
                return;
            }
            if (chatFrame != null) {
                // The toggle returns the new visibility, which drives the toast, the icon and
                // createInfo.isBarrageOn. The tracked status is "0" when the chat ends up on and
                // "1" otherwise.
                boolean visible = chatFrame.toggleVisibility();
                ToastUtils.showToast(visible ? R.string.dt_lv_live_barrage_on : R.string.dt_lv_live_barrage_off);
                commentView.setText(visible ? R.string.icon_barrage_on : R.string.icon_barrage_off);
                if (presenter.getCreateInfo() != null) {
                    presenter.getCreateInfo().isBarrageOn = visible;
                }
            }
            EventTrackHelper.trackAnchorEvent("BarrageSwitch", "status", (presenter.getCreateInfo() != null && presenter.getCreateInfo().isBarrageOn) ? "0" : "1");
        } else if (id == R.id.tv_camera) {
            // Camera switching is refused while screencasting, and in multi mode while the camera
            // is closed.
            if (presenter.isScreencasting()) {
                ToastUtils.showToast(R.string.dt_live_switch_camera_disable);
            } else if (presenter.isEnableMultiLinkMic() && !presenter.isCameraOpen()) {
                ToastUtils.showToast(R.string.dt_live_link_close_camera_switch_tips);
            } else {
                presenter.switchCamera();
            }
        } else if (id == R.id.tv_link) {
            presenter.nav2LiveLinkList();
        } else if (id == R.id.tv_beauty) {
            // Beauty uses the same two refusals as the camera; after switching, the button is
            // redrawn from the new state.
            if (presenter.isScreencasting()) {
                ToastUtils.showToast(R.string.dt_live_switch_beauty_disable);
            } else if (presenter.isEnableMultiLinkMic() && !presenter.isCameraOpen()) {
                ToastUtils.showToast(R.string.dt_live_link_close_camera_beauty_tips);
            } else {
                presenter.switchBeauty();
                updateBeautyButton();
            }
        } else if (id == R.id.layout_linkmic_call) {
            // Opens the mode's link-mic dialog after closing any earlier one. Multi mode builds
            // LinkMicManageListDialogV2 with the client, count, cid and uuid; single mode builds
            // LinkMicManageListDialog with the name plugin, request list, cid, uuid and start
            // time. Both report back through this activity, and opening either hides the request
            // red dot.
            if (!presenter.supportLinkMic()) {
                ToastUtils.showToast(R.string.dt_live_not_support_link_mic);
                return;
            }
            dismissLinkMicDialog();
            boolean isPortrait = ActivityHolder.isPortrait(this);
            LiveInfoObject liveInfo = presenter.getLiveInfo();
            if (presenter.isEnableMultiLinkMic()) {
                linkMicDialog = new LinkMicManageListDialogV2(this, isPortrait);
                ((LinkMicManageListDialogV2) linkMicDialog).linkMicClient = presenter.getLinkMicClientInterface();
                ((LinkMicManageListDialogV2) linkMicDialog).setTotalCount(onlineCount);
                LinkMicManageListDialogV2 dialogV2 = (LinkMicManageListDialogV2) linkMicDialog;
                String cid = presenter.getCid();
                String liveUuid = liveInfo.liveUuid;
                dialogV2.cid = cid;
                dialogV2.uuid = liveUuid;
            } else {
                linkMicDialog = new LinkMicManageListDialog(this,
                        userNamePlugin, isPortrait, true, true);
                ((LinkMicManageListDialog) linkMicDialog).setData(
                        presenter.getLinkMicListData(), onlineCount);
                ((LinkMicManageListDialog) linkMicDialog).setCidAndLiveUuid(presenter.getCid(), liveInfo.liveUuid);
                ((LinkMicManageListDialog) linkMicDialog).linkMicStartTime = (linkMicStartTime);
            }
            linkMicDialog.listener = (this);
            linkMicDialog.show();
            linkMicRedDot.setVisibility(View.GONE);
            ClickTracker.getInstance().uploadClickPropsWithSpmD("GoLiveList");
        } else if (id == R.id.layout_linkmic_close) {
            confirmEndLinkMic("stopLinkMicInClose");
        } else if (id == R.id.tv_more) {
            if (moreMenu != null) {
                moreMenu.show();
            }
        } else if (id == R.id.live_container) {
            // A tap on the preview goes to the preview click handler and closes the more menu.
            clickHandler.handleClick();
            hideMoreMenu();
        } else if (id == R.id.layout_linkmic) {
            // The action sheet exists only when the link-mic switch gray flag is on. Item
            // positions are 0 for the non-clickable title, 1 for the full-screen switch, 2 for
            // stop and 3 for cancel, which is why the constants below start at 1.
            if (LiveGrayUtils.isLinkMicSwitchOn()) {
                final List<DtActionSheetItemBuilder> items = new ArrayList<>();
                items.add((new DtActionSheetItemBuilder(this))
                        .setStyle(new ActionSheetTextStyle())
                        .setContentText(R.string.dt_live_link_mic_setting)
                        .setClickable(false));
                final int SWITCH_LINK_MIC_TO_FULL = 1;
                items.add((new DtActionSheetItemBuilder(this))
                        .setStyle(new ActionSheetStyle())
                        .setContentText(fullScreenLinkMic ? R.string.dt_live_swich_link_anchor_full_screen :
                                R.string.dt_live_swich_link_full_screen)
                        .setFootnoteText(R.string.dt_live_switch_apply_all)
                        .setClickable(true));
                final int STOP_LINK_MIC = 2;
                items.add((new DtActionSheetItemBuilder(this))
                        .setStyle(new ActionSheetDeleteStyle())
                        .setContentText(R.string.dt_live_stop_link_mic)
                        .setClickable(true));
                final int CANCEL = 3;
                items.add((new DtActionSheetItemBuilder(this))
                        .setStyle(new ActionSheetStyle())
                        .setContentText(R.string.dt_common_cancel)
                        .setClickable(true));
                (new DtBottomSheetDialogFragment.Builder(this, getSupportFragmentManager())).setItems(
                        items, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which != SWITCH_LINK_MIC_TO_FULL) {
                                    if (which != STOP_LINK_MIC) {
                                        if (which == CANCEL) {
                                            dialog.dismiss();
                                        }
                                        return;
                                    }
                                    confirmEndLinkMic("stopLinkMicInAlert");
                                    return;
                                }
                                // 全屏切换
                                View childAnchorView = liveContainer.getChildAt(0); // 主播
                                View childAudienceView = remoteContainer.getChildAt(0); // 连麦用户
                                liveContainer.removeAllViews();
                                remoteContainer.removeAllViews();
                                resizePreviews();
                                addPreviewView(childAudienceView, false, liveContainer);
                                addPreviewView(childAnchorView, true, remoteContainer);
                                int messageResId = 0;
                                fullScreenLinkMic = !fullScreenLinkMic;
                                // The flag is flipped after the swap. If the peer's camera is off
                                // (the small avatar is showing), going full screen shows the big
                                // avatar and hides the small avatar and liveContainer; coming back
                                // does the reverse. The presenter is then told which container now
                                // holds the fans' video.
                                if (fullScreenLinkMic) {// 变铺满屏幕
                                    if (avatarLayout != null && avatarLayout.isShown()) {
                                        fullAvatarView.setVisibility(View.VISIBLE);
                                        avatarLayout.setVisibility(View.GONE);
                                        liveContainer.setVisibility(View.GONE);
                                    } else {
                                        liveContainer.setVisibility(View.VISIBLE);
                                    }
                                    remoteContainer.setVisibility(View.VISIBLE);
                                    messageResId = R.string.dt_live_link_mic_window_to_full;
                                } else {// 变小窗口显示
                                    if (fullAvatarView != null && fullAvatarView.isShown()) {
                                        fullAvatarView.setVisibility(View.GONE);
                                        avatarLayout.setVisibility(View.VISIBLE);
                                        remoteContainer.setVisibility(View.GONE);
                                    } else {
                                        remoteContainer.setVisibility(View.VISIBLE);
                                    }
                                    liveContainer.setVisibility(View.VISIBLE);
                                    messageResId = R.string.dt_live_link_mic_window_to_float;
                                }
                                ToastUtils.showToast(messageResId);
                                presenter.switchToFans(fullScreenLinkMic,
                                        fullScreenLinkMic ? remoteContainer : liveContainer);
                            }
                        }).setCancelable(true).show();
                // Opening the sheet hides the switch guide for good in this session.
                linkMicGuideView.setVisibility(View.GONE);
            }
        } else if (id == R.id.online_count_check) {
            // Opening the online list clears the stored red-dot state and hides the dot, then
            // replaces any open list dialog. The punch presenter is attached only after show().
            RedDotHelper.resetOnlineListEnter();

            if (onlineRedDot != null) {
                onlineRedDot.setVisibility(View.GONE);
            }
            dismissLinkMicDialog();
            boolean isPortrait = ActivityHolder.isPortrait(this);
            LiveInfoObject liveInfo = presenter.getLiveInfo();
            linkMicDialog = new OnlineManageListDialog(this, userNamePlugin, isPortrait, true);
            ((OnlineManageListDialog) linkMicDialog).setOnlineCount(onlineCount);
            ((OnlineManageListDialog) linkMicDialog).setCidAndLiveUuid(presenter.getCid(), liveInfo.liveUuid);
            linkMicDialog.listener = (this);
            linkMicDialog.show();
            ((OnlineManageListDialog) linkMicDialog).punchAnchorPresenter = (presenter.getPunchAnchorPresenter());

            EventTrackHelper.trackAnchorEvent("OnlineList");
        } else if (id == R.id.tv_screencast) {
            // Screencasting goes to the presenter when the device supports it; otherwise only a
            // toast is shown.
            if (!presenter.supportScreencast()) {
                ToastUtils.showToast(R.string.dt_live_not_support_screencast);
            } else {
                presenter.handleScreencast(this);
            }
        }
    }

    private void updateBeautyButton() {
        // && binds tighter than ||, so the button shows when beauty is not gray-disabled and one
        // of these holds: no live info, codeLevel other than 3, or createInfo asks for HD beauty
        // while HD beauty is unsupported. For example, codeLevel 3 with isEnableHDBeauty false
        // hides it.
        boolean show = !LiveGrayUtils.isFaceBeautyDisabled()
                && (presenter.getLiveInfo() == null || presenter.getLiveInfo().codeLevel != 3
                || presenter.getCreateInfo() != null && presenter.getCreateInfo().isEnableHDBeauty
                && !LiveGrayUtils.isHdBeautySupported());
        beautyView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The "enabled" icon is used only when the button is shown and the presenter reports
        // beauty on.
        boolean beautyEnable = show && presenter.isBeautyEnable();
        beautyView.setTextColor(ResourceUtils2.getColor(R.color.text_color_white));
        beautyView.setText(beautyEnable ? R.string.XDS_SmileBeauty : R.string.XDS_Smile);
    }

    final void hideMoreMenu() {
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Before the live starts the back key is swallowed, so the screen cannot be left during
        // the countdown.
        if (!living) {
            return;
        }
        ClickTracker.getInstance().uploadClickPropsWithSpmD("Back");
        // 多人连麦则无需显示全屏tips
        if (presenter.isEnableMultiLinkMic()) {
            handleExit();
            return;
        }
        if (isLinkMicUserPresent()) {
            // 连麦中退出前先提示
            new DDAppCompatAlertDialog.Builder(getActivity())
                    // 点击“确定”退出该全屏直播页面
                    .setMessage(R.string.dt_live_exit_fullscreen_tips)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            handleExit();
                        }
                    })
                    // 点击“取消”继续我的直播
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            handleExit();
        }
    }

    private void handleExit() {
        // Once the user has seen the small-view warning, the stored flag sends exits straight to
        // the floating window; the first time, the warning comes first.
        boolean showLiveFloatWindow = LocalFlagStorage.getBoolean("show_live_float_view");
        if (showLiveFloatWindow) {
            tryShowFloatWindow();
        } else {
            showSmallViewWarning();
        }
    }

    private void tryShowFloatWindow() {
        // Where overlay permission is required, the permission helper checks or asks before
        // exiting; otherwise the exit to the small view happens at once.
        if (FloatWindowUtil.isOverlayPermissionRequired()) {
            AnchorActivityPermissionHelper.exitToSmallViewWithCheck(AnchorActivity.this);
        } else {
            exitToSmallView();
        }
    }

    private void showSmallViewWarning() {
        LogHelper.logLive("showToSmallWarningDialog");
        dismissDialogs();
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        // Confirming stores the flag before trying the floating window, so the warning is never
        // shown again. Tapping outside cannot dismiss it.
        alertDialogBuilder.setMessage(R.string.dt_live_switch_small_view_warning)
                .setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        LocalFlagStorage.putBoolean("show_live_float_view", true);
                        tryShowFloatWindow();
                    }
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @NeedsPermission("android.permission.SYSTEM_ALERT_WINDOW")
    public final void exitToSmallView() {
        // The flag must be set before finish(), because finish() schedules the window only when it
        // is set and onDestroy then keeps AnchorManager alive.
        handler.removeMessages(1);
        showingSmallView = true;
        finish();
    }

    public final void stopLiveAndFinish() {
        // Both finish methods unregister AnchorManager's app-state listener before finishing and
        // leave showingSmallView untouched, so whether a floating window follows depends on its
        // current value.
        AnchorManager.getInstance().unregisterAppStateListener2();
        finish();
    }

    public final void endLiveAndFinish() {
        AnchorManager.getInstance().unregisterAppStateListener2();
        finish();
    }

    @Override
    public void initTipControllerContainer(AnchorTipController controller) {
        // Tips are shown in rootContainer, full width minus the common side margin and pinned to
        // the bottom 90 dp up, above the bottom toolbar.
        controller.provider = new AnchorTipController.ContainerProvider() {
            @Override
            public final ViewGroup getContainer() {
                return rootContainer;
            }

            @Override
            public final ViewGroup.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.leftMargin = DimenRes.commonMargin;
                layoutParams.rightMargin = DimenRes.commonMargin;
                layoutParams.bottomMargin = ActivityUtils.dp2px(AnchorActivity.this, 90.0F);
                return layoutParams;
            }

            @Override
            public final Activity getActivity() {
                return AnchorActivity.this;
            }
        };
    }

    @Override
    public void refreshLinkMicRequestCount(int count) {
        // With no connected peer the call label reads "manage" in white; with a peer it reads "in
        // link-mic" in the theme colour.
        if (!isLinkMicUserPresent()) {
            linkMicCallView.setText(R.string.dt_live_link_mic_action_manage);
            linkMicCallView.setTextColor(ResourceUtils2.getColor(R.color.ui_common_level1_white_text_color));
            linkMicCallIconView.setTextColor(ResourceUtils2.getColor(R.color.ui_common_level1_white_text_color));
        } else {
            linkMicCallIconView.setTextColor(ResourceUtils2.getColor(R.color.ui_common_theme_text_color));
            linkMicCallView.setTextColor(ResourceUtils2.getColor(R.color.ui_common_theme_text_color));
            linkMicCallView.setText(R.string.dt_lv_linkmic_in_linkmic_on);
        }
        // While the single-mode list dialog is open the dot stays hidden. With the dot hidden and
        // the count rising from 2 to 5, it appears showing 3, the new requests only. With the dot
        // already visible a count of 6 shows 6, and a count of 0 or less hides it. The count is
        // always stored for the next comparison.
        if (linkMicDialog instanceof LinkMicManageListDialog && linkMicDialog.isShowing()) {
            linkMicRedDot.setVisibility(View.GONE);
        } else if (linkMicRedDot.getVisibility() == View.GONE && count > linkMicRequestCount) {
            linkMicRedDot.setVisibility(View.VISIBLE);
            int newCount = count - linkMicRequestCount;
            linkMicRedDot.setText(String.valueOf(newCount));
        } else if (count > 0 && linkMicRedDot.getVisibility() == View.VISIBLE) {
            linkMicRedDot.setText(String.valueOf(count));
        } else if (count <= 0) {
            linkMicRedDot.setVisibility(View.GONE);
        }
        linkMicRequestCount = count;
    }

    @Override
    public void refreshLinkMicListData(List<Long> list) {
        // New request lists are pushed only into an open single-mode list dialog; otherwise they
        // are dropped here.
        if ((linkMicDialog instanceof LinkMicManageListDialog) && linkMicDialog.isShowing()) {
            ((LinkMicManageListDialog) linkMicDialog).setData(list, onlineCount);
        }
    }

    @Override
    public void onFansAccept(LinkMicConfUserModel userModel, boolean hasJoin) {
        // videoStatus "1" passes isCameraOpen false and any other value, or an unparsable one,
        // passes true.
        handleFansAccept(userModel.userId, !(1 == NumberUtils.parseInt(userModel.videoStatus, 0)), hasJoin);
    }

    @Override
    public void onFansAccept(LiveMember liveMember, boolean hasJoin) {
        String nickUserId = liveMember.getUid();
        handleFansAccept(nickUserId, liveMember.isCameraOpen(), hasJoin);
    }

    private void handleFansAccept(String nickUserId, boolean isCameraOpen, boolean hasJoin) {
        // Accept handling is single-mode only. When the member was already joined, only the
        // camera-off layout is refreshed. A fresh accept records the start time, shows the
        // link-mic bar, loads the peer's avatar, resizes the previews, applies the camera layout,
        // schedules the switch guide and closes the list dialogs.
        if (presenter.isEnableMultiLinkMic()) {
            return;
        }
        if (hasJoin) {
            LogHelper.logLive("[mcs] onFansAccept memberStatus changed");
            updateLinkMicViews(!isCameraOpen);
            return;
        }
        linkMicStartTime = System.currentTimeMillis();
        linkMicLayout.setVisibility(View.VISIBLE);
        // An unparsable id becomes 0 before the profile lookup; the avatars are set only when a
        // profile comes back.
        long userId = NumberUtils.parseLong(nickUserId, 0L);
        ContactInterface.getInstance().getUserProfile(userId, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object result) {
                UserProfileObject user = (UserProfileObject) result;
                if (user != null) {
                    LogHelper.logLive("AnchorActivity-onDataReceived: nick=",
                            user.nick,
                            ";id=", user.avatarMediaId);
                    ((AvatarImageView) findViewById(R.id.iv_avatar_link_mic)).setAvatar(user.nick, user.avatarMediaId);
                    if (fullAvatarView != null) {
                        fullAvatarView.setAvatar(user.nick, user.avatarMediaId);
                    }
                }
            }

            @Override
            public final void onException(String errorCode, String msg) {
                LogHelper.logLive("AnchorActivity-onException: ", errorCode, ";", msg);
            }

            @Override
            public final void onProgress(Object obj, int i) {
            }
        });
        resizePreviews();
        updateLinkMicViews(!isCameraOpen);
        showLinkMicSwitchGuide();
        dismissLinkMicDialog();
    }

    private void updateLinkMicViews(boolean isCameraOpen) {
        // 关闭摄像头的处理
        if (isLinkMicUserPresent() && !presenter.isEnableMultiLinkMic()) {
            if (isCameraOpen) {
                if (fullScreenLinkMic) {
                    liveContainer.setVisibility(View.GONE);
                    fullAvatarView.setVisibility(View.VISIBLE);
                } else {
                    remoteContainer.setVisibility(View.GONE);
                    avatarLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (fullScreenLinkMic) {
                    liveContainer.setVisibility(View.VISIBLE);
                    fullAvatarView.setVisibility(View.GONE);
                } else {
                    avatarLayout.setVisibility(View.GONE);
                    remoteContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showLinkMicSwitchGuide() {
        if (!LiveGrayUtils.isLinkMicSwitchOn()) {
            return;
        }
        // The preference is set to false before posting, so even if the activity dies within the 2
        // s delay the guide is not scheduled again.
        boolean shown = PreferenceUtils.getBoolean(SP_KEY_LIVE_LINK_MIC_SWITCH_GUIDE, true);
        if (!shown) {
            return;
        }
        // 保存本地存储的状态
        PreferenceUtils.putBoolean(SP_KEY_LIVE_LINK_MIC_SWITCH_GUIDE, false);
        linkMicLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // 只在Activity没有销毁的情况下，显示连麦切换引导
                if (ActivityUtils2.isActivityAlive(AnchorActivity.this)) {
                    linkMicGuideView.setVisibility(View.VISIBLE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    private void dismissLinkMicDialog() {
        // The dialog reference is kept after dismissal, so later instanceof checks still see it
        // and rely on isShowing(); the confirm dialog is also closed.
        if (linkMicDialog != null) {
            linkMicDialog.dismiss();
        }
        dismissConfirmDialog();
    }

    @Override
    public void onFansReject(long userId) {
        // Rejections matter only in single mode, where the link-mic bar is hidden and a
        // timeout-style toast names the user.
        if (presenter.isEnableMultiLinkMic()) {
            return;
        }
        linkMicLayout.setVisibility(View.GONE);
        DingTalkUtils.showLinkMicTimeoutToast(this, userId, getString(R.string.dt_live_link_mic_invite_rejected));
    }

    @Override
    public void onPeerEndLinkMic(String nickUserId, boolean isFans) {
        // In multi mode only the confirm dialog is closed, and a toast appears when the ending
        // side is not the fan.
        if (presenter.isEnableMultiLinkMic()) {
            dismissConfirmDialog();
            if(!isFans) {
                DingTalkUtils.showLinkMicRefuseToast(this, NumberUtils.parseLong(nickUserId, 0L), R.string.dt_live_link_mic_end);
            }
            return;
        }
        dismissDialogs();

        // 非当前连麦用户结束连麦时忽略
        String peerUri = getLinkMicPeerId();
        if (!TextUtils.isEmpty(peerUri) && !TextUtils.equals(peerUri, nickUserId)) {
            LogHelper.logLive("[mcs] AnchorActivity-onPeerEndLinkMic: end others");
            return;
        }
        linkMicStartTime = 0L;
        linkMicLayout.setVisibility(View.GONE);
        long userId = NumberUtils.parseLong(nickUserId, 0L);
        // When the anchor side ended it, full screen is undone and an "ended" toast names the
        // user; when the fan ended it, neither happens here.
        if (!isFans) {
            exitLinkMicFullScreen();
            DingTalkUtils.showLinkMicRefuseToast(this, userId, R.string.dt_lv_linkmic_end);
        }
    }

    @Override
    public void onEndLinkMic() {
        // Full screen is undone only in single mode; the start time is reset in both modes.
        if(!presenter.isEnableMultiLinkMic()) {
            exitLinkMicFullScreen();
        }
        linkMicStartTime = 0L;
    }

    private void exitLinkMicFullScreen() {
        // A no-op unless full screen is on. The view hosted in remoteContainer is kept, both
        // containers are cleared, avatars hidden and liveContainer shown; the presenter is
        // switched to liveContainer before that kept view is added back into it.
        if (!fullScreenLinkMic) {
            return;
        }
        fullScreenLinkMic = false;
        View audienceView = remoteContainer.getChildAt(0);
        remoteContainer.removeAllViews();
        liveContainer.removeAllViews();
        liveContainer.setVisibility(View.VISIBLE);
        avatarLayout.setVisibility(View.GONE);
        fullAvatarView.setVisibility(View.GONE);
        presenter.switchToFans(false, liveContainer);
        addPreviewView(audienceView, false, liveContainer);
    }

    @Override
    public void onLinkMicClick(final Message msg) {
        if (msg == null) {
            return;
        }
        LogHelper.logLive("[mcs] AnchorActivity onLinkMicClick what=", msg.what, "; obj=", msg.obj);
        // Codes handled from the list dialogs: 0 accept, 2 cancel, 3 invite (each needs a Long
        // user id in obj) and 6 end (needs a LiveMember). Any other code or obj type is logged and
        // ignored.
        switch (msg.what) {
            case 0: // 接听
                if (!(msg.obj instanceof Long)) {
                    break;
                }
                // Multi mode accepts directly. Single mode treats accepting the current peer as a
                // request to end, and when busy with someone else asks before switching.
                if (presenter.isEnableMultiLinkMic()) {
                    startLinkMicWithPeer(String.valueOf(msg.obj));
                    return;
                }
                String peerId = String.valueOf(msg.obj);
                if (TextUtils.equals(peerId, getLinkMicPeerId())) {
                    confirmEndLinkMic("stopLinkMicInInviteList");
                    return;
                }
                if (isLinkMicBusy()) {
                    // 当前用户正在连麦中，或者有正在通话中的房间
                    confirmSwitchLinkMic(peerId);
                    return;
                }
                startLinkMicWithPeer(peerId);
                break;
            case 2: // 取消
                if (!(msg.obj instanceof Long)) {
                    break;
                }
                String peerId2 = String.valueOf(msg.obj);
                presenter.cancelLinkMic(peerId2);
                break;
            case 3: // 邀请
                if (!(msg.obj instanceof Long)) {
                    break;
                }
                String peerId3 = String.valueOf(msg.obj);
                // In multi mode a member already in link-mic is refused with a toast. In single
                // mode inviting the current peer is only logged, and a busy room needs
                // confirmation.
                if(presenter.isEnableMultiLinkMic()) {
                    //正在连麦的不能再邀请一次
                    if(presenter.isLinkMicOn(peerId3)) {
                        ToastUtils.showToast(R.string.dt_lv_linkmic_in_linkmic);
                        return;
                    }
                    startLinkMicWithPeer(peerId3);
                    return;
                }

                if (TextUtils.equals(peerId3, getLinkMicPeerId())) {
                    // 邀请的用户是当前连麦用户
                    LogHelper.logLive("Invite the linking user");
                } else if (isLinkMicBusy()) {
                    // 当前用户正在连麦中，或者有正在通话中的房间
                    confirmSwitchLinkMic(peerId3);
                } else {
                    startLinkMicWithPeer(peerId3);
                }
                break;
            case 6: // 结束
                if (!(msg.obj instanceof LiveMember)) {
                    break;
                }
                final LiveMember liveMember = (LiveMember) msg.obj;
                dismissDialogs();
                String userNick = liveMember.getAgent().userNick;
                // Multi mode ends just that member by uid through a red-confirm dialog; single
                // mode ends the current session through an alert. Any open dialogs are closed
                // first in both cases.
                if(presenter.isEnableMultiLinkMic()) {
                    ConfirmDialog.Builder builder = (new ConfirmDialog.Builder(getActivity()))
                            .setTitle(R.string.dt_live_stop_link_mic);
                    builder.message = getString(R.string.dt_live_end_link_confirm, userNick);
                    String confirmText = getString(R.string.dt_common_end);
                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            ClickTracker.getInstance().uploadClickPropsWithSpmD("stopLinkMicInClose");
                            presenter.endLinkMic(liveMember.getUid());
                        }
                    };
                    builder.confirmText = confirmText;
                    builder.confirmListener = confirmListener;
                    confirmDialog = builder.setCancelButton(R.string.cancel, null)
                            .setConfirmColor(getActivity().getResources().getColor(R.color.live_confirm_red_color))
                            .create();
                    confirmDialog.show();
                    return;
                }
                alertDialogBuilder = new DDAppCompatAlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getString(R.string.dt_live_end_link_confirm, userNick))
                        .setPositiveButton(getString(R.string.dt_common_end), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                ClickTracker.getInstance().uploadClickPropsWithSpmD("stopLinkMicInClose");
                                presenter.endLinkMic();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

    private boolean isLinkMicBusy() {
        // Multi mode asks the presenter for any linked or invited user. Single mode counts as busy
        // when a session id exists or AnchorManager still holds an active room.
        if(isMultiLinkMicEnabled()) {
            return presenter.hasLinkMicOrInvitingUser();
        }
        // 切换前确认是否当前房间有正在进行的连麦，
        // 1）当前用户已经接听或者已经邀请了，
        // 2）后台已经有一个连麦的session没有释放
        return !TextUtils.isEmpty(getLinkMicPeerId()) ||
                AnchorManager.getInstance().hasActiveRoom();
    }

    private void confirmSwitchLinkMic(final String peerId) {
        dismissDialogs();
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(R.string.dt_live_linkmic_end_warning_msg)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // 结束当前用户
                        presenter.endLinkMic();
                        // 取消未完成的连麦
                        long specialRoomId = AnchorManager.getInstance().getSpecialRoomId();
                        String uid = specialRoomId > 0 ? String.valueOf(specialRoomId) : null;
                        if (!TextUtils.isEmpty(uid)) {
                            presenter.cancelLinkMic(uid);
                        }

                        // 切换连接或者发起邀请
                        startLinkMicWithPeer(peerId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void startLinkMicWithPeer(String peerId) {
        if (TextUtils.isEmpty(peerId)) {
            LogHelper.logLive("[mcs] startLink peerId empty");
            return;
        }
        if (presenter == null) {
            LogHelper.logLive("[mcs] mPresenter = null");
            return;
        }
        // Multi mode caps the members: with 9 already linked a toast is shown and nothing starts,
        // while 8 still goes ahead.
        if(presenter.isEnableMultiLinkMic()) {
            int linkMicCount = presenter.getLinkMicMembers().size();
            if(linkMicCount >= 9) {
                LogHelper.logLive("[mcs] startLinkLiveWithPeer failed linkMicCount=", linkMicCount);
                ToastUtils.showToast(R.string.dt_lv_linkmic_too_many_member);
                return;
            }
        }
        //检测观众版本
        long peerUserId = NumberUtils.parseLong(peerId, 0L);
        // A non-empty notice means the peer's app cannot link. A dialog explains it and the peer
        // is removed from the request list; the (Object) cast makes List.remove match the Long
        // value rather than an index. An open single-mode dialog is refreshed, and nothing starts.
        String error = presenter.getUnSupportNotice(peerId);
        if(!TextUtils.isEmpty(error)) {
            LogHelper.logLive("[mcs] startLink peerId empty");
            if (ActivityUtils2.isActivityAlive(getActivity())) {
                alertDialogBuilder = new DDAppCompatAlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.dt_live_audience_link_mic_version_low_unsupport)
                        .setMessage(error)
                        .setPositiveButton(R.string.dt_common_i_know, null)
                        .show();
                //将连麦列表里的此人删除
                presenter.getLinkMicListData().remove((Object)peerUserId);
                if ((linkMicDialog instanceof LinkMicManageListDialog) && linkMicDialog.isShowing()) {
                    ((LinkMicManageListDialog) linkMicDialog).setData(presenter.getLinkMicListData(),
                            onlineCount);
                }
            }
            return;
        }

        // Before starting, the single-mode dialog gets the peer added once to its request list and
        // jumps to the request tab; the multi-mode dialog selects its first tab.
        if (linkMicDialog instanceof LinkMicManageListDialog) {
            if (!presenter.getLinkMicListData().contains(peerUserId)) {
                presenter.getLinkMicListData().add(peerUserId);
            }
            // 更新列表数据
            ((LinkMicManageListDialog) linkMicDialog).setData(
                    presenter.getLinkMicListData(), onlineCount);
            // 点击邀请之后，切换到请求列表
            ((LinkMicManageListDialog) linkMicDialog).switchToRequestTab();
        } else if (linkMicDialog instanceof LinkMicManageListDialogV2) {
            ((LinkMicManageListDialogV2) linkMicDialog).selectFirstTab();
        }
        presenter.startLinkLiveWithPeer(peerId);
    }

    final void confirmEndLinkMic(final String page) {
        dismissDialogs();
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(getActivity());
        // The page string is only the click-tracking key recorded when the user confirms the end.
        alertDialogBuilder.setMessage(R.string.dt_live_sure_to_end_linkmic)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        ClickTracker.getInstance().uploadClickPropsWithSpmD(page);
                        presenter.endLinkMic();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    final void resizePreviews() {
        // Each preview host is resized when present; remoteContainer and avatarLayout both take
        // preview dimensions.
        if (remoteContainer != null) {
            resizePreview(remoteContainer);
        }
        if (avatarLayout != null) {
            resizePreview(avatarLayout);
        }
    }

    private void resizePreview(View view) {
        // The params are cast to FrameLayout params, so the view must sit inside a FrameLayout.
        // Tablets with the tablet-UI switch on get the big preview dimensions and everything else
        // the small ones.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (ActivityHolder.isTablet((Context) this) && LiveGrayUtils.isTabletUiAdapt()) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.live_big_preview_width);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.live_big_preview_height);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.live_small_preview_width);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.live_small_preview_height);
        }
        view.setLayoutParams(layoutParams);
    }


    private static void addPreviewView(View previewView, boolean filterMode, RelativeLayout previewContainer) {
        // A null view (an empty container) is skipped, so swapping with one side empty just moves
        // the other view. Screencasting views get the filter mode flag before being centred in the
        // container.
        if (previewView == null) {
            return;
        }
        if (previewView instanceof LiveScreencastingView) {
            ((LiveScreencastingView) previewView).setSimpleMode(filterMode);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewContainer.addView(previewView, params);
    }

    @Override
    public void onPushFrameRate(int fps) {
        // Frame rates are passed on only once the reporter exists.
        if (reportStatusHelper != null) {
            reportStatusHelper.updateFrameRate(fps);
        }
    }

    private String getLinkMicPeerId() {
        // The current peer comes from the presenter in multi mode and from AnchorManager's session
        // id in single mode; isLinkMicUserPresent makes the same mode split.
        if(isMultiLinkMicEnabled()) {
            return presenter.getPeerUserId();
        }
        return AnchorManager.getInstance().sessionId;
    }

    private boolean isLinkMicUserPresent() {
        if(isMultiLinkMicEnabled()) {
            return presenter.hasLinkMicUser();
        }
        return !TextUtils.isEmpty(AnchorManager.getInstance().sessionId);
    }

    private boolean isMultiLinkMicEnabled() {
        // The null check lets the link-mic helpers run after the presenter is gone and treat that
        // as single mode.
        return presenter != null && presenter.isEnableMultiLinkMic();
    }

    @Override
    public void onMemberInviting(LiveMember liveMember) {

    }

    @Override
    public DingtalkBaseActivity getActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OneLive_AnchorLiveRoom";
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    public String getPageSpmCnt() {
        return "a213l2.b69207341";
    }
}
