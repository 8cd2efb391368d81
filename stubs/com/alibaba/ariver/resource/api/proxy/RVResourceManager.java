// Stands in for the mini-app engine's (ariver) package manager: where an app's package is installed.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVResourceManager {
    boolean isAvailable(AppModel appModel);

    String getInstallPath(AppModel appModel);

    void deleteDownloadPackage(AppModel appModel);
}
