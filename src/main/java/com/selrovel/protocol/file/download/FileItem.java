package com.selrovel.protocol.file.download;

import java.util.Map;

/**
 * One file to download: its address, the byte range wanted and what the file server needs to
 * find and authorize it.
 */
public class FileItem {
    private String uri;
    private Long start;
    private Long end;
    private Map<String, String> authInfo;
    private String bizType;
    private String bizName;
    private Map<String, String> bizEntity;
    private Map<String, String> extParams;
    private boolean large;

    public FileItem(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Map<String, String> getAuthInfo() {
        return authInfo;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizName() {
        return bizName;
    }

    public Map<String, String> getBizEntity() {
        return bizEntity;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public boolean isLarge() {
        return large;
    }
}
