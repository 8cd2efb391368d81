package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/** A composed post's video: the file on this device until it is uploaded. */
public class VideoDataObject implements Serializable {
    private String localMediaUrl;
    private String localCoverUrl;
    private String mediaId;
    private String coverMediaId;
    /** Seconds. */
    private long duration;

    public String getLocalMediaUrl() {
        return localMediaUrl;
    }

    public void setLocalMediaUrl(String localMediaUrl) {
        this.localMediaUrl = localMediaUrl;
    }

    public String getLocalCoverUrl() {
        return localCoverUrl;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setCoverMediaId(String coverMediaId) {
        this.coverMediaId = coverMediaId;
    }

    public long getDuration() {
        return duration;
    }
}
