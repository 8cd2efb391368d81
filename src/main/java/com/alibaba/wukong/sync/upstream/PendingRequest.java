package com.alibaba.wukong.sync.upstream;

import java.util.List;
import java.util.Map;

/**
 * An upstream request kept for a retry: what is sent again (url, payload, headers), the hash of its
 * payload that names it in the queue, when it was first made and the caller's extras.
 */
public class PendingRequest {
    private String url;
    private byte[] payload;
    private String hash;
    private Map<String, List<String>> headers;
    private long time;
    private Map<String, String> extras;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
