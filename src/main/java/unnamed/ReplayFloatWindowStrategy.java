/*
 * Decides whether a live replay may shrink into a floating window, creates and shows that window
 * through the video kit, and handles the window's close and full-screen events. needShowSmallView
 * checks a gray switch, any float window already showing, the replay or projection state, and the
 * overlay permission. showSmallView builds one controller lazily and reuses it until
 * destroyFloatingWindow releases it. The controller reports back to onEvent, which either closes
 * the replay or opens the full-screen page.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.live.ui.replay.ReplayManager;
import com.alibaba.android.dingtalk.live.ui.replay.floatwindow.IReplayFloatWindowStrategy;
import com.alibaba.android.dingtalk.videokit.base.IFloatWindowController;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.listener.IFloatWindowEventListener;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.doraemon.Doraemon;

public final class ReplayFloatWindowStrategy implements IReplayFloatWindowStrategy, IFloatWindowEventListener {
    private IFloatWindowController floatWindowController;

    @Override
    public boolean needShowSmallView() {
        // With the gray switch off, the remaining checks, including the toast below, are skipped.
        if (!LiveGrayUtils.isReplayFloatWindowEnabled()) {
            return false;
        }
        boolean beProjected = ProjectionManager2.getInstance().isProjection();
        boolean isInLiveReplay = ReplayManager.SingletonHolder.getInstance().isInReplay();
        boolean uiUpgrade = LiveGrayUtils.isUiUpgradeEnabled();
        boolean canShowFloatingWindow = (beProjected || isInLiveReplay || uiUpgrade);
        boolean alreadyHasFloatWindow = VideoKitInterface.getInstance().isFloatWindowShowing();
        // This check runs before the others, so the toast appears even when the window would have
        // been refused for another reason.
        if (alreadyHasFloatWindow) {
            ToastUtils.showToast(R.string.dt_live_already_has_float_window);
            return false;
        }
        return !isInSmall() && canShowFloatingWindow && hasFloatWindowPermission();
    }

    private boolean hasFloatWindowPermission() {
        // Counts as granted if the overlay permission is held, or if FloatWindowUtil reports that
        // the device does not require it.
        return PermissionRequester.hasPermissions(Doraemon.getContext(), new String[] {"android.permission.SYSTEM_ALERT_WINDOW"})
                || !FloatWindowUtil.isOverlayPermissionRequired();
    }

    @Override
    public boolean isInSmall() {
        return floatWindowController != null && floatWindowController.isShowing();
    }

    @Override
    public void showSmallView() {
        boolean isInLiveReplay = ReplayManager.SingletonHolder.getInstance().isInReplay();
        // Same replay-or-upgrade condition as needShowSmallView but without projection, so a
        // projected session alone never creates the window.
        if (!isInLiveReplay && !LiveGrayUtils.isUiUpgradeEnabled()) {
            return;
        }
        Application app = AppContextHolder3.getInstance().getApplication();
        // Built only once; the listener, size and corner radius set here apply to every later show
        // until destroyFloatingWindow clears the controller.
        if (floatWindowController == null) {
            floatWindowController = VideoKitInterface.getInstance().createFloatWindowController(app, "dingtalk_liveReplay", IFloatWindowController.FloatWindowType.TYPE_PLAY_CONTROL);
            IVideoKit videoKit = ReplayManager.SingletonHolder.getInstance().getVideoKit();
            floatWindowController.setVideoKit(videoKit);
            floatWindowController.setEventListener(this);
            if (LiveGrayUtils.isUiUpgradeEnabled() && videoKit != null) {
                int width = videoKit.getVideoWidth();
                int height = videoKit.getVideoHeight();
                int windowWidth;
                int windowHeight;
                // With known dimensions, height > width is passed to getWindowWidth (for example
                // true for 1080 wide by 1920 high), and the height is derived from both dimensions
                // and that width.
                if (width > 0 && height > 0) {
                    windowWidth = FloatWindowSizeHelper.getWindowWidth(app, height > width);
                    windowHeight = FloatWindowSizeHelper.getWindowHeight(width, height, windowWidth);
                } else {
                    // While the video reports no size (zero or negative), the same calls run with
                    // true and with 9 by 16 in place of the unknown dimensions.
                    windowWidth = FloatWindowSizeHelper.getWindowWidth(app, true);
                    windowHeight = FloatWindowSizeHelper.getWindowHeight(9, 16, windowWidth);
                }

                floatWindowController.setWindowSize(windowWidth, windowHeight);
                floatWindowController.setRoundCornerRadius(Dimens.cornerRadius);
            }
        }
        floatWindowController.show();
    }

    @Override
    public void destroyFloatingWindow() {
        if (floatWindowController != null) {
            floatWindowController.release();
            // Nulling the field makes the next showSmallView build a fresh controller and
            // recompute its size.
            floatWindowController = null;
        }
    }

    @Override
    public void showComplete() {
    }

    @Override
    public void onEvent(Event event) {
        // Events other than close and to-full are ignored.
        switch (event) {
            case EVENT_CLOSE:
                ReplayManager.SingletonHolder.getInstance().close();
                break;
            case EVENT_TO_FULL:
                Context context = Doraemon.getContext();
                Intent intent = ReplayManager.SingletonHolder.getInstance().replayIntent;
                // The page chosen depends on the upgrade switch; the fallback callback carries the
                // stored replay intent and the context.
                String url = LiveGrayUtils.isUiUpgradeEnabled()
                        ? "https://live.example/video.html" : "https://live.example/replay.html";
                TrackerManager.from(context).to(url, new ReplayWebFallbackCallback(intent, context));
                break;
        }
    }
}
