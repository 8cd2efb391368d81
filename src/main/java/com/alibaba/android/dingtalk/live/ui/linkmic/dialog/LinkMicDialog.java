/*
 * Provides the shared base for the link-mic dialogs on top of LiveBottomDialog: the listener that
 * subclasses send Message action codes to, the fullScreen switch, and window sizing. show wraps
 * the platform show with full-screen focus handling and swallows failures outside debug mode. It
 * then calls updateWindowLayout, which applies the attributes from createLayoutParams with a
 * transparent, undimmed background. Subclasses override createLayoutParams and size themselves
 * with getDialogWidth and getNavBarHeight, both of which account for the navigation bar inset.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.avbase.widget.LiveBottomDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.LinkMicDialogListener;
import com.alibaba.doraemon.Doraemon;

import unnamed.ActivityUtils;
import unnamed.LogHelper;
import unnamed.StringUtils2;
import unnamed.LiveResources.AppDimen;

public abstract class LinkMicDialog extends LiveBottomDialog {

    /**
     * When true, show and focus changes apply fullscreen flags to the window.
     */
    public boolean fullScreen;

    /**
     * Set by the creator; subclasses null-check it before each call.
     */
    public LinkMicDialogListener listener;

    public LinkMicDialog(Context context, int theme) {
        super(context, theme);
        // Only this constructor enables dismissal on an outside touch.
        setCanceledOnTouchOutside(true);
    }

    public LinkMicDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Stays null unless fullScreen is set, and is used only in that branch.
        Window window = null;
        try {
            if (fullScreen) {
                // 显示前暂时设为不可获取焦点
                window = getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            }
            super.show();
            if (fullScreen) {
                // 设置全屏后恢复可获取焦点
                ActivityUtils.setFullscreenFlags(window);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (Throwable t) {
            // In debug mode the failure is rethrown; otherwise it is logged and the layout below
            // is still applied.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw t;
            }
            LogHelper.logLive(StringUtils2.concat(new String[]{"LinkMicDialog show failed, error", t.getMessage()}));
        }
        updateWindowLayout();
    }

    @Override
    public void dismiss() {
        try {
            // Failures here are logged and never rethrown, in any running mode.
            super.dismiss();
        } catch (Throwable e) {
            LogHelper.logLive(StringUtils2.concat(new String[]{"LinkMicDialog dismiss failed, error", e.getMessage()}));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Fullscreen flags are reapplied every time the window regains focus, not only once after
        // show.
        if (fullScreen && hasFocus) {
            ActivityUtils.setFullscreenFlags(getWindow());
        }
    }

    public void updateWindowLayout() {
        Window window = getWindow();
        if (null == window) {
            return;
        }

        // A null result leaves the window unchanged, including its background and dim.
        android.view.WindowManager.LayoutParams params = createLayoutParams(window);
        if (null != params) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.0F);
            window.setAttributes(params);
        }
    }

    public android.view.WindowManager.LayoutParams createLayoutParams(Window window) {
        if (null == window) {
            return null;
        }

        // The default layout is full width along the bottom, as tall as its content.
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

    /**
     * Adds the right nav inset to the fixed panel width; when only a bottom inset exists, that
     * value is used instead, e.g. right 0, bottom 126 and a 900 px dimension give 1026. A
     * non-Activity context adds nothing.
     */
    protected final int getDialogWidth() {
        Context context = getDialogActivity();
        if (null == context) {
            context = getContext();
        }
        int paddingRight = 0;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            paddingRight = ActivityUtils.getNavigationBarRightInset(activity);
            int paddingBottom = ActivityUtils.getNavigationBarBottomInset(activity);
            if (0 != paddingBottom && 0 == paddingRight) {
                paddingRight = paddingBottom;
            }
        }
        return (paddingRight + context.getResources().getDimensionPixelOffset(AppDimen.live_select_devie_width));
    }

    /**
     * Returns the bottom nav inset of the dialog's activity, or of the context if that is an
     * Activity, and 0 otherwise.
     */
    protected final int getNavBarHeight() {
        Context context = getDialogActivity();
        if (null == context) {
            context = getContext();
        }
        if (context instanceof Activity) {
            return ActivityUtils.getNavigationBarBottomInset((Activity)context);
        }
        return 0;
    }
}
