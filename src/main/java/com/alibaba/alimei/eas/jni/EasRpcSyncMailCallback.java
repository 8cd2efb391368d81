package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/**
 * EasRpcSyncMailCallback
 */
public interface EasRpcSyncMailCallback {

    void onSuccess(final String syncKey, final ArrayList<EasMail> mails);

    void onException(final EasException exception);
}
