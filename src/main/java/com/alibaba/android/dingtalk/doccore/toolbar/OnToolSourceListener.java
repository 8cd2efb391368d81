package com.alibaba.android.dingtalk.doccore.toolbar;

/** Told when the toolbar's items have been set from a new tool source. */
public interface OnToolSourceListener {
    void onComplete();
}
