/*
 * Runs one shared floating-window player around a video kit handed in by a caller. start releases
 * any earlier session, creates a window controller of the chosen type, sizes it from the video
 * dimensions and shows it; window events then either open the playback page with a delayed
 * release, or close and release. External events arrive through an event helper and, when a gray
 * feature is on, drive a pause-on-mobile-network flow with a tips overlay. release is the teardown
 * path that resets the session fields, while detachVideoKit returns the kit to the caller instead
 * of destroying it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.videokit.base.IFloatWindowController;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.listener.IExternalEventCallback;
import com.alibaba.android.dingtalk.videokit.base.listener.IFloatWindowEventListener;
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoExternalEventHelper;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Map;

public class VideoCompatFloatPlayer {
    /**
     * Lazily created shared instance; all session state below lives on it, so each start replaces
     * the previous session.
     */
    private static VideoCompatFloatPlayer instance;
    /**
     * Non-null only between a successful start and the next release; the methods below check it
     * before touching the window.
     */
    private IFloatWindowController floatWindowController;
    /**
     * Owned by this player once start stores it: release destroys it, while detachVideoKit clears
     * it first so the caller keeps a live instance.
     */
    IVideoKit videoKit;
    private IVideoExternalEventHelper externalEventHelper;
    private String playBackUrl;
    public String liveId;
    /**
     * Set to true once a tap opens the playback page; start and release reset it.
     */
    public boolean navigating;
    /**
     * Becomes true after the user confirms the mobile-network tip; later mobile-network events
     * then only show a toast instead of pausing.
     */
    boolean mobileNetAllowed;
    /**
     * True while playback is paused because the network switched to mobile; a Wi-Fi event only
     * resumes the video when this is set.
     */
    private boolean waitingForWifi;
    /**
     * Tip overlay inflated into the window's content view on mobile network; null when no tip has
     * been attached or after it is removed.
     */
    View playTipsView;
    private IFloatWindowController.FloatWindowType windowType;
    /**
     * Taken when the window is shown and used to report how long it stayed open.
     */
    private long startTime;

    private VideoCompatFloatPlayer() {
    }

    /**
     * Checks for null outside and inside the class lock, so the lock is only taken while no
     * instance exists yet.
     */
    public static VideoCompatFloatPlayer getInstance() {
        if (instance == null) {
            synchronized (VideoCompatFloatPlayer.class) {
                if (instance == null) {
                    instance = new VideoCompatFloatPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * True when either a video kit float window is showing or the live module is playing in small
     * or replay mode; it does not read this player's own fields.
     */
    public static boolean isAvailable() {
        return VideoKitInterface.getInstance().isFloatWindowShowing() || LiveInterface.getInstance().isPlayingInSmallOrReplay();
    }


    /**
     * Only the application context is passed to the controller, so context must be non-null.
     */
    public final void start(Context context, IVideoKit videoKit, String playBackUrl, String liveId, String windowType) {
        // Tears down any previous kit, controller, helper and pending release task before the new
        // session begins.
        release();
        this.windowType = parseWindowType(windowType);
        this.floatWindowController = VideoKitInterface.getInstance().createFloatWindowController(context.getApplicationContext(), "videoCompatFloatWindow", this.windowType);
        // Without a controller the passed kit is destroyed here and never stored, since release
        // has already cleared the fields and nothing else would free it.
        if (floatWindowController == null) {
            videoKit.pause();
            videoKit.release();
            videoKit.destroy();
            LogHelper.logLive("VideoCompatFloatPlayer", ", float play error, no float window controller");
            return;
        }
        // These fields must be set before initExternalEventHelper, which binds the helper to
        // this.videoKit.
        this.videoKit = videoKit;
        this.playBackUrl = playBackUrl;
        this.liveId = liveId;
        this.navigating = false;
        initExternalEventHelper();
        if (!videoKit.isPlaying()) {
            this.videoKit.start();
        }
        // Called after the kit is started; if the kit still reports a zero width or height, no
        // size is set.
        updateWindowSize();
        this.floatWindowController.setVideoKit(videoKit);
        this.floatWindowController.setEventListener(new IFloatWindowEventListener() {
            @Override
            public final void onEvent(IFloatWindowEventListener.Event event) {
                VideoCompatFloatPlayer.this.handleFloatWindowEvent(event);
            }
        });
        this.floatWindowController.show();
        // Stored so buildEventParams(true) can report the open duration on close or playback.
        this.startTime = ActivityUtils2.getCurrentTimeMillis();
        TrackerManager.getInstance().customEvent("Page_mini_live_Float_View", "open", buildEventParams(false));
        LogHelper.logLive("VideoCompatFloatPlayer", ", start float play");
    }

    /**
     * Called before release in the event handlers, because release nulls liveId and playBackUrl.
     * With interval set the elapsed time goes in seconds, e.g. 2500 ms since start gives "2.5".
     */
    private Map<String, String> buildEventParams(boolean interval) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", this.liveId);
        params.put("playBackUrl", this.playBackUrl);
        if (interval) {
            params.put("interval", String.valueOf(((float) (ActivityUtils2.getCurrentTimeMillis() - this.startTime)) / 1000.0f));
        }
        return params;
    }

    private void updateWindowSize() {
        if (this.videoKit != null && this.floatWindowController != null) {
            int videoWidth = this.videoKit.getVideoWidth();
            int videoHeight = this.videoKit.getVideoHeight();
            if (videoWidth > 0 && videoHeight > 0) {
                int min = Math.min(ActivityUtils2.getScreenWidth(ResourceUtils4.appContext), ActivityUtils2.getScreenHeight(ResourceUtils4.appContext));
                // The window's long side is two thirds of the shorter screen side, e.g. a
                // 1080x1920 screen gives 720.
                int width = (int) (2.0f * ((float) min) / 3.0f);
                int height;
                // Portrait video keeps the long side as height: 720x1280 with width 720 gives
                // width 720*720/1280 = 405 and height 720; landscape 1280x720 takes the else
                // branch and gives 720 by 405.
                if (videoWidth < videoHeight) {
                    int scaledWidth = (videoWidth * width) / videoHeight;
                    height = width;
                    width = scaledWidth;
                } else {
                    height = (videoHeight * width) / videoWidth;
                }
                this.floatWindowController.setWindowSize(width, height);
            }
        }
    }

    /**
     * Only the exact string "control" selects the play-control window; null or any other value
     * yields the simple window.
     */
    private static IFloatWindowController.FloatWindowType parseWindowType(String typeStr) {
        if ("control".equals(typeStr)) {
            return IFloatWindowController.FloatWindowType.TYPE_PLAY_CONTROL;
        }
        return IFloatWindowController.FloatWindowType.TYPE_SIMPLE;
    }

    private void initExternalEventHelper() {
        // Created at most once per session; release clears it, so the next start builds a new one
        // bound to the new kit.
        if (this.externalEventHelper == null) {
            this.externalEventHelper = VideoKitInterface.getInstance().createExternalEventHelper(new IExternalEventCallback() {
                @Override
                public final boolean onEvent(IExternalEventCallback.Event event) {
                    // The feature flag is read on every event, so changing it takes effect without
                    // recreating the helper.
                    if (LiveGrayUtils.isLiveFeatureOnNonCached("enable_compat_mobile_net_float_play_android")) {
                        return VideoCompatFloatPlayer.this.handleExternalEvent(event);
                    }
                    // With the feature off only entering background is reported as handled;
                    // network events return false and the mobile-network flow never runs.
                    if (event == IExternalEventCallback.Event.EVENT_ENTER_BACKGROUND) {
                        return true;
                    }
                    return false;
                }
            });
            this.externalEventHelper.setVideoKit(this.videoKit);
        }
    }

    /**
     * Each teardown step is null-guarded, so calling it with no active session just resets the
     * flags.
     */
    public final void release() {
        if (this.videoKit != null) {
            this.videoKit.pause();
            this.videoKit.release();
            this.videoKit.destroy();
            this.videoKit = null;
            LogHelper.logLive("VideoCompatFloatPlayer", ", destroy videokit");
        }
        this.playBackUrl = null;
        this.liveId = null;
        this.navigating = false;
        this.mobileNetAllowed = false;
        this.waitingForWifi = false;
        this.playTipsView = null;
        releaseExternalEventHelper();
        if (this.floatWindowController != null) {
            this.floatWindowController.release();
            this.floatWindowController = null;
            LogHelper.logLive("VideoCompatFloatPlayer", ", destroy controller");
        }
        // Removing the delayed task matters when release runs before its 10-second timer fires,
        // e.g. a close right after opening the playback page, so the task cannot later tear down a
        // newer session.
        MainHandler4.getHandler().removeCallbacks(this.releaseTask);
    }

    private void releaseExternalEventHelper() {
        if (this.externalEventHelper != null) {
            this.externalEventHelper.release();
            this.externalEventHelper = null;
        }
    }

    /**
     * Counts as permitted when the overlay permission is held or when FloatWindowUtil reports that
     * no overlay permission is required.
     */
    public static boolean hasFloatPermission() {
        return PermissionRequester.hasPermissions(Doraemon.getContext(), new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}) || !FloatWindowUtil.isOverlayPermissionRequired();
    }

    public static void requestFloatPermission(Activity activity, PermissionListener callback) {
        // Uses request code 0; the outcome reaches the listener, e.g. FloatPermissionCallback,
        // which starts playback or tears the kit down.
        PermissionRequester.request(activity, 0, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}, callback);
    }

    /**
     * Hands the kit back instead of destroying it: its view is removed from the current parent so
     * it can be attached elsewhere, and the field is nulled before release so release skips the
     * kit's teardown. With no kit it still resets all state and returns null.
     */
    public final IVideoKit detachVideoKit() {
        if (this.videoKit == null) {
            release();
            return null;
        }
        ViewGroup view = this.videoKit.getView();
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        IVideoKit videoKit = this.videoKit;
        this.videoKit = null;
        release();
        return videoKit;
    }

    private void handleFloatWindowEvent(IFloatWindowEventListener.Event event) {
        switch (event) {
            case EVENT_CONTENT_CLICK:
                // a content click only opens the playback page on the simple window
                if (this.windowType != IFloatWindowController.FloatWindowType.TYPE_SIMPLE) {
                    return;
                }
                // fall through
            case EVENT_TO_FULL:
                // Both a simple-window click and EVENT_TO_FULL reach here; with an empty URL
                // nothing opens, but the log and playback tracking below still run.
                if (!TextUtils.isEmpty(this.playBackUrl)) {
                    // Prefers the top activity and falls back to the application context when none
                    // is found.
                    Context currentContext = DeviceUtils.getTopActivity();
                    if (currentContext == null) {
                        currentContext = ResourceUtils4.appContext;
                    }
                    if (currentContext != null) {
                        this.navigating = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", this.playBackUrl);
                        LightAppRuntimeReverseInterface instance = LightAppRuntimeReverseInterface.getInterfaceImpl();
                        if (instance != null) {
                            if (currentContext instanceof Activity) {
                                instance.navToCommonWebView(currentContext, bundle);
                            } else {
                                // A non-Activity context gets an extra flag value in the
                                // navigation call; an Activity context uses the plain overload.
                                instance.navToCommonWebView(currentContext, bundle, 268435456);
                            }
                            // The floating window stays open and is released 10 seconds later,
                            // unless release or detachVideoKit runs first and removes this task.
                            MainHandler4.getHandler().postDelayed(this.releaseTask, 10000L);
                        }
                    }
                }
                LogHelper.logLive("VideoCompatFloatPlayer", ", float play play back");
                TrackerManager.getInstance().customEvent("Page_mini_live_Float_View", "playback", buildEventParams(true));
                return;
            case EVENT_CLOSE:
                LogHelper.logLive("VideoCompatFloatPlayer", ", float play close");
                // Tracking runs before release because release clears the live id and URL that the
                // event params read.
                TrackerManager.getInstance().customEvent("Page_mini_live_Float_View", "close", buildEventParams(true));
                release();
                return;
            default:
                return;
        }
    }

    /**
     * Held in a field so release can remove the same Runnable instance that was posted.
     */
    private final Runnable releaseTask = new Runnable() {
        @Override
        public final void run() {
            VideoCompatFloatPlayer.this.release();
        }
    };

    /**
     * Returns true for the background and both network events, marking them handled; any other
     * event returns false.
     */
    private boolean handleExternalEvent(IExternalEventCallback.Event event) {
        switch (event) {
            case EVENT_ENTER_BACKGROUND:
                return true;
            case EVENT_NET_WIFI:
                // Acts only when a mobile-network pause is pending, so Wi-Fi events during normal
                // playback change nothing.
                if (this.waitingForWifi) {
                    this.waitingForWifi = false;
                    LogHelper.logLive("VideoCompatFloatPlayer", "net work changed to wifi, start video");
                    if (this.videoKit != null && !this.videoKit.isPlaying()) {
                        this.videoKit.start();
                    }
                    if (!(this.playTipsView == null || this.floatWindowController == null)) {
                        ViewGroup contentView = this.floatWindowController.getContentView();
                        // The tip is removed only while it is still attached to the current
                        // content view; otherwise the reference is kept.
                        if (!(contentView == null || this.playTipsView == null || this.playTipsView.getParent() != contentView)) {
                            contentView.removeView(this.playTipsView);
                            this.playTipsView = null;
                        }
                    }
                }
                return true;
            case EVENT_NET_MOBILE:
                // Once the user has agreed, a switch to mobile network only shows a toast and
                // playback continues.
                if (this.mobileNetAllowed) {
                    ToastUtils.showToast(LiveResources.AppString.dt_lv_viewer_no_wifi);
                    LogHelper.logLive("VideoCompatFloatPlayer", "agree play with mobile net work, show toast");
                } else {
                    if (this.videoKit != null) {
                        LogHelper.logLive("VideoCompatFloatPlayer", "net work changed to mobile network, pause video");
                        this.videoKit.pause();
                        // waitingForWifi is set only when there was a kit to pause.
                        this.waitingForWifi = true;
                    }
                    if (this.floatWindowController != null) {
                        ViewGroup contentView = this.floatWindowController.getContentView();
                        // Inflates the tip only when none is attached to this content view, so
                        // repeated mobile events do not stack overlays.
                        if (contentView != null && (this.playTipsView == null || this.playTipsView.getParent() != contentView)) {
                            LogHelper.logLive("VideoCompatFloatPlayer", "showing mobile network play tips");
                            // The layout is attached to contentView, and its root is then looked
                            // up by id inside it.
                            View.inflate(ResourceUtils4.appContext, LiveResources.AppLayout.layout_mobilenet_float_play_tips, contentView);
                            this.playTipsView = contentView.findViewById(LiveResources.AppId.vg_float_play_tips);
                            View.OnClickListener tipsClickListener = new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    int id = view.getId();
                                    // Confirm resumes playback and records consent; cancel removes
                                    // the tip and ends the whole session through release, which
                                    // already resets mobileNetAllowed.
                                    if (id == LiveResources.AppId.tv_confirm) {
                                        if (VideoCompatFloatPlayer.this.videoKit != null) {
                                            LogHelper.logLive("VideoCompatFloatPlayer", "User agree play live with mobile network");
                                            VideoCompatFloatPlayer.this.videoKit.start();
                                        }
                                        VideoCompatFloatPlayer.this.playTipsView.setVisibility(View.GONE);
                                        contentView.removeView(VideoCompatFloatPlayer.this.playTipsView);
                                        VideoCompatFloatPlayer.this.playTipsView = null;
                                        VideoCompatFloatPlayer.this.mobileNetAllowed = true;
                                    } else if (id == LiveResources.AppId.tv_cancel) {
                                        LogHelper.logLive("VideoCompatFloatPlayer", "User cancel play live with mobile network");
                                        VideoCompatFloatPlayer.this.playTipsView.setVisibility(View.GONE);
                                        contentView.removeView(VideoCompatFloatPlayer.this.playTipsView);
                                        VideoCompatFloatPlayer.this.playTipsView = null;
                                        VideoCompatFloatPlayer.this.release();
                                        VideoCompatFloatPlayer.this.mobileNetAllowed = false;
                                    }
                                }
                            };
                            this.playTipsView.findViewById(LiveResources.AppId.tv_confirm).setOnClickListener(tipsClickListener);
                            this.playTipsView.findViewById(LiveResources.AppId.tv_cancel).setOnClickListener(tipsClickListener);
                        }
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
