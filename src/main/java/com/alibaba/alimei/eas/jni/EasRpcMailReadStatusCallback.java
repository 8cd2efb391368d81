/*
 * Receives the outcome of a read-status change: a new id string, or an EasException.
 */
package com.alibaba.alimei.eas.jni;

/**
 * EasRpcMailReadStatusCallback
 */
public interface EasRpcMailReadStatusCallback {

    void onSuccess(final String newId);

    void onException(final EasException exception);
}
