package com.alibaba.lightapp.runtime.pull;

/**
 * A mini app on the person's pull-down lists: its name, logo, id, main page, when it was put there and
 * how (the person's own choice: PERSONALITY).
 */
public class MiniProgramObject {

    public enum Type {
        PERSONALITY
    }

    private String name;
    private String logo;
    private String appId;
    private long timestamp;
    private Type type;
    private String mainUrl;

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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }
}
