package com.alibaba.alimei.cspace.model;

/**
 * How far a folder of a space has been listed: the folder's total on the server when last asked, and the
 * marker of the next page.
 */
public class DentrySyncModel {
    private String spaceId;
    private String path;
    private long totalDentry;
    private String loadmoreId;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTotalDentry() {
        return totalDentry;
    }

    public void setTotalDentry(long totalDentry) {
        this.totalDentry = totalDentry;
    }

    public String getLoadmoreId() {
        return loadmoreId;
    }

    public void setLoadmoreId(String loadmoreId) {
        this.loadmoreId = loadmoreId;
    }
}
