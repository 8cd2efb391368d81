/*
 * Runs the half-screen live player panel. The constructor shows the layout_half_v2 layout, routes
 * both the full-screen button and a double tap to switchToFull, and stores the status bar height
 * in the scene state held by PlayerManager's singleton. toHalfScreen later moves the player root
 * into the container, restores that height and picks an orientation. The resumed flag is set only
 * by onScreenHalf and cleared by hide, and isOnResume reports it. Going full either asks the
 * player for FULL_NEW or falls back to a portrait switch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.avbase.plugin.choppyhint.ChoppyHintPlugin;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.dingtalk.live.player.half.HalfPlayerContract;
import com.alibaba.android.dingtalk.live.ui.gesture.ScreenRotationController;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

/**
 * 半屏播放器
 */
public final class HalfPlayerView extends BaseHalfPlayerView implements View.OnClickListener,
        HalfPlayerContract.View {

    /**
     * This is the BaseLivePlayer given to the constructor. onScreenFull forwards to it after
     * hiding the panel.
     */
    private final HalfPlayerContract.Callback callback;
    /**
     * Starts false. It is true only between onScreenHalf and the next hide.
     */
    private boolean resumed;

    /*view*/
    private final TextView titleView;
    private final TextView statusView;
    private final TextView fullButton;
    private final ViewGroup halfLayout;
    private final ViewGroup container;

    public HalfPlayerView(Activity activity, BaseLivePlayer baseLivePlayer,
                          View root, ViewGroup container, ILiveScene liveScene) {
        super(activity, root, baseLivePlayer, liveScene);
        LogHelper.logLive("HalfView-HalfView");
        this.callback = baseLivePlayer;
        this.container = container;

        halfLayout = root.findViewById(LiveResources.AppId.layout_half_v2);
        // Hides the older half layout so that only layout_half_v2 is seen.
        root.findViewById(LiveResources.AppId.layout_half).setVisibility(View.GONE);
        halfLayout.setVisibility(View.VISIBLE);

        titleView = halfLayout.findViewById(LiveResources.AppId.tv_title);
        statusView = halfLayout.findViewById(LiveResources.AppId.tv_live_status);
        fullButton = halfLayout.findViewById(LiveResources.AppId.tv_to_full);
        fullButton.setOnClickListener(this);

        final GestureDetector gestureDetector = new GestureDetector(this.activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                switchToFull();
                return true;
            }
        });
        // Returning true claims the gesture from its first down event, so the detector gets the
        // later events it needs to spot a double tap.
        halfLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        showFullButton();

        LiveSceneState sceneState = PlayerManager.SingletonHolder.getInstance().getData();

        // 记录当前状态栏高度，回到半屏时恢复
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this.activity);
        sceneState.uiState.statusBarHeight = statusBarHeight;
    }

    @Override
    public void show() {
        LogHelper.logLive("HalfView-show");
        halfLayout.setVisibility(View.VISIBLE);
        showFullButton();
        // The shared hideStatus flag is applied on every show. This can undo a status that
        // updateStatus made visible earlier.
        if (PlayerManager.SingletonHolder.getInstance().getData().uiState.hideStatus) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSceneViewChanged(LiveSceneViewType newType) {
        super.onSceneViewChanged(newType);
        // Both the portrait and the new full type hide the panel. Other types leave it as it is,
        // after super has handled the change.
        if (newType == LiveSceneViewType.TYPE_PORTRAIT) {
            hide();
        } else if (newType == LiveSceneViewType.FULL_NEW) {
            hide();
        }
    }

    private void hide() {
        LogHelper.logLive("HalfView-hide");
        halfLayout.setVisibility(View.GONE);
        // Clearing the flag here makes isOnResume false whenever the panel is hidden, whether by a
        // scene change or by onScreenFull.
        resumed = false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String errorMsg, String errorCode) {

    }

    @Override
    public void updateStatus(String statusText) {
        // isShown is also false while an ancestor such as halfLayout is gone, so the status view
        // is set visible in that case too. The text is set either way.
        if (!statusView.isShown()) {
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setText(statusText);
    }

    @Override
    public void refreshData(LivePlayObject livePlayObject) {
        // A null object leaves the current title unchanged.
        if (livePlayObject == null) {
            return;
        }
        titleView.setText(livePlayObject.title);
    }

    @Override
    public void destroy() {
        super.destroy();
        // After this, checkAndSwitchPortrait returns early, so a later full-screen request does
        // nothing.
        activity = null;
        LogHelper.logLive("HalfView-destroy");
    }

    @Override
    public void onScreenHalf() {
        show();
        // The flag is set after show, so isOnResume turns true only once the panel is visible.
        resumed = true;
    }

    @Override
    public void onScreenFull(final ViewParent from) {
        hide();
        if (callback != null) {
            callback.onScreenFull(from);
        }
    }

    @Override
    public void onScreenLockStateChanged(boolean isLock) {
        // in Half State not support lock.
    }

    @Override
    public boolean isOnResume() {
        return resumed;
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(activity);

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isBlockScreenRotation() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == LiveResources.AppId.tv_to_full) {
            switchToFull();

        }
    }

    /**
     * This is the shared path for the button click and the double tap.
     */
    private void switchToFull() {
        final ILiveScene liveScene = PlayerManager.SingletonHolder.getInstance().getScene();
        if (liveScene != null && liveScene.useNewFull()) {
            player.trySwitchSceneViewType(LiveSceneViewType.FULL_NEW);
        } else {
            checkAndSwitchPortrait();
        }
    }

    private void checkAndSwitchPortrait() {
        if (activity == null) {
            return;
        }
        if (DeviceUtils.isLandscape(activity)) {
            // 延迟 400ms 后再尝试切换至竖屏
            MainHandler4.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchToPortrait();
                }
            }, 400);
        } else {
            switchToPortrait();
        }
    }

    private void switchToPortrait() {
        // This is checked again because the delayed run can arrive after destroy has cleared
        // activity, or after the activity has ended.
        if (ActivityUtils2.isActivityAlive(activity)) {
            player.trySwitchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
        }
    }

    private void showFullButton() {
        fullButton.setVisibility(View.VISIBLE);
    }

    @Override
    public LiveSceneViewType getType() {
        return LiveSceneViewType.HALF;
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void toHalfScreen(Activity activity, View root) {

        // If any of the three is null, the call only logs "invalid" and leaves the views and
        // window unchanged.
        if (activity != null && root != null && container != null) {
            ViewParent parent = root.getParent();
            // The root is detached first, because addView throws for a view that already has a
            // parent.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(root);
            }

            //高度不能超过半屏播放器高度
            int maxHeight = ResourceUtils4.getDimensionPixelSize(LiveResources.AppDimen.live_half_player_height);
            // The height is 16:9 of the screen width, using integer maths. For example, a width of
            // 1080 gives 1080*9/16 = 607 px. The dimension cap replaces this value when it is
            // smaller.
            int height = ActivityUtils2.getScreenWidth((Context) activity) * 9 / 16;
            height = height <= maxHeight ? height : maxHeight;
            // The player spans the container's width.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            container.addView(root, layoutParams);

            // Clearing the fullscreen flag brings the status bar back for the half layout.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 恢复记录的状态栏高度
            int mStatusBarHeight = PlayerManager.SingletonHolder.getInstance().getData().uiState.statusBarHeight;
            DeviceUtils.applyStatusBarHeight(activity, mStatusBarHeight);

            // The orientation is chosen by the first case that matches. With auto-rotate on, the
            // saved requestedOrientation is restored. Otherwise portrait is used when the scene
            // state demands it, or when the intent extra "landscape_from_hw_magic_window" is true.
            // If none of these match, the orientation is left alone.
            if (ScreenRotationController.isAutoRotateEnabled()) {
                LiveSceneState sceneState = PlayerManager.SingletonHolder.getInstance().getData();
                activity.setRequestedOrientation(sceneState.requestedOrientation);
            } else if (PlayerManager.SingletonHolder.getInstance().getData().shouldForcePortrait()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (IntentExtras.getBoolean(activity.getIntent(), "landscape_from_hw_magic_window", false)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else {
            LogHelper.logLive("HalfView-toHalfScreen: invalid");
        }

    }

    @Override
    public void showChoppyHint(int second) {
        super.showChoppyHint(second);
        // super.showChoppyHint has already run, so only the plugin hint below depends on this
        // switch.
        if (!LiveGrayUtils.isIpv6TimeoutTipsEnabled()) {
            return;
        }
        // If the scene has no ChoppyHintPlugin, no hint is shown on the half layout.
        ChoppyHintPlugin plugin = liveScene.getPlugin(ChoppyHintPlugin.class);
        if (plugin != null) {
            plugin.showHint(halfLayout, ContentPaddingConstants.HINT_PADDING, second, new ChoppyHintPlugin.IChoppyCallback() {
                @Override
                public void onChoppy(int choppyLevel) {
                    // Only level 2 calls handleIpv6Downgrade. Other levels do nothing in this
                    // callback.
                    if (choppyLevel == 2) {
                        PlayerManager.SingletonHolder.getInstance().handleIpv6Downgrade();
                    }
                }
            });
        }
    }
}
