package com.alibaba.alimei.restfulapi.request.data;

/**
 * One folder of an items sync: which folder (by id or type), the sync key the client holds, and
 * how much to send back.
 */
public class SyncItemBaseRequestData {

    public String folderId;
    public String syncKey;
    public int folderType;
    public int filterType;
    public int windowSize;
    public String folderAcl;

    public SyncItemBaseRequestData() {
    }

    public SyncItemBaseRequestData(String syncKey) {
        this.syncKey = syncKey;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setWindowSize(int windowSize) {
        this.windowSize = windowSize;
    }

    public void setFolderAcl(String folderAcl) {
        this.folderAcl = folderAcl;
    }
}
