package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/**
 * EasRpcAutoSyncCallback
 */
public interface EasRpcAutoSyncCallback {

    /**
     * on success
     *
     * @param folders sync folders
     */
    void onSuccess(final ArrayList<String> folders);

    /**
     * on exception
     *
     * @param exception exception info
     */
    void onException(final EasException exception);
}
