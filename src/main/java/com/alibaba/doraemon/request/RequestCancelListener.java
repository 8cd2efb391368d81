package com.alibaba.doraemon.request;

/**
 * Told when its request is cancelled, so the work running for it can stop.
 */
public interface RequestCancelListener {
    void onRequestCancel();
}
