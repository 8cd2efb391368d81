package com.alibaba.android.dingtalk.livebase;

/** Told when a live player changes its view: 0 small, 1 large. */
public interface LiveStatusListener {
    void onViewTypeChange(int viewType);

    /** The live stopped playing. */
    default void onStop() {
    }

    /** The live ended. */
    default void onFinish() {
    }
}
