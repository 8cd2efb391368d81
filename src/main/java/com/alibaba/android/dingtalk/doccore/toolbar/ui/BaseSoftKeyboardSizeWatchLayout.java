package com.alibaba.android.dingtalk.doccore.toolbar.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

/**
 * Watches its screen's visible height to tell when the soft keyboard opens, changes height and
 * closes. A gap of more than a fifth of the screen below the visible frame counts as the keyboard.
 */
public class BaseSoftKeyboardSizeWatchLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    protected Activity activity;
    private boolean keyboardOpen;
    private int keyboardHeight;

    public BaseSoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int height = root.getHeight() - frame.bottom;
        if (height > root.getHeight() / 5) {
            if (!keyboardOpen || height != keyboardHeight) {
                keyboardHeight = height;
                onSoftKeyboardHeightChanged(height);
            }
            if (!keyboardOpen) {
                keyboardOpen = true;
                onSoftKeyBoardPop(height);
                if (resizeListener != null) {
                    resizeListener.onSoftPop(height);
                }
            }
        } else if (keyboardOpen) {
            keyboardOpen = false;
            if (activity.isInMultiWindowMode()) {
                onMultiWindowSoftKeyBoardClose();
            } else {
                onSoftKeyBoardClose();
            }
            if (resizeListener != null) {
                resizeListener.onSoftClose();
            }
        }
    }

    public boolean isSoftKeyboardOpen() {
        return keyboardOpen;
    }

    /** True while the keyboard is open or a view of the screen takes the input method's input. */
    public boolean isFocusViewOrKeyboardOpen() {
        if (keyboardOpen) {
            return true;
        }
        View focus = activity != null ? activity.getCurrentFocus() : null;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return focus != null && imm != null && imm.isActive(focus);
    }

    public void onSoftKeyboardHeightChanged(int height) {
    }

    public void onSoftKeyBoardPop(int height) {
    }

    public void onSoftKeyBoardClose() {
    }

    protected void onMultiWindowSoftKeyBoardClose() {
    }

    public void destroy() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity = null;
    }

    /** Hears the keyboard open and close, after the layout itself. */
    public interface OnResizeListener {
        void onSoftPop(int height);

        void onSoftClose();
    }

    private OnResizeListener resizeListener;

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }
}
