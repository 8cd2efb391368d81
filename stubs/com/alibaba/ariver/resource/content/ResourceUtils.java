// Stands in for the mini-app engine's (ariver) resource helpers: an app's entry info from its model.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.resource.api.models.AppModel;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static EntryInfo getEntryInfo(AppModel appModel) {
        if (appModel == null || appModel.getAppInfoModel() == null) {
            return null;
        }
        EntryInfo entryInfo = new EntryInfo();
        entryInfo.title = appModel.getAppInfoModel().getName();
        entryInfo.iconUrl = appModel.getAppInfoModel().getLogo();
        return entryInfo;
    }
}
