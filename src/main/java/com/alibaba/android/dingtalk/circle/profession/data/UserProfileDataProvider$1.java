package com.alibaba.android.dingtalk.circle.profession.data;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Keeps the profile that arrived; either way the load is over, and a failed one may be asked again. */
public final class UserProfileDataProvider$1 implements ApiEventListener<UserProfileObject> {
    final UserProfileDataProvider provider;

    public UserProfileDataProvider$1(UserProfileDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onDataReceived(UserProfileObject data) {
        if (data != null) {
            provider.profile = data;
            provider.loaded = true;
        }
        provider.loading.set(false);
    }

    @Override
    public void onException(String code, String reason) {
        provider.loading.set(false);
    }

    @Override
    public void onProgress(UserProfileObject data, int progress) {
    }
}
