// Stands in for the mini-app engine's (ariver) package store, which the engine registers with RVProxy:
// no package is downloaded here; an app's package is the folder files/ariver/packages/<appId> of the
// program, available once it holds files.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.doraemon.Doraemon;

import java.io.File;

public final class LocalResourceManager implements RVResourceManager {

    @Override
    public boolean isAvailable(AppModel appModel) {
        String[] files = appModel == null ? null : new File(getInstallPath(appModel)).list();
        return files != null && files.length > 0;
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        return new File(Doraemon.getContext().getFilesDir(), "ariver/packages/" + appModel.getAppInfoModel().getAppId()).getPath();
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        if (appModel != null) {
            delete(new File(getInstallPath(appModel)));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
