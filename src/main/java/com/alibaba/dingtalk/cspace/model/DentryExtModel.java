package com.alibaba.dingtalk.cspace.model;

/** The extra data of one dentry: whether it is locked for editing, by whom and since when. */
public class DentryExtModel {
    public String dentryId;
    public boolean locked;
    public long lockUid;
    public long lockTime;
}
