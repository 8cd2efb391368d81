/*
 * A portrait-locked live room view built on PortraitViewBase. It forces portrait on show and adds
 * a functions menu at the top right with float window and more items. When the orientation state
 * is enabled on a phone, it places the video as a 16:9 strip with a bottom margin of half the
 * screen height and positions the rotate button and top hint relative to it. Screen width and
 * height are taken as the shorter and longer display sides, so this math does not depend on the
 * current rotation; missing display metrics fall back to fixed dp values or dimensions. Fullscreen
 * and landscape are both reported as not allowed.
 */
package unnamed;

import static com.alibaba.android.dingtalk.live.ui.audience.plugins.functions.FunctionsPlugin.MoreMenuFunction.FUNCTION_FLOAT_WINDOW;
import static com.alibaba.android.dingtalk.live.ui.audience.plugins.functions.FunctionsPlugin.MoreMenuFunction.FUNCTION_MORE;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.functions.FunctionsPlugin;

import java.util.ArrayList;
import java.util.List;

public final class PortraitView extends PortraitViewBase {

    /**
     * Looked up from the inflated root and hidden at construction; nothing else in this class
     * changes it.
     */
    private final LinearLayout bottomActionContainer;

    public PortraitView(
            Activity activity,
            View prevView,
            ViewGroup pluginContainer,
            ILiveSceneViewController viewController,
            ILiveScene scene) {
        super(activity, prevView, pluginContainer, viewController, scene);
        LogHelper.logLive("PortraitView-PortraitView");
        // rootView comes from the base constructor, so this lookup has to follow super.
        bottomActionContainer = (LinearLayout) rootView.findViewById(LiveResources.AppId.bottom_action_container);
        bottomActionContainer.setVisibility(View.GONE);
    }

    @Override
    public final void show() {
        super.show();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final int getLayoutResId() {
        return LiveResources.AppLayout.live_portrait_view;
    }

    @Override
    public final LiveSceneViewType getType() {
        return LiveSceneViewType.TYPE_PORTRAIT;
    }

    @Override
    protected final void addPlugins(PluginManager pluginManager) {
        int right = Dimens.functionMargin;
        // The top margin is the portrait status-bar margin minus functionMargin plus the status
        // bar height. For example, a 40 px dimension, an 8 px margin and a 60 px status bar give
        // 92 px.
        int top = ResourceUtils4.getDimensionPixelSize(LiveResources.AppDimen.live_top_margin_to_status_bar_portrait)
                - Dimens.functionMargin + DeviceUtils.getStatusBarHeight((Context) activity);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        MoreMenuState state = new MoreMenuState();
        List<FunctionMenuItem> items = new ArrayList<>(2);
        // The third argument is false for the float window item and isMoreMenuVisible() for the
        // more item.
        final FunctionMenuItem floatWindow = new FunctionMenuItem(
                FUNCTION_FLOAT_WINDOW.tag,
                FUNCTION_FLOAT_WINDOW.title,
                false ,
                FUNCTION_FLOAT_WINDOW.iconFontText,
                ResourceUtils4.getColor(LiveResources.AppColor.comment_text_color));
        items.add(floatWindow);
        final FunctionMenuItem more = new FunctionMenuItem(
                FUNCTION_MORE.tag,
                FUNCTION_MORE.title,
                isMoreMenuVisible(),
                FUNCTION_MORE.iconFontText,
                ResourceUtils4.getColor(LiveResources.AppColor.comment_text_color));
        items.add(more);
        state.setMenuItems(items);
        // isFullscreenAllowed returns false in this final class, so floatWindowEnabled is true for
        // every PortraitView.
        state.floatWindowEnabled = !isFullscreenAllowed();
        state.showInMore = shouldShowInMore();
        FunctionsPlugin functionsPlugin =
                new FunctionsPlugin(activity, pluginContainer, layoutParams, state);
        // This view receives the functions plugin's red-dot callbacks only while projecting.
        if (isProjecting()) {
            functionsPlugin.redDotCallback = this;
        }
        addPlugin(pluginManager, FunctionsPlugin.class, functionsPlugin);
    }

    @Override
    public final void changeVideoViewSize() {
        super.changeVideoViewSize();

        // Tablets keep the layout the base class set.
        if (DeviceUtils.isTablet((Context) activity)) {
            LogHelper.logLive("PortraitView-changeVideoViewSize: tablet");
            return;
        }

        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        if (getOrientationState().isEnabled() && lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) lp;
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            // Example with a 1080 x 2340 display: h = 1080 * 9 / 16 = 607 after integer division,
            // and bottomMargin = 1170.
            if (screenWidth > 0 && screenHeight > 0) {
                int w = screenWidth;
                int h = w * 9 / 16;
                videoLp.height = h;
                videoLp.bottomMargin = screenHeight / 2;
                videoLp.gravity = Gravity.BOTTOM;
            } else {
                // Without display metrics, the video is pinned to the top at a fixed 195 dp.
                videoLp.gravity = Gravity.TOP;
                videoLp.topMargin = ActivityUtils2.dp2px(activity, 195f);
            }
        }
        // Runs even when lp was left unchanged, applying the params again.
        videoView.setLayoutParams(lp);
    }

