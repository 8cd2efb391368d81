package com.alibaba.android.user.utils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import unnamed.UserNameInfo;

/**
 * The single chat name loaded: kept for the sync lookups of the person, then handed on.
 */
public final class NameManager$1 implements Callback<UserNameInfo> {
    final NameManager manager;
    final Callback<UserNameInfo> callback;

    public NameManager$1(NameManager manager, Callback<UserNameInfo> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserNameInfo info) {
        if (info != null && info.isValid()) {
            manager.singleChatNames.put(info.uid, info);
        }
        NameManager.deliverResult(callback, info);
    }

    @Override
    public void onException(String code, String reason) {
        CallbackUtils.onException(callback, code, reason);
    }

    @Override
    public void onProgress(UserNameInfo data, int progress) {
    }
}
