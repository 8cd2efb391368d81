package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.linkmic.ILinkMicView;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.utils.SimpleCallBack;

/**
 * A scene view over the live player's view: it keeps the screen, the player and the scene, and answers what a view
 * without link mic, comments or screen clearing answers; a subclass takes the calls it shows.
 */
public abstract class BaseLivePlayerView implements ILiveSceneView {
    protected Activity activity;
    protected final View root;
    protected final BaseLivePlayer player;
    protected final ILiveScene liveScene;
    protected ILinkMicView linkMicView;
    protected ILinkMicManager linkMicManager;

    public BaseLivePlayerView(Activity activity, View root, ILinkMicView linkMicView, BaseLivePlayer player, ILiveScene liveScene) {
        this.activity = activity;
        this.root = root;
        this.linkMicView = linkMicView;
        this.player = player;
        this.liveScene = liveScene;
    }

    @Override
    public void destroy() {
        linkMicView = null;
        linkMicManager = null;
        removeAddedPlugins();
    }

    @Override
    public void onSceneViewChanged(LiveSceneViewType newType) {
        LogHelper.logLive("BaseLivePlayerView-onSceneViewChanged: ", newType);
    }

    @Override
    public void onScreenLockStateChanged(boolean locked) {
    }

    @Override
    public boolean isBlockScreenRotation() {
        return false;
    }

    @Override
    public boolean isOnFullScreenPlayer() {
        return getType() != LiveSceneViewType.HALF;
    }

    @Override
    public boolean isScreenCleared() {
        return false;
    }

    @Override
    public void onClearScreen(boolean clear) {
    }

    @Override
    public void refreshLiveDetail(LiveDetailObject detail) {
    }

    @Override
    public void handleUserMute() {
    }

    @Override
    public void showChoppyHint(int type) {
        LogHelper.logLive("BaseLivePlayerView-showChoppyHint: ", type);
    }

    @Override
    public void dismissChoppyHint() {
    }

