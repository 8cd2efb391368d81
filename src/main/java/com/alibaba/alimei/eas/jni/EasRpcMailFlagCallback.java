/*
 * Receives the outcome of a flag change: a new id string, or an EasException.
 */
package com.alibaba.alimei.eas.jni;

/**
 * EasRpcMailFlagCallback
 */
public interface EasRpcMailFlagCallback {

    void onSuccess(final String newId);

    void onException(final EasException exception);
}
