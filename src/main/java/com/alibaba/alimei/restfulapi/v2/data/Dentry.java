package com.alibaba.alimei.restfulapi.v2.data;

/** A dentry (file or folder) of a space as the server sends it. */
public class Dentry {
    private String id;
    private String path;
    private String name;
    private String type;
    private long size;
    private long modifiedTime;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
