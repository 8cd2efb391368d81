package com.alibaba.dingtalk.sharebase.model;

/** The title row of a share panel: an icon and a title. */
public class ShareTitleInfoModel {
    private String iconUrl;
    private String title;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
