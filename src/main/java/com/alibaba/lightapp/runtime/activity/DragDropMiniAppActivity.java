/*
 * Shows a mini app as a bottom sheet that slides up on open, can be dragged down to dismiss, and
 * slides out on close. onCreate wires the drag layout, a cover that closes the screen when
 * touched, and a scroll listener that picks who gets touches and fades the background dim. Events
 * on a shared channel and tab changes also switch touch interception, and the mini app can call
 * the "widget" module's close and resize actions. Every close path ends in finishImmediately,
 * which calls the superclass finish with no window transition.
 */
package com.alibaba.lightapp.runtime.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.android.dingtalkui.widget.DragToBottomFinishLayout;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppCallExternalNativeListener;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppExternalNativeCallback;
import com.alibaba.lightapp.runtime.miniapp.MiniTabChangeListener;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniAppMainComponentActivity;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.uc.webview.export.WebView;

import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.nebula.webview.APWebView;
import dingtalk.alipay.mobile.nebulacore.core.H5PageImpl;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.CoverHelper;
import unnamed.ComponentCrossHelper;
import unnamed.FeatureToggle;
import unnamed.DingFeatureSwitch;
import unnamed.MainHandler;
import unnamed.MiniAppPageConfig;
import unnamed.MiniAppPageManager;
import unnamed.NumberUtils;

