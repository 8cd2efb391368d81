package com.alibaba.android.dingtalk.ads.base;

/**
 * Told the data of an ads slot it registered for; null when the slot shows nothing.
 */
public interface AdsListener {
    void update(Object data);
}
