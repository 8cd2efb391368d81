// Stands in for the mini-app engine's (ariver) record of a started app in the main process.
package com.alibaba.ariver.integration.ipc.server;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.models.AppModel;

public class RVAppRecord {
    private final String appId;
    private final long startToken;
    private final Bundle startParams;
    private final Bundle sceneParams = new Bundle();
    private AppModel appModel;

    public RVAppRecord(String appId, long startToken, Bundle startParams) {
        this.appId = appId;
        this.startToken = startToken;
        this.startParams = startParams == null ? new Bundle() : startParams;
    }

    public String getAppId() {
        return appId;
    }

    public long getStartToken() {
        return startToken;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public Bundle getSceneParams() {
        return sceneParams;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }
}
