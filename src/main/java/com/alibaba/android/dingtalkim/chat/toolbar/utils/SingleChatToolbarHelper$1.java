package com.alibaba.android.dingtalkim.chat.toolbar.utils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

/** Hands the result of saving the global toolbar status on to the caller's callback. */
public final class SingleChatToolbarHelper$1 implements Callback<CloudSetting> {
    final SingleChatToolbarHelper helper;
    final Callback callback;

    public SingleChatToolbarHelper$1(SingleChatToolbarHelper helper, Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CloudSetting setting) {
        if (callback != null) {
            callback.onSuccess(setting);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(CloudSetting setting, int progress) {
    }
}
