package com.alibaba.dingtalk.recruitment.base;

import java.io.Serializable;

/**
 * What a recruitment detail screen plays and shows: its page, the video with its poster, and the
 * token of the player that already prepared the video in the feed (null when none did).
 */
public class VideoPlayParams implements Serializable {
    private String pageUrl;
    private String videoUrl;
    private String videoPosterUrl;
    private String token;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoPosterUrl(String videoPosterUrl) {
        this.videoPosterUrl = videoPosterUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
