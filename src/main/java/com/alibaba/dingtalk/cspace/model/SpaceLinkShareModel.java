package com.alibaba.dingtalk.cspace.model;

/**
 * A share link of a space file or folder, as the share menus read it: the url handed out and its
 * extraction code, the shared item's name, size and kind (dentry type 1: a folder), when the link
 * expires and the organisation that shares it.
 */
public class SpaceLinkShareModel {
    public String shareUrl;
    public String password;
    public String shareName;
    public long fileLength;
    public int dentryType;
    public long expireTime;
    public String orgName;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPassword() {
        return password;
    }

    public String getShareName() {
        return shareName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getDentryType() {
        return dentryType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getOrgName() {
        return orgName;
    }
}
