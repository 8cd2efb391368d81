package com.alibaba.android.dingtalkim.video;

/**
 * Where a video message is played from.
 */
public enum VideoPlayerBizTypeEnum {
    CHAT,
    FORWARD_PREVIEW
}
