package com.alibaba.alimei.eas.jni;

/**
 * EasRpcSyncBoolCallback
 */
public interface EasRpcSyncBoolCallback {

    void onSuccess(final boolean result);

    void onException(final EasException exception);
}
