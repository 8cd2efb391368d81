package com.alibaba.android.user.settings.fragment;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Answer of blocking a person: once the service has blocked them, they go first in the list.
 */
public final class BlacklistFragment$5 implements ApiEventListener<Void> {
    private final BlacklistFragment fragment;
    private final UserProfileObject profile;

    public BlacklistFragment$5(BlacklistFragment fragment, UserProfileObject profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onDataReceived(Void data) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.profiles.add(0, profile);
        fragment.refreshListView();
        fragment.updateEmptyView();
    }

    @Override
    public void onException(String code, String reason) {
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(Void data, int progress) {
    }
}
