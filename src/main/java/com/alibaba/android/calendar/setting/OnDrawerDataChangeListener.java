package com.alibaba.android.calendar.setting;

/** The drawer's folder lists changed. */
public interface OnDrawerDataChangeListener {
    void onDataChanged();
}
