/*
 * Shows an immersive web panel as a bottom sheet over the chat screen of a FragmentActivity. show
 * sets everything up: it registers as a lifecycle observer, inflates or reuses the sheet view, and
 * sizes the sheet from the URI's panelHeight or mobileHeight query. It then asks the light-app
 * runtime for a container delegate, which commits its view into the sheet. The delegate's UI
 * callbacks grow the sheet to full height or shrink it back to the panel height with a 200 ms
 * animation that scales the header and mainboard views behind it. Activity results arrive by local
 * broadcast and go to the delegate, back presses are routed to the delegate's close handling, and
 * onDestroy removes both registrations.
 */
package com.alibaba.android.dingtalkim.views.immerse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.LifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper;
import com.alibaba.android.dingtalkim.chat.OnBackPressListener;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.immerse.IImmerseCtnrDelegate;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavUICallback;
import com.alibaba.lightapp.runtime.immerse.IWebviewInnerScrollHelper;
import com.alibaba.wukong.Callback;
import com.uc.webview.export.WebView;

import unnamed.ActionRouter;
import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.BubbleBackground;
import unnamed.Logger4;
import unnamed.MainHandler3;
import unnamed.UriUtils;

/**
 * Fields hold the host activity, the views and the delegate so that callbacks created in show can
 * reach them later. show must run before close, hideSoftInput or any sheet helper, because those
 * dereference the activity and the views that show assigns.
 */
public class ImmerseContainerView extends BaseLifecycleObserverWrapper implements IImmerseContainer {

    /**
     * Assigned in show and cleared in onDestroy; the helpers below all read it.
     */
    FragmentActivity activity;
    /**
     * Only set when the host activity implements IImmerseInterface. Without it, screen height
     * comes from ActivityUtils2 and no back-press listener is added.
     */
    IImmerseInterface immerseInterface;

    /**
     * Collapsed sheet height in pixels, computed once in show from the URI and the container
     * height. It is the start of the maximize animation and the end of the minimize animation.
     */
    int panelHeight;

    BottomSheetView bottomSheetView;
    private View headerView;

    private BroadcastReceiver resultReceiver;
    /**
     * Null until the runtime callback succeeds, and null again after close; each use below checks
     * for null first.
     */
    IImmerseCtnrDelegate immerseCtnrDelegate;

    private View fragmentContainer;

