package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/** What a composed post holds. */
public class PostContent implements Serializable {
    private VideoDataObject videoData;

    public VideoDataObject getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoDataObject videoData) {
        this.videoData = videoData;
    }
}
