// Stands in for the mini-app engine's (ariver) app description: name, logo, description, id, version and
// the online host its package's files are served under, and its main page.
package com.alibaba.ariver.resource.api.models;

public class AppInfoModel {
    private String name;
    private String logo;
    private String desc;
    private String appId;
    private String version;
    private String vhost;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVhost() {
        return vhost;
    }

    public void setVhost(String vhost) {
        this.vhost = vhost;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    // Part lightapp: the app's main page.
    private String mainUrl;

    public String getMainUrl() {
        return mainUrl;
    }
}
