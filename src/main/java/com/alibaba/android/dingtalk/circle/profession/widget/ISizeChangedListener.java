package com.alibaba.android.dingtalk.circle.profession.widget;

/** Hears a view's new size. */
public interface ISizeChangedListener {
    void onSizeChanged(int width, int height);
}
