package com.alibaba.doraemon.image;

import java.util.Map;

/** A request for an image: its url, how it is cut to its view, and where it may come from. */
public class ImageDrawableRequest {
    private String url;
    private int displayMode;
    private Map<String, String> requestParams;
    private boolean clearDrawable;
    private boolean justFromLocal;
    private boolean hugePic;
    private boolean canCutImage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setClearDrawable(boolean clearDrawable) {
        this.clearDrawable = clearDrawable;
    }

    public void setJustFromLocal(boolean justFromLocal) {
        this.justFromLocal = justFromLocal;
    }

    public void setHugePic(boolean hugePic) {
        this.hugePic = hugePic;
    }

    public void setCanCutImage(boolean canCutImage) {
        this.canCutImage = canCutImage;
    }
}
