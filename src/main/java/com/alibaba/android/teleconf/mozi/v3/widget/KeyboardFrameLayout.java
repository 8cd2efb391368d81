/*
 * Makes a frame layout that infers whether the soft keyboard is showing by comparing the window's
 * visible frame with the root view's height on every measure pass. It reports show and hide
 * transitions once each to an OnKeyboardListener. While the keyboard is shown, it forces its own
 * height so the content does not shrink. It also passes every touch to an optional observer and
 * consumes Back key releases while the keyboard is up.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.LogUtils;
import unnamed.StringUtils;

/**
 * 可感知软键盘弹出与收起的 FrameLayout
 */
public class KeyboardFrameLayout extends FrameLayout {

    public KeyboardFrameLayout(Context context) {
        super(context);
        setupKeyListener();
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupKeyListener();
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupKeyListener();
    }

    private void setupKeyListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 键盘弹出时消费返回键抬起事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // The Back release is swallowed only while the keyboard is considered shown.
                    // Otherwise it passes on.
                    if (keyboardShown) {
                        keyboardHiding = false;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Holds the last configuration, used in onMeasure to tell landscape from portrait.
     */
    private Configuration lastConfig;

    public interface OnKeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    boolean keyboardShown;
    boolean keyboardHiding;
    private OnKeyboardListener keyboardListener;

    private Rect visibleFrame = new Rect();

    public void setOnKeyboardListener(OnKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    private OnTouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            // The observer sees each touch before normal dispatch. Its return value is ignored, so
            // it cannot consume the event.
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEventListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lastConfig = newConfig;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            getWindowVisibleDisplayFrame(visibleFrame);
        } catch (Exception e) {
            // If the visible frame cannot be read, the view measures normally and leaves the
            // keyboard state unchanged.
            LogUtils.log(StringUtils.concat(new String[]{"getWindowVisibleDisplayFrame failed, error=", e.getMessage()}));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int maxHeight = getRootView().getHeight();
        if (lastConfig != null && lastConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the smaller of the root height and width is used as the screen height.
            maxHeight = Math.min(maxHeight, getRootView().getWidth());
        }

        int heightDiff = maxHeight - (visibleFrame.bottom - visibleFrame.top);

        // Example: maxHeight 2000 and a frame from 80 to 1200 give heightDiff 2000 - 1120 = 880,
        // which is above 400, so the keyboard counts as shown with a height of 880 - 80 = 800.
        if (heightDiff > maxHeight / 5) {
            int keyboardHeight = heightDiff - visibleFrame.top - 0;
            if (keyboardHeight < maxHeight) {
                // The listener fires only on the transition, not on every measure pass.
                if (!keyboardShown) {
                    keyboardShown = true;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardShow(keyboardHeight);
                    }
                }
            }
            if (keyboardShown) {
                // Continuing the example, the view is measured at exactly 2000 - 80 = 1920 px,
                // keeping its full height behind the keyboard.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    maxHeight - visibleFrame.top, MeasureSpec.EXACTLY));
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // A small difference means the keyboard is gone. hideKeyboard notifies the listener
            // only if it was shown.
            hideKeyboard();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void hideKeyboard() {
        if (keyboardShown) {
            keyboardShown = false;
            keyboardHiding = false;
            if (keyboardListener != null) {
                LogUtils.log("hideKeyboardByLayout");
                keyboardListener.onKeyboardHide();
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardHiding = false;
        // The listener hears a pending hide before it is dropped, so a later reattach starts with
        // no listener and the keyboard marked hidden.
        hideKeyboard();
        keyboardShown = false;
        keyboardListener = null;
    }
}