    @Override
    public void show(FragmentActivity fragmentActivity, Uri uri) {
        this.activity = fragmentActivity;
        // Registering as an observer is what makes onDestroy run, which removes the back listener
        // and broadcast receiver added further down.
        this.activity.getLifecycle().addObserver(this);
        if (fragmentActivity instanceof IImmerseInterface) {
            immerseInterface = (IImmerseInterface) fragmentActivity;
        }
        headerView = this.activity.findViewById(AppResources5.IdRes.ll_header);
        mainboardView = this.activity.findViewById(AppResources5.IdRes.layout_chat_mainborad);
        View vs = this.activity.findViewById(AppResources5.IdRes.vs_fragment_container);
        // On the first show the placeholder is still a ViewStub and gets inflated; the else branch
        // handles a lookup that already returns the sheet itself.
        if (vs instanceof ViewStub) {
            bottomSheetView = (BottomSheetView) ((ViewStub) vs).inflate();
        } else {
            bottomSheetView = (BottomSheetView) vs;
        }
        bottomSheetView.setContentView(AppResources5.LayoutRes.layout_immerse_container);
        fragmentContainer = bottomSheetView.findViewById(AppResources5.IdRes.fragment_container);

        bottomSheetView.setOutBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Keep the sheet expanded while the web content can still scroll up
                boolean webviewScrollTop = false;
                // webviewScrollTop ends up true when android_scroll=false was in the URI, or when
                // the page is not at its top. In that case a drag is answered by forcing the sheet
                // back to expanded, so the panel is not pulled down while the content can still
                // scroll.
                if (androidScrollDisabled) {
                    webviewScrollTop = true;
                } else if (immerseCtnrDelegate != null) {
                    WebView immerseWebView = immerseCtnrDelegate.getImmerseWebView();
                    if (immerseWebView instanceof IWebviewInnerScrollHelper) {
                        IWebviewInnerScrollHelper helper = (IWebviewInnerScrollHelper) immerseWebView;
                        // The helper reports whether the page is at its inner top; the result is
                        // negated so that true means the content can still scroll up.
                        webviewScrollTop = !helper.isCurrentScrollTopInner();
                    } else if (immerseWebView != null && immerseWebView.getCoreView() != null){
                        // canScrollVertically(-1) is true when the core view can still scroll
                        // toward its top.
                        webviewScrollTop = immerseWebView.getCoreView().canScrollVertically(-1);
                    }
                }
                if (webviewScrollTop && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetView.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // When the sheet reaches the hidden state, for example after being swiped away,
                // closing is handed to the delegate.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && immerseCtnrDelegate != null) {
                    immerseCtnrDelegate.handleClose();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // panelHeight wins; mobileHeight is read only when panelHeight is absent or empty.
        String panelHeight = UriUtils.getQueryParam(uri, "panelHeight");
        if (TextUtils.isEmpty(panelHeight)) {
            panelHeight = UriUtils.getQueryParam(uri, "mobileHeight");
        }
        int containerHeight = getContainerHeight();
        // With a container height of 2000 px, percent50 or semi gives 1000, percent80 gives 1600,
        // percent90 gives 1800, and any other value, including none, gives 1660 (83%).
        if (TextUtils.equals(panelHeight, "percent50") || TextUtils.equals(panelHeight, "semi")) {
            this.panelHeight = (int) (containerHeight * 0.5);
        } else if (TextUtils.equals(panelHeight, "percent80")) {
            this.panelHeight = (int) (0.8 * containerHeight);
        } else if (TextUtils.equals(panelHeight, "percent90")) {
            this.panelHeight = (int) (0.9 * containerHeight);
        } else {
            this.panelHeight = (int) (0.83 * containerHeight);
        }
        // Pan mode is set while the panel is open; close switches back to resize mode.
        setSoftInputAdjust(false);

        setSheetHeight(this.panelHeight);

        final Uri safeUri = uri;
        // A null URI only logs and no delegate is requested, so the sheet keeps its size but stays
        // empty; the receiver and back listener below are still registered.
        if (safeUri == null) {
            Logger4.log(TAG, "get uri is null!");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", safeUri.toString());
            String androidScroll = UriUtils.getQueryParam(safeUri, "android_scroll");
            // Only the exact string "false" sets the flag; any other value, or no value, leaves it
            // unchanged.
            if ("false".equals(androidScroll)) {
                androidScrollDisabled = true;
            }
            LightAppRuntimeReverseInterface.getInterfaceImpl().getImmerseCtnrDelegate(activity, bundle, new Callback<IImmerseCtnrDelegate>() {
                @Override
                public void onSuccess(final IImmerseCtnrDelegate instance) {
                    // The field is assigned before the null check, so a null result also clears
                    // any earlier delegate.
                    immerseCtnrDelegate = instance;
                    if (instance == null) {
                        Logger4.log(TAG, "get instance is null!");
                        return;
                    }
                    // The delegate places its view into fragment_container inside the sheet under
                    // TAG. Only after that is the sheet expanded and given the bottom-sheet
                    // background and the dark status-bar color.
                    instance.commmitView(activity, AppResources5.IdRes.fragment_container, ImmerseContainerView.TAG);
                    bottomSheetView.setState(BottomSheetBehavior.STATE_EXPANDED);
                    setContainerBackground(getBottomSheetBackground());
                    setStatusBarColor(getDarkBackgroundColor());
                    instance.setImmerseCtnrUICallback(new IImmerseNavUICallback() {
                        @Override
                        public void onMaximize() {
                            // Keyboard visibility is captured before hiding it, so the keyboard
                            // can be shown again on the focused view when the animation ends.
                            final boolean showSoftInput = immerseInterface != null && immerseInterface.showSoftInput();
                            if (showSoftInput) {
                                hideSoftInput();
                            }

                            // The resize runs 100 ms later on the main handler. If the sheet is
                            // already at container height, the distance is 0 and nothing animates.
                            MainHandler3.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final int distance = Math.abs(getContainerHeight() - ImmerseContainerView.this.panelHeight);
                                    if (distance != 0) {
                                        ValueAnimator animator = ObjectAnimator.ofInt(ImmerseContainerView.this.panelHeight, getContainerHeight());
                                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                final int currentHeight = (int) animation.getAnimatedValue();
                                                setSheetHeight(currentHeight);
                                                // Scale falls from 1.0 to 0.8 as the sheet grows.
                                                // With a container of 2000 and a panel of 1660,
                                                // distance is 340; a frame at 1830 gives 1 - 170/340
                                                // * 0.2 = 0.9. max keeps the scale from dropping
                                                // below 0.8.
                                                final float scale = 1 - Math.abs(ImmerseContainerView.this.panelHeight - currentHeight) * 1.0f / distance * 0.2f;
                                                setContentScale(Math.max(0.8F, scale));
                                            }
                                        });
                                        animator.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // The scale is reset to 1.0 and the full-screen
                                                // background and the delegate's nav bar color are
                                                // applied. Making the sheet non-hideable stops it
                                                // from being swiped away while maximized.
                                                setContentScale(1.0f);
                                                setContainerBackground(ContextCompat.getDrawable(activity, AppResources5.DrawableRes.bg_bottom_sheet_dialog_full_screen));
                                                if (immerseCtnrDelegate != null) {
                                                    setStatusBarColor(immerseCtnrDelegate.getCtnrNavBarBackgroundColor());
                                                }
                                                bottomSheetView.setHideable(false);

                                                if (showSoftInput) {
                                                    if (activity.getCurrentFocus() != null) {
                                                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        // SHOW_FORCED reopens the keyboard on the view that
                                                        // currently has focus, matching the state captured
                                                        // before the animation.
                                                        inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                                                    }
                                                }
                                            }
                                        });
                                        animator.setDuration(200);
                                        animator.start();
                                    }
                                }
                            }, 100);
                        }

                        @Override
                        public void onMinimize() {
                            final boolean showSoftInput = immerseInterface != null && immerseInterface.showSoftInput();
                            if (showSoftInput) {
                                hideSoftInput();
                            }

                            MainHandler3.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // distance is fixed once here, but getContainerHeight is read
                                    // again on every animation frame below.
                                    final int distance = Math.abs(getContainerHeight() - ImmerseContainerView.this.panelHeight);
                                    if (distance != 0) {
                                        ValueAnimator animator = ObjectAnimator.ofInt(getContainerHeight(), ImmerseContainerView.this.panelHeight);
                                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                int currentHeight = (int) animation.getAnimatedValue();
                                                setSheetHeight(currentHeight);
                                                // With a container of 2000 and a panel of 1660, the
                                                // first frame at 2000 gives 0.8, a frame at 1830
                                                // gives 0.5 * 0.2 + 0.8 = 0.9, and the last frame at
                                                // 1660 gives 1.0. min caps the ratio at 1.
                                                setContentScale(
                                                        // 方向相反，执行相反效果
                                                        Math.min(Math.abs(getContainerHeight() - currentHeight) * 1.0f / distance, 1.0f) * 0.2f + 0.8f
                                                );
                                            }
                                        });
                                        animator.setDuration(200);
                                        animator.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                                // The collapsed background and dark status bar are
                                                // applied at the start rather than the end, so the
                                                // sheet already has panel styling while it shrinks.
                                                setContainerBackground(getBottomSheetBackground());
                                                setStatusBarColor(getDarkBackgroundColor());
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                setContentScale(1.0f);
                                                // The sheet becomes hideable again, so swiping it
                                                // away reaches the hidden-state branch of the outer
                                                // callback.
                                                bottomSheetView.setHideable(true);
                                                if (showSoftInput) {
                                                    if (activity.getCurrentFocus() != null) {
                                                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                                                    }
                                                }
                                            }
                                        });
                                        animator.start();
                                    }
                                }
                            }, 100);
                        }

                        @Override
                        public void onClose() {
                            ImmerseContainerView.this.close();
                        }
                    });
                }

                @Override
                public void onProgress(IImmerseCtnrDelegate data, int progress) {

                }

                @Override
                public void onException(String errCode, String errMsg) {
                    Logger4.log(TAG, new String[]{"get instance error, code:", errCode, ", reason:", errMsg});
                    ActionRouter.showToast(activity, activity.getString(AppResources5.StringRes.dt_common_page_load_fail));
                    // After the load-failure toast, the sheet closes 2 s later, and only if the
                    // activity is still alive, since close uses its window and focus.
                    MainHandler3.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityUtils2.isActivityAlive(activity)) {
                                close();
                            }
                        }
                    },2000);
                }
            });
        }
        // The null check keeps repeated show calls from registering a second receiver; onDestroy
        // unregisters it and resets the field.
        if (resultReceiver == null) {
            resultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (TextUtils.equals(intent.getAction(), "action_on_activity_result")) {
                        // Missing extras default to 0 and a null data intent. Results that arrive
                        // while no delegate exists are dropped.
                        int requestCode = intent.getIntExtra("intent_key_request_code", 0);
                        int resultCode = intent.getIntExtra("intent_key_result_code", 0);
                        Intent data = intent.getParcelableExtra("intent_key_result_data");
                        if (immerseCtnrDelegate != null) {
                            immerseCtnrDelegate.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter("action_on_activity_result");
            LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, intentFilter);
        }

        // The container registers itself with the host here; close clears that link again.
        if (immerseInterface != null) {
            immerseInterface.addOnBackPressListener(backPressListener);
            immerseInterface.setIImmerseContainer(this);
        }
    }

    private void setSoftInputAdjust(boolean isResize) {
        // SOFT_INPUT_STATE_HIDDEN is always combined with the chosen adjust flag, so each call
        // also asks for the keyboard to start hidden.
        final int flag = isResize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE:
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | flag);
    }

    private void setSheetHeight(int height) {
        bottomSheetView.setHeight(height);
    }

    /**
     * Does nothing when the host is not a BaseUIActivity.
     */
    final void setStatusBarColor(@ColorInt int color) {
        if (activity instanceof BaseUIActivity) {
            ((BaseUIActivity) activity).setImmersiveStatusBarBackgroundColor(color);
        }
    }

    @ColorInt
    protected final int getDarkBackgroundColor() {
        return ContextCompat.getColor(activity, AppResources5.ColorRes.im_merse_container_bg_dark);
    }

    /**
     * A zero from the host, or no host interface at all, falls back to the activity's screen
     * height. This value is the 100% reference for the panel percentages and the maximize target.
     */
    final int getContainerHeight() {
        int height = immerseInterface != null ? immerseInterface.getScreenHeight() : 0;
        if (height == 0) {
            height = ActivityUtils2.getScreenHeight(activity);
        }
        return height;
    }

    final Drawable getBottomSheetBackground() {
        return ContextCompat.getDrawable(activity, AppResources5.DrawableRes.bg_bottom_sheet_dialog);
    }

    /**
     * Header and mainboard are scaled together; 1.0 restores them. Called from both animations and
     * from close.
     */
    private void setContentScale(float scale) {
        headerView.setScaleX(scale);
        headerView.setScaleY(scale);
        mainboardView.setScaleX(scale);
        mainboardView.setScaleY(scale);
    }

    /**
     * Skipped when the sheet layout had no fragment_container.
     */
    private void setContainerBackground(Drawable drawable) {
        if (fragmentContainer != null) {
            ViewCompat.setBackground(fragmentContainer, drawable);
        }
    }

    /**
     * Removes what show registered and drops the activity reference, so the helpers that use
     * activity must not run after this point.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (immerseInterface != null) {
            immerseInterface.removeOnBackPressListener(backPressListener);
        }
        if (this.resultReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.resultReceiver);
            this.resultReceiver = null;
        }
        activity = null;
    }

    /**
     * Restores the chat screen: full scale, the default status bar color, and resize mode. The
     * sheet is made hideable before it is hidden, because maximize turns hideability off. The
     * delegate reference is cleared last.
     */
    public final void close() {
        setContentScale(1.0f);
        setStatusBarColor(BubbleBackground.getDefaultColor());
        bottomSheetView.setHideable(true);
        bottomSheetView.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (immerseInterface != null) {
            immerseInterface.setIImmerseContainer(null);
        }
        hideSoftInput();
        setSoftInputAdjust(true);
        immerseCtnrDelegate = null;
    }

    final void hideSoftInput() {
        // Does nothing when no view has focus.
        if ( activity.getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
        }
    }

    /**
     * Set from android_scroll=false in show; once true, every drag state forces the sheet back to
     * expanded.
     */
    boolean androidScrollDisabled = false;


    /**
     * Consumes the back press only while a delegate exists, handing it handleClose; otherwise
     * returns false.
     */
    private final OnBackPressListener backPressListener = new OnBackPressListener() {
        @Override
        public boolean onBackPressed() {
            boolean handled = immerseCtnrDelegate != null;
            if (handled) {
                immerseCtnrDelegate.handleClose();
            }
            return handled;
        }
    };

    private static final String TAG = "ImmerseContainerView";

    /**
     * Assigned in show alongside headerView; setContentScale scales both together.
     */
    private View mainboardView;
}
