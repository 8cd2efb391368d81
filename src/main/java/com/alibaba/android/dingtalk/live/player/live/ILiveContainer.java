package com.alibaba.android.dingtalk.live.player.live;

/** The page that holds a live player: whether the player goes full screen at once. */
public interface ILiveContainer {
    boolean toFullDirectly();
}
