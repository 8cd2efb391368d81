package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

import android.view.View;
import android.view.ViewGroup;

/**
 * The content of the meeting's float window (the meeting minimized): its view, the window's style,
 * and what it does when the window shows and goes.
 */
public abstract class AbstractFloatContentView {

    public abstract View getContentView(ViewGroup parent);

    public abstract TeleFloatStyle getFloatStyle();

    public void onShow() {
    }

    public void onDismiss() {
    }
}
