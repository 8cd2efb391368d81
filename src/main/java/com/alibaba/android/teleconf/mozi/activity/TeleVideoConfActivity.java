/*
 * Hosts the whole conference UI in one activity. The static entry points wrap a create or join
 * request in an action. They turn away unsupported devices and, depending on a switch, MeetClub
 * and classroom requests, then launch this page. On create or new intent the action goes to a
 * presenter, which calls back the show methods. Each show method swaps a fragment into the single
 * host container and then checks permissions, reporting grant or lack back to the presenter.
 * Shared state includes the kept running fragment, the last intent action and an optional
 * activityAction whose session replaces the engine's. Lifecycle callbacks forward foreground and
 * background changes to tracking, audio routing, the decoder manager and the presenter.
 */
package com.alibaba.android.teleconf.mozi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.classroom.base.ClassroomInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.bean.ConfActivityProvider;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBReviewListener;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.teleconf.listeners.OnFragmentCallback;
import com.alibaba.android.teleconf.moban.interfaces.ViewPluginContext;
import com.alibaba.android.teleconf.mozi.biz.beautify.BeautifyViewContext;
import com.alibaba.android.teleconf.mozi.biz.beautify.TeleBeautifyFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleAudioConfRunningFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfIncomingFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfRunningFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragmentV2;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfIncomingFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoFloatFragment;
import com.alibaba.android.teleconf.mozi.presenter.ConfPageContainerContract;
import com.alibaba.android.teleconf.mozi.utils.ConfMediaPermissionUtils;
import com.alibaba.android.teleconf.mozi.v3.audio.TeleAudioIncomingFragmentV3;
import com.alibaba.android.teleconf.mozi.v3.audio.TeleAudioTalkCallingFragmentV3;
import com.alibaba.android.teleconf.mozi.v3.audio.TeleAudioTalkRunningFragmentV3;
import com.alibaba.android.teleconf.mozi.v3.conf.pre.TeleVideoConfPreJoinFragmentV3;
import com.alibaba.android.teleconf.mozi.v3.conf.pre.TeleVideoConfPreJoinFragmentV4;
import com.alibaba.android.teleconf.mozi.v3.conf.running.ConfPageCallback;
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer;
import com.alibaba.android.teleconf.mozi.v3.conf.running.MoziVideoConfRunningFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.TeleVideoConfRunningV3Fragment;
import com.alibaba.android.teleconf.mozi.v3.video.TeleVideoConfIncomingFragmentV3;
import com.alibaba.android.teleconf.mozi.v3.video.TeleVideoTalkEndPageFragment;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.IVirtualBackgroundHost;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.IVirtualBackgroundSelect;
import com.alibaba.android.teleconf.operation.ActivityPermissionChecker;
import com.alibaba.android.track.activity.ITrackActivity;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.CreateConfParams;
import unnamed.JoinConfParams;
import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.ResourceUtils4;
import unnamed.AudioModeSetter;
import unnamed.CallbackUtils3;
import unnamed.CollectionUtils5;
import unnamed.ErrorInfo;
import unnamed.ExtInfoParser;
import unnamed.Preconditions2;
import unnamed.MainHandler5;
import unnamed.StringResolver;
import unnamed.ClassroomScene;
import unnamed.ConfEndMessageFormatter;
import unnamed.MemberQuery;
import unnamed.ConfFaceBeautyOkListener;
import unnamed.BeautifyOpenCameraListener;
import unnamed.BeautifyCancelListener;
import unnamed.PendingFinishQueue;
import unnamed.MicMuteConfirmListener;
import unnamed.MicMuteRejectListener;
import unnamed.EndedCodeChecker;
import unnamed.AvoidDialogFragmentLeakCallback;
import unnamed.ConfStateWatcher;
import unnamed.AudioRouteBehavior;
import unnamed.VideoDecoderManager;
import unnamed.ConfActionPresenter;
import unnamed.VolumeKeyGuard;
import unnamed.ConfTracker;
import unnamed.TrackEventFactory;
import unnamed.TrackEventBuilder;
import unnamed.ConfTypeUtils;
import unnamed.SecurityGroupConfHelper;
import unnamed.ConfStateUpdater;
import unnamed.ActivityLifecycleTracker;
import unnamed.GrayUtils2;
import unnamed.VirtualCameraCancelListener;
import unnamed.VirtualCameraOpenListener;
import unnamed.VirtualBgKnowListener;
import unnamed.VirtualBgFailureKnowListener;
import unnamed.TeleConfToast;
import unnamed.ConfFeatureSwitches;
import unnamed.DeviceFeatureChecker;
import unnamed.AppResources9;
import unnamed.ConfIntentValidator;
import unnamed.ConfigManager6;
import unnamed.SortIndexDefaults;

/**
 * The container key tele_videoConf_page is the same key used to fetch rawConfig below. Slot
 * lookups such as autoShowConfManageDialog and vbFragment therefore read this page's config.
 */
@RegisterContainer("tele_videoConf_page")
public class TeleVideoConfActivity extends DingtalkBaseActivity implements IVBReviewListener, OnFragmentCallback, BeautifyViewContext, TeleVideoConfCreateFragment.FragmentCallback, ConfPageContainerContract.View, ConfPageCallback, IVirtualBackgroundHost, IVirtualBackgroundSelect, ITrackActivity, RawConfigHolder {

    /**
     * Read once per instance at construction. It is passed to the presenter when it is built, and
     * it gates whether onStart and onStop reach that presenter.
     */
    public final boolean isPresenterEnabled = ConfFeatureSwitches.isPresenterLifecycleEnabled();

    /**
     * Fetched at construction, or null when ConfigManager6 has no instance. setRawConfig may
     * replace it later. Slot readers such as getAutoShowConfManageDialog return null while it is
     * null.
     */
    @Nullable
    RawConfig rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getConfig("tele_videoConf_page");

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    /**
     * Returns null when there is no config. Otherwise it reads the boolean under
     * autoShowConfManageDialog, falling back to SortIndexDefaults.defaultAutoShow for this
     * activity.
     */
    @Nullable
    @Slot(value = "autoShowConfManageDialog", defaultValue = SlotDefaultValue.EMPTY, description = "")
    private Boolean getAutoShowConfManageDialog() {
        if (rawConfig == null) {
            return null;
        }
        return rawConfig.getBoolean("autoShowConfManageDialog", SortIndexDefaults.defaultAutoShow(this));
    }