    /** A view without link mic has none to close. */
    @Override
    public void ensureCloseLMBeforeChangeSceneView(LiveSceneViewType newType, SimpleCallBack<Object> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void setLinkMicManager(ILinkMicManager linkMicManager) {
        this.linkMicManager = linkMicManager;
    }

    @Override
    public void setLinkMicView(ILinkMicView linkMicView) {
        this.linkMicView = linkMicView;
    }

    @Override
    public void onProjectionStart() {
    }

    @Override
    public void onProjectionStop() {
    }

    /*
     * The full form of a scene view (portrait, full screen): it lays its own layout (getLayoutResId) over the player's
     * view in the scene's container; the layout's root is its gesture layout (contentView), which holds the plug-in
     * container (container, pluginContainer: the keyboard-aware layout the plug-ins' widgets are added to).
     */
    protected PlayerManager playerManager;
    protected Activity mActivity;
    protected ViewGroup container;
    protected ViewGroup pluginContainer;
    protected View contentView;
    protected ViewGroup rootView;
    /** The player's view (the video), in the page's frame. */
    protected View videoView;
    protected ILiveSceneViewController sceneViewController;
    /** The link mic of one viewer, and the link-mic view of a live where several link at once. */
    protected ILinkMicView singleLinkMicView;
    protected ILinkMicView multiLinkMicView;
    private boolean initialized;
    private final java.util.Set<Class<?>> addedPlugins = new java.util.HashSet<>();

    public BaseLivePlayerView(Activity activity, View playerView, ViewGroup container, ILiveSceneViewController sceneViewController,
            ILiveScene scene) {
        this(activity, playerView, (ILinkMicView) null, InteractionSceneView.currentPlayer(), scene);
        this.mActivity = activity;
        this.sceneViewController = sceneViewController;
        this.playerManager = PlayerManager.SingletonHolder.getInstance();
        this.videoView = playerView;
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(getLayoutResId(), container, false);
        if (container != null) {
            container.addView(rootView);
        }
        contentView = rootView;
        this.container = (ViewGroup) rootView.findViewById(R.id.live_plugin_container);
        this.pluginContainer = this.container;
    }

    /** The layout of a full scene view; a view made over the player alone has none. */
    public int getLayoutResId() {
        return 0;
    }

    /** The first show builds the view's plug-ins (onInit); later shows only show it again. */
    @Override
    public void show() {
        if (!initialized && rootView != null) {
            initialized = true;
            onInit();
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /** Sizes the video for the view and adds the rotate button where the view offers one. */
    public void onInit() {
        changeVideoViewSize();
        initRotateScreenPlugin();
    }

    public LiveSceneState getSceneState() {
        return PlayerManager.SingletonHolder.getInstance().getData();
    }

    public boolean isLandscape() {
        return activity != null && activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Adds a plug-in of the view to the scene's plug-ins; the view removes the plug-ins it added when destroyed. */
    protected <T extends ScenePlugin> void addPlugin(PluginManager pluginManager, Class<T> clazz, T plugin) {
        if (pluginManager == null) {
            return;
        }
        addedPlugins.add(clazz);
        pluginManager.addPlugin(clazz, plugin);
    }

    /** Removes the plug-ins the view added and its layout from the container. */
    protected void removeAddedPlugins() {
        PluginManager pluginManager = playerManager == null ? null : playerManager.getPluginManager();
        if (pluginManager != null) {
            for (Class<?> clazz : addedPlugins) {
                pluginManager.removePlugin(clazz);
            }
        }
        addedPlugins.clear();
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The local camera's view of the link mic goes into the view's plug-in container. */
    public void addLinkMicLocalView(ILinkMicView linkMicView) {
        if (linkMicView != null && linkMicView.getLocalView() != null && pluginContainer != null) {
            onAddLinkMicLocalView(linkMicView.getLocalView(), pluginContainer);
        }
    }

    public void onAddLinkMicLocalView(View view, ViewGroup viewGroup) {
        ViewParent parent = view.getParent();
        if (parent == viewGroup) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        viewGroup.addView(view);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public View getRootView() {
        return rootView;
    }

    /** Whether the view took the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityPaused() {
    }

    public void onResume() {
    }

    /** The viewer asked to link mic (with the front camera or not). */
    public void onLinkMicRequested(boolean frontCamera) {
        LogHelper.logLive("BaseLivePlayerView-onLinkMicRequested: front=", frontCamera);
    }

    public void onLinkMicSuccess() {
        getSceneState().setLinkMicConnected(true);
    }

    public void onLinkMicEnd() {
        getSceneState().setLinkMicConnected(false);
    }

    /** The video fills the view's width, at the top of the page. */
    public void changeVideoViewSize() {
        if (videoView == null || videoView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(lp);
    }

    /** A view that rotates the screen adds its rotate button here. */
    protected void initRotateScreenPlugin() {
    }

    /** Whether the viewer may turn the screen: a landscape live, on a screen that senses its rotation. */
    public OrientationState getOrientationState() {
        return new OrientationState(getSceneState().isLandscape());
    }

    /** The more menu shows its red dot where the view asks for it. */
    public boolean isMoreMenuVisible() {
        return needShowMoreMenuRedDot();
    }

    public boolean needShowMoreMenuRedDot() {
        return false;
    }

    /** The float window entry shows in the more menu rather than in the row where the view is not full screen. */
    public boolean shouldShowInMore() {
        return false;
    }

    public boolean isProjecting() {
        return getSceneState().projecting;
    }

    public boolean isFullscreenAllowed() {
        return true;
    }

    public boolean isLandscapeAllowed() {
        return true;
    }

    public void onPortraitStateChanged(boolean verticalLive, boolean checked, boolean justLand) {
    }

    /** The row of the view's actions: the screen's width less the padding. */
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new LinearLayout.LayoutParams(metrics.widthPixels - ContentPaddingConstants.horizontalPadding, Dimens.actionSize);
    }

    /** How far below the top the view's hints show. */
    protected int getTopHintMargin() {
        return ResourceUtils4.getDimensionPixelSize(R.dimen.live_top_hint_margin_portrait);
    }

    /** Whether the viewer may turn the screen here. */
    public static final class OrientationState {
        private final boolean enabled;

        public OrientationState(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
