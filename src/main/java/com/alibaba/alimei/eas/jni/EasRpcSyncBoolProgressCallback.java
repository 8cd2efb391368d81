package com.alibaba.alimei.eas.jni;

/**
 * EasRpcSyncBoolProgressCallback
 */
public interface EasRpcSyncBoolProgressCallback {

    void onSuccess(final boolean result);

    void onProgress(final long current, final long total);

    void onException(final EasException exception);
}
