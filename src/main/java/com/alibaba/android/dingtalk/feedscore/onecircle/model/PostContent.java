package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;
import java.util.List;

/** What a composed post holds. */
public class PostContent implements Serializable {
    private VideoDataObject videoData;
    private List<PhotoDataObject> photoData;

    public VideoDataObject getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoDataObject videoData) {
        this.videoData = videoData;
    }

    public List<PhotoDataObject> getPhotoData() {
        return photoData;
    }
}
