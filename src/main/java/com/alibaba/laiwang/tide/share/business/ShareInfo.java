package com.alibaba.laiwang.tide.share.business;

/** What is shared: a title, words, a link and a picture, and the key its click is recorded under. */
public class ShareInfo {
    private String title;
    private String content;
    private String linkUrl;
    private String pictureUrl;
    private String shareKey;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    // What the share box reads of it.

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
