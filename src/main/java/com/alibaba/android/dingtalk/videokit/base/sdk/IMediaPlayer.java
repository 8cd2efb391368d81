package com.alibaba.android.dingtalk.videokit.base.sdk;

/** A media player of the video kit, as its lifecycle events name it. */
public interface IMediaPlayer {
}
