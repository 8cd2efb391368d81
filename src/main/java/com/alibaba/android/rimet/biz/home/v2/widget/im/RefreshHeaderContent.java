/*
 * Holds the state of a pull-to-refresh header: its views, the four status texts, the drag flags
 * and the current State. initHeaderView inflates the header lazily, at most once, and hands its
 * root to the tab-app listener if one is set. setState updates the status text and Lottie
 * animation for the chosen state. The distance and offset getters switch on the large-header
 * setting. Static helpers send the mini-app guide broadcast and set a view's top margin.
 */
package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.IDraggableTabAppListener;
import com.alibaba.doraemon.Doraemon;
import com.taobao.taopai.business.R;

import unnamed.ActivityUtils2;
import unnamed.Dimens;
import unnamed.LaunchLog;
import unnamed.LaunchSwitches;

public final class RefreshHeaderContent {

    public static enum State {
        PULL, RELEASE, LOADING, COMPLETE
    }

    /**
     * Used when the header is not large; see getTargetOffset.
     */
    private final int normalOffset = ActivityUtils2.dp2px(null, 20.0f);
    /**
     * Used when the header is large; see getTargetOffset.
     */
    private final int skinOffset = ActivityUtils2.dp2px(null, 40.0f);
    private final Activity hostActivity;
    public int scrollOffset;

    public int maxDragDistance;

    private final float dragRatio = 0.37f;


    public boolean isDragging = false;

    public boolean isCompleted = false;

    /**
     * 状态
     */
    public State state = State.PULL;

    public RefreshHeaderContent(Activity activity) {
        this.hostActivity = activity;
        // 100dp in pixels. getTriggerDistance scales this value.
        maxDragDistance = ActivityUtils2.dp2px(activity, 100.0f);
    }


    /**
     * Must be set before initHeaderView runs for the inflated root to be handed over, because that
     * method works only once.
     */
    public IDraggableTabAppListener tabAppListener;
    /**
     * 头部容器中头部
     */
    public View headerView;
    public TextView statusText;
    public LottieAnimationView animationView;
    public View guideView;
    public View tipView;
    public boolean isAnimating = false;

    private boolean initialized = false;

    /**
     * 初始化下拉刷新头
     */
    public final void initHeaderView() {
        // Returns without inflating if the launch switch is off, there is no activity, or
        // inflation already happened. The header fields then stay null and setState does nothing
        // to the views.
        if (!LaunchSwitches.isHomeHeaderImOptEnabled()) {
            return;
        }
        if (hostActivity == null) {
            return;
        }
        if (initialized) {
            return;
        }
        LaunchLog.logTagged("im", "RefreshHeaderContent", new Object[]{"lazy init header"});
        initialized = true;
        rootView = LayoutInflater.from(hostActivity).inflate(2131497504, null, false);
        headerView = rootView.findViewById(R.id.header);
        statusText = (TextView) rootView.findViewById(2131373624);
        animationView = (LottieAnimationView) rootView.findViewById(2131362170);
        // Looked up in the activity's own layout, not in the inflated header, so it is null if the
        // activity has no such view.
        tipView = hostActivity.findViewById(2131366167);

        if (tabAppListener != null) {
            tabAppListener.lazySetRefreshHeader(rootView);
        }
    }

    // 文案
    public String pullText;
    public String releaseText;
    public String loadingText;
    public String completeText;
    public View rootView;

    /**
     * With maxDragDistance at 100dp this gives 128dp for a large header and 48dp otherwise.
     */
    public final float getTriggerDistance() {
        if (IMInterfaceImpl.getInstance().isLargeRefreshHeader()) {
            return maxDragDistance * 1.28f;
        }
        return maxDragDistance * 0.48f;
    }

    public final void setState(State state) {
        this.state = state;
        // Does nothing to the views before initHeaderView has run, but the state is still stored.
        if (statusText != null) {
            if (!IMInterfaceImpl.getInstance().isLargeRefreshHeader()) {
                // A compact header hides the status text and uses the smaller animation size. Its
                // text is still set below, so it is current if the mode changes.
                statusText.setVisibility(View.GONE);
                animationView.setLayoutParams(new LinearLayout.LayoutParams(Dimens.compactAnimationSize, Dimens.compactAnimationSize));
            } else {
                statusText.setVisibility(View.VISIBLE);
                animationView.setLayoutParams(new LinearLayout.LayoutParams(Dimens.animationSize, Dimens.animationSize));
                // In LOADING the animation is set to repeat forever from progress 0. Every other
                // state goes through the other animation call.
                if (state == State.LOADING) {
                    if (!animationView.isAnimating()) {
                        animationView.setRepeatCount(ValueAnimator.INFINITE);
                        animationView.setProgress(0);
                        animationView.playAnimation();
                    }
                } else {
                    animationView.cancelAnimation();
                }

            }
            String text = getTextFor(state);
            // In debug mode the state name comes first, for example "[LOADING]" followed by
            // loadingText.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                text = "[" + state + "]" + text;
                statusText.setText(text);
            } else {
                statusText.setText(text);
            }
        }
    }

    /**
     * Returns the field for the given state, which is null if it was never assigned.
     */
    private String getTextFor(State state) {
        switch (state) {
            case PULL: {
                return pullText;
            }
            case RELEASE: {
                return releaseText;
            }
            case LOADING: {
                return loadingText;
            }
            case COMPLETE: {
                return completeText;
            }
            default:
                return "";
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it. The
     * extra is true when the guide starts and false when it ends or is skipped.
     */
    public static void sendMiniAppGuideBroadcast(Activity activity, boolean auto) {
        Intent intent = new Intent("action_mini_app_guide");
        intent.putExtra("intent_key_mini_app_guide", auto);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


    public final int getTargetOffset() {
        if (IMInterfaceImpl.getInstance().isLargeRefreshHeader()) {
            return skinOffset;
        } else {
            return normalOffset;
        }
    }

    /**
     * 还原刷新头的margin
     */
    public final void resetHeaderMargin() {
        setTopMargin(headerView, 0);
    }

    /**
     * Layout params that are not margin params are wrapped in new MarginLayoutParams, which copy
     * the width and height, so only the top margin changes.
     */
    public static void setTopMargin(View v, int top) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.topMargin = top;
        v.setLayoutParams(marginLayoutParams);
    }
}
