package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window shown beside an anchor view. Subclasses make its content.
 */
public abstract class BasePopup {
    protected final Context context;
    public View anchorView;
    public PopupWindow popupWindow;
    public int backgroundColor;

    protected BasePopup(Context context) {
        this.context = context;
    }

    public abstract View createContentView(ViewGroup parentView);

    public BasePopup setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public BasePopup build() {
        View content = createContentView(null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void show() {
        if (popupWindow == null) {
            build();
        }
        if (anchorView != null && anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
