package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

/** Hears a date-time picker's clear and confirm. */
public interface IDateSelectEventListener {
    void onClearDateTime(boolean clear);

    void onConfirmDateTime(long time, int displayType);
}
