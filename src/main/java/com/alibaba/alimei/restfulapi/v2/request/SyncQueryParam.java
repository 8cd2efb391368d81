package com.alibaba.alimei.restfulapi.v2.request;

/** Which page of a folder a sync asks for: the folder's path, how many, and from where (the last page's marker). */
public class SyncQueryParam {
    private String path;
    private int length;
    private String loadMoreId;

    public void setPath(String path) {
        this.path = path;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLoadMoreId(String loadMoreId) {
        this.loadMoreId = loadMoreId;
    }
}
