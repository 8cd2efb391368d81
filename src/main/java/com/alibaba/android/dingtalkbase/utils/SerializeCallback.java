package com.alibaba.android.dingtalkbase.utils;

/** Hears how a read or write of the file cache ended; a read hands on what it read. */
public interface SerializeCallback {
    void onComplete(Object data);

    void onFailed();
}
