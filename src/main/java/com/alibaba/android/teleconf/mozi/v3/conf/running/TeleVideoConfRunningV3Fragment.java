/*
 * Hosts the running-conference screen as a parent fragment that swaps child fragments into fixed
 * containers: a content area holding a one-to-one, pager grid, focus or collaborative page, plus
 * title, control, float, language and subtitle overlays. onActivityCreated takes the current
 * session from the engine and registers this fragment with the session's display-mode, focus,
 * member-node, collaborative, setting and live managers. Callbacks from those managers then reach
 * onDisplayModeChange and switchCollaborativeModeTo, which replace the content page and toggle the
 * overlays. currentPageTag records which content page was last committed, and the mode handlers
 * share it to skip or redirect switches. onDestroy undoes the registrations, while onResume and
 * onPause attach and detach the foreground-only listeners and pause or resume the live countdown
 * animator.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.mvp.core.BaseMvpFragment;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout;
import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.moziapp.extra.FocusManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveRequestModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.biz.language.TeleVideoConfRunningLanguageFragment;
import com.alibaba.android.teleconf.mozi.biz.subtitle.content.TeleConfSubtitleContentFragment;
import com.alibaba.android.teleconf.mozi.fragment.MoziVideoConfRunningFocusFragment;
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager;
import com.alibaba.android.teleconf.mozi.live.LiveStartListener;
import com.alibaba.android.teleconf.mozi.manager.MCSViewState;
import com.alibaba.android.teleconf.mozi.panel.control.MoziVideoConfRunningControlFragment;
import com.alibaba.android.teleconf.mozi.panel.title.MoziVideoConfRunningTitleFragment;
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.ICollaborativeModeController;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.TelCollaborativeFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment.MoziVideoConfRunningBottomFloatFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment.MoziVideoConfRunningTopFloatFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.grid.LargeVideoConfDynamicGridModeFragment;
import com.alibaba.android.teleconf.mozi.v3.video.TeleVideoConfRunningP2PFragmentV3;
import com.alibaba.android.teleconf.widget.TeleReminderView;
import com.alibaba.android.teleconf.widget.TeleReminderViewV2;
import com.selrovel.idl.client.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.ActivityUtils;
import unnamed.AppLogger;
import unnamed.BaseLayoutContainer;
import unnamed.BeautifyUtils;
import unnamed.CameraReverseUpdateParam;
import unnamed.ChangeRange;
import unnamed.ClickTracker;
import unnamed.CollaborativeInfo2;
import unnamed.CollaborativeModeManager;
import unnamed.ConfFeatureSwitches;
import unnamed.ConfLiveHelper;
import unnamed.ConfLogger;
import unnamed.ConfMemberUtils;
import unnamed.ConfPreconditions;
import unnamed.ConfReminderManager;
import unnamed.ConfSelfHelper;
import unnamed.ConfStringUtils;
import unnamed.ConfTypeUtils;
import unnamed.GrayUtils;
import unnamed.HeaderViewFactory;
import unnamed.LayoutModeSetting;
import unnamed.LiveLayoutSettings;
import unnamed.LiveManager;
import unnamed.LiveSettings;
import unnamed.LiveStatusEvent;
import unnamed.MemberListObserver;
import unnamed.MemberNode;
import unnamed.NotJoinedMemberSetting;
import unnamed.OrientationUtils;
import unnamed.ReminderViewHolder;
import unnamed.ResponsiveLayoutContainer;
import unnamed.SettingManager;
import unnamed.SpeakerLayoutUtils;
import unnamed.TeleConfResources;
import unnamed.TeleConfRunningPresenter;
import unnamed.TeleConfToast;

/**
 * Implements the callbacks of several session-scoped managers, so one instance reacts to
 * display-mode, focus, member-list, live, setting and collaborative changes. Registrations made in
 * onActivityCreated and onResume are matched by removals in onDestroy and onPause.
 */
