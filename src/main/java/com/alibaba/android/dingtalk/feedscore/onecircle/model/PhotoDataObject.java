package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/** A composed post's photo: the file on this device, and its media id once uploaded. */
public class PhotoDataObject implements Serializable {
    private String localUrl;
    private String mediaId;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
