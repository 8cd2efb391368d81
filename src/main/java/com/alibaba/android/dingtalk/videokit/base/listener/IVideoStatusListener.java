package com.alibaba.android.dingtalk.videokit.base.listener;

/**
 * Told of a video kit player's state changes; registered with the player's listeners.
 */
public interface IVideoStatusListener {
}
