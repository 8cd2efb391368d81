package com.alibaba.android.dingtalk.live.player.live;

/** A page whose live player can share the screen with other content (the sliding live list). */
public interface ISplitContainer {
}
