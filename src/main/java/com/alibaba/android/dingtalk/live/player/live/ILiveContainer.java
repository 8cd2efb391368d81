package com.alibaba.android.dingtalk.live.player.live;

/** A screen that holds the live player; it may ask to open the player in full screen at once. */
public interface ILiveContainer {
    boolean toFullDirectly();
}
