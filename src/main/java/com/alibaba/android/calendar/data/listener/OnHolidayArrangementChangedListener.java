package com.alibaba.android.calendar.data.listener;

/**
 * 假期调休信息变化监听
 *
 */
public interface OnHolidayArrangementChangedListener {
    /**
     * 假期调休数据变化回调
     */
    void onDataChanged();
}
