package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/** A composed post's video: the file on this device until it is uploaded. */
public class VideoDataObject implements Serializable {
    private String localMediaUrl;

    public String getLocalMediaUrl() {
        return localMediaUrl;
    }

    public void setLocalMediaUrl(String localMediaUrl) {
        this.localMediaUrl = localMediaUrl;
    }
}
