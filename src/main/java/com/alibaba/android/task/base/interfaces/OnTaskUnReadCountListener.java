package com.alibaba.android.task.base.interfaces;

/**
 * Hears the task module's unread count (the V2 form is the count of the newer unread rule).
 */
public interface OnTaskUnReadCountListener {
    void onUnReadCount(int count);

    void onUnReadCountV2(int count);
}
