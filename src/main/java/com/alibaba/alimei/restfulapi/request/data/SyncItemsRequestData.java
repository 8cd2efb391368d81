package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * An items sync: the folders to sync, in order.
 */
public class SyncItemsRequestData {

    public List<SyncItemBaseRequestData> folders;

    public SyncItemsRequestData() {
        this(new ArrayList<SyncItemBaseRequestData>());
    }

    public SyncItemsRequestData(List<SyncItemBaseRequestData> folders) {
        this.folders = folders;
    }

    public void addFolder(SyncItemBaseRequestData folder) {
        if (folder != null) {
            folders.add(folder);
        }
    }

    public boolean isEmptyRequestData() {
        return folders == null || folders.isEmpty();
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
