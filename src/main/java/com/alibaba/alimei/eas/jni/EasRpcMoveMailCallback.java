package com.alibaba.alimei.eas.jni;

/**
 * EasRpcMoveMailCallback
 */
public interface EasRpcMoveMailCallback {

    void onSuccess(final String newId);

    void onException(final EasException exception);
}
