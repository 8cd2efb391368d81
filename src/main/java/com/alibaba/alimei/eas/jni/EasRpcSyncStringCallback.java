package com.alibaba.alimei.eas.jni;

/**
 * EasRpcSyncStringCallback
 */
public interface EasRpcSyncStringCallback {

    void onSuccess(final String result);

    void onException(final EasException exception);
}
