package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

/** Told where the comment panel's top is, so the list can scroll the post above it. */
public interface IRecyclerScrollCallback {
    void scrollAbove(int prevHeight, int panelTop);

    default void scrollAbove(int panelTop) {
        scrollAbove(0, panelTop);
    }
}