public class DragDropMiniAppActivity extends MiniAppMainComponentActivity {
    private IUniqueChannel uniqueChannel;
    private MiniTabChangeListener tabChangeListener;
    /**
     * Web view of the current page, bound lazily by bindWebView and replaced on tab change; its
     * scroll offset decides whether drags scroll the page or move the sheet.
     */
    WebView pageWebView;
    View rootLayout;
    DragToBottomFinishLayout dragLayout;
    CoverHelper coverHelper;
    /**
     * Read by finish: a close within 1000 ms of creation skips the slide-out animation.
     */
    private long createTime;
    View dragContainer;
    // Whether closing should play the slide-out animation
    boolean closeAnimated;
    /**
     * Kept in a field so onDestroy can unsubscribe the same instance from both events.
     */
    private IUniSubscriber pageSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.createTime = System.currentTimeMillis();
        // Suppresses the window transition so only the container's slide-in animation is seen.
        overridePendingTransition(0, 0);
        this.coverHelper = new CoverHelper(this);
        this.coverHelper.setCoverViewId(R.id.cover_view);
        this.coverHelper.setOnCoverTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Routed through finish, so the same animated or immediate close rules apply.
                DragDropMiniAppActivity.this.finish();
                return true;
            }
        });
        this.rootLayout = findViewById(R.id.root_layout);
        this.dragContainer = findViewById(R.id.drag_container);
        this.dragContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_e_app_slide_bottom_in));
        this.dragLayout = (DragToBottomFinishLayout) findViewById(R.id.layout);
        // Interception starts on, so a downward drag moves the sheet while the page sits at its
        // top.
        this.dragLayout.setIsWantInterceptEvent(true);
        this.dragLayout.setOnFinishListener(new DragToBottomFinishLayout.OnFinishListener() {
            @Override
            public final void onFinish() {
                // Guards against closing twice when the drag completes while the activity is
                // already finishing.
                if (DragDropMiniAppActivity.this.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DragDropMiniAppActivity.this.finishAfterTransition();
                } else {
                    DragDropMiniAppActivity.this.finish();
                }
            }
        });
        bindWebView();
        // The listener is only set up when the launch config is a MiniAppPageConfig with the tab
        // bar on; the container is then cast to MiniAppPageManager.
        if ((this.launchConfig instanceof MiniAppPageConfig) && ((MiniAppPageConfig) this.launchConfig).tabBarEnabled) {
            this.tabChangeListener = new MiniTabChangeListener() {
                @Override
                public final void notifyTabChanged(H5Page h5Page) {
                    // Each new tab starts with interception on; pageWebView keeps its old value if
                    // the new tab has no WebView.
                    DragDropMiniAppActivity.this.dragLayout.setIsWantInterceptEvent(true);
                    APWebView webView = h5Page.getWebView();
                    if (webView != null) {
                        View view = webView.getView();
                        if (view != null && (view instanceof WebView)) {
                            DragDropMiniAppActivity.this.pageWebView = (WebView) view;
                        }
                    }
                }
            };
            ((MiniAppPageManager) this.miniAppContainer).tabChangeListeners.add(this.tabChangeListener);
        }
        this.dragLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public final void onScrollChanged() {
                // 170 is the full dim alpha, kept when the container has not been measured yet.
                int i = 170;
                // Retried on every scroll because the page's web view may not exist yet at
                // onCreate; once bound, the call returns at once.
                DragDropMiniAppActivity.this.bindWebView();
                if (DragDropMiniAppActivity.this.pageWebView != null && !DragDropMiniAppActivity.this.pageWebView.isDestroied()) {
                    // Content scrolled below its top keeps drags inside the web view; only at the
                    // top can the sheet be dragged away.
                    if (DragDropMiniAppActivity.this.pageWebView.getCoreView().getScrollY() > 0) {
                        DragDropMiniAppActivity.this.dragLayout.setIsWantInterceptEvent(false);
                    } else {
                        DragDropMiniAppActivity.this.dragLayout.setIsWantInterceptEvent(true);
                    }
                }
                if (DragDropMiniAppActivity.this.dragLayout != null) {
                    // Fade the background dim as the container is dragged down
                    int scrollY = ((ViewGroup) DragDropMiniAppActivity.this.dragLayout.getParent()).getScrollY();
                    int measuredHeight = DragDropMiniAppActivity.this.dragContainer.getMeasuredHeight();
                    if (measuredHeight != 0) {
                        // Example: height 1000 and parent scrollY -250 give (1000 - 250) * 170 /
                        // 1000 = 127. Math.abs makes the scroll direction irrelevant.
                        i = ((measuredHeight - Math.abs(scrollY)) * 170) / measuredHeight;
                    }
                    // A drag past the full height makes the result negative, so it is clamped to
                    // 0.
                    if (i < 0) {
                        i = 0;
                    }
                    // mutate keeps this alpha change from reaching other drawables that share the
                    // same constant state.
                    DragDropMiniAppActivity.this.rootLayout.getBackground().mutate().setAlpha(i);
                }
            }
        });
        this.uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channelNameDragDrop");
        this.pageSubscriber = new IUniSubscriber() {
            @Override
            public final void handleEvent(String channelName, String eventName, boolean sticky, String timestamp, JSONObject data) {
                // Leaving the upper position hands touches to the page; arriving back turns sheet
                // interception on again.
                if ("pageLeaveUpper".equals(eventName)) {
                    DragDropMiniAppActivity.this.dragLayout.setIsWantInterceptEvent(false);
                } else if ("pageArriveUpper".equals(eventName)) {
                    DragDropMiniAppActivity.this.dragLayout.setIsWantInterceptEvent(true);
                }
            }
        };
        this.uniqueChannel.subscribe("pageArriveUpper", false, this.pageSubscriber);
        this.uniqueChannel.subscribe("pageLeaveUpper", false, this.pageSubscriber);
        if (this.miniAppContainer != null) {
            HashMap hashMap = new HashMap();
            // Maps the "widget" module to the two actions this listener handles.
            hashMap.put("widget", Arrays.asList("close", "resize"));
            this.miniAppContainer.setCallExternalNativeListener(hashMap, new IMiniAppCallExternalNativeListener() {
                @Override
                public final void onCallNative(String module, String action, final JSONObject jSONObject, IMiniAppExternalNativeCallback iMiniAppExternalNativeCallback) {
                    if (TextUtils.equals("close", action)) {
                        // The animated flag is read only with a payload and the toggle on;
                        // otherwise closeAnimated keeps its value.
                        if (jSONObject != null && FeatureToggle.isEnabled("ra_600x_drag_activity_close_animate_android")) {
                            DragDropMiniAppActivity.this.closeAnimated = NumberUtils.toBoolean(jSONObject.getBoolean("animated"), true);
                        }
                        // finish is posted to the main handler so it and its animation run there
                        // rather than on the caller's thread.
                        MainHandler.get().post(new Runnable() {
                            @Override
                            public final void run() {
                                DragDropMiniAppActivity.this.finish();
                            }
                        });
                    } else if (TextUtils.equals("resize", action) && jSONObject != null) {
                        MainHandler.get().post(new Runnable() {
                            @Override
                            public final void run() {
                                int intValue = jSONObject.getIntValue("height");
                                // fastjson's getIntValue gives 0 for a missing key, so a resize
                                // without a height is ignored.
                                if (intValue == 0 || DragDropMiniAppActivity.this.coverHelper == null) {
                                    return;
                                }
                                DragDropMiniAppActivity.this.coverHelper.setContentHeight(intValue);
                            }
                        });
                    }
                }
            });
        }
        // Set at the end of onCreate, so each instance defaults to an animated close until a close
        // call says otherwise.
        this.closeAnimated = true;
    }

    @Override
    public final void initTitleBarParams() {
        super.initTitleBarParams();
        // Hides the container's title bar, matching hasTitleBar returning false.
        this.startParams.putString("ddTitleBarDisplay", "0");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_eapp_drag_drop;
    }

    @Override
    public void onDestroy() {
        // Both events must be unsubscribed, since the subscriber was registered for each one
        // separately.
        this.uniqueChannel.unsubscribe("pageArriveUpper", this.pageSubscriber);
        this.uniqueChannel.unsubscribe("pageLeaveUpper", this.pageSubscriber);
        if (this.tabChangeListener != null) {
            MiniAppPageManager pageManager = (MiniAppPageManager) this.miniAppContainer;
            if (pageManager.tabChangeListeners.contains(this.tabChangeListener)) {
                pageManager.tabChangeListeners.remove(this.tabChangeListener);
            }
        }
        // Component cross cleanup runs only with its toggle on, and before the superclass tears
        // down.
        if (FeatureToggle.isEnabled("ra_6330x_component_cross_android")) {
            ComponentCrossHelper.onActivityDestroy(this);
        }
        super.onDestroy();
    }

    /**
     * Binds pageWebView once: only for H5PageImpl or TheOneH5PageNode pages whose view is a
     * WebView; any other page leaves it null.
     */
    final void bindWebView() {
        if (this.pageWebView != null) {
            return;
        }
        if ((this.currentPage instanceof H5PageImpl) || (this.currentPage instanceof TheOneH5PageNode)) {
            APWebView webView = this.currentPage.getWebView();
            if (webView != null) {
                View view = webView.getView();
                if (view != null && (view instanceof WebView)) {
                    this.pageWebView = (WebView) view;
                }
            }
        }
    }

    @Override
    public void finish() {
        // An activity that is no longer alive is not closed again, so repeated calls are harmless.
        if (!ActivityUtils2.isActivityAlive(this)) {
            return;
        }
        // Three outcomes: with the optimization on and the page not loaded, close at once; opened
        // over 1000 ms ago with closeAnimated, slide out; otherwise close at once. Example: a
        // close 600 ms after creation skips the animation.
        if (DingFeatureSwitch.isFinishOptimizeEnabled() && !this.pageLoaded) {
            finishImmediately();
        } else if (System.currentTimeMillis() - this.createTime > 1000 && this.closeAnimated) {
            if (DingFeatureSwitch.isFinishOptimizeEnabled()) {
                // With the optimization on, the animation is posted to the UI thread and liveness
                // is checked again when it runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (!ActivityUtils2.isActivityAlive(DragDropMiniAppActivity.this)) {
                            return;
                        }
                        DragDropMiniAppActivity.this.startCloseAnimation();
                    }
                });
            } else {
                startCloseAnimation();
            }
        } else {
            finishImmediately();
        }
    }

    /**
     * Slides the container out and finishes when the animation ends; a failure to load or start it
     * falls back to finishing at once.
     */
    private void startCloseAnimation() {
        try {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_e_app_slide_bottom_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    DragDropMiniAppActivity.this.finishImmediately();
                }
            });
            // Cancels a slide-in still in progress so the slide-out starts from the current state.
            this.dragContainer.clearAnimation();
            this.dragContainer.startAnimation(loadAnimation);
        } catch (Exception e) {
            finishImmediately();
        }
    }

    private void finishImmediately() {
        // Calls the superclass finish directly; calling this class's finish here would loop back
        // into the animation logic.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }
}
