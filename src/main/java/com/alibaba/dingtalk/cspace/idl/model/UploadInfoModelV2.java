package com.alibaba.dingtalk.cspace.idl.model;

/** A file to upload into a space folder: where, its name and size. */
public class UploadInfoModelV2 {
    public String spaceId;
    public String path;
    public String name;
    public long fileSize;
}
