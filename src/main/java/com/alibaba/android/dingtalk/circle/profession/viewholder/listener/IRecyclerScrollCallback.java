package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

/** Scrolls the list so the item commented on stays above the input panel at the given top. */
public interface IRecyclerScrollCallback {
    void scrollAbove(int panelTop);
}
