// Stands in for the mini-app engine's (ariver) query of an app's description by id.
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    private final String appId;

    public AppInfoQuery(String appId) {
        this.appId = appId;
    }

    public static AppInfoQuery make(String appId) {
        return new AppInfoQuery(appId);
    }

    public String getAppId() {
        return appId;
    }
}
