package com.alibaba.android.calendar.data.listener;

/**
 * 数据变化的监听
 *
 */
public interface OnCalendarDataChangedListener {
    /**
     * 数据变化
     */
    void onDataChanged();
}
