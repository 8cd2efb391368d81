/*
 * Builds the shared live-room overlay on top of BaseLivePlayerView. The constructor takes the
 * overlay containers from the layout and sets up the gesture layer. onInit picks the barrage
 * plugin for the room type, then installs the overlay plugins, recording each one so destroy can
 * remove it. Player events arrive through onEvent and drive clear-screen, screen lock, full-fill
 * aspect ratio, comment input and extension plugins that arrive late. The clear-screen flag lives
 * in the shared scene state: handleClearScreen flips it and publishes UI_VISIBILITY_CHANGE, whose
 * handler animates the top and bottom containers. Back presses run through a chain: hide the
 * keyboard, close link mic, leave landscape, then finish or switch to the half view.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.IEventListener;
import com.alibaba.android.avbase.linkmic.ILinkMicView;
import com.alibaba.android.avbase.linkmic.LinkMicListener;
import com.alibaba.android.avbase.plugin.choppyhint.ChoppyHintPlugin;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.utils.SimpleCallBack;
import com.alibaba.android.avbase.widget.KeyboardRelativeLayout;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.functions.FunctionsPlugin;
import com.alibaba.android.dingtalk.live.ui.gesture.GestureRelativeLayout;
import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;
import com.alibaba.android.dingtalk.live.ui.slide.SlideLiveActivity;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.sdk.MediaAspectRatio;

import java.util.HashSet;
import java.util.Set;

/**
 * Portrait Live View.
 */
