package com.alibaba.android.dingtalk.videokit.base.listener;

/** What a player's listeners report back to the player that owns them. */
public interface PlayerListenerCallback {
}