    @Override
    protected final void initRotateScreenPlugin() {
        PluginManager pluginManager = liveScene.getPluginManager();
        // Returns before the base setup when the scene has no plugin manager.
        if (pluginManager == null) {
            return;
        }
        super.initRotateScreenPlugin();

        if (getOrientationState().isEnabled()) {
            int screenHeight = getScreenHeight();
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (screenHeight > 0) {
                // Places the button 40 dp above mid-height. For example, a height of 2340 at 3x
                // density gives 1170 - 120 = 1050.
                layoutParams.topMargin = screenHeight / 2 - ActivityUtils2.dp2px(activity, 40f);
            } else {
                layoutParams.topMargin = ActivityUtils2.dp2px(activity, 390f);
            }

            if (DeviceUtils.isTablet((Context) activity)) {
                // On tablets the computed margin is dropped and the button is centered vertically
                // instead.
                layoutParams.topMargin = 0;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                LogHelper.logLive("PortraitView-initRotateScreenPlugin: tablet");
            }

            layoutParams.rightMargin = Dimens.rotateMargin;
            RotateScreenPlugin plugin = new RotateScreenPlugin(rootView, layoutParams);
            addPlugin(pluginManager, RotateScreenPlugin.class, plugin);
        }
    }

    @Override
    protected final LinearLayout.LayoutParams createContentLayoutParams() {
        int screenWidth = getScreenWidth();
        int width;
        // Falls back to ActivityUtils2's screen width when metrics are missing. The horizontal
        // padding is subtracted in both cases, e.g. 1080 minus a 64 px padding gives 1016.
        if (screenWidth <= 0) {
            width = ActivityUtils2.getScreenWidth((Context) activity);
        } else {
            width = screenWidth;
        }
        width -= ContentPaddingConstants.horizontalPadding;
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(width, Dimens.actionSize);
        laParams.gravity = Gravity.CENTER;
        return laParams;
    }

    @Override
    protected final int getTopHintMargin() {
        // Without the orientation feature, the fixed portrait dimension is used.
        if (!getOrientationState().isEnabled()) {
            return ResourceUtils4.getDimensionPixelSize(LiveResources.AppDimen.live_top_hint_margin_portrait);
        }
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        if (screenWidth > 0 && screenHeight > 0) {
            //视频区高度
            int videoHeight = screenWidth * 9 / 16;
            return screenHeight / 2 - videoHeight - ActivityUtils2.dp2px(activity, 52f);
        } else {
            return ResourceUtils4.getDimensionPixelSize(LiveResources.AppDimen.live_top_hint_margin_portrait);
        }
    }

    private int getScreenWidth() {
        DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(activity);
        if (displayMetrics == null) {
            LogHelper.logLive("PortraitView-getScreenWidth displayMetrics = 0");
            return 0;
        }
        // Returns the shorter side regardless of rotation; 0 signals missing metrics, and callers
        // then use their fallbacks.
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private int getScreenHeight() {
        DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(activity);
        if (displayMetrics == null) {
            LogHelper.logLive("PortraitView-getScreenHeight displayMetrics = 0");
            return 0;
        }
        // Returns the longer side regardless of rotation, or 0 when metrics are missing.
        return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Intentionally empty, because this view stays portrait.
     */
    @Override
    public final void onPortraitStateChanged(boolean isVerticalLive, boolean villaChecked, boolean justLand) {
    }

    @Override
    public final boolean isFullscreenAllowed() {
        // Fixed at false; addPlugins derives floatWindowEnabled from this value.
        return false;
    }

    @Override
    public final boolean isLandscapeAllowed() {
        return false;
    }
}
