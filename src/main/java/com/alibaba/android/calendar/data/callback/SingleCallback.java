package com.alibaba.android.calendar.data.callback;

/**
 * Hands back the one result of a calendar data call.
 */
public interface SingleCallback<T> {
    void onResult(T result);
}
