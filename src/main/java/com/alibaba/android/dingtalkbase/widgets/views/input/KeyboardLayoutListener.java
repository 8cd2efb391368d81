package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen's layout for the soft keyboard: the part of the screen it covers (over a quarter of the
 * screen counts as the keyboard) is told as it shows, hides or changes height.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final Callback callback;
    private boolean shown;
    private int height;

    public KeyboardLayoutListener(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int covered = decor.getRootView().getHeight() - visible.bottom;
        boolean keyboard = covered > decor.getRootView().getHeight() / 4;
        if (keyboard && covered != height) {
            height = covered;
            callback.onKeyboardHeightChange(covered);
        }
        if (keyboard != shown) {
            shown = keyboard;
            if (keyboard) {
                callback.onKeyboardShow();
            } else {
                callback.onKeyboardHide();
            }
        }
    }

    public interface Callback {
        void onKeyboardShow();

        void onKeyboardHide();

        void onKeyboardHeightChange(int height);
    }
}
