package com.alibaba.alimei.cspace.model;

/**
 * A file or folder (dentry) of a space, as kept locally: its local id, the server's id, where it
 * lies and whether local changes wait for upload.
 */
public class DentryModel {
    private long id;
    private String serverId;
    private String spaceId;
    private String path;
    private String parentPath;
    private long size;
    private boolean dirty;
    private long modifiedTime;
    private String uploadId;
    private String versionType;
    private String authPicUrl;
    private int authFlag;

    private String accountName;

    public DentryModel() {
    }

    /** The server's dentry as kept for the account's space; its parent path is the path's folder. */
    public DentryModel(com.alibaba.alimei.restfulapi.v2.data.Dentry dentry, String accountName, String spaceId) {
        this.accountName = accountName;
        this.spaceId = spaceId;
        this.serverId = dentry.getId();
        this.path = dentry.getPath();
        if (path != null) {
            int slash = path.lastIndexOf('/');
            this.parentPath = slash > 0 ? path.substring(0, slash) : "/";
        }
        this.name = dentry.getName();
        this.type = dentry.getType();
        this.size = dentry.getSize();
        this.modifiedTime = dentry.getModifiedTime();
    }

    /** The mail account whose space holds the dentry. */
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /** The url of the dentry's picture (thumbnail), to be signed for the space. */
    public String getAuthPicUrl() {
        return authPicUrl;
    }

    /** What the person may do with the dentry, as the server's flags give it. */
    public int getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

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

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    private String name;
    private long createTime;

    /** The file's or folder's name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** When the dentry was created, in milliseconds; 0 when unknown. */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private long likeCount;

    /** How many people liked the dentry. */
    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    private String type;

    /** "file" or "folder", as the server says. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
