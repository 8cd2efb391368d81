package com.alibaba.alimei.eas.jni;

/**
 * EasRpcSyncFolderCallback
 */
public interface EasRpcSyncFolderCallback {

    void onSuccess(final String syncKey);

    void onException(final EasException exception);
}
