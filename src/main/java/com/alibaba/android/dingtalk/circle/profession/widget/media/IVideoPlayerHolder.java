package com.alibaba.android.dingtalk.circle.profession.widget.media;

import unnamed.VideoPlayer;

/** A page that owns the player its videos play in; null when it has none. */
public interface IVideoPlayerHolder {
    VideoPlayer getVideoPlayer();
}