    /**
     * Only createConfIntent is set on the action. Whether the activity actually opens is decided
     * by the gates in startWithAction.
     */
    public static void startCreateConf(Context context, CreateConfIntent createIntent) {
        TeleConfIntentAction action = new TeleConfIntentAction();
        action.createConfIntent = createIntent;
        startWithAction(context, action);
    }

    /**
     * Only joinConfIntent is set on the action. It follows the same gates in startWithAction as a
     * create request.
     */
    public static void startJoinConf(Context context, JoinConfIntent joinIntent) {
        TeleConfIntentAction action = new TeleConfIntentAction();
        action.joinConfIntent = joinIntent;
        startWithAction(context, action);
    }


    /**
     * Returns true when the request was handed to the classroom module, in which case the caller
     * must not show native UI. It always returns false while the classroom module is disabled.
     */
    private static boolean handleClassroomIntent(Context context, TeleConfIntentAction action) {
        if (!ClassroomInterface.getInstance().isEnabled()) {
            return false;
        }

        // A null action carries no request, so only an existing classroom session can be reopened
        // here.
        if (action == null) {
            if (ClassroomScene.isClassroomSession(ConfEngine.Companion.getInstance().getConfSession())) {
                ClassroomInterface.getInstance().openClassroom(context);
                return true;
            }
        } else if (action.createConfIntent != null) {
            CreateConfIntent createConfIntent = action.createConfIntent;
            String extInfo = createConfIntent.extInfo;

            // An education ui_template is turned into classroom flags and reserialized into the
            // local extInfo, so the isClassroom test below matches it.
            boolean isEduScene = "education".equals(ExtInfoParser.parse(extInfo).get("ui_template"));
            if (isEduScene) {
                Map<String, String> eduExtInfo = ExtInfoParser.parse(extInfo);
                eduExtInfo.put("bizScene", "classroom");
                eduExtInfo.put("screen_share_forbidden", "1");
                eduExtInfo.put("whiteBoardEnable", "1");
                eduExtInfo.put("whiteBoardStatus", "1");
                extInfo = ExtInfoParser.serialize(eduExtInfo);
            }

            // Every create field is copied into CreateConfParams and handed to the classroom
            // module, which then owns the conference flow.
            if (ClassroomScene.isClassroom(extInfo)) {
                String fromCid = action.createConfIntent.fromCid;
                List<String> calleeList = action.createConfIntent.calleeList;
                CreateConfParams createConfParams = new CreateConfParams();
                createConfParams.fromCid = fromCid;
                createConfParams.calleeList = calleeList;
                createConfParams.extInfo = action.createConfIntent.extInfo;
                createConfParams.confTitle = action.createConfIntent.confTitle;
                createConfParams.confPreset = action.createConfIntent.confPreset;
                createConfParams.room = action.createConfIntent.room;
                createConfParams.mediaId = action.createConfIntent.mediaId;
                createConfParams.mediaFileType = action.createConfIntent.mediaFileType;
                ClassroomInterface.getInstance().createConf(context, createConfParams);
                return true;
            }
        } else if (action.joinConfIntent != null) {
            // A join is diverted only when its own extInfo marks a classroom. The mic, camera and
            // needPreJoin choices are carried across unchanged.
            if (ClassroomScene.isClassroom(action.joinConfIntent.extInfo)) {
                JoinConfIntent joinConfIntent = action.joinConfIntent;
                JoinConfParams joinConfParams = new JoinConfParams();
                joinConfParams.confId = joinConfIntent.confId;
                joinConfParams.callerId = joinConfIntent.callerId;
                joinConfParams.activeConfMembers = joinConfIntent.activeConfMembers;
                joinConfParams.extInfo = joinConfIntent.extInfo;
                joinConfParams.confTitle = joinConfIntent.confTitle;
                joinConfParams.closeMic = joinConfIntent.closeMic;
                joinConfParams.closeCamera = joinConfIntent.closeCamera;
                joinConfParams.needPreJoin = joinConfIntent.needPreJoin;

                ClassroomInterface.getInstance().joinConf(context, joinConfParams);
                return true;
            }
        }
        // Reached for a null action with a non-classroom session, for non-classroom create or join
        // intents, and when neither intent is set.
        return false;
    }

