package com.alibaba.alimei.eas.jni;

/**
 * EasRpcAccountCallback
 */
public interface EasRpcAccountCallback {

    /**
     * on success
     *
     * @param account account
     */
    void onSuccess(final EasAccount account);

    /**
     * on exception
     *
     * @param exception exception info
     */
    void onException(final EasException exception);
}
