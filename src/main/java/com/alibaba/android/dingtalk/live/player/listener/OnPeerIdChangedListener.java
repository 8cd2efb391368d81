package com.alibaba.android.dingtalk.live.player.listener;

/** Told the user a session links mic with whenever it is set. */
public interface OnPeerIdChangedListener {
    void onPeerIdChanged(String userId);
}
