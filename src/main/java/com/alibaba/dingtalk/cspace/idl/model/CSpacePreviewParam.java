package com.alibaba.dingtalk.cspace.idl.model;

/** What the space module asks to preview online: the space, the file, its version and its type. */
public class CSpacePreviewParam {
    public String bizId;
    public String objectId;
    public long version;
    public String bizType;
}
