package com.alibaba.dingtalk.cspace.idl.model;

import java.util.List;

/** A file or folder of a space, as the server sends it. */
public class CSpaceDentryModel {
    public String dentryId;
    public Long spaceId;
    public Integer spaceType;
    public Integer dentrySpaceType;
    public String name;
    public String path;
    public String extension;
    public Long size;
    public Long orgId;
    public String cid;
    public Long mid;
    public Long modifiedTime;
    public Boolean encrypt;
    public String storeId;
    public List<String> menuActions;

    /** "file" or "folder". */
    public String type;
}
