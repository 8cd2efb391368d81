/*
 * Receives the outcome of a mail delete: a new id string on success, or an EasException.
 */
package com.alibaba.alimei.eas.jni;

/**
 * EasRpcDeleteMailCallback
 */
public interface EasRpcDeleteMailCallback {

    void onSuccess(final String newId);

    void onException(final EasException exception);
}
