package com.alibaba.android.user.settings.fragment;

import android.view.View;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Answer of unblocking the person at a position of the list: once the service has unblocked them,
 * they leave the list.
 */
public final class BlacklistFragment$6 implements ApiEventListener<Void> {
    private final BlacklistFragment fragment;
    private final int position;

    public BlacklistFragment$6(BlacklistFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onDataReceived(Void data) {
        fragment.loadingView.setVisibility(View.GONE);
        if (position < fragment.profiles.size()) {
            fragment.profiles.remove(position);
        }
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
