package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Locking a conference so that nobody else joins. */
public interface ConfLockService extends ApiService {
    /** Null while the conference is not known yet. */
    ConfInfo.LockStatus getLockStatus();

    void updateLockStatus(ConfInfo.LockStatus newStatus, DDCallback callback);

    /** A lock change pushed by the server. */
    void onLockStatusChange(ConfInfo.LockStatus newStatus);
}
