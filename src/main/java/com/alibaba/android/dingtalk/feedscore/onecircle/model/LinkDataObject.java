package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/** The link card of a composed post: the page's url, title, summary text and picture (a media id). */
public class LinkDataObject implements Serializable {
    private String url;
    private String title;
    private String text;
    private String mediaId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
