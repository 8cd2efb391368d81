package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

import java.util.List;

/**
 * The calendar folders whose modify permission is asked for.
 */
public class FolderCanModifyRequestData {

    public List<String> folderIds;

    public FolderCanModifyRequestData(List<String> folderIds) {
        this.folderIds = folderIds;
    }

    public boolean isEmpty() {
        return folderIds == null || folderIds.isEmpty();
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
