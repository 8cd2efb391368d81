package com.alibaba.android.dingtalk.live.player.live.container;

/** Asked when the live played stops: whether the page holding it may close. */
public interface ICloseListener {
    boolean canActivityFinishWhenStopLive();
}