public abstract class PortraitViewBase extends BaseLivePlayerView implements View.OnClickListener, IEventListener,
                                                                                     KeyboardRelativeLayout.OnKeyboardListener, FunctionsPlugin.RedDotCallback, MediaPlayGestureController.IAdjustListener,
                                                                                     LinkMicListener {

    /**
     * Holds the title and anchor-extension plugin views; it slides out together with topBackground
     * whenever the screen is cleared or locked.
     */
    protected final RelativeLayout topContainer;
    protected final View topBackground;
    /**
     * Records the last value of clearScreen OR screenLocked that updateBottomVisibility applied;
     * it starts from the scene state's clearScreen.
     */
    protected boolean screenCleared;
    protected final View inputLayout;
    protected final EditText inputEdit;
    /**
     * Read once from the scene state in the constructor; when true, every single-link-mic path in
     * this class (local view, margin, permission request) is skipped.
     */
    protected boolean multiLinkMic;
    private final GestureRelativeLayout gestureLayout;
    /**
     * Row that receives the barrage switch and the barrage input plugin views.
     */
    private final LinearLayout barrageActionContainer;

    /**
     * Receives the link-mic or bottom-tools button and then the favor button; each later button
     * gets a left margin only if the container already has children when it is registered.
     */
    private final LinearLayout bottomRightActionContainer;

    /**
     * Gray switch read once per instance; when on, the bottom container fades instead of sliding.
     */
    private final boolean disableTranslateAnimation = LiveGrayUtils.isLiveFeatureOn("disable_live_bottom_translate_animation_android");

    /**
     * Read once per instance; gates the bottom-tools extension, anchor and card plugins.
     */
    private final boolean liveRoomOpenEnabled = GaeaFeatureUtils.isLiveRoomOpenEnabled();

    private final FrameLayout bottomContainer;

    /**
     * Classes added through registerPlugin; as a set, registering one class twice keeps one entry,
     * and destroy removes each class it holds.
     */
    private final Set<Class<? extends ScenePlugin>> pluginClasses = new HashSet<>();

    public PortraitViewBase(Activity activity, View decorView, ViewGroup container, ILiveSceneViewController sceneViewController,
                            ILiveScene iLiveScene) {
        super(activity, decorView, container, sceneViewController, iLiveScene);
        // Registers for player events so onEvent runs; destroy removes this listener again.
        playerManager.addListener(this);

        // The base contentView is cast directly, so the layout must supply a GestureRelativeLayout
        // or construction fails with a ClassCastException.
        gestureLayout = (GestureRelativeLayout) contentView;
        // Single taps confirmed by the gesture layer reach onClick, which toggles clear-screen.
        gestureLayout.setSingleTapConfirmed(this);
        gestureLayout.setVideoKit(PlayerManager.SingletonHolder.getInstance().getVideoKit());
        gestureLayout.setAdjustListener(this);
        gestureLayout.setEatTouchEvent(true);
        if (gestureLayout.gestureMediaPlay != null) {
            gestureLayout.gestureMediaPlay.eatTouch = true;
        }
        // Later methods cast container to KeyboardRelativeLayout without this check, so in
        // practice the container is expected to be one.
        if (this.container instanceof KeyboardRelativeLayout) {
            ((KeyboardRelativeLayout) this.container).setFullScreen(true);
        }
        topContainer = (RelativeLayout) this.container.findViewById(R.id.top_container);
        topBackground = this.container.findViewById(R.id.view_top_background);
        bottomContainer = (FrameLayout) this.container.findViewById(R.id.bottom_container);
        barrageActionContainer = (LinearLayout) this.container.findViewById(R.id.barrage_action_container);
        bottomRightActionContainer = (LinearLayout) this.container.findViewById(R.id.bottom_right_action_container);
        inputLayout = this.container.findViewById(R.id.layout_input);
        inputEdit = (EditText) this.container.findViewById(R.id.edit);
        // Both action rows are forced visible before any plugin adds views to them.
        barrageActionContainer.setVisibility(View.VISIBLE);
        bottomRightActionContainer.setVisibility(View.VISIBLE);
        LiveSceneState sceneState = getSceneState();
        screenCleared = sceneState.clearScreen;
        multiLinkMic = sceneState.isMultiLinkMic();
        // With no play URL the activity goes fullscreen; otherwise the window resizes for the soft
        // keyboard and keeps it hidden at start.
        if (isVideoPathEmpty()) {
            DeviceUtils.setFullscreen(this.activity);
        } else {
            Window window = this.activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    /**
     * Does nothing, and records nothing, when the manager is null; otherwise it records the class
     * first so destroy can later remove the plugin.
     */
    protected final <T extends ScenePlugin> void registerPlugin(PluginManager pluginManager, Class<T> clazz, T plugin) {
        if (pluginManager == null) {
            return;
        }
        pluginClasses.add(clazz);
        pluginManager.addPlugin(clazz, plugin);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // The barrage plugin is swapped only for public lives and only when the current one is not
        // already the right type, so repeated init reuses a matching plugin; non-public lives keep
        // whatever is installed.
        IBarragePlugin barragePlugin = PlayerManager.SingletonHolder.getInstance().getBarragePlugin();
        if (PlayerManager.SingletonHolder.getInstance().isPublicLive()) {
            if (PlayerManager.SingletonHolder.getInstance().isClassroomLive()) {
                if (!(barragePlugin instanceof ClassroomBarragePlugin)) {
                    // Classroom lives need the anchor id on the classroom plugin before it becomes
                    // the shared barrage plugin.
                    ClassroomBarragePlugin classroomBarragePlugin = new ClassroomBarragePlugin();
                    classroomBarragePlugin.anchorId = getSceneState().getAnchorId();
                    PlayerManager.SingletonHolder.getInstance().updateBarragePlugin(classroomBarragePlugin);
                    barragePlugin = classroomBarragePlugin;
                }
            } else if (!(barragePlugin instanceof PublicBarragePlugin)){
                // Other public lives take their barrage plugin from the interception scenes
                // registered for PUBLIC_LIVE.
                barragePlugin = InterceptScenesManager.Instance.INSTANCE.getScenes(LiveType.PUBLIC_LIVE).getBarragePlugin();
                PlayerManager.SingletonHolder.getInstance().updateBarragePlugin(barragePlugin);
            }
        }
        // The chosen plugin is dereferenced here, so getBarragePlugin must never return null at
        // this point; it is bound to the conversation id and live uuid.
        barragePlugin.init(getSceneState().cid, getSceneState().getLiveUuid());
        if (barragePlugin instanceof BarrageDefaultPlugin) {
            ((BarrageDefaultPlugin) barragePlugin).setRoomData(getSceneState().liveDetail);
        }
        // Must run after the barrage plugin is chosen, because BarrageListPlugin is built from
        // getBarragePlugin.
        initPlugins();
        // Views added by plugins during initPlugins would otherwise draw above the input layout.
        inputLayout.bringToFront();
        // The first transform gesture adds TransformPlugin once (the null check prevents
        // duplicates); a reset publishes UI_VIDEO_RESET and removes it again.
        gestureLayout.setTransformListener(new MediaPlayGestureController.ITransformListener() {

            @Override
            public final void onTransform() {
                PluginManager pluginManager = playerManager.getPluginManager();
                if (pluginManager != null && pluginManager.getPlugin(TransformPlugin.class) == null) {
                    pluginManager.addPlugin(TransformPlugin.class, new TransformPlugin(activity, (RelativeLayout) container, getHintTopMargin()));
                }
            }

            @Override
            public final void onReset() {
                playerManager.publishEvent(Event.UI_VIDEO_RESET, null);
                PluginManager pluginManager = playerManager.getPluginManager();
                if (pluginManager != null) {
                    pluginManager.removePlugin(TransformPlugin.class);
                }
            }
        });
        LogHelper.logLive("BaseView-", "onInit isMultiLinkMic=", multiLinkMic);
        // Only single link mic uses the local preview view adjusted there.
        if (!multiLinkMic) {
            adjustLocalViewMargin();
        }

    }

    @Override
    public final void onAddLinkMicLocalView(View view, ViewGroup viewGroup) {
        // In multi-link-mic mode the base local-view handling is skipped entirely.
        LogHelper.logLive("BaseView-", "onAddLinkMicLocalView mEnableMultiLinkMic=", multiLinkMic);
        if (!multiLinkMic) {
            super.onAddLinkMicLocalView(view, viewGroup);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Repeats the constructor's fullscreen setup each time focus returns, but only when there
        // is no play URL.
        if (hasFocus && isVideoPathEmpty()) {
            DeviceUtils.setFullscreen(activity);
        }
    }

    /**
     * Gives the single link-mic local preview a 4dp right margin; it returns early when there is
     * no view, and it requires MarginLayoutParams.
     */
    protected void adjustLocalViewMargin() {
        if (singleLinkMicView == null || singleLinkMicView.getLocalView() == null) {
            return;
        }
        View localView = singleLinkMicView.getLocalView();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        marginLayoutParams.rightMargin = ActivityUtils.dpToPx(activity, 4.0f);
        localView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Registration order matters: the action-row margins depend on getChildCount at each step, and
     * addPlugins runs after favor and before the hint, bottom-right and extension plugins.
     */
    protected void initPlugins() {
        PluginManager pluginManager = playerManager.getPluginManager();
        if (pluginManager == null) return;
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Landscape uses fixed dimens; portrait also adds the status bar height to the top margin
        // so the title sits below it.
        if (isLandscape()) {
            topLayoutParams.topMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_common_top_margin_landscape);
            topLayoutParams.leftMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_title_left_right_margin_landscape);
            topLayoutParams.rightMargin = ContentPaddingConstants.titleRightMarginLandscape;
        } else {
            topLayoutParams.topMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_top_margin_to_status_bar_portrait) +
                    DeviceUtils.getStatusBarHeight((Context) activity);
            topLayoutParams.leftMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_title_left_right_margin_portrait);
            topLayoutParams.rightMargin = ContentPaddingConstants.titleRightMarginPortrait;
        }

        registerPlugin(pluginManager, LiveTitlePlugin.class, new LiveTitlePlugin(topContainer, topLayoutParams));
        ViewStub stubBarrageList = (ViewStub) container.findViewById(R.id.stub_barrage_list);

        IBarragePlugin barragePlugin = PlayerManager.SingletonHolder.getInstance().getBarragePlugin();
        // The third argument is true in portrait and false in landscape.
        registerPlugin(pluginManager, BarrageListPlugin.class, new BarrageListPlugin(stubBarrageList, barragePlugin, !isLandscape()));

        LinearLayout.LayoutParams barrageSwitchLP = new LinearLayout.LayoutParams(Dimens.barrageSwitchSize, Dimens.barrageSwitchSize);
        registerPlugin(pluginManager, BarrageSwitchPlugin2.class, new BarrageSwitchPlugin2(barrageActionContainer, barrageSwitchLP));
        // 2. 底部输入插件

        container.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                sendComment();
            }
        });
        // Size comes from createInputLayoutParams, which subclasses may override.
        pluginManager.addPlugin(BarrageInputPlugin.class, new BarrageInputPlugin(barrageActionContainer, createInputLayoutParams()));

        // Set to true only when a non-null first bottom-tools extension exists; the bottom-tools
        // plugin then takes the slot, otherwise LinkMicPlugin does, so exactly one of the two is
        // added.
        boolean result = false;
        if (liveRoomOpenEnabled) {
            LiveRoomCustomExtensionObject extension = getSceneState().getCustomExtension();
            if (extension != null && extension.bottomToolsExtension != null
                        && !CollectionUtils.isEmpty(extension.bottomToolsExtension.extensions)
                        && extension.bottomToolsExtension.extensions.get(0) != null) {
                LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionLayoutParams.gravity = Gravity.CENTER;
                if (bottomRightActionContainer.getChildCount() > 0) {
                    actionLayoutParams.leftMargin = Dimens.buttonMarginLeft;
                }
                registerPlugin(pluginManager, BottomToolsExtensionPlugin.class, new BottomToolsExtensionPlugin(bottomRightActionContainer, actionLayoutParams));
                result = true;
            }
        }
        if (!result) {
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionLayoutParams.gravity = Gravity.CENTER;
            if (bottomRightActionContainer.getChildCount() > 0) {
                actionLayoutParams.leftMargin = Dimens.buttonMarginLeft;
            }
            registerPlugin(pluginManager, LinkMicPlugin.class, new LinkMicPlugin(activity, bottomRightActionContainer, actionLayoutParams));
        }

        // The favor button is 54dp square and gets a left margin when buttons precede it.
        LinearLayout.LayoutParams favorLP = new LinearLayout.LayoutParams(ActivityUtils.dpToPx(activity, 54.0f), ActivityUtils.dpToPx(activity, 54.0f));
        if (bottomRightActionContainer.getChildCount() > 0) {
            favorLP.leftMargin = Dimens.favorMarginLeft;
        }
        registerPlugin(pluginManager, FavorPlugin.class, new FavorPlugin(bottomRightActionContainer, favorLP, (ViewStub) container.findViewById(R.id.stub_favor)));
        addPlugins(pluginManager);
        RelativeLayout.LayoutParams choppyLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choppyLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        choppyLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Shares getHintTopMargin with TransformPlugin and the choppy hint so the hints line up.
        choppyLayoutParam.topMargin = getHintTopMargin();
        registerPlugin(pluginManager, LiveAdjustPlugin.class, new LiveAdjustPlugin(container, choppyLayoutParam));
        // The condition fails only when the view is portrait while the scene is landscape; in
        // every other combination BottomRightPlugin is added.
        if (isLandscape() || !getSceneState().isLandscape()) {  // 非直接全屏横屏生效
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (isLandscape()) {
                layoutParams.rightMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_common_left_right_margin_landscape);
            } else {
                layoutParams.rightMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_common_left_right_margin_portrait);
            }

            registerPlugin(pluginManager, BottomRightPlugin.class, new BottomRightPlugin(container, layoutParams));
        }
        // These two may also be added later by EXT_ANCHOR_RELATION_CHANGE and
        // EXT_FLOAT_CARD_CHANGE.
        if (liveRoomOpenEnabled) {
            addAnchorPlugin(pluginManager);
            addCardPlugin(pluginManager);
        }
    }

    /**
     * Default input box is 215dp by 36dp.
     */
    protected LinearLayout.LayoutParams createInputLayoutParams() {
        return new LinearLayout.LayoutParams(ActivityUtils.dpToPx(activity, 215.0f), ActivityUtils.dpToPx(activity, 36.0f));
    }

    /**
     * Returns without adding when there is no anchor extension or the plugin already exists, so
     * repeated calls from onEvent add at most one.
     */
    private void addAnchorPlugin(PluginManager pluginManager) {
        if (getSceneState().getCustomExtension() == null || getSceneState().getCustomExtension().anchorViewExtension == null) {
            return;
        }
        if (pluginManager.getPlugin(AnchorExtensionPlugin.class) != null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Landscape places it 44dp from the right and 56dp from the top; portrait places it below
        // the status bar plus 54dp.
        if (isLandscape()) {
            layoutParams.rightMargin = ActivityUtils.dpToPx(activity, 44.0f);
            layoutParams.topMargin = ActivityUtils.dpToPx(activity, 56.0f);
        } else {
            layoutParams.rightMargin = Dimens.buttonMarginLeft;
            layoutParams.topMargin = DeviceUtils.getStatusBarHeight((Context) activity) + ActivityUtils.dpToPx(activity, 54.0f);
        }
        registerPlugin(pluginManager, AnchorExtensionPlugin.class, new AnchorExtensionPlugin(topContainer, layoutParams));
    }

    /**
     * Same guards as addAnchorPlugin; the card is pinned bottom-right, 71dp up in landscape and
     * 86dp up in portrait.
     */
    private void addCardPlugin(PluginManager pluginManager) {
        if (getSceneState().getCustomExtension() == null || getSceneState().getCustomExtension().cardExtension == null) {
            return;
        }
        if (pluginManager.getPlugin(CardExtensionPlugin.class) != null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isLandscape()) {
            layoutParams.rightMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_common_left_right_margin_landscape);
            layoutParams.bottomMargin = ActivityUtils.dpToPx(activity, 71.0f);
        } else {
            layoutParams.rightMargin = ResourceUtils4.getDimensionPixelSize(R.dimen.live_common_left_right_margin_portrait);
            layoutParams.bottomMargin = ActivityUtils.dpToPx(activity, 86.0f);
        }

        registerPlugin(pluginManager, CardExtensionPlugin.class, new CardExtensionPlugin(container, layoutParams));
    }

    /**
     * Called from initPlugins with a non-null manager; plugins should go through registerPlugin so
     * destroy removes them.
     */
    protected abstract void addPlugins(PluginManager pluginManager);

    /**
     * With feedback or quick note on, any of three red dots counts, and the full-fill one only
     * when full-fill is possible; otherwise only the more-menu dot counts, and only when full-fill
     * is possible.
     */
    protected final boolean isRedDotAvailable() {
        if (isFeedbackOrQuickNoteEnabled()) {
            return (isFullFillAvailable() && RedDotHelper.isRedDotSet("live_red_dot_full_fill_screen")) ||
                        (LiveGrayUtils.isFeedbackV2Enabled() && RedDotHelper.isRedDotSet("live_feedback_live")) ||
                        (LiveGrayUtils.isQuickNoteEnabled() && RedDotHelper.isRedDotSet("live_quick_note"));
        } else {
            return (RedDotHelper.isRedDotSet("live_red_dot_more_menu_v1")
                    && isFullFillAvailable());
        }
    }

    @Override
    public boolean needShowMoreMenuRedDot() {
        return isRedDotAvailable();
    }

    protected static boolean isFeedbackOrQuickNoteEnabled() {
        return (LiveGrayUtils.isFeedbackV2Enabled() || LiveGrayUtils.isQuickNoteEnabled());
    }

    /**
     * Returns the window's decor view, or null once there is no activity.
     */
    @Override
    public View getRootView() {
        if (activity != null) {
            return activity.getWindow().getDecorView();
        }
        return null;
    }

    @Override
    public void longPress(boolean screenCaptured) {
        // ignore
    }

    @Override
    public void onClearScreen(boolean clear) {
        // The argument is only logged; handleClearScreen toggles the stored state regardless of
        // its value.
        LogHelper.logLive("BaseView-onClearScreen: clear = ", clear);
        handleClearScreen();
    }

    @Override
    public void updateVideoProgress(long currentProgress, long totalProgress) {
        // ignore
    }

    /**
     * Teardown order: base destroy, stop events, remove every recorded plugin, reset gestures,
     * restore fit-center scaling, drop the single link-mic view.
     */
    @Override
    public void destroy() {
        super.destroy();
        playerManager.removeListener(this);
        PluginManager pluginManager = playerManager.getPluginManager();
        if (pluginManager != null) {
            for (Class<? extends ScenePlugin> clazz : pluginClasses) {
                pluginManager.removePlugin(clazz);
            }
        }
        gestureLayout.reset();
        applyAspectRatio(false);
        singleLinkMicView = null;
    }

    @Override
    public void onEvent(Event event, Object object) {
        switch (event) {
            case UI_TOGGLE_CLEAR_SCREEN:
                handleClearScreen();
                break;
            case UI_SCREEN_LOCK_CHANGED:
                // While locked, gestures are off and the overlay is hidden, since
                // updateBottomVisibility treats a lock like a cleared screen.
                gestureLayout.setEnableGestures(!getSceneState().screenLocked);
                updateBottomVisibility();
                break;
            case UI_VIDEO_RESET_CLICK: {
                gestureLayout.reset();
                break;
            }
            case COMMON_BACK_PRESSED: {
                handleBackPressed();
                break;
            }
            // The video size decides whether full-fill is possible, so the functions plugin flag
            // is refreshed and the stored full-fill choice reapplied.
            case UI_VIDEO_SIZE_CHANGE: {
                FunctionsPlugin functionsPlugin = playerManager.getPlugin(FunctionsPlugin.class);
                if (functionsPlugin != null) {
                    boolean fullFillAvailable = isFullFillAvailable();
                    functionsPlugin.viewState.fullFillAvailable = fullFillAvailable;
                }
                if (isFullFillAvailable()) {
                    applyAspectRatio(getSceneState().fullFillScreen);
                }
                break;
            }
            case UI_CHANGE_VIDEO_FULL_FILL_TYPE: {
                // Refused with a toast when full-fill is not possible or link mic is connected;
                // the return skips the toggle and tracking.
                if (!isFullFillAvailable() || getSceneState().linkMicConnected) {
                    ToastUtils.showToast(R.string.dt_live_cannot_full_fill_screen);
                    return;
                }
                getSceneState().fullFillScreen = !getSceneState().fullFillScreen;
                applyAspectRatio(getSceneState().fullFillScreen);
                // Pan and zoom are reset because the scaling mode changed underneath them.
                if (gestureLayout != null) {
                    gestureLayout.reset();
                }
                if (getSceneState().fullFillScreen) {
                    ClickTrackHelper.trackClickWithProp("More-Fullscreen", "options", "full");
                    ToastUtils.showToast(R.string.dt_live_enabled, R.string.dt_live_full_fill_play);
                } else {
                    ClickTrackHelper.trackClickWithProp("More-Fullscreen", "options", "notfull");
                    ToastUtils.showToast(R.string.dt_live_recover, R.string.dt_live_origin_size_play);
                }

                break;
            }
            case UI_VISIBILITY_CHANGE: {
                updateBottomVisibility();
                break;
            }
            // Extension data can arrive after init; the add methods ignore duplicates.
            case EXT_ANCHOR_RELATION_CHANGE:
                if (playerManager == null || playerManager.getPluginManager() == null) {
                    return;
                }
                addAnchorPlugin(playerManager.getPluginManager());
                break;
            case EXT_FLOAT_CARD_CHANGE:
                if (playerManager == null || playerManager.getPluginManager() == null) {
                    return;
                }
                addCardPlugin(playerManager.getPluginManager());
                break;
            case UI_COMMENT_INPUT_CLICK:
                // Disabled comments show a toast; muteStatus 1 silently ignores the tap.
                if (getSceneState().isCommentDisabled()) {
                    ToastUtils.showToast(R.string.dt_live_comment_disable_tips);
                    return;
                }
                if (getSceneState().muteStatus == 1) {
                    return;
                }
                if (inputLayout != null) {
                    inputLayout.setVisibility(View.VISIBLE);
                    // The keyboard listener is attached again here because onKeyboardHide may
                    // detach it.
                    KeyboardRelativeLayout keyboardRelativeLayout = (KeyboardRelativeLayout) container;
                    keyboardRelativeLayout.setOnKeyboardListener(this);
                    keyboardRelativeLayout.showKeyboard(inputEdit);
                }
                break;
            case UI_HIDE_KEY_BOARD:
                KeyboardRelativeLayout keyboardRelativeLayout = (KeyboardRelativeLayout) container;
                // Hides the keyboard only if it is showing; otherwise this does nothing.
                if (keyboardRelativeLayout.isInputShown()) {
                    keyboardRelativeLayout.hideKeyboard();
                    return;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Hidden when the screen is cleared or locked: the top parts slide up and the bottom container
     * slides or fades out; when both flags are false they come back.
     */
    private void updateBottomVisibility() {
        LiveSceneState sceneState = getSceneState();
        // Equivalent to clearScreen || screenLocked.
        boolean flag = (sceneState.clearScreen || sceneState.screenLocked) ? true : false;
        if (screenCleared != flag) {
            screenCleared = flag;
        }
        if (flag) {
            ViewAnimationUtils.slideOut(topContainer, ViewAnimationUtils.measureOffset(topContainer, container, false, true), true);
            ViewAnimationUtils.slideOut(topBackground, ViewAnimationUtils.measureOffset(topBackground, container, false, true),
                    true);
            if (!disableTranslateAnimation) {
                ViewAnimationUtils.slideOut(bottomContainer, ViewAnimationUtils.measureOffset(bottomContainer, container, false, false), false);
            } else {
                ViewAnimationUtils.fadeOut(bottomContainer, false);
            }
        } else {
            ViewAnimationUtils.slideIn(topContainer, ViewAnimationUtils.measureOffset(topContainer, container, true, true));
            ViewAnimationUtils.slideIn(topBackground, ViewAnimationUtils.measureOffset(topBackground, container, true, true));
            if (!disableTranslateAnimation) {
                ViewAnimationUtils.slideIn(bottomContainer, ViewAnimationUtils.measureOffset(bottomContainer, container, true, false));
            } else {
                ViewAnimationUtils.fadeIn(bottomContainer);
            }

        }
    }

    /**
     * Lifts the input layout by the keyboard height; layout is requested only when the margin
     * actually changed.
     */
    @Override
    public void onKeyboardShow(final int keyboardHeight) {
        final View input = inputLayout;
        final EditText inputEdit = this.inputEdit;
        if (input == null || inputEdit == null) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) input.getLayoutParams();
        if (mlp != null && mlp.bottomMargin != keyboardHeight) {
            mlp.bottomMargin = keyboardHeight;
            // Keeps the input clear of a navigation bar on the right edge.
            mlp.rightMargin = NavigationBarUtils.getNavigationBarRightInset(activity);
            input.requestLayout();
        }
        input.setVisibility(View.VISIBLE);
        // Focus is requested in a posted runnable, after the input becomes visible, and only if
        // the activity is still alive and focus is not already there.
        inputEdit.post(new Runnable() {
            @Override
            public final void run() {
                if (ActivityUtils2.isActivityAlive(activity) &&
                        !inputEdit.hasFocus()) {
                    inputEdit.requestFocus();
                }
            }
        });
        // Shared flag read by other consumers of the scene state.
        getSceneState().inputShown = true;
    }

    @Override
    public void onKeyboardHide() {
        View input = inputLayout;
        if (input == null) {
            return;
        }
        // Undoes onKeyboardShow: margin back to 0, input hidden, flag cleared.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) input.getLayoutParams();
        if (mlp != null && mlp.bottomMargin != 0) {
            mlp.bottomMargin = 0;
            input.requestLayout();
        }
        input.setVisibility(View.GONE);
        getSceneState().inputShown = false;
        // With quick note on, keyboard events stop reaching this view until the next comment-input
        // click attaches it again.
        if (LiveGrayUtils.isQuickNoteEnabled()) {
            ((KeyboardRelativeLayout) container).setOnKeyboardListener(null);
        }

    }

    /**
     * Whitespace-only text shows a toast; otherwise the untrimmed text is sent, so "  hi " goes
     * out as "  hi ", then the box is cleared and the keyboard hidden.
     */
    protected final void sendComment() {
        final EditText inputEdit = this.inputEdit;
        if (inputEdit == null) {
            return;
        }
        if (inputEdit.getText() != null) {
            if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                ToastUtils.showToast(R.string.dt_live_cannot_send_empty_text);
            } else {
                IBarragePlugin barragePlugin = PlayerManager.SingletonHolder.getInstance().getBarragePlugin();
                barragePlugin.sendComment(inputEdit.getText().toString());
                inputEdit.setText(null);
                ((KeyboardRelativeLayout) container).hideKeyboard();
                ClickTrackHelper.trackClick("Live_Comment_Send");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed here toggles clear-screen.
        handleClearScreen();
    }

    private void handleClearScreen() {
        KeyboardRelativeLayout keyboardRelativeLayout = (KeyboardRelativeLayout) container;
        // With the keyboard open, a tap only closes it and leaves clear-screen unchanged.
        if (keyboardRelativeLayout.isInputShown()) {
            keyboardRelativeLayout.hideKeyboard();
            return;
        }

        LiveSceneState sceneState = getSceneState();
        // While locked the flag is not flipped, but the event is still published so visibility is
        // reapplied.
        if (!sceneState.screenLocked) {
            sceneState.clearScreen = !sceneState.clearScreen;
        }
        LogHelper.logLive("BaseView-handleClearScreen: ");
        playerManager.publishEvent(Event.UI_VISIBILITY_CHANGE, null);
    }

    /**
     * Gesture brightness and volume changes are forwarded as events for other listeners.
     */
    @Override
    public void updateBrightness(int brightness) {
        playerManager.publishEvent(Event.UI_ADJUST_BRIGHTNESS, brightness);
    }

    @Override
    public void updateVolume(int volume) {
        playerManager.publishEvent(Event.UI_ADJUST_VOLUME, volume);
    }

    @Override
    public boolean onBackPressed() {
        LogHelper.logLive("PortraitView-onBackPressed: ");
        handleBackPressed();
        // Always reports the back press as consumed; handleBackPressed decides what happens.
        return true;
    }

    /**
     * Each step returns once it acts: close the keyboard, close an active multi link mic, leave
     * landscape, close a connected single link mic, then finish (public) or go to the half view.
     */
    private void handleBackPressed() {
        KeyboardRelativeLayout keyboardRelativeLayout = (KeyboardRelativeLayout) container;
        if (keyboardRelativeLayout.isInputShown()) {
            keyboardRelativeLayout.hideKeyboard();
            return;
        }

        // Multi link mic is closed even in landscape, before any orientation switch.
        if (multiLinkMic && multiLinkMicView != null && multiLinkMicView.isLinkMicOn()) {
            closeLinkMicThenSwitch();
            return;
        }
        if (isLandscape()) {
            sceneViewController.trySwitchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
        } else {
            if (!multiLinkMic && getSceneState().linkMicConnected && singleLinkMicView != null) {
                closeLinkMicThenSwitch();
                return;
            }
            if (PlayerManager.SingletonHolder.getInstance().isPublicLive()) {
                finishIfAttached();
            } else {
                sceneViewController.trySwitchSceneViewType(LiveSceneViewType.HALF);
            }
        }
    }

    /**
     * Only a successful close leads on: finish for public lives, otherwise the half view; a failed
     * or cancelled close leaves the user where they are.
     */
    private void closeLinkMicThenSwitch() {
        SimpleCallBack linkMicCallback = new SimpleCallBack<Object>() {
            @Override
            public final void onSuccess(Object data) {
                if (PlayerManager.SingletonHolder.getInstance().isPublicLive()) {
                    finishIfAttached();
                } else {
                    sceneViewController.trySwitchSceneViewType(LiveSceneViewType.HALF);
                }
            }

            @Override
            public final void onFail(Object reason) {
            }
        };
        // Callers have already checked that the view used here is non-null.
        if (multiLinkMic) {
            multiLinkMicView.tryCloseLinkMicWithWarning(linkMicCallback);
        } else {
            singleLinkMicView.tryCloseLinkMicWithWarning(linkMicCallback);
        }
    }

    /**
     * Nothing happens if the activity is no longer alive; a SlideLiveActivity also destroys the
     * shared player before finishing.
     */
    private void finishIfAttached() {
        if (ActivityUtils2.isActivityAlive(activity)) {
            if (activity instanceof SlideLiveActivity) {
                PlayerManager.SingletonHolder.getInstance().destroy(false);
            }
            activity.finish();
        }
    }

    @Override
    public boolean isBlockScreenRotation() {
        // Rotation is blocked without window focus, while the keyboard is shown, or during a
        // connected multi link mic (&& binds before ||).
        if (!activity.hasWindowFocus()) {
            return true;
        }
        KeyboardRelativeLayout keyboardRelativeLayout = (KeyboardRelativeLayout) container;
        return keyboardRelativeLayout.isInputShown() || multiLinkMic && getSceneState().linkMicConnected;
    }

    @Override
    public void showChoppyHint(int choppyType) {
        super.showChoppyHint(choppyType);
        ChoppyHintPlugin hintPlugin = playerManager.getPlugin(ChoppyHintPlugin.class);
        if (hintPlugin != null) {
            hintPlugin.showHint(container, getHintTopMargin(), choppyType,
                    new ChoppyHintPlugin.IChoppyCallback() {
                        @Override
                        public final void onChoppy(int type) {
                            // 0: refresh, 1: clarity dialog, 2: IPv6 downgrade
                            if (type == 0) {
                                PlayerManager.SingletonHolder.getInstance().refreshPlayer();
                            } else if (type == 1) {
                                playerManager.publishEvent(Event.UI_SHOW_CLARITY_DIALOG, FlagText.of(!isLandscape(), "Caton-Clarity"));
                            } else if (LiveGrayUtils.isIpv6TimeoutTipsEnabled() && type == 2) {
                                PlayerManager.SingletonHolder.getInstance().handleIpv6Downgrade();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Uses the landscape dimen in both orientations; subclasses may override it, and the
     * transform, adjust and choppy hints all use it.
     */
    protected int getHintTopMargin() {
        return ResourceUtils4.getDimensionPixelSize(R.dimen.live_top_hint_margin_landscape);
    }

    @Override
    public void onActivityPaused() {
        super.onActivityPaused();
        // Resets the input layout and inputShown so the keyboard UI is not left half-open while
        // paused.
        onKeyboardHide();
    }

    @Override
    public void onLinkMicRequested(final boolean frontCamera) {
        // Multi link mic skips the base handling, the dialog dismissal and the permission request.
        if (multiLinkMic) {
            LinkMicLog.log("BaseView-onLinkMicRequested");
            return ;
        }
        super.onLinkMicRequested(frontCamera);
        if (singleLinkMicView != null) {
            singleLinkMicView.dismissLinkMicDialog();
        }
        LogHelper.logLive("[mcs] ", "BaseView-", "onLinkMicRequested");

        // Granting camera and audio starts the preview with camera type 102 when frontCamera is
        // true and 101 otherwise; denial rejects the link-mic request.
        PermissionListener permissionCallback = new PermissionListener() {
            @Override
            public final void grant() {
                int cameraType = frontCamera ? 102 : 101;
                if (singleLinkMicView != null) {
                    singleLinkMicView.startPreview(DeviceUtils.getPreviewRotation(mActivity), cameraType);
                }
            }
            @Override
            public final void onDenied() {
                super.onDenied();
                LogHelper.logLive("onLinkMicRequested-onDenied:");
                if (singleLinkMicView != null) {
                    singleLinkMicView.handleRejectLinkMic(false, true);
                }
            }
        };
        // Asks for camera and audio together under request code 10.
        PermissionRequester.request(activity, 10, new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, permissionCallback);
    }

    @Override
    public void onLinkMicSuccess() {
        super.onLinkMicSuccess();
        // Full-fill is switched off for multi link mic, both in state and in the player scaling.
        if (multiLinkMic) {
            getSceneState().fullFillScreen = false;
            applyAspectRatio(false);
        }
        playerManager.publishEvent(Event.COMMON_LINK_MIC_CHANGED, true);
        // Gestures stay disabled until onLinkMicEnd enables them again.
        gestureLayout.reset();
        gestureLayout.setEnableGestures(false);
        if (multiLinkMic) {
            // Multi link mic follows the scene orientation: full view for landscape scenes,
            // portrait otherwise.
            if (getSceneState().isLandscape()) {
                sceneViewController.trySwitchSceneViewType(LiveSceneViewType.TYPE_FULL);
            } else {
                sceneViewController.trySwitchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
            }
        }
    }

    @Override
    public void onLinkMicEnd() {
        super.onLinkMicEnd();
        playerManager.publishEvent(Event.COMMON_LINK_MIC_CHANGED, false);
        gestureLayout.setEnableGestures(true);
    }

    @Override
    public void setLinkMicView(ILinkMicView linkMicView) {
        super.setLinkMicView(linkMicView);
        if (linkMicView != null) {
            // Link-mic UI attached here is told to keep the navigation bar hidden.
            linkMicView.setHideNavigationBar(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored scaling after resume, only when full-fill is possible.
        if (isFullFillAvailable()) {
            applyAspectRatio((getSceneState().fullFillScreen));
        }
    }

    @Override
    public final void addLinkMicLocalView(ILinkMicView argsView) {
        // Mirrors onAddLinkMicLocalView: the local view is added only for single link mic.
        LogHelper.logLive("BaseView-", "addLinkMicLocalView isMultiLinkMicLive=", multiLinkMic);
        if (!multiLinkMic) {
            super.addLinkMicLocalView(argsView);
        }

    }

    /**
     * Requires support, known video dimensions and matching orientation; for example, a landscape
     * scene shown in a portrait view gives false, even at 1280x720.
     */
    protected final boolean isFullFillAvailable() {
        if (!getSceneState().fullFillSupported) {
            return false;
        }
        int width = getSceneState().playStatus.videoWidth;
        int height = getSceneState().playStatus.videoHeight;
        return width > 0 && height > 0 &&
                ((isLandscape() && getSceneState().isLandscape()) ||
                        (!isLandscape() && !getSceneState().isLandscape()));
    }

    /**
     * Crop fills the view, fit keeps the whole frame; it does nothing when there is no video kit.
     */
    private static void applyAspectRatio(boolean fullFill) {
        IVideoKit videoKit = PlayerManager.SingletonHolder.getInstance().getVideoKit();
        if (videoKit != null) {
            videoKit.setMediaAspectRatio(fullFill ? MediaAspectRatio.DW_CENTER_CROP : MediaAspectRatio.DW_FIT_CENTER);
        }
    }

    /**
     * True for a null or empty play URL.
     */
    private boolean isVideoPathEmpty() {
        return TextUtils.isEmpty(getSceneState().publicInfo.playUrl);
    }

}
