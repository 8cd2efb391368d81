package com.alibaba.android.dingtalk.feedscore.push;

/**
 * Marks a receiver of the circle's pushes.
 */
public interface CirclePushReceiverInterface {
}
