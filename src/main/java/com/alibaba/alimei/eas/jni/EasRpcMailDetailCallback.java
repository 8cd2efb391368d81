/*
 * Receives the result of a mail detail query, or an EasException on failure.
 */
package com.alibaba.alimei.eas.jni;

/**
 * EasRpcMailDetailCallback
 */
public interface EasRpcMailDetailCallback {

    void onSuccess(final EasQueryMailDetailResult result);

    void onException(final EasException exception);
}