    /**
     * The gates run in a fixed order. An unsupported engine shows a toast and stops. With the
     * early-handling switch on, MeetClub intents are dropped and classroom intents are delegated
     * before launch. With the switch off, the same checks run later in handleIntent, after the
     * activity has started.
     */
    public static void startWithAction(Context context, TeleConfIntentAction action) {
        if (!ConfEngine.Companion.getInstance().isSupported()) {
            TeleConfToast.getInstance().commonStringNotify(StringResolver.resolve(AppResources9.string.dt_function_not_support_x86));
            return;
        }

        boolean isHandleClassroomSceneEarly = ConfFeatureSwitches.isHandleClassroomSceneEarly();
        if (isHandleClassroomSceneEarly && action != null && (ConfIntentValidator.isMeetClubCreateIntent(action.createConfIntent) || ConfIntentValidator.isMeetClubJoinIntent(action.joinConfIntent))) {
            DDLog.d("TeleVideoConfActivity", "meeting club webconf: no native ui");
            return;
        }

        if (isHandleClassroomSceneEarly && handleClassroomIntent(context, action)) {
            DDLog.d("TeleVideoConfActivity", "handleClassRoomScene: true, use new module");
            return;
        }

        if (action != null && action.createConfIntent != null) {
            // The conference mode is recorded before any session exists, so a null session is
            // passed. A MainFlow event with cause create follows, and entryName is added only when
            // startSource is non-empty.
            ConfTracker.Companion.get().setConfMode(ConfTypeUtils.resolveConfMode(ConfType.parse(action.createConfIntent.confType), action.createConfIntent.bizType), (IConfSession) null);
            TrackEventBuilder mainFlowEvent = TrackEventBuilder.of("MainFlow").put("cause", "create");
            if (!StringUtils2.isEmpty(action.createConfIntent.startSource)) {
                mainFlowEvent.put("entryName", action.createConfIntent.startSource);
            }
            ConfTracker.Companion.get().track(mainFlowEvent);
        }

        // The action travels under the conf-action extra, which handleIntent reads back.
        Intent intent = new Intent(context, TeleVideoConfActivity.class);
        intent.putExtra("conf-action", action);
        // A non-Activity context needs NEW_TASK to start an activity. CLEAR_TOP removes any
        // activities stacked above an existing instance of this page.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Launch failures are only logged, so the caller gets no signal that the page did not
        // open.
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            DDLog.error("TeleVideoConfActivity", "failed to start activity " + e.getMessage());
        }
    }

    /**
     * Reset to true at the end of every onStop. popToSelectMember sets it to false so the next
     * onStop skips the lifecycle tracker's onStop call.
     */
    private boolean keepConfAliveOnStop = true;
    private TeleConfIntentAction intentAction;
    private ConfPageContainerContract.Presenter presenter;
    private FrameLayout statusBarPlaceholder;
    private TeleVideoFloatFragment floatFragment;
    private DingtalkBaseFragment currentFragment;
    private Fragment virtualBackgroundFragment;
    private VirtualBackgroundService virtualBackgroundService;
    /**
     * reuseRunningFragment is read in onCreate. When it is true, onNewIntent may keep
     * currentFragment, and new running fragments get the session attached. restoreConfOnSave is
     * re-read on every onSaveInstanceState.
     */
    private boolean reuseRunningFragment, restoreConfOnSave;
    /**
     * Set when the V2 create or V4 pre-join fragment is shown, and cleared in
     * applyRunningFragment. While it is set, getConfSession returns that fragment's session
     * instead of the engine's.
     */
    private ViewPluginContext.IActivityAction activityAction;
    private ConfActivityProvider confActivityProvider;
    private boolean forbiddenEntrance;
    /**
     * True routes permission checks through ConfMediaPermissionUtils. False uses
     * hasMediaPermissions and ActivityPermissionChecker. onCreate overwrites the initial value.
     */
    private boolean useNativePermissionFlow = true;
    /**
     * joinCameraEnabled comes from the default-camera-off switch. When it is true, the video
     * permission follows the actual camera state. videoEnabledOnCreate comes from the
     * default-camera-on switch and decides the video permission on the pre-create page.
     */
    private boolean joinCameraEnabled;
    private boolean videoEnabledOnCreate;
    private static final String TAG = "TeleVideoConfActivity";

    /**
     * The switch fields are read before handleIntent, so they are set before any show callback
     * from the presenter reaches the permission requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confActivityProvider = BeanContext.getBean(ConfActivityProvider.class);
        reuseRunningFragment = ConfFeatureSwitches.isOptimizeRunningFragmentCreateEnabled();
        forbiddenEntrance = ConfFeatureSwitches.isForbiddenEntranceShakePage();
        if (confActivityProvider != null) {
            confActivityProvider.setConfActivity(this);
        }
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onCreate " + hashCode());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // The window uses a translucent pixel format before the layout is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(AppResources9.layout.activity_tele_video_conf_mozi);

        useNativePermissionFlow = ConfFeatureSwitches.isMoziPermissionCheckOpt();
        joinCameraEnabled = ConfFeatureSwitches.isDefaultCameraOff();
        videoEnabledOnCreate = ConfFeatureSwitches.isDefaultCameraOn();

        handleIntent(getIntent());
        // The callbacks are registered recursively, so nested fragments are covered too. onDestroy
        // unregisters them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
        // The navigation bar colour can only be set from API 21, hence the version guard inside
        // the switch.
        if (ConfFeatureSwitches.isPickupCallNavigationNewUiEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(AppResources9.color.conf_incoming_call_bg_color));
            }
        }
    }

    /**
     * waitingForConfRunning is set while a deferred member selection waits for Running, and
     * cleared when the watcher fires. resumed mirrors onResume and onPause, and the watcher acts
     * only while it is true.
     */
    private boolean waitingForConfRunning = false;
    private boolean resumed = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The switch is read again on every save. When it is on, ConfTypeUtils.saveRunningState
        // writes into the outgoing bundle.
        restoreConfOnSave = ConfFeatureSwitches.isOptimizeCancelRestoreEnabled();
        if (restoreConfOnSave) {
            ConfTypeUtils.saveRunningState(outState);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The system mic check runs each time the window attaches, but only under its switch.
        if (!ConfFeatureSwitches.isSystemMicMutedCheckEnabled()) {
            return;
        }
        // The presenter is looked up when the reject button is tapped, not when the dialog is
        // built. It therefore relies on handleIntent having created it by then.
        Runnable unmuteRunnable = new Runnable() {
            @Override
            public final void run() {
                presenter.rejectUnMuteSystemMic();
            }
        };
        // The dialog appears only when AudioModeSetter reports the audio mode available and the
        // activity is still alive. It cannot be dismissed without choosing a button.
        if (AudioModeSetter.isAudioModeAvailable(this) && ActivityUtils2.isActivityAlive(this)) {
            DDLog.d("CheckSystemMicrophoneMuteDialog", "show CheckSystemMicrophoneMuteDialog");
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(AppResources9.string.dt_conf_system_mic_muted_tips)
                    .setPositiveButton(AppResources9.string.dt_conf_system_mic_unmute_confirm,
                            new MicMuteConfirmListener(TeleVideoConfActivity.this))
                    .setNegativeButton(AppResources9.string.dt_conf_system_mic_unmute_reject,
                            new MicMuteRejectListener(unmuteRunnable))
                    .setCancelable(false).show();
        }
    }

    /**
     * Evaluated on the first setRequestedOrientation call and cached for the life of the instance.
     * A later session change does not re-evaluate it. It uses getConfSession, so a pending
     * activityAction's session can decide it.
     */
    private final Lazy<Boolean> isOrientationLocked = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public Boolean invoke() {
            return GrayUtils2.shouldLockOrientation(TeleVideoConfActivity.this, getConfSession());
        }
    });

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Once locked, every orientation request is ignored, including requests coming from
        // fragments.
        if (isOrientationLocked.getValue()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onNewIntent " + hashCode());
        // The float and virtual background fragments are dropped so that leaving
        // picture-in-picture and onActivityResult do not touch fragments from the previous intent.
        floatFragment = null;
        // The running fragment survives only when reuse is on and
        // ConfTypeUtils.isSameRunningFragment matches it to the current session. Otherwise
        // applyRunningFragment builds a new one.
        if (!reuseRunningFragment || !ConfTypeUtils.isSameRunningFragment(currentFragment, ConfEngine.Companion.getInstance().getConfSession())) {
            currentFragment = null;
        }
        virtualBackgroundFragment = null;
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        boolean isHandleClassroomSceneEarly = ConfFeatureSwitches.isHandleClassroomSceneEarly();
        // The action may be null when the extra is missing. The classroom check below then only
        // looks at the current session.
        intentAction = intent.getParcelableExtra("conf-action");
        // MeetClub and classroom requests close this page. With early handling on, startWithAction
        // should already have filtered them, so Preconditions2 flags any that arrive here.
        if (intentAction != null && (ConfIntentValidator.isMeetClubCreateIntent(intentAction.createConfIntent) || ConfIntentValidator.isMeetClubJoinIntent(intentAction.joinConfIntent))) {
            DDLog.d("TeleVideoConfActivity", "meeting club webconf: no native ui");
            if (isHandleClassroomSceneEarly) {
                Preconditions2.check(false, "should not handle meetclub here");
            }
            finish();
            return;
        }

        if (handleClassroomIntent(this, intentAction)) {
            DDLog.d("TeleVideoConfActivity", "handleClassRoomScene: true, use new module");
            if (isHandleClassroomSceneEarly) {
                Preconditions2.check(false, "should not handle classroom here");
            }
            finish();
            return;
        }

        // One presenter serves the whole activity and is reused for every later intent.
        if (presenter == null) {
            presenter = new ConfActionPresenter(this, isPresenterEnabled);
        }

        presenter.handleAction(intentAction);
    }

    @Override
    public void showPreCreate(CreateConfRequest createConfRequest) {
        // Nothing is shown without both the request and the stored intent action, because the
        // fragments need intentAction.createConfIntent.
        if (createConfRequest == null || intentAction == null) {
            return;
        }


        final boolean isSpecialBizType = ConfTypeUtils.isSpecialBizType(createConfRequest.getBizType());
        final boolean dingtalkCall = ConfTypeUtils.isAudioCallType(createConfRequest.getType(), createConfRequest.getBizType());
        final boolean isTelephoneConfEnable = dingtalkCall && ConfFeatureSwitches.isUnifiedConfEnabled();

        // The V2 page requires the new-create switch plus either a special biz type or an audio
        // call under the unified-conf switch. V2 also becomes activityAction, so its session is
        // used from then on.
        if ((isSpecialBizType || isTelephoneConfEnable) && ConfFeatureSwitches.isNewCreateConfEnabled()) {
            TeleVideoConfCreateFragmentV2 fragmentV2 = TeleVideoConfCreateFragmentV2.newInstance(createConfRequest, intentAction.createConfIntent);
            this.activityAction = fragmentV2;
            replaceFragment(fragmentV2);
        } else {
            replaceFragment(TeleVideoConfCreateFragment.newInstance(createConfRequest, intentAction.createConfIntent));
        }
        // Video permission is requested only for non-audio calls, and only when
        // videoEnabledOnCreate is set. An audio call always asks for microphone alone.
        requestMediaPermissions(!ConfTypeUtils.isAudioCallType(createConfRequest.getType(), createConfRequest.getBizType()) ? videoEnabledOnCreate : false);
    }

    @Override
    public void showPreJoin(JoinConfIntent joinConfIntent, JoinConfRequest confRequest) {
        if (confRequest == null) {
            return;
        }

        // V4 is used when its switch is on or when the request has no confId. V4 also becomes
        // activityAction.
        if (ConfFeatureSwitches.isPreJoinConfEnabled() || TextUtils.isEmpty(confRequest.getConfId())) {
            TeleVideoConfPreJoinFragmentV4 fragmentV4 = TeleVideoConfPreJoinFragmentV4.newInstance(joinConfIntent, confRequest);
            activityAction = fragmentV4;
            replaceFragment(fragmentV4);
        } else {
            replaceFragment(TeleVideoConfPreJoinFragmentV3.newInstance(joinConfIntent, confRequest));
        }
        // Video is requested only when the request is neither an audio call nor an audio conf, and
        // the camera is not gated off. For example, a video conf with joinCameraEnabled true and a
        // preset camera closed gives false, so only the microphone is checked.
        requestMediaPermissions(!ConfTypeUtils.isAudioCallType(confRequest.getConfType(), confRequest.getBizType()) && !ConfTypeUtils.isAudioConfType(confRequest.getConfType(), confRequest.getBizType()) && (!joinCameraEnabled || confRequest.getPreset().isCameraOpen()));
    }

    @Override
    public void showCalling() {
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity showCalling " + hashCode());
        final IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();
        // Only audio talks get a separate calling screen. Every other type goes straight to the
        // running fragment, which makes this the same as showRunning.
        if (ConfTypeUtils.isAudioTalk(confSession)) {
            replaceFragment(new TeleAudioTalkCallingFragmentV3());
        } else {
            applyRunningFragment();
        }
        checkSessionPermissions(confSession);

    }

    @Override
    public void showIncoming() {
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity showIncoming " + hashCode());
        final IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();
        // The session state is updated before the incoming fragment is chosen.
        ConfStateUpdater.of(confSession).updateState(10);
        // The checks run in order. Projection comes first, then legacy tele conf while the unified
        // switch is off, then audio talk. Everything else falls to the V3 video incoming page.
        if (ConfTypeUtils.isProjection(confSession)) {
            replaceFragment(new TeleProjectionConfIncomingFragment());
        } else if (ConfTypeUtils.isLegacyTeleConf(confSession) && !ConfFeatureSwitches.isUnifiedConfEnabled()){
            replaceFragment(new TeleVideoConfIncomingFragment());
        } else if (ConfTypeUtils.isAudioTalk(confSession)) {
            replaceFragment(new TeleAudioIncomingFragmentV3());
        } else {
            replaceFragment(new TeleVideoConfIncomingFragmentV3());
        }
        checkSessionPermissions(confSession);
    }

    /**
     * The microphone is always required. The camera is added only when videoEnabled is true, so
     * false with audio granted is enough to return true.
     */
    private boolean hasMediaPermissions(boolean videoEnabled) {
        boolean hasPermission = DeviceFeatureChecker.hasRecordAudioPermission(this);
        if(videoEnabled) {
            hasPermission = hasPermission && DeviceFeatureChecker.hasCameraPermission(this);
        }

        return hasPermission;
    }

    private void checkSessionPermissions(IConfSession confSession) {
        // With no session there is no check and the presenter receives neither callback.
        if (confSession == null) {
            return;
        }
        // Video applies to video confs and video talks. With joinCameraEnabled it narrows to
        // whether the session's camera is actually open, so a video talk with the camera off needs
        // only the microphone.
        boolean videoEnabled = ConfTypeUtils.isVideoConf(confSession) || ConfTypeUtils.isVideoTalk(confSession);
        if(joinCameraEnabled && videoEnabled) {
            videoEnabled = confSession.isCameraOpen();
        }
        // The native flow hands the session itself to ConfMediaPermissionUtils. The fallback uses
        // only the derived video flag.
        if (useNativePermissionFlow) {
            ConfMediaPermissionUtils.checkSessionPermissions(this, confSession, videoEnabled, new ConfMediaPermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    presenter.grantPermission();
                }

                @Override
                public void onPermissionDenied() {
                    presenter.lackPermission();
                }
            });
        } else {
            requestMediaPermissions(videoEnabled);
        }
    }

    /**
     * Exactly one of grantPermission or lackPermission reaches the presenter on each path. The
     * native flow delegates the check to ConfMediaPermissionUtils. The fallback grants at once
     * when the permissions are already held, and otherwise asks through ActivityPermissionChecker.
     */
    private void requestMediaPermissions(boolean videoEnabled) {
        if (useNativePermissionFlow) {
            ConfMediaPermissionUtils.checkPermissions(this, videoEnabled, new ConfMediaPermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    presenter.grantPermission();
                }

                @Override
                public void onPermissionDenied() {
                    presenter.lackPermission();
                }
            });
            return;
        }
        if(hasMediaPermissions(videoEnabled)) {
            presenter.grantPermission();
            return;
        }
        ActivityPermissionChecker checker = new ActivityPermissionChecker(this);
        // The microphone is always requested with its warning text. The camera is added with its
        // own text only when video is needed.
        checker.addPermission(Manifest.permission.RECORD_AUDIO, true, AppContextHolder3.getInstance().getContext().getString(AppResources9.string.and_conf_voip_record_permission_warn_tip_2));
        if (videoEnabled) {
            checker.addPermission(Manifest.permission.CAMERA, false, AppContextHolder3.getInstance().getContext().getString(AppResources9.string.and_conf_camera_permission_warn_tip));
        }
        checker.check(new ActivityPermissionChecker.PermissionCheckCallback() {
            @Override
            public void onPermissionResult(List<String> list) {

                // The returned list is ignored. The permissions are re-read through
                // hasMediaPermissions, so a partial grant missing the camera ends in
                // lackPermission.
                if(!hasMediaPermissions(videoEnabled)) {
                    presenter.lackPermission();
                } else {
                    presenter.grantPermission();
                }
            }
        });
    }

    @Override
    public void showRunning() {
        // The permission check follows the fragment swap and uses the engine session, not
        // activityAction's.
        applyRunningFragment();
        checkSessionPermissions(ConfEngine.Companion.getInstance().getConfSession());
    }

    private void applyRunningFragment() {
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity showRunning " + hashCode());
        final IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();

        if (confSession != null) {
            SessionConfig sessionConfig = confSession.getSessionConfig();
            // The review listener is registered only when the session config enables virtual
            // background security review. The service is kept so onDestroy can remove the
            // listener.
            boolean isVirtualBackgroundSecurityReviewEnabled = sessionConfig.getProperty(SessionConfig.GrayKey.VIRTUAL_BACKGROUND_SECURITY_REVIEW_ENABLED);
            if (isVirtualBackgroundSecurityReviewEnabled) {
                virtualBackgroundService = confSession.getAPI(VirtualBackgroundService.class);
                if (virtualBackgroundService != null) {
                    virtualBackgroundService.addVBSecurityReviewListener(this);
                }
            }
        }

        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().setBackground(null);
        }
        // A new fragment is built only when none was kept. The order is projection, then legacy
        // tele conf, then audio talk, then the fragment chosen by createRunningFragment.
        if (currentFragment == null) {
            if (ConfTypeUtils.isProjection(confSession)) {
                currentFragment = new TeleProjectionConfRunningFragment();
            } else if (ConfTypeUtils.isLegacyTeleConf(confSession)) {
                if (!ConfTypeUtils.isAudioConf(confSession)) {
                    currentFragment = new TeleAudioConfRunningFragment();
                } else {
                    currentFragment = createRunningFragment();
                }
            } else if (ConfTypeUtils.isAudioTalk(confSession)) {
                currentFragment = new TeleAudioTalkRunningFragmentV3();
            } else {
                currentFragment = createRunningFragment();
            }

            // Attaching happens only under the reuse switch, the same switch under which
            // onNewIntent may keep this fragment.
            if (reuseRunningFragment) {
                ConfTypeUtils.attachSessionToFragment(currentFragment, confSession);
            }
        }
        // A create intent marked fromSecurityGroup applies the security group to the session each
        // time the running page is shown.
        if (intentAction != null
                && intentAction.createConfIntent != null
                && intentAction.createConfIntent.fromSecurityGroup) {
            SecurityGroupConfHelper.applySecurityGroup(confSession, true, 1, null);
        }
        // Clearing activityAction makes getConfSession fall back to the engine session once the
        // pre-create or pre-join page is gone.
        activityAction = null;
        replaceFragment(currentFragment);
    }

    @Override
    public void showRunningFromPreCreate(@Nullable CreateConfRequest request) {
        // The callee list comes from the request when there is one, then from the original create
        // intent, and is otherwise null.
        final List<String> calleeList;
        if (request != null) {
            calleeList = request.getCalleeList();
        } else if (intentAction != null && intentAction.createConfIntent != null) {
            calleeList = intentAction.createConfIntent.calleeList;
        } else {
            calleeList = null;
        }

        // With callees the conference proceeds directly. With an empty or null list the user must
        // pick members, either now or after the conference reaches Running.
        if (!CollectionUtils5.isEmpty(calleeList)) {
            showRunning();
        } else {
            final boolean isUnifiedConf = ConfTypeUtils.isUnifiedConf(ConfEngine.Companion.getInstance().getConfSession());
            if (isUnifiedConf) {
                final IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();
                // A null or already Running unified session cannot be waited on, so member
                // selection opens right away before the running page.
                if (confSession == null || confSession.getState() == IConfSession.ConfState.Running) {
                    DDLog.error(TAG, "showRunningFromPreCreate confSession null or Running!");
                    popToSelectMember();
                    showRunning();
                } else {
                    // Only one watcher is kept. Any earlier watcher is released before it is
                    // replaced.
                    waitingForConfRunning = true;
                    if (confStateWatcher != null) {
                        confStateWatcher.release();
                    }
                    // once the conf reaches Running, continue to member selection if still in front
                    confStateWatcher = new ConfStateWatcher(confSession, new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared before the resumed check. A firing while the
                            // page is paused therefore drops the member selection instead of
                            // retrying it later.
                            if (waitingForConfRunning) {
                                waitingForConfRunning = false;
                                if (!resumed) {
                                    DDLog.d(TAG, "checkPopToSelectConfMember not Resumed");
                                    return;
                                }
                                IConfSession conf = ConfEngine.Companion.getInstance().getConfSession();
                                if (conf != null && conf.getState() == IConfSession.ConfState.Running) {
                                    popToSelectMember();
                                }
                            }
                        }
                    });
                    // The listener is attached before the running page is shown, so a transition
                    // to Running during the swap is still seen.
                    confSession.addConfStateListener(confStateWatcher);
                    showRunning();
                }
            } else {
                popToSelectMember();
                showRunning();
            }
        }
    }

    private void popToSelectMember() {
        // Member selection needs the original create intent. Without one, nothing happens.
        if (this.intentAction == null || this.intentAction.createConfIntent == null) {
            return;
        }
        // Member selection is opened only when the create intent has a fromCid.
        if (StringUtils2.isEmpty(this.intentAction.createConfIntent.fromCid)) {
            getAutoShowConfManageDialog();
        } else {
            // The member-selection page covers this activity. Clearing the flag makes the coming
            // onStop skip the lifecycle tracker's onStop.
            keepConfAliveOnStop = false;
            this.presenter.popToSelectConfMember(this.intentAction.createConfIntent.fromCid);
        }
    }

    /**
     * Released when it is replaced in showRunningFromPreCreate and again in onDestroy.
     */
    private ConfStateWatcher confStateWatcher;

    @Override
    public void showEndPage(IConfSession confSession) {
        // A peer video talk ends on a page showing the other member. If the profile is missing or
        // the lookup fails, the avatar and nick are left empty. This path returns without
        // finishing the activity.
        if (ConfTypeUtils.isVideoTalk(confSession) && ConfTypeUtils.isPeerCall(confSession)) {
            MemberQuery.query(confSession.getMember(new Filter() {
                @Override
                public boolean filter(Object object) {
                    ConfMember confMember = (ConfMember) object;
                    return confMember != null && !confMember.isSelf();
                }
            }), TrackerManager.wrap(new DDCallback<UserProfileObject>() {
                @Override
                public void onSuccess(UserProfileObject profile) {
                    if (profile == null) {
                        replaceFragment(TeleVideoTalkEndPageFragment.newInstance("", "", ConfEndMessageFormatter.format(confSession)));
                    } else {
                        replaceFragment(TeleVideoTalkEndPageFragment.newInstance(profile.avatarMediaId, profile.nick, ConfEndMessageFormatter.format(confSession)));
                    }
                }

                @Override
                public void onFail(ErrorInfo info) {
                    replaceFragment(TeleVideoTalkEndPageFragment.newInstance("", "", ConfEndMessageFormatter.format(confSession)));
                }
            }, DDCallback.class, this));
            return;
        }

        // An end is abnormal only when the session has a self member, a non-zero ended code, and
        // EndedCodeChecker does not call it normal.
        boolean endedCodeAbnormal = confSession != null
                && confSession.getSelf() != null
                && confSession.getEndedCode() != 0
                && !EndedCodeChecker.isNormalEnd(confSession);

        // The toast is skipped for limit-ended sessions only while the fix switch is on. With the
        // switch off, a limit end shows both the toast and the dialog below.
        if (endedCodeAbnormal &&
                !(ConfFeatureSwitches.isFixLimitDialogEnabled() && ConfTypeUtils.isLimitEnded(confSession))) {
            TeleConfToast.getInstance().commonNotify(ConfEndMessageFormatter.format(confSession));
        }

        // A limit end shows its dialog and leaves the activity open.
        if (ConfTypeUtils.isLimitEnded(confSession)) {
            ConfTypeUtils.showLimitDialog(this, confSession);
            return;
        }

        // With no queue the activity finishes at once. With pending tasks, the finish runnable
        // waits in the queue's finish list. With an empty task list it runs immediately.
        final PendingFinishQueue finishQueue = PendingFinishQueue.get(confSession);
        if (finishQueue == null) {
            finish();
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        if (CollectionUtils5.isEmpty(finishQueue.pendingTasks)) {
            r.run();
        } else {
            finishQueue.finishRunnables.add(r);
        }
    }

    @Override
    public void onError(String msg) {
        TeleConfToast.getInstance().commonStringNotify(msg);
        finish();
    }


    /**
     * Every screen shares one container, and swaps are not added to the back stack.
     * commitAllowingStateLoss lets swaps from async callbacks run after the state is saved without
     * throwing.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(AppResources9.id.tele_video_fragment_host, fragment)
                .commitAllowingStateLoss();
    }

    private void ensureStatusBarPlaceholder() {
        if (statusBarPlaceholder == null) {
            // The placeholder is found once by the base class's id and may stay null, which is why
            // every use is guarded.
            statusBarPlaceholder = (FrameLayout) findViewById(getImmersiveStatusBarPlaceholderId());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Entering picture-in-picture hides the placeholder and shows a fresh float fragment.
        // currentFragment stays referenced so it can be restored.
        if (isInPictureInPictureMode) {
            ensureStatusBarPlaceholder();
            if (statusBarPlaceholder != null) {
                statusBarPlaceholder.setVisibility(View.GONE);
            }
            floatFragment = new TeleVideoFloatFragment();
            replaceFragment(floatFragment);
        } else {
            ensureStatusBarPlaceholder();
            if (statusBarPlaceholder != null) {
                statusBarPlaceholder.setVisibility(View.VISIBLE);
            }
            // Leaving picture-in-picture releases the float controller. The running fragment is
            // rebuilt only when none is kept, then it is swapped back in.
            if (floatFragment != null && floatFragment.controller != null) {
                floatFragment.controller.release();
            }
            if (currentFragment == null) {
                currentFragment = createRunningFragment();
                if (reuseRunningFragment) {
                    ConfTypeUtils.attachSessionToFragment(currentFragment, getConfSession());
                }
            }
            replaceFragment(currentFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // The current fragment is always notified first, even when the back stack or the state
        // check consumes the press afterwards.
        if (currentFragment instanceof IBackPressConsumer) {
            ((IBackPressConsumer) currentFragment).onBackPressed();
        }
        // Entries come from the virtual background and beautify pages, so back closes those before
        // anything else.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();
        if (confSession != null) {
            // While the session is Running, Incoming or Calling, back is swallowed and the
            // activity stays. Other states, or no session at all, use the default behaviour.
            if (confSession.getState() == IConfSession.ConfState.Running
                    || confSession.getState() == IConfSession.ConfState.Incoming
                    || confSession.getState() == IConfSession.ConfState.Calling) {
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deferred member-selection runnable in showRunningFromPreCreate reads this flag.
        resumed = true;
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onResume " + hashCode());
        ActivityLifecycleTracker.instance.tracker.onResume(hashCode());
        VideoDecoderManager.getInstance().onResume();
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).clearMemoryCache(0.5f);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onPause " + hashCode());
    }


    @Override
    public void onStart() {
        super.onStart();
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onStart " + hashCode());
        // The page counts as shown only after 400 ms in the foreground. onStop cancels the task,
        // so a page stopped sooner is never marked.
        MainHandler5.getInstance().postDelayed(markPageShowedTask, 400);
        ConfTracker.Companion.get().track(TrackEventFactory.create("conf_foreground"));
        // Audio routing for the current session may be null, in which case no receiving is
        // enabled.
        AudioRouteBehavior audioRouteBehavior = AudioRouteBehavior.forSession(ConfEngine.Companion.getInstance().getConfSession());
        if (audioRouteBehavior != null) {
            audioRouteBehavior.enableReceiving();
        }
        if (isPresenterEnabled && presenter != null) {
            presenter.onStart();
        }
    }

    private final Runnable markPageShowedTask = new Runnable() {
        @Override
        public void run() {
            markPageShowed();
        }
    };

    /**
     * Writes conf_activity_showed=true into the session's local extension. It does nothing when
     * there is no session.
     */
    static void markPageShowed() {
        AppLogger.log("mozi_conf", TAG, "markPageShowed");
        IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();
        if (confSession != null) {
            confSession.getLocalExtension().put("conf_activity_showed", "true");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MainHandler5.getInstance().removeCallbacks(markPageShowedTask);
        ConfTracker.Companion.get().track(TrackEventFactory.create("conf_background"));
        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onStop " + hashCode());
        // Under this switch the audio route is marked inactive and stops receiving while the page
        // is in the background.
        if (ConfFeatureSwitches.isProximityBackgroundDisabled()) {
            AudioRouteBehavior audioRouteBehavior = AudioRouteBehavior.forSession(ConfEngine.Companion.getInstance().getConfSession());
            if (audioRouteBehavior != null) {
                audioRouteBehavior.active = false;
                audioRouteBehavior.disableReceiving();
            }
        }
        if (isPresenterEnabled && presenter != null) {
            presenter.onStop();
        }

        // Skipped exactly once after popToSelectMember, because the flag is restored to true at
        // the end of this method.
        if (keepConfAliveOnStop) {
            ActivityLifecycleTracker.instance.tracker.onStop(hashCode());
        }

        VideoDecoderManager.getInstance().onStop();
        keepConfAliveOnStop = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (confActivityProvider != null) {
            confActivityProvider.setConfActivity(null);
        }

        AppLogger.log("mozi_conf", TAG, "TeleVideoConfActivity onDestroy " + hashCode());
        VideoDecoderManager.getInstance().onStop();

        // Tracking data is cleared only when no session remains, so an ongoing conference keeps
        // its tracker state after the page is destroyed.
        if (ConfEngine.Companion.getInstance().getConfSession() == null) {
            ConfTracker.Companion.get().clear();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        }

        if (confStateWatcher != null) {
            confStateWatcher.release();
        }

        // The review listener added in applyRunningFragment is removed only under its switch.
        if (this.virtualBackgroundService != null && ConfFeatureSwitches.isFixVirtualBgReviewMemLeakEnabled()) {
            this.virtualBackgroundService.removeVBSecurityReviewListener(this);
        }

        WebViewFragmentContainerInterface.getInterfaceImpl().destroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        final VolumeKeyGuard guard = VolumeKeyGuard.getInstance();
        // Volume keys are offered to VolumeKeyGuard first. A consumed key goes no further.
        boolean isAnyVolumeKeyDown = (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP);
        if (isAnyVolumeKeyDown && guard.consume("volume key event")) {
            return true;
        }

        IConfSession confSession = ConfEngine.Companion.getInstance().getConfSession();
        if (confSession != null) {
            // Next the session may claim the key. Only keys it does not claim reach the default
            // handling.
            if (confSession.processKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always discards the kept fragment and builds a new one. Because currentFragment is then
     * non-null, showRunning skips its type selection and shows this fragment.
     */
    public final void resetToRunningFragment() {
        currentFragment = createRunningFragment();
        if (reuseRunningFragment) {
            ConfTypeUtils.attachSessionToFragment(currentFragment, getConfSession());
        }
        showRunning();
    }

    /**
     * GrayUtils2 picks between the two running fragments based on the engine session. Static, so
     * it depends on no activity state.
     */
    private static DingtalkBaseFragment createRunningFragment() {
        IConfSession session = ConfEngine.Companion.getInstance().getConfSession();
        if (GrayUtils2.useMoziRunningFragment(session)) {
            return new MoziVideoConfRunningFragment();
        } else {
            return new TeleVideoConfRunningV3Fragment();
        }
    }

    @Override
    public void openVirtualBackgroundPage(final boolean smartMode, final DDCallback callback) {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            ActivityUtils2.hideSoftInput(this, getWindow().getDecorView());
        }

        final IConfSession confSession;
        // In an audio conf the page is not opened; only an informational dialog is shown.
        if (ConfTypeUtils.isAudioConf(ConfEngine.Companion.getInstance().getConfSession())) {
            confSession = getConfSession();
            if (confSession != null) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle("")
                        .setMessage(ResourceUtils4.getString(AppResources9.string.dt_conf_virtual_audio_conf_tips))
                        .setPositiveButton(ResourceUtils4.getString(AppResources9.string.dt_common_i_know),
                                new VirtualBgKnowListener(builder))
                        .setCancelable(true)
                        .show();
            }
        } else {

            confSession = getConfSession();
            // On success the caller's callback is completed first. Then the page comes from the
            // vbFragment slot, and a null slot result shows nothing.
            DDCallback<Object> virtualCallback = new DDCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    CallbackUtils3.complete(callback, null);
                    virtualBackgroundFragment = SortIndexDefaults.resolveSlot(rawConfig, "vbFragment", TeleVideoConfActivity.this, "", Fragment.class, false);
                    if (virtualBackgroundFragment == null) {
                        return;
                    }
                    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                    beginTransaction.setCustomAnimations(AppResources9.anim.conf_slide_buttom_in, AppResources9.anim.conf_slide_buttom_out);

                    // Smart mode replaces the host content, while the normal mode adds on top of
                    // it. Both go on the back stack, so back closes the page.
                    if (smartMode) {
                        beginTransaction.replace(AppResources9.id.tele_video_fragment_host, virtualBackgroundFragment).addToBackStack("").commitAllowingStateLoss();
                    } else {
                        beginTransaction.add(AppResources9.id.tele_video_fragment_host, virtualBackgroundFragment).addToBackStack("").commitAllowingStateLoss();
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    CallbackUtils3.complete(callback, null);
                }
            };
            // With the camera closed, the open listener receives virtualCallback so the page can
            // follow once the camera is on. With the camera open or no session, the page opens
            // directly.
            if (confSession != null && !confSession.isCameraOpen()) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle("")
                        .setMessage(ResourceUtils4.getString(AppResources9.string.dt_conf_virtual_camera_close_tips))
                        .setPositiveButton(ResourceUtils4.getString(AppResources9.string.dt_open_camera),
                                new VirtualCameraOpenListener(confSession,
                                        TeleVideoConfActivity.this,
                                        virtualCallback, builder))
                        .setNegativeButton(ResourceUtils4.getString(AppResources9.string.dt_common_cancel),
                                new VirtualCameraCancelListener(builder))
                        .setCancelable(true)
                        .show();
            } else {
                CallbackUtils3.complete(virtualCallback, null);
            }
        }
    }

    @Override
    public void onInvalidImageFileDeleted() {
        // Without a live activity no dialog can be built, so the event is dropped.
        if (!ActivityUtils2.isActivityAlive(this)) {
            return;
        }
        if (ActivityUtils2.isActivityAlive(this)) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setTitle(AppResources9.string.dt_conf_virtual_review_failure_prompt_title);
            builder.setMessage(AppResources9.string.dt_conf_virtual_review_failure_prompt_content);
            builder.setPositiveButton(getString(AppResources9.string.dt_common_i_know), new VirtualBgFailureKnowListener());
            if(!builder.isShowing()) {
                builder.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1000 are forwarded, and only to the current virtual
        // background fragment. After onNewIntent clears it, such results are dropped.
        if (requestCode == 1000) {
            if (virtualBackgroundFragment != null) {
                virtualBackgroundFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public IConfSession getConfSession() {
        // A pending create or pre-join fragment supplies its own session. Otherwise the engine's
        // session is used.
        if (activityAction != null) {
            return activityAction.getConfSession();
        }
        return ConfEngine.Companion.getInstance().getConfSession();
    }

    @Override
    public void showBeautifyPage(final boolean smartMode, DDCallback<Object> callback) {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            ActivityUtils2.hideSoftInput(this, getWindow().getDecorView());
        }
        // An audio conf gets only an informational dialog instead of the beautify page.
        if (ConfTypeUtils.isAudioConf(getConfSession())) {
            IConfSession confSession = getConfSession();
            if (confSession != null) {
                new DDAppCompatAlertDialog.Builder(this).setTitle("")
                        .setMessage(ResourceUtils4.getString(AppResources9.string.dt_conf_face_beauty_audio_conf_tips))
                        .setPositiveButton(ResourceUtils4.getString(AppResources9.string.dt_common_i_know),
                                ConfFaceBeautyOkListener.INSTANCE)
                        .setCancelable(true)
                        .show();
            }
        } else {
            IConfSession confSession = getConfSession();
            // On success the caller's callback is completed, then a beautify fragment bound to
            // this context is replaced or added by mode and pushed on the back stack.
            DDCallback<Object> beautifyCallback = new DDCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    CallbackUtils3.complete(callback, null);
                    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                    beginTransaction.setCustomAnimations(AppResources9.anim.conf_slide_buttom_in, AppResources9.anim.conf_slide_buttom_out);
                    TeleBeautifyFragment beautifyFragment = TeleBeautifyFragment.newInstance(TeleVideoConfActivity.this);
                    if (smartMode) {
                        beginTransaction.replace(AppResources9.id.tele_video_fragment_host, beautifyFragment);
                    } else {
                        beginTransaction.add(AppResources9.id.tele_video_fragment_host, beautifyFragment);
                    }
                    beginTransaction.addToBackStack("").commitAllowingStateLoss();
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    AppLogger.log("mozi_conf", TAG, "open page failed: " + errorInfo);
                    CallbackUtils3.complete(callback, null);
                }
            };
            if (confSession == null) {
                return;
            }
            // With the camera closed, opening it through the dialog hands beautifyCallback on so
            // the page can open afterwards. With the camera open, the page opens directly.
            if (!confSession.isCameraOpen()) {
                @NonNull FragmentActivity activity = getActivity();
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                builder.setTitle("")
                        .setMessage(ResourceUtils4.getString(AppResources9.string.dt_conf_beautify_camera_close_tips))
                        .setPositiveButton(ResourceUtils4.getString(AppResources9.string.dt_open_camera),
                                new BeautifyOpenCameraListener(confSession,
                                        activity,
                                        beautifyCallback, builder))
                        .setNegativeButton(ResourceUtils4.getString(AppResources9.string.dt_common_cancel),
                                new BeautifyCancelListener(builder))
                        .setCancelable(true)
                        .show();
            } else {
                CallbackUtils3.complete(beautifyCallback, null);
            }
        }
    }


    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    public boolean isForbiddenEntrance() {
        // Set from its switch in onCreate.
        return forbiddenEntrance;
    }

    @Override
    public boolean isAllowShakeWhenForbiddenEntrance() {
        return false;
    }

    /**
     * Shake events are ignored on this page.
     */
    @Override
    public void onShake() {
    }

    @Override
    public void showRunningFragment(String txt) {
        // The caller's label is logged, then the normal running path runs, including its
        // permission check.
        DDLog.d(TAG, "showRunningFragment from:" + txt);
        showRunning();
    }

    @Override
    public boolean isIgnoreThisPage() {
        return false;
    }

    @Override
    public boolean isSkipPage() {
        return true;
    }

    /**
     * Registered recursively in onCreate and unregistered in onDestroy.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new AvoidDialogFragmentLeakCallback();

    /**
     * Returns the activity itself. showBeautifyPage builds its camera dialog on it.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

}
