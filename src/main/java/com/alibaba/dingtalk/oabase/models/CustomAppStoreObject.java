package com.alibaba.dingtalk.oabase.models;

/** An org's own app store, shown in place of the app center: its page, icon and title. */
public class CustomAppStoreObject {
    public String url;
    public String icon;
    public String title;

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