public class TeleVideoConfRunningV3Fragment extends BaseMvpFragment<TeleConfRunningPresenter>
        implements DisplayModeManager.DisplayModeListener, FocusManager.FocusListener, MemberNodeManager.MemberNodeRangeListener, LiveStatusChangeObserver, SpeakerModeLocalFocusManager.OnLocalFocusChangedListener, LiveStartListener, OnSettingChangedListener, ICollaborativeModeController, ICollaborativeManager.CollaborativeChangedListener, IBackPressConsumer, TeleConfRunningContractV3.View {
    /**
     * These tags name child fragments in the child fragment manager. The content-page tags (p2p,
     * pager, focus, collaborative) are also stored in currentPageTag to remember which page fills
     * the content host.
     */
    private static final String FRAGMENT_TAG_SUBTITLE = "subtitle";
    private static final String FRAGMENT_TAG_LANGUAGE = "language";
    private static final String FRAGMENT_TAG_FOCUS = "focus";
    private static final String FRAGMENT_TAG_COLLABORATIVE = "collaborative";
    private static final String FRAGMENT_TAG_P2P = "p2p";
    private static final String FRAGMENT_TAG_PAGER = "pager";
    private static final String FRAGMENT_TAG_ACTION = "action";
    private static final String FRAGMENT_TAG_INFO = "info";
    private static final String FRAGMENT_TAG_CONTROL = "control";
    private static final String FRAGMENT_TAG_TITLE = "title";
    private static final String TAG = "TeleVideoConfRunningV3Fragment";
    /**
     * Duration of one countdown step. Together with STEP_DELAY_MS as the one-time delay before the
     * first step, the three-step countdown in onLiveStart takes about 800 + 3 × 1000 = 3800 ms.
     */
    private static final int COUNT_DOWN_TIME_MS = 1000;
    private static final int STEP_DELAY_MS = 800;
    /**
     * Created in onLiveStart, paused in onPause, resumed in onResume and cancelled in onDestroy.
     */
    private ObjectAnimator liveCountDownAnimator;
    /**
     * A single focus page instance is reused by every showFocusFragment call, unlike the
     * one-to-one and pager pages, which are created anew on each switch.
     */
    private final MoziVideoConfRunningFocusFragment focusFragment = new MoziVideoConfRunningFocusFragment();
    private final HeaderViewFactory speakingTipsFactory = new HeaderViewFactory();
    /**
     * Read once per instance. It selects the layout resource, whether the responsive layout
     * controller is used, and which reminder view type is cast in onViewCreated.
     */
    private final boolean isNewLayoutEnabled = ConfFeatureSwitches.isNewLayoutEnabled();
    /**
     * Taken from the engine in onActivityCreated. It is null before then and stays null when no
     * conference is current.
     */
    protected IConfSession session;
    /**
     * Number shown by the live countdown. onLiveStart sets it to 3 and each animation repeat
     * decrements it.
     */
    int liveCountDown;
    /**
     * Set only when the host activity implements ConfPageCallback; otherwise showEndPage falls
     * back to finishing the activity.
     */
    private ConfPageCallback pageCallback;
    private boolean isVideoCallConf;
    private ViewGroup containerLayout;
    private FrameLayout tipContainer;
    private FrameLayout floatActionContainer;
    private FrameLayout controlContainer;
    /**
     * Created lazily by getConfLayoutController and only touched when the new layout is disabled.
     */
    private BaseLayoutContainer confLayoutController;
    @Deprecated
    private DisplayModeManager.DisplayMode currentDisplayMode;
    /**
     * Non-null while a header view sits in tipContainer, which turns attachSpeakingTips into a
     * no-op until hideSpeakingTips clears it.
     */
    private View speakingTipsView;
    /**
     * Holds the control fragment committed under the control tag. It gets the first chance to
     * consume back presses and is told to handle back before the collaborative page is shown.
     */
    private Fragment currentFragment;
    /**
     * Tag of the page last committed into the content host, or null after view creation.
     * showPagerGridFragment uses it to skip repeats, and the display-mode and collaborative
     * handlers use it to leave the collaborative page in place.
     */
    private String currentPageTag;
    private TelCollaborativeFragment collaborativeFragment;
    private Fragment topFloatFragment;
    private Fragment bottomFloatFragment;
    private Fragment titleFragment;
    /**
     * Mirrors the resumed state between onResume and onPause, so onDisplayModeChange only checks
     * phone volume while the screen is in the foreground.
     */
    private boolean isResumed;
    private ReminderViewHolder reminderViewHolder;
    private CollaborativeModeManager collaborativeModeManager;
    /**
     * Copied from the host activity. When true, a missing session does not finish the activity,
     * and the value is passed on to presenter.init.
     */
    private boolean presenterEnabled;
    private DisplayModeManager displayModeManager;
    private FocusManager focusManager;
    private MemberNodeManager memberNodeManager;
    private MemberListObserver memberListObserver;
    /**
     * Guards the participant-count report in onResume so it is sent at most once per fragment
     * instance.
     */
    private boolean hasReportedInitialCount;
    private TeleVideoConfRunningLanguageFragment languageFragment;
    private final boolean isMultiLanguageEnabled = ConfFeatureSwitches.isMultiLanguageEnabled();
    private TeleConfSubtitleContentFragment subtitleFragment;
    private final boolean isLiveEnabled = BeautifyUtils.isLiveEnabled();
    private TeleVideoConfRunningP2PFragmentV3 p2pFragment;
    /**
     * Set together with isVideoCallConf from the same GrayUtils check in onActivityCreated.
     */
    private boolean isNewUiMode;
    /**
     * Resolved only when live is enabled and inflated lazily on the first countdown.
     */
    private ViewStub liveCountDownStub;
    TextView liveCountDownText;

    /**
     * Creates the responsive container lazily. Callers only reach it when the new layout is
     * disabled, so with the new layout no controller is built.
     */
    private BaseLayoutContainer getConfLayoutController() {
        if (confLayoutController == null) {
            confLayoutController = new ResponsiveLayoutContainer();
        }
        return confLayoutController;
    }

    /**
     * Created on first use and kept, so a later replace under the info tag reuses the same
     * instance.
     */
    private Fragment getTopFloatFragment() {
        if (topFloatFragment == null) {
            topFloatFragment = new MoziVideoConfRunningTopFloatFragment();
        }
        return topFloatFragment;
    }

    /**
     * These lazy getters keep one language fragment and one subtitle fragment per parent, so
     * repeated show or replace calls reuse the same objects.
     */
    private Fragment getLanguageFragment() {
        if (languageFragment == null) {
            languageFragment = new TeleVideoConfRunningLanguageFragment();
        }
        return languageFragment;
    }

    private TeleConfSubtitleContentFragment getSubtitleFragment() {
        if (subtitleFragment == null) {
            subtitleFragment = new TeleConfSubtitleContentFragment();
        }
        return subtitleFragment;
    }

    @Override
    public String getPageName() {
        // The meeting-room check comes before the video-call check, so a session matching both
        // gets the meeting-room name. Any other session falls back to the superclass.
        if (ConfTypeUtils.isMeetingRoom(session)) {
            return "Meetings_Room";
        } else if (ConfTypeUtils.isVideoCall(session)) {
            return "VideoCall_Conf";
        }
        return super.getPageName();
    }

    @Override
    public String getPageSpmCnt() {
        // Uses the same priority as getPageName. onResume passes the returned string to the click
        // tracker.
        if (ConfTypeUtils.isMeetingRoom(session)) {
            return "a21hs.b61281006";
        } else if (ConfTypeUtils.isVideoCall(session)) {
            return "a21hs.b71147656";
        }
        return super.getPageSpmCnt();
    }

    /**
     * Called on a change of a setting value.
     *
     * @param settingKey   The setting key corresponding to the new value.
     * @param settingValue The current value of the setting.
     */
    @Override
    public void onSettingChanged(TeleSettingKey settingKey, Object settingValue) {
        // Only the Speaker value triggers work here: it re-dispatches the manager's current mode
        // so the content page follows. Other layout values are ignored by this method.
        if (settingKey == TeleSettingKey.PageLayoutMode) {
            LayoutMode mode = (LayoutMode) settingValue;
            if (mode == LayoutMode.Speaker) {
                DisplayModeManager displayModeManager = DisplayModeManager.getInstance(session);
                if (displayModeManager != null) {
                    onDisplayModeChange(displayModeManager.getCurrentMode());
                }
            }
        } else if (settingKey == TeleSettingKey.HideNotJoinedMember && settingValue instanceof Boolean) {
            if ((Boolean) settingValue) {
                startMemberListObserver();
            } else if (memberNodeManager != null && memberListObserver != null) {
                if (session != null) {
                    session.removeMemberListener(memberListObserver);
                }
                memberNodeManager.setMemberNodeFilter(null);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // The flag is fixed per instance, so an existing fragment cannot change its layout
        // resource.
        if (!isNewLayoutEnabled) {
            return TeleConfResources.layout.fragment_tele_video_conf_running_v3_mozi;
        } else {
            return TeleConfResources.layout.fragment_tele_video_conf_running_v3_2_mozi;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout = (ViewGroup) view.findViewById(TeleConfResources.id.lyt_conf_container);
        tipContainer = (FrameLayout) view.findViewById(TeleConfResources.id.tele_conf_header_tip_view_container);

        floatActionContainer = (FrameLayout) view.findViewById(TeleConfResources.id.layout_conf_float_action_fragment);
        controlContainer = (FrameLayout) view.findViewById(TeleConfResources.id.conf_control_fragment_host);
        // Reset so that, after the view is recreated, the first pager switch is not rejected as a
        // duplicate by showPagerGridFragment.
        currentPageTag = null;
        // The reminder view is cast to the type that matches the active layout resource. With the
        // switch off no holder exists, and onActivityCreated and onDestroy skip bind and release.
        if (ConfFeatureSwitches.isReminderViewEnabled()) {
            View reminderView = view.findViewById(TeleConfResources.id.reminder_view);
            if (isNewLayoutEnabled) {
                reminderViewHolder = new ReminderViewHolder((TeleReminderViewV2) reminderView);
            } else {
                reminderViewHolder = new ReminderViewHolder((TeleReminderView) reminderView);
            }
        }
        // Wires the root, the upper (float action) container and the lower (control) container
        // into the responsive controller, but only for the old layout.
        if (!isNewLayoutEnabled) {
            BaseLayoutContainer layoutController = getConfLayoutController();
            layoutController.setRootLayout((DtDrawerRelativeLayout) containerLayout);
            layoutController.setUpperContainer(floatActionContainer);
            layoutController.setLowerContainer(controlContainer);
        }
        // The stub is looked up only when live is enabled. If it is absent, onLiveStart reports a
        // failed precondition and returns.
        if (isLiveEnabled) {
            liveCountDownStub = (ViewStub) view.findViewById(TeleConfResources.id.conf_live_count_down_stub);
        }
    }

    @Override
    public final void initViews() {
        // Re-resolves the container from rootView using the same id as onViewCreated.
        containerLayout = (ViewGroup) rootView.findViewById(TeleConfResources.id.lyt_conf_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenterEnabled is read before the session check because it decides whether a missing
        // session finishes the activity.
        FragmentActivity activity = getActivity();
        if (activity instanceof TeleVideoConfActivity) {
            presenterEnabled = ((TeleVideoConfActivity) activity).isPresenterEnabled;
        }
        if (!isNewLayoutEnabled) {
            // Feeds the current configuration to the old-layout controller once, before any
            // configuration-change callback arrives.
            getConfLayoutController().onConfigurationChanged(getContext().getResources().getConfiguration());
        }
        session = ConfEngine.Companion.getInstance().getCurrentSession();

        // Both flags take the same value. isNewUiMode decides where the current display mode is
        // read from, and isVideoCallConf skips the orientation lock in onResume.
        isNewUiMode = isVideoCallConf = GrayUtils.isHalfFoldSupported(session);
        if (getActivity() instanceof ConfPageCallback) {
            pageCallback = (ConfPageCallback) getActivity();
        }
        // When presenterEnabled is true the activity stays open, but no manager is registered and
        // no child page is shown.
        if (session == null && getActivity() != null) {
            // 当 session 为空时，不应该出现当前界面
            if (!presenterEnabled) {
                getActivity().finish();
            }
            return;
        }


        //presenter
        presenter.init(session, presenterEnabled);

        //协作
        collaborativeModeManager = CollaborativeModeManager.getInstance(session);
        // The delegate is initialised and a starting mode chosen only when the manager reports
        // ready. A Speaker layout setting passes 3; anything else, including the FourGrid default,
        // passes 2.
        if (collaborativeModeManager != null) {
            collaborativeModeManager.setModeController(this);
            collaborativeModeManager.addChangedListener(this);
            if (collaborativeModeManager.isReady()) {
                if (collaborativeModeManager.delegate != null) {
                    collaborativeModeManager.delegate.init();
                }
                LayoutModeSetting layoutModeSetting = (LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode);
                if (layoutModeSetting != null && layoutModeSetting.load(LayoutMode.FourGrid) == LayoutMode.Speaker) {
                    collaborativeModeManager.switchMode(3);
                } else {
                    collaborativeModeManager.switchMode(2);
                }
            }
        }
        if (session != null) {
            // With the hide-not-joined switch on, this listens to the HideNotJoinedMember setting.
            // When the setting is already true, node filtering starts immediately.
            if (ConfFeatureSwitches.isNotJoinedMemberHidden()) {
                memberNodeManager = MemberNodeManager.getInstance(session);
                NotJoinedMemberSetting notJoinedMemberSetting = (NotJoinedMemberSetting) SettingManager.getSetting(session, TeleSettingKey.HideNotJoinedMember);
                if (notJoinedMemberSetting != null) {
                    notJoinedMemberSetting.addChangeListener(this);
                    boolean hideNotJoinedMember = notJoinedMemberSetting.load(false);
                    if (hideNotJoinedMember) {
                        startMemberListObserver();
                    }
                }
            }

            displayModeManager = DisplayModeManager.getInstance(session);
            focusManager = FocusManager.getInstance(session);

            // The default mode comes from getSettingDisplayMode: Speaker maps to Gallery, and
            // anything else maps to Pager.
            if (displayModeManager != null) {
                displayModeManager.addDisplayModeListener(this);
                displayModeManager.setDefaultMode(getSettingDisplayMode(session));
                FragmentActivity parentActivity = getActivity();
                // A non-empty back stack means the activity is returning from a pushed page. In
                // that case the mode is not recomputed from the session.
                boolean backToPreviousPage = parentActivity != null && parentActivity.getSupportFragmentManager().getBackStackEntryCount() > 0;
                if (!backToPreviousPage) {
                    DisplayModeManager displayModeManager = DisplayModeManager.getInstance(session);
                    if (displayModeManager != null) {
                        displayModeManager.updateDisplayMode(session);
                    }
                }

                // Gallery conferences are switched to Gallery regardless of the layout setting.
                if (ConfTypeUtils.isGalleryConf(session)) {
                    displayModeManager.switchDisplayMode(DisplayModeManager.DisplayMode.Gallery);
                }

                displayModeManager.addDisplayModeListener(this);
                // Applies the current mode right away instead of waiting for a change callback, so
                // a content page is committed on first show.
                onDisplayModeChange(displayModeManager.getCurrentMode());
            }
            if (focusManager != null) {
                focusManager.addFocusListener(this);
                final IConfSession localSession = session;
                // The initial focus is the first member whose publish state is ScreenPublished.
                // The self member is the fallback when nobody is sharing.
                ConfMember member = localSession.getMember(new Filter() {
                    @Override
                    public boolean filter(Object o) {
                        ConfMember memberModel = (ConfMember) o;
                        return memberModel != null && memberModel.getPublishState() == ConfMember.PublishState.ScreenPublished;
                    }
                });
                if (member == null) {
                    // 找不到人员则设置为自己的焦点
                    member = ConfSelfHelper.getSelfMember(localSession);
                }
                if (member != null) {
                    focusManager.setFocusedMember(member);
                }
            }

            MemberNodeManager memberNodeManager = MemberNodeManager.getInstance(session);
            if (memberNodeManager != null) {
                memberNodeManager.addMemberNodeRangeListener(this);
            }

            // With the new layout, the reminder manager is given this screen's reminder view.
            if (isNewLayoutEnabled) {
                ConfReminderManager confReminderManager = ConfReminderManager.Companion.getInstance(session);
                if (confReminderManager != null) {
                    TeleReminderViewV2 reminderView = (TeleReminderViewV2) containerLayout.findViewById(TeleConfResources.id.reminder_view);
                    confReminderManager.reminderView = reminderView;
                }
            }

            // If a live stream is already active, the layout manager is enabled. This fragment
            // then registers for live start and status, requests current live info, and adds the
            // live manager as a layout listener. The contains checks keep repeated creation from
            // adding duplicates.
            if (isLiveEnabled) {
                DisplayLayoutManager displayLayoutManager = DisplayLayoutManager.getInstance(session);
                LiveManager liveManager = LiveManager.getInstance(session);
                if (liveManager != null) {
                    if (liveManager.isLiveActive()) {
                        displayLayoutManager.setEnabled(true);
                    }
                    if (!liveManager.liveStartListeners.contains(this)) {
                        liveManager.liveStartListeners.add(this);
                    }
                    liveManager.addLiveStatusChangeObserver(this);
                    liveManager.queryLiveInfo();
                    // The listener list is created here when the layout manager has none yet.
                    if (displayLayoutManager.listeners == null) {
                        displayLayoutManager.listeners = new ArrayList<>();
                    }
                    if (!displayLayoutManager.listeners.contains(liveManager)) {
                        displayLayoutManager.listeners.add(liveManager);
                    }
                }
            }
        }
        refreshScreenShareFocus();
        // Binding happens after the managers are set up. The holder exists only when the reminder
        // switch is on.
        if (reminderViewHolder != null) {
            reminderViewHolder.bind(session);
        }
    }

    @Override
    public void updateConfExtension(IConfSession session) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only for the old layout, because the new layout does not use the responsive
        // controller.
        if (!isNewLayoutEnabled) {
            getConfLayoutController().onConfigurationChanged(newConfig);
        }
    }

    /**
     * Builds one transaction that adds each overlay once by tag, or shows it again if it was
     * hidden. It commits allowing state loss, so it also works from manager callbacks that arrive
     * after state is saved.
     */
    private void showConfFragments() {
        if (session != null && isAdded() && getChildFragmentManager() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            Fragment fragmentTitle = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_TITLE);
            if (fragmentTitle == null) {
                int containerId = TeleConfResources.id.conf_title_fragment_host;
                if (titleFragment == null) {
                    titleFragment = new MoziVideoConfRunningTitleFragment();
                }
                transaction.replace(containerId, titleFragment, FRAGMENT_TAG_TITLE);
            } else {
                transaction.show(fragmentTitle);
            }

            // The title fragment receives the session and the current display mode. The mode
            // source follows isNewUiMode, as in isOneToOneOrGalleryMode.
            if (titleFragment instanceof IUpdatable) {
                CameraReverseUpdateParam param = new CameraReverseUpdateParam();
                param.session = session;
                if (isNewUiMode) {
                    param.displayMode = DisplayModeManager.getInstance(session).getCurrentMode();
                } else {
                    param.displayMode = currentDisplayMode;
                }
                ((IUpdatable) titleFragment).update(param);
            }

            Fragment fragmentControl = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CONTROL);
            boolean showControl = true;
            if (fragmentControl == null) {
                // In state-gated conferences the control fragment is withheld until the session
                // reaches Calling or Running. refreshSelfJoinedState(true) calls this method
                // again, which retries adding it.
                if (ConfTypeUtils.isStateGated(session)) {
                    if (session == null || session.getState() != IConfSession.ConfState.Calling && session.getState() != IConfSession.ConfState.Running) {
                        showControl = false;
                    }
                }
                if (showControl) {
                    if (currentFragment == null) {
                        currentFragment = new MoziVideoConfRunningControlFragment();
                    }
                    transaction.replace(TeleConfResources.id.conf_control_fragment_host, currentFragment, FRAGMENT_TAG_CONTROL);
                }
            } else {
                transaction.show(fragmentControl);
            }

            // The action and info floats are only added here and never shown or hidden, because
            // hideConfFragments leaves them in place.
            if (getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_ACTION) == null) {
                int containerId = TeleConfResources.id.layout_conf_float_action_fragment;
                if (bottomFloatFragment == null) {
                    bottomFloatFragment = new MoziVideoConfRunningBottomFloatFragment();
                }
                transaction.replace(containerId, bottomFloatFragment, FRAGMENT_TAG_ACTION);
            }

            if (getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_INFO) == null) {
                if (getTopFloatFragment() != null) {
                    transaction.replace(TeleConfResources.id.layout_conf_float_info_fragment, getTopFloatFragment(), FRAGMENT_TAG_INFO);
                }
            }

            SubtitleService subtitleService = session.getAPI(SubtitleService.class);
            // With multi-language on, the language fragment is added or shown whenever the
            // session's language service supports multiple languages.
            if (isMultiLanguageEnabled) {
                LanguageService languageService = session.getAPI(LanguageService.class);
                if (languageService != null && languageService.isSupportMultiLanguage()) {
                    Fragment fragmentLang = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_LANGUAGE);
                    if (fragmentLang == null) {
                        transaction.replace(TeleConfResources.id.conf_language_fragment, getLanguageFragment(), FRAGMENT_TAG_LANGUAGE);
                    } else {
                        transaction.show(fragmentLang);
                    }
                }
            }
            // An active subtitle shows the subtitle fragment. Without multi-language, the language
            // fragment is also added or shown. With multi-language, updateLanguageFragment hides
            // an existing language fragment, the same way toggleSubtitle hides it while subtitles
            // show.
            if (subtitleService != null && subtitleService.isSubtitleActive()) {
                if (!isMultiLanguageEnabled) {
                    Fragment fragmentLang = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_LANGUAGE);
                    if (fragmentLang == null) {
                        transaction.replace(TeleConfResources.id.conf_language_fragment, getLanguageFragment(), FRAGMENT_TAG_LANGUAGE);
                    } else {
                        transaction.show(fragmentLang);
                    }
                } else {
                    this.updateLanguageFragment(transaction, false);
                }
                Fragment fragmentSubtitle = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_SUBTITLE);
                if (fragmentSubtitle == null) {
                    transaction.replace(TeleConfResources.id.conf_subtitle_fragment, getSubtitleFragment(), FRAGMENT_TAG_SUBTITLE);
                }
                // Visibility is set on the subtitle fragment itself, matching hideConfFragments,
                // which hides subtitles through the same call rather than through a transaction.
                getSubtitleFragment().setSubtitleVisible(true);
            }

            transaction.commitAllowingStateLoss();
        }
        // Runs outside the guarded block, so the shared view state is marked visible even when no
        // transaction was built.
        MCSViewState state = MCSViewState.getInstance(session);
        if (state != null) {
            state.setHidden(false);
        }
    }

    /**
     * Protected hook. Here it returns its input unchanged, so modes are dispatched as received.
     */
    protected DisplayModeManager.DisplayMode mapDisplayMode(DisplayModeManager.DisplayMode displayMode) {
        return displayMode;
    }

    /**
     * Protected hook. Here it returns its input unchanged, so switchCollaborativeModeTo dispatches
     * on the number it receives.
     */
    protected int mapCollaborativeMode(int collaborativeMode) {
        return collaborativeMode;
    }

    /**
     * Uses the same mode-source rule as showConfFragments: the manager's live mode under the new
     * UI, and the cached field otherwise.
     */
    protected boolean isOneToOneOrGalleryMode() {
        if (isNewUiMode) {
            DisplayModeManager.DisplayMode displayMode = DisplayModeManager.getInstance(session).getCurrentMode();
            return displayMode == DisplayModeManager.DisplayMode.OneToOne || displayMode == DisplayModeManager.DisplayMode.Gallery;
        } else {
            return currentDisplayMode == DisplayModeManager.DisplayMode.OneToOne
                    || currentDisplayMode == DisplayModeManager.DisplayMode.Gallery;
        }
    }

    @Override
    public void toggleFullScreen() {
        // Full-screen toggling only applies in OneToOne or Gallery; in any other mode the call
        // does nothing.
        if (!isOneToOneOrGalleryMode()) {
            return;
        }
        // The control fragment's visibility is the toggle state. If it is visible, everything is
        // hidden; if it is hidden or absent, the overlays are shown.
        boolean showConfFragment = !isControlFragmentVisible();
        updateConfFragmentsVisibility(showConfFragment);

        // After hiding, a tip is shown when the focused node belongs to another member and its
        // cast type is screen-cast.
        if (!showConfFragment) {
            if (focusManager != null && focusManager.getFocusNode() != null && focusManager.getFocusNode().member != null && !focusManager.getFocusNode().member.isSelf() && ConfStringUtils.isSameString(focusManager.getFocusNode().getCastType(), "screen-cast")) {
                TeleConfToast.getInstance().commonNotify(TeleConfResources.string.dt_conf_scale_tips);
            }
        }
    }

    private void updateConfFragmentsVisibility(boolean visible) {
        if (visible) {
            this.showConfFragments();
        } else {
            this.hideConfFragments();
        }
    }

    /**
     * Hides the title, control and language fragments and marks the shared view state hidden. The
     * float fragments and the content page are left untouched.
     */
    private void hideConfFragments() {
        if (!isAdded() || getChildFragmentManager() == null) {
            return;
        }
        Fragment meetingTitleFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_TITLE);
        Fragment controlFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CONTROL);
        Fragment languageFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_LANGUAGE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (meetingTitleFragment != null) {
            transaction.hide(meetingTitleFragment);
        }
        if (controlFragment != null) {
            transaction.hide(controlFragment);
        }
        if (languageFragment != null) {
            transaction.hide(languageFragment);
        }
        transaction.commitAllowingStateLoss();
        MCSViewState state = MCSViewState.getInstance(session);
        if (state != null) {
            state.setHidden(true);
        }
        // Subtitles are hidden through the fragment's own flag rather than through the
        // transaction.
        TeleConfSubtitleContentFragment f = (TeleConfSubtitleContentFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_SUBTITLE);
        if (f != null) {
            f.setSubtitleVisible(false);
        }
    }

    /**
     * Returns false when the fragment is detached or when no control fragment has been added, for
     * example in a state-gated conference before Calling or Running. In that case toggleFullScreen
     * shows the overlays.
     */
    private boolean isControlFragmentVisible() {
        if (!isAdded()) {
            return false;
        }
        boolean controlFragmentAttached = getChildFragmentManager() != null &&
                getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CONTROL) != null;
        if (!controlFragmentAttached) {
            return false;
        }
        return getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CONTROL).isVisible();
    }

    /**
     * Maps the saved layout to a default mode. Speaker gives Gallery; FourGrid (the value when
     * nothing is saved), any other value, or a missing setting gives Pager. As a side effect, this
     * fragment is registered as the setting's listener, and onDestroy removes it.
     */
    protected DisplayModeManager.DisplayMode getSettingDisplayMode(IConfSession session) {
        DisplayModeManager.DisplayMode mode = DisplayModeManager.DisplayMode.Pager;
        LayoutModeSetting layoutModeSetting = (LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode);
        if (layoutModeSetting != null) {
            layoutModeSetting.addChangeListener(this);
            LayoutMode layoutMode = layoutModeSetting.load(LayoutMode.FourGrid);

            mode = layoutMode == LayoutMode.Speaker ? DisplayModeManager.DisplayMode.Gallery
                    : DisplayModeManager.DisplayMode.Pager;
        }
        return mode;
    }

    /**
     * Needs both a session and the member node manager, which is set only when the hide-not-joined
     * switch is on. The observer is created once and reused, and it is installed both as a member
     * listener and as the node filter.
     */
    private void startMemberListObserver() {
        if (memberNodeManager == null || session == null) {
            return;
        }
        if (memberListObserver == null) {
            memberListObserver = new MemberListObserver(session);
        }
        session.addMemberListener(memberListObserver);
        memberNodeManager.setMemberNodeFilter(memberListObserver);
    }

    /**
     * Creates a new one-to-one page on every call. With refreshUI the switch is animated and
     * pushed onto the back stack; otherwise the content is replaced without animation.
     */
    private void showP2PFragment(boolean refreshUI) {
        if (getView() == null) {
            return;
        }
        p2pFragment = new TeleVideoConfRunningP2PFragmentV3();
        int containerId = TeleConfResources.id.conf_content_fragment_host;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (refreshUI) {
            transaction.setCustomAnimations(TeleConfResources.anim.right_in, TeleConfResources.anim.left_out, TeleConfResources.anim.left_in, TeleConfResources.anim.right_out);
            transaction.replace(containerId, p2pFragment, FRAGMENT_TAG_P2P);
            transaction.addToBackStack(FRAGMENT_TAG_P2P);
        } else {
            transaction.replace(containerId, p2pFragment, FRAGMENT_TAG_P2P);
        }
        transaction.commitAllowingStateLoss();
        currentPageTag = FRAGMENT_TAG_P2P;
    }

    /**
     * Returns early when the pager page is already current, so repeated Pager callbacks do not
     * rebuild the grid. The tag is set before the commit, so a second call before the transaction
     * runs is skipped too.
     */
    private void showPagerGridFragment() {
        if (getView() == null) {
            return;
        }
        if (ConfStringUtils.isSameString(currentPageTag, FRAGMENT_TAG_PAGER)) {
            DDLog.d("TeleVideoConfRunningV3Fragment", "showPagerGridFragment duplicated");
            return;
        }
        currentPageTag = FRAGMENT_TAG_PAGER;
        LargeVideoConfDynamicGridModeFragment fragment = new LargeVideoConfDynamicGridModeFragment();
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(TeleConfResources.anim.left_in, TeleConfResources.anim.right_out, TeleConfResources.anim.right_in, TeleConfResources.anim.left_out)
                .replace(TeleConfResources.id.conf_content_fragment_host, fragment, FRAGMENT_TAG_PAGER)
                .commitAllowingStateLoss();
        // Only the pager and collaborative pages request this orientation change.
        setLandscapeOrientation();
    }

    /**
     * There is no duplicate check here: each call re-commits the same focus fragment instance with
     * its animation.
     */
    private void showFocusFragment() {
        if (getView() == null) {
            return;
        }
        currentPageTag = FRAGMENT_TAG_FOCUS;
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(TeleConfResources.anim.right_in, TeleConfResources.anim.left_out, TeleConfResources.anim.left_in, TeleConfResources.anim.right_out)
                .replace(TeleConfResources.id.conf_content_fragment_host, focusFragment, FRAGMENT_TAG_FOCUS)
                .commitAllowingStateLoss();
    }

    /**
     * Unregisters from the managers registered in onActivityCreated, using the same null checks,
     * so a fragment that returned early for lack of a session only skips the missing parts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LayoutModeSetting layoutModeSetting = (LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode);
        if (layoutModeSetting != null) {
            layoutModeSetting.removeChangeListener(this);
        }

        if (ConfFeatureSwitches.isNotJoinedMemberHidden()) {
            NotJoinedMemberSetting notJoinedMemberSetting = (NotJoinedMemberSetting) SettingManager.getSetting(session, TeleSettingKey.HideNotJoinedMember);
            if (notJoinedMemberSetting != null) {
                notJoinedMemberSetting.removeChangeListener(this);
            }
        }
        if (memberListObserver != null && session != null) {
            session.removeMemberListener(memberListObserver);
        }
        if (displayModeManager != null) {
            displayModeManager.removeDisplayModeListener(this);
        }
        if (focusManager != null) {
            focusManager.removeFocusListener(this);
        }
        if (collaborativeFragment != null) {
            collaborativeFragment.destroyWebView();
        }
        if (collaborativeModeManager != null) {
            collaborativeModeManager.setFullView(null);
            collaborativeModeManager.removeChangedListener(this);
        }
        if (reminderViewHolder != null) {
            reminderViewHolder.release();
        }

        MemberNodeManager memberNodeManager = MemberNodeManager.getInstance(session);
        if (memberNodeManager != null) {
            memberNodeManager.removeMemberNodeRangeListener(this);
        }
        // Listeners are removed before cancel because cancelling an animator also reports its end,
        // and that end handler would otherwise send the start-live request.
        if (liveCountDownAnimator != null) {
            liveCountDownAnimator.removeAllListeners();
            liveCountDownAnimator.cancel();
        }
        if (isLiveEnabled) {
            LiveManager liveManager = LiveManager.getInstance(session);
            if (liveManager != null) {
                liveManager.liveStartListeners.remove(this);
                liveManager.removeLiveStatusChangeObserver(this);
            }
        }
    }

    /**
     * @param mode 当前展示模式
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDisplayModeChange(DisplayModeManager.DisplayMode mode) {
        // Under the new UI every callback is processed, even when the mode is unchanged. The old
        // UI skips a repeat of currentDisplayMode and requires a session.
        if (isNewUiMode) {
            AppLogger.log("mozi_conf", TAG, ConfStringUtils.join(new String[]{"onDisplayModeChange: ", mode != null ? mode.name() : "null"}));
        } else {
            if (currentDisplayMode == mode || session == null) {
                return;
            }
            AppLogger.log("mozi_conf", TAG, ConfStringUtils.join(new String[]{"onDisplayModeChange: ", mode != null ? mode.name() : "null"}));
            currentDisplayMode = mode;
        }
        refreshScreenShareFocus();
        // While the collaborative page is showing, mode changes do not replace the content.
        if (!TextUtils.equals(currentPageTag, FRAGMENT_TAG_COLLABORATIVE)) {
            DisplayModeManager.DisplayMode mMode = mapDisplayMode(mode);
            if (mMode == DisplayModeManager.DisplayMode.OneToOne) {

                // More than two participants (active members with the count switch on, the full
                // member list otherwise) makes the switch animated and back-stacked. For example,
                // three members give showP2PFragment(true), while two give a plain replace.
                if (ConfFeatureSwitches.isMemberCountOptEnabled()) {
                    showP2PFragment(ConfMemberUtils.countActiveMembers(session) > 2);
                } else {
                    showP2PFragment(session.getMemberList(null).size() > 2);
                }

                // One-to-one hides the speaking tips, while Pager and Gallery attach them.
                updateConfFragmentsVisibility(true);
                hideSpeakingTips();
            } else if (mMode == DisplayModeManager.DisplayMode.Pager) {
                showPagerGridFragment();
                updateConfFragmentsVisibility(true);
                attachSpeakingTips();
            } else if (mMode == DisplayModeManager.DisplayMode.Gallery) {
                showFocusFragment();
                updateConfFragmentsVisibility(true);
                attachSpeakingTips();
            }
        }

        if (isResumed) {
            // 会议界面切到前台时，也需要检查手机音量
            AppLogger.log("mozi_conf", TAG, "onDisplayModeChange: checkPhoneVolume");
            presenter.checkPhoneVolume();
        }
    }

    /**
     * Orientation changes apply only when the host is the shared base activity class and supports
     * landscape.
     */
    protected boolean isDingtalkLandscapeCapable() {
        return getActivity() instanceof DingtalkBaseActivity && ActivityUtils.supportsLandscape(getActivity());
    }

    private void setLandscapeOrientation() {
        if (!isDingtalkLandscapeCapable()) {
            return;
        }
        // The log always prints false. The three flags are passed to OrientationUtils as given.
        ConfLogger.info(TAG, "setLandscape: landscape = [" + false + "]");
        OrientationUtils.setOrientation((DingtalkBaseActivity) getActivity(), false, false, true);
    }

    /**
     * Requires a session and does nothing while a tips view is attached. If the factory returns
     * null, nothing is added, so the next call tries again.
     */
    private void attachSpeakingTips() {
        if (session == null) {
            AppLogger.log("mozi_conf", TAG, "attachSpeakingTips failed: no conf");
            return;
        }

        if (speakingTipsView != null) {
            return;
        }
        speakingTipsView = HeaderViewFactory.createHeaderView(getContext(), session);
        if (speakingTipsView != null) {
            tipContainer.addView(speakingTipsView);
        }
    }

    /**
     * Removes every child of the tip container, not only the tips view, and clears the reference
     * so the next attach creates a new view.
     */
    private void hideSpeakingTips() {
        AppLogger.log("mozi_conf", TAG, "detachSpeakingTips");
        tipContainer.removeAllViews();
        speakingTipsView = null;
    }

    /**
     * Has no body in this class. It is called after focus changes, display-mode changes and
     * activity creation.
     */
    @Override
    public void refreshScreenShareFocus() {

    }

    @Override
    public void onFocusChange(ConfMember focusMember) {
        refreshScreenShareFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (presenter != null) {
            // 会议界面切到前台时，也需要检查手机音量
            AppLogger.log("mozi_conf", TAG, "onResume: checkPhoneVolume");
            presenter.checkPhoneVolume();
        }

        // Participants are bucketed for a one-time tracking event: 1 → 1, 2–5 → 2, 6–10 → 3, 11–15
        // → 4, and anything else, including 0 or more than 15, → 5. For example, 7 members send
        // initial-ptcp-3.
        if (!hasReportedInitialCount) {
            int memberCount;
            if (ConfFeatureSwitches.isMemberCountOptEnabled()) {
                memberCount = ConfMemberUtils.countMembers(session);
            } else {
                memberCount = ConfTypeUtils.getMemberList(session).size();
            }

            String suffix;
            if (memberCount == 1) {
                suffix = "1";
            } else if (memberCount >= 2 && memberCount <= 5) {
                suffix = "2";
            } else if (memberCount >= 6 && memberCount <= 10) {
                suffix = "3";
            } else if (memberCount >= 11 && memberCount <= 15) {
                suffix = "4";
            } else {
                suffix = "5";
            }

            String ctrlName = "initial-ptcp-" + suffix;
            ClickTracker.trackClickWithSpm(getPageSpmCnt(), ctrlName, null);
            hasReportedInitialCount = true;
        }

        // The controller is set on resume and cleared on pause, so the manager holds this fragment
        // as its mode controller only while the fragment is resumed.
        if (collaborativeModeManager != null) {
            collaborativeModeManager.setModeController(this);
        }
        if (!isNewLayoutEnabled) {
            getConfLayoutController().resume(null);
        }
        SpeakerModeLocalFocusManager focusManager = SpeakerModeLocalFocusManager.getInstance(session);
        if (focusManager != null) {
            focusManager.addListener(this);
        }
        // The orientation call runs only for non-video-call conferences when the lock switch is
        // on, landscape is supported and the activity reports its orientation as locked.
        if (!isVideoCallConf && ConfFeatureSwitches.isLandscapeLockEnabled() && ActivityUtils.supportsLandscape(getActivity()) && OrientationUtils.isOrientationLocked(getActivity())) {
            DingtalkBaseActivity activity = ActivityHelper.castActivity(getActivity(), DingtalkBaseActivity.class);
            OrientationUtils.setOrientation(activity, true, true, false);
        }

        // Resumes a countdown that onPause paused, so it continues from where it stopped.
        if (liveCountDownAnimator != null && liveCountDownAnimator.isPaused()) {
            liveCountDownAnimator.resume();
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume. The countdown animator is paused rather than cancelled, so the live
        // start still happens after the user returns.
        super.onPause();
        isResumed = false;
        if (collaborativeModeManager != null) {
            collaborativeModeManager.setModeController(null);
        }
        if (!isNewLayoutEnabled) {
            getConfLayoutController().pause(null);
        }
        SpeakerModeLocalFocusManager focusManager = SpeakerModeLocalFocusManager.getInstance(session);
        if (focusManager != null) {
            focusManager.removeListener(this);
        }
        if (liveCountDownAnimator != null) {
            liveCountDownAnimator.pause();
        }
    }

    @Override
    public View getFragmentView() {
        return rootView;
    }

    @Override
    public void showEndPage() {
        // Delegates to the host callback with the session; without a callback, the activity is
        // finished.
        if (pageCallback != null) {
            pageCallback.showEndPage(session);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Only adds operations to the caller's transaction and never commits it. It returns early when
     * state is saved, the fragment is finishing or no transaction is given. Showing adds the
     * fragment if it is absent; hiding only affects an existing one.
     */
    private void updateLanguageFragment(FragmentTransaction transaction, boolean visible) {
        if (isStateSaved() || isFragmentFinishing() || null == transaction) {
            return;
        }
        Fragment fragmentLang = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_LANGUAGE);
        if (visible) {
            if (fragmentLang != null) {
                transaction.show(fragmentLang);
            } else {
                transaction.replace(TeleConfResources.id.conf_language_fragment, getLanguageFragment(), FRAGMENT_TAG_LANGUAGE);
            }
        } else {
            if (fragmentLang != null) {
                transaction.hide(fragmentLang);
            }
        }
    }

    /**
     * Offers the back press to the control fragment, then the collaborative page, then the focus
     * page. The first one that consumes it wins, and false lets the activity handle it.
     */
    @Override
    public boolean onBackPressed() {
        // handle current fragment's onBackPressed
        if (!isAdded()) {
            return false;
        }
        if (currentFragment instanceof IBackPressConsumer && ((IBackPressConsumer) currentFragment).onBackPressed()) {
            return true;
        }
        Fragment collaborativeFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_COLLABORATIVE);
        if (collaborativeFragment instanceof IBackPressConsumer && ((IBackPressConsumer) collaborativeFragment).onBackPressed()) {
            return true;
        }
        Fragment focusFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_FOCUS);
        return focusFragment instanceof IBackPressConsumer && ((IBackPressConsumer) focusFragment).onBackPressed();
    }

    @Override
    public void toggleSubtitle(boolean show) {
        // Showing subtitles hides the language panel and adds the subtitle fragment if it is
        // absent. Hiding shows or re-adds the language panel and removes the subtitle fragment.
        if (isFragmentFinishing()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragmentSubtitle = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_SUBTITLE);
        if (show) {
            updateLanguageFragment(transaction, false);
            if (fragmentSubtitle == null) {
                transaction.replace(TeleConfResources.id.conf_subtitle_fragment, getSubtitleFragment(), FRAGMENT_TAG_SUBTITLE).commitAllowingStateLoss();
            }
        } else {
            updateLanguageFragment(transaction, true);
            if (fragmentSubtitle != null) {
                transaction.remove(fragmentSubtitle).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void switchCollaborativeModeTo(int mode) {
        // Dispatches the mapped mode: 0 shows one-to-one, 1 the pager grid, 3 the focus page and 2
        // the collaborative page. Any other value changes no page. Speaking tips are hidden only
        // for 2 and attached otherwise.
        int collaborativeMode = mapCollaborativeMode(mode);
        boolean showSpeakingTips = true;
        switch (collaborativeMode) {
            case 0:
                showP2PFragment(false);
                break;
            case 1:
                showPagerGridFragment();
                break;
            case 3:
                showFocusFragment();
                break;
            case 2:
                // The collaborative page is shown with the overlays, so they are shown first if
                // the control fragment is not visible.
                if (!isControlFragmentVisible()) {
                    showConfFragments();
                }
                if (getView() != null) {
                    // The control fragment's back handling runs first, with its result ignored,
                    // before the content is replaced.
                    if (currentFragment instanceof IBackPressConsumer) {
                        ((IBackPressConsumer) currentFragment).onBackPressed();
                    }
                    currentPageTag = FRAGMENT_TAG_COLLABORATIVE;
                    // The collaborative fragment is created once and reused. When live is enabled,
                    // it is built through the factory method.
                    if (collaborativeFragment == null) {
                        if (isLiveEnabled) {
                            collaborativeFragment = TelCollaborativeFragment.newInstance();
                        } else {
                            collaborativeFragment = new TelCollaborativeFragment();
                        }
                    }
                    // Registered as the manager's full view; onDestroy clears it again.
                    collaborativeModeManager.setFullView(collaborativeFragment);
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(TeleConfResources.id.conf_content_fragment_host, collaborativeFragment, FRAGMENT_TAG_COLLABORATIVE)
                            .commitAllowingStateLoss();
                    setLandscapeOrientation();
                }
                showSpeakingTips = false;
                break;
            default:
                break;
        }

        if (showSpeakingTips) {
            attachSpeakingTips();
        } else {
            hideSpeakingTips();
        }
    }

    @Override
    public void onColChanged(CollaborativeInfo2 lastInfo, CollaborativeInfo2 currentInfo) {
        if (getView() == null) {
            return;
        }
        // When a collaborative document appears, the manager is switched to mode 2. The exceptions
        // are when the collaborative page is already current, or when the focus page is current
        // and SpeakerLayoutUtils reports that focus fallback is needed.
        if (currentInfo != null && currentInfo.document != null) {
            boolean currentPageTagCol = TextUtils.equals(currentPageTag, FRAGMENT_TAG_COLLABORATIVE);
            if (!currentPageTagCol && !(TextUtils.equals(currentPageTag, FRAGMENT_TAG_FOCUS)
                    && SpeakerLayoutUtils.needsFocusFallback(session))) {
                if (collaborativeModeManager != null) {
                    collaborativeModeManager.switchMode(2);
                }
            }
        }
    }

    @Override
    public void onMemberNodeListSizeChanged(ChangeRange range, List<MemberNode> oldNodeList, List<MemberNode> newNodeList) {
        // Any change in member node count recomputes the display mode from the session.
        displayModeManager.updateDisplayMode(session);
    }

    @Override
    public void onMemberNodeListRangeChanged(ChangeRange range) {

    }

    @Override
    public void refreshSelfJoinedState(boolean isJoined) {
        // Only joining re-shows the overlays; false changes nothing.
        if (isJoined) {
            this.showConfFragments();
        }
    }

    @Override
    public void onLocalFocusChanged() {
        // A local focus change refreshes the title with a null parameter.
        if (titleFragment instanceof IUpdatable) {
            ((IUpdatable) titleFragment).update(null);
        }
    }

    @Override
    public void onLiveStatusChange(LiveStatusEvent event) {
        DisplayLayoutManager displayLayoutManager = DisplayLayoutManager.getInstance(session);
        if (displayLayoutManager != null) {
            // The layout manager is enabled or disabled from the event status, as judged by
            // ConfLiveHelper.isValidGridCount.
            displayLayoutManager.setEnabled(ConfLiveHelper.isValidGridCount(Integer.valueOf(event.status)));
        }
    }

    @Override
    public void onLiveStart() {
        // Runs a three-step countdown overlay and sends the start-live request only when the
        // animation ends.
        DDLog.d(TAG, "startLiveCountDownAnimation");
        liveCountDown = 3;

        if (liveCountDownStub == null) {
            ConfPreconditions.check(false, "live count down viewstub is null");
            return;
        }

        // A stub has a parent only until it is inflated, so the text view is inflated on the first
        // countdown and reused afterwards.
        if (liveCountDownStub.getParent() != null) {
            liveCountDownText = (TextView) liveCountDownStub.inflate();
        }

        liveCountDownText.setVisibility(View.VISIBLE);
        liveCountDownText.setText(String.valueOf(liveCountDown));

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.f);

        liveCountDownAnimator = ObjectAnimator.ofPropertyValuesHolder(liveCountDownText, scaleX, scaleY);
        // Two repeats give three runs. The text starts at 3, and the repeats show 2 and then 1.
        // Each run shrinks the text from full size to zero over 1000 ms, and the 800 ms start
        // delay comes only before the first run.
        liveCountDownAnimator.setRepeatCount(2);
        liveCountDownAnimator.setStartDelay(STEP_DELAY_MS);
        liveCountDownAnimator.setDuration(COUNT_DOWN_TIME_MS);
        liveCountDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                liveCountDownText.setText(String.valueOf(--liveCountDown));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The request takes the current display layout, a fresh request id, the conference
                // id from the live manager's session, and the live id from the live state. The
                // setting fields stay null when the live state has no layout config.
                liveCountDownText.setVisibility(View.GONE);
                // 倒计时结束，调用直播开始接口
                LiveManager liveManager = LiveManager.getInstance(session);
                DisplayLayoutManager displayLayoutManager = DisplayLayoutManager.getInstance(session);
                if (liveManager != null && displayLayoutManager != null) {
                    LiveLayoutSettings currentLayoutSettings = ConfLiveHelper.getCurrentDisplayLayout(session);
                    MoziStartLiveRequestModel requestModel = new MoziStartLiveRequestModel();
                    requestModel.requestId = LiveManager.Companion.generateRequestId();
                    IConfSession liveSession = liveManager.session;
                    requestModel.conferenceId = liveSession != null ? liveSession.getConfId() : null;
                    requestModel.liveId = liveManager.liveState.getDisplayName();
                    requestModel.layoutSetting = LiveManager.buildLayoutSettingModel(currentLayoutSettings);
                    MoziConfLiveSettingModel settingModel = new MoziConfLiveSettingModel();
                    LiveSettings liveSettings = liveManager.liveState.getLayoutConfig();
                    settingModel.enableUrlPublic = liveSettings != null ? Boolean.valueOf(liveSettings.enableUrlPublic) : null;
                    settingModel.enableChat = liveSettings != null ? Boolean.valueOf(liveSettings.enableChat) : null;
                    settingModel.title = liveSettings != null ? liveSettings.title : null;
                    settingModel.resolution = liveSettings != null ? liveSettings.resolution : null;
                    requestModel.liveSetting = settingModel;
                    // The response goes to the live manager's start callback.
                    liveManager.getLiveService().startLive(requestModel, (RequestHandler) new LiveManager.LiveStartCallback(liveManager));
                }
            }
        });
        liveCountDownAnimator.start();
    }
}
