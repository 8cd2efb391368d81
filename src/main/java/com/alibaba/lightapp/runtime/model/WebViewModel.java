package com.alibaba.lightapp.runtime.model;

import java.io.Serializable;

/** What a web fragment opens: the page's url, and the preloaded page it may take over. */
public class WebViewModel implements Serializable {
    private String url;
    private transient Object preloadModel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getPreloadModel() {
        return preloadModel;
    }
}
