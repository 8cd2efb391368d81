package com.alibaba.android.dingtalkbase.widgets;

/** Told how far a list has scrolled from its top. */
public interface OnListScrollListener {
    void onScroll(int offset);
}
