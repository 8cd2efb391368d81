package com.alibaba.android.dingtalkbase.queue;

/**
 * Hears of a queued task's request: here, that it was refused (its key, its data, a tag and why).
 */
public interface DDTaskProgressObserver {
    void onError(String key, Object data, String tag, String reason);
}
