package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The thumbnail a video player shows before playing, with the auth parameters and headers to fetch it.
 */
public class VideoPlayerThumbObject implements Serializable {
    private String url;
    private Map<String, String> requestParams;
    private Map<String, String> requestHeaders;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }
}
