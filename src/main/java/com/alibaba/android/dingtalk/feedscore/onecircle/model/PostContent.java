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

    public void setPhotoData(List<PhotoDataObject> photoData) {
        this.photoData = photoData;
    }

    /** The text written, and the link card attached (none when it holds pictures or a video). */
    private String text;
    private LinkDataObject linkData;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public LinkDataObject getLinkData() {
        return linkData;
    }

    public void setLinkData(LinkDataObject linkData) {
        this.linkData = linkData;
    }

    /** Where it was written (the place picked), who may see it and whom it mentions (uid to nick). */
    private GeoDataObject geoData;
    private ScopeDataObject scopeData;
    private java.util.Map<String, String> atUids;

    public GeoDataObject getGeoData() {
        return geoData;
    }

    public void setGeoData(GeoDataObject geoData) {
        this.geoData = geoData;
    }

    public ScopeDataObject getScopeData() {
        return scopeData;
    }

    public void setScopeData(ScopeDataObject scopeData) {
        this.scopeData = scopeData;
    }

    public java.util.Map<String, String> getAtUids() {
        return atUids;
    }

    public void setAtUids(java.util.Map<String, String> atUids) {
        this.atUids = atUids;
    }
}
