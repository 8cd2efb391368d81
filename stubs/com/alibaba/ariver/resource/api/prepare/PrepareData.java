// Stands in for the mini-app engine's (ariver) record of one preparation: the app it is for and the
// version found.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareData {
    private final String appId;
    private String version;

    public PrepareData(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "PrepareData{appId=" + appId + ", version=" + version + "}";
    }
}
